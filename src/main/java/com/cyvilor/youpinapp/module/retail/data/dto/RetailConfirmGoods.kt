package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.cyvilor.youpinapp.data.dto.BaseParams
import com.google.gson.annotations.SerializedName

/**
 * 门店导购-确认要点的商品
 */
data class RetailConfirmGoods(
    @SerializedName("uid")
    val uid: String? = "",
    @SerializedName("shop_sub_id")
    val shopSubId: String? = "",
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("shopping_cart")
    val shoppingCart: String? = "",
    @SerializedName("pickup_self")
    val pickupSelf: Int = 0,
    @SerializedName("is_add")
    val isAdd: Int = 0,
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("lng")
    val lng: String = ""
) : BaseParams(), Parcelable {
    // lat and lng fall back to empty strings if read as null
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * Writes eight values in the exact order the Parcel constructor reads them. A new parcelled
     * field must go into both at the same position, or every later read lands on the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(shopSubId)
        parcel.writeInt(userId)
        parcel.writeString(shoppingCart)
        parcel.writeInt(pickupSelf)
        parcel.writeInt(isAdd)
        parcel.writeString(lat)
        parcel.writeString(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static CREATOR field, so renaming this companion
     * breaks unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<RetailConfirmGoods> {
        override fun createFromParcel(parcel: Parcel): RetailConfirmGoods {
            return RetailConfirmGoods(parcel)
        }

        override fun newArray(size: Int): Array<RetailConfirmGoods?> {
            return arrayOfNulls(size)
        }
    }
}
