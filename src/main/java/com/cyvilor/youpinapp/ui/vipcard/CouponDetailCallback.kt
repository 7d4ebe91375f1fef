/*
 * Sets up a subscriber so that a successful reply is stored in the model's couponDetials. A
 * failure leaves that value unchanged.
 */
package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.dto.VipCardCouponDetail
import io.github.evnevan.pomelo.AndroidSubscriber

/** One coupon's detail goes into the model. */
internal class CouponDetailCallback(private val model: VipcardDetailModel) :
  (AndroidSubscriber<VipCardCouponDetail>) -> Unit {
  override fun invoke(subscriber: AndroidSubscriber<VipCardCouponDetail>) {
    subscriber.setOnSuccess { model.couponDetials.value = it }
  }
}
