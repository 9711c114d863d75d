/*
 * Map overlay that draws gas stations as price markers and keeps one recommended station drawn on
 * top. Stations live in gasStations, unique by station id, and getOverlayOptions rebuilds every
 * marker option from that list whenever it is called, recycling the icons made for the previous
 * build. A marker click reads the station from the marker's extra Bundle, makes it the recommended
 * station if it differs, redraws through addToMap, and wraps this in the listener's start and
 * finish callbacks. Adding or removing stations and setting the recommended id change state only;
 * nothing is redrawn until getOverlayOptions runs again.
 */
package com.map.baidu.overlay;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.map.baidu.utils.BaiduMapUtils;
import com.prilara.android.R;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.utils.MyDrawUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索沿线推荐加油站的图层
 */
public class SearchRoadCustomGasStationOverlay extends OverlayManager {

    private List<OverlayOptions> overlayOptions;// 显示在地图上的覆盖物集合
    private ArrayList<GasStationBean> gasStations;// 实际的加油站poi点

    private BaiduMap baiduMap;// 对应的地图容器
    /**
     * Icons created in the last getOverlayOptions call, kept so they can be recycled before the
     * next build and in onDestroy.
     */
    private List<BitmapDescriptor> bitmapDescriptors;

    private GasStationOverlayListener overlayListener = null;

    /**
     * Bundle key under which each marker carries its serialized GasStationBean, read back in
     * onMarkerClick.
     */
    private static final String EXTRA_GAS_STATION = "GAS_STATION";// 传递给地图对应点的加油站信息
    /**
     * Id of the recommended station, drawn with the red icon and the highest zIndex; 0 until set.
     */
    private int recGasStationId = 0;

    /**
     * 加油站图层管理接口
     */
    public interface GasStationOverlayListener {

        void onMarkerClickStart(GasStationBean gasStationBean);

        void onMarkerClickFinish(GasStationBean gasStationBean);

    }

    /**
     * The overlay becomes the map's marker click listener only when needHandleRecClickEvent is
     * true; otherwise onMarkerClick runs only if something else calls it.
     */
    public SearchRoadCustomGasStationOverlay(BaiduMap baiduMap,
                                             GasStationOverlayListener listener,
                                             boolean needHandleRecClickEvent) {
        super(baiduMap);
        this.gasStations = new ArrayList<GasStationBean>();
        this.overlayOptions = new ArrayList<OverlayOptions>();
        this.bitmapDescriptors = new ArrayList<BitmapDescriptor>();
        this.baiduMap = baiduMap;
        this.overlayListener = listener;
        if (needHandleRecClickEvent) {
            this.baiduMap.setOnMarkerClickListener(this);
        }
    }

    /**
     * 通用的点击gasstation poi点的响应事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without extra info, or without a station under EXTRA_GAS_STATION, are ignored.
        if (marker.getExtraInfo() == null) {
            return false;
        }
        Bundle bundle = marker.getExtraInfo();
        GasStationBean gasStationBean = (GasStationBean) bundle.get(EXTRA_GAS_STATION);
        if (gasStationBean != null) {
            if (overlayListener != null) {
                overlayListener.onMarkerClickStart(gasStationBean);
            }
            // A redraw happens only when the recommendation changes, so clicking the already
            // recommended station just fires the two callbacks.
            if (recGasStationId != gasStationBean.getStationId()) {
                recGasStationId = gasStationBean.getStationId();
                addToMap();
            }
            if (overlayListener != null) {
                overlayListener.onMarkerClickFinish(gasStationBean);
            }
        }
        // Returns false for every marker, handled or not.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        overlayOptions.clear();// 清空上次所有的图层，重新绘制
        // Icons from the previous build are recycled before new ones are made, so each station has
        // exactly one live descriptor afterwards.
        recycleBitmaps();
        // For ids 3, 7, 9 with recommended id 7 the list ends as 3, 9, 7 with zIndex 0, 1, 2,
        // putting station 7 on top.
        MarkerOptions overlayRec = null; // 先显示不是当前被选中的加油站，然后最上层再显示被选中的加油站
        for (int i = 0; i < gasStations.size(); i++) {// 将所有加油站依次绘制
            GasStationBean gasStation = gasStations.get(i);
            BitmapDescriptor descriptor = getBitmapDescriptor(gasStation);
            bitmapDescriptors.add(descriptor);
            MarkerOptions options = BaiduMapUtils.getMarkerOption(descriptor, gasStation.getGeoPoint().getLatLng());
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_GAS_STATION, gasStation);
            options.extraInfo(bundle);
            if (gasStation.getStationId() != recGasStationId) { // 仅仅加入非推荐点的
                // 所有的非当前选中的加油站
                overlayOptions.add(options);
            } else {// 当前选中的加油站
                overlayRec = options;
            }
        }
        // When no station has the recommended id, the list holds only the non-recommended markers
        // in insertion order.
        if (overlayRec != null) {
            // 最上层是添加被选中的加油站点
            overlayOptions.add(overlayRec);
        }
        // 设置所有覆盖物的显示优先级
        for (int i = 0; i < overlayOptions.size(); i++) {
            ((MarkerOptions) overlayOptions.get(i)).zIndex(i);
        }
        return overlayOptions;
    }

    /**
     * 回收getOverlayOptions过程中所用到的 {@link #bitmapDescriptors} 中的Bitmap
     */
    private void recycleBitmaps() {
        for (int i = 0; i < bitmapDescriptors.size(); i++) {
            bitmapDescriptors.get(i).recycle();
        }
        bitmapDescriptors.clear();
    }

    /**
     * 获取覆盖物图层的真实图标位图
     */
    public BitmapDescriptor getBitmapDescriptor(GasStationBean gasStationBean) {
        // Always two decimals: a price of 5.6 prints "5.60" and 0.5 prints "0.50".
        DecimalFormat format = new DecimalFormat("##0.00");
        String priceStr = format.format(gasStationBean.getPrice());
        Bitmap bitmap = null;
        // The red point marks the recommended station and the green point marks every other one;
        // the badge sources and price are the same for both.
        if (recGasStationId == gasStationBean.getStationId()) {
            bitmap = MyDrawUtil.getGasStationOverlayBitmap(R.drawable.drawable_point_red,
                    gasStationBean.getRecommendSrc(),
                    gasStationBean.getPromotionSrc(),
                    gasStationBean.getFavoriteSrc(),
                    gasStationBean.getGroupOnSrc(),
                    gasStationBean.getInspaySrc(),
                    gasStationBean.getCarDiscountSrc(), priceStr);
        } else {
            bitmap = MyDrawUtil.getGasStationOverlayBitmap(R.drawable.drawable_point_green,
                    gasStationBean.getRecommendSrc(),
                    gasStationBean.getPromotionSrc(),
                    gasStationBean.getFavoriteSrc(),
                    gasStationBean.getGroupOnSrc(),
                    gasStationBean.getInspaySrc(),
                    gasStationBean.getCarDiscountSrc(), priceStr);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Recycles the icons of the last build; call it when the overlay is no longer drawn.
     */
    public void onDestroy() {
        recycleBitmaps();
    }

    /**
     * 添加加油站poi信息到图层中
     */
    public void addGasStation(GasStationBean addedGasStation) {
        // A station with an existing id replaces the old entry and moves to the end of the list,
        // which changes its draw order.
        int index = indexOfGasStation(addedGasStation);
        if (index > -1) {// 已经添加过
            gasStations.remove(index);// 进行替换
        }
        gasStations.add(addedGasStation);
    }

    /**
     * 隐藏指定的加油站
     */
    public boolean removeGasStation(GasStationBean hideStation) {
        if (hideStation != null) {
            int index = indexOfGasStation(hideStation);
            if (index > -1) {
                gasStations.remove(index);
                return true;
            }
        }
        return false;
    }

    /**
     * 清空所有加油站图标
     */
    public void removeAllGasStations() {
        if (gasStations.size() > 0) {
            gasStations.clear();
        }
    }

    /**
     * 返回指定加油站在 <b>gasStations</b> 中对应的下标，不存在时返回-1
     */
    public int indexOfGasStation(GasStationBean isPresent) {
        if (isPresent != null) {
            int index = -1;
            for (int i = 0; i < gasStations.size(); i++) {
                GasStationBean gs = gasStations.get(i);
                if (isPresent.getStationId() == gs.getStationId()) {// 找到同一加油站
                    index = i;
                    break;
                }
            }
            return index;
        }
        return -1;
    }

    /**
     * 设置推荐加油站的ID
     */
    public void setRecGasStationID(int recGasStationId) {
        // Only stores the id; call getOverlayOptions or addToMap to see the new colours and order.
        this.recGasStationId = recGasStationId;
    }

}
