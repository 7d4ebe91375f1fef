/*
 * One purchasable specification of a good, with inventory, stock status, unit, and regular,
 * package and vip prices, mapped from JSON by Gson. It is Serializable and Parcelable. Most fields
 * are nullable strings, but the three prices are non-null Floats with no default, so every
 * construction must supply them. writeToParcel and the Parcel constructor share one fixed order of
 * sixteen values.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GoodSpec(
    @SerializedName("dayinventory")
    val dayinventory: String? = "",
    @SerializedName("flag")
    val flag: String? = "",
    @SerializedName("goodsid")
    val goodsid: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("inserttime")
    val inserttime: String? = "",
    @SerializedName("inventory")
    val inventory: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("packageprice")
    val packageprice: Float,
    @SerializedName("portion")
    val portion: String? = "",
    @SerializedName("price")
    val price: Float,
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("stockstatus")
    val stockstatus: String? = "",
    @SerializedName("supply")
    val supply: String? = "",
    @SerializedName("unit")
    val unit: String? = "",
    @SerializedName("updatetime")
    val updatetime: String? = "",
    @SerializedName("vip_price")
    val vipPrice: Float
) : Serializable, Parcelable {
    /**
     * Arguments go in declaration order, with floats in the 8th (packageprice), 10th (price) and
     * 16th (vipPrice) positions. A read using the wrong type or position would misalign every
     * value after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat()
    ) {
    }

    /**
     * Strings and floats are interleaved here exactly as the constructor reads them. Any change to
     * one side must be mirrored on the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dayinventory)
        parcel.writeString(flag)
        parcel.writeString(goodsid)
        parcel.writeString(id)
        parcel.writeString(inserttime)
        parcel.writeString(inventory)
        parcel.writeString(name)
        // writeFloat stores the single-precision value, so prices come back bit-for-bit unchanged.
        parcel.writeFloat(packageprice)
        parcel.writeString(portion)
        parcel.writeFloat(price)
        parcel.writeString(status)
        parcel.writeString(stockstatus)
        parcel.writeString(supply)
        parcel.writeString(unit)
        parcel.writeString(updatetime)
        parcel.writeFloat(vipPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR field to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<GoodSpec> {
        override fun createFromParcel(parcel: Parcel): GoodSpec {
            return GoodSpec(parcel)
        }

        override fun newArray(size: Int): Array<GoodSpec?> {
            return arrayOfNulls(size)
        }
    }
}
