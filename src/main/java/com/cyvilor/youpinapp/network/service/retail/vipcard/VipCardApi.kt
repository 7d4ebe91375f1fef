/*
 * Retrofit endpoints for a retail store's member card: joining it, listing its coupons, reading
 * the card and paging its balance record. Each call is a form-encoded POST keyed by the store's
 * suid, and each emits one BaseResponse through an RxJava Single.
 */
package com.cyvilor.youpinapp.network.service.retail.vipcard

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailCoupon
import com.cyvilor.youpinapp.module.retail.data.dto.VipCardInfo
import com.cyvilor.youpinapp.module.retail.data.dto.VipCardRecord
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Member cards of a retail store (suid).
 */
interface VipCardApi {

    /**
     * Sends the card, store, user, mobile and nick name as form fields, and keeps the reply body
     * as a raw JsonObject instead of a typed DTO.
     */
    @POST("shop/retail/vip/join")
    @FormUrlEncoded
    fun joinVipcard(
        @Field("card_id") cardId: String,
        @Field("suid") shopId: String,
        @Field("uid") uid: String,
        @Field("mobile") mobile: String,
        @Field("nick_name") nickName: String
    ): Single<BaseResponse<JsonObject>>

    @POST("shop/retail/vip/coupons")
    @FormUrlEncoded
    fun allCoupon(@Field("suid") suid: String): Single<BaseResponse<RetailCoupon>>

    @POST("shop/retail/vip/card_detail")
    @FormUrlEncoded
    fun queryCardDetail(@Field("suid") suid: String): Single<BaseResponse<VipCardInfo>>

    @POST("shop/retail/vip/balance_record")
    @FormUrlEncoded
    fun balanceRecord(
        @Field("suid") suid: String,
        @Field("page") page: Int
    ): Single<BaseResponse<VipCardRecord>>
}
