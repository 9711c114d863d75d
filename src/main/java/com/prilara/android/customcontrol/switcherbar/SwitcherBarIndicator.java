/*
 * Draws a horizontal track with evenly spaced dots and optional icons centered on them, and
 * reports which dot a finger lifted on. Styled attributes fix the geometry and colors at
 * construction. onSizeChanged, or later setItemNum, turns the view size into the dot x positions
 * in itemPositions. onDraw, the hit tests and getItemPosition all read those positions.
 * itemPositions stays null until the first size change, so drawing and touch handling rely on
 * layout having run first.
 */
package com.prilara.android.customcontrol.switcherbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prilara.android.R;

import java.util.ArrayList;
import java.util.List;

public class SwitcherBarIndicator extends View {

	public interface OnItemTouchListener {
		public void onItemTouch(int xOffset, int itemIndex);
	}

	private int margin;// 左边滑动圆点的左边margin
	private int startX, endX;// 两个端点的x坐标
	private int centerY;// 组件的中间点y坐标
	private int selectedTop, selectedBottom;// 长条上边和下边的坐标
	private int unselectedTop, unselectedBottom;// 背景长条上边和下边的坐标
	private int itemSpacing;// 中间点的排列间隔
	private int endCapSize;// 无法达到按钮的大小,必须显示出来的部分， 上下两边的半径、空白端点的半径
	private int barThickness;// 长条的厚度
	private int itemRadius;
	private int selectedColor;
	private int bgColor;
	private int itemCount;
	private Paint bgPaint;
	private Paint selectedPaint;
	private List<Bitmap> unselectedIcons;
	/**
	 * Dot center x coordinates in view pixels, left to right; index i is dot i.
	 */
	private List<Integer> itemPositions;
	private OnItemTouchListener touchListener;

	public SwitcherBarIndicator(Context context) {
		this(context, null);
	}

	public SwitcherBarIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitcherBarIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by their position in the SwitcherBarIndicator styleable; the
		// defaults are 2 items, a 20 px bar, 100 px end caps and 35 px dots.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SwitcherBarIndicator);
		itemCount = typedArray.getInt(0, 2);
		barThickness = typedArray.getDimensionPixelSize(1, 20);
		endCapSize = typedArray.getDimensionPixelSize(2, 100);
		itemRadius = typedArray.getDimensionPixelSize(3, 35);
		selectedColor = typedArray.getColor(4, 0xffcccccc);
		bgColor = typedArray.getColor(5, 0xffffffff);
		typedArray.recycle();
		bgPaint = new Paint();
		selectedPaint = new Paint();
		bgPaint.setColor(bgColor);
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.FILL);

		selectedPaint.setColor(selectedColor);
		selectedPaint.setAntiAlias(true);
		selectedPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Returns the index of the closest dot, the lower index on a tie, or -1 when no dot is nearer
	 * than the measured width.
	 */
	private int nearestItemIndex(int x) {
		int nearestIndex = -1;
		int deltaMin = getMeasuredWidth();
		for (int i = 0; i < itemPositions.size(); i++) {
			int delta = Math.abs(itemPositions.get(i) - x);
			if (delta < deltaMin) {
				deltaMin = delta;
				nearestIndex = i;
			}
		}
		return nearestIndex;
	}

	public int getItemRadius() {
		return itemRadius;
	}

	public int getCenterY() {
		return centerY;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		itemPositions = new ArrayList<Integer>();
		margin = endCapSize;
		centerY = getHeight() / 2;
		startX = margin;
		endX = getWidth() - margin;
		selectedTop = centerY - barThickness / 2;
		selectedBottom = centerY + barThickness / 2;
		unselectedTop = centerY - endCapSize / 2;
		unselectedBottom = centerY + endCapSize / 2;
		// Integer division can leave the middle dots a pixel short while the last dot is pinned to
		// endX; width 700, endCapSize 100 and 3 items give spacing 250 and positions 100, 350 and
		// 600. itemCount must be at least 2 because the spacing is divided by itemCount - 1.
		itemSpacing = (endX - startX) / (itemCount - 1);
		itemPositions.add(startX);
		for (int i = 1; i < itemCount - 1; i++) {
			itemPositions.add(startX + itemSpacing * i);
		}
		itemPositions.add(endX);
	}

	/**
	 * Repeats the onSizeChanged computation so that setItemNum can rebuild positions from the
	 * current size without waiting for a size change.
	 */
	private void layoutItems() {
		itemPositions = new ArrayList<Integer>();
		margin = endCapSize;
		centerY = getHeight() / 2;
		startX = margin;
		endX = getWidth() - margin;
		selectedTop = centerY - barThickness / 2;
		selectedBottom = centerY + barThickness / 2;
		unselectedTop = centerY - endCapSize / 2;
		unselectedBottom = centerY + endCapSize / 2;
		itemSpacing = (endX - startX) / (itemCount - 1);
		itemPositions.add(startX);
		for (int i = 1; i < itemCount - 1; i++) {
			itemPositions.add(startX + itemSpacing * i);
		}
		itemPositions.add(endX);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background rectangle is endCapSize tall and has a circle of that diameter at each
		// end, which gives the track round ends; the thinner bar and the dots are drawn afterwards
		// so they lie on top.
		canvas.drawRect(startX, unselectedTop, endX, unselectedBottom, bgPaint);
		canvas.drawCircle(startX, centerY, endCapSize / 2, bgPaint);
		canvas.drawCircle(endX, centerY, endCapSize / 2, bgPaint);

		canvas.drawRect(startX, selectedTop, endX, selectedBottom, selectedPaint);
		for (int i = 0; i < itemPositions.size(); i++) {
			canvas.drawCircle(itemPositions.get(i), centerY, itemRadius,
					selectedPaint);
		}
		if (unselectedIcons != null) {
			// Icons pair with dots by index and are centered on them; surplus icons or dots
			// without icons are skipped.
			for (int i = 0; i < itemPositions.size()
					&& i < unselectedIcons.size(); i++) {
				Bitmap bitmap = unselectedIcons.get(i);
				canvas.drawBitmap(bitmap,
						itemPositions.get(i) - bitmap.getWidth() / 2, centerY
								- bitmap.getHeight() / 2, null);
			}
		}
	}

	public void setUnselectedIcons(List<Bitmap> unselectedIcons) {
		this.unselectedIcons = unselectedIcons;
		invalidate();
	}

	/**
	 * This overload takes an OnItemTouchListener and does not replace View.setOnTouchListener.
	 */
	public void setOnTouchListener(OnItemTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A lift counts when it is closer than itemRadius + 10 px to a dot; the index is
			// chosen from the view x, while the listener is given the screen x from getRawX.
			if (isTouchOnItem((int) event.getX())) {
				touchListener.onItemTouch((int) event.getRawX(),
						indexOfItemAt((int) event.getX()));
			}
			break;
		}
		super.onTouchEvent(event);
		// Returning true for every event keeps the gesture, so the ACTION_UP that follows
		// ACTION_DOWN reaches this view.
		return true;
	}

	private boolean isTouchOnItem(int x) {
		boolean isTouchOnItem = false;
		for (int i = 0; i < itemPositions.size(); i++) {
			if (Math.abs(itemPositions.get(i) - x) < itemRadius + 10) {
				isTouchOnItem = true;
			}
		}
		return isTouchOnItem;
	}

	private int indexOfItemAt(int x) {
		for (int i = 0; i < itemPositions.size(); i++) {
			if (Math.abs(itemPositions.get(i) - x) < itemRadius) {
				return i;
			}
		}
		// A tap accepted by isTouchOnItem but no closer than itemRadius to any dot maps to the
		// nearest dot.
		return nearestItemIndex(x);
	}

	public int getItemPosition(int index) {
		return itemPositions.get(index);
	}

	public void setItemNum(int num) {
		itemCount = num;
		layoutItems();
		this.requestLayout();
		this.invalidate();
	}

	public int getLatestItemIndex(int x) {
		return nearestItemIndex(x);
	}
}
