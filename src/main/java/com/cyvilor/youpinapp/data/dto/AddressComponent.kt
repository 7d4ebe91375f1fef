/*
 * Models an address split into parts for Gson; each @SerializedName pins a property to its JSON
 * key, so renaming a property keeps the key.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * businessAreas and streetNumber lack defaults and must be passed in Kotlin; only businessAreas
 * accepts null.
 */
data class AddressComponent(
    @SerializedName("businessAreas")
    val businessAreas: List<BusinessAreasItem>?,
    @SerializedName("country")
    val country: String = "",
    @SerializedName("province")
    val province: String = "",
    @SerializedName("citycode")
    val citycode: String = "",
    @SerializedName("city")
    val city: String = "",
    @SerializedName("adcode")
    val adcode: String = "",
    @SerializedName("streetNumber")
    val streetNumber: StreetNumber,
    @SerializedName("towncode")
    val towncode: String = "",
    @SerializedName("district")
    val district: String = "",
    @SerializedName("township")
    val township: String = ""
)
