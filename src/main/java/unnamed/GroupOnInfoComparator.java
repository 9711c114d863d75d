/*
 * Orders group-buy offers by oil_type, then by price, then by old_price, with both prices parsed
 * from strings as doubles.
 */
package unnamed;

import com.prilara.android.ui.refuel.GasStationDetailActivity;

import java.util.Comparator;

public class GroupOnInfoComparator implements Comparator<GasStationDetailActivity.OilGrouponInfo> {
    final GasStationDetailActivity.GroupOnAdapter adapter;
    final GasStationDetailActivity activity;
    
    public GroupOnInfoComparator(GasStationDetailActivity.GroupOnAdapter adapter, GasStationDetailActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public int compare(GasStationDetailActivity.OilGrouponInfo infoA, GasStationDetailActivity.OilGrouponInfo infoB) {
        return compareGroupons(infoA, infoB);
    }

    public int compareGroupons(GasStationDetailActivity.OilGrouponInfo infoA, GasStationDetailActivity.OilGrouponInfo infoB) {
        int result = 0;
        // For oil_type 92 against 95 the result is -3; for equal types, prices "6.1" against "6.0"
        // give a positive result from Double.compare. A price that is not a number makes
        // parseDouble throw NumberFormatException out of the comparison.
        result = infoA.oil_type - infoB.oil_type;
        if (result == 0) {
            result = Double.compare(Double.parseDouble(infoA.price), Double
                    .parseDouble(infoB.price));
            if (result == 0) {
                result = Double.compare(Double.parseDouble(infoA.old_price), Double
                        .parseDouble(infoB.old_price));
                // Fully equal offers return -1 instead of 0, so a sorted insert never treats two
                // offers as the same entry; compare(a, b) and compare(b, a) then both give -1.
                if (result == 0) {
                    // 要求插入新数据，不能是排序为0
                    return -1;
                }
            } 
        }
        return result;
    }
}
