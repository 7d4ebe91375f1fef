/*
 * Keyword entry read by Gson from type, name, match_num and extend_data, with an optional nested
 * shop record; equality and hashing cover all four fields.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class KeywordNormalBean(
    @SerializedName("type") val keyType: Int = 0,
    @SerializedName("name") val keyword: String = "",
    @SerializedName("match_num") val wordCount: String = "",
    @SerializedName("extend_data") val shopData: KeywordShopBean? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never counts as equal.
        if (javaClass != other?.javaClass) return false

        other as KeywordNormalBean

        if (keyType != other.keyType) return false
        if (keyword != other.keyword) return false
        if (wordCount != other.wordCount) return false
        if (shopData != other.shopData) return false

        return true
    }

    /**
     * Folds fields in declaration order with the 31 multiplier; a null shopData adds 0, matching
     * equals.
     */
    override fun hashCode(): Int {
        var result = keyType
        result = 31 * result + keyword.hashCode()
        result = 31 * result + wordCount.hashCode()
        result = 31 * result + (shopData?.hashCode() ?: 0)
        return result
    }
}
