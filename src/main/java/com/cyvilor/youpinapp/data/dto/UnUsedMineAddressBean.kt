/*
 * Pairs a MineAddressBean with an isUsed flag that starts false unless set.
 */
package com.cyvilor.youpinapp.data.dto

data class UnUsedMineAddressBean(
    val isUsed: Boolean=false,
    val addressBean: MineAddressBean
)
