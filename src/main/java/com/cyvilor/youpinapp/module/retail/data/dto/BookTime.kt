/*
 * Gson-mapped bookable date with its display format, day timestamp and nullable list of TimeItem
 * slots; equals and hashCode are hand-written over all four fields, so two instances match only
 * when every field matches.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class BookTime(
    @field:SerializedName("date")
    val date: String = "",
    @field:SerializedName("date_format")
    val dateFormat: String = "",
    @field:SerializedName("time_list")
    val timeList: List<TimeItem>?,
    @field:SerializedName("date_timestamp")
    val dateTimestamp: Long = 0L
) {
    // Equality requires the exact same class, not a subtype
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BookTime

        if (date != other.date) return false
        if (dateFormat != other.dateFormat) return false
        // Lists compare element by element in order, and two null lists count as equal.
        if (timeList != other.timeList) return false
        return dateTimestamp == other.dateTimestamp
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + dateFormat.hashCode()
        // A null list adds 0, keeping hashCode consistent with equals treating two nulls as equal.
        result = 31 * result + (timeList?.hashCode() ?: 0)
        result = 31 * result + dateTimestamp.hashCode()
        return result
    }
}
