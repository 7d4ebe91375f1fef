package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.dto.VipCardDetailBean
import io.github.evnevan.pomelo.AndroidSubscriber

/** The member's card (levels, rights, recharge offers) goes into the model. */
internal class CardDetailCallback(private val model: VipcardDetailModel) :
  (AndroidSubscriber<VipCardDetailBean>) -> Unit {
  override fun invoke(subscriber: AndroidSubscriber<VipCardDetailBean>) {
    subscriber.setOnSuccess { model.vipCardDetailBean.value = it }
  }
}
