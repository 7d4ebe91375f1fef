/*
 * Discount rule parsed by Gson and passed between Android components as a Parcelable. The parcel
 * constructor reads the fields in the order writeToParcel writes them: sumMoney, ruleName,
 * saleMoney, then type. equals, hashCode and toString all cover those same four fields. spend is
 * declared outside the constructor, so it is left out of all of them.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RulesItem(

    @field:SerializedName("sum_money")
    val sumMoney: String = "", // 折扣订单额度.

    @field:SerializedName("rule_name")
    val ruleName: String = "", // 折扣优惠规则名.

    @field:SerializedName("sale_money")
    val saleMoney: String = "" // 折扣优惠金额.

    ,@field:SerializedName("type")
    val type: Int = 0
): Parcelable {

    /** [sumMoney] as a number (0 when unreadable), for ordering rules by their threshold. */
    val spend: Float
        get() = sumMoney.toFloatOrNull() ?: 0f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RulesItem

        if (sumMoney != other.sumMoney) return false
        if (ruleName != other.ruleName) return false
        if (saleMoney != other.saleMoney) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Each step multiplies by 31 before adding the next field, so items that are equal under
     * equals always get the same hash.
     */
    override fun hashCode(): Int {
        var result = sumMoney.hashCode()
        result = 31 * result + ruleName.hashCode()
        result = 31 * result + saleMoney.hashCode()
        result = 31 * result + type
        return result
    }

    /**
     * The read order must match writeToParcel exactly, and a null string is read back as empty
     * text.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sumMoney)
        writeString(ruleName)
        writeString(saleMoney)
        writeInt(type)
    }

    override fun toString(): String {
        return "RulesItem(sumMoney='$sumMoney', ruleName='$ruleName', saleMoney='$saleMoney', type=$type)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RulesItem> = object : Parcelable.Creator<RulesItem> {
            override fun createFromParcel(source: Parcel): RulesItem = RulesItem(source)
            override fun newArray(size: Int): Array<RulesItem?> = arrayOfNulls(size)
        }
    }
}
