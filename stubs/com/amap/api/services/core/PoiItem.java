/*
 * Stand-in for the AMap search SDK (PoiItem): a place found by a PoiSearch (name as title, street
 * address as snippet, its province, city and district); Parcelable, so it can ride in an Intent.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in.readString(), new LatLonPoint(in.readDouble(), in.readDouble()), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };

    private final String mTitle;
    private final LatLonPoint mPoint;
    private final String mSnippet;
    private final String mProvinceName;
    private final String mCityName;
    private final String mAdName;

    /**
     * Takes title, point, snippet and region names, unlike AMap's PoiItem, whose constructor takes
     * an id, point, title and snippet, with region names set separately.
     */
    public PoiItem(String title, LatLonPoint point, String snippet, String provinceName, String cityName, String adName) {
        mTitle = title;
        mPoint = point;
        mSnippet = snippet;
        mProvinceName = provinceName;
        mCityName = cityName;
        mAdName = adName;
    }

    public String getTitle() {
        return mTitle;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getAdName() {
        return mAdName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mTitle);
        out.writeDouble(mPoint.getLatitude());
        out.writeDouble(mPoint.getLongitude());
        out.writeString(mSnippet);
        out.writeString(mProvinceName);
        out.writeString(mCityName);
        out.writeString(mAdName);
    }
}
