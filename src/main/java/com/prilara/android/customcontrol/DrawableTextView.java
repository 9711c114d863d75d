/*
 * A TextView that shifts the canvas so its left compound drawable and its text are centered
 * together as one block before normal drawing.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableTextView extends TextView {

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获得Drawable对象
        Drawable[] drawables = getCompoundDrawables();
        // Only the left drawable, index 0, is considered; without one, drawing is unchanged.
        if (drawables != null) {
            Drawable drawable = drawables[0];
            if (drawable != null) {
                // 获得文本的宽度
                float textWidth = getPaint().measureText(
                        getText().toString());
                // 获得间距
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                // 获得Drawable的宽度
                drawableWidth = drawable.getIntrinsicWidth();
                // Example: a view 300 wide with text 100 wide, a drawable 24 wide and padding 8
                // gives a body of 132 and a shift of (300 - 132) / 2 = 84 pixels.
                float bodyWidth = textWidth + drawableWidth
                        + drawablePadding;
                // 画布移动
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        // This runs after the translate, so the drawable and the text are both drawn shifted by
        // that offset.
        super.onDraw(canvas);
    }
}
