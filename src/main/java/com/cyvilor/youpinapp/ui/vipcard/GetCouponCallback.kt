package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.BaseResponse
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.AndroidSubscriber

/** Claiming a shop coupon: says whether it was claimed. */
internal object GetCouponCallback : (AndroidSubscriber<BaseResponse<Any>>) -> Unit {
  override fun invoke(subscriber: AndroidSubscriber<BaseResponse<Any>>) {
    subscriber.setOnSuccess {
      Toaster.s(if (it.code == 0) "领取成功" else it.msg)
    }
  }
}
