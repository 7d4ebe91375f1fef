package com.cyvilor.youpinapp.data.service

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailTableCardBean
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The retail callers' view of data.api.IntegralApi: the same endpoints, but queryQrUri is read
 * into RetailTableCardBean, so it cannot share that interface.
 */
interface IntegralApi {

    /**
     * The same call as data.api.IntegralApi.getCollectStatus.
     */
    @POST("user/collect_status")
    @FormUrlEncoded
    fun queryCollect(
        @Field("suid") shopId: String,
        @Field("type") type: Int
    ): Single<BaseResponse<JsonObject>>

    @POST("other/parseShortUrl/index")
    @FormUrlEncoded
    fun queryQrUri(@Field("url") uri: String): Single<BaseResponse<RetailTableCardBean>>

    @POST("user/collect")
    @FormUrlEncoded
    fun collectShop(
        @Field("suid") shopId: String,
        @Field("action") action: String,
        @Field("shop_name") shopName: String,
        @Field("logo_img") logoImg: String,
        @Field("platform") type: Int
    ): Single<BaseResponse<Any>>
}
