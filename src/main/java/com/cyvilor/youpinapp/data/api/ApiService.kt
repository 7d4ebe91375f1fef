/*
 * Declares the order, payment, refund and promotion endpoints as Retrofit methods that each return
 * an RxJava Single of BaseResponse. Each path is relative, so it resolves against the base URL of
 * whichever Retrofit instance builds this interface. Most calls post form fields. submitRefund,
 * confirmOrder, getSubscribeTimes and confirmGoods instead post a whole object as the request body
 * through the configured converter. Answers typed JsonObject or Any are not mapped to a class, so
 * the caller reads their keys itself.
 */
package com.cyvilor.youpinapp.data.api

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.BookingParamBean
import com.cyvilor.youpinapp.data.dto.ConfirmGoods
import com.cyvilor.youpinapp.data.dto.ConfirmGoodsResponse
import com.cyvilor.youpinapp.data.dto.ConfirmOrder
import com.cyvilor.youpinapp.data.dto.ConfirmOrderRes
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.data.dto.LifeCircleReturnBean
import com.cyvilor.youpinapp.data.dto.MyEvaluation
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.data.dto.PromotionsInfo
import com.cyvilor.youpinapp.data.dto.RefundDetail
import com.cyvilor.youpinapp.data.dto.RefundInfo
import com.cyvilor.youpinapp.data.dto.RefundParams
import com.cyvilor.youpinapp.data.dto.Remark
import com.cyvilor.youpinapp.data.dto.SearchHistoryReturnBean
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import com.cyvilor.youpinapp.data.dto.ShopVipDetail
import com.cyvilor.youpinapp.data.dto.SubscribeTime
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Order, payment, refund and promotion endpoints of the food platform. A call without arguments
 * still sends a form field (test=0), so the token is added to its body.
 */
interface ApiService {

    @POST("order/check_pay_type")
    @FormUrlEncoded
    fun requestPayType(@Field("test") test: Int = 0): Single<BaseResponse<JsonObject>>

    /**
     * The order's evaluation is looked up by order_id, the same key that deleteEvaluation uses.
     */
    @POST("order/my_comment")
    @FormUrlEncoded
    fun queryMyEvaluation(@Field("order_id") orderId: String): Single<BaseResponse<MyEvaluation>>

    /**
     * The data is typed Any, so a caller can only check whether the call succeeded.
     */
    @POST("order/del_comment")
    @FormUrlEncoded
    fun deleteEvaluation(@Field("order_id") orderId: String): Single<BaseResponse<Any>>

    /**
     * This posts to the same path as IntegralApi.clearSearchHistory, which sends a type field
     * instead of test=0.
     */
    @POST("user/searchHistory/delHistory")
    @FormUrlEncoded
    fun clearSearchHistory(@Field("test") test: Int = 0): Single<BaseResponse<Any>>

    /**
     * The same data as CategoryApi.getShareInfo: {share_uid}.
     */
    @POST("user/share_info")
    @FormUrlEncoded
    fun getShareUid(@Field("test") test: Int = 0): Single<BaseResponse<JsonObject>>

    /**
     * This is the same path as IntegralApi.getSearchHistory, but no type or coordinates are sent
     * here.
     */
    @POST("user/searchHistory/getHistory")
    @FormUrlEncoded
    fun fetchSearchHistory(@Field("test") test: Int = 0): Single<BaseResponse<SearchHistoryReturnBean>>

    /**
     * Coordinates go as text. When the caller leaves out pageSize, pagesize is sent as 15.
     */
    @POST("shop/promotions")
    @FormUrlEncoded
    fun getPromotions(
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("keyword") keyword: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int = 15
    ): Single<BaseResponse<PromotionsInfo>>

    /**
     * image is a data URI; the answer holds cos_img, the stored image's URL.
     */
    @POST("user/upload")
    @FormUrlEncoded
    fun uploadImage(@Field("image") image: String): Single<BaseResponse<JsonObject>>

    @POST("order/refund_submit")
    fun submitRefund(@Body body: RefundParams): Single<BaseResponse<Any>>

    /**
     * This takes the same order_id as queryRefundDetail, but the answer has a different shape
     * (RefundInfo).
     */
    @POST("order/refund_goods")
    @FormUrlEncoded
    fun queryRefundGoods(@Field("order_id") orderId: String): Single<BaseResponse<RefundInfo>>

    @POST("order/refund_detail")
    @FormUrlEncoded
    fun queryRefundDetail(@Field("order_id") orderId: String): Single<BaseResponse<RefundDetail>>

    /**
     * If type is left out, is_waimai is sent as 1.
     */
    @POST("user/coupon/vip2CouponUserHasGot")
    @FormUrlEncoded
    fun getCoupons(
        @Field("suid") shopId: String,
        @Field("is_waimai") type: Int = 1
    ): Single<BaseResponse<List<Coupon>>>

    @POST("shop/vip/user_detail")
    @FormUrlEncoded
    fun getUserShopVip(@Field("suid") shopId: String): Single<BaseResponse<ShopVipDetail>>

    @POST("order/getnotes/index")
    @FormUrlEncoded
    fun getRemarks(@Field("id") id: String? = null): Single<BaseResponse<Remark>>

    /**
     * Shop and coordinates are all text. Only addresses the server counts as available for this
     * shop come back.
     */
    @POST("user/available_address")
    @FormUrlEncoded
    fun getShippingAddress(
        @Field("suid") shopId: String,
        @Field("lat") lat: String,
        @Field("lng") lng: String
    ): Single<BaseResponse<ShippingAddress>>

    /**
     * The data is {has_vip}; callers parse its toString() as JSON.
     */
    @POST("shop/info/vip2CheckShopIsOpenvip")
    @FormUrlEncoded
    fun getShopVip(@Field("suid") shopId: String): Single<BaseResponse<Any>>

    /**
     * The whole ConfirmOrder object is the JSON body. The result type ConfirmOrderRes is shared
     * with submitOrder.
     */
    @POST("order/addorder")
    fun confirmOrder(@Body body: ConfirmOrder): Single<BaseResponse<ConfirmOrderRes>>

    /**
     * The booking parameters go as the body, and the answer is a list of SubscribeTime rows.
     */
    @POST("order/subscribe_time")
    fun getSubscribeTimes(@Body body: BookingParamBean): Single<BaseResponse<List<SubscribeTime>>>

    /**
     * Only success or failure is read from the answer.
     */
    @POST("order/cancelorder")
    @FormUrlEncoded
    fun cancelOrder(@Field("order_id") orderId: String): Single<BaseResponse<Any>>

    /**
     * The same data as IntegralApi.getShopLifeCircle.
     */
    @POST("shop/life_circle")
    @FormUrlEncoded
    fun getLifeCircle(@Field("suid") shopId: String): Single<BaseResponse<LifeCircleReturnBean>>

    /**
     * This is keyed by order_id, as are the other order calls in this interface.
     */
    @POST("order/detail")
    @FormUrlEncoded
    fun getOrderDetail(@Field("order_id") orderId: String): Single<BaseResponse<OrderDetailInfo>>

    /**
     * Puts the goods of an earlier order back into the cart of its shop.
     */
    @POST("order/again_order")
    @FormUrlEncoded
    fun againOrder(@Field("order_id") orderId: String): Single<BaseResponse<Any>>

    /**
     * Dine-in checkout. oid is left out when null.
     */
    @POST("order/submitorder")
    @FormUrlEncoded
    fun submitOrder(
        @Field("suid") shopId: String,
        @Field("order_id") orderId: String,
        @Field("oid") oid: String?,
        @Field("pay_type") payType: Int,
        @Field("pay_money") payMoney: Int,
        @Field("account_pay") accountPay: Int
    ): Single<BaseResponse<ConfirmOrderRes>>

    /**
     * ConfirmGoods is sent as the body, not as form fields.
     */
    @POST("order/confirmgoods/index")
    fun confirmGoods(@Body body: ConfirmGoods): Single<BaseResponse<ConfirmGoodsResponse>>
}
