/*
 * Holds one goods entry from a retail life-circle response as Gson decodes it, with each property
 * taking its snake_case JSON key from @SerializedName. ActivityTime, RetailGoodsSpec and GoodsSttr
 * values nest inside it. goodCount is the only mutable property, and its ObservableFloat lets a
 * data-binding view read and change a per-item amount after decoding.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import androidx.databinding.ObservableFloat
import com.google.gson.annotations.SerializedName

/**
 * Only activityTime has no default, so every constructor call must pass it. copy() reuses the same
 * ObservableFloat instance, so a copy and its source share one count.
 */
data class RetailLifeCircleGoodBean(
    @SerializedName("activity_time")
    val activityTime: ActivityTime,
    @SerializedName("end_date")
    val endDate: String = "",
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("active_type")
    val activeType: Int = 0,
    @SerializedName("goods_id")
    val goodsId: String = "",
    @SerializedName("sale_price")
    val salePrice: Float = 0F,
    @SerializedName("shop_sub_id")
    val shopSubId: String = "",
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("price")
    val price: Float = 0F,
    @SerializedName("activity_id")
    val activityId: String = "",
    @SerializedName("old_id")
    val oldId: String = "",
    @SerializedName("remainder")
    val remainder: Int = 0,
    @SerializedName("activity_status")
    val activityStatus: Int = 0,
    @SerializedName("single_limit_num")
    val singleLimitNum: Int = 0,
    @SerializedName("start_date")
    val startDate: String = "",
    @SerializedName("final_discount")
    val finalDiscount: Float = 0F,
    @SerializedName("goods_spec")
    val goodsSpec: List<RetailGoodsSpec>? = null,
    @SerializedName("goods_attr")
    val notes: List<GoodsSttr>? = null,
    //当前选中的数量
    var goodCount: ObservableFloat = ObservableFloat(0F)
)
