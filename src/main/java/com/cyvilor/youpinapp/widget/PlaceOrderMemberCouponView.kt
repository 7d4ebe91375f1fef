/*
 * Inflates the coupon layout into a horizontal row. Each assignment to value rewrites the amount
 * label; nothing else changes the view.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.util.PriceFormatter

/**
 * 下单页-会员优惠券显示view: the amount of the shop-member coupon on offer.
 */
class PlaceOrderMemberCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.place_order_coupon_view, this, true)
        orientation = HORIZONTAL
    }

    /** The coupon amount shown, e.g. 5 gives "￥5 会员". */
    @set:JvmName("value")
    var value: Number = 0
        set(couponValue) {
            field = couponValue
            // The label is rebuilt on every set, and PriceFormatter decides how the number is
            // written.
            findViewById<TextView>(R.id.tvCouponValue).text = "￥${PriceFormatter.format(couponValue)} 会员"
        }

    /**
     * setValue and the value property share one path; the property's JVM setter is renamed so both
     * can exist.
     */
    fun setValue(couponValue: Number) {
        value = couponValue
    }
}
