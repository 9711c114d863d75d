package com.prilara.android.customcontrol.spinner;

import android.content.Context;

import java.util.List;

/**
 * Implementation of {@link NiceSpinnerBaseAdapter} that takes a list of elements as a datasource.
 *
 * @param <T> the type of dataset.
 */
public class NiceSpinnerAdapter<T> extends NiceSpinnerBaseAdapter {

    private final List<T> items;

    public NiceSpinnerAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // One fewer than the dataset, because the entry at mSelectedIndex is left out of the list.
        return items.size() - 1;
    }

    @Override
    public T getItem(int position) {
        // Positions at or past mSelectedIndex shift by one. Example: items A,B,C with
        // mSelectedIndex 1 give position 0 -> A and 1 -> C.
        return position >= mSelectedIndex ? items.get(position + 1) : items.get(position);
    }

    @Override
    public T getItemInDataset(int position) {
        return items.get(position);
    }
}
