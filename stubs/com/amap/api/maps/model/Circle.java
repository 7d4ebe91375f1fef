/*
 * Stand-in for the AMap 3D map SDK (Circle): a circle on an AMap; remove() takes it off.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Circle {

    private final AMap mMap;
    private final LatLng mCenter;
    private final double mRadius;

    public Circle(AMap map, CircleOptions options) {
        mMap = map;
        mCenter = options.center;
        mRadius = options.radius;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
