/*
 * Holds one reward entry, its type name, time text and value, each defaulted.
 */
package com.cyvilor.youpinapp.data.dto

data class RewardDetailListBean (
    val rewardTypeName: String="",
    val rewardTime:String="",
    val rewardValue :Float = 0f
)
