/*
 * TextView that always reports focus, so marquee text keeps scrolling while another view holds
 * focus.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 再强制让它返回true：当前控件获得焦点
	 */
	@Override
	public boolean isFocused() {
		// TextView runs its marquee only when focused or selected, so this keeps it running.
		return true;
	}

}
