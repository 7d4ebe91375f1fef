/*
 * Holds an activity's name, start and end dates (each both as an Int and as text), plus suid and
 * uid; every field defaults to zero or empty.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardBeanDepositActivityDesc(
    val end_date: Int = 0,
    val end_date_txt: String = "",
    val name: String = "",
    val start_date: Int = 0,
    val start_date_txt: String = "",
    val suid: Int = 0,
    val uid: Int = 0
)
