/*
 * Holds a Gson-mapped location lookup result: a formatted address, an address component, and lists
 * of road intersections, AOIs, roads and POIs.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The four lists are nullable, so callers must handle them being absent.
 */
data class LocationDetail(

    @SerializedName("formatted_address")
    val formattedAddress: String = "",
    @SerializedName("roadinters")
    val roadinters: List<RoadintersItem>?,
    @SerializedName("aois")
    val aois: List<AoisItem>?,
    @SerializedName("roads")
    val roads: List<RoadsItem>?,
    @SerializedName("pois")
    val pois: List<PoisItem>?,
    @SerializedName("addressComponent")
    val addressComponent: AddressComponent
)
