/*
 * Holds the image groups that Gson reads from the other_imgs and shop_imgs keys.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class Imgs(
    @SerializedName("other_imgs")
    val otherImgs: OtherImgs,
    @SerializedName("shop_imgs")
    val shopImgs: List<String>?
)
