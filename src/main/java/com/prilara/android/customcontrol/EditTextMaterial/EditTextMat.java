/*
 * Wraps an EditText in an inflated layout with an underline, a bottom prompt row, a clear button,
 * a character counter, a floating label and prefix and suffix icons, and keeps their colours and
 * visibility in step with the text. Each constructor runs initAttributes, which inflates and binds
 * the child views first, then reads standard and custom XML attributes into fields, lets setType
 * switch on feature groups, pushes the fields onto the views in applyAttributes and only then
 * attaches the text watcher. The static on*Changed methods give code outside the class a way to
 * reach the private update steps for the clear button, floating label, counter, validation and
 * formatting. The views holder and the colour and flag fields are shared by all of these steps.
 */
package com.prilara.android.customcontrol.EditTextMaterial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextMaterial.validation.ValidatorMat;
import com.prilara.android.utils.AnimationController;
import com.prilara.android.utils.AttrsUtils;
import com.prilara.android.utils.DensityUtils;
import com.prilara.android.utils.StringUtils;

import java.util.ArrayList;

import unnamed.EditTextMatClearClickListener;
import unnamed.EditTextMatFocusListener;
import unnamed.EditTextMatLengthFilter;
import unnamed.EditTextMatTextWatcher;

/**
 * 此控件是底部线条和下面的文字可以动态改变颜色的edittext
 * 
 */
public class EditTextMat extends LinearLayout implements View.OnClickListener {
	/**
	 * Measured in dp; converted to pixels only when no standard textSize attribute is present.
	 */
	public static final int TEXT_SIZE_DEFAULT = 14;
	private String text;
	private String hint;
	private boolean singleLine;
	private float textSize;
	private int normalTextColor;
	private int normalLineColor;
	private int errorColor;
	/**
	 * Read from the custom attributes with true as default, and kept in step by setFocusable;
	 * onClick only moves focus into the text field while it is true.
	 */
	private boolean focusable;
	public ViewHolder views;
	/**
	 * Holds a single TextWatcherM; each call to addTextChangedListener(TextWatcherM) replaces the
	 * previous one.
	 */
	public TextWatcherM textWatcher;
	Context context;
	AnimationController labelAnimator;

	/**
	 * Feature groups chosen by setType; TYPE_NONE and any value outside 1..6 turn nothing on.
	 */
	public static final int	TYPE_ALL					= 1;
	public static final int	TYPE_ONLY_DELETE			= 2;
	public static final int	TYPE_ONLY_CHAR_NUM			= 3;
	public static final int	TYPE_ONLY_BOTTOM_PROMPT		= 4;
	public static final int	TYPE_DELETE_AND_NUM			= 5;
	public static final int	TYPE_DELETE_AND_BOTTOM_PROMPT = 6;
	public static final int	TYPE_NONE					= 7;
	private int				type						= 7;
	/** 最大输入字符数量 **/
	private int				maxCharCount				= 0;
	public int				maxLength					= 0;

	private CharSequence	floatingLabelText;
	private float			floatingLabelTextSize;
	private int				floatingLabelColor;
	private boolean			floatingLabelEnabled		= false;	// 是否启用
	private boolean			floatingLabelAlways			= false;	// 是否始终显示
	/**
	 * When true, updateFloatingLabel skips the slide animations and only re-applies the enabled
	 * state.
	 */
	private boolean			labelAlwaysShown			= false;
	private boolean			autoValidate				= false;
	/**
	 * Keeps the prompt row from collapsing to GONE when clearErrorPrompt runs.
	 */
	private boolean			bottomPromptAlways;
	/**
	 * Every validator in this list runs, in insertion order, on each validate call.
	 */
	ArrayList<ValidatorMat>	validators					= new ArrayList<ValidatorMat>();

	private boolean			clearButtonEnabled			= false;
	private boolean			showMaxCharCount			= false;
	/** 底部提示文字大小 **/
	private float			bottomTextSize				= 0;
	public static final int	BOTTOM_TEXT_SIZE_DEFAULT	= 12;
	public static final int	FLOATING_TEXT_SIZE_DEFAULT	= 12;
	public static final int	ICON_PROMPT_SUFFIX_DEFAULT	= R.drawable.ic_warning;
	private boolean			preVisible					= false;
	private int				preIcon						= 0;
	private int				promptSuffixIcon			= 0;
	private int				suffixIcon					= 0;
	private boolean			suffixVisible				= false;
	private int				widthCache;
	
	boolean formatting = false;
	/**
	 * 格式定义
	 */
	int[] formatGroups = null;
	
	/**
	 * 是否保持分隔符
	 */
	boolean formatKeepSeparators = false;

	/**
	 * Each constructor calls initAttributes right after super, so the child views exist before any
	 * public setter can be used.
	 */
	public EditTextMat(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public EditTextMat(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public EditTextMat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * 自定义控件属性初始化
	 * 
	 * @param attrs
	 *            属性定义
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		// Must run first: every later step writes to the views holder that initViews creates.
		initViews(context);
		// Indexes read below are positions within these two styleable arrays; both arrays are
		// recycled only after the last read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyAttr);
		TypedArray c = context.obtainStyledAttributes(attrs, R.styleable.EditTextMaterial);
		// The standard hint and text are set here; non-empty custom text and hint from the second
		// array replace them later in applyAttributes.
		String hintText = AttrsUtils.getStringFromSystemAttrs(context, attrs, "hint");
		views.editText.setHint(hintText);
		String defaultText = AttrsUtils.getStringFromSystemAttrs(context, attrs, "text");
		views.editText.setText(defaultText);
		String gravity = AttrsUtils.getAttrs(context, attrs, "gravity");
		if (gravity!=null) {
			// Integer.decode accepts decimal or 0x-prefixed values; the same gravity goes to both
			// the input and the prompt text.
			views.editText.setGravity(Integer.decode(gravity));
			views.promptText.setGravity(Integer.decode(gravity));
		}
		String single = AttrsUtils.getAttrs(context, attrs, "singleLine");
		if (single!=null) {
			// Only the exact string "true" turns single line on; any other value turns it off.
			views.editText.setSingleLine(single.equals("true"));
		}
		String textColorHint = AttrsUtils.getAttrs(context, attrs, "textColorHint");
		if (textColorHint!=null&&textColorHint.length()>0) {
			// The part after "@" is parsed as a numeric resource id; other values are parsed as a
			// literal colour.
			if (textColorHint.startsWith("@")) {
				int hintColorRes = Integer.parseInt(textColorHint.replace("@", ""));
				views.editText.setHintTextColor(context.getResources().getColor(hintColorRes));
			} else {
				views.editText.setHintTextColor(Color.parseColor(textColorHint));
			}
		}
		String textSizeString = AttrsUtils.getAttrs(context, attrs, "textSize");
		if (textSizeString!=null) {
			// A resource reference is resolved to pixels, converted to dp by DensityUtils and
			// passed to setTextSize, which reads a bare number as sp.
			if (textSizeString.startsWith("@")) {
				String textSizeId = textSizeString.replace("@", "");
				float textSizePx = context.getResources().getDimension(Integer.parseInt(textSizeId));
				views.editText.setTextSize(DensityUtils.pxToDp((int) textSizePx));
			} else if (textSizeString.contains("sp")||textSizeString.contains("dp")) {
				// 默认是以sp为单位
				textSizeString = textSizeString.replace("sp", "").replace("dp", "");
				// For example "16sp" becomes "16" and then 16f; values in other units, such as
				// "16px", match neither branch and are ignored.
				views.editText.setTextSize(Float.parseFloat(textSizeString));
			}

		}
		// Custom value wins; only when this is zero or negative does the EditTextMaterial count at
		// index 7 get used.
		this.maxCharCount = a.getInt(2, 0);
		String prefixText = AttrsUtils.getStringFromCustomAttrs(context, attrs, "text_pre");
		if (prefixText!=null&&prefixText.length()>0) views.showPrefix(prefixText);
		// Read with getInt, so the raw integer is stored; any non-zero value makes applyAttributes
		// show the prefix icon.
		preIcon = a.getInt(3, 0);

		// The prefix row shows only when the attribute equals View.VISIBLE (0); by default it
		// stays hidden.
		int preVis = a.getInt(5, View.GONE);
		if (preVis == View.VISIBLE) preVisible = true;
		text = c.getString(0);
		hint = c.getString(1);
		singleLine = c.getBoolean(2, false);
		// Without the standard text size, the fallback is 14dp converted to pixels, which is
		// applied later as a pixel size.
		textSize = c.getDimensionPixelSize(3, textSizeString != null ? 0 : DensityUtils
				.dp2px(context, TEXT_SIZE_DEFAULT));
		normalTextColor = c.getColor(18, getResources()
				.getColor(R.color.transparent_semi_ts));

		normalLineColor = c.getColor(5, getResources().getColor(R.color.green_main));
		errorColor = c.getColor(6, getResources().getColor(R.color.red_main));
		bottomTextSize = c.getDimensionPixelSize(17, DensityUtils
				.dp2px(context, BOTTOM_TEXT_SIZE_DEFAULT));

		// floating text
		setFloatingLabelType(c.getInt(10, 0));
		floatingLabelText = c.getString(11);
		floatingLabelTextSize = c.getDimensionPixelSize(12, DensityUtils
				.dp2px(context, FLOATING_TEXT_SIZE_DEFAULT));
		floatingLabelColor = c.getColor(13, getResources().getColor(R.color.transparent_semi_ft));
		labelAlwaysShown = c.getBoolean(14, false);
		autoValidate = c.getBoolean(16, false);
		bottomPromptAlways = c.getBoolean(15, false);

		clearButtonEnabled = c.getBoolean(9, false);
		showMaxCharCount = c.getBoolean(8, false);
		if (this.maxCharCount <= 0) this.maxCharCount = c.getInt(7, 0);
		promptSuffixIcon = c.getResourceId(20, ICON_PROMPT_SUFFIX_DEFAULT);

		suffixIcon = c.getResourceId(21, 0);
		suffixVisible = c.getBoolean(22, false);
		focusable = c.getBoolean(23, true);
		// The default 0 matches no case in setType, so no feature group is forced on.
		type = a.getInt(1, 0);
		a.recycle();
		c.recycle();
		// setType runs after the explicit flags were read and can only switch features on, never
		// off; with maxCharCount already read, an attribute count wins over the default of 30.
		setType(type);
		applyAttributes();
		// Attached after the initial text was set above, so those setText calls are not seen by
		// this watcher.
		attachTextWatcher();
		String inputType = AttrsUtils.getAttrs(context, attrs, "inputType");
		if (inputType!=null) {
			try {
				// A value that fails to decode is printed and ignored, leaving the field's default
				// input type.
				views.editText.setInputType(Integer.decode(inputType));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 应用自定义属性XML文件中页面设置的属性
	 */
	private void applyAttributes() {
		// Runs after showPrefix in initAttributes, so when both prefix text and icon are given the
		// icon is shown and the text hidden.
		if (preIcon != 0) views.showPrefixIcon(preIcon);
		if (text != null && text.length() > 0) views.editText.setText(text);
		if (hint != null && hint.length() > 0) views.editText.setHint(hint);
		// Applied in pixels; when a standard textSize was present the fallback is 0, so this step
		// does not override it.
		if (textSize > 0) views.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (singleLine) views.editText.setSingleLine(singleLine);
		if (suffixVisible) views.suffixIconView.setVisibility(View.VISIBLE);

		if (suffixIcon != 0) views.suffixIconView.setImageResource(suffixIcon);
        views.editText.setFocusable(focusable);
        // An unfocusable field is picked by a tap: its text then leaves the touch to this control.
        views.editText.setClickable(focusable);
        views.editText.setLongClickable(focusable);
        // With focusable false the inner field is also disabled, not just unfocusable.
        views.editText.setEnabled(focusable);
		if (preVisible)
			views.prefixLayout.setVisibility(View.VISIBLE);
		else
			views.prefixLayout.setVisibility(View.GONE);
		// bottom text
		views.promptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomTextSize);
		views.promptIcon.setImageResource(promptSuffixIcon);
		// Must follow the flag reads, since it sets label visibility from floatingLabelEnabled and
		// labelAlwaysShown.
		updateFloatingLabelView();
		if (bottomPromptAlways) views.promptText.setVisibility(View.VISIBLE);
		// max character count
		if (showMaxCharCount) {
			views.charCount.setVisibility(View.VISIBLE);
			// Shows the starting count, for example "0/30" for empty text with the default
			// maximum.
			views.charCount.setText(views.editText.getText().toString().length() + "/" + this.maxCharCount);
		}
	}

	private void attachTextWatcher() {
		views.editText.addTextChangedListener(new EditTextMatTextWatcher(this));
	}

	/**返回字符超过最大字符数*/
	private boolean updateCharCount(Editable editable) {
		// Returns true only while the counter is on and the length is above maxCharCount. With a
		// maximum of 10 and 12 characters the counter reads "12/10", the counter and line turn
		// errorColor and true is returned. Empty text clears the counter but leaves the colours as
		// they were. With a maximum of 0, any non-empty text counts as exceeded.
		boolean isCharExceeded = false;
		if (showMaxCharCount) {
			if (editable != null && editable.length() > 0) {
				views.charCount.setText(editable.length() + "/" + maxCharCount);
				if (editable.length() > maxCharCount) {
					//设置为红色，提示超标
					setErrorColors();
					isCharExceeded = true;
				} else {
					setNormalColors();
					isCharExceeded = false;
				}
			} else {
				views.charCount.setText("");
			}
			views.charCount.setVisibility(View.VISIBLE);
		} else {
			isCharExceeded = false;
			views.charCount.setVisibility(View.GONE);
		}
		return isCharExceeded;
	}

	/**
	 * Colours both the counter and the underline.
	 */
	private void setErrorColors() {
		views.charCount.setTextColor(errorColor);
		views.line.setBackgroundColor(errorColor);
	}

	private void setNormalColors() {
		views.charCount.setTextColor(normalTextColor);
		views.line.setBackgroundColor(normalLineColor);
	}

	/**
	 * Only stores the flag; the counter changes at the next updateCharCount call.
	 */
	public void setShowMaxCharactersCount(boolean b) {
		showMaxCharCount = b;
	}

	private void updateClearButton(Editable editable) {
		// Hidden when the feature is off, the text is null or the text is empty.
		if (!clearButtonEnabled || editable == null || editable.length() <= 0) {
			views.clearButton.setVisibility(View.GONE);
		} else {
			views.clearButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only stores the flag; visibility changes at the next updateClearButton call.
	 */
	public void setClearButtonEnable(boolean enable) {
		clearButtonEnabled = enable;
	}

	/**
	 * Returns false whenever autoValidate is off. Every validator runs even after one fails, and
	 * each failure overwrites the prompt, so the last failing message is the one shown. A passing
	 * validator clears the prompt only while no earlier one failed. Example: A passes, B fails, C
	 * fails gives clear, then B's message, then C's, and returns true.
	 */
	private boolean validate(Editable editable) {
		boolean hasInvalidMsg = false;
		if (autoValidate) {// //外部调用需要设置autovalidate true;
			if (this.validators != null && this.validators.size() > 0) {
				for (ValidatorMat validator : this.validators) {
					boolean isValid = validator.isValid(editable);
					if (!isValid) {
						String message = validator.getErrMessage();
						setTextErrorPrompt(message);
						hasInvalidMsg = true;
					} else if (!hasInvalidMsg) {
						clearErrorPrompt();
					}
				}
			} else {
				clearErrorPrompt();
			}
		}
		return hasInvalidMsg;
	}

	private void clearErrorPrompt() {
		// showNormalPrompt leaves the row INVISIBLE; with bottomPromptAlways it stays INVISIBLE
		// and keeps its space instead of turning GONE.
		views.showNormalPrompt("");
		if (!bottomPromptAlways) views.promptText.setVisibility(View.GONE);
	}

	public void addValidator(ValidatorMat validator) {
		this.validators.add(validator);
	}

	public void clearValidator() {
		this.validators.clear();
	}

	/**
	 * Returns the live list, so changes made through it affect later validation.
	 */
	public ArrayList<ValidatorMat> getValidator() {
		return this.validators;
	}

	public void setAutoValidator(boolean val) {
		this.autoValidate = val;
	}

	/**
	 * setFoaltingLabelEnable leaves the label VISIBLE or GONE; an enabled label that is not always
	 * shown is then set to INVISIBLE so it keeps its space until text arrives.
	 */
	private void updateFloatingLabelView() {
		views.floatingLabel.setText(floatingLabelText);
		this.setFoaltingLabelEnable(floatingLabelEnabled);
		if (!labelAlwaysShown && floatingLabelEnabled) views.floatingLabel.setVisibility(View.INVISIBLE);
		// Only a positive size is applied; otherwise the label keeps its layout size.
		if (0 < floatingLabelTextSize) views.floatingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, floatingLabelTextSize);
		views.floatingLabel.setTextColor(floatingLabelColor);
	}

	/**
	 * Empty text slides the label out to INVISIBLE; non-empty text slides it in only while it is
	 * INVISIBLE, so further typing does not restart the animation. Both animations last 300 ms
	 * with no delay. Any exception, such as one caused by a null editable, is printed and
	 * swallowed.
	 */
	private void updateFloatingLabel(Editable editable) {
		try {
			if (!labelAlwaysShown) {// 只第一次获得光时显示悬浮层，用户删除文字，再次inactive editText时需要消失，再次输入字符再次出现						
				if (floatingLabelEnabled) {
					if (editable.length() == 0) {
						getLabelAnimator().slideFadeOut_down(views.floatingLabel, 300L, 0L, View.INVISIBLE, 1);
					} else if (editable.length() >= 1 && views.floatingLabel.getVisibility() == View.INVISIBLE) {
						getLabelAnimator().slideFadeIn_up(views.floatingLabel, 300L, 0L, 1);
					}
				}				
			} else {
				this.setFoaltingLabelEnable(floatingLabelEnabled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created on first use and reused for every later label animation.
	 */
	private AnimationController getLabelAnimator() {
		if (labelAnimator == null) labelAnimator = new AnimationController();
		return labelAnimator;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // Measure
		// 可取到当前父容器推荐的宽和高
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 每个子控件都被调用自己的measure方法指明了自己的宽和高
		this.measureChildren(widthMeasureSpec, heightMeasureSpec);
		this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
	}

	/**
	 * Sets the flag and shows the label or removes it from layout (GONE).
	 */
	public void setFoaltingLabelEnable(boolean enable) {
		this.floatingLabelEnabled = enable;
		if (this.floatingLabelEnabled)
			views.floatingLabel.setVisibility(View.VISIBLE);
		else
			views.floatingLabel.setVisibility(View.GONE);
	}

	/**
	 * 设置悬浮文字类型
	 * 
	 * @param type
	 *            0 关闭 1： 激活时显示 2：始终显示
	 */
	public void setFloatingLabelType(int type) {
		switch (type) {
			case 0:
				floatingLabelEnabled = false;
				floatingLabelAlways = false;
				break;
			case 1:
				floatingLabelEnabled = true;
				floatingLabelAlways = false;
				break;
			case 2:
				floatingLabelEnabled = true;
				floatingLabelAlways = true;
				break;
		}
	}

	/**
	 * 初始化控件元素
	 */
	private void initViews(Context context) {
		// Inflates into this control, so the layout's views become its children. views must be
		// assigned before bindViews, which reads that field when attaching the focus listener.
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.component_edittext_mat, this);
		views = new ViewHolder();
		views.bindViews(views);
		// Lets a tap anywhere on the control reach onClick.
		this.setOnClickListener(this);
	}
	/**
	 * 实现输入的字符串欲转换成格式化的结果
	 * @param s
	 */
	private void applyFormat(Editable s){	
		//如果没有设置格式定义，返回
		if(formatGroups==null||formatGroups.length<=0){
			return;
		}
		String orignString=s.toString();
		
		if(orignString==null||orignString.length()<=0){
			return;
		}
		
		//进行替换
		String replacedString=StringUtils.getFormatString(orignString,formatGroups,formatKeepSeparators);
		
		// Comparing first means a pass over text that is already formatted changes nothing, so
		// repeated calls do not keep rewriting the text.
		if(!orignString.equals(replacedString)){
			views.editText.setText(replacedString);
			
			// Make sure we keep a valid cursor position in the string
			// 设置光标位置
			try {
				// After the text is replaced the cursor goes to the end; a failure here is printed
				// and ignored.
				views.editText.setSelection(views.editText.getText().toString().length());  
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
	}
	
	

	/**
	 * Groups the inflated child views and the prompt and line styling; mat points back to the
	 * enclosing control.
	 */
	public class ViewHolder {
		public final EditTextMat mat = EditTextMat.this;
		public LinearLayout	outer;
		public EditText		editText;
		public View			line;
		public TextView		promptText;
		public ImageView	clearButton;
		public TextView		charCount;
		public TextView		floatingLabel;
		public ImageView	prefixIcon;
		public TextView		prefixText;
		public LinearLayout	prefixLayout;
		public LinearLayout	editContainer;
		public RelativeLayout	bottomLayout;
		public ImageView	promptIcon;
		public ImageView	suffixIconView;

		/**
		 * Private, so only the enclosing control creates the holder.
		 */
		private ViewHolder() {
		}

		/**
		 * 绑定控件
		 */
		private void bindViews(ViewHolder holder) {
			holder.outer = (LinearLayout) findViewById(R.id.ll_outter);
			holder.editText = (EditText) findViewById(R.id.et_text);
			holder.line = findViewById(R.id.v_line);
			holder.promptText = (TextView) findViewById(R.id.tv_info);
			holder.clearButton = (ImageView) findViewById(R.id.iv_del);
			holder.charCount = (TextView) findViewById(R.id.tv_char_num);
			holder.floatingLabel = (TextView) findViewById(R.id.tv_floating_label);
			holder.prefixLayout = (LinearLayout) findViewById(R.id.ll_pre);
			holder.editContainer = (LinearLayout) findViewById(R.id.ll_edit_text);
			holder.prefixText = (TextView) findViewById(R.id.tv_pre);
			holder.prefixIcon = (ImageView) findViewById(R.id.iv_pre);
			holder.bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
			holder.promptIcon = (ImageView) findViewById(R.id.iv_prompt_suffix);
			holder.suffixIconView = (ImageView) findViewById(R.id.iv_suffix);
			// setFilters replaces the whole filter array; a later call to the control's setFilters
			// drops this length filter unless the caller includes it.
			holder.editText.setFilters(new InputFilter[] { new EditTextMatLengthFilter(this) });
			views.editText.setOnFocusChangeListener(new EditTextMatFocusListener(this));
			holder.clearButton.setOnClickListener(new EditTextMatClearClickListener(this));
		}

		public void showErrorPrompt(String text) {
			showErrorPrompt(text, true);
		}

		/**
		 * Turns the line and prompt text to errorColor and makes the prompt visible, with or
		 * without the trailing icon.
		 */
		public void showErrorPrompt(String text, boolean isShowIcon) {
			views.line.setBackgroundColor(errorColor);
			views.promptText.setTextColor(errorColor);
			views.promptText.setVisibility(View.VISIBLE);
			views.promptText.setText(text);
			if (isShowIcon)
				views.promptIcon.setVisibility(View.VISIBLE);
			else
				views.promptIcon.setVisibility(View.GONE);
		}

		public void showNormalPrompt(String text) {
			showNormalPrompt(text, false);
		}

		public void showNormalPrompt(String text, boolean isShowIcon) {
			// The prompt is made INVISIBLE, so the text is stored and its space kept but it is not
			// shown.
			views.promptText.setVisibility(View.INVISIBLE);
			views.line.setBackgroundColor(normalLineColor);
			views.promptText.setTextColor(normalTextColor);
			views.promptText.setText(text);
			if (isShowIcon)
				views.promptIcon.setVisibility(View.VISIBLE);
			else
				views.promptIcon.setVisibility(View.GONE);
		}

		/**
		 * 设置输入的文字
		 * 
		 * @param text
		 */
		public void setInputText(String text) {
			views.editText.setText(text);
		}

		public void setNormalLine() {
			// Unfocused style: a 1 dp line in normalTextColor.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(1));
			views.line.setLayoutParams(params);
			views.line.setBackgroundColor(normalTextColor);
			views.promptText.setTextColor(normalTextColor);
		}

		public void setFocusedLine() {
			views.line.setBackgroundColor(normalLineColor);
			// Focused style: a 2 dp line in normalLineColor.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(2));
			views.line.setLayoutParams(params);
			views.promptText.setTextColor(normalTextColor);
		}

		/**
		 * Prefix text and prefix icon are kept mutually exclusive.
		 */
		public void showPrefix(String text) {
			views.prefixText.setText(text);
			views.prefixText.setVisibility(View.VISIBLE);
			views.prefixIcon.setVisibility(View.GONE);
		}

		public void showPrefixIcon(int resid) {
			views.prefixIcon.setImageResource(resid);
			views.prefixText.setVisibility(View.GONE);
			views.prefixIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *触发清除按钮 
	 */
	public static void onClearButtonChanged(EditTextMat textInputLayout, Editable editable) {
		textInputLayout.updateClearButton(editable);
	}
	/**
	 * 触发悬浮label 
	 */
	public static void onFloatingLabelChanged(EditTextMat textInputLayout,Editable editable){
		textInputLayout.updateFloatingLabel(editable);
	}
	/**
	 * 触发字数提示 
	 */
	public static boolean onCharCountChanged(EditTextMat textInputLayout, Editable editable) {
		return textInputLayout.updateCharCount(editable);
	}
	/**
	 * 触发校验
	 */
	public static boolean onValidationChanged(EditTextMat textInputLayout, Editable editable){
		return textInputLayout.validate(editable);
	}
	/**
	 * 写入格式化信息
	 */
	public static void onFormatChanged(EditTextMat mat,Editable editable){
		mat.applyFormat(editable);
	}

	@Override
	public void onClick(View v) {
		// Focus is only moved into the inner field while the control is focusable.
		if(this.focusable){
			views.editText.requestFocus();
		}
		
	}

	public interface TextWatcherM {

		void afterTextChanged(Editable editable);		
	}

	/**
	 * The Android overload below adds to the inner field, so several of those can coexist.
	 */
	public void addTextChangedListener(TextWatcherM watcher) {
		this.textWatcher=watcher;
	}
	
	public void addTextChangedListener(android.text.TextWatcher watcher) {
		this.views.editText.addTextChangedListener(watcher);
	}

	public void setTextErrorPrompt(String message) {
		views.showErrorPrompt(message);
	}
	
	public void setTextNormalPrompt(String message) {
		views.showNormalPrompt(message);
	}

	public void setText(String text) {
		views.setInputText(text);
		// 设置光标位置
		try {
			// Puts the cursor after the new text; a failure is printed and ignored.
			views.editText.setSelection(views.editText.getText().toString().length());  
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public void setInputType(int type) {
		views.editText.setInputType(type);
	}

	private void enableClearButton() {
		clearButtonEnabled = true;
		
	}

	private void enableCharCount() {
		// Defaults the maximum to 30 only when it is exactly 0; a negative value stays.
		if(maxCharCount==0){
			maxCharCount=30;
		}
		showMaxCharCount = true;		
	}

	private void enableAutoValidation() {
		// Auto validation also keeps the prompt row present.
		bottomPromptAlways = true;
		autoValidate = true;		
	}
	/**
	 * 设置显示类型
	 * @param type
	 */
	public void setType(int type) {
		// Stores the type and switches on its feature groups. Example: TYPE_DELETE_AND_NUM (5)
		// enables the clear button and the counter, with a maximum of 30 if none was set. Nothing
		// is refreshed here; the views change at the next update or, during construction, in
		// applyAttributes.
		this.type = type;
		switch (type) {
			case TYPE_ALL:
				enableClearButton();
				enableCharCount();
				enableAutoValidation();
				break;
			case TYPE_ONLY_DELETE:
				enableClearButton();
				break;
			case TYPE_ONLY_CHAR_NUM:
				enableCharCount();
				break;
			case TYPE_ONLY_BOTTOM_PROMPT:
				enableAutoValidation();
			    break;
			case TYPE_DELETE_AND_NUM:
				enableClearButton();
				enableCharCount();
				break;
			case TYPE_DELETE_AND_BOTTOM_PROMPT:
				enableClearButton();
				enableAutoValidation();
				break;
		}

	}

	public Editable getText() {
		return views.editText.getText();
	}

	public void setImeOptions(int actionSend) {
		views.editText.setImeOptions(actionSend);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener actionListener) {
		views.editText.setOnEditorActionListener(actionListener);
	}

	public void setSelection(int length) {
		views.editText.setSelection(length);
	}

	public void setHint(String careHint) {
		views.editText.setHint(careHint);
	}
	
	public void setHint(int careHint) {
		views.editText.setHint(getResources().getString(careHint));
	}

	@Override
	public void setFocusable(boolean b) {
        // Only the inner field changes; super is not called, so the layout's own focusability
        // stays as it was.
        this.focusable=b;
		views.editText.setFocusable(b);
		views.editText.setClickable(b);
		views.editText.setLongClickable(b);
		views.editText.setEnabled(b);
	}

	public void setFilters(InputFilter[] inputFilters) {
		views.editText.setFilters(inputFilters);
	}

	public void setIconSuffix(int resource_id) {
		views.suffixIconView.setImageResource(resource_id);
	}

	public void setIconSuffixVisible(boolean b) {
		if(b)
		  views.suffixIconView.setVisibility(View.VISIBLE);
		else
		  views.suffixIconView.setVisibility(View.GONE);
	}

	public void setMaxLength(int i) {
		// Only stored; nothing in this class reads it.
		this.maxLength=i;
		
	}

	public void setTextColor(int color) {
		views.editText.setTextColor(color);
	}

	public void selectAll() {
		views.editText.selectAll();
	}

	public EditText getEditText() {
		return views.editText;
	}

	public void setMaxCharactorCount(int maxChar) {
        // The counter text is not refreshed until the next updateCharCount call.
        this.maxCharCount=maxChar;		
	}

	public void setFormatPhoneString() {
		// Groups of 3, 4 and 4 characters, without keeping separators the user typed.
		setFormat(new int[]{3, 4, 4},false);		
	}
	
	/**
	 * 设置分隔符格式
	 * @param formatDefinition
	 * 	定义格式的数组，如：11位分割形式 (3-4-4) {3，4，4}
	 * @param keepSeparators
	 * 	是否保持原分隔符（如空格，-，）字符
	 */
	public void setFormat(int [] formatDefinition,boolean keepSeparators){
        // The array is stored by reference and read on each applyFormat call.
        this.formatGroups=formatDefinition;
        this.formatKeepSeparators=keepSeparators;
	}
}
