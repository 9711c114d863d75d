/*
 * A plain View holding an anti-aliased black stroke Paint that its only constructor sets up;
 * onDraw saves the canvas state and draws nothing.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class MagnifierView extends View {

    private Paint paint = new Paint();
    private Rect bounds;

    public MagnifierView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.save();
    }
}
