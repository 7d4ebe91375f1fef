/*
 * Stand-in for the AMap search SDK (LatLonPoint): a latitude/longitude pair.
 */
package com.amap.api.services.core;

/**
 * Has no equals here, unlike AMap's, which compares both coordinates.
 */
public class LatLonPoint {

    private double mLatitude;
    private double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
