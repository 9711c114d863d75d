/*
 * Shows one fuel station's detail screen, filled from several server replies that arrive
 * asynchronously. init takes the station id from the launching Intent, either from a serialized
 * station bean or from a plain int extra. initView binds the views and starts four requests
 * through the controller manager: detail, pictures, on-sale products and brief comments. Each
 * request carries activityFlag plus its own success and failure ids. Replies come back through
 * refresh(Message), which switches on msg.what and applies a success only when msg.arg2 equals
 * activityFlag. The detail reply stores the station bean that the favorite, navigation, share and
 * comment actions later read, and the public static accessors expose private state to listener
 * classes in another package.
 */
package com.prilara.android.ui.refuel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.map.baidu.navigation.BMapUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.prilara.android.R;
import com.prilara.android.adapters.BaseFootviewAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasPriceBean;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.ProductBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.CircleImageViewsComponent;
import com.prilara.android.customcontrol.ProductExhibitionPage;
import com.prilara.android.customcontrol.TeacherViewPager;
import com.prilara.android.customcontrol.WCCDialogs;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.customcontrol.floatingactionbutton.RapidFloatingActionButton;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.comment.CommentsGasStationListActivity;
import com.prilara.android.ui.fragments.WeCarImageFragment;
import com.prilara.android.utils.Utility;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GasStationDetailClickListener;
import unnamed.GasStationPromotionClickListener;
import unnamed.GasStationErrorReportDialogListener;
import unnamed.GasStationLoginDialogListener;
import unnamed.GasStationHeaderClickListener;
import unnamed.GasStationCorrectionFabListener;
import unnamed.GasStationRefreshListener;
import unnamed.GasStationCommentItemClickListener;
import unnamed.GasStationPageChangeListener;
import unnamed.GasStationImageClickListener;
import unnamed.GasStationCertImageClickListener;
import unnamed.GasStationDiscountAdapter;
import unnamed.GroupOnInfoComparator;
import unnamed.GroupOnItemClickListener;

/**
 * Acts both as the click handler for its own views (onClick) and as an IActivity whose init,
 * initView and refresh are driven by the lifecycle and the controller manager.
 */
public class GasStationDetailActivity extends BaseActivity implements
		View.OnClickListener, IActivity {
	// 页面操作标识码
	private int activityFlag;

	// 内部控件集合
	public ViewHolder viewHolder;

	/**
	 * Holds every view that bindViews looks up once after setContentView. The outer activity reads
	 * the private fields directly, as Java allows for inner classes; only imageDesc and
	 * circleGroups are reachable from outside.
	 */
	public class ViewHolder {
		// 右上角按钮
		private ActionBarM actionBar;
		// 油站图片横向排列功能
		private RelativeLayout imagesLayout;
		/**
		 * Paged by a SectionsPagerAdapter built in handleImagesResponse; stays empty if no usable
		 * picture arrives.
		 */
		private TeacherViewPager imagePager;
		public TextView imageDesc;
		/**
		 * Indicator whose circle count is set to the number of parsed pictures, with circle 0
		 * selected first.
		 */
		public CircleImageViewsComponent circleGroups;
		// 完整Cover图片
		private ImageView headImage;
		// 油站名称及ICON
		private TextView stationName;
		private RatingBar ratingBar;
		/**
		 * The four icons below are switched between a colored and a gray drawable in
		 * handleDetailResponse, according to the detail data.
		 */
		private ImageView inspayIcon;
		private ImageView recIcon;
		private ImageView promotionIcon;
		private ImageView grouponIcon;
		// 评分
		private TextView envScore;
		private TextView serviceScore;
		private TextView qualityScore;
		// 地址与导航
		private Button locationButton;
		private LinearLayout goButtonLayout;
		// 活动信息（纯文字）
		private LinearLayout activityInfoLayout;
		private TextView activityTitle;
		private ListView activityList;
		// 油价
		private TextView text98;
		private TextView text97;
		private TextView text93;
		private TextView text0;
		/**
		 * Price cells are filled by setPriceText, so each shows either "￥" plus the price or "-".
		 */
		private TextView price98;
		private TextView price97;
		private TextView price93;
		private TextView price0;
		// 省
		private LinearLayout saveLayout;
		/**
		 * Difference labels filled by updateSavingText; each stays invisible unless its price
		 * differs from the reference by more than 0.01.
		 */
		private TextView save98;
		private TextView save97;
		private TextView save93;
		private TextView save0;
		// 数字证书
		private LinearLayout certViewGroup;
		private LinearLayout certLayout;
		// 团购
		private LinearLayout grouponsLayout;
		/**
		 * Filled by GroupOnAdapter only when the detail reply has a non-empty "gpns" array.
		 */
		private ListView grouponList;
		// 优惠信息
		private LinearLayout discountLayout;
		// 商品信息
		private LinearLayout productsLayout;
		/**
		 * Product picture slots for products 0 to 3; each gets its bitmap through setImageBySlot
		 * and a click listener only when a product exists for it.
		 */
		private ImageView firstProdImage;
		private ImageView secondProdImage;
		private ImageView thirdProdImage;
		private ImageView forthProdImage;
		// 最新评论
		private TextView commentsCountText;
		/**
		 * Shown, with an adapter, only when the comments reply has at least one item; commentsNone
		 * is the empty-state alternative.
		 */
		private ListView commentsList;
		private RelativeLayout commentsNone;
		private Button goCommentButton;
		// 纠错按钮
		private RapidFloatingActionButton floatingButton;

		/**
		 * Private so that only the enclosing activity creates it, in initView.
		 */
		private ViewHolder() {
		}
	}

	/**
	 * Intent extra key for a serialized GasStationBean; init reads it before the STATION_ID
	 * fallback, and onClick passes the bean to the map screen under the same literal.
	 */
	public static final String BUNDLE_NAME_STRING = "gasStation";
	/**
	 * Intent extra key for a bare int station id, used when no bean is passed or its id is not
	 * positive.
	 */
	public static final String STATION_ID = "STATION_ID";

	// 两个商品显示
	private final int slotFirst = 0x1000; // 4096
	/**
	 * Slot ids travel as itemID in loadProductImage and come back as msg.arg1 in refresh case 12;
	 * they only need to be distinct from each other.
	 */
	private final int slotSecond = 0x1001;

	// 第二行两个商品
	private final int slotThird = 0x1010; // 4112
	/**
	 * Fourth slot; any product past the fourth never gets a slot.
	 */
	private final int slotFourth = 0x1011;

	/**
	 * The "price" object from the detail reply, read with keys oil98, oil97, oil93 and oil0; it is
	 * an empty object when the key is missing.
	 */
	private JSONObject priceJson;// 价格
	/**
	 * Reference prices parsed from ApplicationContext's stored string in showSaving; replaced by
	 * an empty object when that string does not parse.
	 */
	private JSONObject standardPriceJson;// 国标价
	/**
	 * Plain promotion strings; showPromotions turns each into a row, and buildShareText appends
	 * only the first.
	 */
	private JSONArray promotions;// 优惠
	/**
	 * The "gpns" array; its length decides both the groupon icon color and whether the groupon
	 * list is shown.
	 */
	private JSONArray groupons;// 团购
	/**
	 * The "discount_items" array, rendered as text rows by showDiscounts.
	 */
	private JSONArray discountItems;// 优惠信息

	/**
	 * Null until the Intent supplies a bean or the detail reply is parsed; handleDetailResponse
	 * replaces any bean from the Intent with the parsed one.
	 */
	private GasStationBean station;
	/**
	 * Built from the four parsed prices turned into strings, in the order oil0, oil93, oil97,
	 * oil98.
	 */
	private GasPriceBean gasPrice;

	/**
	 * Stays 0 when the Intent carries neither a usable bean id nor the int extra; the requests are
	 * still sent with that id.
	 */
	private int stationId;

	// 评论列表适配器
	private DetailCommentsAdapter commentsAdapter;

	// 团购列表适配器
	private GroupOnAdapter groupOnAdapter;

	// 图片列表
	public ArrayList<StationImage> stationImages = new ArrayList<StationImage>();

	// 商品列表
	private ArrayList<ProductBean> products;
	/**
	 * Created only after a non-empty product list arrives, so showProduct can use it only once the
	 * slot listeners exist.
	 */
	private ProductExhibitionPage productExhibitionPage;

	// 纠错页面列表
	public String[] errorItems;

	// 打开指定油站的详情
	public static void startActivity(Context context, int stationId) {
		// Passes only the int id, so init on the new screen takes the STATION_ID fallback path.
		Intent intent = new Intent(context, GasStationDetailActivity.class);
		intent.putExtra(STATION_ID, stationId);
		context.startActivity(intent);
	}

	/**
	 * The static accessors below let listener classes reach private members; this one returns null
	 * until a bean has come from the Intent or the detail reply.
	 */
	public static GasStationBean getStationBean(GasStationDetailActivity a) {
		return a.station;
	}

	public static int getStationId(GasStationDetailActivity a) {
		return a.stationId;
	}

	public static GasPriceBean getGasPrice(GasStationDetailActivity a) {
		return a.gasPrice;
	}

	/**
	 * Null until a comments reply with at least one item has arrived.
	 */
	public static DetailCommentsAdapter getCommentAdapter(GasStationDetailActivity a) {
		return a.commentsAdapter;
	}

	public static void showCorrectionDialog(GasStationDetailActivity a) {
		a.showErrorReportDialog();
	}

	/**
	 * Runs toggleFavorite: adds or removes the favorite, or asks for login when there is no token.
	 */
	public static void onDetailClick(GasStationDetailActivity a) {
		a.toggleFavorite();
	}

	/**
	 * Runs shareStation, which configures and opens the share board.
	 */
	public static void openHeaderDetail(GasStationDetailActivity a) {
		a.shareStation();
	}

	public static void loadStationDetail(GasStationDetailActivity a, long id) {
		a.loadStationDetail(id);
	}

	/**
	 * Starts the station pictures request (ids 264 and 265), the same one initView sends.
	 */
	public static void loadOilPrices(GasStationDetailActivity a, long id) {
		a.loadStationImages(id);
	}

	public static void loadComments(GasStationDetailActivity a, long id) {
		a.loadStationComments(id);
	}

	/**
	 * Starts the on-sale products request (ids 252 and 253).
	 */
	public static void loadDiscounts(GasStationDetailActivity a, long id) {
		a.loadOnSaleRetails(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_station_detail);
		// init must run before initView, because initView sends stationId with every request.
		init();
		initView();
		showLoadingAnimation();
	}

	@Override
	public void init() {
		// Casting the millisecond clock to int keeps its low 32 bits, so the flag may be negative.
		// It is only compared for equality with msg.arg2, so two screens opened at different
		// milliseconds reject each other's replies.
		activityFlag = (int) System.currentTimeMillis();
		
		// Any failure while reading the Intent is swallowed, which leaves stationId at 0.
		try {
			Intent intent = getIntent();
			station = (GasStationBean) intent
					.getSerializableExtra(BUNDLE_NAME_STRING);
			if (station != null) {
				stationId = station.getStationId();
			}
			// The int extra is used when there was no bean or the bean's id was 0 or negative; if
			// the extra is also absent the default is 0.
			if (stationId <= 0) {
				stationId = intent.getIntExtra(STATION_ID, 0);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void initView() {
		// The holder must exist before bindViews fills it and before any reply handler runs.
		viewHolder = new ViewHolder();
		// 绑定控件
		bindViews(viewHolder);
		// 请求服务器数据
		loadStationDetail(stationId);
		// The four requests run independently and their replies can arrive in any order, so each
		// handler touches only its own views. For example, the comment count text comes from the
		// detail reply even though the comments list comes later or earlier.
		loadStationImages(stationId);
		loadOnSaleRetails(stationId);
		loadStationComments(stationId);
		// 添加控件事务
		viewHolder.actionBar
				.setOnClickListenerRightFirst(new GasStationDetailClickListener(
						this));
		viewHolder.actionBar
				.setOnClickListenerRightSecond(new GasStationHeaderClickListener(
						this));
		// 添加纠错按钮
		try {
			// The correction button is shown and wired only for pro users; any exception here
			// leaves the button as the layout defined it.
			if (ApplicationContext.getInstance().isPro()) {
				viewHolder.floatingButton.setVisibility(View.VISIBLE);
				viewHolder.floatingButton
						.setOnRapidFloatingButtonSeparateListener(new GasStationCorrectionFabListener(this));
			} else {
				viewHolder.floatingButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the brief comment list; refresh handles the reply under what 284 (success) and 285
	 * (failure), and onActivityResult calls this again after a comment is posted.
	 */
	private void loadStationComments(long stationId){
		try{
			JSONObject obj = new JSONObject();
			// These ids must match the refresh cases: 284 goes to handleCommentsResponse, 285
			// shows a network-failure toast.
			obj.put(BasicTask.SUCCESSED_ID_FIELD, 284);
			obj.put(BasicTask.FAILED_ID_FIELD, 285);
			obj.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carfuel.example/v1/StComments/getStationBriefComments");
			// refresh compares msg.arg2 with activityFlag, so the flag sent here is what ties the
			// reply to this screen.
			obj.put("activity_flag", activityFlag);
			obj.put("st_id", stationId);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the full station detail; success 133 goes to handleDetailResponse, and failure 132
	 * shows the retry dialog.
	 */
	private void loadStationDetail(long stationId) {
		try {
			// 创建任务
			JSONObject obj = new JSONObject();
			obj.put(BasicTask.SUCCESSED_ID_FIELD, 133);
			obj.put(BasicTask.FAILED_ID_FIELD, 132);
			obj.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carfuel.example/v1/StComments/getStationDetailNew");
			obj.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);
			obj.put("activity_flag", activityFlag);
			obj.put("st_id", stationId);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the station picture list; success 264 goes to handleImagesResponse, and failure 265
	 * only toasts.
	 */
	private void loadStationImages(long stationId) {
		try {
			// 创建任务
			JSONObject obj = new JSONObject();
			obj.put(BasicTask.SUCCESSED_ID_FIELD, 264);
			obj.put(BasicTask.FAILED_ID_FIELD, 265);
			obj.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carfuel.example/v1/oil/getOilStationPics");
			obj.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);
			obj.put("activity_flag", activityFlag);
			obj.put("st_id", stationId);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 加载优惠活动
	private void loadOnSaleRetails(long stationId) {
		try {
			// 创建任务
			JSONObject obj = new JSONObject();
			obj.put(BasicTask.SUCCESSED_ID_FIELD, 252);
			obj.put(BasicTask.FAILED_ID_FIELD, 253);
			obj.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carfuel.example/v1/inspayApp/getStationOnSalesRetails");
			obj.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);
			obj.put("activity_flag", activityFlag);
			obj.put("st_id", stationId);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message msg) {
		// Success cases apply the reply only when arg2 equals activityFlag. The failure and
		// favorite cases act regardless of arg2.
		switch (msg.what) { // 获取需要更新的模块ID
		case 132: // 油站详情加载失败
			// Unlike the other failures, a detail failure closes the loading dialog and offers a
			// retry through GasStationRefreshListener, because the screen has no content without
			// it.
			dismissProgressDialog();
			showRefreshFailDialog(new GasStationRefreshListener(this));
			break;
		case 133: // 油站详情加载成功
			if (activityFlag == msg.arg2) {
				dismissProgressDialog();
				handleDetailResponse(msg.obj);
			}
			break;
		case 9: // 封面图片加载失败
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 10: // 封面图片加载成功
			if (activityFlag == msg.arg2) {
				// The image replies carry a BitmapDrawable in msg.obj, which is unwrapped to set
				// the bitmap.
				Bitmap image = ((BitmapDrawable) msg.obj).getBitmap();
				viewHolder.headImage.setImageBitmap(image);
			}
			break;
		case 11: // 商品图片加载失败
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		// arg1 holds the slot id that was sent as itemID, so setImageBySlot can put the picture
		// into the matching slot.
		case 12: // 商品图片加载成功
			if (activityFlag == msg.arg2) {
				Bitmap image = ((BitmapDrawable) msg.obj).getBitmap();
				setImageBySlot(msg.arg1, image);
			}
			break;
		case 253: // 优惠商品加载失败
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 252: // 优惠商品加载成功
			if (activityFlag == msg.arg2) {
				handleDiscountResponse(msg.obj.toString());
			}
			break;
		case 265: // 油站图片加载失败
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 264: // 油站图片加载成功
			if (activityFlag == msg.arg2) {
				handleImagesResponse(msg.obj.toString());
			}
			break;
		case 138: // 收藏失败
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 139: // 收藏成功
			// Only a successful add or remove changes the stored flag, so the star icon never
			// changes on a failed request.
			station.setFavorite(1);
			setFavoriteIcon(station.isFavorite());
			break;
		case 142: // 取消收藏失败
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 143: // 取消收藏成功
			station.setFavorite(0);
			setFavoriteIcon(station.isFavorite());
			break;
		case 284: // 评论加载成功
			if (activityFlag == msg.arg2) {
				handleCommentsResponse(msg.obj.toString());
			}
			break;
		case 285: // 评论加载失败
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	/**
	 * catchError returning true means the reply is an error and nothing changes. Otherwise the
	 * payload from ReturnedStringParser.getData must hold an "items" string, which is parsed again
	 * as an array.
	 */
	private void handleCommentsResponse(String returnedString) {
		if (!ReturnedStringParser.catchError(returnedString, this)) {
			JSONArray items = new JSONArray();
			try {
				JSONObject rootObj = new JSONObject(ReturnedStringParser.getData(returnedString, this));
				String itemsStr = rootObj.getString("items");
				items = new JSONArray(itemsStr);
				// With at least one comment, the list replaces the empty state and the count text
				// becomes clickable; onClick opens the full comment list from it.
				if (items.length() > 0) {
					viewHolder.commentsNone.setVisibility(View.GONE);
					viewHolder.commentsCountText.setVisibility(View.VISIBLE);
					viewHolder.commentsList.setVisibility(View.VISIBLE);
					// 添加评论事件
					viewHolder.commentsCountText.setOnClickListener(this);
					commentsAdapter = new DetailCommentsAdapter(this, items);
					viewHolder.commentsList.setAdapter(commentsAdapter);
					Utility.setListViewHeightBasedOnChildren(viewHolder.commentsList);
					viewHolder.commentsList.setOnItemClickListener(new GasStationCommentItemClickListener(this));
				}
				else{
					viewHolder.commentsNone.setVisibility(View.VISIBLE);
					viewHolder.commentsCountText.setVisibility(View.GONE);
					// 添加评论事件
					viewHolder.goCommentButton.setOnClickListener(this);
				}
			} catch (JSONException e) {
				viewHolder.commentsNone.setVisibility(View.VISIBLE);
				viewHolder.commentsCountText.setVisibility(View.GONE);
				// 添加评论事件
				viewHolder.goCommentButton.setOnClickListener(this);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any unknown slot is ignored. Each set is wrapped separately, so a failure in one slot does
	 * not stop the others.
	 */
	private void setImageBySlot(int slot, Bitmap image) {
		switch (slot) {
		case slotFirst:
			try {
				viewHolder.firstProdImage.setImageBitmap(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case slotSecond:
			try {
				viewHolder.secondProdImage.setImageBitmap(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case slotThird:
			try {
				viewHolder.thirdProdImage.setImageBitmap(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case slotFourth:
			try {
				viewHolder.forthProdImage.setImageBitmap(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Products come from the payload's "items" array, rebuilt as ProductBean objects from its
	 * string form; the section is shown only when at least one bean results.
	 */
	private void handleDiscountResponse(String returnedString) {
		if (!ReturnedStringParser.catchError(returnedString, this)) {
			JSONArray products = new JSONArray();
			try {
				JSONObject rootObj = new JSONObject(ReturnedStringParser.getData(returnedString, this));
				products = rootObj.getJSONArray("items");
				this.products = ProductBean.getBeansFromJSONArrayString(products.toString());
				if (this.products != null && this.products.size() > 0) {
					viewHolder.productsLayout.setVisibility(View.VISIBLE);
					// Case 4 shares its branch with default, so five or more products still fill
					// only four slots. For example, with 6 products only indices 0 to 3 get images
					// and listeners.
					switch (this.products.size()) {
					case 1:
						// loadProductImage skips blank URLs, so a slot can get a click listener
						// yet never receive a picture.
						loadProductImage(this.products.get(0).getProduct_img_url(), slotFirst);
						viewHolder.firstProdImage.setOnClickListener(this);
						break;
					case 2:
						loadProductImage(this.products.get(0).getProduct_img_url(), slotFirst);
						loadProductImage(this.products.get(1).getProduct_img_url(), slotSecond);
						viewHolder.firstProdImage.setOnClickListener(this);
						viewHolder.secondProdImage.setOnClickListener(this);
						break;
					case 3:
						loadProductImage(this.products.get(0).getProduct_img_url(), slotFirst);
						loadProductImage(this.products.get(1).getProduct_img_url(), slotSecond);
						loadProductImage(this.products.get(2).getProduct_img_url(), slotThird);
						viewHolder.firstProdImage.setOnClickListener(this);
						viewHolder.secondProdImage.setOnClickListener(this);
						viewHolder.thirdProdImage.setOnClickListener(this);
						break;
					case 4:
					default:
						loadProductImage(this.products.get(0).getProduct_img_url(), slotFirst);
						loadProductImage(this.products.get(1).getProduct_img_url(), slotSecond);
						loadProductImage(this.products.get(2).getProduct_img_url(), slotThird);
						loadProductImage(this.products.get(3).getProduct_img_url(), slotFourth);
						viewHolder.firstProdImage.setOnClickListener(this);
						viewHolder.secondProdImage.setOnClickListener(this);
						viewHolder.thirdProdImage.setOnClickListener(this);
						viewHolder.forthProdImage.setOnClickListener(this);
						break;
					}
					productExhibitionPage = new ProductExhibitionPage(this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This handler parses returnedString itself and reads CommonInterface.DATA_FIELD as a string
	 * holding the array, instead of going through ReturnedStringParser.getData.
	 */
	private void handleImagesResponse(String returnedString) {
		if (!ReturnedStringParser.catchError(returnedString, this)) {
			JSONArray images = new JSONArray();
			try {
				JSONObject rootObj = new JSONObject(returnedString);
				String imagesStr = rootObj.getString(CommonInterface.DATA_FIELD);
				images = new JSONArray(imagesStr);
				// Entries missing a name or a small URL come back as null and are dropped, so the
				// page count can be lower than the array length.
				for (int i = 0; i < images.length(); i++) {
					StationImage image = getStationImageFromJson(images
							.getJSONObject(i));
					if (image != null) {
						stationImages.add(image);
					}
				}
				// With at least one picture, the pager, the indicator and the caption all start at
				// index 0, so they agree before any page change.
				if (stationImages.size() > 0) {
					viewHolder.imagesLayout.setVisibility(View.VISIBLE);
					SectionsPagerAdapter adapter = new SectionsPagerAdapter(
							getSupportFragmentManager(), stationImages);
					viewHolder.imagePager.setAdapter(adapter);
					viewHolder.imagePager
							.setOnPageChangeListener(new GasStationPageChangeListener(this));
					viewHolder.imagePager
							.setOnSimpleClickListener(new GasStationImageClickListener(
									this));
					viewHolder.circleGroups.setCircleNumber(stationImages.size());
					viewHolder.circleGroups.setSelectItem(0);
					viewHolder.imagePager.setCurrentItem(0);
					viewHolder.imageDesc
							.setText(stationImages.get(0).img_name);
					// The pictures block is made focusable and requests focus once it has been
					// filled.
					viewHolder.imagesLayout.setFocusable(true);
					viewHolder.imagesLayout.setFocusableInTouchMode(true);
					viewHolder.imagesLayout.requestFocus();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The DATA_FIELD value is a string that is parsed again as the detail object, and fields
	 * missing from it fall back to the SafeJSONObject defaults.
	 */
	private void handleDetailResponse(Object obj) {
		if (!ReturnedStringParser.catchError(obj.toString(), this)) {
			String response = obj.toString();
			JSONObject items;
			try {
				JSONObject rootObj = new JSONObject(response);
				String itemStr = rootObj.getString(CommonInterface.DATA_FIELD);
				items = new JSONObject(itemStr);
				// Replaces any bean passed in the Intent, so later actions see the server's view
				// of the station, including its favorite flag.
				station = GasStationBean.getGasStationBean(items);
				priceJson = SafeJSONObject.getJSONObject(items, "price", new JSONObject());
				promotions = SafeJSONObject.getJSONArray(items, "promotions", new JSONArray());
				groupons = SafeJSONObject.getJSONArray(items, "gpns", new JSONArray());
				discountItems = SafeJSONObject.getJSONArray(items, "discount_items", new JSONArray());
				int oilStandard = SafeJSONObject.getInt(items, "oil_standard", 0);

				// The cover picture is requested only for a non-empty URL; its bitmap arrives in
				// refresh under what 10.
				if (!station.getImgUrl().equals("")) {
					loadCoverImage(station.getImgUrl());
				}

				viewHolder.stationName.setText(station.getStationName());
				viewHolder.ratingBar.setRating(station.getScore());
				// The recommend icon is colored when this station's id equals the recommended
				// groupon station or the recommended station held by the RefuelActivity instance;
				// every lookup is guarded against null.
				if (RefuelActivity.getInstance() != null
						&& RefuelActivity.getInstance().getRecGroupOnGasStation() != null
						&& RefuelActivity.getInstance()
								.getRecGroupOnGasStation().getStationId() == stationId) {
					viewHolder.recIcon.setImageResource(R.drawable.ic_recommend);
				} else if (RefuelActivity.getInstance() != null
						&& RefuelActivity.getInstance().getRecGasStation() != null
						&& RefuelActivity.getInstance().getRecGasStation()
								.getStationId() == stationId) {
					viewHolder.recIcon.setImageResource(R.drawable.ic_recommend);
				} else {
					viewHolder.recIcon
							.setImageResource(R.drawable.ic_recommend_gry);
				}
				if (promotions.length() > 0) {
					viewHolder.promotionIcon
							.setImageResource(R.drawable.ic_promotion);
				} else {
					viewHolder.promotionIcon
							.setImageResource(R.drawable.ic_promotion_gry);
				}
				if (station.getHas_inspay() == 1) {
					viewHolder.inspayIcon.setImageResource(R.drawable.ic_pay);
				} else {
					viewHolder.inspayIcon.setImageResource(R.drawable.ic_pay_gry);
				}
				if (groupons.length() > 0) {
					viewHolder.grouponIcon
							.setImageResource(R.drawable.ic_groupon);
				} else {
					viewHolder.grouponIcon
							.setImageResource(R.drawable.ic_groupon_gry);
				}
				viewHolder.envScore.setText("油站环境 "
						+ SafeJSONObject.getDouble(items, "score_environment", 0.0));
				viewHolder.serviceScore.setText("服务态度 "
						+ SafeJSONObject.getDouble(items, "score_service", 0.0));
				viewHolder.qualityScore.setText("油品质量 "
						+ SafeJSONObject.getDouble(items, "score_oil", 0.0));
				viewHolder.locationButton.setText(station.getStationAddr());

				// Only the column labels change: the values still come from keys oil97 and oil93.
				// With oil_standard 5, the label "95#" shows the oil97 value.
				if (oilStandard == 5) {
					viewHolder.text97.setText("95#");
					viewHolder.text93.setText("92#");
				} else {
					viewHolder.text97.setText("97#");
					viewHolder.text93.setText("93#");
				}
				viewHolder.text98.setText("98#");
				viewHolder.text0.setText("0#");
				float oil98 = (float) SafeJSONObject.getDouble(priceJson, "oil98", 0.0);
				float oil97 = (float) SafeJSONObject.getDouble(priceJson, "oil97", 0.0);
				float oil93 = (float) SafeJSONObject.getDouble(priceJson, "oil93", 0.0);
				float oil0 = (float) SafeJSONObject.getDouble(priceJson, "oil0", 0.0);
				gasPrice = new GasPriceBean(oil0 + "", oil93 + "", oil97 + "",
						oil98 + "");
				// 设置计费油价
				int type = SystemConfig.getInstance().getSelOilType();
				switch (type) {
				case 92:
				case 93:
					station.setPrice(oil93);
					break;
				case 95:
				case 97:
					station.setPrice(oil97);
					break;
				case 98:
					station.setPrice(oil98);
					break;
				case 0:
					station.setPrice(oil0);
					break;
				}
				setPriceText(viewHolder.price98, oil98);
				setPriceText(viewHolder.price97, oil97);
				setPriceText(viewHolder.price93, oil93);
				setPriceText(viewHolder.price0, oil0);

				// The difference row is computed only when the reply sets show_price_discount to
				// 1; otherwise saveLayout keeps its layout-defined visibility.
				int showSaving = SafeJSONObject.getInt(items, "show_price_discount", 0);
				if (showSaving == 1) {// 显示省
					showSaving(priceJson, oil98, oil97, oil93, oil0);
				}

				// With no certificate URL the block is hidden; otherwise the inner layout opens
				// the certificate through GasStationCertImageClickListener.
				if (station.getCert_img_url().equals("")) {
					viewHolder.certViewGroup.setVisibility(View.GONE);
				} else {
					viewHolder.certLayout.setClickable(true);
					viewHolder.certLayout
							.setOnClickListener(new GasStationCertImageClickListener(
									this));
				}
				showGroupons(groupons);
				showPromotions(promotions);
				showDiscounts(discountItems);
				setFavoriteIcon(station.isFavorite());
				// 显示评论数量
				viewHolder.commentsCountText.setText("全部评论("
						+ station.getComment_count() + ")");

				// The map and navigation clicks are wired only here, after the station bean has
				// been parsed, because onClick reads its address and coordinates.
				viewHolder.locationButton.setOnClickListener(this);
				viewHolder.goButtonLayout.setOnClickListener(this);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 显示活动信息（纯文字）
	private void showDiscounts(JSONArray disItems) {
		// With a null or empty array the title and list keep their layout-defined visibility.
		if (disItems != null && disItems.length() > 0) {
			// 显示活动信息标题
			viewHolder.activityTitle.setVisibility(View.VISIBLE);
			// 显示活动列表
			viewHolder.activityList.setVisibility(View.VISIBLE);
			// 绑定ListView
			GasStationDiscountAdapter discountAdapter = new GasStationDiscountAdapter(
					this, disItems);
			viewHolder.activityList.setAdapter(discountAdapter);
			Utility.setListViewHeightBasedOnChildren(viewHolder.activityList);
		}
	}

	/**
	 * A price of 0 or below, which is also the default when a key is missing, is shown as "-". For
	 * example, 7.35f shows "￥7.35" and 0 shows "-".
	 */
	private static void setPriceText(TextView txt, float price) {
		if (txt != null) {
			if (price > 0) {
				txt.setText("￥" + price);
			} else {
				txt.setText("-");
			}
		}
	}

	private void showSaving(JSONObject gasPrice, float oil98, float oil97, float oil93, float oil0) {
		try {
			// Reference prices come from a JSON string kept in ApplicationContext. If it does not
			// parse, the row is hidden and the method stops.
			standardPriceJson = new JSONObject(
					ApplicationContext.getInstance().getStandardOilPrice());
		} catch (JSONException e) {
			viewHolder.saveLayout.setVisibility(View.GONE);
			standardPriceJson = new JSONObject();
			return;
		}
		// A missing reference key defaults to the station's own price, which gives a zero
		// difference, so that label stays invisible.
		float standardOil98 = (float) SafeJSONObject.getDouble(standardPriceJson, "oil98", oil98);
		float standardOil97 = (float) SafeJSONObject.getDouble(standardPriceJson, "oil97", oil97);
		float standardOil93 = (float) SafeJSONObject.getDouble(standardPriceJson, "oil93", oil93);
		float standardOil0 = (float) SafeJSONObject.getDouble(standardPriceJson, "oil0", oil0);

		boolean showSaving98 = updateSavingText(oil98, standardOil98, viewHolder.save98);
		boolean showSaving97 = updateSavingText(oil97, standardOil97, viewHolder.save97);
		boolean showSaving93 = updateSavingText(oil93, standardOil93, viewHolder.save93);
		boolean showSaving0 = updateSavingText(oil0, standardOil0, viewHolder.save0);
		// The row is shown if at least one of the four labels ended up visible.
		if (showSaving98 || showSaving97 || showSaving93 || showSaving0) {
			viewHolder.saveLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.saveLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns whether a label was shown. The difference is rounded to cents with Math.round on the
	 * float times 100, then divided by 100.0. For example, station 7.20 and reference 7.45 give
	 * round(25.0) = 25, shown as "省0.25" on a green background. Reference 7.00 gives "多0.2" on an
	 * orange background.
	 */
	private static boolean updateSavingText(float station, float gov,
			TextView txt) {
		boolean hasSaving = false;
		if (station > 0) {
			// Differences of 0.01 or less count as equal and hide the label.
			if (gov > (station + 0.01)) {
				txt.setBackgroundResource(R.drawable.itembox_green_arrowup);
				txt.setText("省" + (Math.round((gov - station) * 100.0F)) / 100.0);
				txt.setVisibility(View.VISIBLE);
				hasSaving = true;
			} else if (gov < (station - 0.01)) {
				txt.setBackgroundResource(R.drawable.itembox_orange_uparrow);
				txt.setText("多" + (Math.round((station - gov) * 100.0F)) / 100.0);
				txt.setVisibility(View.VISIBLE);
				hasSaving = true;
			} else {
				txt.setVisibility(View.INVISIBLE);
			}
		} else {
			// A station price of 0 or below has nothing to compare, so the label is hidden.
			txt.setVisibility(View.INVISIBLE);
		}

		return hasSaving;
	}

	private void showGroupons(JSONArray groupons) {
		if (groupons.length() == 0) {
			viewHolder.grouponsLayout.setVisibility(View.GONE);
		} else {
			// A new adapter is made for each call; bindData parses, sorts and hands over the
			// items.
			groupOnAdapter = new GroupOnAdapter(this, viewHolder.grouponList);
			viewHolder.grouponList.setAdapter(groupOnAdapter);
			groupOnAdapter.bindData(groupons);
		}
	}

	/**
	 * A single listener instance, created while the activity is constructed, is shared by every
	 * promotion button.
	 */
	private View.OnClickListener discountClickListener = new GasStationPromotionClickListener(
			GasStationDetailActivity.this);

	/**
	 * Each promotion string becomes an inflated row added to discountLayout, and the divider is
	 * hidden on the last row only.
	 */
	private void showPromotions(JSONArray promotions) {
		for (int i = 0; i < promotions.length(); i++) {
			LinearLayout promotionView = (LinearLayout) LayoutInflater
					.from(GasStationDetailActivity.this).inflate(
							R.layout.component_gas_station_discount_text, null);
			Button button = (Button) promotionView
					.findViewById(R.id.btn_discount);
			if (i == promotions.length() - 1) {
				LinearLayout dividerLayout = (LinearLayout) promotionView
						.findViewById(R.id.ll_promotion_divider);
				dividerLayout.setVisibility(View.GONE);
			}
			// An entry that cannot be read as a string gives a button with empty text, and the
			// loop continues.
			String content = "";
			try {
				content = promotions.getString(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			button.setText(content);
			button.setOnClickListener(discountClickListener);
			viewHolder.discountLayout.addView(promotionView);
		}
		// The container is hidden only when it holds exactly one child after the loop.
		if (viewHolder.discountLayout.getChildCount() == 1) {
			viewHolder.discountLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A value of 1 means favorited; any other value shows the plain star.
	 */
	private void setFavoriteIcon(int isFavorite) {
		if (isFavorite == 1) {
			viewHolder.actionBar
					.setImageResourceRightFirst(R.drawable.ic_action_star_pressed);
		} else {
			viewHolder.actionBar
					.setImageResourceRightFirst(R.drawable.ic_action_star);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering on pause and registering again on resume ties this screen's refresh
		// callbacks to its foreground time.
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Button ids are matched directly; the comment count text is the view with id
		// btn_gotocommentslist.
		switch (v.getId()) {
		case R.id.btn_gotocommentslist:
			// 友盟事件
			MobclickAgent.onEvent(this, "GasStation_Detail_Comments");

			// 打开评论List
			Intent commentIntent = new Intent(this,
					CommentsGasStationListActivity.class);
			commentIntent.putExtra("st_id", stationId);
			startActivity(commentIntent);
			break;

		case R.id.btn_go_comment:
			// 友盟事件
			MobclickAgent.onEvent(this, "GasStation_Detail_Go_To_Comment");
			// Without a login token, the login prompt is shown with request code 9, and
			// onActivityResult opens the editor once login finishes.
			if (ApplicationContext.getInstance().isTokenExist()) {
				openCommentEditor();
			} else {
				showAlertDialog(9);
			}
			break;

		case R.id.btn_location:
			// 友盟事件
			MobclickAgent.onEvent(this, "GasStation_Detail_Single_Map");
			// 打开SingleGasStationMap
			Intent intent = new Intent(this, SingleGasStationMap.class);
			Bundle bundle = new Bundle();
			// When station is null the map screen receives an empty bundle.
			if (station != null) {
				bundle.putSerializable("gasStation", station);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.gas_station_detail_btn_go:
			// 友盟统计事件
			MobclickAgent.onEvent(this, "GasStation_Detail_Navigation");

			// Reads coordinates from station; this listener is attached only after the detail
			// reply has set a bean.
			BMapUtil.launchNavigator(station.getLatitude(),
					station.getLongitude(), station.getStationName(), this);
			break;
		// The four slot views map to product indices 0 to 3, in the order used by
		// handleDiscountResponse.
		case R.id.iv_first_prod:
			showProduct(0);
			break;
		case R.id.iv_second_prod:
			showProduct(1);
			break;
		case R.id.iv_third_prod:
			showProduct(2);
			break;
		case R.id.iv_forth_prod:
			showProduct(3);
			break;
		}
	}

	/**
	 * Opens the product at the given index in the exhibition page created by
	 * handleDiscountResponse.
	 */
	private void showProduct(int index) {
		if (products != null && products.size() > index - 1) {
			productExhibitionPage.showProduct(products.get(index));
		}
	}

	private void openCommentEditor() {
		Intent commentIntent = new Intent(this, SendCommentActivity.class);
		commentIntent.putExtra("st_id", stationId);
		// The result comes back to onActivityResult under SEND_COMMENT_FROM_STATDETAIL.
		startActivityForResult(commentIntent, RequestIDs.SEND_COMMENT_FROM_STATDETAIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a posted comment, the count is bumped locally and the brief list is requested
		// again, rather than reloading the whole detail.
		if (requestCode == RequestIDs.SEND_COMMENT_FROM_STATDETAIL && resultCode == ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS) {
			station.setComment_count(station.getComment_count() + 1);
			// 显示评论数量
			viewHolder.commentsCountText.setText("全部评论("
					+ station.getComment_count() + ")");
			// 重新读取评论
			loadStationComments(stationId);
		} else if (requestCode == 17 && resultCode == ResponseIDs.LOGIN_FINISHED) {
			// Token刷新
			if (ApplicationContext.getInstance().isTokenExist()) {
				if (station.isFavorite() == 1) {
					removeFavorite();
				} else {
					addFavorite();
				}
			} else {
				showAlertDialog(17);
			}
		} else if (requestCode == 9 && resultCode == ResponseIDs.LOGIN_FINISHED) {
			// Token刷新
			openCommentEditor();
		}

		// 分享SSO授权回调
		UMSsoHandler ssoHandler = BaseShareFrame.mController.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Success 139 sets the bean's favorite flag to 1 in refresh; failure 138 only toasts.
	 */
	private void addFavorite() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("st_id", stationId);
			obj.put(BasicTask.SUCCESSED_ID_FIELD, 139);
			obj.put(BasicTask.FAILED_ID_FIELD, 138);
			obj.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carfuel.example/oil/addFavorStation");
			obj.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);
			obj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Success 143 sets the favorite flag to 0; failure 142 only toasts.
	 */
	private void removeFavorite() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("st_id", stationId);
			obj.put(BasicTask.SUCCESSED_ID_FIELD, 143);
			obj.put(BasicTask.FAILED_ID_FIELD, 142);
			obj.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carfuel.example/oil/removeFavorStations");
			obj.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);
			obj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showErrorReportDialog() {
		// The four labels are built on the first call and reused afterwards; the listener receives
		// this activity to act on the chosen entry.
		if (errorItems == null) {
			errorItems = new String[] { getString(R.string.txt_station_base_info_error),
					getString(R.string.txt_station_price_error),
					getString(R.string.txt_station_img_error),
					getString(R.string.txt_station_other_error) };
		}

		new AlertDialogM.Builder(this)
				.setSelectItemStyle(R.layout.huz_select_dialog_style1)
				.setSelectItemTextViewStyle(R.layout.dialog_item)
				.setItems(errorItems,
						new GasStationErrorReportDialogListener(this))
				.create().show();
	}

	// 收藏或取消收藏油站
	private void toggleFavorite() {
		// Does nothing until a station bean exists, since the current favorite flag decides
		// whether to add or remove.
		if (station == null) {
			return;
		}

		MobclickAgent.onEvent(this, "GasStation_Detail_Add_Favor");

		if (ApplicationContext.getInstance().isTokenExist()) {
			if (station.isFavorite() == 1) {
				removeFavorite();
			} else {
				addFavorite();
			}
		} else {
			// Request code 17 is the one onActivityResult checks to retry the favorite action
			// after login.
			showAlertDialog(17);
		}
	}

	// 分享
	private void shareStation() {

		MobclickAgent.onEvent(this, "GasStation_Detail_Share");
		
		// The share controller is shared global state, so all content below is set on it just
		// before the board opens.
		BaseShareFrame.initShareWSCE(this);
		// A general text and picture are set first, then one content object per share channel,
		// each with its own title, text or target link.
		try {
			// 设置分享内容
			BaseShareFrame.mController.setShareContent(buildShareText());
			// 设置分享图片
			UMImage urlImage = new UMImage(this, "http://fs.carfuel.example/images/promo/cheap.png");
			BaseShareFrame.mController.setShareMedia(urlImage);
			// 对微信分享的图标
			UMImage logoImage = new UMImage(this, "http://fs.carfuel.example/images/logo/LOGO_144.png");

			// 设置新浪分享内容
			SinaShareContent sinaContent = new SinaShareContent();
			sinaContent.setShareContent(buildShareText());
			sinaContent.setShareImage(urlImage);
			BaseShareFrame.mController.setShareMedia(sinaContent);

			// 设置微信分享内容
			WeiXinShareContent weixinContent = new WeiXinShareContent(logoImage);
			weixinContent.setShareContent(station.getStationAddr());
			weixinContent.setTargetUrl(buildShareUrl());
			weixinContent.setTitle(station.getStationName());
			BaseShareFrame.mController.setShareMedia(weixinContent);

			// 设置微信朋友圈内容
			CircleShareContent circleContent = new CircleShareContent(logoImage);
			circleContent.setShareContent(station.getStationName()
					+ "，" + station.getStationAddr());
			//分享跳转URL
			circleContent.setTargetUrl(buildShareUrl());
			//分享标题
			circleContent.setTitle(station.getStationName()
					+ "，" + station.getStationAddr());
			BaseShareFrame.mController.setShareMedia(circleContent);
			
			QQShareContent qqShareContent = new QQShareContent();  
			qqShareContent.setShareContent(buildShareText());
			qqShareContent.setTitle(station.getStationName());
			qqShareContent.setTargetUrl(buildShareUrl());
			BaseShareFrame.mController.setShareMedia(qqShareContent);
			// 打开分享工具栏
			BaseShareFrame.mController.openShare(this, false);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	private String buildShareText(){
		String shareText = "";
		try {
			// Prices are taken from the displayed labels, so a missing price appears as "-". If
			// station is null this whole assignment fails and the method returns "".
			shareText = station.getStationName()
					+ "，" + station.getStationAddr()
					+ "，92号油-" + viewHolder.price93.getText().toString() 
					+ "元，95号油-" + viewHolder.price97.getText().toString() 
					+ "元";
			
			String promotion = "";
			// Only the first promotion is appended, with each "#" replaced by the fuel suffix; if
			// reading it fails, the text simply has no promotion part.
			if(promotions != null && promotions.length() > 0){
				try {
					promotion = promotions.getString(0)
							.replace("#", "号油");
					promotion = "，" + promotion;
					shareText += promotion;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			shareText += "点此查看详情：http://www.carfuel.example/station/detail/id/" + station.getStationId();
		} catch (Exception ex){
			// 为了避免造成崩溃，此处捕获异常
		}
		return shareText;
	}
	
	/**
	 * When station is null the link ends without an id.
	 */
	private String buildShareUrl(){
		StringBuilder sb = new StringBuilder();
		sb.append("http://www.carfuel.example/station/detail/id/");
		if (station != null) {
			sb.append(station.getStationId());
		}
		return sb.toString();
	}

	/**
	 * 显示登陆对话框
	 */
	public void showAlertDialog(int reqcode) {
		// Callers pass 9 or 17, the same request codes that onActivityResult checks together with
		// LOGIN_FINISHED.
		WCCDialogs.showLoginAlertDialog(this,
				new GasStationLoginDialogListener(this, reqcode));
	}

	// 取得CoverImage
	private void loadCoverImage(String url) {
		// Sent as an image task carrying the flag; refresh shows the bitmap under what 10 and
		// toasts under what 9.
		try {
			JSONObject obj = new JSONObject();
			obj.put("url", url);
			obj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_IMAGE, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 取得商品图片
	private void loadProductImage(String url, int itemID) {
		try {
			// A null or blank URL sends no request, so that slot keeps its layout image.
			if (url == null || url.trim().length() == 0) {
				return;
			}
			JSONObject obj = new JSONObject();
			obj.put("url", url);
			obj.put("activity_flag", activityFlag);
			// The slot id sent here returns as msg.arg1 in refresh case 12.
			obj.put("itemID", itemID);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_LIST_IMAGE, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 分享面板打开时，返回键只关闭分享面板
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// While the share board is open, the back key only closes it and is consumed; otherwise
		// normal handling applies.
		if (BaseShareFrame.getShareBoardOpenOrClose()
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			BaseShareFrame.mController.dismissShareBoard();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

	/**
	 * Groupon row data; getOilGrouponInfoFromJson fills it, using 0 or "" for missing keys.
	 */
	public class OilGrouponInfo {
		public int gpn_id;
		public String gpn_name;
		public int oil_type;
		public String price;
		public int sell_amount;
		public String old_price;
	}
	
	/**
	 * Comment row data parsed by getOilStationCommentFromJson; gender 1 and 2 select an icon in
	 * the row.
	 */
	public class OilStationComment {
		public int c_id;
		public int u_id;
		public String nick_name;
		public String head_img_url;
		public int gender;
		public double rating;
		public String time;
		public String content;
	}

	/**
	 * Uses SafeJSONObject defaults, so a missing key gives 0 or "" instead of an exception.
	 */
	public OilGrouponInfo getOilGrouponInfoFromJson(JSONObject json) {
		OilGrouponInfo info = new OilGrouponInfo();
		info.gpn_id = SafeJSONObject.getInt(json, "gpn_id", 0);
		info.gpn_name = SafeJSONObject.getString(json, "gpn_name", "");
		info.oil_type = SafeJSONObject.getInt(json, "oil_type", 0);
		info.price = SafeJSONObject.getString(json, "price", "");
		info.sell_amount = SafeJSONObject.getInt(json, "sell_amount", 0);
		info.old_price = SafeJSONObject.getString(json, "old_price", "");
		return info;
	}
	
	/**
	 * Each field falls back to 0, 0.0 or "", so a row can render with empty text but still render.
	 */
	public OilStationComment getOilStationCommentFromJson(JSONObject json) {
		OilStationComment comment = new OilStationComment();
		comment.c_id = SafeJSONObject.getInt(json, "c_id", 0);
		comment.u_id = SafeJSONObject.getInt(json, "u_id", 0);
		comment.nick_name = SafeJSONObject.getString(json, "nick_name", "");
		comment.head_img_url = SafeJSONObject.getString(json, "head_img_url", "");
		comment.gender = SafeJSONObject.getInt(json, "gender", 0);
		comment.rating = SafeJSONObject.getDouble(json, "rating", 0.0);
		comment.time = SafeJSONObject.getString(json, "time", "");
		comment.content = SafeJSONObject.getString(json, "content", "");
		return comment;
	}

	// 绑定控件
	private void bindViews(ViewHolder holder) {
		holder.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		holder.imagesLayout = (RelativeLayout) findViewById(R.id.rl_gas_station_images);
		holder.imagePager = (TeacherViewPager) findViewById(R.id.gas_station_detail_pager);
		holder.imageDesc = (TextView) findViewById(R.id.tv_head_image_desc);
		holder.circleGroups = (CircleImageViewsComponent) findViewById(R.id.circle_groups);
		holder.headImage = (ImageView) findViewById(R.id.iv_item_img_head);
		holder.stationName = (TextView) findViewById(R.id.st_name);
		holder.ratingBar = (RatingBar) findViewById(R.id.item_fuel_score);
		holder.inspayIcon = (ImageView) findViewById(R.id.iv_has_inspay);
		holder.recIcon = (ImageView) findViewById(R.id.iv_is_rec);
		holder.promotionIcon = (ImageView) findViewById(R.id.iv_has_promotion);
		holder.grouponIcon = (ImageView) findViewById(R.id.iv_has_groupon);
		holder.envScore = (TextView) findViewById(R.id.env_score);
		holder.serviceScore = (TextView) findViewById(R.id.service_score);
		holder.qualityScore = (TextView) findViewById(R.id.quality_score);
		holder.locationButton = (Button) findViewById(R.id.btn_location);
		holder.goButtonLayout = (LinearLayout) findViewById(R.id.gas_station_detail_btn_go);
		holder.activityInfoLayout = (LinearLayout) findViewById(R.id.ll_gas_station_activity_info);
		holder.activityTitle = (TextView) findViewById(R.id.tv_activity);
		holder.activityList = (ListView) findViewById(R.id.lv_activitys);
		holder.text98 = (TextView) findViewById(R.id.show_text_98);
		holder.text97 = (TextView) findViewById(R.id.show_text_97);
		holder.text93 = (TextView) findViewById(R.id.show_text_93);
		holder.text0 = (TextView) findViewById(R.id.show_text_0);
		holder.price98 = (TextView) findViewById(R.id.price_98);
		holder.price97 = (TextView) findViewById(R.id.price_97);
		holder.price93 = (TextView) findViewById(R.id.price_93);
		holder.price0 = (TextView) findViewById(R.id.price_0);
		holder.saveLayout = (LinearLayout) findViewById(R.id.ll_save);
		holder.save98 = (TextView) findViewById(R.id.save_98);
		holder.save97 = (TextView) findViewById(R.id.save_97);
		holder.save93 = (TextView) findViewById(R.id.save_93);
		holder.save0 = (TextView) findViewById(R.id.save_0);
		holder.certViewGroup = (LinearLayout) findViewById(R.id.ll_cert_viewgroup);
		holder.certLayout = (LinearLayout) findViewById(R.id.ll_cert);
		holder.grouponsLayout = (LinearLayout) findViewById(R.id.ll_detail_groupons);
		holder.grouponList = (ListView) findViewById(R.id.gas_station_detail_groupon_lv);
		holder.discountLayout = (LinearLayout) findViewById(R.id.ll_discount);
		holder.productsLayout = (LinearLayout) findViewById(R.id.ll_products_list);
		holder.firstProdImage = (ImageView) findViewById(R.id.iv_first_prod);
		holder.secondProdImage = (ImageView) findViewById(R.id.iv_second_prod);
		holder.thirdProdImage = (ImageView) findViewById(R.id.iv_third_prod);
		holder.forthProdImage = (ImageView) findViewById(R.id.iv_forth_prod);
		holder.commentsCountText = (TextView) findViewById(R.id.btn_gotocommentslist);
		holder.commentsList = (ListView) findViewById(R.id.comments_list);
		holder.commentsNone = (RelativeLayout) findViewById(R.id.comments_none);
		holder.goCommentButton = (Button) findViewById(R.id.btn_go_comment);
		holder.floatingButton = (RapidFloatingActionButton) findViewById(R.id.fab_floatingButton);
	}

	/**
	 * Sorts groupon rows with GroupOnInfoComparator before display; items persists, so a second
	 * bindData would add to the earlier rows.
	 */
	public class GroupOnAdapter extends BaseFootviewAdapter<OilGrouponInfo> {
		public final GasStationDetailActivity activity = GasStationDetailActivity.this;
		private ArrayList<OilGrouponInfo> items = new ArrayList<OilGrouponInfo>();
		private Comparator<OilGrouponInfo> comparator = new GroupOnInfoComparator(
				this, GasStationDetailActivity.this);

		public GroupOnAdapter(Context context, ListView listView) {
			super(context, listView);

		}

		/**
		 * A null array skips parsing but still passes the current list to setAdapterData. A bad
		 * element stops parsing before sorting and before the list is handed over.
		 */
		public void bindData(JSONArray array) {
			try {
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						OilGrouponInfo info = getOilGrouponInfoFromJson(array.getJSONObject(i));
						items.add(info);
					}
					// Sorting happens once, before setAdapterData, so rows keep that order.
					Collections.sort(items, comparator);
				}
				setAdapterData(items);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Recycled rows reuse the ListItemView stored in their tag; a fresh one is inflated only
		 * when there is no convertView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final OilGrouponInfo item = (OilGrouponInfo) getItem(position);
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.lv_gas_station_detail_groupon, parent, false);
				holder = new ListItemView();
				bindItemViews(convertView, holder);
				convertView.setTag(holder);
			} else {
				holder = (ListItemView) convertView.getTag();
			}
			holder.gpn_name.setText(item.gpn_name);
			holder.gpn_price.setText("￥" + item.price);
			holder.gpn_old_price.setText("￥" + item.old_price);
			// ORs the strike-through flag into the existing paint flags, so binding the same row
			// again changes nothing.
			holder.gpn_old_price.getPaint().setFlags(holder.gpn_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.sell_count.setText("已售" + item.sell_amount);
			// A new listener is attached on every bind, so a recycled row always refers to its
			// current item.
			holder.gas_station_groupon_ll
					.setOnClickListener(new GroupOnItemClickListener(this, item));
			return convertView;
		}

		private ListItemView holder = null;

		private void bindItemViews(View view, ListItemView holder) {
			holder.gas_station_groupon_ll = (LinearLayout) view
					.findViewById(R.id.gas_station_groupon_ll);
			holder.gpn_name = (TextView) view.findViewById(R.id.gpn_name);
			holder.gpn_price = (TextView) view.findViewById(R.id.gpn_price);
			holder.gpn_old_price = (TextView) view
					.findViewById(R.id.gpn_old_price);
			holder.sell_count = (TextView) view.findViewById(R.id.sell_count);
		}

		public final class ListItemView {
			public LinearLayout gas_station_groupon_ll;
			public TextView gpn_name;
			public TextView gpn_price;
			public TextView gpn_old_price;
			public TextView sell_count;
		}

	}
	
	/**
	 * Backed directly by the reply's JSONArray, with each row parsed into an OilStationComment
	 * when it is drawn.
	 */
	public class DetailCommentsAdapter extends BaseAdapter {
		@Override
		public Object getItem(int position) {
			// Returns the raw JSONObject, or null when it cannot be read.
			return getItemJson(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Parsing happens on every bind, and the result is kept in a field shared by all rows.
			comment = getOilStationCommentFromJson(getItemJson(position));
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.lv_gas_station_detail_comment, parent, false);
				holder = new ListItemView();
				// 获得组件，实例化组件
				bindItemViews(convertView, holder);
				convertView.setTag(holder);
				viewCache.put(position, convertView);
			} else {
				holder = (ListItemView) convertView.getTag();
			}

			holder.item_txt_name.setText(comment.nick_name);
			String content = comment.content;
			// An empty comment body shows a prompt string instead of a blank line.
			if (content == null || content.length() == 0) {
				content = getString(R.string.comment_prompt);
			}
			holder.item_txt_content.setText(content);
			holder.item_txt_time.setText(comment.time);
			holder.item_rb_score.setRating((float) comment.rating);
			//sex=1为男性评论，sex=2位女性评论，sex=其他 不展示
			if(comment.gender == 1){
				holder.item_gender_icon.setImageResource(R.drawable.ic_sign_male);
				holder.item_gender_icon.setVisibility(View.VISIBLE);
			} else if(comment.gender == 2){
				holder.item_gender_icon.setImageResource(R.drawable.ic_sign_female);
				holder.item_gender_icon.setVisibility(View.VISIBLE);
			} else{
				holder.item_gender_icon.setVisibility(View.INVISIBLE);
			}
			// The avatar URL is loaded as a rounded image into the row's head view.
			ImageLoaderUtils.setImageDefaultRound(GasStationDetailActivity.this, comment.head_img_url, holder.item_img_head);
			return convertView;
		}

		@Override
		public int getCount() {
			// With no array the list has no rows.
			if (comments != null) {
				return comments.length();
			}
			return 0;
		}

		private LayoutInflater inflater;
		private OilStationComment comment;
		private JSONArray comments;
		private ListItemView holder = null;

		private SparseArray<View> viewCache;

		public DetailCommentsAdapter(Context context, JSONArray newItems) {
			inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			comments = newItems;

			viewCache = new SparseArray<View>();
		}
		
		/**
		 * Returns null when there is no array, or when the index holds no object, because
		 * getJSONObject then throws JSONException.
		 */
		public JSONObject getItemJson(int index){
			try {
				if(comments != null){
					return comments.getJSONObject(index);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		private void bindItemViews(View view, ListItemView holder) {
			holder.item_img_head = (ImageView) view
					.findViewById(R.id.iv_item_img_head);
			holder.item_txt_time = (TextView) view
					.findViewById(R.id.item_txt_time);
			holder.item_txt_name = (TextView) view
					.findViewById(R.id.item_txt_name);
			holder.item_gender_icon = (ImageView) view
					.findViewById(R.id.item_gender_icon);
			holder.item_txt_content = (TextView) view
					.findViewById(R.id.item_txt_content);
			holder.item_rb_score = (RatingBar) view
					.findViewById(R.id.item_rb_score);
		}

		public final class ListItemView {
			/** 头像 */
			public ImageView item_img_head;
			/** 发表时间 */
			public TextView item_txt_time;
			/** 发言人姓名 */
			public TextView item_txt_name;
			/** 发言人性别 */
			public ImageView item_gender_icon;
			/** 评论内容 */
			public TextView item_txt_content;
			/** 评论分数 */
			public RatingBar item_rb_score;
		}
	}

	public class ImageTextPair {
		public ImageView image;
		public TextView text;

		public ImageTextPair() {
		}
	}

	/**
	 * Creates a new image fragment for each page from the list it was given; handleImagesResponse
	 * passes the stationImages field itself.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<StationImage> images = null;

		public SectionsPagerAdapter(FragmentManager fm,
				ArrayList<StationImage> images) {
			super(fm);
			this.images = images;
		}

		@Override
		public Fragment getItem(int position) {
			return new WeCarImageFragment(images.get(position));
		}

		@Override
		public int getCount() {
			// A null list gives zero pages.
			return images == null ? 0 : images.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The page title is the picture name, the same text handleImagesResponse puts in the
			// caption for page 0.
			return images == null ? "" : images.get(position).img_name;
		}
	}

	// 加油站图片
	public class StationImage {
		public String img_name = "";
		public String img_url_s = "";
		public String img_url_l = "";
	}

	/**
	 * Returns null when the name or the small URL is empty, and the caller then skips the entry.
	 * An empty large URL is still accepted, for example name "front", small "a", large "" gives an
	 * image.
	 */
	public StationImage getStationImageFromJson(JSONObject json) {
		StationImage image = null;
		String imgName = SafeJSONObject.getString(json, "img_name", "");
		String sUrl = SafeJSONObject.getString(json, "img_url_s", "");
		String lUrl = SafeJSONObject.getString(json, "img_url_l", "");
		if (!TextUtils.isEmpty(imgName) && !TextUtils.isEmpty(sUrl)) {
			image = new StationImage();
			image.img_name = imgName;
			image.img_url_s = sUrl;
			image.img_url_l = lUrl;
		}
		return image;
	}
}
