/*
 * Stand-in for the AMap 3D map SDK (CameraUpdateFactory): camera changes by zoom, centre, full
 * position or a box to fit (zoom chosen from the box span and the map view size, 256 px tiles).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
                int usableW = Math.max(w - 2 * padding, 1);
                int usableH = Math.max(h - 2 * padding, 1);
                float zoom = MAX_ZOOM;
                if (w > 0 && h > 0 && (lngSpan > 0 || latSpan > 0)) {
                    double zx = lngSpan > 0 ? log2(360.0 * usableW / (256.0 * lngSpan)) : MAX_ZOOM;
                    // Latitude is fitted linearly, 180 degrees over one 256 px tile, not on the
                    // Mercator projection the SDK uses, so the zoom chosen for a box far from the
                    // equator can differ from the SDK's.
                    double zy = latSpan > 0 ? log2(180.0 * usableH / (256.0 * latSpan)) : MAX_ZOOM;
                    zoom = (float) Math.min(zx, zy);
                }
                return new CameraPosition(center, clampZoom(zoom), c.tilt, c.bearing);
            }
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
