/*
 * Holds one goods specification that Gson parses from JSON keys such as dayinventory and
 * vip_price, and lets it travel between Android components as either Serializable or Parcelable.
 * The parcel path is symmetric: writeToParcel writes all twelve fields in constructor order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same sequence.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RetailGoodsSpec(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("dayinventory")
    val dayinventory: String,
    @SerializedName("flag")
    val flag: String,
    @SerializedName("goodsid")
    val goodsid: String,
    @SerializedName("inventory")
    val inventory: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("packageprice")
    val packageprice: Float,
    @SerializedName("portion")
    val portion: String,
    @SerializedName("price")
    val price: Float,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("vip_price")
    val vipPrice: Float,
    @SerializedName("final_price")
    var finalPrice: Float = 0f
) : Serializable,Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and turns a null string into an
     * empty string so the non-null String fields never receive null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readFloat(),
        parcel.readString() ?: "",
        parcel.readFloat(),
        parcel.readString() ?: "",
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    /**
     * Adding or reordering a field means changing both this method and the Parcel constructor, or
     * later values are read into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(dayinventory)
        parcel.writeString(flag)
        parcel.writeString(goodsid)
        parcel.writeString(inventory)
        parcel.writeString(name)
        parcel.writeFloat(packageprice)
        parcel.writeString(portion)
        parcel.writeFloat(price)
        parcel.writeString(unit)
        parcel.writeFloat(vipPrice)
        parcel.writeFloat(finalPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetailGoodsSpec> {
        override fun createFromParcel(parcel: Parcel): RetailGoodsSpec {
            return RetailGoodsSpec(parcel)
        }

        override fun newArray(size: Int): Array<RetailGoodsSpec?> {
            return arrayOfNulls(size)
        }
    }
}
