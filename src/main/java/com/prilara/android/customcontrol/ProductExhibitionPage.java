/*
 * Product preview shown in a dialog. Construction inflates the page layout, binds its child views
 * and builds a cancelable AlertDialog whose content view is this page. showProduct fills the
 * image, name, both prices and the sales count from a ProductBean and then shows that dialog. The
 * image is loaded through ImageLoaderUtils, which is given ic_refresh along with the URL.
 */
package com.prilara.android.customcontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ProductBean;
import com.prilara.android.utils.image.ImageLoaderUtils;

public class ProductExhibitionPage extends LinearLayout {

	private ProductViews views;

	private AlertDialog dialog;

	private Context context;

	private int timestamp = 0;

	public ProductExhibitionPage(Context context) {
		super(context);
		initView(context);
	}

	public ProductExhibitionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProductExhibitionPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// The int cast keeps only the low 32 bits of the millisecond clock, so the value can be
		// negative.
		timestamp = (int) System.currentTimeMillis();
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.product_exhibition_page, this);

		views = new ProductViews();
		bindViews(views);

		// Built once per page; every showProduct call reuses this same dialog, and
		// setCancelable(true) lets the back key dismiss it.
		dialog = new AlertDialog.Builder(this.context).setView(this).setCancelable(true).create();

	}

	public void showProduct(ProductBean product) {


		ImageLoaderUtils.setImage(context, product.getProduct_img_url(), views.productImage, R.drawable.ic_refresh);
		views.productName.setText(product.getProduct_name());
		// Both prices get the fullwidth currency sign U+FFE5 in front and are printed exactly as
		// the bean returns them.
		views.currentPrice.setText("\uffe5" + product.getProduct_curr_price());
		views.originalPrice.setText("\uffe5" + product.getProduct_orig_price());
		// ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags, and repeated calls just
		// set the same bit again.
		views.originalPrice.getPaint().setFlags(views.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The sales count is embedded in a fixed Chinese phrase.
		views.sellAmount.setText("已有" + product.getSell_amount() + "人购买");

		dialog.show();
	}

	/**
	 * Overwrites width and height in the image's existing params and reapplies them to trigger a
	 * new layout; values are pixels or the MATCH_PARENT and WRAP_CONTENT constants.
	 */
	private void setImageSize(int width, int height) {
		ViewGroup.LayoutParams params = views.productImage.getLayoutParams();
		params.width = width;
		params.height = height;
		views.productImage.setLayoutParams(params);
	}

	private void bindViews(ProductViews views) {
		views.headLayout = (LinearLayout) findViewById(R.id.ll_head);
		views.productImage = (ImageView) findViewById(R.id.product_img);
		views.productName = (TextView) findViewById(R.id.product_name);
		views.currentPrice = (TextView) findViewById(R.id.product_curr_price);
		views.originalPrice = (TextView) findViewById(R.id.product_orig_price);
		views.sellAmount = (TextView) findViewById(R.id.sell_amount);
	}

	/**
	 * Holds the child views found once in bindViews.
	 */
	class ProductViews {
		public LinearLayout headLayout;
		public ImageView productImage;
		public TextView productName;
		public TextView currentPrice;
		public TextView originalPrice;
		public TextView sellAmount;

		private ProductViews() {}
	}

}
