/*
 * An EditText that declines every touch while it is not focusable, returning false so the event is
 * not consumed here and goes on to its parent views; a focusable field handles touches as usual.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/*
 * editText的touch事件
 */
public class EditTextOnTouch extends EditText
{
	public EditTextOnTouch(Context context) 
	{
		super(context);
	}

	public EditTextOnTouch(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public EditTextOnTouch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(!isFocusable())
			return false;
		else
			return super.onTouchEvent(event);
	}
	
	
}
