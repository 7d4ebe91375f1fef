/*
 * Holds one retail order line item, with Gson annotations mapping snake_case JSON keys onto Kotlin
 * properties. It is both Serializable and Parcelable, so it can be carried in an Intent or a
 * Bundle either way. The Parcel constructor and writeToParcel must list fields in the same order,
 * since a Parcel holds values by position only. CREATOR rebuilds instances by calling that
 * constructor.
 */
package com.cyvilor.youpinapp.data.pojo

import android.os.Parcel
import android.os.Parcelable
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.RetailGoodsSpec
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * count, actualSize and discountNum are Float, so they can hold fractional quantities. actualSize
 * and discountNum have no SerializedName, so Gson maps them by their Kotlin names.
 */
data class RetailPlaceOrderGood(
    @SerializedName("id")
    val goodId: String = "",
    @SerializedName("active_type")
    val activeType: Int = 0,
    @SerializedName("active_price")
    val activePrice: Double = 0.0,
    @SerializedName("activity_id")
    val activityId: String = "0",
    @SerializedName("old_id")
    val oldId: String? = null,
    @SerializedName("cart_num")
    var count: Float = 0f,
    @SerializedName("picture")
    val goodImage: String = "",
    @SerializedName("goods_name")
    val goodName: String = "",
    @SerializedName("cashier_id")
    val cashierId: String = "",
    @SerializedName("goods_code")
    val goodsCode: String = "",
    @SerializedName("discount_price")
    val discountPrice: Double = 0.0,
    @SerializedName("final_discount")
    val finalDiscount: String = "",
    @SerializedName("discount_type")
    val discountType: Int = 0,
    @SerializedName("rate_status")
    val rateStatus: Int = 0,
    @SerializedName("final_price")
    val finalPrice: Double = 0.0,
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("vip_price")
    val vipPrice: Double = 0.0,
    @SerializedName("cid")
    val cid: String? = null,
    var actualSize: Float = 0f,
    @SerializedName("goods_spec")
    val goodsSpec: RetailGoodsSpec? = null,
    @SerializedName("goods_attr")
    var goodsAttr: MutableList<GoodAttr>? = null,
    @SerializedName("goods_number")
    val goodsNumber: Int? = 0,
    @SerializedName("spec_id")
    var specId: String? = null,
    var discountNum: Float = 0F,
) : Serializable, Parcelable {
    // Reads values in exactly the order writeToParcel writes them, and a mismatch would shift
    // every later value. Strings declared non-null fall back to empty when the parcel holds null,
    // so here activityId becomes empty rather than its default of "0".
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readParcelable(RetailGoodsSpec::class.java.classLoader),
        parcel.createTypedArrayList(GoodAttr.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readFloat()
    ) {}

    // goodsNumber goes through writeValue so that a null survives the round trip; the constructor
    // reads it back with readValue and a safe cast to Int.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodId)
        parcel.writeInt(activeType)
        parcel.writeDouble(activePrice)
        parcel.writeString(activityId)
        parcel.writeString(oldId)
        parcel.writeFloat(count)
        parcel.writeString(goodImage)
        parcel.writeString(goodName)
        parcel.writeString(cashierId)
        parcel.writeString(goodsCode)
        parcel.writeDouble(discountPrice)
        parcel.writeString(finalDiscount)
        parcel.writeInt(discountType)
        parcel.writeInt(rateStatus)
        parcel.writeDouble(finalPrice)
        parcel.writeDouble(price)
        parcel.writeDouble(vipPrice)
        parcel.writeString(cid)
        parcel.writeFloat(actualSize)
        parcel.writeParcelable(goodsSpec, flags)
        // A null goodsAttr list is written as a marker that createTypedArrayList turns back into
        // null, not into an empty list.
        parcel.writeTypedList(goodsAttr)
        parcel.writeValue(goodsNumber)
        parcel.writeString(specId)
        parcel.writeFloat(discountNum)
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so the Parcelable framework finds it as the static CREATOR field when it
    // rebuilds items or arrays of items.
    companion object CREATOR : Parcelable.Creator<RetailPlaceOrderGood> {
        override fun createFromParcel(parcel: Parcel): RetailPlaceOrderGood {
            return RetailPlaceOrderGood(parcel)
        }

        override fun newArray(size: Int): Array<RetailPlaceOrderGood?> {
            return arrayOfNulls(size)
        }
    }
}
