package com.cyvilor.youpinapp.ui.vipcard

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.VipCardRecordBeanData

/** Balance records have no id: equal records are the same record. */
internal class RecordDataDiffCallback : DiffUtil.ItemCallback<VipCardRecordBeanData>() {
  override fun areItemsTheSame(oldItem: VipCardRecordBeanData, newItem: VipCardRecordBeanData): Boolean =
    oldItem == newItem

  override fun areContentsTheSame(oldItem: VipCardRecordBeanData, newItem: VipCardRecordBeanData): Boolean =
    oldItem == newItem
}
