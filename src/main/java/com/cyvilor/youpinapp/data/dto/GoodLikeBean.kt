/*
 * Holds the like state of one goods item, which Gson reads from the id, liked and goods_name keys.
 * Equality and hashing are written by hand and cover all three fields.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class GoodLikeBean(
    @SerializedName("id") val likeId: String = "",
    @SerializedName("liked") val likeStatus: Int = 0,
    @SerializedName("goods_name") val goodName: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GoodLikeBean

        if (likeId != other.likeId) return false
        if (likeStatus != other.likeStatus) return false
        if (goodName != other.goodName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = likeId.hashCode()
        // likeStatus is already an Int, so it is added directly without a hashCode call.
        result = 31 * result + likeStatus
        result = 31 * result + goodName.hashCode()
        return result
    }
}
