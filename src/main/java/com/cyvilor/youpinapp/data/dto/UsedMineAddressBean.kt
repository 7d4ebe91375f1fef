/*
 * Pairs an address bean with a usage flag defaulting to true.
 */
package com.cyvilor.youpinapp.data.dto

data class UsedMineAddressBean(
    val isUsed:Boolean = true,
    val addressBean: MineAddressBean
)
