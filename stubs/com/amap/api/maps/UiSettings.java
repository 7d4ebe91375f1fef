/*
 * Stand-in for the AMap 3D map SDK (UiSettings): the map's control and gesture switches.
 */
package com.amap.api.maps;

/**
 * Only stores the switches; nothing acts on them, unlike the SDK, where they show or hide controls
 * and gestures.
 */
public final class UiSettings {

    private boolean zoomGesturesEnabled = true;
    private boolean scaleControlsEnabled = false;
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled = false;

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
