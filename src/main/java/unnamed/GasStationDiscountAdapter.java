/*
 * List adapter that shows a station's discounts from a JSONArray of objects. Each row has an icon
 * chosen by the integer disc_type and text taken from desc. Rows reuse the activity's
 * ImageTextPair as a view holder, created once per inflated row and kept in the view's tag. The
 * array reference is held as given, so later changes to it appear on the next getCount or getView,
 * and item ids are simply positions.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.utils.SafeJSONObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GasStationDiscountAdapter extends BaseAdapter {
    final JSONArray items;
    final GasStationDetailActivity activity;

    public GasStationDiscountAdapter(GasStationDetailActivity activity,
            JSONArray items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Object getItem(int pos) {
        return getItemObject(pos);
    }

    @Override
    public int getCount() {
        return items.length();
    }

    /**
     * Prints the stack trace and returns null when the array holds no value at pos.
     */
    public JSONObject getItemObject(int pos) {
        try {
            return (JSONObject) items.get(pos);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        GasStationDetailActivity.ImageTextPair holder;
        JSONObject obj = getItemObject(pos);

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.component_gas_station_detail_activity, parent,
                    false);
            // ImageTextPair is an inner class of the activity, so it is created through the
            // activity instance; keeping it in the tag lets recycled rows skip the findViewById
            // lookups.
            holder = activity.new ImageTextPair();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.text = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (GasStationDetailActivity.ImageTextPair) convertView.getTag();
        }

        // 按优惠类型显示图标
        switch (SafeJSONObject.getInt(obj, "disc_type", 0)) {
        case 1:
            holder.image.setImageResource(R.drawable.ic_activity);
            break;
        case 2:
            holder.image.setImageResource(R.drawable.ic_car);
            break;
        case 3:
            holder.image.setImageResource(R.drawable.ic_teambuying);
            break;
            case 4:
            holder.image.setImageResource(R.drawable.ic_scancode);
            break;
            case 5:
            holder.image.setImageResource(R.drawable.ic_nightdiscount);
            break;
        // Any disc_type outside 1 to 5, including the fallback 0 used when the key is missing,
        // clears the icon so a recycled row does not keep the previous row's image.
        default:
            holder.image.setImageDrawable(null);
            break;
        }
        // desc falls back to an empty string, so a recycled row shows no leftover text when the
        // key is missing.
        holder.text.setText(SafeJSONObject.getString(obj, "desc", ""));
        return convertView;
    }
}
