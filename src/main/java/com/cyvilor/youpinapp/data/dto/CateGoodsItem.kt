/*
 * Models one category section of goods as Gson maps it from JSON, with flags such as
 * is_bestselling held as Int and the nested goods list nullable. The count field has no
 * SerializedName and holds an ObservableInt for data binding. It takes part in equality and
 * hashing along with the JSON fields.
 */
package com.cyvilor.youpinapp.data.dto

import androidx.databinding.ObservableInt

import com.google.gson.annotations.SerializedName

data class CateGoodsItem(
    @SerializedName("is_bestselling")
    val isBestselling: Int = 0,
    @SerializedName("introduce")
    val introduce: String = "",
    @SerializedName("anchor")
    val anchor: Int = 0,
    @SerializedName("cate_name")
    val cateName: String = "",
    @SerializedName("goods")
    val goods: List<GoodsItem>?,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("show_sort")
    val showSort: Int = 0,
    @SerializedName("is_discount")
    val isDiscount: Int = 0,
    @SerializedName("is_certainly")
    val isCertainly: Int = 0,
    @SerializedName("cid")
    val cid: Int = 0,
    @SerializedName("is_spec")
    val isSpec: Int = 0,

    var count: ObservableInt = ObservableInt(),
) {
    // Equality requires the exact same runtime class, not just an instance of this type
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail here, because the previous check excluded null and every other
        // class.
        other as CateGoodsItem

        // Fields are compared in declaration order, returning false at the first mismatch.
        if (isBestselling != other.isBestselling) return false
        if (introduce != other.introduce) return false
        if (anchor != other.anchor) return false
        if (cateName != other.cateName) return false
        if (goods != other.goods) return false
        if (title != other.title) return false
        if (showSort != other.showSort) return false
        if (isDiscount != other.isDiscount) return false
        if (isCertainly != other.isCertainly) return false
        if (cid != other.cid) return false
        if (isSpec != other.isSpec) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same twelve fields equals compares, multiplying by 31 each step with silent
        // Int overflow; for example, values 1 then 2 give 31*1+2 = 33.
        var result = isBestselling
        result = 31 * result + introduce.hashCode()
        result = 31 * result + anchor
        result = 31 * result + cateName.hashCode()
        // A null goods list contributes 0, consistent with equals treating two null lists as
        // equal.
        result = 31 * result + (goods?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + showSort
        result = 31 * result + isDiscount
        result = 31 * result + isCertainly
        result = 31 * result + cid
        result = 31 * result + isSpec
        result = 31 * result + count.hashCode()
        return result
    }
}
