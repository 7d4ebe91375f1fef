/*
 * Holds one goods line read from JSON, where Gson maps each snake_case key through SerializedName,
 * and can be flattened into an Android Parcel to pass between components. writeToParcel writes the
 * fields in constructor order and the Parcel constructor reads them back in that same order, so
 * the two lists must change together. CREATOR rebuilds instances by calling that constructor.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Most fields have defaults, but activeType, activePrice, type, status, numServed and numRetire
 * must be passed when an instance is built in code.
 */
data class GoodsListItem (
    @SerializedName("goods_name") val goodsName:String?="",
    @SerializedName("total_price") val totalPrice:Float=0F,
    @SerializedName("goods_price") val goodsPrice:Float=0F,
    @SerializedName("discount_price") val discountPrice:Float=0F,
    @SerializedName("goods_id") val goodsId:String?="",
    @SerializedName("goods_discount_type") val goodsDiscountType:Int=0,
    @SerializedName("discount_rate") val discountRate:String?="",
    @SerializedName("refund_price") val refundPrice:Float=0F,
    @SerializedName("picture") val picture:String?="",
    @SerializedName("goods_number") val goodsNumber:Float=0F,
    @SerializedName("refund_number") val refundNumber:String?="",
    @SerializedName("id") val id:String? = "",
    @SerializedName("vip_price") val vipPrice:Float=0F,
    @SerializedName("active_type") val activeType:Int,
    @SerializedName("active_price") val activePrice:Float,
    @SerializedName("final_total_price") val finalTotalPrice:Float=0F,
    @SerializedName("type") val type:Int,
    @SerializedName("status") val status:Int,
    @SerializedName("num_served") val numServed:Float,
    @SerializedName("num_retire") val numRetire:Float,
    @SerializedName("spec_id") val specId:String? = "",
    @SerializedName("goods_spec") val goodSpec: GoodSpec? = null,
    @SerializedName("goods_spec_text") val goodsSpecText: String?="",
    @SerializedName("goods_attr") val goodsAttr :List<GoodAttr>? = null

) : Parcelable {

    /**
     * Values are read by position, so each read must match the type and place of its write in
     * writeToParcel. Reading an Int where a Float was written would shift every later field.
     * Strings come back nullable, which the String? fields accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readParcelable(GoodSpec::class.java.classLoader),
        parcel.readString(),
        parcel.createTypedArrayList(GoodAttr)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsName)
        parcel.writeFloat(totalPrice)
        parcel.writeFloat(goodsPrice)
        parcel.writeFloat(discountPrice)
        parcel.writeString(goodsId)
        parcel.writeInt(goodsDiscountType)
        parcel.writeString(discountRate)
        parcel.writeFloat(refundPrice)
        parcel.writeString(picture)
        parcel.writeFloat(goodsNumber)
        parcel.writeString(refundNumber)
        parcel.writeString(id)
        parcel.writeFloat(vipPrice)
        parcel.writeInt(activeType)
        parcel.writeFloat(activePrice)
        parcel.writeFloat(finalTotalPrice)
        parcel.writeInt(type)
        parcel.writeInt(status)
        parcel.writeFloat(numServed)
        parcel.writeFloat(numRetire)
        parcel.writeString(specId)
        // The constructor reads this back with GoodSpec's class loader.
        parcel.writeParcelable(goodSpec, flags)
        parcel.writeString(goodsSpecText)
        // The constructor pairs this with createTypedArrayList, which rebuilds the list from the
        // written entries.
        parcel.writeTypedList(goodsAttr)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild a GoodsListItem from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GoodsListItem> {
        override fun createFromParcel(parcel: Parcel): GoodsListItem {
            return GoodsListItem(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<GoodsListItem?> {
            return arrayOfNulls(size)
        }
    }
}
