/*
 * Stand-in for the AMap search SDK (NearbySearch): no server, and no user has shared a location
 * with it, so every nearby search answers success with no one found, on the main thread.
 */
package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class NearbySearch {

    public static final int AMAP = 1;

    private static final NearbySearch sInstance = new NearbySearch();

    private final List<NearbyListener> mListeners = new ArrayList<>();

    public interface NearbyListener {
        void onUserInfoCleared(int code);

        void onNearbyInfoSearched(NearbySearchResult result, int code);

        void onNearbyInfoUploaded(int code);
    }

    public static class NearbyQuery {
        private LatLonPoint mCenterPoint;
        private int mCoordType;
        private int mRadius;
        private int mTimeRange;

        public LatLonPoint getCenterPoint() {
            return mCenterPoint;
        }

        public void setCenterPoint(LatLonPoint centerPoint) {
            mCenterPoint = centerPoint;
        }

        public int getCoordType() {
            return mCoordType;
        }

        public void setCoordType(int coordType) {
            mCoordType = coordType;
        }

        public int getRadius() {
            return mRadius;
        }

        public void setRadius(int radius) {
            mRadius = radius;
        }

        public int getTimeRange() {
            return mTimeRange;
        }

        public void setTimeRange(int timeRange) {
            mTimeRange = timeRange;
        }

        /**
         * Ignored in this stub; AMap's NearbyQuery keeps the type, which picks straight-line or
         * driving distance, and returns it from getType.
         */
        public void setType(NearbySearchFunctionType type) {
        }
    }

    public static NearbySearch getInstance(Context context) {
        return sInstance;
    }

    public void addNearbyListener(NearbyListener listener) {
        mListeners.add(listener);
    }

    public void removeNearbyListener(NearbyListener listener) {
        mListeners.remove(listener);
    }

    public void searchNearbyInfoAsyn(NearbyQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (NearbyListener listener : new ArrayList<>(mListeners)) {
                listener.onNearbyInfoSearched(new NearbySearchResult(), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
