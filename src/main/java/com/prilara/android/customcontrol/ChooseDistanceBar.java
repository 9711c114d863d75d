/*
 * Draws five equal, kilometre-labelled segments and keeps 1-based state: currentIndex is the
 * segment onDraw highlights, while selectedIndex and distance change only through setDistanceBG
 * and the static setters. Touch, gesture and layout handling sit in listener classes, which reach
 * this state through the static accessors.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

import com.prilara.android.R;
import com.prilara.android.utils.DensityUtils;

import unnamed.ChooseDistanceGestureListener;
import unnamed.ChooseDistanceLayoutListener;
import unnamed.ChooseDistanceLogListener;
import unnamed.ChooseDistanceTouchListener;

/**
 * Bar of five search ranges (1, 3, 5, 10, 20 km). Tapping or dragging moves the highlight, and
 * lifting the finger on a new segment reports its range in metres to the DistanceListener.
 * Segment indexes are 1-based.
 */
public class ChooseDistanceBar extends View {

	public interface DistanceListener {
		void onDistanceChanged(int distance);
	}

	/**
	 * Index i (1-based) maps to DISTANCES[i - 1]. Labels use integer division by 1000, so 3000
	 * prints 3, but 1500 would print as 1.
	 */
	private static final int[] DISTANCES = { 1000, 3000, 5000, 10000, 20000 };

	private int itemWidth;
	private int currentIndex = 1;
	private int selectedIndex = 1;
	private int distance = DISTANCES[0];
	private GestureDetector gestureDetector;
	private DistanceListener distanceListener = new ChooseDistanceLogListener(this);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChooseDistanceBar(Context context) {
		this(context, null);
	}

	public ChooseDistanceBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ChooseDistanceGestureListener(this));
		setOnTouchListener(new ChooseDistanceTouchListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new ChooseDistanceLayoutListener(this));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DensityUtils.dpToPx(14));
	}

	// Accessors used by the listener classes in the unnamed package
	public static int getItemWidth(ChooseDistanceBar bar) { return bar.itemWidth; }
	public static void setItemWidth(ChooseDistanceBar bar, int width) { bar.itemWidth = width; }
	public static int getCurrentIndex(ChooseDistanceBar bar) { return bar.currentIndex; }
	public static int getSelectedIndex(ChooseDistanceBar bar) { return bar.selectedIndex; }
	public static void setSelectedIndex(ChooseDistanceBar bar, int index) { bar.selectedIndex = index; }
	public static int getDistance(ChooseDistanceBar bar) { return bar.distance; }
	public static void setDistance(ChooseDistanceBar bar, int distance) { bar.distance = distance; }
	public static GestureDetector getGestureDetector(ChooseDistanceBar bar) { return bar.gestureDetector; }
	public static DistanceListener getDistanceListener(ChooseDistanceBar bar) { return bar.distanceListener; }

	/**
	 * A finger dragged past either end keeps the first or last segment.
	 */
	public static void setCurrentIndex(ChooseDistanceBar bar, int index) {
		// Clamps to 1..5; for example, index 0 becomes 1 and 7 becomes 5.
		bar.currentIndex = Math.max(1, Math.min(DISTANCES.length, index));
	}

	public static int indexToDistance(ChooseDistanceBar bar, int index) {
		// No bounds check here: index 0 or 6 throws ArrayIndexOutOfBoundsException, so pass a
		// clamped index such as currentIndex.
		return DISTANCES[index - 1];
	}

	public static void updateSelection(ChooseDistanceBar bar, int index) {
		// The index is not used; onDraw reads currentIndex, so set that first.
		bar.invalidate();
	}

	/**
	 * Highlights the segment of the given range in metres; a range not on the bar keeps the
	 * current highlight.
	 */
	public void setDistanceBG(int distance) {
		for (int i = 0; i < DISTANCES.length; i++) {
			if (DISTANCES[i] == distance) {
				// For example, 10000 matches i = 3, giving index 4. No DistanceListener call is
				// made, so a range set from code is not reported back.
				currentIndex = selectedIndex = i + 1;
				this.distance = distance;
				invalidate();
			}
		}
	}

	public void setDistanceListener(DistanceListener listener) {
		distanceListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division: at 503 px wide each segment is 100 px and the last 3 px stay blank.
		int w = getWidth() / DISTANCES.length;
		// ascent is negative, so this centres the text vertically whatever the font size.
		float textY = (getHeight() - paint.ascent() - paint.descent()) / 2;
		for (int i = 0; i < DISTANCES.length; i++) {
			boolean on = i + 1 == currentIndex;
			if (on) {
				paint.setColor(getResources().getColor(R.color.green_main));
				canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
			}
			paint.setColor(getResources().getColor(on ? R.color.white : R.color.deep_gray));
			canvas.drawText(DISTANCES[i] / 1000 + getResources().getString(R.string.unit_kilometer),
					i * w + w / 2, textY, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec. Height asks for 36 dp, which resolveSize caps by an
		// AT_MOST limit or replaces with an EXACTLY size.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				resolveSize(DensityUtils.dpToPx(36), heightMeasureSpec));
	}
}
