/*
 * Holds the shop details for the order-placing page as an immutable value that Gson fills from
 * JSON, binding each parameter to a snake_case key through @SerializedName, so property names may
 * differ from keys, as level2_pass becomes levelPass. Every parameter has a default, so Kotlin
 * also emits a no-argument constructor; Gson can build through it, and any key missing from the
 * response keeps its default. Most values, amounts and coordinates included, are strings that
 * callers must parse before arithmetic. Only four fields are Booleans, three are Ints, and
 * cover_charge_price is a Float defaulting to 1 rather than 0.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 下单页店铺信息
 */
data class PlaceOrderShopInfo(
    @SerializedName("sub_shop_name")
    val subShopName: String = "",
    @SerializedName("reserve_time_wx")
    val reserveTimeWx: String = "",
    @SerializedName("nid")
    val nid: String = "",
    @SerializedName("open_inventory")
    val openInventory: String = "",
    @SerializedName("is_first_show_waimai")
    val isFirstShowWaimai: String = "",
    @SerializedName("reserve_bank_wx")
    val reserveBankWx: String = "",
    @SerializedName("khh_name")
    val khhName: String = "",
    @SerializedName("reserve_time_zfb")
    val reserveTimeZfb: String = "",
    @SerializedName("authtime")
    val authtime: String = "",
    @SerializedName("fc_amount")
    val fcAmount: String = "",
    @SerializedName("cate_name")
    val cateName: String = "",
    @SerializedName("model")
    val model: String = "",
    @SerializedName("shop_week_time")
    val shopWeekTime: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("auth_status")
    val authStatus: String = "",
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("shop_tag")
    val shopTag: String = "",
    @SerializedName("provinces")
    val provinces: String = "",
    @SerializedName("lng")
    val lng: String = "",
    @SerializedName("new_level")
    val newLevel: String = "",
    @SerializedName("shop_status")
    val shopStatus: String = "",
    @SerializedName("rebate_type")
    val rebateType: String = "",
    @SerializedName("reserve_bank_zfb")
    val reserveBankZfb: String = "",
    @SerializedName("area_code")
    val areaCode: String = "",
    @SerializedName("bank_kh_name")
    val bankKhName: String = "",
    @SerializedName("khh")
    val khh: String = "",
    @SerializedName("bank_amount")
    val bankAmount: String = "",
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("shop_desc")
    val shopDesc: String = "",
    @SerializedName("is_sign")
    val isSign: String = "",
    @SerializedName("tags")
    val tags: String = "",
    @SerializedName("goods_note_status")
    val goodsNoteStatus: String = "",
    @SerializedName("has_waimai")
    val hasWaimai: Boolean = false,
    @SerializedName("pay_limit")
    val payLimit: String = "",
    @SerializedName("location_name")
    val locationName: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("total_amount")
    val totalAmount: String = "",
    @SerializedName("operating_time")
    val operatingTime: String = "",
    @SerializedName("is_bluetooth_print")
    val isBluetoothPrint: String = "",
    @SerializedName("alipay_id")
    val alipayId: String = "",
    @SerializedName("shop_usp")
    val shopUsp: String = "",
    @SerializedName("level2_pass")
    val levelPass: String = "",
    @SerializedName("is_youpin")
    val isYoupin: String = "",
    @SerializedName("print_tag_status")
    val printTagStatus: String = "",
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("cover_status")
    val coverStatus: Int = 0,
    @SerializedName("bank_card_id")
    val bankCardId: String = "",
    @SerializedName("shop_date")
    val shopDate: String = "",
    @SerializedName("address_custom")
    val addressCustom: String = "",
    @SerializedName("permit_num")
    val permitNum: String = "",
    @SerializedName("suid")
    val suid: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("shop_time_status")
    val shopTimeStatus: String = "",
    @SerializedName("rate_type")
    val rateType: String = "",
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("here_status")
    val hereStatus: String = "",
    @SerializedName("rate")
    val rate: String = "",
    @SerializedName("bank_all_amount")
    val bankAllAmount: String = "",
    @SerializedName("port_model_status")
    val portModelStatus: String = "",
    @SerializedName("service_code")
    val serviceCode: String = "",
    @SerializedName("fc_all_amount")
    val fcAllAmount: String = "",
    @SerializedName("total_sales")
    val totalSales: String = "",
    @SerializedName("port_model")
    val portModel: String = "",
    @SerializedName("noact_amount")
    val noactAmount: String = "",
    @SerializedName("member_rules")
    val memberRules: String = "",
    @SerializedName("m3_table_model")
    val mTableModel: String = "",
    @SerializedName("cm_home")
    val cmHome: String = "",
    @SerializedName("new_type")
    val newType: String = "",
    @SerializedName("bank_code")
    val bankCode: String = "",
    @SerializedName("createtime")
    val createtime: String = "",
    @SerializedName("amount")
    val amount: String = "",
    @SerializedName("auth_type")
    val authType: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("verify_expir_time")
    val verifyExpirTime: String = "",
    @SerializedName("is_collected")
    val isCollected: Boolean = false,
    @SerializedName("waimai_status")
    val waimaiStatus: Int = 0,
    @SerializedName("show_waimai")
    val showWaimai: Boolean = false,
    @SerializedName("default_bank_zfb")
    val defaultBankZfb: String = "",
    @SerializedName("wx_act")
    val wxAct: String = "",
    @SerializedName("shop_time")
    val shopTime: String = "",
    @SerializedName("all_amount")
    val allAmount: String = "",
    @SerializedName("realname")
    val realname: String = "",
    @SerializedName("default_bank_wx")
    val defaultBankWx: String = "",
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("service_phone")
    val servicePhone: String = "",
    @SerializedName("lasttime")
    val lasttime: String = "",
    @SerializedName("location")
    val location: String = "",
    @SerializedName("wx_id")
    val wxId: String = "",

    //餐位费相关
    @SerializedName("cover_charge")
    val coverCharge: String = "",
    @SerializedName("cover_charge_type")
    val coverChargeType: Int= 0,
    @SerializedName("cover_charge_price")
    val coverChargePrice: Float= 1f
) {
    // The constants live on the class rather than on instances, so callers read them as
    // PlaceOrderShopInfo.MODEL_SUPPORT_TAKE_WAY without building an object. Being const, their
    // values are copied into each use site at compile time, and they compile to static fields.
    // Gson skips static fields by default, so these constants never appear in serialized output
    // and are never overwritten by parsing.
    companion object {
        /**
         * Kept as the String "1" because the model field is a String: model ==
         * MODEL_SUPPORT_TAKE_WAY is true for a response carrying "1". A comparison against the Int
         * 1 would never be equal. An unparsed default model of "" matches neither constant.
         */
        const val MODEL_SUPPORT_TAKE_WAY = "1"
        /**
         * Second value in the same string scheme, so a model of "2" equals this constant. Any
         * other text, including the empty default and padded forms such as " 2", matches neither
         * constant under plain equality. Code that branches on these two values therefore needs
         * its own fallback for every other model.
         */
        const val MODEL_SUPPORT_DELIVERY_OR_DINE_NOW = "2"
    }
}
