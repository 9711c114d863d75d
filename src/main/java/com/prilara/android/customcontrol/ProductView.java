/*
 * A product tile that inflates its own layout, shows a placeholder until an image or product data
 * arrives, then shows the picture, the current price and, when it is higher, the struck-through
 * original price. The inner ProductControls holds the inflated child views and switches them
 * between the default, content and selected looks. It also changes the enclosing view's quantity,
 * which stays between 0 and maxNumber. The constructors inflate and bind the children before any
 * other method can use ui. Clicks on the image, minus and plus views go to listener objects built
 * with this view.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ProductBean;
import com.prilara.android.utils.ToastUtils;

import unnamed.ProductViewFirstActionListener;
import unnamed.ProductViewSecondActionListener;
import unnamed.ProductViewThirdActionListener;

public class ProductView extends RelativeLayout {

	public ProductControls ui;
	public OnClickListenerM clickListener;
	
	ProductBean product;
	/**
	 * Chosen quantity, kept by ProductControls in the range 0..maxNumber; 0 means not selected.
	 */
	int number = 0;
	/**
	 * Upper bound for number; starts at 9 and can only be lowered by setProductInfo.
	 */
	int maxNumber = 9;
	Context context;
	
	// Initialization Constructors
	public ProductView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ProductView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	// 布局initialization Function
	private void initView() {
		LayoutInflater inflaterMenuItem = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children to this view, so the findViewById
		// calls in setUIComponent find them; it must run before setUIComponent.
		inflaterMenuItem.inflate(R.layout.component_item_product, this);
		ui = new ProductControls();
		setUIComponent(ui);
		// Hides the image and name row and shows the placeholder until setImage or setProductInfo
		// replaces it.
		ui.showDefault();
		
		ui.image.setOnClickListener(new ProductViewFirstActionListener(this));
		ui.minusImage.setOnClickListener(new ProductViewSecondActionListener(this));
		ui.plusImage.setOnClickListener(new ProductViewThirdActionListener(this));
	}

	// 声明Layout Object
	private void setUIComponent(ProductControls uiComp) {
		// Each lookup needs the id to exist in component_item_product; a missing id leaves the
		// field null and the ProductControls methods using it would throw NullPointerException.
		uiComp.outerLayout = (RelativeLayout) findViewById(R.id.rl_outter);
		uiComp.defaultLayout = (RelativeLayout) findViewById(R.id.rl_default);
		uiComp.defaultImage = (ImageView) findViewById(R.id.iv_image_default);
		uiComp.image = (ImageView) findViewById(R.id.iv_image);
		uiComp.frontLayout = (RelativeLayout) findViewById(R.id.rl_front);
		uiComp.plusMinusLayout = (RelativeLayout) findViewById(R.id.rl_plus_minus);
		uiComp.minusImage = (ImageView) findViewById(R.id.iv_minus);
		uiComp.plusImage = (ImageView) findViewById(R.id.iv_plus);
		uiComp.numberText = (TextView) findViewById(R.id.tv_number);
		uiComp.goodNameLayout = (LinearLayout) findViewById(R.id.ll_good_name);
		uiComp.goodNameText = (TextView) findViewById(R.id.tv_good_name);
		uiComp.origPriceText = (TextView) findViewById(R.id.tv_orig_price);
	}
	
	/**
	 * Inner, non-static class, so its methods read and write the enclosing view's number,
	 * maxNumber and context; the private constructor leaves creation to ProductView.
	 */
	public class ProductControls {
		public RelativeLayout outerLayout;		// 最外边界Layout
		public RelativeLayout defaultLayout;	// 默认界面
		public ImageView defaultImage;			// 默认界面中的图片
		
		public ImageView image;				// 商品图片
		public RelativeLayout frontLayout;	// 图片的前面Layer
		
		public RelativeLayout plusMinusLayout;
		public ImageView minusImage;
		public ImageView plusImage;
		public TextView numberText;
		
		public LinearLayout goodNameLayout;	// 商品名区域
		public TextView goodNameText;		// 商品名
		public TextView origPriceText;		// 商品原价
		
		private ProductControls() {}
		
		//点击选中时
		public void select() {
			// Selecting always restarts the count at 1, whatever number held before.
			number = 1;	// 初始选择时数目为一
			ui.frontLayout.setVisibility(View.VISIBLE);
			ui.goodNameLayout.setBackgroundColor(getResources().getColor(R.color.green_main));
			// The image stops taking clicks while selected; deselect and showContent turn clicks
			// back on.
			ui.image.setClickable(false);
			ui.goodNameText.setTextColor(getResources().getColor(R.color.white));
			ui.numberText.setText(number+"");
		}
		
		//点击取消时
		private void deselect() {
			ui.frontLayout.setVisibility(View.GONE);
			ui.image.setClickable(true);
			ui.goodNameLayout.setBackgroundColor(getResources().getColor(R.color.transparent_semi_ft));
			ui.goodNameText.setTextColor(getResources().getColor(R.color.red_main));
		}
		
		/**
		 * Going from 1 to 0 clamps at 0 and calls deselect instead of showing 0; any higher count
		 * just shows the new value.
		 */
		public void decrement() {
			ProductView.this.number--;
			if (number <= 0) {
				number = 0;
				ui.deselect();
			} else {
				ui.numberText.setText(number + "");
			}
		}
		
		public void increment() {
			// A negative count is first raised to 0, so the increment gives 1. With maxNumber 9,
			// going from 9 gives 10, which is clamped back to 9 and a toast names the limit.
			if (number < 0) {
				number = 0;
			}
			ProductView.this.number++;
			if (number > maxNumber) {	//最多只能买maxNumber个
				number = maxNumber;
				ToastUtils.toastShort(context,
						"商品最多可以买" + maxNumber + "个哦！"); 
			}
			ui.numberText.setText(number + "");
		}
		
		// 设定图像
		public void setImageBitmap(Bitmap bitmap) {
			ui.image.setImageBitmap(bitmap);
			// Only the bitmap path paints the outer layout white; setImageResource leaves its
			// background as it is.
			ui.outerLayout.setBackgroundColor(getResources().getColor(R.color.white));
			ui.defaultLayout.setVisibility(View.GONE);
		}
		public void setImageResource(int id) {
			ui.image.setImageResource(id);
			ui.defaultLayout.setVisibility(View.GONE);
		}
		// 显示内容
		private void showContent() {
			ui.image.setVisibility(View.VISIBLE);
			// Showing content makes the image clickable again after showDefault turned it off.
			ui.image.setClickable(true);
			ui.goodNameLayout.setVisibility(View.VISIBLE);
			ui.goodNameLayout.setBackgroundColor(getResources().getColor(R.color.transparent_semi_ft));
		}
		// 默认界面
		public void showDefault() {
			ui.frontLayout.setVisibility(View.GONE);
			ui.goodNameLayout.setVisibility(View.GONE);
			ui.image.setVisibility(View.GONE);
			ui.image.setClickable(false);
			ui.defaultLayout.setVisibility(View.VISIBLE);
		}
	}
	
	// 显示数目
	public int getNumber() {
		return number;
	}
	
	public void setImage(Bitmap bitmap) {
		ui.setImageBitmap(bitmap);
	}
	
	public void setImage(int id) {
		ui.setImageResource(id);
	}
	
	public void setProductInfo(ProductBean bean) {
		product = bean;
		// 显示当前价格
		try {
			if (bean.product_name != null && bean.product_name.length() > 0) {
				// The price text goes into goodNameText, and only when product_name is non-empty;
				// the name itself is not shown here.
				ui.goodNameText.setText("￥" + bean.product_curr_price);		
				ui.goodNameText.setTextColor(getResources().getColor(R.color.red_main));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 显示原价并划去，当product_curr_price >= product_orig_price不显示
		try {
			// Example: orig 20.0 with curr 15.0 shows "(原价￥20.0)" struck through; curr 20.0 or
			// orig 0 shows empty text. The strike flag is OR'ed into the paint and is not cleared
			// in this class.
			if (bean.product_orig_price > 0.0d) {
				if (bean.product_curr_price >= bean.product_orig_price) {
					ui.origPriceText.setText("");
				} else {
					ui.origPriceText.setText("(原价￥" + bean.product_orig_price + ")");
					ui.origPriceText.getPaint().setFlags(ui.origPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
			} else {
				ui.origPriceText.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 如果有更小的限制，则赋予maxNumber
		if (bean.product_limit > 0) {
			if (bean.product_limit < maxNumber) {
				maxNumber = bean.product_limit;
			}
		}
		
		// 显示正文
		ui.showContent();
	}
	
	public ProductBean getProduct() {
		return product;
	}

	public interface OnClickListenerM {
		void onClick();
	}
	
	public void setOnclickListenerFor(OnClickListenerM listener) {
		this.clickListener = listener;
	}

	public void setWidthAndHeight(int width, int height){
		// The new params replace the outer layout's params; the values are pixels or the
		// LayoutParams size constants.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
		param.width = width;
		param.height = height;
		ui.outerLayout.setLayoutParams(param);
	}
}
