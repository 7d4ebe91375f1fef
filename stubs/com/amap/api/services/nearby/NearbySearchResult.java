/*
 * Stand-in for the AMap search SDK (NearbySearchResult): the users a nearby search found.
 */
package com.amap.api.services.nearby;

import java.util.ArrayList;
import java.util.List;

public class NearbySearchResult {

    private final List<NearbyInfo> mNearbyInfoList = new ArrayList<>();

    public List<NearbyInfo> getNearbyInfoList() {
        return mNearbyInfoList;
    }
}
