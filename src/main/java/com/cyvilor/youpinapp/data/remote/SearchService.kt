/*
 * Declares the search endpoints as a Retrofit interface that returns RxJava Singles of
 * BaseResponse, with coordinates passed as Doubles.
 */
package com.cyvilor.youpinapp.data.remote

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.SearchDeliveryResult
import com.cyvilor.youpinapp.data.dto.SearchDineNowResult
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SearchService {

    /**
     * Posts to the same path as HomeService.queryHomeFood, but unset options default to empty
     * strings. Retrofit still sends these as fields, whereas it omits null values.
     */
    @POST("shop/info/getShopListta")
    @FormUrlEncoded
    fun queryDineNowList(
        @Field("lat") lat: Double,
        @Field("lng") lng: Double,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("key") key: String,
        @Field("order") order: String = "",
        @Field("c_id") cId: String = "",
        @Field("city") city: String = "",
        @Field("district") district: String = "",
        @Field("dis") dis: String = ""
    ): Single<BaseResponse<SearchDineNowResult>>

    /**
     * Uses the field names page_size and sort, not the pagesize and order names used by
     * queryDineNowList.
     */
    @POST("shop/SearchMixedShop")
    @FormUrlEncoded
    fun queryTakeWayList(
        @Field("lat") lat: Double,
        @Field("lng") lng: Double,
        @Field("page") page: Int,
        @Field("page_size") pageSize: Int,
        @Field("key") key: String,
        @Field("sort") sort: Int
    ): Single<BaseResponse<SearchDeliveryResult>>
}
