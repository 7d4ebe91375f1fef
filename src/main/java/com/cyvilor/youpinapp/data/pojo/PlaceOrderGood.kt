package com.cyvilor.youpinapp.data.pojo

import java.io.Serializable

/**
 * Spec and its notes also implement Serializable, so the whole graph serializes.
 */
data class PlaceOrderGood constructor(
    val goodId: String,
    val spec: PlaceOrderGoodSpec? = null,
    var count: Int
) : Serializable {

    /** Activity the entry was added under ("" or "0" = none); kept apart from the data-class fields. */
    var activityId: String = ""

    /** Quantity as the server cart sends it (cart actual_size), for goods sold by weight. */
    var actualSize: Float = 0f

    /** True for an upin-activity good at the 9.9 price. */
    var isSpecialPrice: Boolean = false

    constructor(
        goodId: String,
        activityId: String,
        spec: PlaceOrderGoodSpec?,
        count: Int,
        actualSize: Float,
        isSpecialPrice: Boolean
    ) : this(goodId, spec, count) {
        this.activityId = activityId
        this.actualSize = actualSize
        this.isSpecialPrice = isSpecialPrice
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlaceOrderGood

        if (goodId != other.goodId) return false
        if (spec != other.spec) return false
        // Count is mutable yet drives equals and hashCode; changing it while stored as a set
        // element or map key makes the entry unfindable.
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = goodId.hashCode()
        // A null spec hashes as 0.
        result = 31 * result + (spec?.hashCode() ?: 0)
        result = 31 * result + count
        return result
    }
}
