/*
 * Stand-in for the AMap search SDK (GeocodeSearch): only its listener type; nothing in the app
 * starts a geocode search.
 */
package com.amap.api.services.geocoder;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
