/*
 * Declares the retail order endpoints for Retrofit; each method is one POST returning a Single of
 * BaseResponse, sent only on subscription. confirmGoods, submitEvaluation and the two
 * order-creation calls post a JSON body built from their DTO. All others post form fields, and
 * default values let callers leave out optional fields such as pictures or goods lists.
 * queryCancelReason, uploadImage and queryIntegral return raw Gson trees that the caller must read
 * itself.
 */
package com.cyvilor.youpinapp.network.api.retail.service

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import com.cyvilor.youpinapp.module.retail.data.dto.BookTime
import com.cyvilor.youpinapp.module.retail.data.dto.MyEvaluationInfo
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoods
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmOrder
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmOrderResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailDineConfirmOrder
import com.cyvilor.youpinapp.module.retail.data.dto.RetailEvaluate
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderDetail
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderEvaluation
import com.cyvilor.youpinapp.module.retail.data.dto.RetailRefundDetail
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retail orders: the price check, creation, detail, coupons, receipt, cancel and refund,
 * evaluation, re-order, dine-in additions, and the delivery addresses a store can reach.
 */
interface EvaluationApi {

    /**
     * The test field is sent as 0 unless the caller gives another value.
     */
    @POST("order/retail/cancel_reason")
    @FormUrlEncoded
    fun queryCancelReason(@Field("test") test: Int = 0): Single<BaseResponse<JsonArray>>

    /**
     * image is a data URI; the answer holds cos_img, the stored image's URL.
     */
    @POST("user/upload")
    @FormUrlEncoded
    fun uploadImage(@Field("image") image: String): Single<BaseResponse<JsonObject>>

    /**
     * Left out, img and goods_list go out as empty strings and refund_way as 1.
     */
    @POST("order/retail/refund")
    @FormUrlEncoded
    fun submitRefund(
        @Field("order_id") orderId: String,
        @Field("reason") reason: String,
        @Field("total") total: Int,
        @Field("num") num: Int,
        @Field("other_reason") otherReason: String,
        @Field("img") img: String = "",
        @Field("refund_way") refundWay: Int = 1,
        @Field("goods_list") goodsList: String = ""
    ): Single<BaseResponse<Any>>

    /**
     * The answer is the RetailRefundDetail that the progress screen draws.
     */
    @POST("order/retail/refund_detail")
    @FormUrlEncoded
    fun queryRefundDetail(@Field("order_id") orderId: String): Single<BaseResponse<RetailRefundDetail>>

    /**
     * Goods and prices go in a RetailConfirmGoods JSON body rather than form fields.
     */
    @POST("order/retail/confirm_goods")
    fun confirmGoods(@Body body: RetailConfirmGoods): Single<BaseResponse<RetailConfirmGoodsResponse>>

    /**
     * Takes only the order id.
     */
    @POST("order/retail/comments")
    @FormUrlEncoded
    fun queryEvaluation(@Field("order_id") orderId: String): Single<BaseResponse<RetailEvaluate>>

    /**
     * The evaluation goes as a RetailOrderEvaluation JSON body.
     */
    @POST("order/retail/comment_submit")
    fun submitEvaluation(@Body body: RetailOrderEvaluation): Single<BaseResponse<Any>>

    /**
     * Takes only the order id.
     */
    @POST("order/retail/my_comment")
    @FormUrlEncoded
    fun queryMyEvaluation(@Field("order_id") orderId: String): Single<BaseResponse<MyEvaluationInfo>>

    /**
     * Takes only the order id; the answer carries no typed data.
     */
    @POST("order/retail/del_comment")
    @FormUrlEncoded
    fun deleteEvaluation(@Field("order_id") orderId: String): Single<BaseResponse<Any>>

    /**
     * Deletes one saved address by its id.
     */
    @POST("user/delete_address")
    @FormUrlEncoded
    fun deleteAddress(@Field("address_id") id: String): Single<BaseResponse<Any>>

    /**
     * The store's own place and range decide which addresses are available.
     */
    @POST("user/available_address")
    @FormUrlEncoded
    fun queryAddress(
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("suid") shopId: String?,
        @Field("shop_lat") shopLat: String,
        @Field("shop_lng") shopLng: String,
        @Field("service_range") serviceRange: String,
        @Field("delivery_cost") deliveryCost: String = "",
        @Field("delivery_type") deliveryType: Int = 2
    ): Single<BaseResponse<ShippingAddress>>

    /**
     * The answer is RetailOrderDetail, the same type the refund form reads its goods from.
     */
    @POST("order/retail/detail")
    @FormUrlEncoded
    fun getOrderDetail(@Field("order_id") orderId: String): Single<BaseResponse<RetailOrderDetail>>

    /**
     * The answer has the same RetailConfirmOrderResponse type as order creation.
     */
    @POST("order/retail/bind_coupon")
    @FormUrlEncoded
    fun bindCoupon(
        @Field("order_id") orderId: String,
        @Field("shop_sub_id") shopId: String,
        @Field("uid") uid: String,
        @Field("discount_type") discount_type: String,
        @Field("use_coupon_id") use_coupon_id: String
    ): Single<BaseResponse<RetailConfirmOrderResponse>>

    /**
     * Left out, other_reason, img and goods_list go out as empty strings and count as 1.
     */
    @POST("order/retail/cancel")
    @FormUrlEncoded
    fun cancelOrder(
        @Field("order_id") orderId: String,
        @Field("reason") reason: String,
        @Field("reason_id") reasonId: Int,
        @Field("type") type: Int,
        @Field("other_reason") otherReason: String = "",
        @Field("img") img: String = "",
        @Field("count") count: Int = 1,
        @Field("goods_list") goodsList: String = ""
    ): Single<BaseResponse<Any>>

    /**
     * Confirms the receipt of a delivered order.
     */
    @POST("order/retail/confirm_receipt")
    @FormUrlEncoded
    fun confirmOrder(
        @Field("order_id") orderId: String,
        @Field("shop_sub_id") shopId: String,
        @Field("uid") uid: String
    ): Single<BaseResponse<RetailConfirmGoodsResponse>>

    /**
     * Shares the name confirmOrder with the receipt call; Kotlin picks between them by argument
     * types, and they post to different paths.
     */
    @POST("order/retail/addorder")
    fun confirmOrder(@Body body: RetailConfirmOrder): Single<BaseResponse<RetailConfirmOrderResponse>>

    /**
     * The dine-in counterpart of order creation, with its own RetailDineConfirmOrder body and
     * path.
     */
    @POST("order/retail/addorder_dine")
    fun confirmOrderNew(@Body body: RetailDineConfirmOrder): Single<BaseResponse<RetailConfirmOrderResponse>>

    /**
     * Code 41015: nothing of the order can be put back into the cart.
     */
    @POST("order/retail/again_order")
    @FormUrlEncoded
    fun retailAgainOrder(
        @Field("uid") uid: String,
        @Field("shop_sub_id") shopSubId: String,
        @Field("order_id") orderId: String
    ): Single<BaseResponse<Any>>

    /**
     * price goes out as a string, and the answer is a raw JsonObject.
     */
    @POST("order/retail/orderjifen")
    @FormUrlEncoded
    fun queryIntegral(
        @Field("uid") uid: String,
        @Field("shop_sub_id") shopId: String,
        @Field("type") type: Int,
        @Field("price") price: String,
        @Field("flag") flag: Int
    ): Single<BaseResponse<JsonObject>>

    /**
     * type has a default but comes before lng and lat, which have none, so a caller that leaves
     * type out must name lng and lat.
     */
    @POST("order/retail/take_time")
    @FormUrlEncoded
    fun queryTakeTime(
        @Field("shop_sub_id") shopId: String,
        @Field("address_id") addressId: String,
        @Field("type") type: Int = 0,
        @Field("lng") lng: String,
        @Field("lat") lat: String
    ): Single<BaseResponse<List<BookTime>>>

    /**
     * Form fields only; the answer is untyped.
     */
    @POST("order/retail/add_dish")
    @FormUrlEncoded
    fun addDishGoods(
        @Field("uid") uid: String,
        @Field("shop_sub_id") shopId: String,
        @Field("order_id") orderId: String
    ): Single<BaseResponse<Any>>
}
