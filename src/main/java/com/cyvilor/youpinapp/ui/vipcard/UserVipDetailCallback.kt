package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import io.github.evnevan.pomelo.AndroidSubscriber

/**
 * Keeps the shop's member detail in the model; canJump tells the activity whether to move on to
 * the join / unjoin screen.
 */
internal class UserVipDetailCallback(
  private val model: VipcardDetailModel,
  private val canJump: Boolean
) : (AndroidSubscriber<VipCardUserDetail>) -> Unit {
  override fun invoke(subscriber: AndroidSubscriber<VipCardUserDetail>) {
    subscriber.setOnSuccess {
      it.isJump = canJump
      model.vipCardUserDetail.value = it
    }
  }
}
