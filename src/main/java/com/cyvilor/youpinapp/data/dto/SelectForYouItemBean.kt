/*
 * Maps one recommended shop item from JSON into mutable fields. The class has an implicit
 * no-argument constructor, so any key missing from the JSON leaves its field at the initializer
 * shown, such as 0, 0f, false or null.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

class SelectForYouItemBean {
    @SerializedName("logo_img")
    var logoImg: String? = null

    /**
     * The JSON key is_youpin arrives as an integer flag.
     */
    @SerializedName("is_youpin")
    var youpinFlag = 0

    /**
     * The JSON key id is kept as the string shopId.
     */
    @SerializedName("id")
    var shopId: String? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    @SerializedName("sub_shop_name")
    var subShopName: String? = null

    @SerializedName("category_name")
    var categoryName: String? = null

    @SerializedName("shop_score")
    var shopScore = 0f

    @SerializedName("month_sales")
    var monthSales = 0

    @SerializedName("waimai_time")
    var waimaiTime = 0

    @SerializedName("delivery_type")
    var deliveryType = 0

    @SerializedName("start_delivery_price")
    var startDeliveryPrice = 0f

    @SerializedName("delivery_cost")
    var deliveryCost: String? = null

    @SerializedName("cmt_price")
    var cmtPrice = 0f

    /**
     * Without an annotation, Gson matches a JSON key to the field's own name, for example distance
     * or act_type.
     */
    var distance: String? = null

    var location: String? = null

    var act_type = 0

    var evaluation: String? = null

    @SerializedName("need_time")
    var needTime = 0

    @SerializedName("shop_usp")
    var shopUsp: String? = null

    @SerializedName("rules_desc")
    var rulesDesc: List<String>? = null

    @SerializedName("within_range")
    var withinRange = false

    @SerializedName("has_goods")
    var hasGoods = false

    /**
     * Starts false and maps to a JSON key named isExpand if one is present.
     */
    var isExpand = false
}
