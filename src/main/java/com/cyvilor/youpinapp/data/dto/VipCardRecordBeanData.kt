/*
 * Holds one VIP card record entry as three strings, with equality and hashing defined over amount,
 * create_time and type together.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardRecordBeanData(
    val amount: String = "",
    val create_time: String = "",
    val type: String = ""
) {
    /**
     * Equal only to an object of the same runtime class whose three fields all match; null never
     * matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VipCardRecordBeanData

        if (amount != other.amount) return false
        if (create_time != other.create_time) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Folds the three field hashes in equals order with multiplier 31, so equal entries hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + create_time.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
