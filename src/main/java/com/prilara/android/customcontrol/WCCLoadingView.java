/*
 * Shows a spinning loading icon. Every constructor funnels into the three-argument one, which
 * inflates the icon layout into this view and then spins the icon found there. The animator is
 * kept in a field so the window attach and detach hooks below can reach it.
 */
package com.prilara.android.customcontrol;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.prilara.android.R;

/**
 * 旋转进度条
 */
public class WCCLoadingView extends RelativeLayout {  
  
    private View spinnerView; 
    
    public WCCLoadingView(Context context) {  
        this(context, null);  
    }  
  
    public WCCLoadingView(Context context, AttributeSet attrs) {  
        this(context, attrs, 0);  
    }  
  
    public WCCLoadingView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
      
        inflateLayout(context);  
  
        startSpinning();  
    }  
  
    private void inflateLayout(Context context) {  
        LayoutInflater.from(context).inflate(R.layout.loading_progress_wecar_icon, this);  
        spinnerView = findViewById(R.id.iv_roll_circle_loading);  
    }  
  
    private ObjectAnimator rotateAnimator;

    /**
     * One full turn every 500 ms at constant speed, 720° per second, repeating without end; it
     * starts in the constructor, is cancelled when the view leaves its window and restarts when it returns.
     */
    private void startSpinning() {  
        rotateAnimator = ObjectAnimator.ofFloat(spinnerView, "rotation", 0f, 360f);  
        rotateAnimator.setDuration(500);  
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);  
        rotateAnimator.setInterpolator(new LinearInterpolator());  
        rotateAnimator.start();  
    }  

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach, the animator started in the constructor is already running, so
        // isStarted prevents a second start. After a detach cancel, it restarts from 0°.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before the super call stops the endless animator while the view is out of its
        // window.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
  
  
  
}
