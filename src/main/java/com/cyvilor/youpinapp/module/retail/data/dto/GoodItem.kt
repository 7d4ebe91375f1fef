/*
 * Models one retail product as Gson parses it from JSON, carries it between Android components as
 * a Parcelable, and answers price, stock and add-to-cart questions for it. Gson fills the
 * annotated properties by their JSON keys. writeToParcel and the Parcel constructor must move the
 * same fields in the same order. The price, spec-id and stock helpers all read only the first
 * entry of goodsSpec. isSingStart combines selloutStatus with isSingSpecAndNotes to decide whether
 * an item can skip the spec dialog. goodCount is a mutable ObservableFloat holding the retail cart
 * quantity, and it takes part in equals and hashCode like every other property.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.ObservableFloat
import com.google.gson.annotations.SerializedName

@Keep
data class GoodItem(
    @SerializedName("goods_name")             val goodsName: String = "",
    @SerializedName("b_discount_rate")        val bDiscountRate: String = "",
    @SerializedName("cashier_id")             val cashierId: String = "",
    @SerializedName("show_discount")          val showDiscount: String = "",
    @SerializedName("month_sales")            val monthSales: Int = 0,
    @SerializedName("goods_code")             val goodsCode: String = "",
    @SerializedName("picture_detail")         val pictureDetail: String = "",
    @SerializedName("final_discount")         val finalDiscount: Float = 0f,
    @SerializedName("goods_desc")             val goodsDesc: String = "",
    @SerializedName("month_sale")             val monthSale: String = "",
    @SerializedName("shop_sub_id")            val shopSubId: String = "",
    @SerializedName("definitionprice")        var goodsType: String = "",
    @SerializedName("discount_rate")          val discountRate: String = "",
    @SerializedName("picture")                val picture: String = "",
    @SerializedName("liked")                  val liked: Int = 0,
    @SerializedName("cart_num")               val cartNum: Int = 0,
    @SerializedName("sellout_status")         val selloutStatus: Int = 0,
    @SerializedName("rate_status")            val rateStatus: Int = 0,
    @SerializedName("final_price")            var finalPrice: Float = 0f,
    @SerializedName("price")                  val price: Float = 0f,
    @SerializedName("jifen")                  val jifen: Int = 0,
    @SerializedName("id")                     val id: String = "",
    @SerializedName("vip_price")              val vipPrice: Float = 0f,
    @SerializedName("active_price")           val activePrice: Float = 0f,
    @SerializedName("cid")                    val cid: String = "",
    @SerializedName("status")                 val status: String = "",
    @SerializedName("packing")                val packing: Float = 0f,
    @SerializedName("stock")                  val stock: Int = 0,
    @SerializedName("single_limit_num")       val singleLimitNum: Int = 0,
    @SerializedName("active_type")            val activeType: Int = 0,
    @SerializedName("activity_id")            val activityId: String = "0",
    @SerializedName("old_id")                 val oldId: String? = null,
    @SerializedName("discount_num")           val discountNum: Int = 0,
    @SerializedName("points")                 val cmtPoints: Int = 0,
    @SerializedName("min_sell")               val minSell: Int = 0,
    @SerializedName("max_sell")               val maxSell: Int = 0,
    var goodCount: ObservableFloat = ObservableFloat(),     //零售购物车加入的商品数量
    var categoryName: String = "",
    var categoryType: Int = 0,
    @SerializedName("goods_spec")
    val goodsSpec: List<RetailGoodsSpec>? = null, //规格列表
    @SerializedName("goods_attr")
    val notes: List<GoodsSttr>? = null,
    @SerializedName("unit")
    var goodsUnit: String = "",
    @SerializedName("sell_status")
    val sellStatus:Int = 1,
    @SerializedName("shop_time")
    val shopTime:List<List<String>>? = null,
    @SerializedName("shop_date")
    val shopDate:String? = null,
) : Parcelable {
    // Reads fields in exactly the order writeToParcel writes them, so adding, removing or moving a
    // field means changing both places in step. Null strings come back as "", except shopDate.
    constructor(source: Parcel) : this(
        source.readString() ?: "",  //goodsName
        source.readString() ?: "",  //bDiscountRate
        source.readString() ?: "",  //cashierId
        source.readString() ?: "",  //showDiscount
        source.readInt(),  //monthSales
        source.readString() ?: "",  //goodsCode
        source.readString() ?: "",  //pictureDetail
        source.readFloat(),  //finalDiscount
        source.readString() ?: "",  //goodsDesc
        source.readString() ?: "",  //monthSale
        source.readString() ?: "",  //shopSubId
        source.readString() ?: "",  //goodsType
        source.readString() ?: "",  //discountRate
        source.readString() ?: "",  //picture
        source.readInt(),  //liked
        source.readInt(),  //cartNum
        source.readInt(),  //selloutStatus
        source.readInt(),  //rateStatus
        source.readFloat(),  //finalPrice
        source.readFloat(),  //price
        source.readInt(),  //jifen
        source.readString() ?: "",  //id
        source.readFloat(),  //vipPrice
        source.readFloat(),  //activePrice
        source.readString() ?: "",  //cid
        source.readString() ?: "",  //status
        source.readFloat(),  //packing
        source.readInt(),  //stock
        source.readInt(),  //singleLimitNum
        source.readInt(),  //activeType
        source.readString() ?: "", //activityId
        source.readString() ?: "",  //oldId
        source.readInt(),  //discountNum
        source.readInt(),  //cmtPoints
        source.readInt(),  //minSell
        source.readInt(),  //maxSell
        source.readParcelable(ObservableFloat::class.java.classLoader) ?: ObservableFloat(0f),
        //goodCount
        source.readString() ?: "",  //categoryName
        source.readInt(),  //categoryType
        ArrayList<RetailGoodsSpec>().apply { source.readList(this as MutableList<Any?>,RetailGoodsSpec::class.java.classLoader) },
        //goodsSpec
        ArrayList<GoodsSttr>().apply { source.readList(this as MutableList<Any?>,GoodsSttr::class.java.classLoader) },   //notes
        source.readString() ?: "",   //goodsUnit
        source.readInt(),  //sellStatus
        @Suppress("UNCHECKED_CAST")
        (source.readArrayList(GoodItem::class.java.classLoader) as List<List<String>>?),  //shopTime
        source.readString()  //shopDate
    )

    // Writes the fields in exactly the sequence the Parcel constructor reads them back. Ints,
    // floats and strings are written as they are. goodCount goes in as a nested Parcelable, and
    // the three lists go through writeList. flags is not used except that 0 is passed on for
    // goodCount.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(goodsName)
        dest.writeString(bDiscountRate)
        dest.writeString(cashierId)
        dest.writeString(showDiscount)
        dest.writeInt(monthSales)
        dest.writeString(goodsCode)
        dest.writeString(pictureDetail)
        dest.writeFloat(finalDiscount)
        dest.writeString(goodsDesc)
        dest.writeString(monthSale)
        dest.writeString(shopSubId)
        dest.writeString(goodsType)
        dest.writeString(discountRate)
        dest.writeString(picture)
        dest.writeInt(liked)
        dest.writeInt(cartNum)
        dest.writeInt(selloutStatus)
        dest.writeInt(rateStatus)
        dest.writeFloat(finalPrice)
        dest.writeFloat(price)
        dest.writeInt(jifen)
        dest.writeString(id)
        dest.writeFloat(vipPrice)
        dest.writeFloat(activePrice)
        dest.writeString(cid)
        dest.writeString(status)
        dest.writeFloat(packing)
        dest.writeInt(stock)
        dest.writeInt(singleLimitNum)
        dest.writeInt(activeType)
        dest.writeString(activityId)
        // oldId is the only nullable string written before shopDate. The constructor turns a null
        // here into "", so an item with a null oldId comes back unequal to the original under
        // equals.
        dest.writeString(oldId)
        dest.writeInt(discountNum)
        dest.writeInt(cmtPoints)
        dest.writeInt(minSell)
        dest.writeInt(maxSell)
        // The reading side supplies ObservableFloat's class loader and falls back to a new
        // ObservableFloat(0f). The unparceled item therefore never holds a null goodCount, and it
        // does not share the sender's ObservableFloat instance.
        dest.writeParcelable(goodCount, 0)
        dest.writeString(categoryName)
        dest.writeInt(categoryType)
        // The reading side always builds a fresh ArrayList for goodsSpec and notes. After a round
        // trip both are non-null, and a null original becomes an empty list, which also affects
        // equals.
        dest.writeList(goodsSpec)
        dest.writeList(notes)
        dest.writeString(goodsUnit)
        dest.writeInt(sellStatus)
        // shopTime is read back with readArrayList and an unchecked cast to List<List<String>>.
        // The inner elements must stay string lists, or a failure only shows up later, when an
        // element is used.
        dest.writeList(shopTime)
        dest.writeString(shopDate)
    }

    /**
     * 获取当前商品的最终价格
     * */
    fun getGoodFinalPrice(): Float {
        // Only the first spec counts. A null or empty goodsSpec falls through getOrNull to 0f, so
        // a product without specs reports a final price of 0 rather than throwing.
        val spec = goodsSpec?.getOrNull(0)
        return spec?.finalPrice ?: 0f
    }

    /**
     * 获取当前商品的原价
     * */
    fun getGoodPrice(): Float {
        // Same first-spec rule as getGoodFinalPrice. Missing specs give 0f, not the item-level
        // price property.
        val spec = goodsSpec?.getOrNull(0)
        return spec?.price ?: 0f
    }

    /**
     * 获取当前商品的会员价
     * */
    fun getGoodVipPrice(): Float {
        // Same first-spec rule. Missing specs give 0f, not the item-level vipPrice property.
        val spec = goodsSpec?.getOrNull(0)
        return spec?.vipPrice ?: 0f
    }

    /**
     * 获取当前商品规格ID
     * */
    fun getGoodSpecId(): String {
        // Falls back to the string "0" when there is no first spec. Callers can therefore always
        // send an id, and "0" marks the no-spec case.
        val spec = goodsSpec?.getOrNull(0)
        return spec?.id ?: "0"
    }

    /**
     * 获取当前商品的库存
     *
     * 该库存为剩余可购买数量
     * */
    fun getGoodStock(): Int {
        // No spec at all means no stock, so the method returns 0 before any parsing.
        val spec = goodsSpec?.getOrNull(0) ?: return 0
        // When the first spec's flag equals DELIVERY_PACKAGE_FLAG, the count comes from
        // dayinventory, otherwise from the nullable inventory. Both are strings parsed with
        // toIntOrNull. For example, "12" gives 12, while "12.5", "" or a null inventory give null,
        // and the trailing elvis turns that into 0.
        return if (spec.flag == DELIVERY_PACKAGE_FLAG) {
            spec.dayinventory.toIntOrNull()
        } else {
            spec.inventory?.toIntOrNull()
        } ?: 0
    }

    /**
     * 该商品是否为单一规格,以及无属性,表示可以直接加入购物车
     *
     * 只要商品为计重商品 则不展示弹框 直接加入购物车
     * 需要满足以下条件
     * 0:没有规格或者只有单一规格
     * 1:没有属性列表;如果有属性列表 属性数据只允许有一条
     * */
    fun isSingSpecAndNotes(): Boolean {

        // Only goodsType "0", the GOOD_TYPE_PRICED value, can qualify. Any other type, including
        // "" when the JSON omitted the key, always needs the dialog.
        if (goodsType != "0") return false

        // Zero or one spec passes. A null goodsSpec counts as size 0, and two or more specs mean
        // the user must pick one.
        if ((goodsSpec?.size ?: 0) > 1) return false

        // Each attribute may offer at most one value; a null or empty attrVal passes. For example,
        // two attributes with one value each still return true, while one attribute with values A
        // and B returns false from inside the loop. A null or empty notes list skips the loop
        // entirely.
        notes?.forEach {
            if ((it.attrVal?.size ?: 0) > 1) return false
        }
        return true
    }

    // Builds the default attribute choice by taking each attribute's first value, or "" when it
    // has none. When isSingSpecAndNotes is true, each attribute has at most one value, so this is
    // the complete selection for a direct add. A null notes list gives an empty list.
    fun getGoodNotes(): List<GoodAttr> {
        return notes?.map {
            GoodAttr(it.attrName, it.id, it.attrVal?.getOrNull(0) ?: "")
        } ?: listOf()
    }

    /***
     * 直接点击加入购物车
     * 不弹出选规格弹窗
     */
    fun isSingStart(): Boolean {
        // Only selloutStatus 0 allows a direct add. For example, selloutStatus 1 returns false
        // even for a single-spec item with no attributes, and isSingSpecAndNotes is then not
        // evaluated.
        return selloutStatus == 0 && isSingSpecAndNotes()
    }

    // No file descriptors are written to the parcel, so the content flags are 0.
    override fun describeContents(): Int = 0

    // Compares every constructor property in declaration order and stops at the first difference.
    // Float fields use Kotlin's != on primitives, and the lists are compared by List equality,
    // element by element.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GoodItem

        if (goodsName != other.goodsName) return false
        if (bDiscountRate != other.bDiscountRate) return false
        if (cashierId != other.cashierId) return false
        if (showDiscount != other.showDiscount) return false
        if (monthSales != other.monthSales) return false
        if (goodsCode != other.goodsCode) return false
        if (pictureDetail != other.pictureDetail) return false
        if (finalDiscount != other.finalDiscount) return false
        if (goodsDesc != other.goodsDesc) return false
        if (monthSale != other.monthSale) return false
        if (shopSubId != other.shopSubId) return false
        if (goodsType != other.goodsType) return false
        if (discountRate != other.discountRate) return false
        if (picture != other.picture) return false
        if (liked != other.liked) return false
        if (cartNum != other.cartNum) return false
        if (selloutStatus != other.selloutStatus) return false
        if (rateStatus != other.rateStatus) return false
        if (finalPrice != other.finalPrice) return false
        if (price != other.price) return false
        if (jifen != other.jifen) return false
        if (id != other.id) return false
        if (vipPrice != other.vipPrice) return false
        if (activePrice != other.activePrice) return false
        if (cid != other.cid) return false
        if (status != other.status) return false
        if (packing != other.packing) return false
        if (stock != other.stock) return false
        if (singleLimitNum != other.singleLimitNum) return false
        if (activeType != other.activeType) return false
        if (activityId != other.activityId) return false
        if (oldId != other.oldId) return false
        if (discountNum != other.discountNum) return false
        if (cmtPoints != other.cmtPoints) return false
        if (minSell != other.minSell) return false
        if (maxSell != other.maxSell) return false
        // goodCount is compared through ObservableFloat's own equals, not by the float it
        // currently holds.
        if (goodCount != other.goodCount) return false
        if (categoryName != other.categoryName) return false
        if (categoryType != other.categoryType) return false
        if (goodsSpec != other.goodsSpec) return false
        if (notes != other.notes) return false
        if (goodsUnit != other.goodsUnit) return false
        if (sellStatus != other.sellStatus) return false
        if (shopTime != other.shopTime) return false
        if (shopDate != other.shopDate) return false

        return true
    }

    // Uses the usual 31-multiplier chain over the same properties equals checks, so equal items
    // hash alike. Int fields are added directly, and null references contribute 0. For example,
    // after goodsName hashes to h, the next step is 31*h + bDiscountRate.hashCode(), and overflow
    // simply wraps in Int arithmetic. Since several properties are var, reassigning one changes
    // the hash of an item already stored in a hash-based set or map key.
    override fun hashCode(): Int {
        var result = goodsName.hashCode()
        result = 31 * result + bDiscountRate.hashCode()
        result = 31 * result + cashierId.hashCode()
        result = 31 * result + showDiscount.hashCode()
        result = 31 * result + monthSales
        result = 31 * result + goodsCode.hashCode()
        result = 31 * result + pictureDetail.hashCode()
        result = 31 * result + finalDiscount.hashCode()
        result = 31 * result + goodsDesc.hashCode()
        result = 31 * result + monthSale.hashCode()
        result = 31 * result + shopSubId.hashCode()
        result = 31 * result + goodsType.hashCode()
        result = 31 * result + discountRate.hashCode()
        result = 31 * result + picture.hashCode()
        result = 31 * result + liked
        result = 31 * result + cartNum
        result = 31 * result + selloutStatus
        result = 31 * result + rateStatus
        result = 31 * result + finalPrice.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + jifen
        result = 31 * result + id.hashCode()
        result = 31 * result + vipPrice.hashCode()
        result = 31 * result + activePrice.hashCode()
        result = 31 * result + cid.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + packing.hashCode()
        result = 31 * result + stock
        result = 31 * result + singleLimitNum
        result = 31 * result + activeType
        result = 31 * result + activityId.hashCode()
        result = 31 * result + (oldId?.hashCode() ?: 0)
        result = 31 * result + discountNum
        result = 31 * result + cmtPoints
        result = 31 * result + minSell
        result = 31 * result + maxSell
        result = 31 * result + goodCount.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + categoryType
        result = 31 * result + (goodsSpec?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + goodsUnit.hashCode()
        result = 31 * result + sellStatus
        result = 31 * result + (shopTime?.hashCode() ?: 0)
        result = 31 * result + (shopDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every property, including the nested spec and attribute lists through their own
        // toString.
        return "GoodItem(goodsName=$goodsName, bDiscountRate=$bDiscountRate, cashierId=$cashierId, showDiscount=$showDiscount, monthSales=$monthSales, goodsCode=$goodsCode, pictureDetail=$pictureDetail, finalDiscount=$finalDiscount, goodsDesc=$goodsDesc, monthSale=$monthSale, shopSubId=$shopSubId, goodsType=$goodsType, discountRate=$discountRate, picture=$picture, liked=$liked, cartNum=$cartNum, selloutStatus=$selloutStatus, rateStatus=$rateStatus, finalPrice=$finalPrice, price=$price, jifen=$jifen, id=$id, vipPrice=$vipPrice, activePrice=$activePrice, cid=$cid, status=$status, packing=$packing, stock=$stock, singleLimitNum=$singleLimitNum, activeType=$activeType, activityId=$activityId, oldId=$oldId, discountNum=$discountNum, cmtPoints=$cmtPoints, minSell=$minSell, maxSell=$maxSell, goodCount=$goodCount, categoryName=$categoryName, categoryType=$categoryType, goodsSpec=$goodsSpec, notes=$notes, goodsUnit=$goodsUnit, sellStatus=$sellStatus, shopTime=$shopTime, shopDate=$shopDate)"
    }


    // goodsType is matched against these string codes, while the sell-limit codes are strings and
    // MAX_SELL_NOT_LIMITED is an int sentinel for maxSell. isSingSpecAndNotes compares against the
    // literal "0", so changing GOOD_TYPE_PRICED alone would not change that check.
    companion object {
        const val GOOD_TYPE_PRICED = "0" //>>>01 计重
        const val GOOD_TYPE_INPUT = "1" //>>>02 手动输入重量
        const val GOOD_TYPE_TWO = "3"    //>>>03 二段称重
        @Keep
        const val STATUS_SELL_LIMIT_TO_UNLIMITED = "0"    //不限量
        @Keep
        const val STATUS_SELL_LIMIT_TO_LIMITED = "1"      //限量
        @Keep
        const val MAX_SELL_NOT_LIMITED = -1        //限购数量未限制时的值
        @Keep
        const val DELIVERY_PACKAGE_FLAG = "1"    //商品是隔日达商品的标识

        @JvmField
        val CREATOR: Parcelable.Creator<GoodItem> = object : Parcelable.Creator<GoodItem> {
            override fun createFromParcel(source: Parcel): GoodItem = GoodItem(source)

            // Returns an array of nulls sized for the framework to fill. The elements are typed
            // GoodItem? because they are empty until populated.
            override fun newArray(size: Int): Array<GoodItem?> = arrayOfNulls(size)
        }


    }

}
