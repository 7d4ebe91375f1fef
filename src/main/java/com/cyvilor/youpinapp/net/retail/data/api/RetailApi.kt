/*
 * Declares the retail store endpoints for Retrofit. Each method is one POST whose answer comes
 * back as a Single of BaseResponse, sent only when subscribed. Most send form fields, while
 * updateCart sends a RetailOrder as the request body. Several paths are shared by two methods with
 * different fields: the category, store list, store detail and coupon-claim pairs.
 */
package com.cyvilor.youpinapp.net.retail.data.api

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.dto.RetailEvaluationReturnBean
import com.cyvilor.youpinapp.data.dto.RetailListBean
import com.cyvilor.youpinapp.data.dto.RetailPlaceOrderSearchKeyword
import com.cyvilor.youpinapp.module.retail.data.dto.CartInfoBean
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.data.dto.OrderTableInfoBean
import com.cyvilor.youpinapp.module.retail.data.dto.RetailLifeCircleGoodBean
import com.cyvilor.youpinapp.module.retail.data.dto.RetailLifeCircleReturnBean
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrder
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retail (platform 2) stores: categories, store lists, the store page, its cart, goods search and
 * evaluations. A store is shop_sub_id. Every store list answers the RetailListBean shape from
 * shop/retail/shop_list; code 50011 is an empty list.
 */
interface RetailApi {

    /**
     * Categories near the given coordinates.
     */
    @POST("shop/retail/category")
    @FormUrlEncoded
    fun getCategories(
        @Field("lng") lng: Double,
        @Field("lat") lat: Double
    ): Single<BaseResponse<ArrayList<CategoryBean2>>>

    /**
     * Same path as getCategories plus category ids; Retrofit leaves out a field whose value is
     * null, so either id may be omitted.
     */
    @POST("shop/retail/category")
    @FormUrlEncoded
    fun getCategoryFoods(
        @Field("lng") lng: Double,
        @Field("lat") lat: Double,
        @Field("sub_c_id") subCategoryId: String?,
        @Field("c_id") categoryId: String?
    ): Single<BaseResponse<ArrayList<CategoryBean2>>>

    /**
     * order carries the sort type; keyword goes out even when empty.
     */
    @POST("shop/retail/shop_list")
    @FormUrlEncoded
    fun getShopList(
        @Field("order") sortType: Int,
        @Field("page") page: Int,
        @Field("keyword") keyword: String
    ): Single<BaseResponse<RetailListBean>>

    /**
     * The first argument, named pageIndex, fills the same order field that getShopList fills with
     * sortType. c_id narrows the list to one category, and a null keyword is left out.
     */
    @POST("shop/retail/shop_list")
    @FormUrlEncoded
    fun fetchTakeaway(
        @Field("order") pageIndex: Int,
        @Field("page") page: Int,
        @Field("c_id") category: String,
        @Field("keyword") keyword: String?
    ): Single<BaseResponse<RetailListBean>>

    /**
     * Codes 5010 and 41011: the store is unavailable.
     */
    @POST("shop/retail/shop_detail")
    @FormUrlEncoded
    fun getPlaceOrderDetail(
        @Field("shop_sub_id") shopId: String,
        @Field("delivery_type") deliveryType: Int
    ): Single<BaseResponse<RetailPlaceOrderDetail>>

    /**
     * type: 2 dine-in, 1 otherwise.
     */
    @POST("shop/retail/shop_detail")
    @FormUrlEncoded
    fun getPlaceOrderDetail(
        @Field("shop_sub_id") shopId: String,
        @Field("order_source") orderSource: Int,
        @Field("shop_type") type: Int
    ): Single<BaseResponse<RetailPlaceOrderDetail>>

    /**
     * Takes only the store id.
     */
    @POST("shop/retail/life_circle_goods")
    @FormUrlEncoded
    fun getLifeCircleGoods(@Field("shop_sub_id") shopId: String): Single<BaseResponse<RetailLifeCircleReturnBean>>

    /**
     * is_shop is sent as a string, not a number.
     */
    @POST("shop/retail/life_circle_goods_detail")
    @FormUrlEncoded
    fun getLifeCircleItem(
        @Field("activity_id") activityId: String,
        @Field("is_shop") isShop: String
    ): Single<BaseResponse<RetailLifeCircleGoodBean>>

    /**
     * type: "1" delivery, "2" dine-in.
     */
    @POST("goods/retail/cart_info")
    @FormUrlEncoded
    fun getCartInfo(
        @Field("shop_sub_id") shopId: String,
        @Field("shop_type") type: String = "1"
    ): Single<BaseResponse<CartInfoBean>>

    /**
     * action: 1 add, 2 subtract, 3 clear.
     */
    @POST("goods/retail/update_cart")
    fun updateCart(@Body body: RetailOrder): Single<BaseResponse<Any>>

    /**
     * Same path and fields as receiveShopCoupon; here shopId goes into suid and shopUid into uid.
     */
    @POST("user/coupon/get_coupon")
    @FormUrlEncoded
    fun getCoupon(
        @Field("suid") shopId: String,
        @Field("uid") shopUid: String,
        @Field("coupon_id") couponId: String
    ): Single<BaseResponse<Any>>

    /**
     * suid and shopSuid fill the suid and uid fields.
     */
    @POST("user/coupon/get_coupon")
    @FormUrlEncoded
    fun receiveShopCoupon(
        @Field("suid") suid: String,
        @Field("uid") shopSuid: String,
        @Field("coupon_id") couponId: String
    ): Single<BaseResponse<Any>>

    /**
     * The answer is {flag}: 1 when the store is followed afterwards.
     */
    @POST("user/collect")
    @FormUrlEncoded
    fun collectShop(
        @Field("suid") shopId: String,
        @Field("action") action: String,
        @Field("shop_name") shopName: String,
        @Field("logo_img") logoImg: String,
        @Field("platform") platform: Int = 2
    ): Single<BaseResponse<JsonObject>>

    /**
     * type: 1 dine-in page, 2 otherwise.
     */
    @POST("goods/retail/hot_list")
    @FormUrlEncoded
    fun querySearchHistory(
        @Field("shop_sub_id") shopId: String,
        @Field("type") type: Int
    ): Single<BaseResponse<List<RetailPlaceOrderSearchKeyword>>>

    /**
     * Paged by page and pagesize; status and type pass through as the caller gives them.
     */
    @POST("goods/retail/search")
    @FormUrlEncoded
    fun queryGoods(
        @Field("shop_sub_id") shopId: String,
        @Field("page") page: Int,
        @Field("keyword") keyword: String,
        @Field("status") status: Int,
        @Field("pagesize") pageSize: Int,
        @Field("type") type: Int
    ): Single<BaseResponse<List<GoodItem>>>

    /**
     * evaluateType is sent as type, and the keyword is sent as given; paged by page.
     */
    @POST("order/retail/shop_comment_list")
    @FormUrlEncoded
    fun shopEvaluationList(
        @Field("keyword") keyword: String,
        @Field("shop_sub_id") shopId: String,
        @Field("type") evaluateType: Int,
        @Field("page") page: Int
    ): Single<BaseResponse<RetailEvaluationReturnBean>>

    /**
     * Takes only the order id.
     */
    @POST("order/retail/add_order_info")
    @FormUrlEncoded
    fun getAddOrderInfo(@Field("order_id") orderId: String): Single<BaseResponse<OrderTableInfoBean>>
}
