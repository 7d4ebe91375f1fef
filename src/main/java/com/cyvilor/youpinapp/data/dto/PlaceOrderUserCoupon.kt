/*
 * Models a coupon in the user's own list as parsed by Gson. Unlike the shop coupon, cond is a
 * string here, and gotStatus and cond are var, so they can be changed after parsing.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class PlaceOrderUserCoupon(
    @SerializedName("end_date")
    val endDate: String = "",
    @SerializedName("provide_type")
    val provideType: List<Int>?,
    @SerializedName("s_coupon_id")
    val sCouponId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("got_status_text")
    val gotStatusText: String = "",
    @SerializedName("got_status")
    var gotStatus: Int = 0,
    @SerializedName("cond")
    var cond: String = "",
    @SerializedName("start_date")
    val startDate: String = "",
    @SerializedName("denomination")
    val denomination: Float = 0f
) {
    /**
     * The same two status codes as the shop coupon, declared separately.
     */
    companion object {
        const val COUPON_UNACCALIMED = 0
        const val COUPON_RECEIVE = 1
    }
}
