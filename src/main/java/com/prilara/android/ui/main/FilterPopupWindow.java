/*
 * Shows a filter panel as a popup and keeps one filter JSON object, read from SystemConfig, in
 * step with its controls. The constructor inflates the layout, wires every button to onClick and
 * draws the saved filter through applyFilter. Clicks then edit that same object in place:
 * selectGasType writes the chosen index under "stat_type", and toggleFilterItem flips one boolean
 * key while adjusting the per-section counter shown on the section's header button. Confirm sends
 * the object through confirmFilter and dismisses, cancel reloads the saved filter and dismisses,
 * and reset reloads defaults without closing. The three counters must match the true keys of their
 * section; applyFilter recounts them, and toggleFilterItem relies on that count being current.
 */
package com.prilara.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FilterPopupDismissListener;
import unnamed.FilterPopupItemSelectedListener;

public class FilterPopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * Used for resource lookups and analytics events, and handed out through getContext.
	 */
	private Context context;
	private View contentView;
	
	private Button fuelDiscountButton;
	private Button giftGivingButton;
	private Button washingCardButton;
	private Button pinganBankButton;
	private Button cmbBankButton;
	private Button icbcBankButton;
	private Button wcButton;
	private Button storeButton;
	private Button washButton;
	private ImageButton resetButton;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Holds one radio button per entry of gasTypeIds, in the same order, so an array index is also
	 * the stored "stat_type" value.
	 */
	private RadioButton[] gasTypeButtons = null;
	
	private Button discountPromoButton;
	private ImageView discountPromoImage;
	private LinearLayout discountPromoLayout;
	/**
	 * The three counts hold how many keys of each section are true; they drive the "(n)" suffix on
	 * the section header buttons.
	 */
	private int discountCount;
	private Button promoMethodButton;
	private ImageView promoMethodImage;
	private LinearLayout promoMethodLayout;
	private int promoMethodCount;
	private Button servicesButton;
	private ImageView servicesImage;
	private LinearLayout servicesLayout;
	private int servicesCount;
	
	private Spinner levelSpinner;
	
	private Button institutionsButton;
	private ImageView institutionsImage;
	private RadioGroup institutionsGroup;
	
	/**
	 * The working filter; clicks change this object directly, and it is sent only when
	 * confirmFilter runs.
	 */
	private JSONObject filter;
	
	/**
	 * Position in this array defines the "stat_type" value: index 0 is the "all" button, and
	 * clicking the third id stores 2.
	 */
	private static int[] gasTypeIds = {R.id.btn_all,
									R.id.btn_gas_cnpc,
									R.id.btn_gas_sinopec,
									R.id.btn_gas_samya, 
									R.id.btn_gas_bp,
									R.id.btn_gas_caltex,
									R.id.btn_gas_cnooc,
									R.id.btn_gas_guangju};
	
	private int statType = 0;
	/**
	 * Set to true by the confirm and cancel buttons before dismissing, and readable by other
	 * classes through isConfirmed.
	 */
	private boolean confirmed = false;
	
	public FilterPopupWindow(Activity context, FilterBgWindow bgWindow) {
		super(context);
		
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.component_gas_filter, null);
		
		// 获取手机的高度与宽度
		int height = context.getWindowManager().getDefaultDisplay().getHeight();
		// Screen size in pixels, used below to size the popup.
		int width = context.getWindowManager().getDefaultDisplay().getWidth();		
		
		fuelDiscountButton = (Button) contentView.findViewById(R.id.btn_fuel_discount);
		giftGivingButton = (Button) contentView.findViewById(R.id.btn_gift_giving);
		washingCardButton = (Button) contentView.findViewById(R.id.btn_washing_card);
		pinganBankButton = (Button) contentView.findViewById(R.id.btn_bank_pingan);
		cmbBankButton = (Button) contentView.findViewById(R.id.btn_bank_cmb);
		icbcBankButton = (Button) contentView.findViewById(R.id.btn_bank_icbc);
		wcButton = (Button) contentView.findViewById(R.id.btn_services_wc);
		storeButton = (Button) contentView.findViewById(R.id.btn_services_store);
		washButton = (Button) contentView.findViewById(R.id.btn_services_wash);
		
		gasTypeButtons = new RadioButton[gasTypeIds.length];
		for (int i = 0; i < gasTypeIds.length; i++) {
			gasTypeButtons[i] = (RadioButton) contentView.findViewById(gasTypeIds[i]);
			gasTypeButtons[i].setOnClickListener(this);
		}
		// Starts with the first choice checked; applyFilter below replaces this with the saved
		// "stat_type".
		gasTypeButtons[0].setChecked(true);
		
		confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
		resetButton = (ImageButton) contentView.findViewById(R.id.btn_reset);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		
		fuelDiscountButton.setOnClickListener(this);
		giftGivingButton.setOnClickListener(this);
		washingCardButton.setOnClickListener(this);
		wcButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
		washButton.setOnClickListener(this);
		pinganBankButton.setOnClickListener(this);
		cmbBankButton.setOnClickListener(this);
		icbcBankButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		//设置汽油等级下拉框
		String[] petrolLevels = context.getResources().getStringArray(R.array.petrol_level);
		levelSpinner = (Spinner) contentView.findViewById(R.id.spinner_level);
		//将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_petrollevbel_textview, petrolLevels); 
		
		levelSpinner.setAdapter(adapter);
		// The spinner listener is given this window rather than acting on the spinner alone.
		levelSpinner.setOnItemSelectedListener(new FilterPopupItemSelectedListener(this));
		
		discountPromoButton = (Button) contentView.findViewById(R.id.btn_discount_promo);
		discountPromoButton.setOnClickListener(this);
		discountPromoImage = (ImageView) contentView.findViewById(R.id.img_discount_promo);
		discountPromoLayout = (LinearLayout) contentView.findViewById(R.id.ll_discount_promo);
		discountCount = 0;
		
		promoMethodButton = (Button) contentView.findViewById(R.id.btn_promo_method);
		promoMethodButton.setOnClickListener(this);
		promoMethodImage = (ImageView) contentView.findViewById(R.id.img_promo_method);
		promoMethodLayout = (LinearLayout) contentView.findViewById(R.id.ll_promo_method);
		promoMethodCount = 0;
		
		servicesButton = (Button) contentView.findViewById(R.id.btn_services);
		servicesButton.setOnClickListener(this);
		servicesImage = (ImageView) contentView.findViewById(R.id.img_services);
		servicesLayout = (LinearLayout) contentView.findViewById(R.id.ll_services);
		servicesCount = 0;
		
		institutionsButton = (Button) contentView.findViewById(R.id.btn_institutions);
		institutionsButton.setOnClickListener(this);
		institutionsImage = (ImageView) contentView.findViewById(R.id.img_institutions);
		institutionsGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
		
		setContentView(contentView);
		// Width is 80% of the screen, so a 1080 px wide display gives an 864 px popup; height is
		// the screen height minus one margin dimension.
		setWidth((int) (width * 0.8));
		setHeight(height - context.getResources().getDimensionPixelSize(R.dimen.xxlarge_vertical_margin_se));
		
		setFocusable(true);

		setAnimationStyle(R.style.mPopupWindow2);
		// Transparent background drawable, so only the inflated layout is seen.
		setBackgroundDrawable(new ColorDrawable(0));
		
		// The dismiss listener receives both this popup and the background window passed in.
		setOnDismissListener(new FilterPopupDismissListener(FilterPopupWindow.this, bgWindow));
		
		// If getFilter throws, filter falls back to initFilter's result and the controls are
		// redrawn from it.
		try {
			filter = SystemConfig.getInstance().getFilter();
			applyFilter(filter);
		} catch (JSONException e1) {
			e1.printStackTrace();
			filter = SystemConfig.getInstance().initFilter();
			applyFilter(filter);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_all:
		case R.id.btn_gas_cnpc:
		case R.id.btn_gas_sinopec:
		case R.id.btn_gas_samya:
		case R.id.btn_gas_bp:
		case R.id.btn_gas_caltex:
		case R.id.btn_gas_cnooc:
		case R.id.btn_gas_guangju:
			// Every gas-type button logs the same analytics event and then routes to selectGasType
			// with its view id.
			MobclickAgent.onEvent(context, "Jiayoujigou");
			selectGasType(id);
			break;
		case R.id.btn_confirm:
			// confirmFilter runs before dismiss so the request carries the current filter, and
			// confirmed is set before dismiss so the dismiss listener can already read it as true.
			confirmFilter();
			confirmed = true;
			dismiss();
			break;
		case R.id.btn_reset:
			// Reset swaps in the initFilter result and redraws the controls but neither sends it
			// nor closes the popup.
			filter = SystemConfig.getInstance().initFilter();
			applyFilter(filter);
			break;
		case R.id.btn_cancel:
			// Cancel rereads the filter from SystemConfig and redraws; if that throws, both the
			// filter and the controls stay as edited.
			try {
				filter = SystemConfig.getInstance().getFilter();
				applyFilter(filter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			confirmed = true;
			dismiss();
			break;
		
			
		// Each item passes its JSON key plus the section name that tells toggleFilterItem which
		// counter and header button to update.
		case R.id.btn_fuel_discount:
			toggleFilterItem(fuelDiscountButton, "fuel_discount", "discount_promo");
			break;
		case R.id.btn_gift_giving:
			toggleFilterItem(giftGivingButton, "gift_giving", "discount_promo");
			break;
		case R.id.btn_washing_card:
			toggleFilterItem(washingCardButton, "washing_card", "discount_promo");
			break;
		case R.id.btn_bank_pingan:
			toggleFilterItem(pinganBankButton, "pingan_bank", "promo_method");
			break;
		case R.id.btn_bank_cmb:
			toggleFilterItem(cmbBankButton, "cmb_bank", "promo_method");
			break;
		case R.id.btn_bank_icbc:
			toggleFilterItem(icbcBankButton, "icbc_bank", "promo_method");
			break;
		case R.id.btn_services_wc:
			toggleFilterItem(wcButton, "wc", "services");
			break;
		case R.id.btn_services_store:
			toggleFilterItem(storeButton, "store", "services");
			break;
		case R.id.btn_services_wash:
			toggleFilterItem(washButton, "wash", "services");
			break;
			
		// Section header buttons only show or hide their section's body; they do not change the
		// filter.
		case R.id.btn_discount_promo:
			MobclickAgent.onEvent(context, "Cuxiaoyouhui");
			toggleLayout(discountPromoLayout, discountPromoImage);
			break;
		case R.id.btn_promo_method:
			MobclickAgent.onEvent(context, "Xinyongkayouhui");
			toggleLayout(promoMethodLayout, promoMethodImage);
			break;
		case R.id.btn_services:
			MobclickAgent.onEvent(context, "Bianmingfuwu");
			toggleLayout(servicesLayout, servicesImage);
			break;
		case R.id.btn_institutions:
			toggleLayout(institutionsGroup, institutionsImage);
			break;			
		default:
			break;
		}
	}

	/**
	 * Wraps the filter as the single field SystemConfig.FILTER_FIELD of a new object and starts
	 * the UPDATE_SYSTEM_CONFIG task with it; a JSONException is printed and nothing is sent.
	 */
	public void confirmFilter(){
		MobclickAgent.onEvent(RefuelActivity.getInstance(), "LouDou");
		try {
			JSONObject params = new JSONObject();
			params.put(SystemConfig.FILTER_FIELD, filter);
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.UPDATE_SYSTEM_CONFIG,
					params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private void toggleLayout(View layout, ImageView image) {
		if (layout != null) {
			if (layout.getVisibility() == View.VISIBLE) {
				layout.setVisibility(View.GONE);
				image.setBackgroundResource(R.drawable.arrow_triangle_down);
			} else {
				layout.setVisibility(View.VISIBLE);
				image.setBackgroundResource(R.drawable.arrow_triangle_up);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void applyFilter(JSONObject filter) {
		if (filter != null) {
			// This local shadows the field of the same name; a missing key gives 0, so the first
			// button is checked.
			int statType = SafeJSONObject.getInt(filter, "stat_type", 0);
			for (int i = 0; i < gasTypeIds.length; i ++) {
				gasTypeButtons[i].setChecked(false);
			}
			// An out-of-range value such as 8 or -1 leaves every gas-type button unchecked.
			if (statType >= 0 && statType < gasTypeButtons.length) {
				gasTypeButtons[statType].setChecked(true);
			}
			
			// The counters are cleared here so the checks below count each true key exactly once,
			// for example fuel_discount and wash true give discount 1 and services 1.
			discountCount = 0;
			promoMethodCount = 0;
			servicesCount = 0;
			
			if (!SafeJSONObject.getBoolean(filter, "fuel_discount", false)) {
				fuelDiscountButton.setBackgroundResource(R.drawable.bg_not_selected);
				fuelDiscountButton.setTextColor(context.getResources().getColor(R.color.dkgray));
			} else {
				fuelDiscountButton.setBackgroundResource(R.drawable.main_button);
				fuelDiscountButton.setTextColor(context.getResources().getColor(R.color.white));
				discountCount ++;
			}
			if (!SafeJSONObject.getBoolean(filter, "gift_giving", false)) {
				giftGivingButton.setBackgroundResource(R.drawable.bg_not_selected);
				giftGivingButton.setTextColor(context.getResources().getColor(R.color.dkgray));
			} else {
				giftGivingButton.setBackgroundResource(R.drawable.main_button);
				giftGivingButton.setTextColor(context.getResources().getColor(R.color.white));
				discountCount ++;
			}
			if (!SafeJSONObject.getBoolean(filter, "washing_card", false)) {
				washingCardButton.setBackgroundResource(R.drawable.bg_not_selected);
				washingCardButton.setTextColor(context.getResources().getColor(R.color.dkgray));
			} else {
				washingCardButton.setBackgroundResource(R.drawable.main_button);
				washingCardButton.setTextColor(context.getResources().getColor(R.color.white));
				discountCount ++;
			}
			
			if (!SafeJSONObject.getBoolean(filter, "pingan_bank", false)) {
				pinganBankButton.setBackgroundResource(R.drawable.bg_not_selected);
				pinganBankButton.setTextColor(context.getResources().getColor(R.color.dkgray));
			} else {
				pinganBankButton.setBackgroundResource(R.drawable.main_button);
				pinganBankButton.setTextColor(context.getResources().getColor(R.color.white));
				promoMethodCount ++;
			}
			if (!SafeJSONObject.getBoolean(filter, "cmb_bank", false)) {
				cmbBankButton.setBackgroundResource(R.drawable.bg_not_selected);
				cmbBankButton.setTextColor(context.getResources().getColor(R.color.dkgray));
			} else {
				cmbBankButton.setBackgroundResource(R.drawable.main_button);
				cmbBankButton.setTextColor(context.getResources().getColor(R.color.white));
				promoMethodCount ++;
			}
			if (!SafeJSONObject.getBoolean(filter, "icbc_bank", false)) {
				icbcBankButton.setBackgroundResource(R.drawable.bg_not_selected);
				icbcBankButton.setTextColor(context.getResources().getColor(R.color.dkgray));
			} else {
				icbcBankButton.setBackgroundResource(R.drawable.main_button);
				icbcBankButton.setTextColor(context.getResources().getColor(R.color.white));
				promoMethodCount ++;
			}
			
			if (!SafeJSONObject.getBoolean(filter, "wc", false)) {
				wcButton.setBackgroundResource(R.drawable.bg_not_selected);
				wcButton.setTextColor(context.getResources().getColor(R.color.dkgray));
			} else {
				wcButton.setBackgroundResource(R.drawable.main_button);
				wcButton.setTextColor(context.getResources().getColor(R.color.white));
				servicesCount ++;
			}
			if (!SafeJSONObject.getBoolean(filter, "store", false)) {
				storeButton.setBackgroundResource(R.drawable.bg_not_selected);
				storeButton.setTextColor(context.getResources().getColor(R.color.dkgray));
			} else {
				storeButton.setBackgroundResource(R.drawable.main_button);
				storeButton.setTextColor(context.getResources().getColor(R.color.white));
				servicesCount ++;
			}
			if (!SafeJSONObject.getBoolean(filter, "wash", false)) {
				washButton.setBackgroundResource(R.drawable.bg_not_selected);
				washButton.setTextColor(context.getResources().getColor(R.color.dkgray));
			} else {
				washButton.setBackgroundResource(R.drawable.main_button);
				washButton.setTextColor(context.getResources().getColor(R.color.white));
				servicesCount ++;
			}
			
			// The suffix appears only for a positive count: discount 1 shows the label plus "(1)",
			// 0 shows the bare label.
			if (discountCount > 0) {
				discountPromoButton.setText(context.getResources().getString(R.string.txt_discount_promo) + "(" + discountCount + ")");
			} else {
				discountPromoButton.setText(context.getResources().getString(R.string.txt_discount_promo));
			}
			
			if (promoMethodCount > 0) {
				promoMethodButton.setText(context.getResources().getString(R.string.txt_promo_method) + "(" + promoMethodCount + ")");
			} else {
				promoMethodButton.setText(context.getResources().getString(R.string.txt_promo_method));
			}
			
			if (servicesCount > 0) {
				servicesButton.setText(context.getResources().getString(R.string.txt_services) + "(" + servicesCount + ")");
			} else {
				servicesButton.setText(context.getResources().getString(R.string.txt_services));
			}
		} 
	}
	
	@SuppressWarnings("deprecation")
	private void toggleFilterItem(Button button, String item, String filterType) {
		if (SafeJSONObject.getBoolean(filter, item, false)) {
			SafeJSONObject.putBoolean(filter, item, false);
			button.setBackgroundResource(R.drawable.bg_not_selected);
			button.setTextColor(context.getResources().getColor(R.color.dkgray));
			
			if (filterType.equals("discount_promo")) {
				discountCount --;
				if (discountCount > 0) {
					discountPromoButton.setText(context.getResources().getString(R.string.txt_discount_promo) + "(" + discountCount + ")");
				} else {
					discountPromoButton.setText(context.getResources().getString(R.string.txt_discount_promo));
				}
			} else if (filterType.equals("promo_method")) {
				promoMethodCount --;
				if (promoMethodCount > 0) {
					promoMethodButton.setText(context.getResources().getString(R.string.txt_promo_method) + "(" + promoMethodCount + ")");
				} else {
					promoMethodButton.setText(context.getResources().getString(R.string.txt_promo_method));
				}
			} else if (filterType.equals("services")) {
				servicesCount --;
				if (servicesCount > 0) {
					servicesButton.setText(context.getResources().getString(R.string.txt_services) + "(" + servicesCount + ")");
				} else {
					servicesButton.setText(context.getResources().getString(R.string.txt_services));
				}
			}
		} else {
			SafeJSONObject.putBoolean(filter, item, true);
			button.setBackgroundResource(R.drawable.main_button);
			button.setTextColor(context.getResources().getColor(R.color.white));
			
			if (filterType.equals("discount_promo")) {
				discountCount ++;
				discountPromoButton.setText(context.getResources().getString(R.string.txt_discount_promo) + "(" + discountCount + ")");
			} else if (filterType.equals("promo_method")) {
				promoMethodCount ++;
				promoMethodButton.setText(context.getResources().getString(R.string.txt_promo_method) + "(" + promoMethodCount + ")");
			} else if (filterType.equals("services")) {
				servicesCount ++;
				servicesButton.setText(context.getResources().getString(R.string.txt_services) + "(" + servicesCount + ")");
			}
		}
	}
	
	/**
	 * Unchecks every gas-type button, then checks the one whose id matches and stores its index as
	 * "stat_type"; if Tools.getIdIndex returns -1 all stay unchecked and the filter is unchanged.
	 */
	private void selectGasType(int id) {
		for (int i = 0; i < gasTypeIds.length; i ++) {
			gasTypeButtons[i].setChecked(false);
		}
		int index = Tools.getIdIndex(gasTypeIds, id);
		if (index != -1) {
			gasTypeButtons[index].setChecked(true);
			try {
				filter.put("stat_type", index);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setStatType(int statType) {
		this.statType = statType;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}
	
	public boolean isConfirmed() {
		return confirmed;
	}
	
	public Button getConfirmButton() {
		return confirmButton;
	}
}
