/*
 * Builds a title bar by inflating the component_title layout into this RelativeLayout, looking up
 * its child views, then styling them from the TitleCustom styleable attributes. Only the
 * two-argument constructor inflates and binds the children. setAttrs, the listener setters and
 * setTextTitle all write into those bound views, so they need that constructor to have run. After
 * construction, callers attach click handlers to the second button, the third button and the
 * image-title block, and can replace the title text.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;

/**
 * <p>
 * Description: 自定义标题栏控件，继承自RelativeLayout
 * 可以根据自己需要设置第一个按钮和第二个小标题；第三个按钮的背景、tag、图片等
 * </p>
 */
public class TitleCustom extends RelativeLayout {
	private RelativeLayout titleLayout;
	private Button firstButton;
	private LinearLayout firstImgTitleLayout;
	private TextView titleText;
	private Button secondButton;
	private Button thirdButton;
	private View bottomLine;

	/**
	 * This constructor does not inflate the layout, so every child-view field stays null when the
	 * view is created this way.
	 */
	public TitleCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the layout's children directly under this view, which
		// is why the findViewById calls below can find them.
		inflater.inflate(R.layout.component_title, this);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_comp_title);
		firstImgTitleLayout = (LinearLayout) findViewById(R.id.ll_comp_first_img_title);
		titleText = (TextView) findViewById(R.id.btn_comp_title);
		firstButton = (Button) findViewById(R.id.btn_comp_first);
		secondButton = (Button) findViewById(R.id.btn_comp_second);
		thirdButton = (Button) findViewById(R.id.btn_comp_third);
		bottomLine = findViewById(R.id.v_comp_bottom_line);

		// Must run after the lookups above, because it writes into every looked-up child view
		// except the image-title block.
		setAttrs(context, attrs);
	}

	/**
	 * 根据布局中的属性设置各自的属性，比如背景、文字等
	 * 
	 * @param context
	 * @param attrs
	 */
	public void setAttrs(Context context, AttributeSet attrs) {
		// 此处指定的第二个参数为TitleCustom
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleCustom);
		// Each index is a position in the R.styleable.TitleCustom array, and each getter returns
		// its second argument when the attribute is not set in the layout XML.
		int firstButtonBg = typedArray.getResourceId(0, R.drawable.ic_launcher);
		firstButton.setBackgroundResource(firstButtonBg);

		// Visibility is read as a raw int and applied directly. The first button defaults to
		// visible, while the second button, third button and bottom line default to gone.
		int firstButtonVisibility = typedArray.getInt(10, View.VISIBLE);
		firstButton.setVisibility(firstButtonVisibility);

		int secondButtonVisibility = typedArray.getInt(11, View.GONE);
		secondButton.setVisibility(secondButtonVisibility);

		int thirdButtonVisibility = typedArray.getInt(12, View.GONE);
		thirdButton.setVisibility(thirdButtonVisibility);
		
		int bottomLineVisibility = typedArray.getInt(13, View.GONE);
		bottomLine.setVisibility(bottomLineVisibility);

		int titleBg = typedArray.getResourceId(1, R.color.white);
		titleLayout.setBackgroundResource(titleBg);

		int thirdButtonBg = typedArray.getResourceId(2, R.drawable.sel_tran2half_frame);
		thirdButton.setBackgroundResource(thirdButtonBg);

		int secondButtonBg = typedArray.getResourceId(3, R.drawable.sel_tran2half_frame);
		secondButton.setBackgroundResource(secondButtonBg);

		// The fallback colour is resolved from resources at read time, so an unset attribute gives
		// black text.
		int titleTextColor = typedArray.getColor(4, context.getResources().getColor(R.color.black));
		titleText.setTextColor(titleTextColor);

		// The second button's colour comes from index 6 and the third button's from index 5, so
		// the order does not follow the button numbering.
		int secondButtonColor = typedArray.getColor(6, context.getResources().getColor(R.color.black));
		secondButton.setTextColor(secondButtonColor);

		int thirdButtonColor = typedArray.getColor(5, context.getResources().getColor(R.color.black));
		thirdButton.setTextColor(thirdButtonColor);

		// getString yields null for an unset attribute, and a TextView shows null as empty text.
		String titleStr = typedArray.getString(7);
		titleText.setText(titleStr);

		String secondButtonStr = typedArray.getString(8);
		secondButton.setText(secondButtonStr);

		String thirdButtonStr = typedArray.getString(9);
		thirdButton.setText(thirdButtonStr);

		// The TypedArray must not be read after recycle, so every value is pulled out before this
		// call.
		typedArray.recycle();
	}

	/**
	 * 为第三个按钮添加监听器
	 * 
	 * @param listener
	 */
	public void setOnclickListerForThird(OnClickListener listener) {
		thirdButton.setOnClickListener(listener);
	}

	/**
	 * 为第二个按钮添加监听器
	 * 
	 * @param listener
	 */
	public void setOnclickListerForSecond(OnClickListener listener) {
		secondButton.setOnClickListener(listener);
	}
	
	/**
	 * 为带图的标题控件添加监听器
	 * 
	 * @param listener
	 */
	public void setOnclickListerForTitle(OnClickListener listener) {
		// The listener goes on the layout that wraps the image and title, not on the title
		// TextView itself.
		firstImgTitleLayout.setOnClickListener(listener);
	}
	
	/**
	 * 设置标题文字
	 * 
	 * @param text
	 */
	public void setTextTitle(String text) {
		titleText.setText(text);
	}

}
