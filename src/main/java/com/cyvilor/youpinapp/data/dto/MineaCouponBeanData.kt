/*
 * A coupon record that Gson fills from JSON whose keys match the field names or their
 * @SerializedName values. It travels between Android components as Parcelable: the whole object is
 * written as one JSON string and parsed back on the other side. equals and hashCode are written by
 * hand over the constructor fields except scope, so the body properties do not affect equality
 * either.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * @Description ：可用的优惠券列表
 **/
data class MineaCouponBeanData(
    val cond: String = "",
    val cou_end_time: Int = 0,
    val cou_star_time: Int = 0,
    val coupon_no: Int = 0,
    val coupon_validate_status: Int = 0,//0不需要领取，1需要领取
    val end_date: String = "",//优惠券过期时间
    val inserttime: Int = 0,
    val money: Int = 0,
    val name: String = "",
    val platform: Int = 0,
    val scopetype: Int = 0,//店铺类型 0系统优惠券 1 精选优惠券
    val shop_logo: String = "",
    val shop_name: String = "",
    val start_date: String = "",
    val status: Int = 0,
    val suid: Int? =0,
    val uid: Int = 0,
    val scope: List<Int> = emptyList(),
    val use_type: String = ""
) : Parcelable {
    /** Travels as its JSON, so every field (the ones below the constructor too) comes back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Android
     * looks up when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<MineaCouponBeanData> {
        /**
         * Reads exactly the one string that writeToParcel wrote, so the two must stay in step if
         * anything more is ever written.
         */
        override fun createFromParcel(parcel: Parcel): MineaCouponBeanData = Gson().fromJson(parcel.readString(), MineaCouponBeanData::class.java)

        override fun newArray(size: Int): Array<MineaCouponBeanData?> = arrayOfNulls(size)
    }

    /**
     * Because this property is declared in the body rather than the constructor, copy(),
     * toString() and the generated component functions leave it out.
     */
    @SerializedName("id")
    var id: String = ""

    //最低消费金额，cond 为 0 时使用
    @SerializedName("cou_min_amount")
    var couMinAmount: Float = 0f

    //店铺营业状态 1 营业
    @SerializedName("wm_status")
    var wmStatus: Int = 0

    //店铺是否休息 1 休息
    @SerializedName("is_rest")
    var isRest: Int = 0

    @SerializedName("remark")
    var remark: String = ""

    /**
     * These read-only camelCase aliases have no backing field, so Gson neither writes them nor
     * fills them.
     */
    val shopLogo: String
        get() = shop_logo

    val shopName: String
        get() = shop_name

    val startDate: String
        get() = start_date

    val endDate: String
        get() = end_date

    // scope 不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MineaCouponBeanData

        if (cond != other.cond) return false
        if (cou_end_time != other.cou_end_time) return false
        if (cou_star_time != other.cou_star_time) return false
        if (coupon_no != other.coupon_no) return false
        if (coupon_validate_status != other.coupon_validate_status) return false
        if (end_date != other.end_date) return false
        if (inserttime != other.inserttime) return false
        if (money != other.money) return false
        if (name != other.name) return false
        if (platform != other.platform) return false
        if (scopetype != other.scopetype) return false
        if (shop_logo != other.shop_logo) return false
        if (shop_name != other.shop_name) return false
        if (start_date != other.start_date) return false
        if (status != other.status) return false
        // Because suid is nullable, two null values count as equal, but null and 0 do not.
        if (suid != other.suid) return false
        if (uid != other.uid) return false
        if (use_type != other.use_type) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, so equal objects get equal hashes. For
     * example, with every string empty and every number 0 except uid = 2, result stays 0 until the
     * uid step makes it 2, and the last step then gives 31 * 2 + 0 = 62.
     */
    override fun hashCode(): Int {
        var result = cond.hashCode()
        result = 31 * result + cou_end_time
        result = 31 * result + cou_star_time
        result = 31 * result + coupon_no
        result = 31 * result + coupon_validate_status
        result = 31 * result + end_date.hashCode()
        result = 31 * result + inserttime
        result = 31 * result + money
        result = 31 * result + name.hashCode()
        result = 31 * result + platform
        result = 31 * result + scopetype
        result = 31 * result + shop_logo.hashCode()
        result = 31 * result + shop_name.hashCode()
        result = 31 * result + start_date.hashCode()
        result = 31 * result + status
        // A null suid hashes the same as a suid of 0, which is allowed because equals still tells
        // the two apart.
        result = 31 * result + (suid ?: 0)
        result = 31 * result + uid
        result = 31 * result + use_type.hashCode()
        return result
    }
}
