/*
 * Holds the model, load controller and page number for one page request, and passes each record
 * reply to a BalanceRecordAction built with this handler.
 */
package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.dto.VipCardRecordBean
import io.github.evnevan.pomelo.pager.load.LoadController

/** One page of balance records (see [BalanceRecordAction]). */
internal class BalanceRecordHandler(
  val model: VipcardDetailModel,
  val controller: LoadController,
  val page: Int
) : (VipCardRecordBean) -> Unit {
  override fun invoke(it: VipCardRecordBean) = BalanceRecordAction(this).invoke(it)
}
