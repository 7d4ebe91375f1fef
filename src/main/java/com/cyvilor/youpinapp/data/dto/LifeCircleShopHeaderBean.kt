/*
 * Holds a shop's display data parsed from JSON, with its identity, address, distance, tags, status
 * codes, join stats, avatars and goods, plus an isOpen flag that has no SerializedName. It acts as
 * an AbstractShopBean whose storeId is the shop id. It also defines field-by-field equality and a
 * matching hash.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class LifeCircleShopHeaderBean(
    @SerializedName("show")
    val show:Int = 0,//是否显示 0-不显示, > 0 显示

    @SerializedName("suid")
    val shopId:String="",

    @SerializedName("shop_name")
    val shopName:String="",

    @SerializedName("address")
    val shopAddress:String="",

    @SerializedName("distance")
    val distance:String?="",

    @SerializedName("logo_img")
    val shopLogo:String="",
    @SerializedName("shop_tags")
    var labelList: ArrayList<String> = arrayListOf(),  //标签

    @SerializedName("wm_status")
    val wmStatus:Int =0,//营业状态

    @SerializedName("platform")
    val platform:Int = 1,//是否美团 0非美团 1美团

    @SerializedName("lookCount")
    val lookCount:Int = 0,

    @SerializedName("user_num")
    val joinCount:Int = 0,//参与人数

    @SerializedName("users")
    val joinUserPhoto: List<LifeCircleAvatarBean>? = null,//用户头像

    @SerializedName("goods_list")
    var goodList: List<LifeCircleGoodBean> = arrayListOf(),

    @SerializedName("start_deliver_time")
    val startDeliverTime:String? ="",  //起送时间

    @SerializedName("shop_status")
    val shopStatus:Int = 0, //shop_status 0-进入首页 1-不显示入驻入口

    @SerializedName("within_range")
    val withinRange:Boolean= true,  //是否在配送范围内

    var isOpen:Boolean = false//是否展开

):AbstractShopBean{
    /**
     * Mirrors shopId on every read, the same way the footer bean does, so header and footer for
     * one shop report the same storeId.
     */
    override val storeId: String
        get() = this.shopId

    // equal only to an instance of exactly this class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LifeCircleShopHeaderBean

        // Compares all seventeen constructor properties in order, including the mutable isOpen,
        // labelList and goodList, so toggling isOpen makes an instance unequal to a copy taken
        // before the change.
        if (show != other.show) return false
        if (shopId != other.shopId) return false
        if (shopName != other.shopName) return false
        if (shopAddress != other.shopAddress) return false
        if (distance != other.distance) return false
        if (shopLogo != other.shopLogo) return false
        if (labelList != other.labelList) return false
        if (wmStatus != other.wmStatus) return false
        if (platform != other.platform) return false
        if (lookCount != other.lookCount) return false
        if (joinCount != other.joinCount) return false
        if (joinUserPhoto != other.joinUserPhoto) return false
        if (goodList != other.goodList) return false
        if (startDeliverTime != other.startDeliverTime) return false
        if (shopStatus != other.shopStatus) return false
        if (withinRange != other.withinRange) return false
        if (isOpen != other.isOpen) return false

        return true
    }

    /**
     * Folds the same seventeen fields as equals with the 31 multiplier, starting from show; Int
     * fields add directly and nullable fields add 0 when null, e.g. show=2 gives 62 plus shopId's
     * hash after the second step.
     */
    override fun hashCode(): Int {
        var result = show
        result = 31 * result + shopId.hashCode()
        result = 31 * result + shopName.hashCode()
        result = 31 * result + shopAddress.hashCode()
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + shopLogo.hashCode()
        result = 31 * result + labelList.hashCode()
        result = 31 * result + wmStatus
        result = 31 * result + platform
        result = 31 * result + lookCount
        result = 31 * result + joinCount
        result = 31 * result + (joinUserPhoto?.hashCode() ?: 0)
        result = 31 * result + goodList.hashCode()
        result = 31 * result + (startDeliverTime?.hashCode() ?: 0)
        result = 31 * result + shopStatus
        result = 31 * result + withinRange.hashCode()
        // Because isOpen, labelList and goodList are mutable and feed this hash, changing them
        // while the instance sits in a HashSet or as a HashMap key leaves it filed under its old
        // bucket.
        result = 31 * result + isOpen.hashCode()
        return result
    }
}
