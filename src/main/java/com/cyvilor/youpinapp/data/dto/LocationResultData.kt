/*
 * Carries the data part of a LocationResultBean, with place names, administrative codes and
 * address parts.
 */
package com.cyvilor.youpinapp.data.dto

/**
 * Latitude and longitude are strings, so callers must parse them before using them as numbers.
 */
data class LocationResultData(
    val AOIName: String,
    val POIName: String,
    val adcode: String,
    val city: String,
    val citycode: String,
    val country: String,
    val district: String,
    val formattedAddress: String,
    val latitude: String,
    val longitude: String,
    val number: String,
    val province: String,
    val street: String
)
