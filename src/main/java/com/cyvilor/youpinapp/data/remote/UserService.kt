/*
 * Declares the app's HTTP API for login, profile, shops, coupons, messages, favorites and
 * membership cards as a Retrofit interface. Each path has no leading slash, so Retrofit resolves
 * it against the base URL. Each method turns its parameters into fields of a form-encoded POST
 * body. Each reply comes wrapped in an RxJava type, almost always a Single of BaseResponse, and
 * the adapter sends nothing until the caller subscribes. Defaulted parameters fill fields the
 * server expects, so most calls need only the values that vary.
 */
package com.cyvilor.youpinapp.data.remote

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.dto.HasVip
import com.cyvilor.youpinapp.data.dto.LoginBean
import com.cyvilor.youpinapp.data.dto.MineAddressBean
import com.cyvilor.youpinapp.data.dto.MineImmsgNumberBean
import com.cyvilor.youpinapp.data.dto.MineMessageBean
import com.cyvilor.youpinapp.data.dto.MineNumberBean
import com.cyvilor.youpinapp.data.dto.MineRecordBean
import com.cyvilor.youpinapp.data.dto.MineSubscribeBean
import com.cyvilor.youpinapp.data.dto.MineaCouponBean
import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail
import com.cyvilor.youpinapp.data.dto.PlaceOrderEvaluate
import com.cyvilor.youpinapp.data.dto.PlaceOrderEvalutaeDetail
import com.cyvilor.youpinapp.data.dto.PlaceOrderGoodList
import com.cyvilor.youpinapp.data.dto.PlaceOrderSearchKeyword
import com.cyvilor.youpinapp.data.dto.PlaceOrderShopCoupon
import com.cyvilor.youpinapp.data.dto.PlaceOrderShopVip
import com.cyvilor.youpinapp.data.dto.PlaceOrderUserCouponList
import com.cyvilor.youpinapp.data.dto.QRCodeBean
import com.cyvilor.youpinapp.data.dto.QrcodeRecordBean
import com.cyvilor.youpinapp.data.dto.SearchHistory
import com.cyvilor.youpinapp.data.dto.SubShop
import com.cyvilor.youpinapp.data.dto.UpdateImageBean
import com.cyvilor.youpinapp.data.dto.UserInfo
import com.cyvilor.youpinapp.data.dto.VersionCheckBean
import com.cyvilor.youpinapp.data.dto.VipCardBean
import com.cyvilor.youpinapp.data.dto.VipCardPayResultBean
import com.cyvilor.youpinapp.data.dto.VipCardRecharge
import com.cyvilor.youpinapp.data.dto.VipCardRecordBean
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import com.cyvilor.youpinapp.data.dto.VipcardGetBean
import com.cyvilor.youpinapp.data.dto.WexinLoginBean
import com.cyvilor.youpinapp.util.ext.versionName

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserService {

    /**
     * Requests a code for this mobile number; login later posts that code back as smscode.
     */
    @FormUrlEncoded
    @POST("user/sendsms")
    fun sendsms(@Field("mobile") mobile: String): Single<BaseResponse<String>>

    @FormUrlEncoded
    @POST("user/login")
    fun login(
        @Field("mobile") mobile: String,
        @Field("smscode") smscode: String,
        @Field("login_type") loginType: Int? = null,
        @Field("openid") openid: String? = null
    ): Single<BaseResponse<LoginBean>>

    /** The code for binding a mobile after WeChat/Alipay login; voice 1 has it read out by phone. */
    @FormUrlEncoded
    @POST("user/sendsms")
    fun sendVerifyCode(@Field("mobile") mobile: String, @Field("voice") voice: Int): Single<BaseResponse<String>>

    /**
     * Exchanges a WeChat authorization code for a WexinLoginBean. alipayLogin below returns the
     * same type, so callers can handle both third-party logins through one path.
     */
    @FormUrlEncoded
    @POST("user/wechat_login")
    fun wechatLogin(@Field("code") code: String): Single<BaseResponse<WexinLoginBean>>

    @FormUrlEncoded
    @POST("user/alipay_login")
    fun alipayLogin(@Field("auth_code") authCode: String): Single<BaseResponse<WexinLoginBean>>

    /**
     * The image travels as a plain form string, not a multipart file, so the caller must pass the
     * picture already as text.
     */
    @FormUrlEncoded
    @POST("user/upload")
    fun upload(@Field("image") image: String): Single<BaseResponse<UpdateImageBean>>

    /**
     * Both fields are always sent, so changing only the nickname still needs the current avatar
     * value.
     */
    @FormUrlEncoded
    @POST("user/update_userinfo")
    fun updateUserinfo(
        @Field("nick_name") nick_name: String,
        @Field("avatar") avatar: String
    ): Single<BaseResponse<String>>

    /**
     * The test value only keeps the form body non-empty. The same pattern repeats in number,
     * queryShopVip, queryHistory, clearHistory, getAddress and qrcode.
     */
    @FormUrlEncoded
    @POST("user/user_info")
    fun userInfo(@Field("test") test: Int = 0): Single<BaseResponse<UserInfo>>

    @FormUrlEncoded
    @POST("user/vip/number")
    fun number(@Field("test") test: Int = 0): Single<BaseResponse<MineNumberBean>>

    /**
     * The Kotlin parameter id is posted under the field name suid, as in the shop queries below.
     */
    @FormUrlEncoded
    @POST("shop/coupon/coupon_list")
    fun queryShopCouponList(@Field("suid") id: String): Single<BaseResponse<List<PlaceOrderShopCoupon>>>

    /**
     * Callers that omit coupon_type always get type 1.
     */
    @FormUrlEncoded
    @POST("user/coupon/coupon_list")
    fun couponList(
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("coupon_type") coupon_type: Int = 1
    ): Single<BaseResponse<MineaCouponBean>>

    @FormUrlEncoded
    @POST("user/delete_address")
    fun deleteAddress(@Field("address_id") id: String): Single<BaseResponse<String>>

    /**
     * All ten fields are required Strings, coordinates included, so editing one detail means
     * resending every value. Latitude and longitude go out exactly as the given text.
     */
    @FormUrlEncoded
    @POST("user/edit_address")
    fun edituseraddress(
        @Field("address") address: String,
        @Field("address_id") address_id: String,
        @Field("address_label") address_label: String,
        @Field("label_address") label_address: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
        @Field("mobile") mobile: String,
        @Field("mobile_model") mobile_model: String,
        @Field("provinces") provinces: String,
        @Field("user_name") user_name: String
    ): Single<BaseResponse<String>>

    /**
     * With all defaults this asks for page 1 with pagesize Int.MAX_VALUE (2147483647), meaning one
     * page large enough for every record, for vip_id 1.
     */
    @FormUrlEncoded
    @POST("user/vip/balance_record")
    fun balanceRecord(
        @Field("page") page: Int = 1,
        @Field("pagesize") pagesize: Int = Int.MAX_VALUE,
        @Field("vip_id") vip_id: Int = 1
    ): Single<BaseResponse<VipCardRecordBean>>

    @FormUrlEncoded
    @POST("user/browse_history")
    fun browseHistory(
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): Single<BaseResponse<MineRecordBean>>

    @FormUrlEncoded
    @POST("shop/vip/user_detail")
    fun queryUserMemberInfo(
        @Field("suid") id: String
    ): Single<BaseResponse<VipCardUserDetail>>

    @FormUrlEncoded
    @POST("user/vip2_check_shop_isopenvip")
    fun queryShopVip(@Field("test") test: Int = 0): Single<BaseResponse<PlaceOrderShopVip>>

    @FormUrlEncoded
    @POST("user/searchHistory/getHistory")
    fun queryHistory(@Field("test") test: Int = 0): Single<BaseResponse<SearchHistory>>

    /**
     * The response body is ignored. The Completable finishes on any HTTP success, so no result
     * code the server puts in the body is ever checked.
     */
    @FormUrlEncoded
    @POST("user/searchHistory/delHistory")
    fun clearHistory(@Field("test") test: Int = 0): Completable

    /**
     * The result is typed Any, so callers must inspect the runtime shape of data themselves.
     */
    @FormUrlEncoded
    @POST("other/parseShortUrl/index")
    fun queryShopQrIndex(
        @Field("url") url: String
    ): Single<BaseResponse<Any>>

    /**
     * Retrofit writes non-String fields with toString. For example, 31.2 is sent as 31.2, but
     * 0.00001 would go out as 1.0E-5.
     */
    @FormUrlEncoded
    @POST("shop/info/getShopDetailta")
    fun queryPlaceOrderDetail(
        @Field("suid") id: String,
        @Field("lat") lat: Double,
        @Field("lng") lng: Double
    ): Single<BaseResponse<PlaceOrderDetail>>

    @FormUrlEncoded
    @POST("shop/info/vip2CheckShopIsOpenvip")
    fun queryShopIsOpenVip(@Field("suid") id: String): Single<BaseResponse<HasVip>>

    @FormUrlEncoded
    @POST("goods/info/gethotlist")
    fun queryHotGoodKeywords(@Field("suid") id: String): Single<BaseResponse<List<PlaceOrderSearchKeyword>>>

    /**
     * is_waimai defaults to 1, so searches are limited that way unless a caller passes another
     * value.
     */
    @FormUrlEncoded
    @POST("goods/info/searchGoods")
    fun queryGoodsByKeyword(
        @Field("suid") id: String,
        @Field("keyword") keyword: String,
        @Field("is_waimai") isWaiMai: Int = 1
    ): Single<BaseResponse<List<GoodsItem>>>

    @FormUrlEncoded
    @POST("order/shop_comment_detail")
    fun queryPlaceOrderEvaluateDetail(
        @Field("suid") id: String
    ): Single<BaseResponse<PlaceOrderEvalutaeDetail>>

    /**
     * encoded = true makes Retrofit send the map's keys and values as given, so the caller must
     * URL-encode them first. A null map, key or value makes Retrofit throw. action is always
     * posted, with a fixed default.
     */
    @FormUrlEncoded
    @POST("order/shop_comment_list")
    fun queryPlaceOrderEvaluates(
        @Field("last_id") lastId: String,
        @Field("last_time") lastTime: String,
        @Field("suid") id: String,
        @FieldMap(encoded = true) map: MutableMap<String, String>,
        @Field("action") action: String = "shop_evaluation_list"
    ): Single<BaseResponse<PlaceOrderEvaluate>>

    /**
     * Only suid and the coordinates are required. The four flags and bid fall back to defaults,
     * and an empty bid is still posted as a field.
     */
    @FormUrlEncoded
    @POST("goods/info/getGoodsList")
    fun queryPlaceOrderGoodList(
        @Field("suid") id: String,
        @Field("lat") lat: Double,
        @Field("lng") lng: Double,
        @Field("is_takeout") takeOut: Int = 0,
        @Field("bid") bid: String = "",
        @Field("dishadd") addFlag: Int = 0,
        @Field("is_internal") isInternal: Int = 0
    ): Single<BaseResponse<PlaceOrderGoodList>>

    @FormUrlEncoded
    @POST("user/coupon/vip2GetShopUserCoupon")
    fun queryShopUserCouponList(
        @Field("suid") id: String
    ): Single<BaseResponse<PlaceOrderUserCouponList>>

    /**
     * Success data is typed Any, so callers should rely on the response status, not on data.
     */
    @FormUrlEncoded
    @POST("user/coupon/get_coupon")
    fun getCoupon(@Field("suid") id: String, @Field("coupon_id") couponId: String): Single<BaseResponse<Any>>

    /**
     * Two collect overloads post to user/collect, and Kotlin picks this one when suid is an Int.
     * Here action has no default. Because platform comes before logo_img, skipping platform means
     * naming logo_img.
     */
    @FormUrlEncoded
    @POST("user/collect")
    fun collect(
        @Field("suid") id: Int,
        @Field("action") action: String,
        @Field("shop_name") shopName: String,
        @Field("platform") platform: Int = 1,
        @Field("logo_img") logoImgUrl: String
    ): Single<BaseResponse<String>>

    /**
     * channel is always sent with a fixed default string. immsgList and msgDoneread use the same
     * default, so counts, lists and read marks refer to one channel.
     */
    @FormUrlEncoded
    @POST("user/immsg_number")
    fun immsgNumber(
        @Field("channel") channel: String = "cyvilor"
    ): Single<BaseResponse<MineImmsgNumberBean>>

    @FormUrlEncoded
    @POST("user/immsg_list")
    fun immsgList(
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("channel") channel: String = "cyvilor"
    ): Single<BaseResponse<MineMessageBean>>

    @FormUrlEncoded
    @POST("user/del_msgchat")
    fun delMsgchat(@Field("msg_id") msg_id: String): Single<BaseResponse<Boolean>>

    @FormUrlEncoded
    @POST("user/msg_doneread")
    fun msgDoneread(
        @Field("msg_id") msg_id: String,
        @Field("channel") channel: String = "cyvilor"
    ): Single<BaseResponse<Boolean>>

    /**
     * Returns a list of lists of MineSubscribeBean. An empty keyword is still posted rather than
     * left out.
     */
    @FormUrlEncoded
    @POST("user/collected")
    fun collected(@Field("keyword") keyword: String = ""): Single<BaseResponse<List<List<MineSubscribeBean>>>>

    /**
     * String-suid overload whose action defaults to uncollect, so a call giving only suid,
     * shop_name and logo_img posts uncollect.
     */
    @FormUrlEncoded
    @POST("user/collect")
    fun collect(
        @Field("suid") suid: String,
        @Field("action") action: String = "uncollect",
        @Field("shop_name") shop_name: String,
        @Field("logo_img") logo_img: String,
        @Field("platform") platform: Int = 1
    ): Single<BaseResponse<String>>

    @FormUrlEncoded
    @POST("user/get_address")
    fun getAddress(@Field("test") test: Int = 0): Single<BaseResponse<List<MineAddressBean>>>

    @FormUrlEncoded
    @POST("user/qrcode")
    fun qrcode(@Field("test") test: Int = 0): Single<BaseResponse<QRCodeBean>>

    /**
     * Paging uses page and pagesize, and the offset fields default to 0.
     */
    @FormUrlEncoded
    @POST("user/qrcode_record")
    fun qrcodeRecord(
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("offset_time") offset_time: Int = 0,
        @Field("offset_id") offset_id: Int = 0
    ): Single<BaseResponse<QrcodeRecordBean>>

    /**
     * Kotlin evaluates the default version at every call, reading versionName through App.get(),
     * so App must be set up before this runs. type defaults to 210.
     */
    @FormUrlEncoded
    @POST("user/version_check")
    fun versionCheck(
        @Field("version") test: String = App.get().versionName(),
        @Field("type") type: Int = 210
    ): Single<BaseResponse<VersionCheckBean>>

    /**
     * Without overrides the cards come sorted with order_by balance and sort 1.
     */
    @FormUrlEncoded
    @POST("user/card/card_list")
    fun cardList(
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("order_by") order_by: String = "balance",
        @Field("sort") sort: Int = 1
    ): Single<BaseResponse<List<VipCardBean>>>

    @FormUrlEncoded
    @POST("user/card/get_vipcard")
    fun getVipcard(@Field("suid") suid: String, @Field("card_id") card_id: String): Single<BaseResponse<VipcardGetBean>>

    /**
     * Starts a card recharge. rechargePay and rechargeQuery both take an order_id, and recharge
     * and rechargePay both return VipCardRecharge. platform_type defaults to 1 in both recharge
     * calls.
     */
    @FormUrlEncoded
    @POST("user/card/recharge")
    fun recharge(
        @Field("suid") suid: String,
        @Field("card_id") card_id: String,
        @Field("total_amt") total_amt: Int,
        @Field("platform_type") platform_type: Int = 1
    ): Single<BaseResponse<VipCardRecharge>>

    @FormUrlEncoded
    @POST("user/card/recharge_pay")
    fun rechargePay(
        @Field("openid") openid: String,
        @Field("suid") suid: String,
        @Field("order_id") order_id: String,
        @Field("platform_type") platform_type: Int = 1
    ): Single<BaseResponse<VipCardRecharge>>

    /**
     * Unlike the rest of the interface, this returns an Observable, which through the RxJava
     * adapter emits one response and then completes. Both fields default to empty strings that are
     * still posted.
     */
    @FormUrlEncoded
    @POST("user/card/recharge_query")
    fun rechargeQuery(
        @Field("suid") suid: String = "",
        @Field("order_id") order_id: String = ""
    ): Observable<BaseResponse<VipCardPayResultBean>>

    /**
     * Unlike queryPlaceOrderDetail, coordinates here are Strings and go out exactly as passed.
     * Defaults request page 1 with 10 items.
     */
    @FormUrlEncoded
    @POST("user/subscribes/index")
    fun getSubscribesShoplist(
        @Field("lng") lng: String,
        @Field("lat") lat: String,
        @Field("page") page: Int = 1,
        @Field("pagesize") pagesize: Int = 10
    ): Single<BaseResponse<SubShop>>
}
