/*
 * Stores one page of balance records: the default-load page replaces recordData, later pages
 * append, then the controller's intInc runs.
 */
package com.cyvilor.youpinapp.ui.vipcard

import com.cyvilor.youpinapp.data.dto.VipCardRecordBean

internal class BalanceRecordAction(private val handler: BalanceRecordHandler) : (VipCardRecordBean) -> Unit {
  override fun invoke(it: VipCardRecordBean) {
    if (handler.controller.isLoadDefault(handler.page)) {
      handler.model.recordData.update(it.list)
    } else {
      handler.model.recordData.updateAppend(it.list)
    }
    handler.controller.intInc()
  }
}
