/*
 * A bar that inflates a single-text layout into itself and lets callers set that text.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;

public class DebugTipBar extends LinearLayout {

    private TextView textView;

    public DebugTipBar(Context context) {
        super(context);
        initView(context);
    }

    public DebugTipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DebugTipBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        // With this as root, inflate attaches the layout and returns this view, so the lookup
        // searches the newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.weiche_single_tv,this);
        textView = (TextView)view.findViewById(R.id.tv_single_weiche);
    }

    public void setText(String text){
        // If the layout had no view with that id, the field is null and setText does nothing.
        if(textView != null) {
            textView.setText(text);
        }
    }

}
