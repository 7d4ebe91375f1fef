/*
 * Stand-in for the AMap search SDK (GeocodeResult): the result type of a geocode search.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
