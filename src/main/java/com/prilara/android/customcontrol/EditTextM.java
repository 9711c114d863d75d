/*
 * Wraps an inflated EditText in a LinearLayout along with an underline, a prompt text below it, a
 * clear icon, a character counter and a prefix icon or text, and chooses which of these show from
 * a display type. Each constructor goes through initAttrs, which first inflates the child views
 * and binds them into the ViewHolder, then applies hint, text, gravity, size, prefix and type from
 * the XML attributes. The inner ViewHolder keeps the child views and does the visual work, reading
 * the outer type and maxChar fields. The bound text watcher, length filter and clear listener each
 * receive this holder, and the focus listener receives the outer view. Most public setters forward
 * straight to the inner EditText.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.utils.AttrsUtils;
import com.prilara.android.utils.DensityUtils;

import unnamed.EditTextFocusListener;
import unnamed.EditTextFormatWatcher;
import unnamed.EditTextMInputLengthFilter;
import unnamed.EditTextMClearClickListener;

/**
 * 自定义EditText，用于在输入框显示修改文字以及提示信息.
 */
public class EditTextM extends LinearLayout {

    /**
     * Single watcher slot filled by addTextChangedListener; this class stores it here and does not
     * add it to the inner EditText.
     */
    public TextWatcherM textWatcher;
    TextWatcherM secondaryWatcher;
    public ViewHolder holder;
    Context context;

    /**
     * 状态:1:输入框且有修改文字与提示信息
     */
    public static final int TYPE_ALL = 1;
    /**
     * 状态:2:修改文字(默认)
     */
    public static final int TYPE_ONLY_DELETE = 2;
    /**
     * 状态:3:只显示输入文字长度
     */
    public static final int TYPE_ONLY_CHAR_NUM = 3;
    /**
     * 状态:4:只显示提示信息
     */
    public static final int TYPE_ONLY_BOTTOM_PROMPT = 4;
    /**
     * 状态:5:显示输入文字长度与修改文字
     */
    public static final int TYPE_DELETE_AND_NUM = 5; 
    /**
     * 状态:6:显示修改与提示信息
     */
    public static final int TYPE_DELETE_AND_BOTTOM_PROMPT = 6; 
    /**
     * 非XML模式时使用，如果是XML，则自己布署
     */
    private int type = TYPE_ONLY_DELETE;
    /**
     * 限制最大输入字符数目
     */
    private int maxChar = 30;
    
    private int pendingCount = 0;
    
    /**
     * Set only by setMaxLength and kept apart from maxChar, which is the value the counter shows.
     */
    public int maxLength = 0;
    boolean flagEnabled = false;

    /**
     * Static accessors for the private type and maxChar fields, taking the instance as a
     * parameter.
     */
    public static int getType(EditTextM editTextM) {
        return editTextM.type;
    }

    public static int getMaxChar(EditTextM editTextM) {
        return editTextM.maxChar;
    }

    public EditTextM(Context context) {
        super(context);
        initAttrs(context,null);
    }

    public EditTextM(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }
    
    /**
     * Stores context before initAttrs as well; initView assigns the same field again, so every
     * constructor ends with it set.
     */
    public EditTextM(Context context, AttributeSet attrs,int i) {
    	super(context, attrs, i);
    	this.context = context;
        initAttrs(context, attrs);
    }

    /**
     * initView must run first, because every later step writes into holder views that exist only
     * after inflation and binding. Values come from two sources: MyAttr styled attributes read by
     * index (1 type, 2 maxChar with default 30, 3 prefix image, 5 prefix visibility) and raw
     * attribute strings fetched by name through AttrsUtils.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MyAttr);
        holder.editText.setHint(AttrsUtils.getStringFromSystemAttrs(context, attrs, "hint"));
        holder.editText.setText(AttrsUtils.getStringFromSystemAttrs(context,attrs, "text"));

        // gravity
        String gravity = AttrsUtils.getAttrs(context,attrs, "gravity");
        // Integer.decode accepts decimal or 0x-prefixed hex flag values. A value it cannot parse
        // leaves the default gravity on both views.
        if (gravity != null) {
            try {
                holder.editText.setGravity(Integer.decode(gravity));
                holder.infoText.setGravity(Integer.decode(gravity));
            } catch (NumberFormatException e) {
            }
        }

        // singLine
        String singLine = AttrsUtils.getAttrs(context,attrs, "singleLine");
        if (singLine != null) {
            // Only the exact string "true" turns single-line on; any other value that is present
            // turns it off.
            boolean isSingleLine = singLine.equals("true");
            holder.editText.setSingleLine(isSingleLine);
        }

        // textColorHint
        String textHintColor = AttrsUtils.getAttrs(context, attrs,"textColorHint");
        if (textHintColor!=null && textHintColor.length()>0) {
        	// The raw value is a resource reference such as "@123", so stripping "@" leaves the
        	// numeric id 123 for getColor to resolve.
        	int hintTextColorID = Integer.parseInt(textHintColor.replace("@", ""));
            holder.editText.setHintTextColor(context.getResources().getColor(hintTextColorID));
        }

        // textSize
        String textSizeVal = AttrsUtils.getAttrs(context, attrs,"textSize");
        if (textSizeVal != null) {
            try {
                // A "@id" value is resolved to pixels with getDimension and converted back through
                // DensityUtils.pxToDp, because setTextSize(float) takes scaled units. A literal
                // "16sp" or "16dp" loses its suffix and passes 16. Other units, such as "16px",
                // match neither branch and keep the default size.
                if (textSizeVal.startsWith("@")) {
                    String textSizeId = textSizeVal.replace("@", "");
                    float textSize = context.getResources().getDimension(Integer.parseInt(textSizeId));
                    holder.editText.setTextSize(DensityUtils.pxToDp((int)textSize));
                } else if (textSizeVal.contains("sp") || textSizeVal.contains("dp")) {
                    textSizeVal = textSizeVal.replace("sp", "").replace("dp", "");
                    holder.editText.setTextSize(Float.parseFloat(textSizeVal));
                }
            } catch (NumberFormatException e) {
            }
        }

        // 最多输入字符数目
        maxChar = arr.getInt(2, 30);

        // 前缀文本
        String pre_text = AttrsUtils.getStringFromCustomAttrs(context, attrs, "text_pre");
        if(pre_text!= null && pre_text.length()>0) {
        	holder.showPrefixText(pre_text);
        }
        
        // 前缀图片
        int pre_img = arr.getInt(3, 0);
        // A drawable id of 0 means no prefix image was given, so the prefix views are left as they
        // are.
        if(pre_img != 0) {
        	holder.showPrefixImage(pre_img);
        }
        
        // 前缀图标与文本的可见性
        int pre_Visible = arr.getInt(5, 8);
        // Uses Android's visibility values: 0 is View.VISIBLE and the default 8 is View.GONE. The
        // prefix row is shown only when the attribute is 0; any other value hides it.
        if(pre_Visible == 0) {
        	holder.prefixLayout.setVisibility(View.VISIBLE);
        } else {
        	holder.prefixLayout.setVisibility(View.GONE);
        }
        
        // 设置显示模式
        setType(arr.getInt(1, TYPE_ONLY_DELETE));
        // The display mode was read from index 1 just above, defaulting to TYPE_ONLY_DELETE.
        // recycle comes after every arr read because arr cannot be used once recycled.
        arr.recycle();
        
        // inputType
        String inputType = AttrsUtils.getAttrs(context, attrs,"inputType");
        // inputType is read by name rather than from arr, so it can run after recycle. An
        // unparsable value keeps the EditText's current input type.
        if (inputType != null) {
            try {
            	holder.editText.setInputType(Integer.decode(inputType));
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Inflates component_edittext with this view as the parent, then binds the children. holder
     * must be assigned before bindViews because ViewHolder methods reach the views through the
     * outer holder field.
     */
    private void initView(Context context) {
    	this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_edittext, this);
        holder = new ViewHolder();
        holder.bindViews(holder);
        holder.editText.setOnFocusChangeListener(new EditTextFocusListener(this));
    }
    
    /**
     * 文本输入完成以后，可以实时对其进行修改，比如正则校验
     */
    public void addTextChangedListener(TextWatcherM textWatcherM) {
        // Replaces any earlier watcher, since only one is kept.
        this.textWatcher = textWatcherM;
    }

    /**
     * 设置错误提示信息
     */
    public void setTextErrorPrompt(String text) {
        holder.showError(text);
    }
    
    /**
     * 设置普通提示信息
     */
    public void setTextNormalPrompt(String text) {
        holder.showNormal(text);
    }
    
    public void setTextNormalPrompt(String text, int colorId) {
        holder.showNormalWithColor(text, colorId);
    }

    /**
     * The holder call refreshes the current mode's indicators before it sets the text, and the
     * cursor is then moved to the end. Any exception from setSelection is printed and ignored.
     */
    public void setText(String text) {
        holder.setText(text);
        try{
        	holder.editText.setSelection(holder.editText.getText().toString().length());
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }
    
    public void setInputType(int type) {
    	holder.editText.setInputType(type);
    }
    
    /**
     * The field is stored before holder.setType because applyTypeFlags reads the field, not a parameter.
     */
    public void setType(int type) {
        this.type = type;
    	holder.setType(type);
    }

    public Editable getText() {
    	return holder.editText.getText();
    }
    
    public void setImeOptions(int imeOptions){
    	holder.editText.setImeOptions(imeOptions);
    }
    
    public void setOnEditorActionListener(TextView.OnEditorActionListener l){
    	holder.editText.setOnEditorActionListener(l);
    }
    
    public void setSelection(int index){
    	holder.editText.setSelection(index);
    }
    
    public void setHint(String text){
    	holder.editText.setHint(text);
    }
    public void setHint(int id){
    	holder.editText.setHint(getResources().getString(id));
    }
    
    /**
     * Forwards only to the inner EditText and does not call super, so this layout's own focusable
     * flag is left as it was.
     */
    @Override
    public void setFocusable(boolean focusable) {
    	holder.editText.setFocusable(focusable);
    }
    
    /**
     * setFilters replaces the whole array, so this drops the EditTextMInputLengthFilter installed
     * in bindViews unless the caller includes it.
     */
    public void setFilters(InputFilter[] inputFilter)
    {
    	holder.editText.setFilters(inputFilter);
    }
    
    /**
     * Only records the value; nothing in this class applies it to the inner EditText.
     */
    public void setMaxLength(int iMaxLen){
    	maxLength = iMaxLen;
    }
    
    public void setTextColor(int textColor){
    	holder.editText.setTextColor(textColor);
    }

    public void selectAll(){
    	holder.editText.selectAll();
    }
    
    public EditText getEditText() {
    	return holder.editText;
    }

    /**
     * The "/max" label changes only the next time updateCharCount runs.
     */
    public void setMaxChar(int maxChar) {
        this.maxChar = maxChar;
    }

    /**
     * Callback type held in textWatcher; it declares only afterTextChanged.
     */
    public interface TextWatcherM {
        public void afterTextChanged(Editable s);
    }
    
    public void setFormatPhoneString(){
    	// Groups of 3, 4 and 4 characters, 11 in total, with formatFlag false.
    	setFormat(new int[]{3,4,4}, false);
    }
    
    /**
     * Public format settings stored by setFormat; within this class they are only written.
     */
    public int[] formatGroups = null;
    public boolean formatFlag = false;
 
    public void setFormat(int[] gs, boolean flag){
    	formatGroups = gs;
    	formatFlag = flag;
    }
    
    /**
     * Inner class tied to one EditTextM that holds its child views and does every display update.
     * Its methods mostly reach the views through the outer holder field rather than this; the two
     * are the same object once initView has assigned the field.
     */
    public class ViewHolder {
        public final EditTextM outer = EditTextM.this;
        public EditText editText;
        public View lineView;
        public TextView infoText;
        public ImageView deleteIcon;
        public TextView charNumText;
        public TextView charNumMaxText;
        public LinearLayout charNumLayout;
        public LinearLayout prefixLayout;
        public TextView prefixText;
        public ImageView prefixIcon;

        private ViewHolder() {
        }

        /**
         * Re-applies the indicators for the outer view's current type through applyTypeFlags.
         */
        public static void refresh(ViewHolder holder) {
            holder.applyTypeFlags();
        }

        /**
         * Called once from initView with the same holder as its argument. The text watcher, the
         * single-entry input filter and the clear click listener each receive this holder.
         */
        private void bindViews(ViewHolder holder) {
        	holder.editText = (EditText) EditTextM.this.findViewById(R.id.et_text);
        	holder.lineView = EditTextM.this.findViewById(R.id.v_line);
        	holder.infoText = (TextView) EditTextM.this.findViewById(R.id.tv_info);
        	holder.deleteIcon = (ImageView) EditTextM.this.findViewById(R.id.iv_del);
            holder.charNumText = (TextView) EditTextM.this.findViewById(R.id.tv_char_num);
            holder.charNumMaxText = (TextView) EditTextM.this.findViewById(R.id.tv_char_num_max);
            holder.charNumLayout = (LinearLayout) EditTextM.this.findViewById(R.id.LL_char_num);
            holder.prefixLayout = (LinearLayout) EditTextM.this.findViewById(R.id.ll_pre);
            holder.prefixText = (TextView) EditTextM.this.findViewById(R.id.tv_pre);
            holder.prefixIcon = (ImageView) EditTextM.this.findViewById(R.id.iv_pre);
            holder.editText.addTextChangedListener(new EditTextFormatWatcher(holder));
            
            holder.editText.setFilters(new InputFilter[] { new EditTextMInputLengthFilter(holder)});
            holder.deleteIcon.setOnClickListener(new EditTextMClearClickListener(holder));
        }

		/*
		 * 设置错误提示信息
		 */
		public void showError(String text) {
			// Shows the prompt with a red underline and red text. The line stays red until another
			// method recolors it.
			holder.lineView.setBackgroundColor(getResources()
					.getColor(R.color.red_main));
			holder.infoText.setTextColor(getResources().getColor(
					R.color.red_main));
			holder.infoText.setVisibility(VISIBLE);
			holder.infoText.setText(text);
		}

		/*
		 * 设置正常提示信息
		 */
		private void showNormal(String text) {
			// Makes the prompt visible, with a green line and deep-gray text.
			holder.infoText.setVisibility(VISIBLE);
			holder.lineView.setBackgroundColor(getResources().getColor(
					R.color.green_main));
			holder.infoText.setTextColor(getResources().getColor(
					R.color.deep_gray));
			holder.infoText.setText(text);
		}
		
		/*
		 * 设置正常提示信息
		 */
		private void showNormalWithColor(String text, int colorId) {
			holder.infoText.setVisibility(VISIBLE);
			// Starts at deep gray and falls back to it when colorId is not a color resource, so a
			// bad id still shows the prompt.
			int txtColor = getResources().getColor(R.color.deep_gray);
			try{
				txtColor = getResources().getColor(colorId);
			}catch(Resources.NotFoundException e){
				txtColor = getResources().getColor(R.color.deep_gray);
			}
			
			holder.lineView.setBackgroundColor(getResources().getColor(
					R.color.green_main));
			holder.infoText.setTextColor(txtColor);
			holder.infoText.setText(text);
		}

        /**
         * 显示粗焦点线
         */
        public void showFocusLine() {
            holder.lineView.setBackgroundColor(getResources().getColor(R.color.green_main));
            // Sets the line to 2 dp tall and full width. Replacing the layout params discards any
            // margins or weight the line had from the layout file.
            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtils.dpToPx(2));
            holder.lineView.setLayoutParams(lp);
            holder.infoText.setTextColor(getResources().getColor(R.color.deep_gray));
        }
        
        public void setText(String text) {
            // applyTypeFlags runs before setText, so at this point it reads the previous content.
            applyTypeFlags();
            holder.editText.setText(text);
        }

        /**
         * 输入框是否有文字有则显示清除按钮
         */
        private void updateDeleteVisibility() {
            // Shows the clear icon only when the field holds at least one character.
            String text = holder.editText.getText().toString();
            if(text != null && text.length() > 0) {
            	holder.deleteIcon.setVisibility(VISIBLE);
            } else {
            	holder.deleteIcon.setVisibility(GONE);
            }
        }

        /**
         * 是否显示文字的长度
         */
        private void updateCharCount() {
            // For "hello" with maxChar 30, the counter reads "5" and "/30".
            String text = holder.editText.getText().toString();
            if(text  == null || text.length() < 0) {
            	holder.charNumText.setText("0");
            	holder.charNumMaxText.setText("/" + maxChar);
            } else {
            	holder.charNumText.setText(""+text.length());
            	holder.charNumMaxText.setText("/" + maxChar);
            }
        }
        
        private void updateFocusState() {
            // The line is green while the inner EditText has focus and semi-transparent otherwise.
            // The prompt is then emptied, which also wipes any message set by showError or
            // showNormal.
            if(editText.isFocused()) {
                holder.lineView.setBackgroundColor(getResources().getColor(R.color.green_main));
            } else {
                holder.lineView.setBackgroundColor(getResources().getColor(R.color.transparent_semi_ts));
            }

            holder.infoText.setTextColor(getResources().getColor(R.color.deep_gray));
            holder.infoText.setVisibility(VISIBLE);
            holder.infoText.setText("");
        }

		private void applyTypeFlags() {
			// Refreshes only the indicators the current mode shows, reading the outer type field
			// rather than a parameter; an unknown type changes nothing.
			if (type == TYPE_ALL) {
				updateDeleteVisibility();
				updateCharCount();
				updateFocusState();

			} else if (type == TYPE_ONLY_DELETE) {
				updateDeleteVisibility();
			} else if (type == TYPE_ONLY_CHAR_NUM) {
				updateCharCount();
			} else if (type == TYPE_ONLY_BOTTOM_PROMPT) {
				updateFocusState();
			} else if (type == TYPE_DELETE_AND_NUM) {
				updateDeleteVisibility();
				updateCharCount();
			} else if (type == TYPE_DELETE_AND_BOTTOM_PROMPT) {
				updateDeleteVisibility();
				updateFocusState();
			}
		}

        public void resetLine() {
            // Undoes showFocusLine: the line returns to 1 dp, and both the line and the prompt
            // become semi-transparent.
            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtils.dpToPx(1));
            holder.lineView.setLayoutParams(lp);
            holder.lineView.setBackgroundColor(getResources().getColor(R.color.transparent_semi_ts));
            holder.infoText.setTextColor(getResources().getColor(R.color.transparent_semi_ts));
        }

        /**
         * Sets which indicators are shown for the given mode, using the parameter rather than the
         * outer field. TYPE_DELETE_AND_BOTTOM_PROMPT leaves the prompt to updateFocusState, which
         * makes it visible. An unknown type changes nothing.
         */
        public void setType(int type) {
            if(type == TYPE_ALL) {
                updateDeleteVisibility();
                holder.charNumLayout.setVisibility(View.VISIBLE);
                holder.infoText.setVisibility(View.VISIBLE);
            } else if(type == TYPE_ONLY_DELETE) {
            	updateDeleteVisibility();
                holder.charNumLayout.setVisibility(View.GONE);
                holder.infoText.setVisibility(View.GONE);
            } else if(type == TYPE_ONLY_CHAR_NUM) {
            	holder.deleteIcon.setVisibility(View.GONE);
                holder.infoText.setVisibility(View.GONE);
                holder.charNumLayout.setVisibility(View.VISIBLE);
                updateCharCount();
            } else if(type == TYPE_ONLY_BOTTOM_PROMPT) {
            	holder.deleteIcon.setVisibility(View.GONE);
                holder.charNumLayout.setVisibility(View.GONE);
                holder.infoText.setVisibility(View.VISIBLE);
            } else if(type == TYPE_DELETE_AND_NUM) {
            	updateDeleteVisibility();
                holder.charNumLayout.setVisibility(View.VISIBLE);
                holder.infoText.setVisibility(View.GONE);
            } else if(type == TYPE_DELETE_AND_BOTTOM_PROMPT) {
            	updateDeleteVisibility();
                updateFocusState();
                holder.charNumLayout.setVisibility(View.GONE);
            }
        }
        
        /**
         * 设置前缀文本，默认显示文本，与图片隐藏
         */
        public void showPrefixText(String text) {
        	// Text and icon prefixes exclude each other, so showing one hides the other. The
        	// visibility of prefixLayout itself is set separately.
        	holder.prefixText.setText(text);
        	holder.prefixText.setVisibility(View.VISIBLE);
        	holder.prefixIcon.setVisibility(View.GONE);
        }
        
        /**
         * 设置前缀图片，默认显示图片,，文本隐藏
         */
        public void showPrefixImage(int resId) {
        	holder.prefixIcon.setImageResource(resId);
        	holder.prefixText.setVisibility(View.GONE);
        	holder.prefixIcon.setVisibility(View.VISIBLE);
        }
    }
    
}
