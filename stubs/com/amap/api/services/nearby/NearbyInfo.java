/*
 * Stand-in for the AMap search SDK (NearbyInfo): a user a nearby search found (the stand-in finds none).
 */
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class NearbyInfo {

    private String mUserID;
    private LatLonPoint mPoint;
    private long mTimeStamp;
    private int mDistance;
    private int mDrivingDistance;

    public String getUserID() {
        return mUserID;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getDrivingDistance() {
        return mDrivingDistance;
    }
}
