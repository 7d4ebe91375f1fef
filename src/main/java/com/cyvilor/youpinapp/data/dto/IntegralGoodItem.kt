/*
 * Describes one good offered for points, read by Gson from the id, picture and point keys.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class IntegralGoodItem(
    @SerializedName("id")
    val goodId: String = "",
    @SerializedName("picture")
    val goodImage: String? = "",
    @SerializedName("point")
    val integralValue: String = ""
) {
    /**
     * Compares by value; integralValue is text, so "10" and "010" count as unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IntegralGoodItem

        if (goodId != other.goodId) return false
        if (goodImage != other.goodImage) return false
        if (integralValue != other.integralValue) return false

        return true
    }

    override fun hashCode(): Int {
        // goodId and integralValue are non-null types and hash directly; only goodImage needs the
        // null fallback of 0.
        var result = goodId.hashCode()
        result = 31 * result + (goodImage?.hashCode() ?: 0)
        result = 31 * result + integralValue.hashCode()
        return result
    }
}
