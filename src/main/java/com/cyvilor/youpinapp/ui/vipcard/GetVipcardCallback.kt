package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.VipcardGetBean
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.AndroidSubscriber

/** Joining a card: the new member id goes into the model, a refusal is shown. */
internal class GetVipcardCallback(private val model: VipcardDetailModel) :
  (AndroidSubscriber<BaseResponse<VipcardGetBean>>) -> Unit {
  override fun invoke(subscriber: AndroidSubscriber<BaseResponse<VipcardGetBean>>) {
    subscriber.setOnSuccess {
      if (it.code == 0) {
        model.vip_id.value = it.data.vip_id
      } else {
        Toaster.s(it.msg)
      }
    }
  }
}
