/*
 * Gson-mapped rule set: string identity, status and time bounds, plus a nullable RulesItem list.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * rules has no default, so callers must pass it, even as null.
 */
data class PlaceOrderRules constructor(
    @SerializedName("start_time")
    val startTime: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("end_time")
    val endTime: String = "",
    @SerializedName("rules")
    val rules: List<RulesItem>?,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("rules_desc")
    val rulesDesc: String = ""
)
