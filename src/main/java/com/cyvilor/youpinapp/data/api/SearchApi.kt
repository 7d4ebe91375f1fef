/*
 * Posts a store search form to shop/retail/shop_list, the same path as
 * CategoryApi.getConvenienceStoreList and takeOutShopList, and reads the answer as RetailListBean.
 */
package com.cyvilor.youpinapp.data.api

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.RetailListBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Store search. It answers from the same list as RetailApi.getShopList.
 */
interface SearchApi {

    /**
     * Here coordinates are Double and sort travels as order. None of the parameters is nullable,
     * so every field is sent.
     */
    @POST("shop/retail/shop_list")
    @FormUrlEncoded
    fun searchShops(
        @Field("lat") lat: Double,
        @Field("lng") lng: Double,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("keyword") keyword: String,
        @Field("order") sort: Int,
        @Field("platform") platform: Int
    ): Single<BaseResponse<RetailListBean>>
}
