/*
 * Carries one entry with address, contact and coordinate fields, read by Gson from JSON and passed
 * between Android components as a Parcelable. writeToParcel writes the seventeen fields in
 * declaration order, and the Parcel constructor reads them back in that same order, so the two
 * must always change together. equals and hashCode both cover all seventeen fields in that order.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailableItem(
    @SerializedName("provinces")
    val provinces: String? = "",
    @SerializedName("address")
    val address: String? = "",
    @SerializedName("flag")
    val flag: Int = 0,
    @SerializedName("create_time")
    val createTime: Int = 0,
    @SerializedName("lng")
    val lng: String? = "",
    @SerializedName("distance")
    val distance: Int = 0,
    @SerializedName("user_name")
    val userName: String? = "",
    @SerializedName("is_selected")
    val isSelected: Boolean = false,    // 选中
    @SerializedName("mobile")
    val mobile: String? = "",
    @SerializedName("address_label")
    val addressLabel: String? = "",
    @SerializedName("label_address")
    val labelAddress: String? = "",
    @SerializedName("update_time")
    val updateTime: Int = 0,
    /**
     * 配送费配置
     */
    @SerializedName("delivery_cost")
    var deliveryCost: String? = "",
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("is_del")
    val isDel: Int = 0,
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("lat")
    val lat: String? = ""
):Parcelable{
    /**
     * Rebuilds an item by reading slots in exactly the order writeToParcel wrote them. Each read
     * must match its slot's type (String, Int, or a byte for isSelected), or every later field
     * reads shifted data. The String parameters are nullable because readString can return null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provinces)
        parcel.writeString(address)
        parcel.writeInt(flag)
        parcel.writeInt(createTime)
        parcel.writeString(lng)
        parcel.writeInt(distance)
        parcel.writeString(userName)
        // isSelected is stored as byte 1 or 0, and the constructor maps any non-zero byte back to
        // true.
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(mobile)
        parcel.writeString(addressLabel)
        parcel.writeString(labelAddress)
        parcel.writeInt(updateTime)
        // deliveryCost is a var, so this writes whatever value it holds when the item is
        // parcelled, not necessarily the parsed one.
        parcel.writeString(deliveryCost)
        parcel.writeInt(userId)
        parcel.writeInt(isDel)
        parcel.writeString(id)
        parcel.writeString(lat)
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equal only when the other object's class is exactly AvailableItem and all seventeen fields
     * match; Strings compare by content, and null matches only null. Since deliveryCost is
     * mutable, changing it also changes equality and the hash, which can hide an item already
     * stored in a HashSet or used as a HashMap key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailableItem

        if (provinces != other.provinces) return false
        if (address != other.address) return false
        if (flag != other.flag) return false
        if (createTime != other.createTime) return false
        if (lng != other.lng) return false
        if (distance != other.distance) return false
        if (userName != other.userName) return false
        if (isSelected != other.isSelected) return false
        if (mobile != other.mobile) return false
        if (addressLabel != other.addressLabel) return false
        if (labelAddress != other.labelAddress) return false
        if (updateTime != other.updateTime) return false
        if (deliveryCost != other.deliveryCost) return false
        if (userId != other.userId) return false
        if (isDel != other.isDel) return false
        if (id != other.id) return false
        if (lat != other.lat) return false

        return true
    }

    /**
     * Folds each field into result with the multiply-by-31 step, in the same order as equals,
     * counting a null String as 0. For example, provinces null and address "a" give 31*0+97 = 97
     * after two steps.
     */
    override fun hashCode(): Int {
        var result = provinces?.hashCode() ?: 0
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + flag
        result = 31 * result + createTime
        result = 31 * result + (lng?.hashCode() ?: 0)
        result = 31 * result + distance
        result = 31 * result + (userName?.hashCode() ?: 0)
        // A Boolean hashes to 1231 for true and 1237 for false.
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + (addressLabel?.hashCode() ?: 0)
        result = 31 * result + (labelAddress?.hashCode() ?: 0)
        result = 31 * result + updateTime
        result = 31 * result + (deliveryCost?.hashCode() ?: 0)
        result = 31 * result + userId
        result = 31 * result + isDel
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        return result
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild items and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AvailableItem> {
        override fun createFromParcel(parcel: Parcel): AvailableItem {
            return AvailableItem(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<AvailableItem?> {
            return arrayOfNulls(size)
        }
    }
}
