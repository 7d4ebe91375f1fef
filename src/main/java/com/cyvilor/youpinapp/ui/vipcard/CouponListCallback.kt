package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.dto.VipCardUnclaimedBean
import io.github.evnevan.pomelo.AndroidSubscriber

/** The shop's coupons (with whether the user holds each) go into the model. */
internal class CouponListCallback(private val model: VipcardDetailModel) :
  (AndroidSubscriber<List<VipCardUnclaimedBean>>) -> Unit {
  override fun invoke(subscriber: AndroidSubscriber<List<VipCardUnclaimedBean>>) {
    subscriber.setOnSuccess { model.unclaimedBenas.value = it }
  }
}
