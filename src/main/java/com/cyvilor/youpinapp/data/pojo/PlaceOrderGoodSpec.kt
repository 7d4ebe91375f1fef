/*
 * Names the chosen specification of an ordered good by a nullable id and an optional list of
 * notes. Equality is order-sensitive on the list, and a null list does not equal an empty one.
 */
package com.cyvilor.youpinapp.data.pojo

import java.io.Serializable

data class PlaceOrderGoodSpec constructor(
    val specId: String?,
    val remarks: List<PlaceOrderGoodNote>? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlaceOrderGoodSpec

        if (specId != other.specId) return false
        if (remarks != other.remarks) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id or a null remarks list adds zero to the hash.
        var result = specId?.hashCode() ?: 0
        result = 31 * result + (remarks?.hashCode() ?: 0)
        return result
    }
}
