/*
 * Stand-in for the AMap search SDK (RegeocodeResult): the result type of a reverse geocode search.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
