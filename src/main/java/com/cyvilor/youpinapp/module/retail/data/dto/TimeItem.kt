/*
 * Holds one delivery time slot with its cost and timestamp as parsed by Gson, plus an isCheck flag
 * that has no JSON key.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class TimeItem(
        @SerializedName("delivery_cost")
        val deliveryCost: Float = 0F,
        @SerializedName("time")
        val time: String = "",
        @SerializedName("timestamp")
        val timestamp: Long = 0,
        var isCheck: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeItem

        if (deliveryCost != other.deliveryCost) return false
        if (time != other.time) return false
        if (timestamp != other.timestamp) return false

        // isCheck is a var and part of equality, so toggling it changes equals and hashCode, and
        // an instance already in a hash set or map stops being found.
        return isCheck == other.isCheck
    }

    override fun hashCode(): Int {
        var result = deliveryCost.hashCode()
        // Each step multiplies by 31 before adding, so field order matters.
        result = 31 * result + time.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + isCheck.hashCode()
        return result
    }
}
