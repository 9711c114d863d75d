/*
 * Shows a ListAdapter through NiceSpinnerBaseAdapter with the currently selected entry left out:
 * the count is one less than the wrapped adapter's, and positions at or past the inherited
 * mSelectedIndex read one slot further on.
 */
package com.prilara.android.customcontrol.spinner;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * Wraps a {@link ListAdapter} as the original dataset.
 */
public class NiceSpinnerAdapterWrapper extends NiceSpinnerBaseAdapter {

    private final ListAdapter adapter;

    public NiceSpinnerAdapterWrapper(Context context, ListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount() - 1;
    }

    @Override
    public Object getItem(int position) {
        // For example, with mSelectedIndex 2, position 1 reads wrapped item 1 and position 2 reads
        // wrapped item 3.
        return position >= mSelectedIndex ? adapter.getItem(position + 1) : adapter.getItem(position);
    }

    @Override
    public Object getItemInDataset(int position) {
        // Unlike getItem, the raw position is used with no skip for the selected entry.
        return adapter.getItem(position);
    }
}
