/*
 * Models one goods entry of the home life-circle list: Gson maps the snake_case JSON keys onto the
 * constructor properties, while goodCount is a data-binding holder with no SerializedName key. The
 * bean plugs into AbstractShopBean by exposing its suid value as storeId. The hand-written equals
 * and hashCode both walk all twenty properties in declaration order. Because activityStatus and
 * goodCount are var properties, equality and hash change when either is reassigned.
 */
package com.cyvilor.youpinapp.data.dto

import androidx.databinding.ObservableInt
import com.google.gson.annotations.SerializedName

/**
 * 首页生活圈对应的商品列表
 */
data class LifeCircleGoodBean(
    @SerializedName("goods_name")
    val goodsName: String = "",

    @SerializedName("gid")
    val gid: String = "",

    @SerializedName("line_price")
    val linePrice: String = "",

    @SerializedName("upin_activity")
    val upinActivity: Int = 0,

    @SerializedName("goods_desc")
    val goodsDesc: String = "",

    @SerializedName("space_timestamp")
    val spaceTimestamp:Int = 0,

    @SerializedName("suid")
    val shopId: String = "",

    @SerializedName("discount_rate")
    val discountRate: Float = 0f,

    @SerializedName("picture")
    val picture: String = "",

    @SerializedName("sale")
    val sale: Int = 0,

    @SerializedName("price")
    val price: String = "",

    @SerializedName("spec_id")
    val specId: String = "",

    @SerializedName("activity_id")
    val activityId: String = "",

    @SerializedName("stock")
    val stock: Int = 0,

    @SerializedName("activity_status")
    var activityStatus: Int = 0,

    @SerializedName("cid")
    val cid: String = "",

    @SerializedName("max_sell")
    val maxSell: Int = 0,

    @SerializedName("timestamp")
    val timestamp: Long = 0,

    @SerializedName("note")
    val  notes: List<SpecNote>? = null,

    var goodCount: ObservableInt = ObservableInt(0),
    ) : AbstractShopBean {

    /**
     * Maps the shop id (JSON key suid) onto the store id that AbstractShopBean asks for.
     */
    override val storeId: String
        get() = shopId

    /**
     * The class check rejects null and other types before the cast; after that, any single
     * differing property makes the beans unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LifeCircleGoodBean

        if (goodsName != other.goodsName) return false
        if (gid != other.gid) return false
        if (linePrice != other.linePrice) return false
        if (upinActivity != other.upinActivity) return false
        if (goodsDesc != other.goodsDesc) return false
        if (spaceTimestamp != other.spaceTimestamp) return false
        if (shopId != other.shopId) return false
        if (discountRate != other.discountRate) return false
        if (picture != other.picture) return false
        if (sale != other.sale) return false
        if (price != other.price) return false
        if (specId != other.specId) return false
        if (activityId != other.activityId) return false
        if (stock != other.stock) return false
        // activityStatus is a var, so a bean changed after being put in a hash set or used as a
        // map key no longer matches its stored hash.
        if (activityStatus != other.activityStatus) return false
        if (cid != other.cid) return false
        if (maxSell != other.maxSell) return false
        if (timestamp != other.timestamp) return false
        if (notes != other.notes) return false
        // goodCount is compared with ObservableInt's own equals, not by reading its current int
        // value.
        if (goodCount != other.goodCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next property's hash. For
        // example, a result of 97 after goodsName becomes 3007 plus the gid hash. Int properties
        // are added as their own value.
        var result = goodsName.hashCode()
        result = 31 * result + gid.hashCode()
        result = 31 * result + linePrice.hashCode()
        result = 31 * result + upinActivity
        result = 31 * result + goodsDesc.hashCode()
        result = 31 * result + spaceTimestamp
        result = 31 * result + shopId.hashCode()
        result = 31 * result + discountRate.hashCode()
        result = 31 * result + picture.hashCode()
        result = 31 * result + sale
        result = 31 * result + price.hashCode()
        result = 31 * result + specId.hashCode()
        result = 31 * result + activityId.hashCode()
        result = 31 * result + stock
        result = 31 * result + activityStatus
        result = 31 * result + cid.hashCode()
        result = 31 * result + maxSell
        result = 31 * result + timestamp.hashCode()
        // A null notes list contributes 0.
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + goodCount.hashCode()
        return result
    }
}
