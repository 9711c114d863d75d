/*
 * Shows a list of ProvinceBean entries in an Android list view, one lv_province row per entry with
 * only its display name visible. setProvinceItems swaps in the backing list and requests a redraw,
 * and getCount, getItem and getView all read that same list; getCount reports zero until a list is
 * set. Each row is inflated once and its child views are looked up once into a ViewHolder stored
 * as the view's tag, and recycled rows reuse that holder instead of searching again.
 */
package com.prilara.android.adapters.province;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ProvinceBean;

import java.util.ArrayList;

public class ProvinceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context                context;

    public ProvinceAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private ArrayList<ProvinceBean> items;

    public void setProvinceItems(ArrayList<ProvinceBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id no longer names the same province once the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_province, null);
            initViews(convertView, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the list returns the row without binding it.
        if (items != null && items.size() > position) {
            bindItem(viewHolder, items.get(position));
        }
        return convertView;
    }

    private void bindItem(ViewHolder viewHolder, ProvinceBean bean) {
        viewHolder.nameView.setText(bean.getDisplayName());

        // Calling setVisibility on a missing ll_alpha view throws; the exception is printed and
        // binding carries on.
        try {
            viewHolder.alphaLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View root_view, ViewHolder viewHolder) {
        viewHolder.nameView = (TextView) root_view
                .findViewById(R.id.item_txt_name);
        viewHolder.alphaLayout = (LinearLayout) root_view
                .findViewById(R.id.ll_alpha);
        viewHolder.alphaView = (TextView) root_view
                .findViewById(R.id.item_alpha);

    }

    class ViewHolder {
        public TextView        nameView;
        public TextView        alphaView;
        public LinearLayout    alphaLayout;
    }

    /**
     * Returns the very list given to setProvinceItems, or null if none was set.
     */
    public ArrayList<ProvinceBean> getArrayList() {
        return items;
    }

}
