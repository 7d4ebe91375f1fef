package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.dto.VipCardCouponBean
import io.github.evnevan.pomelo.AndroidSubscriber

/** The user's coupons of this shop go into the model. */
internal class UserCouponCallback(private val model: VipcardDetailModel) :
  (AndroidSubscriber<List<VipCardCouponBean>>) -> Unit {
  override fun invoke(subscriber: AndroidSubscriber<List<VipCardCouponBean>>) {
    subscriber.setOnSuccess { model.vipCardCouponBeans.value = it }
  }
}
