/*
 * Stand-in for the AMap search SDK (NearbySearchFunctionType): how a nearby search measures distance.
 */
package com.amap.api.services.nearby;

public enum NearbySearchFunctionType {
    DISTANCE_SEARCH
}
