/*
 * Stand-in for the AMap search SDK (PoiSearch): no server; it searches the places listed in
 * places.json beside it. A bound gives the places within its radius of its centre, nearest first
 * (great-circle distance); a keyword gives the places whose name or address holds it, within the
 * query's city when one is given; pageSize and pageNum (from 1; 0 reads as 1) page the result. The
 * query's type is not read. searchPOIAsyn answers on the main thread; nothing found is an empty list.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

public class PoiSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String mKeyword;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum = 1;

        public Query(String keyword, String type, String city) {
            mKeyword = keyword == null ? "" : keyword;
            mCity = city == null ? "" : city;
        }

        public int getPageSize() {
            return mPageSize;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        public int getPageNum() {
            return mPageNum;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            mCenter = center;
            mRadius = radiusInMeters;
        }
    }

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public SearchBound getBound() {
        return mBound;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public PoiResult searchPOI() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : places()) {
            if ((mBound == null || distance(mBound.mCenter, place) <= mBound.mRadius)
                    && (place.getTitle().contains(mQuery.mKeyword) || place.getSnippet().contains(mQuery.mKeyword))
                    && place.getCityName().startsWith(mQuery.mCity)) {
                found.add(place);
            }
        }
        if (mBound != null) {
            found.sort(Comparator.comparingDouble(place -> distance(mBound.mCenter, place)));
        }
        int from = Math.min((Math.max(mQuery.mPageNum, 1) - 1) * mQuery.mPageSize, found.size());
        return new PoiResult(new ArrayList<>(found.subList(from, Math.min(from + mQuery.mPageSize, found.size()))));
    }

    public void searchPOIAsyn() {
        PoiResult result = searchPOI();
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static double distance(LatLonPoint center, PoiItem place) {
        LatLonPoint p = place.getLatLonPoint();
        return AMapUtils.calculateLineDistance(new LatLng(center.getLatitude(), center.getLongitude()),
                new LatLng(p.getLatitude(), p.getLongitude()));
    }

    /** The places of places.json, read afresh for each search (callers may change what they get). */
    private static List<PoiItem> places() {
        List<PoiItem> places = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getResourceAsStream("places.json")) {
            JSONArray list = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                places.add(new PoiItem(p.getString("name"), new LatLonPoint(p.getDouble("lat"), p.getDouble("lng")),
                        p.getString("address"), p.getString("province"), p.getString("city"), p.getString("district")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("places.json", e);
        }
        return places;
    }
}
