/*
 * Models a shop coupon decoded by Gson, with hand-written equality and hashing over all eleven
 * fields. provideType and sceneType are nullable lists compared by content. The companion holds
 * named integer codes.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class PlaceOrderShopCoupon(
    @SerializedName("end_date")
    val endDate: String = "",
    @SerializedName("provide_type")
    val provideType: List<Int>?,
    @SerializedName("provide_num")
    val provideNum: String = "",
    @SerializedName("cond")
    val cond: Int = 0,
    @SerializedName("time_type")
    val timeType: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("scene_type")
    val sceneType: List<Int>?,
    @SerializedName("start_date")
    val startDate: String = "",
    @SerializedName("denomination")
    val denomination: Float = 0f,
    @SerializedName("user_is_get")
    val gotStatus: Int
) {
    /**
     * Checks fields in declaration order and returns false at the first mismatch; two instances
     * are equal only when all eleven match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or any other runtime class returns false here, which makes the cast below unable to
        // fail.
        if (javaClass != other?.javaClass) return false

        other as PlaceOrderShopCoupon

        if (endDate != other.endDate) return false
        if (provideType != other.provideType) return false
        if (provideNum != other.provideNum) return false
        if (cond != other.cond) return false
        if (timeType != other.timeType) return false
        if (name != other.name) return false
        if (id != other.id) return false
        if (sceneType != other.sceneType) return false
        if (startDate != other.startDate) return false
        if (denomination != other.denomination) return false
        if (gotStatus != other.gotStatus) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 each step. A null list adds
     * 0, and Int fields are added directly.
     */
    override fun hashCode(): Int {
        var result = endDate.hashCode()
        result = 31 * result + (provideType?.hashCode() ?: 0)
        result = 31 * result + provideNum.hashCode()
        result = 31 * result + cond.hashCode()
        // For example, a running result of 2 and a timeType of 3 give 31*2+3 = 65; larger values
        // simply wrap on overflow.
        result = 31 * result + timeType
        result = 31 * result + name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (sceneType?.hashCode() ?: 0)
        result = 31 * result + startDate.hashCode()
        result = 31 * result + denomination.hashCode()
        result = 31 * result + gotStatus
        return result
    }

    companion object {
        const val COUPON_UNACCALIMED = 0
        const val COUPON_RECEIVE = 1

        const val PROVIDE_TYPE_NEW_USER = 1
        const val PROVIDE_TYPE_OLD_USER = 2
        const val PROVIDE_TYPE_MEMBER_USER = 3

        const val SCENE_TYPE_DINE_NOW = 1
        const val SCENE_TYPE_TAKE_WAY = 2
    }
}
