/*
 * Describes one evaluation category by id, name and count, plus a selection flag that takes part
 * in equality and hashing.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class EvaluationTypeBean(
    @SerializedName("type")
    val typeId: Int = 0,
    @SerializedName("name")
    val typeName: String = "",
    @SerializedName("count")
    val typeCount: Int = 0,

    var isSelected: Boolean = false
) {

    // Equality requires the exact same class, not just an instance of it
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EvaluationTypeBean

        if (typeId != other.typeId) return false
        if (typeName != other.typeName) return false
        if (typeCount != other.typeCount) return false
        return isSelected == other.isSelected
    }

    /**
     * Combines the same four fields that equals compares, so equal beans always hash equally.
     */
    override fun hashCode(): Int {
        var result = typeId
        result = 31 * result + typeName.hashCode()
        result = 31 * result + typeCount
        // Since the selection flag feeds the hash, flipping it on a bean held in a HashSet or as a
        // HashMap key leaves it unfindable.
        result = 31 * result + isSelected.hashCode()
        return result
    }
}
