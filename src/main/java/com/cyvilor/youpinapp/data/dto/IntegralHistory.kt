/*
 * A page of integral history read by Gson: a total count, the page count as text, and a nullable
 * list of entries.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class IntegralHistory (
    @SerializedName("totals") val totals : Int = 0,
    @SerializedName("totals_page") val totalsPage : String = "",
    @SerializedName("list") val list : List<IntegralListItem>?
)
