/*
 * Holds one goods entry decoded by Gson from a JSON list, with each property bound to its
 * snake_case key through SerializedName. Most text and number fields default to empty or zero.
 * goodsSpec and goodsTotalPrice have no default, and picture may be null. The hand-written equals
 * and hashCode replace the data-class versions, so two items match when the 26 remaining fields
 * agree. That rule governs comparisons and hashed collections such as sets or map keys.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class GoodsListItem(
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("gid") val gid: String = "",
    @SerializedName("g_rate") val gRate: String = "",
    @SerializedName("estimate_clear") val estimateClear: String = "",
    @SerializedName("sales") val sales: Int = 0,
    @SerializedName("goods_spec") val goodsSpec: GoodsSpec?,
    @SerializedName("goods_total_price") val goodsTotalPrice: String,
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("is_hot") val isHot: String = "",
    @SerializedName("goods_unit_id") val goodsUnitId: String = "",
    @SerializedName("stock") val stock: String = "",
    @SerializedName("num") val num: Int = 0,
    @SerializedName("hot_show_sort") val hotShowSort: String = "",
    @SerializedName("goods_name") val goodsName: String = "",
    @SerializedName("line_price") val linePrice: String = "",
    @SerializedName("similar") val similar: Int = 0,
    @SerializedName("c_rate") val cRate: String = "",
    @SerializedName("port_num") val portNum: String = "",
    @SerializedName("goods_desc") val goodsDesc: String = "",
    @SerializedName("min_sell") val minSell: String = "",
    @SerializedName("is_spec") val isSpec: String = "",
    @SerializedName("show_sort") val showSort: String = "",
    @SerializedName("picture") val picture: String? = "",
    @SerializedName("sellout_status") val selloutStatus: String = "",
    @SerializedName("is_certainly") val isCertainly: String = "",
    @SerializedName("goods_type") val goodsType: String = "",
    @SerializedName("is_estimate") val isEstimate: String = "",
    @SerializedName("cid") val cid: String = "",
    @SerializedName("status") val status: String = ""
) {

    // goodsSpec, goodsTotalPrice and num are left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        // A same-reference check short-circuits before any field is read.
        if (this === other) return true
        // Rejects null and any object of another class; since a data class cannot be subclassed,
        // this amounts to an exact type match.
        if (javaClass != other?.javaClass) return false

        // The smart cast is sound because the class check above has already passed.
        other as GoodsListItem

        // Checks run in declaration order and return false at the first differing field; strings
        // compare by content, not by identity.
        if (categoryName != other.categoryName) return false
        if (gid != other.gid) return false
        if (gRate != other.gRate) return false
        if (estimateClear != other.estimateClear) return false
        if (sales != other.sales) return false
        if (price != other.price) return false
        if (isHot != other.isHot) return false
        if (goodsUnitId != other.goodsUnitId) return false
        if (stock != other.stock) return false
        if (hotShowSort != other.hotShowSort) return false
        if (goodsName != other.goodsName) return false
        if (linePrice != other.linePrice) return false
        if (similar != other.similar) return false
        if (cRate != other.cRate) return false
        if (portNum != other.portNum) return false
        if (goodsDesc != other.goodsDesc) return false
        if (minSell != other.minSell) return false
        if (isSpec != other.isSpec) return false
        if (showSort != other.showSort) return false
        // picture is nullable, so two null pictures count as equal, while a null and an empty
        // string do not.
        if (picture != other.picture) return false
        if (selloutStatus != other.selloutStatus) return false
        if (isCertainly != other.isCertainly) return false
        if (goodsType != other.goodsType) return false
        if (isEstimate != other.isEstimate) return false
        if (cid != other.cid) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same 26 fields as equals, each step multiplying by 31 and adding the next
        // hash, with Int overflow wrapping silently. Any field added here must also be compared in
        // equals, or equal items could hash differently. Example: hashes 5 and 7 for categoryName
        // and gid give 31*5+7 = 162 before gRate is folded in.
        var result = categoryName.hashCode()
        result = 31 * result + gid.hashCode()
        result = 31 * result + gRate.hashCode()
        result = 31 * result + estimateClear.hashCode()
        // Int fields add their own value, so a sales of 3 contributes 3 at this step.
        result = 31 * result + sales
        result = 31 * result + price.hashCode()
        result = 31 * result + isHot.hashCode()
        result = 31 * result + goodsUnitId.hashCode()
        result = 31 * result + stock.hashCode()
        result = 31 * result + hotShowSort.hashCode()
        result = 31 * result + goodsName.hashCode()
        result = 31 * result + linePrice.hashCode()
        // similar is folded in the same way as sales, by its raw Int value.
        result = 31 * result + similar
        result = 31 * result + cRate.hashCode()
        result = 31 * result + portNum.hashCode()
        result = 31 * result + goodsDesc.hashCode()
        result = 31 * result + minSell.hashCode()
        result = 31 * result + isSpec.hashCode()
        result = 31 * result + showSort.hashCode()
        // A null picture adds 0, which keeps hashing consistent with equals treating two nulls
        // alike.
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + selloutStatus.hashCode()
        result = 31 * result + isCertainly.hashCode()
        result = 31 * result + goodsType.hashCode()
        result = 31 * result + isEstimate.hashCode()
        result = 31 * result + cid.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }
}
