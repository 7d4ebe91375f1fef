/*
 * Holds one shop record parsed by Gson from JSON, where each property is bound to its snake_case
 * JSON key through @SerializedName rather than through its Kotlin name. Nearly every value is kept
 * as a String, so numbers, flags, amounts, coordinates and times arrive as text and are left for
 * callers to convert. Only a few fields are typed otherwise: shopIsCmt, userIsCmt and coverStatus
 * as Int, hasWaimai and showWaimai as Boolean, and rules as a list of Rule. The class does no
 * validation or conversion of its own.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * Gson can use it so that a key missing from the JSON keeps its default (empty string, 0, false,
 * an empty list, or null for nid, content and verifyExpirTime). An explicit JSON null is written
 * straight into the field even where the Kotlin type is non-null, so reads can still fail at
 * runtime. Properties may be renamed freely, since only the annotation string is matched;
 * levelPass and mTableModel already differ from their keys "level2_pass" and "m3_table_model". The
 * Int fields accept numeric JSON, while other text makes Gson throw.
 */
data class Shop(
    @SerializedName("sub_shop_name")
    val subShopName: String = "",
    @SerializedName("reserve_time_wx")
    val reserveTimeWx: String = "",
    @SerializedName("nid")
    val nid: String? = null,
    @SerializedName("rules")
    val rules: ArrayList<Rule>? = ArrayList(),
    @SerializedName("open_inventory")
    val openInventory: String = "",
    @SerializedName("is_first_show_waimai")
    val isFirstShowWaimai: String = "",
    @SerializedName("reserve_bank_wx")
    val reserveBankWx: String = "",
    @SerializedName("shop_is_cmt")
    val shopIsCmt: Int = 0,
    @SerializedName("user_is_cmt")
    val userIsCmt: Int = 0,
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
    @SerializedName("cash_petty")
    val cashPetty: String = "",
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
    val status: String = "",
    @SerializedName("cover_status")
    val coverStatus: Int = 0,
    @SerializedName("bank_card_id")
    val bankCardId: String = "",
    @SerializedName("shop_date")
    val shopDate: String = "",
    @SerializedName("add_petty_time")
    val addPettyTime: String = "",
    @SerializedName("address_custom")
    val addressCustom: String = "",
    @SerializedName("permit_num")
    val permitNum: String = "",
    @SerializedName("suid")
    val suid: String = "",
    @SerializedName("content")
    val content: String? = null,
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
    @SerializedName("is_store")
    val isStore: String = "",
    @SerializedName("verify_expir_time")
    val verifyExpirTime: String? = null,
    @SerializedName("is_first_petty")
    val isFirstPetty: String = "",
    @SerializedName("waimai_status")
    val waimaiStatus: String = "",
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
    @SerializedName("cyvilor_time")
    val cyvilorTime: String = "",
    @SerializedName("wx_id")
    val wxId: String = "",
    @SerializedName("cover_charge")
    val coverCharge: String = "",
    @SerializedName("chaomengtong")
    val chaomengtong: String = "",
)
