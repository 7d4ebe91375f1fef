/*
 * A goods entry whose evaluationType and checked flag can change after creation. equals and
 * hashCode both use all five fields, so two entries that differ only in evaluationType or checked
 * are unequal.
 */
package com.cyvilor.youpinapp.data.dto

data class Goods(
    val goods_id: String,
    val goods_name: String,
    val goods_picture: String,
    var evaluationType: Int,
    var checked: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Goods

        if (goods_id != other.goods_id) return false
        if (goods_name != other.goods_name) return false
        if (goods_picture != other.goods_picture) return false
        if (evaluationType != other.evaluationType) return false
        return checked == other.checked
    }

    /**
     * Folds the same fields as equals with the usual 31 multiplier. Changing evaluationType or
     * checked while an entry sits in a HashSet, or serves as a HashMap key, changes its hash and
     * can hide it from later lookups.
     */
    override fun hashCode(): Int {
        var result = goods_id.hashCode()
        result = 31 * result + goods_name.hashCode()
        result = 31 * result + goods_picture.hashCode()
        result = 31 * result + evaluationType
        result = 31 * result + checked.hashCode()
        return result
    }
}
