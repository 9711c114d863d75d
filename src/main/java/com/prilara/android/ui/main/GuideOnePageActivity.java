/*
 * Shows a single guide screen where six ball images slide endlessly from the right of the screen
 * to past the left, each with its own speed and delay. onCreate inflates the layout and wires
 * views and listeners in initViews, then builds the six animations. onResume starts those
 * animations every time the screen returns to the foreground, so initAnimations must run before
 * the first onResume. Touches on the root layout and clicks on the start image go to separate
 * listener objects, which receive this activity and can read its gesture detector and caller name
 * through the static accessors. setGuided records the guide as seen, and goHome moves on to
 * RefuelActivity.
 */
package com.prilara.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.refuel.RefuelActivity;

import unnamed.GuideOnePageClickListener;
import unnamed.GuideOnePageGestureListener;
import unnamed.GuideOnePageTouchListener;

public class GuideOnePageActivity extends Activity {

	private ImageView oneBall;
	private ImageView twoBall;
	private ImageView threeBall;
	private ImageView fourBall;
	private ImageView fiveBall;
	private ImageView sixBall; 
	private ImageView guideStart;

	private RelativeLayout onePageLayout;
	/**
	 * Built in initViews around this activity; other classes reach it only through
	 * getGestureDetector.
	 */
	private GestureDetector gestureDetector;;

	private TranslateAnimation oneAnimation;
	private TranslateAnimation twoAnimation;
	private TranslateAnimation threeAnimation;
	private TranslateAnimation fourAnimation;
	private TranslateAnimation fiveAnimation;
	private TranslateAnimation sixAnimation;

	private static final String FIRST_PREF = "first_pref";
	/**
	 * Holds the name the launching screen passed under the CLASSNAME extra. It stays empty when
	 * the intent has no extras, and becomes null when extras exist without that key.
	 */
	private String className="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_one_page);				

		initViews();
		initAnimations();
	}
	
	private void initViews(){
		oneBall=(ImageView) this.findViewById(R.id.one_ball);
		twoBall=(ImageView) this.findViewById(R.id.two_ball);
		threeBall=(ImageView) this.findViewById(R.id.three_ball);
		fourBall=(ImageView) this.findViewById(R.id.four_ball);
		fiveBall=(ImageView) this.findViewById(R.id.five_ball);
		sixBall=(ImageView) this.findViewById(R.id.six_ball);
		guideStart=(ImageView) this.findViewById(R.id.guide_start);
		
		onePageLayout=(RelativeLayout) this.findViewById(R.id.guide_one_page_rl);
		
		gestureDetector = new GestureDetector(GuideOnePageActivity.this,
				new GuideOnePageGestureListener(GuideOnePageActivity.this));
		
		onePageLayout.setOnTouchListener(new GuideOnePageTouchListener(GuideOnePageActivity.this));
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			className = extras.getString("CLASSNAME");
		}
		// The null check covers extras that lack the CLASSNAME key. Coming from AboutActivity
		// hides the start image; any other name, or none, leaves it visible.
		if (className != null) {
			if (className.equals("AboutActivity")) {
				guideStart.setVisibility(View.GONE);
			}
		}
		 guideStart.setOnClickListener(new GuideOnePageClickListener(GuideOnePageActivity.this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each call restarts every ball from its start point. The animation objects come from
		// initAnimations, so onCreate must have run first.
		oneBall.startAnimation(oneAnimation);
		twoBall.startAnimation(twoAnimation);
		threeBall.startAnimation(threeAnimation);
		fourBall.startAnimation(fourAnimation);
		fiveBall.startAnimation(fiveAnimation);
		sixBall.startAnimation(sixAnimation);
	}
		
	/**
	 * ABSOLUTE X values are pixel offsets from each ball's laid-out position. Every ball starts
	 * one screen width to its right and ends its own width plus a margin (100 to 800 px) to its
	 * left, with no vertical motion. For example, on a 1080 px screen a 60 px ball covers 1080 +
	 * 60 + 100 = 1240 px in 20 s under oneAnimation. Repeat count -1 loops forever, RESTART jumps
	 * back to the start instead of reversing, and the start offsets stagger the balls.
	 */
	private void initAnimations(){
		int screenWithPixels=ApplicationContext.getInstance().getScreenWidth();
		oneAnimation = new TranslateAnimation(Animation.ABSOLUTE,  screenWithPixels, Animation.ABSOLUTE, -oneBall.getWidth()-100,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		oneAnimation.setInterpolator(new LinearInterpolator());
		oneAnimation.setRepeatCount(-1);
		oneAnimation.setRepeatMode(Animation.RESTART);
		oneAnimation.setDuration(20000);
		
		twoAnimation = new TranslateAnimation(Animation.ABSOLUTE, screenWithPixels, Animation.ABSOLUTE, -twoBall.getWidth()-100,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		twoAnimation.setInterpolator(new LinearInterpolator());
		twoAnimation.setRepeatCount(-1);
		twoAnimation.setRepeatMode(Animation.RESTART);
		twoAnimation.setDuration(20000);
		twoAnimation.setStartOffset(7000);
		
		threeAnimation = new TranslateAnimation(Animation.ABSOLUTE,screenWithPixels, Animation.ABSOLUTE, -threeBall.getWidth()-300,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		threeAnimation.setInterpolator(new LinearInterpolator());
		threeAnimation.setRepeatCount(-1);
		threeAnimation.setRepeatMode(Animation.RESTART);
		threeAnimation.setDuration(15000);
		threeAnimation.setStartOffset(1000);
		
		fourAnimation = new TranslateAnimation(Animation.ABSOLUTE,screenWithPixels, Animation.ABSOLUTE, -fourBall.getWidth()-400,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		fourAnimation.setInterpolator(new LinearInterpolator());
		fourAnimation.setRepeatCount(-1);
		fourAnimation.setRepeatMode(Animation.RESTART);
		fourAnimation.setDuration(10000);
		fourAnimation.setStartOffset(0);
		
		fiveAnimation = new TranslateAnimation(Animation.ABSOLUTE,screenWithPixels,Animation.ABSOLUTE,-fiveBall.getWidth()-500,
				Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
		fiveAnimation.setInterpolator(new LinearInterpolator());
		fiveAnimation.setRepeatCount(-1);
		fiveAnimation.setRepeatMode(Animation.RESTART);
		fiveAnimation.setDuration(10000);
		fiveAnimation.setStartOffset(8000);
		
		sixAnimation = new TranslateAnimation(Animation.ABSOLUTE,screenWithPixels,Animation.ABSOLUTE,-sixBall.getWidth()-800,
				Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
		sixAnimation.setInterpolator(new LinearInterpolator());
		sixAnimation.setRepeatCount(-1);
		sixAnimation.setRepeatMode(Animation.RESTART);
		sixAnimation.setDuration(8000);
		sixAnimation.setStartOffset(0);
	}
	
	/**
	 * Marks the guide as seen for the current release. The key is the release version name plus
	 * isFirstIn, so a different version name has no stored flag. commit writes synchronously
	 * before returning.
	 */
	public void setGuided() {
		SharedPreferences preferences = getSharedPreferences(FIRST_PREF,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// 存入数据
		editor.putBoolean(ApplicationContext.getInstance().getReleaseVersionName()
				+ "isFirstIn", false);
		// 提交修改
		editor.commit();
	}

	/**
	 * finish removes the guide from the back stack, so Back from RefuelActivity does not come
	 * here.
	 */
	public void goHome() {
		Intent intent;	
		intent = new Intent(GuideOnePageActivity.this, RefuelActivity.class);		
		startActivity(intent);
		finish();
	}
	/**
	 * These static accessors let code outside this class read the private fields of a given
	 * instance.
	 */
	public static String getClassName(GuideOnePageActivity activity) {
		return activity.className;
	}

	public static GestureDetector getGestureDetector(
			GuideOnePageActivity activity) {
		return activity.gestureDetector;
	}
}
