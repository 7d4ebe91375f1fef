/*
 * Declares the shop membership-card and coupon endpoints as a Retrofit interface. Every method is
 * a form-encoded POST keyed by the shop's suid and returns an RxJava Single of BaseResponse.
 */
package com.cyvilor.youpinapp.data.remote

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.VipCardCouponBean
import com.cyvilor.youpinapp.data.dto.VipCardCouponDetail
import com.cyvilor.youpinapp.data.dto.VipCardDetailBean
import com.cyvilor.youpinapp.data.dto.VipCardListBean
import com.cyvilor.youpinapp.data.dto.VipCardUnclaimedBean
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShopService {

    /**
     * card_id is an Int here, while couponDetail takes its coupon_id as a String.
     */
    @POST("shop/card/card_detail")
    @FormUrlEncoded
    fun cardDetail(@Field("suid") suid: String, @Field("card_id") card_id: Int): Single<BaseResponse<VipCardDetailBean>>

    @POST("shop/card/card_list")
    @FormUrlEncoded
    fun cardList(@Field("suid") suid: String): Single<BaseResponse<List<VipCardListBean>>>

    /**
     * The shop id is sent as the suid field, the same as in couponList.
     */
    @POST("shop/coupon/coupon_detail")
    @FormUrlEncoded
    fun couponDetail(@Field("suid") suid: String, @Field("coupon_id") coupon_id: String): Single<BaseResponse<VipCardCouponDetail>>

    /**
     * The vip_id parameter is sent under the field name user_is_get.
     */
    @POST("shop/coupon/coupon_list")
    @FormUrlEncoded
    fun couponList(@Field("suid") suid: String, @Field("user_is_get") vip_id: Int): Single<BaseResponse<List<VipCardUnclaimedBean>>>

    /**
     * Here vip_id goes out as coupon_type and defaults to 1 when the caller leaves it out.
     */
    @POST("shop/coupon/user_coupon")
    @FormUrlEncoded
    fun userCoupon(@Field("suid") suid: String, @Field("coupon_type") vip_id: Int = 1): Single<BaseResponse<List<VipCardCouponBean>>>

    /**
     * Shares its path with OrderService.queryShopVipDetail, but decodes the reply as
     * VipCardUserDetail.
     */
    @POST("shop/vip/user_detail")
    @FormUrlEncoded
    fun userDetail(@Field("suid") suid: String): Single<BaseResponse<VipCardUserDetail>>
}
