/*
 * Wraps a Baidu LatLng and adds integer microdegree coordinates that define equality and hashing.
 * The copy constructor and setGeoPoint build a new LatLng, while the LatLng constructor keeps the
 * given instance.
 */
package com.map.baidu.utils;

import com.baidu.mapapi.model.LatLng;

public class GeoPoint {
    private LatLng latLng;

    public GeoPoint(double latitude, double longitude) {
        latLng = new LatLng(latitude, longitude);
    }

    public GeoPoint(GeoPoint geoPoint) {
        latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
    }

    public GeoPoint(LatLng latLng) {
        this.latLng = latLng;
    }

    public double getLatitude() {
        return latLng.latitude;
    }

    public double getLongitude() {
        return latLng.longitude;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * The int cast truncates toward zero: 39.9087654 gives 39908765 and -0.0000005 gives 0.
     */
    public int getLatitudeE6() {
        return (int) (latLng.latitude * 1E6);
    }

    public int getLongitudeE6() {
        return (int) (latLng.longitude * 1E6);
    }

    @Override
    public int hashCode() {
        // Built from the same truncated values as equals, so equal points always hash alike.
        return 31 * getLatitudeE6() + getLongitudeE6();
    }

    @Override
    public String toString() {
        return "GeoPoint: Latitude: " + getLatitude() + ", Longitude: " + getLongitude();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so a subclass instance is never equal; points that
        // truncate to the same microdegrees are equal even if their doubles differ.
        if (o != null && o.getClass() == this.getClass()) {
            return this.getLatitudeE6() == ((GeoPoint) o).getLatitudeE6()
                    && this.getLongitudeE6() == ((GeoPoint) o).getLongitudeE6();
        } else {
            return false;
        }
    }
}
