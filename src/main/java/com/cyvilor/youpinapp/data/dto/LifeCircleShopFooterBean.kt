/*
 * Carries a shop id, a join count and a nullable list of avatar URL strings, exposes the shop id
 * as the AbstractShopBean store id, and defines value equality over those three fields.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class LifeCircleShopFooterBean(
    @SerializedName("suid")
    val shopId:String="",

    @SerializedName("join_num")
    val joinNum:Int = 0,//参加人数

    @SerializedName("join_user_photo")
    val joinUserPhoto: List<String>?
):AbstractShopBean{
    /**
     * Reads shopId on every access, so it holds no separate value of its own.
     */
    override val storeId: String
    get() = this.shopId

    // equal only to an instance of exactly this class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LifeCircleShopFooterBean

        if (shopId != other.shopId) return false
        if (joinNum != other.joinNum) return false
        if (joinUserPhoto != other.joinUserPhoto) return false

        return true
    }

    /**
     * Combines the same three fields as equals, using the 31 multiplier; a null photo list adds 0,
     * so two beans with null lists hash alike.
     */
    override fun hashCode(): Int {
        var result = shopId.hashCode()
        result = 31 * result + joinNum
        result = 31 * result + (joinUserPhoto?.hashCode() ?: 0)
        return result
    }
}
