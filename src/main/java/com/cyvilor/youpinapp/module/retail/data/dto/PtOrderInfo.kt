/*
 * Holds an order's four price figures, filled by Gson from the JSON keys in the annotations, and
 * carried between Android components as a Parcelable whose CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PtOrderInfo(
    /**应付金额**/
    @SerializedName("order_final_price")
    val orderFinalPrice: Double = 0.0,
    /**折扣金额**/
    @SerializedName("discount_price")
    val discountPrice: Double = 0.0,
    /**刷卡费**/
    @SerializedName("card_pay_money")
    val cardPayMoney: Double = 0.0,
    /**消费者优惠**/
    @SerializedName("customer_discount")
    val customerDiscount: Double = 0.0
) : Parcelable {
    /**
     * Reads the four doubles in the exact order writeToParcel writes them; the Parcel keeps no
     * field names, so reordering either side silently swaps amounts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(orderFinalPrice)
        parcel.writeDouble(discountPrice)
        parcel.writeDouble(cardPayMoney)
        parcel.writeDouble(customerDiscount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PtOrderInfo> {
        override fun createFromParcel(parcel: Parcel): PtOrderInfo {
            return PtOrderInfo(parcel)
        }

        override fun newArray(size: Int): Array<PtOrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
