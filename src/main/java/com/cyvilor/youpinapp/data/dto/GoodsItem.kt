/*
 * Holds one goods entry that Gson fills from JSON through the @SerializedName keys and that
 * Android passes between components as a Parcelable. The Parcel constructor and writeToParcel are
 * a matched pair: they read and write the same 39 values in the same order, and CREATOR sends
 * every unparcel through that constructor. The properties declared after goodCount are left out of
 * the parcel, equals, hashCode and toString. They therefore return to their defaults after a
 * parcel round trip and never affect equality. goodCount is a mutable ObservableInt, and equality
 * and hashing both use its current integer value.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableInt
import com.cyvilor.youpinapp.data.transform.PlaceOrderGoodsSpecAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson uses it, and
 * JSON keys that are absent keep these defaults. Properties declared with var (cateName,
 * goodCount, categoryType, activityStatus) can be reassigned after parsing, while the rest stay
 * fixed once built. goodSpec alone is parsed through PlaceOrderGoodsSpecAdapter rather than Gson's
 * default list handling.
 */
data class GoodsItem(
    @SerializedName("exception")               val exception: Int = 0,
    //包装桶数量
    @SerializedName("packing_bucket_num")      val packingBucketNum: String = "",
    @SerializedName("gid")                     val gid: String = "",
    @SerializedName("menu_desc")               val menuDesc: String = "",
    @SerializedName("sales")                   val sales: Int = 0,
    //规格
    @SerializedName("serving")                 val serving: String = "",
    @SerializedName("number")                  val number: Int = 0,
    @SerializedName("rate")                    val rate: Float = 0f,
    @SerializedName("goods_mold")              val goodsMold: String = "",
    @SerializedName("price")                   val price: String = "",
    @SerializedName("fine_num")                val fineNum: Int = 0,
    @SerializedName("goods_tags")              val goodsTags: String = "",
    //商品库存数
    @SerializedName("stock")                   val stock: Int = 0,
    @SerializedName("packing_charges")         val packingCharges: String = "",
    @SerializedName("hot_show_sort")           val hotShowSort: String = "",
    //限售数量
    @SerializedName("max_sell")                val maxSell: Int = 0,
    @SerializedName("goods_name")              val goodsName: String = "",
    @SerializedName("line_price")              val linePrice: String = "",
    @SerializedName("cur_price")               val curPrice: String = "",
    @SerializedName("goods_desc")              val goodsDesc: String = "",
    @SerializedName("big_picture")             val bigPicture: String = "",
    // 起卖量
    @SerializedName("min_sell")                val minSell: Int = 0,
    @SerializedName("sell_limit_type")         val sellLimitType: Int = 0,
    @SerializedName("picture")                 val picture: String = "",
    @SerializedName("sellout_status")          val selloutStatus: String = "",
    @SerializedName("is_certainly")            val isCertainly: String = "",
    @SerializedName("rate_status")             val rateStatus: Int = 0,
    @SerializedName("goods_unit")              val goodsUnit: String = "",
    @SerializedName("packing_charges_price")   val packingChargesPrice: String = "",
    @SerializedName("is_line_price")           val isLinePrice: Int = 0,
    @SerializedName("vip_price")               val vipPrice: String = "",
    // 商品类型
    @SerializedName("goods_type")              val goodsType: String = "",
    @SerializedName("goods_spec")
    @JsonAdapter(PlaceOrderGoodsSpecAdapter::class)
    val goodsSpec: List<GoodsSpec>? = null,
    @SerializedName("cid")                     val cid: String = "",
    @SerializedName("status")                  val status: String = "",
    // 组合商品规格描述
    @SerializedName("note")
    val notes: List<SpecNote>? = null,
    // 是否参与活动
    @SerializedName("upin_activity")           val upinActivity: Int = 0,
    var cateName: String = "",

    var goodCount: ObservableInt = ObservableInt(),
    // Added for ui/placeorder/model (new-generation shop); not written to the parcel.
    @SerializedName("activity_id")             val activityId: String = "",
    var categoryType: Int = 0,
    @SerializedName("sale")                    val sale: Int = 0,
    @SerializedName("discount_rate")           val discountRate: Float = 0f,
    @SerializedName("goods_status")            val goodsStatus: Int = 0,
    @SerializedName("spec_id")                 val specId: String = "",
    @SerializedName("activity_status")         var activityStatus: Int = 0,
    val limitTip: String = ""
) : Parcelable {
    // Reads the values in exactly the order writeToParcel writes them; moving one read or write
    // shifts every value after it into the wrong parameter. The `?: ""` guards turn a null read
    // back into the non-null defaults. For the two lists, createTypedArrayList returns null when
    // writeTypedList was given null, so a null goodsSpec or notes survives the round trip as null.
    // If goodCount is read as null, a fresh ObservableInt(0) is used instead. Parameters after
    // goodCount are not passed here, so they take their declared defaults.
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readFloat(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.createTypedArrayList(GoodsSpec.CREATOR),
        source.readString() ?: "",
        source.readString() ?: "",
        source.createTypedArrayList(SpecNote.CREATOR),
        source.readInt(),
        source.readString() ?: "",
        source.readParcelable<ObservableInt>(ObservableInt::class.java.classLoader) ?: ObservableInt(0)
    )

    companion object {
        // Android finds the creator through a static field named CREATOR; @JvmField exposes it as
        // a plain static field instead of a getter on the companion object.
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsItem> = object : Parcelable.Creator<GoodsItem> {
            // Delegates to the Parcel constructor, so all field-order rules live there and in
            // writeToParcel.
            override fun createFromParcel(source: Parcel): GoodsItem = GoodsItem(source)
            // The array has a nullable element type because the framework fills the slots itself
            // after allocating them.
            override fun newArray(size: Int): Array<GoodsItem?> = arrayOfNulls(size)
        }

        // None of these constants are read inside this class; the Int ones match the type of Int
        // fields and the String ones match String fields, for comparisons made by callers.
        const val MAX_SELL_NOT_LIMITED = -1
        // 已售完
        const val STATUS_SELL_OUT = "1"
        const val STATUS_SELL_LIMIT_TO_UNLIMITED = 1
        const val STATUS_SELL_LIMIT_TO_LIMITED = 2
        const val DELIVERY_PACKAGE_FLAG = "1"
    }

    // Hand-written, so it replaces the equals a data class would generate; it compares only the 39
    // parceled properties. For example, two items that differ only in activityId or limitTip are
    // equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // GoodsItem is final, so this check rejects null and objects of any other type.
        if (javaClass != other?.javaClass) return false

        // The smart cast after the class check makes other's properties readable without repeated
        // casts.
        other as GoodsItem

        if (exception != other.exception) return false
        if (packingBucketNum != other.packingBucketNum) return false
        if (gid != other.gid) return false
        if (menuDesc != other.menuDesc) return false
        if (sales != other.sales) return false
        if (serving != other.serving) return false
        if (number != other.number) return false
        if (rate != other.rate) return false
        if (goodsMold != other.goodsMold) return false
        if (price != other.price) return false
        if (fineNum != other.fineNum) return false
        if (goodsTags != other.goodsTags) return false
        if (stock != other.stock) return false
        if (packingCharges != other.packingCharges) return false
        if (hotShowSort != other.hotShowSort) return false
        if (maxSell != other.maxSell) return false
        if (goodsName != other.goodsName) return false
        if (linePrice != other.linePrice) return false
        if (curPrice != other.curPrice) return false
        if (goodsDesc != other.goodsDesc) return false
        if (bigPicture != other.bigPicture) return false
        if (minSell != other.minSell) return false
        if (sellLimitType != other.sellLimitType) return false
        if (picture != other.picture) return false
        if (selloutStatus != other.selloutStatus) return false
        if (isCertainly != other.isCertainly) return false
        if (rateStatus != other.rateStatus) return false
        if (goodsUnit != other.goodsUnit) return false
        if (packingChargesPrice != other.packingChargesPrice) return false
        if (isLinePrice != other.isLinePrice) return false
        if (vipPrice != other.vipPrice) return false
        if (goodsType != other.goodsType) return false
        // List equality compares element by element in order, so it relies on GoodsSpec's own
        // equals; two null lists are equal.
        if (goodsSpec != other.goodsSpec) return false
        if (cid != other.cid) return false
        if (status != other.status) return false
        if (notes != other.notes) return false
        if (upinActivity != other.upinActivity) return false
        if (cateName != other.cateName) return false
        // Compares the counts held, not the ObservableInt objects, so two items holding separate
        // counters that both read 2 are equal.
        if (goodCount.get() != other.goodCount.get()) return false

        return true
    }

    // Combines the same properties equals compares, each step as result = 31 * result + part, so
    // equal items hash equally. Int overflow simply wraps around, which is harmless for a hash.
    override fun hashCode(): Int {
        // Starts from exception directly; Int properties add their raw value, for example sales =
        // 5 adds 5 after the multiply.
        var result = exception
        result = 31 * result + packingBucketNum.hashCode()
        result = 31 * result + gid.hashCode()
        result = 31 * result + menuDesc.hashCode()
        result = 31 * result + sales
        result = 31 * result + serving.hashCode()
        result = 31 * result + number
        result = 31 * result + rate.hashCode()
        result = 31 * result + goodsMold.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + fineNum
        result = 31 * result + goodsTags.hashCode()
        result = 31 * result + stock
        result = 31 * result + packingCharges.hashCode()
        result = 31 * result + hotShowSort.hashCode()
        result = 31 * result + maxSell
        result = 31 * result + goodsName.hashCode()
        result = 31 * result + linePrice.hashCode()
        result = 31 * result + curPrice.hashCode()
        result = 31 * result + goodsDesc.hashCode()
        result = 31 * result + bigPicture.hashCode()
        result = 31 * result + minSell
        result = 31 * result + sellLimitType
        result = 31 * result + picture.hashCode()
        result = 31 * result + selloutStatus.hashCode()
        result = 31 * result + isCertainly.hashCode()
        result = 31 * result + rateStatus
        result = 31 * result + goodsUnit.hashCode()
        result = 31 * result + packingChargesPrice.hashCode()
        result = 31 * result + isLinePrice
        result = 31 * result + vipPrice.hashCode()
        result = 31 * result + goodsType.hashCode()
        // A null list adds 0, consistent with equals treating two null lists as equal.
        result = 31 * result + (goodsSpec?.hashCode() ?: 0)
        result = 31 * result + cid.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + upinActivity
        // Because goodCount is added last by value, the hash changes whenever the count is set.
        // Two items each holding a counter at 3 both add 3 at that step and so hash the same.
        result = 31 * result + cateName.hashCode()
        // hash the count value, matching equals
        result = 31 * result + goodCount.get()
        return result
    }

    // The parcel carries no file descriptors, so no content flags are reported.
    override fun describeContents() = 0

    // Writes 39 values whose order must stay identical to the reads in the Parcel constructor;
    // flags is not used. Adding a parceled property means adding it at the same position in both
    // places.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(exception)
            writeString(packingBucketNum)
            writeString(gid)
            writeString(menuDesc)
            writeInt(sales)
            writeString(serving)
            writeInt(number)
            writeFloat(rate)
            writeString(goodsMold)
            writeString(price)
            writeInt(fineNum)
            writeString(goodsTags)
            writeInt(stock)
            writeString(packingCharges)
            writeString(hotShowSort)
            writeInt(maxSell)
            writeString(goodsName)
            writeString(linePrice)
            writeString(curPrice)
            writeString(goodsDesc)
            writeString(bigPicture)
            writeInt(minSell)
            writeInt(sellLimitType)
            writeString(picture)
            writeString(selloutStatus)
            writeString(isCertainly)
            writeInt(rateStatus)
            writeString(goodsUnit)
            writeString(packingChargesPrice)
            writeInt(isLinePrice)
            writeString(vipPrice)
            writeString(goodsType)
            // writeTypedList writes each GoodsSpec through its own writeToParcel and records a
            // null list distinctly, which createTypedArrayList reads back as null.
            writeTypedList(goodsSpec)
            writeString(cid)
            writeString(status)
            writeTypedList(notes)
            writeInt(upinActivity)
            writeString(cateName)
            // Writes the counter as a nested Parcelable, so the reading side gets a new
            // ObservableInt with the same value rather than the same object.
            writeParcelable(goodCount, 0)
        }
    }

    // Lists the same properties as equals, so the properties after goodCount do not appear in
    // logs.
    override fun toString(): String =
        "GoodsItem(exception=$exception, packingBucketNum=$packingBucketNum, gid=$gid, menuDesc=$menuDesc, sales=$sales, serving=$serving, number=$number, rate=$rate, goodsMold=$goodsMold, price=$price, fineNum=$fineNum, goodsTags=$goodsTags, stock=$stock, packingCharges=$packingCharges, hotShowSort=$hotShowSort, maxSell=$maxSell, goodsName=$goodsName, linePrice=$linePrice, curPrice=$curPrice, goodsDesc=$goodsDesc, bigPicture=$bigPicture, minSell=$minSell, sellLimitType=$sellLimitType, picture=$picture, selloutStatus=$selloutStatus, isCertainly=$isCertainly, rateStatus=$rateStatus, goodsUnit=$goodsUnit, packingChargesPrice=$packingChargesPrice, isLinePrice=$isLinePrice, vipPrice=$vipPrice, goodsType=$goodsType, goodsSpec=$goodsSpec, cid=$cid, status=$status, notes=$notes, upinActivity=$upinActivity, cateName=$cateName, goodCount=${goodCount})"
}
