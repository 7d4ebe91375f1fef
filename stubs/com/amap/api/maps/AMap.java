/*
 * Stand-in for the AMap 3D map SDK (AMap): the map state behind a MapView, with no tiles drawn.
 * It keeps the camera, markers and circles; camera moves call the camera listener; with
 * my-location on, it takes locations from the LocationSource (or, without one, from the AMap
 * location stand-in, com.amap.api.location.AMapLocationClient), reports them to the
 * my-location listener and, for LOCATION_TYPE_LOCATE/FOLLOW, centres the camera on them.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn, so invalidate() calls only ask the view to redraw. Touch input is replaced by
 * the perform* methods, which the SDK does not have, and they call the listeners directly on the
 * caller's thread.
 */
public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private final List<Object> mOverlays = new ArrayList<>();

    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private boolean mMyLocationEnabled;
    private LocationSource mLocationSource;
    private AMapLocationClient mOwnLocationClient;
    private Location mMyLocation;
    private boolean mLocatedOnce;

    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMarkerDragListener mOnMarkerDragListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMapLongClickListener mOnMapLongClickListener;
    private OnMapLoadedListener mOnMapLoadedListener;
    private OnMyLocationChangeListener mOnMyLocationChangeListener;

    private final LocationSource.OnLocationChangedListener mLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onMyLocation(location);
                }
            };

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        // Applies the change at once and calls both camera listener methods before returning,
        // unlike the SDK, which animates and reports the finish later.
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        mCamera = update.change.apply(mCamera, mMapView.getWidth(), mMapView.getHeight());
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(mCamera);
            mOnCameraChangeListener.onCameraChangeFinish(mCamera);
        }
        mMapView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mOverlays.add(marker);
        mMapView.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        mOverlays.add(circle);
        mMapView.invalidate();
        return circle;
    }

    /** Called by Marker.remove() and Circle.remove(). */
    public void removeOverlay(Object overlay) {
        mOverlays.remove(overlay);
        mMapView.invalidate();
    }

    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Object o : mOverlays) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    public void clear() {
        mOverlays.clear();
        mMapView.invalidate();
    }

    public MyLocationStyle getMyLocationStyle() {
        return mMyLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (mMyLocationEnabled == enabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (enabled) {
            mLocatedOnce = false;
            if (mLocationSource != null) {
                mLocationSource.activate(mLocationListener);
            } else {
                startOwnLocation();
            }
        } else {
            if (mLocationSource != null) {
                mLocationSource.deactivate();
            }
            stopOwnLocation();
        }
    }

    public Location getMyLocation() {
        return mMyLocation;
    }

    public void setLocationSource(LocationSource source) {
        if (mMyLocationEnabled) {
            if (mLocationSource != null) {
                mLocationSource.deactivate();
            }
            stopOwnLocation();
        }
        mLocationSource = source;
        if (mMyLocationEnabled) {
            if (source != null) {
                source.activate(mLocationListener);
            } else {
                startOwnLocation();
            }
        }
    }

    private void startOwnLocation() {
        mOwnLocationClient = new AMapLocationClient(mMapView.getContext().getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(mMyLocationStyle.getInterval());
        option.setOnceLocation(mMyLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_SHOW
                || mMyLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE);
        mOwnLocationClient.setLocationOption(option);
        mOwnLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    onMyLocation(location);
                }
            }
        });
        mOwnLocationClient.startLocation();
    }

    private void stopOwnLocation() {
        if (mOwnLocationClient != null) {
            mOwnLocationClient.stopLocation();
            mOwnLocationClient.onDestroy();
            mOwnLocationClient = null;
        }
    }

    private void onMyLocation(Location location) {
        if (!mMyLocationEnabled || location == null) {
            return;
        }
        mMyLocation = location;
        int type = mMyLocationStyle.getMyLocationType();
        boolean follow = type == MyLocationStyle.LOCATION_TYPE_FOLLOW
                || type == MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE;
        if ((type == MyLocationStyle.LOCATION_TYPE_LOCATE && !mLocatedOnce) || follow) {
            mLocatedOnce = true;
            applyCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        if (mOnMyLocationChangeListener != null) {
            mOnMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    /**
     * Posts the loaded callback right after onCreate with nothing drawn, unlike the SDK, which
     * calls it once the map has loaded; a listener set after the post has run gets no call.
     */
    void onCreate() {
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                if (mOnMapLoadedListener != null) {
                    mOnMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void onDestroy() {
        setMyLocationEnabled(false);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        mOnMarkerDragListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mOnMyLocationChangeListener = listener;
    }

    /** A tap on the map at a point: the marker there gets the marker click, else the map click. */
    public void performClick(LatLng latLng, Marker marker) {
        // The boolean from onMarkerClick is ignored, so no default marker action such as an info
        // window follows, unlike the SDK, where returning false lets one run.
        if (marker != null && mOnMarkerClickListener != null) {
            mOnMarkerClickListener.onMarkerClick(marker);
        } else if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(latLng);
        }
    }

    /** A long press on the map at a point. */
    public void performLongClick(LatLng latLng) {
        if (mOnMapLongClickListener != null) {
            mOnMapLongClickListener.onMapLongClick(latLng);
        }
    }

    /** A drag of a marker to a new point. */
    public void performMarkerDrag(Marker marker, LatLng to) {
        // Calls onMarkerDrag once, after the move, where the SDK calls it repeatedly while the
        // finger moves.
        if (mOnMarkerDragListener != null) {
            mOnMarkerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (mOnMarkerDragListener != null) {
            mOnMarkerDragListener.onMarkerDrag(marker);
            mOnMarkerDragListener.onMarkerDragEnd(marker);
        }
    }
}
