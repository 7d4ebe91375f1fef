/*
 * Declares the order, address, coupon and payment endpoints as a Retrofit interface, where each
 * method is a single POST that returns an RxJava Single of the BaseResponse wrapper. Most calls
 * are form-encoded. confirmOrder, confirmGoods and submitEvaluation instead send a whole object as
 * the request body, written out by the converter the Retrofit instance is built with. Several
 * replies are typed BaseResponse<Any>, so callers get no typed payload from them.
 */
package com.cyvilor.youpinapp.data.remote

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.Address
import com.cyvilor.youpinapp.data.dto.ConfirmGoods
import com.cyvilor.youpinapp.data.dto.ConfirmGoodsResponse
import com.cyvilor.youpinapp.data.dto.ConfirmOrder
import com.cyvilor.youpinapp.data.dto.ConfirmOrderRes
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.data.dto.Evaluation
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.data.dto.OrderEvaluation
import com.cyvilor.youpinapp.data.dto.OrderInfo
import com.cyvilor.youpinapp.data.dto.PayOrderInfoBean
import com.cyvilor.youpinapp.data.dto.PayOrderResultBean
import com.cyvilor.youpinapp.data.dto.Remark
import com.cyvilor.youpinapp.data.dto.RiderLocation
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import com.cyvilor.youpinapp.data.dto.ShopInfoBean
import com.cyvilor.youpinapp.data.dto.ShopVipDetail
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OrderService {

    @POST("order/cancelorder")
    @FormUrlEncoded
    fun cancelOrder(
        @Field("order_id") orderId: String,
        @Field("reason") reason: String
    ): Single<BaseResponse<Any>>

    /**
     * Sends the ConfirmOrder object as the request body rather than as form fields, so its
     * serialized shape is what the server receives.
     */
    @POST("order/addorder")
    fun confirmOrder(@Body body: ConfirmOrder): Single<BaseResponse<ConfirmOrderRes>>

    @POST("order/confirmgoods/index")
    fun confirmGoods(@Body body: ConfirmGoods): Single<BaseResponse<ConfirmGoodsResponse>>

    @POST("user/delete_address")
    @FormUrlEncoded
    fun deleteAddress(@Field("address_id") id: String): Single<BaseResponse<Any>>

    @POST("order/comments")
    @FormUrlEncoded
    fun evaluationOrder(@Field("order_id") orderId: String): Single<BaseResponse<Evaluation>>

    /**
     * All six fields are required and sent on every call, and price travels as a string rather
     * than a number.
     */
    @POST("decometer/pay")
    @FormUrlEncoded
    fun pay(
        @Field("uid") uid: String,
        @Field("suid") suid: String,
        @Field("code_id") code_id: String,
        @Field("price") price: String,
        @Field("client_type") client_type: String,
        @Field("is_get_cmt") is_get_cmt: Int
    ): Single<BaseResponse<PayOrderInfoBean>>

    @POST("decometer/payinfo")
    @FormUrlEncoded
    fun payinfo(@Field("short_url") short_url: String): Single<BaseResponse<ShopInfoBean>>

    /**
     * The parameter shopId is sent under the form field suid.
     */
    @POST("user/available_address")
    @FormUrlEncoded
    fun queryAddress(
        @Field("suid") shopId: String,
        @Field("lat") lat: String,
        @Field("lng") lng: String
    ): Single<BaseResponse<ShippingAddress>>

    @POST("user/get_address")
    @FormUrlEncoded
    fun queryAddressList(@Field("id") id: String? = null): Single<BaseResponse<ArrayList<Address>>>

    @POST("user/coupon/vip2CouponUserHasGot")
    @FormUrlEncoded
    fun queryCoupon(
        @Field("suid") suid: String,
        @Field("is_waimai") isWaimai: Int
    ): Single<BaseResponse<List<Coupon>>>

    /**
     * Returns a raw JsonObject, so callers must pick out the delivery-time fields themselves.
     */
    @POST("order/arrive_time/index")
    @FormUrlEncoded
    fun queryDeliveryTime(@Field("id") id: String? = null): Single<BaseResponse<JsonObject>>

    @POST("order/getnotes/index")
    @FormUrlEncoded
    fun queryHotRemark(@Field("id") id: String? = null): Single<BaseResponse<Remark>>

    @POST("order/detail")
    @FormUrlEncoded
    fun queryOrderDetail(@Field("order_id") orderId: String): Single<BaseResponse<OrderDetailInfo>>

    /**
     * payPrice is sent as pay_price text, so any number formatting is up to the caller.
     */
    @POST("order/orderjifen")
    @FormUrlEncoded
    fun queryOrderIntegral(
        @Field("suid") suid: String,
        @Field("pay_price") payPrice: String
    ): Single<BaseResponse<Any>>

    /**
     * Without page or size, the call requests page 1 with a page size of 10, and type must always
     * be given.
     */
    @POST("order/list")
    @FormUrlEncoded
    fun queryOrderList(
        @Field("type") type: Int,
        @Field("pagesize") size: Int = 10,
        @Field("page") page: Int = 1
    ): Single<BaseResponse<OrderInfo>>

    /** My orders whose shop name, goods or order number hold the keyword (SearchOrderActivity). */
    @POST("order/search")
    @FormUrlEncoded
    fun searchOrderList(
        @Field("keyword") keyword: String,
        @Field("pagesize") size: Int = 10,
        @Field("page") page: Int = 1
    ): Single<BaseResponse<OrderInfo>>

    /**
     * Differs from queryPayResult by path and reply type, and both are keyed on the order id.
     */
    @POST("decometer/orderinfo")
    @FormUrlEncoded
    fun queryPayOrderResult(@Field("order_id") order_id: String): Single<BaseResponse<PayOrderResultBean>>

    @POST("order/order_query")
    @FormUrlEncoded
    fun queryPayResult(@Field("order_id") orderId: String): Single<BaseResponse<Any>>

    @POST("order/rider_location/index")
    @FormUrlEncoded
    fun queryRiderLocation(@Field("order_id") orderId: String): Single<BaseResponse<RiderLocation>>

    @POST("shop/info/vip2CheckShopIsOpenvip")
    @FormUrlEncoded
    fun queryShopIsOpenVip(@Field("suid") suid: String): Single<BaseResponse<Any>>

    /**
     * Posts to the same path as ShopService.userDetail, but maps the reply to ShopVipDetail
     * instead of VipCardUserDetail.
     */
    @POST("shop/vip/user_detail")
    @FormUrlEncoded
    fun queryShopVipDetail(@Field("suid") suid: String): Single<BaseResponse<ShopVipDetail>>

    /**
     * Like confirmOrder, sends an object body, here an OrderEvaluation, instead of form fields.
     */
    @POST("order/comment_submit")
    fun submitEvaluation(@Body body: OrderEvaluation): Single<BaseResponse<Any>>

}
