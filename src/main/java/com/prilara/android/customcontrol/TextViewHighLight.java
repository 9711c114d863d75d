/*
 * A TextView that colors chosen substrings, and the capture groups of a regular expression, by
 * rewriting its text as HTML font tags. init reads the color, an optional first substring and the
 * on/off flag from XML attributes by index, then attaches a HighLightTextWatcher. applyHighLight
 * wraps each listed substring and each group of the first regex match and shows the result through
 * Html.fromHtml; with highlighting off the text is still passed through Html.fromHtml, just
 * unwrapped.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prilara.android.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.HighLightTextWatcher;

public class TextViewHighLight extends TextView {
	Context context;
	Pattern pattern;
	private int textColor;
	private int highLightColor;
	private boolean enableHighLight = false;

	ArrayList<CharSequence> highLightTexts = new ArrayList<CharSequence>();

	public TextViewHighLight(Context context) {
		super(context);
		init(context, null);
	}

	public TextViewHighLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TextViewHighLight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TextViewHighLight);
		highLightColor = ta.getColor(1, getResources().getColor(R.color.green_main));
		String highLightStr = ta.getString(2);
		if (highLightStr != null && highLightStr.length() > 0) {
			highLightTexts.add(highLightStr);
		}
		enableHighLight = ta.getBoolean(0, false);
		ta.recycle();

		super.addTextChangedListener(new HighLightTextWatcher(this));
	}

	/**
	 * 开启或关闭高亮显示功能，关闭后可使用<br />
	 * textView.setText(CharSequence, BufferType)
	 */
	public void setEnableHightLight(boolean bl) {
		this.enableHighLight = bl;
	}

	public void setText(CharSequence text, CharSequence... highLightTexts) {
		super.setText(text);
		setHightLightText(highLightTexts);
	}

	public void addHightLightText(CharSequence... texts) {
		for (CharSequence text : texts)
			highLightTexts.add(text);
		// An empty argument makes applyHighLight re-read the current text as a plain string,
		// dropping earlier markup, so listed substrings are wrapped afresh and not twice.
		applyHighLight("");
	}

	public void setHightLightText(CharSequence... highLightTexts) {
		this.highLightTexts.clear();
		addHightLightText(highLightTexts);
	}

	/**
	 * Only empties the list; the shown text keeps its colors until the next apply.
	 */
	public void clearHightLightText() {
		this.highLightTexts.clear();
	}

	public void setTextHighLightRE(String text, String re) {
		setText(text);
		pattern = Pattern.compile(re);
		applyHighLight(text);
	}

	// Accessors used by HighLightTextWatcher in the unnamed package
	public static boolean isHighLightEnabled(TextViewHighLight view) {
		return view.enableHighLight;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}

	/**
	 * 形成高亮字符串并显示
	 * 
	 * @param text
	 * @return
	 */
	private String applyHighLight(String text) {
		if (text == null || text.length() == 0) {
			text = super.getText().toString();
		}

		// 没设置值 或 关闭 都设置为普通字符串，并正常输出
		if (enableHighLight) {

			if (highLightTexts != null && highLightTexts.size() > 0) {
				for (CharSequence chars : highLightTexts) {
					// Every occurrence is replaced: with "20" listed, "price 20" becomes "price
					// <font color='c'>20</font>", c being highLightColor.
					text = text.replace(chars, wrapColor(chars));
				}
			}

			if (pattern != null) {
				Matcher m = pattern.matcher(text);
				// Only the first match is used, but each of its non-null groups is then replaced
				// wherever it occurs in the text.
				if (m.find()) {
					for (int i = 1; i <= m.groupCount(); ++i) {
						String gex = m.group(i);
						if (gex != null)
							text = text.replace(gex, wrapColor(gex));
					}
				}
			}
		}
		setText(Html.fromHtml(text));

		return text;
	}

	private String wrapColor(CharSequence text) {
		return "<font color='" + highLightColor + "'>" + text + "</font>";
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
}
