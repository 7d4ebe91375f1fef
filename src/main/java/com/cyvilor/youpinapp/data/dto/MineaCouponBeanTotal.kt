package com.cyvilor.youpinapp.data.dto

/**
 * @Description ：优惠券数量
 **/
data class MineaCouponBeanTotal(
    val coupon_total: Int=0,//普通优惠券
    val vip_coupon_total: Int =0//精选优惠券
)
