/*
 * Shows a shop coupon amount in a horizontal row inflated from place_order_coupon_view. Setting
 * value stores the amount and writes it to tvCouponValue.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvilor.youpinapp.R

/**
 *  描述：下单页-优惠券显示view
 */
class PlaceOrderCouponView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.place_order_coupon_view, this, true)
        orientation = HORIZONTAL
    }

   /** The shop coupon amount shown. */
   var value: Float = 0f
       /**
        * The JvmName keeps this setter from clashing on the JVM with the explicit setValue(Float)
        * below.
        */
       @JvmName("valueSet") set(couponValue) {
           field = couponValue
           setValue(couponValue)
       }

   fun setValue(couponValue: Float) {
       // For example, 5f is shown as "￥5.0 店铺". Calling setValue directly updates the text but
       // leaves value unchanged.
       val showValue = "￥$couponValue 店铺"
       findViewById<TextView>(R.id.tvCouponValue).text = showValue
   }
}
