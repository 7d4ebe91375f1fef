/*
 * Gson-mapped request body that nests a nullable list of BookingGoodBean entries and also carries
 * whatever BaseParams declares.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class BookingParamBean(
        @SerializedName("suid")val shopId : String ,
        @SerializedName("address_id")val addressId : String  ,
        @SerializedName("self_mention")val selfMention : Int  ,
        @SerializedName("goods_list")val goodsList : List<BookingGoodBean>?
): BaseParams()
