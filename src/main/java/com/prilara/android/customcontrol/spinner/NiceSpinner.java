/*
 * A TextView used as a drop-down selector. Tapping it toggles a PopupWindow, as wide as the view,
 * that holds a ListView fed by the adapter from attachDataSource. The arrow drawable flips with
 * the popup. Item clicks and popup dismissal go to listeners in unnamed, which reach the adapter,
 * selected index, user listeners and touch flag through the static accessors.
 */
package com.prilara.android.customcontrol.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilara.android.R;

import java.util.List;

import unnamed.SpinnerDismissListener;
import unnamed.SpinnerItemClickListener;

/**
 * 点击后在下方弹出列表的下拉选择框；显示当前选中项的文字，右侧箭头随弹出状态翻转。
 */
public class NiceSpinner extends TextView {
    /**
     * Index of the shown item. It is reset to 0 by attachDataSource.
     */
    private int mSelectedIndex;
    private NiceSpinnerBaseAdapter mAdapter;
    private final ListView mListView;
    private final PopupWindow mPopupWindow;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Set before each toggle in onTouchEvent: true when the tap closed the popup, false when it
     * opened it. The dismiss listener reads it via isDismissedByTouch.
     */
    private boolean mDismissedByTouch;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        mListView = new ListView(context);
        mListView.setOnItemClickListener(new SpinnerItemClickListener(this));
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(mListView);
        // Because the popup is outside-touchable and focusable, a touch outside it or the back key
        // dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new SpinnerDismissListener(this));
        setArrowRotated(this, false);
    }

    public static NiceSpinnerBaseAdapter getAdapter(NiceSpinner spinner) {
        return spinner.mAdapter;
    }

    /** 列表里当前选中项所在的位置：之后的行对应数据下标要加1。 */
    public static int getHeaderPosition(NiceSpinner spinner) {
        return spinner.mSelectedIndex;
    }

    public static AdapterView.OnItemClickListener getOnItemClickListener(NiceSpinner spinner) {
        return spinner.mOnItemClickListener;
    }

    public static AdapterView.OnItemSelectedListener getOnItemSelectedListener(NiceSpinner spinner) {
        return spinner.mOnItemSelectedListener;
    }

    public static boolean isDismissedByTouch(NiceSpinner spinner) {
        return spinner.mDismissedByTouch;
    }

    /**
     * The drawable goes on the right only: the up arrow while open, the down arrow otherwise.
     */
    public static void setArrowRotated(NiceSpinner spinner, boolean rotated) {
        spinner.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                rotated ? R.drawable.arrow_gray_up : R.drawable.arrow_gray_down, 0);
    }

    /**
     * Only stores the index; the text and the adapter are left untouched.
     */
    public static void setSelectedIndex(NiceSpinner spinner, int index) {
        spinner.mSelectedIndex = index;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Each call builds a new adapter and shows the first element's toString. An empty list throws
     * IndexOutOfBoundsException, and a null first element throws NullPointerException.
     */
    public <T> void attachDataSource(List<T> dataset) {
        mAdapter = new NiceSpinnerAdapter<T>(getContext(), dataset);
        mSelectedIndex = 0;
        mListView.setAdapter(mAdapter);
        setText(dataset.get(0).toString());
    }

    /** 只改显示，不通知监听器；超出数据范围的下标(如查找失败的 -1)不处理。 */
    public void setSelectedIndex(int position) {
        // Calls made before attachDataSource are ignored, because the adapter is still null.
        if (mAdapter != null && position >= 0 && position <= mAdapter.getCount()) {
            mAdapter.notifyItemSelected(position);
            mSelectedIndex = position;
            setText(mAdapter.getItemInDataset(position).toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an ACTION_UP on an enabled spinner toggles the popup. super still gets every event,
        // so normal click handling runs.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            if (mPopupWindow.isShowing()) {
                mDismissedByTouch = true;
                dismissDropDown();
            } else {
                mDismissedByTouch = false;
                showDropDown();
            }
        }
        return super.onTouchEvent(event);
    }

    public void showDropDown() {
        setArrowRotated(this, true);
        // Uses the measured width, so before the view is measured the popup gets width 0.
        mPopupWindow.setWidth(getMeasuredWidth());
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAsDropDown(this);
    }

    public void dismissDropDown() {
        setArrowRotated(this, false);
        // dismiss also fires the SpinnerDismissListener set in the constructor.
        mPopupWindow.dismiss();
    }
}
