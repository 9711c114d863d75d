/*
 * A RelativeLayout that inflates an indicator strip, a draggable IconImageView and a spacer view,
 * and moves the icon over the indicator position of a chosen item. Touches on the indicator and
 * drag releases on the icon go to listener objects built with this bar. Those objects reach its
 * private fields and actions through the public static accessors. setSelectedIconIndex animates
 * the icon toward the indicator's position for that index, schedules an icon change 100 ms later
 * when selectedIconResources is set, and then notifies the OnItemSelectedListener.
 */
package com.prilara.android.customcontrol.switcherbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilara.android.R;

import java.util.List;

import unnamed.SwitcherBarIconUpdater;
import unnamed.SwitcherBarItemTouchListener;
import unnamed.SwitcherBarLayoutUpdater;
import unnamed.SwitcherBarMoveFinishedListener;

public class SwitcherBar extends RelativeLayout {

    private SwitcherBarIndicator indicator;
    private IconImageView icon;
    private OnItemSelectedListener itemSelectedListener;
    private List<Bitmap> selectedIcons;
    private List<Integer> selectedIconResources;
    private View weightView;

    // Accessors used by the listener classes
    public static SwitcherBarIndicator getIndicator(SwitcherBar bar) {
        return bar.indicator;
    }

    /**
     * x is a center position in parent coordinates, and the icon is stepped until its center would
     * sit there.
     */
    public static void startIconAnimation(SwitcherBar bar, int x) {
        bar.animateIconTo(x);
    }

    /**
     * Returns the stored list itself, or null if setmSelectedIconsResource was never called.
     */
    public static List getSelectedIconResources(SwitcherBar bar) {
        return bar.selectedIconResources;
    }

    public static void schedulePostSelectIndex(SwitcherBar bar, int iconResId) {
        bar.postSelectIndex(iconResId);
    }

    public static OnItemSelectedListener getItemSelectedListener(SwitcherBar bar) {
        return bar.itemSelectedListener;
    }

    public static void applyIconOffset(SwitcherBar bar, int targetX) {
        // Unlike startIconAnimation, the icon moves in a single layout change.
        bar.moveIconImmediately(targetX);
    }

    public static IconImageView getIcon(SwitcherBar bar) {
        return bar.icon;
    }

    public SwitcherBar(Context context) {
        this(context, null);
    }

    public SwitcherBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitcherBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then added as a child of this bar.
        View switcher = LayoutInflater.from(getContext()).inflate(R.layout.switcher_bar_custom, null);
        indicator = (SwitcherBarIndicator) switcher.findViewById(R.id.custom_switcher_bar_indicator);
        icon = (IconImageView) switcher.findViewById(R.id.custom_iv_icon);
        weightView = switcher.findViewById(R.id.view_weight);
        // Indicator touches and icon drag releases are handed to listener objects that hold this
        // bar.
        indicator.setOnTouchListener(new SwitcherBarItemTouchListener(this));
        icon.setOnImgMoveFinishedListener(new SwitcherBarMoveFinishedListener(this));
        addView(switcher);
    }

    public void setUnselectedIcons(List<Bitmap> icons) {
        indicator.setUnselectedIcons(icons);
    }

    public void setSelectedIcons(List<Bitmap> selectedIcons) {
        this.selectedIcons = selectedIcons;
    }

    public void setmSelectedIconsResource(List<Integer> selectedIconResources) {
        this.selectedIconResources = selectedIconResources;
    }

    private void animateIconTo(int x) {
        // Turns the target center into a signed offset from the icon's current center. For
        // example, x 250 with a center of 100 gives 150.
        int targetX = (int) (x - getIconCenterX());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        int lengthToBeMove = Math.abs(targetX);
        // For each of the |targetX| steps, leftMargin moves one pixel toward the target on the
        // shared params object, and a SwitcherBarLayoutUpdater is posted 1 ms later. A targetX of
        // 0 posts nothing.
        for (int i = 0; i < lengthToBeMove; i++) {
            if (targetX > 0) {
                params.leftMargin++;
            } else {
                params.leftMargin--;
            }
            icon.postDelayed(new SwitcherBarLayoutUpdater(this, params), 1);
        }
    }

    private void moveIconImmediately(int targetX) {
        // Uses the same offset as animateIconTo but adds it to leftMargin at once. For example,
        // 250 with an icon center of 100 adds 150.
        targetX = (int) (targetX - getIconCenterX());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        params.leftMargin += targetX;
        icon.setLayoutParams(params);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private float getIconCenterX() {
        // Before layout, left and right are both 0, so the center falls back to half the layout
        // width. For example, a width of 80 gives 40.
        float centerX = (icon.getLeft() + icon.getRight()) / 2;
        if (0 == centerX) {
            centerX = icon.getLayoutParams().width / 2;
        }
        return centerX;
    }

    public void setSwitcherItemNum(int num) {
        // Exactly two items shows the spacer view. Any other count hides it.
        if (2 == num) {
            weightView.setVisibility(VISIBLE);
        } else {
            weightView.setVisibility(GONE);
        }
        indicator.setItemNum(num);
    }

    public void showSelectedIcon() {
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
    }

    public void dismissSelectedIcon() {
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }

    public void setSelectedIconIndex(int selectedIconIndex) {
        if (indicator != null) {
            // The indicator's getItemPosition result is used as the target center X for the icon.
            animateIconTo(indicator.getItemPosition(selectedIconIndex));
            if (selectedIconResources != null) {
                // selectedIconIndex must lie within selectedIconResources, or get throws.
                postSelectIndex(selectedIconResources.get(selectedIconIndex));
            }
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(selectedIconIndex);
            }
        }
    }

    private void postSelectIndex(final int iconResId) {
        // Runs after 100 ms, once the icon move has been posted.
        icon.postDelayed(new SwitcherBarIconUpdater(this, iconResId), 100);
    }

    private void setIconBitmap(Bitmap bmp) {
        icon.changeIconImage(bmp);
    }
}
