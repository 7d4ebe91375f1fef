/*
 * On success, marks the detail with canJump, publishes it to the model and then passes it to
 * block.
 */
package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import io.github.evnevan.pomelo.AndroidSubscriber

/** As [UserVipDetailCallback], then hands the detail to block. */
internal class UserVipDetailBlockCallback(
  private val model: VipcardDetailModel,
  private val canJump: Boolean,
  private val block: (VipCardUserDetail) -> Unit
) : (AndroidSubscriber<VipCardUserDetail>) -> Unit {
  override fun invoke(subscriber: AndroidSubscriber<VipCardUserDetail>) {
    subscriber.setOnSuccess {
      // isJump is set before publishing, so observers of vipCardUserDetail see the flag. block
      // runs only after the model holds the new value.
      it.isJump = canJump
      model.vipCardUserDetail.value = it
      block(it)
    }
  }
}
