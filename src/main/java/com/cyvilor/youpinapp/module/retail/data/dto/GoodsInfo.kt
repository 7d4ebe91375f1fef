/*
 * Holds one shop's goods listing, with Gson mapping each snake_case JSON key onto a property.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * list is nullable with no default, so callers must handle a null list.
 */
data class GoodsInfo (
    @SerializedName("uid")
    val uid :String = "",

    @SerializedName("suid")
    val suid :String = "",

    @SerializedName("list")
    val list :List<ListItem>?,

    @SerializedName("shop_logo")
    val shopLogo :String = "",

    @SerializedName("shop_name")
    val shopName :String = "",

    @SerializedName("order_id")
    val orderId :String = ""
)
