/*
 * Holds one record parsed by Gson from snake_case JSON keys; because every field has a default,
 * keys missing from the JSON keep zero or empty values.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class NewCustomerActive(
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("is_can_join")
    val isCanJoin: Int = 0,
    @SerializedName("amount")
    val amount: Float = 0f,
    @SerializedName("index_desc")
    val indexDesc: String = "",
    @SerializedName("detail_desc")
    val detailDesc: String = ""
)
