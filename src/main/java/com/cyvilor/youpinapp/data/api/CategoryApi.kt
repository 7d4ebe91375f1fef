/*
 * Declares the home screen endpoints as Retrofit form posts returning RxJava Singles wrapped in
 * BaseResponse. Several methods differ only in name or in which fields they send, because Retrofit
 * omits any @Field whose value is null. Coordinates are Double in some calls and String in others,
 * and Retrofit writes a Double with its toString form, so 30.5 goes as "30.5". track is the only
 * call that posts a JSON body instead of form fields.
 */
package com.cyvilor.youpinapp.data.api

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.CategoryResponse
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.dto.Advertising
import com.cyvilor.youpinapp.data.dto.CarefulChosenItem
import com.cyvilor.youpinapp.data.dto.ConvenienceStore
import com.cyvilor.youpinapp.data.dto.DialogControlBean
import com.cyvilor.youpinapp.data.dto.FoodRecommendReturnBean
import com.cyvilor.youpinapp.data.dto.HomeCoupon
import com.cyvilor.youpinapp.data.dto.HomeCouponBean
import com.cyvilor.youpinapp.data.dto.HomeReduceCouponBean
import com.cyvilor.youpinapp.data.dto.HomeTakeawayReturnBean
import com.cyvilor.youpinapp.data.dto.IntegralBean
import com.cyvilor.youpinapp.data.dto.ListBean
import com.cyvilor.youpinapp.data.dto.NewGiftPack
import com.cyvilor.youpinapp.data.dto.PopularRecommendBean
import com.cyvilor.youpinapp.data.dto.SelectForYouItemBean
import com.cyvilor.youpinapp.data.dto.ShareInfoBean
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Home feed, categories, recommendations, shop lists and home coupon dialogs. Categories and
 * recommendations share one path each; the retail shop lists share shop/retail/shop_list.
 */
interface CategoryApi {

    /**
     * The required test field keeps this no-argument call form-encoded.
     */
    @POST("user/integral/index")
    @FormUrlEncoded
    fun fetchIntegral(@Field("test") test: Int = 0): Single<BaseResponse<IntegralBean>>

    /**
     * Only test=0 is sent. The start-up advert comes back as id and image url.
     */
    @POST("api/advertising")
    @FormUrlEncoded
    fun advertising(@Field("test") test: Int = 0): Single<BaseResponse<Advertising>>

    /**
     * Because keyword defaults to null, a Kotlin caller can leave it out and no key field is sent.
     * In all three api/category calls lon comes before lat in the parameter order.
     */
    @POST("api/category")
    @FormUrlEncoded
    fun getCategoryFood(
        @Field("c_id") categoryId: String?,
        @Field("lng") lon: Double,
        @Field("lat") lat: Double,
        @Field("key") keyword: String? = null
    ): Single<BaseResponse<CategoryResponse>>

    /**
     * This is the same request as getCategoryFood, except the caller must pass keyword, even if
     * only as null.
     */
    @POST("api/category")
    @FormUrlEncoded
    fun getCategoryList(
        @Field("c_id") categoryId: String?,
        @Field("lng") lon: Double,
        @Field("lat") lat: Double,
        @Field("key") keyword: String?
    ): Single<BaseResponse<CategoryResponse>>

    /**
     * No key field is ever sent here. A null categoryId drops c_id as well.
     */
    @POST("api/category")
    @FormUrlEncoded
    fun queryAllCategory(
        @Field("c_id") categoryId: String?,
        @Field("lng") lon: Double,
        @Field("lat") lat: Double
    ): Single<BaseResponse<CategoryResponse>>

    /**
     * This is identical in path, fields and result to getPopularRecommend.
     */
    @POST("api/category_recommend")
    @FormUrlEncoded
    fun getRecommendList(
        @Field("c_id") categoryId: String?,
        @Field("lng") lon: Double,
        @Field("lat") lat: Double
    ): Single<BaseResponse<ArrayList<PopularRecommendBean>>>

    /**
     * This variant never sends c_id.
     */
    @POST("api/category_recommend")
    @FormUrlEncoded
    fun getPopularRecommendList(
        @Field("lng") lon: Double,
        @Field("lat") lat: Double
    ): Single<BaseResponse<ArrayList<PopularRecommendBean>>>

    /**
     * A null categoryId is omitted, which makes the form the same as getPopularRecommendList.
     */
    @POST("api/category_recommend")
    @FormUrlEncoded
    fun getPopularRecommend(
        @Field("c_id") categoryId: String?,
        @Field("lng") lon: Double,
        @Field("lat") lat: Double
    ): Single<BaseResponse<ArrayList<PopularRecommendBean>>>

    /**
     * show_info of each row depends on show_type; see CarefulChosenItem.
     */
    @POST("shop/carefully_chosen")
    @FormUrlEncoded
    fun queryCarefullyChosenList(
        @Field("lng") longitude: Double,
        @Field("lat") latitude: Double,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("c_id") categoryId: String?,
        @Field("speed_id") speedId: String?,
        @Field("sort") sortType: Int?
    ): Single<BaseResponse<ListBean<CarefulChosenItem>>>

    /**
     * When page2 is null it is left out of the form. keyword is always sent, even as an empty
     * string.
     */
    @POST("shop/food_recommend")
    @FormUrlEncoded
    fun getFoodRecommendList(
        @Field("lng") lng: Double,
        @Field("lat") lat: Double,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("key") keyword: String,
        @Field("page2") page2: Int?
    ): Single<BaseResponse<FoodRecommendReturnBean>>

    /**
     * This is the same endpoint and fields as getFoodRecommendList under another name.
     */
    @POST("shop/food_recommend")
    @FormUrlEncoded
    fun searchFoodRecommend(
        @Field("lng") lng: Double,
        @Field("lat") lat: Double,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("key") keyword: String,
        @Field("page2") page2: Int?
    ): Single<BaseResponse<FoodRecommendReturnBean>>

    /**
     * The first page holds firstPageCount rows; later pages start at secondPageStart.
     */
    @POST("shop/select_for_you")
    @FormUrlEncoded
    fun getSelectForYouList(
        @Field("lat") lat: String,
        @Field("lng") lon: String,
        @Field("first_pagesize") firstPageCount: Int,
        @Field("page") secondPageStart: Int,
        @Field("pagesize") secondPageCount: Int
    ): Single<BaseResponse<ListBean<SelectForYouItemBean>>>

    /**
     * Only a page size is sent and there is no page field, so a call always gets the first batch.
     */
    @POST("shop/new_shop")
    @FormUrlEncoded
    fun getNewShops(
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("pagesize") pageSize: Int
    ): Single<BaseResponse<List<TakeawayOrderBean>>>

    /**
     * The same call as HomeService.queryHomeTakeaway.
     */
    @POST("shop/takeoutlist")
    @FormUrlEncoded
    fun requestTakeOutList(
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("order") order: Int,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("tag") tag: String?,
        @Field("footmark") footmark: String?
    ): Single<BaseResponse<HomeTakeawayReturnBean>>

    /**
     * Code 50011 answers an empty list.
     */
    @POST("shop/retail/shop_list")
    @FormUrlEncoded
    fun getConvenienceStoreList(
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("last_value") pagerValue: Int,
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("keyword") keyword: String,
        @Field("c_id") categoryId: String?,
        @Field("filter_id") filterId: String?
    ): Single<BaseResponse<ConvenienceStore>>

    /**
     * The retail twin of requestTakeOutList.
     */
    @POST("shop/retail/shop_list")
    @FormUrlEncoded
    fun takeOutShopList(
        @Field("order") order: Int,
        @Field("pagesize") pageSize: Int,
        @Field("page") page: Int,
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("keyword") keyword: String
    ): Single<BaseResponse<ConvenienceStore>>

    /**
     * type: 1 available, 2 used, 3 expired.
     */
    @POST("user/coupon/home_coupon_list")
    @FormUrlEncoded
    fun getCoupons(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("pagesize") pageSize: Int,
        @Field("keyword") keyword: String
    ): Single<BaseResponse<List<HomeCoupon>>>

    /**
     * pageType: 1 home, 4 place order.
     */
    @POST("api/dialog_control")
    @FormUrlEncoded
    fun getDialogControl(
        @Field("page_type") pageType: Int,
        @Field("lat") lat: Double,
        @Field("lng") lng: Double
    ): Single<BaseResponse<DialogControlBean>>

    /**
     * The new-user gift pack is looked up for the given coordinates.
     */
    @POST("user/coupon/new_bag")
    @FormUrlEncoded
    fun getNewBag(
        @Field("lat") lat: Double,
        @Field("lng") lng: Double
    ): Single<BaseResponse<NewGiftPack>>

    /**
     * This is the same path and fields as IntegralApi.receiveCoupon.
     */
    @POST("user/coupon/get_coupon")
    @FormUrlEncoded
    fun receiveNewUserCoupon(
        @Field("suid") shopId: String,
        @Field("coupon_id") couponId: String
    ): Single<BaseResponse<Any>>

    /**
     * This is the same path as ApiService.getShareUid, but the data is mapped to ShareInfoBean
     * instead of a JsonObject.
     */
    @POST("user/share_info")
    @FormUrlEncoded
    fun getShareInfo(@Field("test") test: Int = 0): Single<BaseResponse<ShareInfoBean>>

    /**
     * The required test field keeps this no-argument call form-encoded.
     */
    @POST("user/coupon/home_coupon")
    @FormUrlEncoded
    fun getHomeCouponList(@Field("test") test: Int = 0): Single<BaseResponse<List<HomeCouponBean>>>

    /**
     * The points coupons offered on the home screen for the given coordinates.
     */
    @POST("user/coupon/integral_coupon_list")
    @FormUrlEncoded
    fun getHomeIntegralCoupons(
        @Field("lat") lat: Double,
        @Field("lng") lng: Double
    ): Single<BaseResponse<List<HomeReduceCouponBean>>>

    /**
     * Buys a coupon with points.
     */
    @POST("user/coupon/exchange_coupon")
    @FormUrlEncoded
    fun receiveIntegralCoupon(
        @Field("suid") shopId: String?,
        @Field("coupon_id") couponId: String?,
        @Field("type") type: Int
    ): Single<BaseResponse<Any>>

    /**
     * The event is the JSON body. A batch nests TrackEvent objects in eventList. With a
     * field-based serialiser such as Gson, eventType has no backing field, so it adds no key
     * beyond event.
     */
    @POST("other/track")
    fun track(@Body event: TrackEvent): Single<BaseResponse<Any>>
}
