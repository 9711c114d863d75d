package com.prilara.android.customcontrol.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * NiceSpinner 下拉列表的adapter基类：列表里不显示当前选中的项(mSelectedIndex)。
 */
public abstract class NiceSpinnerBaseAdapter extends BaseAdapter {
    protected final Context mContext;
    protected int mSelectedIndex;

    public NiceSpinnerBaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(getItem(position).toString());
        return textView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void notifyItemSelected(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    public abstract Object getItemInDataset(int position);
}
