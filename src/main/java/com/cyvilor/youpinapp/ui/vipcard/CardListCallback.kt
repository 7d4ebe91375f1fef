package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.dto.VipCardListBean
import io.github.evnevan.pomelo.AndroidSubscriber

/** The shop's cards a user can join go into the model. */
internal class CardListCallback(private val model: VipcardDetailModel) :
  (AndroidSubscriber<List<VipCardListBean>>) -> Unit {
  override fun invoke(subscriber: AndroidSubscriber<List<VipCardListBean>>) {
    subscriber.setOnSuccess { model.vipCardListBean.value = it }
  }
}
