/*
 * Gson-mapped page of VIP card records with totals and paging fields; money, now and limit arrive
 * as strings, not numbers.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Only list lacks a default, so callers must always pass it.
 */
data class VipCardRecord(
        @SerializedName("is_member")
        val isMember: Int = 0,
        @SerializedName("money")
        val money: String = "",
        @SerializedName("now")
        val now: String = "",
        @SerializedName("num")
        val num: Int = 0,
        @SerializedName("limit")
        val limit: String = "",
        @SerializedName("page")
        val page: Int = 0,
        @SerializedName("list")
        val list: List<RecordItem>)
