/*
 * Holds one QR code record entry, compared and hashed field by field.
 */
package com.cyvilor.youpinapp.data.dto

data class QrcodeRecordBeanData(
        val order_desc: String = "",
        val order_id: String = "",
        val order_price: Int = 0,
        val time: String = "",
        val type: Int = 0
) {
    /**
     * Two entries are equal only when all five properties match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QrcodeRecordBeanData

        if (order_desc != other.order_desc) return false
        if (order_id != other.order_id) return false
        if (order_price != other.order_price) return false
        if (time != other.time) return false
        return type == other.type
    }

    /**
     * Folds each property into the result with multiplier 31, adding Int fields directly, so equal
     * records give equal hashes.
     */
    override fun hashCode(): Int {
        var result = order_desc.hashCode()
        result = result * 31 + order_id.hashCode()
        result = result * 31 + order_price
        result = result * 31 + time.hashCode()
        result = result * 31 + type
        return result
    }
}
