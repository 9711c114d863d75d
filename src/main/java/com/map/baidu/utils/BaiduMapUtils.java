/*
 * Static helpers over a BaiduMap: fitting the view to a set of points, mirroring a point to
 * recentre, moving, zooming, rotating and toggling traffic, plus distance and marker helpers.
 * Methods named with "animate" or "Smooth" animate the change; the rest apply it at once.
 */
package com.map.baidu.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class BaiduMapUtils {


    /**
     * 根据多个点，自动设置乐缩放比例，使得所有的点都在地图显示范围中
     */
    public static void zoomToSpan(BaiduMap map, List<LatLng> points) {
        // An empty list leaves the map unchanged.
        if (map == null || points.size() <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // The view fits the bounding box of all the points in one step.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    public static void zoomToSpanSmooth(BaiduMap map, List<LatLng> points) {
        if (map == null || points.size() <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 根据A点,并设定缩放范围后，以A点为对称点，新建B点固定在the other corner，然后更新地图
     */
    public static void ZoomToSpan(BaiduMap map, LatLng clickLatLng, LatLng recenterLatLng) {
        if (map == null) {
            return;
        }
        // Reflects recenterLatLng through clickLatLng, so the click point becomes the centre of
        // the bounds: click (30, 120) with recenter (31, 121) gives (29, 119).
        LatLng anotherLatLng = new LatLng(2 * clickLatLng.latitude
                - recenterLatLng.latitude, 2 * clickLatLng.longitude
                - recenterLatLng.longitude);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(recenterLatLng);
        builder.include(anotherLatLng);
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder
                .build()));
    }

    public static double getDistance(LatLng latlng1, LatLng latlng2) {
        return DistanceUtil.getDistance(latlng1, latlng2);
    }

    public static MarkerOptions getMarkerOption(BitmapDescriptor descriptor, LatLng latLng) {
        return new MarkerOptions().position(latLng).icon(descriptor);
    }

    /**
     * 放大地图
     */
    public static void zoomIn(BaiduMap map) {
        map.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    /**
     * 缩小地图
     */
    public static void zoomOut(BaiduMap map) {
        map.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /**
     * 设置是否开启交通图层
     */
    public static void setTraffic(BaiduMap map, boolean traffic) {
        map.setTrafficEnabled(traffic);
    }

    public static GeoPoint getMapCenter(BaiduMap map) {
        return new GeoPoint(map.getMapStatus().target);
    }

    public static void setRotation(BaiduMap map, float rotation) {
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().rotate(rotation).build()));
    }

    public static void animateTo(BaiduMap map, LatLng latLng) {
        // The move animates over 500 milliseconds.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng), 500);// 移动地图到属性值指定的地点
    }

    public static void moveToRightNow(BaiduMap map, LatLng latLng) {
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    public static void zoomTo(BaiduMap map, float zoomLevel) {
        // 设置缩放级别
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
    }

}
