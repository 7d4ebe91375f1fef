/*
 * Groups QrcodeRecordBeanData entries with money and offset values, all defaulted.
 */
package com.cyvilor.youpinapp.data.dto

data class QrcodeRecordBean(
        val list: List<QrcodeRecordBeanData> = emptyList(),
        val money: Int = 0,
        val offset_id: String = "",
        val offset_time: String = ""
)
