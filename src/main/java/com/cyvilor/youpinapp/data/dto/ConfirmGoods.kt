/*
 * Builds the order-confirmation request: a shop-level ConfirmGoods that holds a list of Goods,
 * each carrying its Note choices. Gson turns the request into JSON using the @SerializedName keys,
 * and Android passes it between components as a Parcelable. Each of the three classes writes its
 * fields in a fixed order in writeToParcel and reads them back in that same order in its Parcel
 * constructor, which passes them by position to the primary constructor. The nested lists are
 * rebuilt through the Goods and Note CREATORs. Properties declared in a class body (action,
 * totalNumber) are left out of that parcel order and out of data-class equality and copy.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 确认商品列表参数
 *
 * @property isWaimai 是否信约，1= 信约，2=订座
 * @property isTakeout 是否打包外带，1=打包外带，0 = 否
 * @property suid String	商铺ID,多个用逗号分隔,例如2,3,4
 * @property coverChargeNum Int	就餐人数
 * @property coverChargeType Int 收取就餐方式：0不收费 1 按人数收取，2可选任意数量
 * @property goodsList 商品列表
 */
data class ConfirmGoods(
        @SerializedName("is_waimai")
        var isWaimai: Int = 1,
        @SerializedName("is_takeout")
        var isTakeout: Int = 0,
        @SerializedName("suid")
        var suid: String,
        @SerializedName("cover_charge_num")
        var coverChargeNum: Int = 1,
        @SerializedName("cover_charge_type")
        var coverChargeType: Int = 0,
        @SerializedName("bid")
        var bid: String = "",
        @SerializedName("board_num")
        var boardNum: String = "",
        @SerializedName("goods_list")
        var goodsList: ArrayList<Goods>?
) : BaseParams(), Parcelable {

    /**
     * Keeps the defaults for cover charge, bid and board number. goodsList must be named because
     * the primary constructor's fourth parameter is the Int diner count. For example,
     * ConfirmGoods(1, 0, "2,3", list) gives coverChargeNum 1, coverChargeType 0, and empty bid and
     * boardNum.
     */
    constructor(isWaimai: Int, isTakeout: Int, suid: String, goods: ArrayList<Goods>?) :
        this(isWaimai, isTakeout, suid, goodsList = goods)

    /** With the number of diners first (cover_charge_num). */
    constructor(coverChargeNum: Int, isWaimai: Int, isTakeout: Int, suid: String, goods: ArrayList<Goods>?) :
        this(isWaimai, isTakeout, suid, coverChargeNum, goodsList = goods)

    /** 加菜时为 "dishadd" */
    var action: String = ""

    /** Same as [isTakeout]. */
    @get:JvmName("takeoutAlias") @set:JvmName("takeoutAliasSet")
    var takeout: Int
        get() = isTakeout
        set(value) {
            // Writes straight through to isTakeout and has no backing field, so Gson emits only
            // is_takeout. The JvmName renames are needed because isTakeout already compiles to
            // isTakeout() and setTakeout(int), and the default setter for takeout would clash with
            // that.
            isTakeout = value
        }

    /** Same as [isWaimai]. */
    @get:JvmName("waimaiAlias") @set:JvmName("waimaiAliasSet")
    var waimai: Int
        get() = isWaimai
        set(value) {
            // Same pattern as takeout: no backing field, and the renamed accessors avoid a clash
            // with setWaimai(int), which isWaimai already generates.
            isWaimai = value
        }
    /**
     * Reads in exactly the order writeToParcel writes. A null string comes back as "", and a goods
     * list that was null when written comes back as null, not as an empty list.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString() ?: "",
            source.readInt(),
            source.readInt(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.createTypedArrayList(Goods.CREATOR)
    )

    /**
     * This order is the contract with the Parcel constructor. Adding or moving a write without the
     * matching read shifts every later value into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(isWaimai)
        writeInt(isTakeout)
        writeString(suid)
        writeInt(coverChargeNum)
        writeInt(coverChargeType)
        writeString(bid)
        writeString(boardNum)
        writeTypedList(goodsList)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 商品
     * @property goodsIndex ArrayList<String>	商品索引
     * @property remarksText String	备注
     * @property price Double  商品售价
     * @property gid String	商品ID
     * @property num Int	商品数量
     * @property quickNote Array	快速选单	具体看quick_note
     * @property goodsName String	商品名称
     * @property goodsPrice Double	商品原始价格
     * @property goodsSpec String	选择的规格，例如["小份","正常"]
     * @property goodsUnit String	商品单位
     * @property isCertainly String	是否沽清
     * @property addstatus Boolean	是否单点满折添加
     * @property packingCharges String	餐盒费
     */
    data class Goods(
            @SerializedName("gid")
            val gid: String,
            @SerializedName("rate_status")
            var rateStatus: Int = 0,

            @SerializedName("rate")
            var rate: Float = 0F,

            @SerializedName("upin_activity")
            val upinActivity: Int = 0,

            @SerializedName("old_price")
            var oldPrice: String = "0.01",

            @SerializedName("num")
            var num: Int = 0,
            @SerializedName("goods_name") // 商品名称	其他传空字符串
            var goodsName: String = "",
            @SerializedName("goods_price") // 商品原始价格
            var goodsPrice: Double = 0.01,
            @SerializedName("price") // 商品售价
            var price: Double = 0.01,
            @SerializedName("goods_unit") // 商品单位
            var goodsUnit: String = "",
            @SerializedName("is_certainly") // 是否沽清
            var isCertainly: String = "0",
            @SerializedName("addstatus") // 是否单点满折添加
            var addstatus: Boolean = true,
            @SerializedName("packing_charges") // 餐盒费
            var packingCharges: String = "0.00",
            @SerializedName("quick_note") // 快速选单	具体看quick_note
            var quickNote: ArrayList<Note>? = ArrayList(),
            @SerializedName("goods_spec") // 选择的规格，例如["小份","正常"]
            var goodsSpec: String? = "",
            @SerializedName("specName")
            var specName: String = "",
            @SerializedName("goodsIndex") // 商品索引
            var goodsIndex: ArrayList<String>? = ArrayList(),
            @SerializedName("remarks_text") // 备注
            var remarksText: String = ""
    ) : Parcelable {
        /**
         * Named as the new-generation shop model calls it: [goodsCount] is [num], [goodsNotes] the
         * [quickNote], [sid] the chosen spec id and [specials] its name ([specName]).
         */
        constructor(
            gid: String,
            upinActivity: Int,
            goodsCount: Int,
            totalNumber: Float,
            isCertainly: String,
            packingCharges: String,
            goodsNotes: ArrayList<Note>?,
            sid: String = "",
            specials: String = ""
        ) : this(gid, upinActivity = upinActivity, num = goodsCount, isCertainly = isCertainly,
            packingCharges = packingCharges, quickNote = goodsNotes, goodsSpec = sid, specName = specials) {
            // Set after delegation because totalNumber is a body property, not a
            // primary-constructor parameter. Every other constructor leaves the weighed quantity
            // at 0.
            this.totalNumber = totalNumber
        }

        /** Quantity by weight (the cart's actual size); not carried through the parcel. */
        @SerializedName("total_number")
        var totalNumber: Float = 0f

        // Mirrors writeToParcel field for field, passing all 18 values by position to the primary
        // constructor. addstatus is rebuilt from the 1/0 int, quickNote, goodsSpec and goodsIndex
        // may come back null, and totalNumber stays 0.
        constructor(source: Parcel) : this(
                source.readString() ?: "",
                source.readInt(),
                source.readFloat(),
                source.readInt(),
                source.readString() ?: "",
                source.readInt(),
                source.readString() ?: "",
                source.readDouble(),
                source.readDouble(),
                source.readString() ?: "",
                source.readString() ?: "",
                source.readInt() == 1,
                source.readString() ?: "",
                source.createTypedArrayList(Note.CREATOR),
                source.readString(),
                source.readString() ?: "",
                source.createStringArrayList(),
                source.readString() ?: ""
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(gid)
            writeInt(rateStatus)
            writeFloat(rate)
            writeInt(upinActivity)
            writeString(oldPrice)
            writeInt(num)
            writeString(goodsName)
            writeDouble(goodsPrice)
            writeDouble(price)
            writeString(goodsUnit)
            writeString(isCertainly)
            // Writes true as 1 and false as 0. The reader treats only 1 as true.
            writeInt(if (addstatus) 1 else 0)
            writeString(packingCharges)
            // A null quickNote is written as a null marker and read back as null through
            // Note.CREATOR. The same holds for goodsIndex via writeStringList.
            writeTypedList(quickNote)
            writeString(goodsSpec)
            writeString(specName)
            writeStringList(goodsIndex)
            writeString(remarksText)
        }

        // Returns 0 because no field holds a file descriptor.
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Goods> = object : Parcelable.Creator<Goods> {
                override fun createFromParcel(source: Parcel): Goods {
                    return Goods(source)
                }

                override fun newArray(size: Int): Array<Goods?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One quick-note choice for a dish, sent as note_name and option. Both are non-null strings,
     * so a null read from the parcel becomes "".
     */
    data class Note(
            @SerializedName("note_name")
            var noteName: String,
            @SerializedName("option")
            var option: String
    ) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString() ?: "",
                source.readString() ?: ""
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(noteName)
            writeString(option)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Note> = object : Parcelable.Creator<Note> {
                override fun createFromParcel(source: Parcel): Note {
                    return Note(source)
                }

                override fun newArray(size: Int): Array<Note?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Used whenever a parcel holding a ConfirmGoods is read; it delegates to the Parcel
     * constructor, whose reads must stay in step with writeToParcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmGoods> = object : Parcelable.Creator<ConfirmGoods> {
            override fun createFromParcel(source: Parcel): ConfirmGoods {
                return ConfirmGoods(source)
            }

            override fun newArray(size: Int): Array<ConfirmGoods?> {
                return arrayOfNulls(size)
            }
        }
    }
}
