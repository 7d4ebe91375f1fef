/*
 * Declares the points, coupon, shop page, search, feedback and notice endpoints as Retrofit form
 * posts returning RxJava Singles of BaseResponse. Several paths appear under two or three method
 * names that differ only in their default field values or in how the answer is typed. Null
 * parameters are left out of the form by Retrofit, so a nullable parameter lets a caller choose
 * whether that field is sent. Answers typed JsonObject or Any are read by the caller key by key.
 */
package com.cyvilor.youpinapp.data.api

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.BindTableInfo
import com.cyvilor.youpinapp.data.dto.CartReturnBean
import com.cyvilor.youpinapp.data.dto.HomeLifeCircleReturnBean
import com.cyvilor.youpinapp.data.dto.IntegralHistory
import com.cyvilor.youpinapp.data.dto.IntegralNormalBean
import com.cyvilor.youpinapp.data.dto.IntegralOrderListBean
import com.cyvilor.youpinapp.data.dto.IntegralReturnBean
import com.cyvilor.youpinapp.data.dto.KeywordNormalBean
import com.cyvilor.youpinapp.data.dto.LifeCircleGoodBean
import com.cyvilor.youpinapp.data.dto.LifeCircleReturnBean
import com.cyvilor.youpinapp.data.dto.MineSubscribeBean
import com.cyvilor.youpinapp.data.dto.MineaCouponBean
import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail
import com.cyvilor.youpinapp.data.dto.PlaceOrderEvalutaeDetail
import com.cyvilor.youpinapp.data.dto.PlaceOrderGoodList
import com.cyvilor.youpinapp.data.dto.QrcodeDataBean
import com.cyvilor.youpinapp.data.dto.RecommendLifeCircleShopBean
import com.cyvilor.youpinapp.data.dto.SearchHistoryReturnBean
import com.cyvilor.youpinapp.data.dto.ShopCoupon
import com.cyvilor.youpinapp.data.dto.ShopGuestInfoBean
import com.cyvilor.youpinapp.data.dto.UpdateImageBean
import com.cyvilor.youpinapp.data.dto.UserInfo
import com.cyvilor.youpinapp.module.retail.data.dto.SystemNoticeBean
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Points, points mall and transfer, coupons, followed shops and life circle, the food shop page,
 * search, feedback and notices. Some calls are one endpoint under two names.
 */
interface IntegralApi {

    /**
     * Paging sends a cursor as well as a page number: last_id and last_time identify the last row
     * already shown.
     */
    @POST("user/integral/order_list")
    @FormUrlEncoded
    fun getIntegralOrders(
        @Field("last_id") lastId: String,
        @Field("page") page: Int,
        @Field("last_time") lastTime: Long,
        @Field("pagesize") pageSize: Int
    ): Single<BaseResponse<IntegralReturnBean>>

    /**
     * This is the same endpoint and result as getOrderDetail under another name.
     */
    @POST("user/integral/order_detail")
    @FormUrlEncoded
    fun getIntegralOrderDetail(@Field("order_id") orderId: String): Single<BaseResponse<IntegralOrderListBean>>

    /**
     * This is identical to getIntegralOrderDetail.
     */
    @POST("user/integral/order_detail")
    @FormUrlEncoded
    fun getOrderDetail(@Field("order_id") orderId: String): Single<BaseResponse<IntegralOrderListBean>>

    /**
     * The answer is {base64img}, a PNG of the content as a QR code.
     */
    @POST("other/qrcode_img")
    @FormUrlEncoded
    fun getQrcodeImage(@Field("content") content: String): Single<BaseResponse<QrcodeDataBean>>

    /**
     * This is identical to getQrcodeImage.
     */
    @POST("other/qrcode_img")
    @FormUrlEncoded
    fun getQrcodeImg(@Field("content") content: String): Single<BaseResponse<QrcodeDataBean>>

    /**
     * The required test field keeps this no-argument call form-encoded.
     */
    @POST("user/user_info")
    @FormUrlEncoded
    fun getUserInfo(@Field("test") test: Int = 0): Single<BaseResponse<UserInfo>>

    /**
     * The first page sends no cursor; later pages send the last item's id and next_time.
     */
    @POST("user/integral/records")
    @FormUrlEncoded
    fun getIntegralRecords(
        @Field("next_id") nextId: String?,
        @Field("next_time") nextTime: String?,
        @Field("pagesize") pageSize: Int
    ): Single<BaseResponse<List<IntegralNormalBean>>>

    /**
     * The answer is a raw JsonObject that the caller reads itself.
     */
    @POST("user/integral/redirect")
    @FormUrlEncoded
    fun checkRedirect(@Field("test") test: Int = 0): Single<BaseResponse<JsonObject>>

    /**
     * jifen carries the number of points as text. The generated code comes back in a raw
     * JsonObject.
     */
    @POST("user/integral/generate_code")
    @FormUrlEncoded
    fun generateCode(@Field("jifen") points: String): Single<BaseResponse<JsonObject>>

    /**
     * The point balance comes back as a raw JsonObject.
     */
    @POST("user/integral/query")
    @FormUrlEncoded
    fun queryIntegral(@Field("test") test: Int = 0): Single<BaseResponse<JsonObject>>

    /**
     * Only success or failure is read from the answer.
     */
    @POST("user/integral/sendsms")
    @FormUrlEncoded
    fun sendSms(@Field("test") test: Int = 0): Single<BaseResponse<Any>>

    /**
     * Code 2001: the code is invalid; 2002: a mobile number must be bound first.
     */
    @POST("user/integral/receive")
    @FormUrlEncoded
    fun receive(
        @Field("code") code: String,
        @Field("telephone") telephone: String?
    ): Single<BaseResponse<JsonObject>>

    /**
     * History is paged by page number only, with type choosing which kind of transfer is listed.
     */
    @POST("user/integral/transfer_history")
    @FormUrlEncoded
    fun integralHistory(
        @Field("type") type: Int,
        @Field("page") page: Int
    ): Single<BaseResponse<IntegralHistory>>

    /**
     * coupon_type is sent alongside type, so both filters apply to one list.
     */
    @POST("user/coupon/coupon_list")
    @FormUrlEncoded
    fun getIntegralCoupons(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("coupon_type") couponType: Int
    ): Single<BaseResponse<MineaCouponBean>>

    /**
     * This posts to the same path as CategoryApi.receiveIntegralCoupon but sends no type field,
     * and couponId must not be null.
     */
    @POST("user/coupon/exchange_coupon")
    @FormUrlEncoded
    fun exchangeCoupon(
        @Field("suid") suid: String,
        @Field("coupon_id") couponId: String
    ): Single<BaseResponse<Any>>

    /**
     * This is exchangeCoupon with a nullable couponId. When it is null, coupon_id is left out of
     * the form.
     */
    @POST("user/coupon/exchange_coupon")
    @FormUrlEncoded
    fun receiveReduceCoupon(
        @Field("suid") shopId: String,
        @Field("coupon_id") couponId: String?
    ): Single<BaseResponse<Any>>

    /**
     * type: 1 dine-in or take-out, 2 delivery.
     */
    @POST("shop/coupon/shop_coupon_list")
    @FormUrlEncoded
    fun getShopCoupons(
        @Field("suid") shopId: String,
        @Field("type") type: Int
    ): Single<BaseResponse<List<ShopCoupon>>>

    /**
     * This is the same path and fields as CategoryApi.receiveNewUserCoupon.
     */
    @POST("user/coupon/get_coupon")
    @FormUrlEncoded
    fun receiveCoupon(
        @Field("suid") shopId: String,
        @Field("coupon_id") couponId: String
    ): Single<BaseResponse<Any>>

    /**
     * Followed shops are listed for the given Double coordinates.
     */
    @POST("user/subscribes/list")
    @FormUrlEncoded
    fun getSubscribeList(
        @Field("lat") lat: Double,
        @Field("lng") lng: Double
    ): Single<BaseResponse<List<MineSubscribeBean>>>

    /**
     * updateCollect, joinLifeCircle and collectShop all post to user/collect. Here platform is a
     * String the caller must supply.
     */
    @POST("user/collect")
    @FormUrlEncoded
    fun updateCollect(
        @Field("suid") shopId: String,
        @Field("action") action: String,
        @Field("shop_name") shopName: String,
        @Field("logo_img") logoImg: String,
        @Field("platform") platform: String
    ): Single<BaseResponse<Any>>

    /**
     * The answer is {status}: 1 when the shop is followed.
     */
    @POST("user/collect_status")
    @FormUrlEncoded
    fun getCollectStatus(
        @Field("suid") shopId: String,
        @Field("type") type: Int
    ): Single<BaseResponse<JsonObject>>

    /**
     * The platform field carries circleJoinType. This is the only user/collect variant whose
     * answer is read as a JsonObject.
     */
    @POST("user/collect")
    @FormUrlEncoded
    fun joinLifeCircle(
        @Field("suid") shopId: String,
        @Field("action") action: String,
        @Field("shop_name") shopName: String,
        @Field("logo_img") logoImg: String,
        @Field("platform") circleJoinType: Int
    ): Single<BaseResponse<JsonObject>>

    /**
     * If the caller leaves platform out, it is sent as 1.
     */
    @POST("user/collect")
    @FormUrlEncoded
    fun collectShop(
        @Field("suid") shopId: String,
        @Field("action") action: String,
        @Field("shop_name") shopName: String,
        @Field("logo_img") logoImg: String,
        @Field("platform") platform: Int = 1
    ): Single<BaseResponse<Any>>

    /**
     * When keyword is null it is omitted, so the list is not filtered by keyword.
     */
    @POST("shop/life_circle/shop_list")
    @FormUrlEncoded
    fun getLifeCircleShopList(
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("keyword") keyword: String?
    ): Single<BaseResponse<HomeLifeCircleReturnBean>>

    /**
     * A call with only activityId sends platform=1, the same form as getLifeCircleGoodDetail.
     */
    @POST("shop/life_circle/goods_detail")
    @FormUrlEncoded
    fun getLifeCircleGood(
        @Field("activity_id") activityId: String,
        @Field("platform") platform: Int = 1
    ): Single<BaseResponse<LifeCircleGoodBean>>

    /**
     * The default is platform=2, so getLifeCircleGoodRetail("a1") sends activity_id=a1&platform=2.
     */
    @POST("shop/life_circle/goods_detail")
    @FormUrlEncoded
    fun getLifeCircleGoodRetail(
        @Field("activity_id") activityId: String,
        @Field("platform") platform: Int = 2
    ): Single<BaseResponse<LifeCircleGoodBean>>

    /**
     * With its default this is identical to getLifeCircleGood.
     */
    @POST("shop/life_circle/goods_detail")
    @FormUrlEncoded
    fun getLifeCircleGoodDetail(
        @Field("activity_id") activityId: String,
        @Field("platform") platform: Int = 1
    ): Single<BaseResponse<LifeCircleGoodBean>>

    /**
     * Recommended shops are listed for the given text coordinates.
     */
    @POST("shop/life_circle/recommend")
    @FormUrlEncoded
    fun getRecommendLifeCircleShopList(
        @Field("lat") lat: String,
        @Field("lng") lng: String
    ): Single<BaseResponse<List<RecommendLifeCircleShopBean>>>

    /**
     * This is the same path and result type as ApiService.getLifeCircle.
     */
    @POST("shop/life_circle")
    @FormUrlEncoded
    fun getShopLifeCircle(@Field("suid") shopId: String): Single<BaseResponse<LifeCircleReturnBean>>

    /**
     * city and street are Int and district is String. Any of the three that is null is dropped, so
     * a call can send just suid and coordinates.
     */
    @POST("shop/info/getShopDetailta")
    @FormUrlEncoded
    fun getPlaceOrderShopDetail(
        @Field("suid") shopId: String,
        @Field("lat") lat: Double,
        @Field("lng") lng: Double,
        @Field("city") cityCode: Int?,
        @Field("district") districtCode: String?,
        @Field("street") streetCode: Int?
    ): Single<BaseResponse<PlaceOrderDetail>>

    /**
     * type 1 is take-out (is_takeout); bid is the table.
     */
    @POST("goods/info/getGoodsList")
    @FormUrlEncoded
    fun getPlaceOrderGoodList(
        @Field("suid") shopId: String,
        @Field("person_count") personCount: Int,
        @Field("lat") lat: Double,
        @Field("lng") lng: Double,
        @Field("is_takeout") type: Int,
        @Field("bid") bid: String
    ): Single<BaseResponse<PlaceOrderGoodList>>

    /**
     * The shop's evaluations are mapped to PlaceOrderEvalutaeDetail.
     */
    @POST("order/shop_comment_detail")
    @FormUrlEncoded
    fun getPlaceOrderEvaluate(@Field("suid") shopId: String): Single<BaseResponse<PlaceOrderEvalutaeDetail>>

    /**
     * Guest information is looked up for the shop given by suid.
     */
    @POST("shop/info/guest_info")
    @FormUrlEncoded
    fun getShopGuestInfo(@Field("suid") shopId: String): Single<BaseResponse<ShopGuestInfoBean>>

    /**
     * type: 1 delivery, 0 dine-in or take-out.
     */
    @POST("goods/cart/list")
    @FormUrlEncoded
    fun getCartList(
        @Field("suid") shopId: String,
        @Field("type") type: Int
    ): Single<BaseResponse<CartReturnBean>>

    /**
     * The scanned short url is sent as-is, and the table it points to comes back.
     */
    @POST("other/parseShortUrl/index")
    @FormUrlEncoded
    fun queryQrUri(@Field("url") uri: String): Single<BaseResponse<BindTableInfo>>

    /**
     * Coordinates may be null and are then left out, but keyword is always sent.
     */
    @POST("shop/search_keyword")
    @FormUrlEncoded
    fun searchKeyword(
        @Field("lat") lat: Double?,
        @Field("lng") lng: Double?,
        @Field("keyword") keyword: String
    ): Single<BaseResponse<List<KeywordNormalBean>>>

    /**
     * This is the same path as ApiService.fetchSearchHistory, here with a type and optional
     * coordinates.
     */
    @POST("user/searchHistory/getHistory")
    @FormUrlEncoded
    fun getSearchHistory(
        @Field("type") type: Int,
        @Field("lat") lat: Double?,
        @Field("lng") lng: Double?
    ): Single<BaseResponse<SearchHistoryReturnBean>>

    /**
     * This is the same path as ApiService.clearSearchHistory, sending type instead of test.
     */
    @POST("user/searchHistory/delHistory")
    @FormUrlEncoded
    fun clearSearchHistory(@Field("type") type: Int): Single<BaseResponse<Any>>

    /**
     * This is the same path as ApiService.uploadImage, but the answer is mapped to UpdateImageBean
     * instead of a JsonObject.
     */
    @POST("user/upload")
    @FormUrlEncoded
    fun uploadImage(@Field("image") image: String): Single<BaseResponse<UpdateImageBean>>

    /**
     * tags is sent as repeated fields; NetworkTask keeps only the last one.
     */
    @POST("user/feedback")
    @FormUrlEncoded
    fun submitFeedback(
        @Field("type") type: Int,
        @Field("tags") tags: Array<String>?,
        @Field("content") content: String
    ): Single<BaseResponse<Any>>

    /**
     * Notices are paged by page number and page size.
     */
    @POST("user/notice_list")
    @FormUrlEncoded
    fun getNoticeList(
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Single<BaseResponse<List<SystemNoticeBean>>>

    /**
     * op: 2 clicked, 3 all read (no id), 4 deleted.
     */
    @POST("user/notice_operate")
    @FormUrlEncoded
    fun operateNotice(
        @Field("type") op: Int,
        @Field("notice_id") noticeId: String? = null
    ): Single<BaseResponse<Any>>

    /**
     * The message id is the only field sent, and the answer is typed Any.
     */
    @POST("user/msg_click")
    @FormUrlEncoded
    fun uploadMessageClick(@Field("msg_id") msgId: String): Single<BaseResponse<Any>>
}
