/*
 * Models one shopping-cart line item that Gson fills from JSON using the snake_case keys, and that
 * can be written to and rebuilt from an Android Parcel. writeToParcel writes every field in one
 * fixed sequence, and the Parcel constructor reads them back in that same sequence. The CREATOR
 * companion lets the framework call that constructor when it restores the object.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * activeType, activePrice, type, numServed, numRetire and status have no defaults, so any direct
 * construction in Kotlin must pass them.
 */
data class ShoppingCartItem(
    @SerializedName("goods_name")
    val goodsName: String? = "",
    @SerializedName("cashier_id")
    val cashierId: String? = "",
    @SerializedName("discount_price")
    val discountPrice: Float = 0.0f,
    @SerializedName("goods_code")
    val goodsCode: String? = "",
    @SerializedName("final_discount")
    val finalDiscount: Int = 0,
    @SerializedName("discount_type")
    val discountType: Int = 0,
    @SerializedName("picture")
    val picture: String? = "",
    @SerializedName("rate_status")
    val rateStatus: Int = 0,
    @SerializedName("goods_number")
    val goodsNumber: Float = 0.0f,
    @SerializedName("final_price")
    val finalPrice: Float = 0.0f,
    @SerializedName("price")
    val price: Float = 0.0f,
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("vip_price")
    val vipPrice: Float = 0.0f,
    @SerializedName("cid")
    val cid: String? = "",
    @SerializedName("active_type")
    val activeType: Int,
    @SerializedName("spec_id")
    val specId: String? = "",
    @SerializedName("active_price")
    val activePrice: Float,
    @SerializedName("final_total_price")
    val finalTotalPrice: String? = "",
    @SerializedName("goods_spec")
    val goodSpec: GoodSpec? = null,
    @SerializedName("goods_attr")
    val goodsAttr: List<GoodAttr>? = null,
    @SerializedName("type")
    val type: Int,
    @SerializedName("num_served")
    val numServed: Float,
    @SerializedName("num_retire")
    val numRetire: Float,
    @SerializedName("status")
    val status: Int
) : Parcelable {
    // Each read must match the type and position of the matching write in writeToParcel. If one
    // read is missing or out of place, every field after it is read from the wrong bytes.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readParcelable<GoodSpec>(GoodSpec::class.java.classLoader),
        parcel.createTypedArrayList(GoodAttr.CREATOR),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt()
    )

    // When you add or reorder a field, change both this method and the Parcel constructor at the
    // same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsName)
        parcel.writeString(cashierId)
        parcel.writeFloat(discountPrice)
        parcel.writeString(goodsCode)
        parcel.writeInt(finalDiscount)
        parcel.writeInt(discountType)
        parcel.writeString(picture)
        parcel.writeInt(rateStatus)
        parcel.writeFloat(goodsNumber)
        parcel.writeFloat(finalPrice)
        parcel.writeFloat(price)
        parcel.writeString(id)
        parcel.writeFloat(vipPrice)
        parcel.writeString(cid)
        parcel.writeInt(activeType)
        parcel.writeString(specId)
        parcel.writeFloat(activePrice)
        parcel.writeString(finalTotalPrice)
        // A null goodSpec or goodsAttr is written as a null marker, and the Parcel constructor
        // reads it back as null.
        parcel.writeParcelable(goodSpec, flags)
        parcel.writeTypedList(goodsAttr)
        parcel.writeInt(type)
        parcel.writeFloat(numServed)
        parcel.writeFloat(numRetire)
        parcel.writeInt(status)
    }

    // Returns 0 because none of the written values are file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The framework finds this companion through its static CREATOR field to rebuild items and
    // item arrays.
    companion object CREATOR : Parcelable.Creator<ShoppingCartItem> {
        override fun createFromParcel(parcel: Parcel): ShoppingCartItem {
            return ShoppingCartItem(parcel)
        }

        /**
         * Returns an empty array of the requested length, which the caller then fills.
         */
        override fun newArray(size: Int): Array<ShoppingCartItem?> {
            return arrayOfNulls(size)
        }
    }
}
