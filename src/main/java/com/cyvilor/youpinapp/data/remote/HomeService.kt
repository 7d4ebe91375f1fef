/*
 * Declares the home-screen endpoints as a Retrofit interface. Each method maps to one POST path
 * and returns an RxJava Single that emits the server's BaseResponse wrapper once the call
 * completes. Most methods send form-encoded fields. Retrofit leaves out any field whose argument
 * is null, so parameters that default to null are sent only when a caller supplies them.
 */
package com.cyvilor.youpinapp.data.remote

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.BannerListBean
import com.cyvilor.youpinapp.data.dto.FoodFilterDataBean
import com.cyvilor.youpinapp.data.dto.HomeFoodReturnBean
import com.cyvilor.youpinapp.data.dto.HomeTagBean
import com.cyvilor.youpinapp.data.dto.HomeTakeawayReturnBean
import com.cyvilor.youpinapp.data.dto.HomeUpinReturnBean
import com.cyvilor.youpinapp.data.dto.LocationDetail
import com.cyvilor.youpinapp.data.dto.Store
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeService {

    /**
     * Platform defaults to 1 and is always sent, while id is sent only when it is not null.
     */
    @POST("api/get_banner")
    @FormUrlEncoded
    fun getBanner(
        @Field("id") id: String? = null,
        @Field("platform") platform: Int = 1
    ): Single<BaseResponse<List<BannerListBean>>>

    @POST("api/tags_list")
    @FormUrlEncoded
    fun getTags(@Field("id") id: String? = null): Single<BaseResponse<List<HomeTagBean>>>

    /**
     * Has no form fields, so this POST carries no parameters.
     */
    @POST("api/get_search_condition")
    fun queryFoodFilterKey(): Single<BaseResponse<FoodFilterDataBean>>

    /**
     * The sort argument goes out under the field name order. The dis, key, c_id, city and district
     * fields are each dropped when null, so a caller can narrow the list by passing only the
     * filters it needs.
     */
    @POST("shop/info/getShopListta")
    @FormUrlEncoded
    fun queryHomeFood(
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("order") sort: Int,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("dis") dis: Int? = null,
        @Field("key") key: String? = null,
        @Field("c_id") c_id: Int? = null,
        @Field("city") city: String? = null,
        @Field("district") district: String? = null,
    ): Single<BaseResponse<HomeFoodReturnBean>>

    /**
     * Uses the same location and paging fields as queryHomeFood, and tag and footmark are omitted
     * unless the caller gives them.
     */
    @POST("shop/takeoutlist")
    @FormUrlEncoded
    fun queryHomeTakeaway(
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("order") sort: Int,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("tag") tag: String? = null,
        @Field("footmark") footmark: Boolean? = null,
    ): Single<BaseResponse<HomeTakeawayReturnBean>>

    @POST("shop/UpinActivityShop")
    @FormUrlEncoded
    fun queryUpinShop(
        @Field("lat") lat: String,
        @Field("lng") lng: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): Single<BaseResponse<HomeUpinReturnBean>>

    @POST("user/getaddressdetail")
    @FormUrlEncoded
    fun queryLocation(@Field("id") id: String? = null): Single<BaseResponse<LocationDetail>>

    @POST("user/getuserstatus")
    @FormUrlEncoded
    fun queryStore(@Field("id") id: String? = null): Single<BaseResponse<Store>>
}
