/*
 * Holds one goods specification that Gson parses from the JSON keys named in @SerializedName, and
 * lets it pass between Android components as a Parcelable. Prices are kept as strings, while
 * selloutStatus and stock are integers. writeToParcel writes all twenty fields in declaration
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * the two lists must always be changed together.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GoodsSpec(
    @SerializedName("pack_fee")
    var packFee: String = "", // 打包收费

    @SerializedName("line_price")
    var linePrice: String = "", // 划线价

    @SerializedName("gid")
    var gid: String = "",

    @SerializedName("specification_name")
    var specificationName: String = "", // 规格

    @SerializedName("cur_price")
    var curPrice: String = "",

    @SerializedName("price")
    var price: String = "",

    @SerializedName("type")
    var type: String = "",

    @SerializedName("serving")
    var serving: String = "",

    @SerializedName("spec_price")
    var specPrice: String = "",

    @SerializedName("sellout_status")
    var selloutStatus: Int = 0,

    @SerializedName("goods_unit")
    var goodsUnit: String = "",

    @SerializedName("id")
    var id: String = "",

    @SerializedName("change_price")
    var changePrice: String = "", // 变更价格

    @SerializedName("vip_price")
    var vipPrice: String = "", // vip价格

    @SerializedName("origin_price")
    var originPrice: String = "", // 原始价格

    @SerializedName("stock")
    var stock: Int = 0,

    @SerializedName("packing_charges")
    var packingCharges: String = "", // 包装费

    @SerializedName("upin_activity_price")
    var upinActivityPrice: String = "",

    @SerializedName("upin_activity_stock")
    var upinActivityStock: String = "",

    @SerializedName("upin_activity")
    var upinActivity: String = ""
) : Parcelable {
    /**
     * Reads values by position, so each read must match the type and position of the matching
     * write below. Any null string read back becomes an empty string.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Keeps declaration order: selloutStatus is the 10th value and stock the 16th, both written as
     * Int, and every other value is a String.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(packFee)
        writeString(linePrice)
        writeString(gid)
        writeString(specificationName)
        writeString(curPrice)
        writeString(price)
        writeString(type)
        writeString(serving)
        writeString(specPrice)
        writeInt(selloutStatus)
        writeString(goodsUnit)
        writeString(id)
        writeString(changePrice)
        writeString(vipPrice)
        writeString(originPrice)
        writeInt(stock)
        writeString(packingCharges)
        writeString(upinActivityPrice)
        writeString(upinActivityStock)
        writeString(upinActivity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsSpec> = object : Parcelable.Creator<GoodsSpec> {
            override fun createFromParcel(source: Parcel): GoodsSpec = GoodsSpec(source)
            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<GoodsSpec?> = arrayOfNulls(size)
        }
    }
}
