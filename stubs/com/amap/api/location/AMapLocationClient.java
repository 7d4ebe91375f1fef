/*
 * Stand-in for the AMap location SDK (AMapLocationClient): delivers fixes to its listeners on the
 * main thread, once (onceLocation) or every interval until stopLocation(). The fix comes from:
 *   1. a location set by a test or the start command: setStandInLocation(...), or the system
 *      property "amap.location" = "lat,lng[,city[,poiName]]";
 *   2. else Android's LocationManager last known location (gps, network, passive);
 * and needs the ACCESS_FINE/COARSE_LOCATION permission (else error 12). With no location at all
 * the fix fails with error 13.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private static AMapLocation sStandInLocation;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation location = locate();
            for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onLocationChanged(location);
            }
            if (mOption.isOnceLocation()) {
                mStarted = false;
            } else if (mStarted) {
                mHandler.postDelayed(this, Math.max(mOption.getInterval(), 1000));
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sets the location every client reports (null: back to Android's own location). */
    public static void setStandInLocation(double latitude, double longitude, String city, String poiName) {
        AMapLocation location = new AMapLocation("stand-in");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setCity(city == null ? "" : city);
        location.setPoiName(poiName == null ? "" : poiName);
        sStandInLocation = location;
    }

    public static void clearStandInLocation() {
        sStandInLocation = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    public void startLocation() {
        mHandler.removeCallbacks(mDeliver);
        mStarted = true;
        mHandler.post(mDeliver);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    /**
     * Each call runs a fresh locate(), so it can fail with error 12 or 13. The AMap client instead
     * returns its most recent cached fix.
     */
    public AMapLocation getLastKnownLocation() {
        return locate();
    }

    private AMapLocation locate() {
        if (!hasPermission()) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        AMapLocation set = standInLocation();
        if (set != null) {
            AMapLocation copy = new AMapLocation(set);
            copy.setCity(set.getCity());
            copy.setPoiName(set.getPoiName());
            copy.setTime(System.currentTimeMillis());
            return copy;
        }
        Location known = lastKnownAndroidLocation();
        if (known != null) {
            return new AMapLocation(known);
        }
        return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败, 没有可用的位置");
    }

    private static AMapLocation standInLocation() {
        if (sStandInLocation != null) {
            return sStandInLocation;
        }
        String property = System.getProperty("amap.location");
        if (property == null || property.trim().isEmpty()) {
            return null;
        }
        String[] parts = property.split(",");
        try {
            AMapLocation location = new AMapLocation("stand-in");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setCity(parts.length > 2 ? parts[2].trim() : "");
            location.setPoiName(parts.length > 3 ? parts[3].trim() : "");
            return location;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Location lastKnownAndroidLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // provider missing or not allowed
            }
        }
        return best;
    }

    private boolean hasPermission() {
        return mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("stand-in");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
