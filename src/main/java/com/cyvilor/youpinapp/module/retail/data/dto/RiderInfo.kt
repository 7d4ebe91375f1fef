/*
 * Carries a rider's review, score, tags and support, mapped from snake_case JSON keys.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * riderTags is nullable and has no default, so it must be passed explicitly.
 */
data class RiderInfo(
        @SerializedName("rider_review") val riderReview:String = "",
        @SerializedName("rider_score") val riderScore:String = "",
        @SerializedName("rider_tags") val riderTags: List<String>?,
        @SerializedName("rider_support") val riderSupport: String = ""
)
