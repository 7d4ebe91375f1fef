/*
 * Describes a membership card record whose equals and hashCode both cover the same twelve
 * properties, keeping equal objects' hashes equal.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardBean (
    val balance : String = "",
    val card_id: Int = 0,
    val card_name : String = "",
    val mobile:String ="",
    val platform:Int = 0,
    val points:Int = 0,
    val shop_name:String = "",
    val style:String = "",
    val style_url:String = "",
    val suid:Int = 0,
    val uid:Int = 0,
    val vip_id:Int = 0
) {

    // Equality requires the exact same runtime class, not just a VipCardBean
    override fun equals(other: Any?): Boolean {
        // The same reference matches before any field is read.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, since the class check passed.
        other as VipCardBean

        // Fields are checked in declaration order; the first mismatch returns false.
        if (balance != other.balance) return false
        if (card_id != other.card_id) return false
        if (card_name != other.card_name) return false
        if (mobile != other.mobile) return false
        if (platform != other.platform) return false
        if (points != other.points) return false
        if (shop_name != other.shop_name) return false
        if (style != other.style) return false
        if (style_url != other.style_url) return false
        if (suid != other.suid) return false
        if (uid != other.uid) return false
        return vip_id == other.vip_id
    }

    override fun hashCode(): Int {
        // Fields fold in with multiplier 31, Int fields added as their own hash. Cards differing
        // only by vip_id 1 versus 2 get hashes exactly 1 apart, as vip_id is added last.
        var result = balance.hashCode()
        result = 31 * result + card_id
        result = 31 * result + card_name.hashCode()
        result = 31 * result + mobile.hashCode()
        result = 31 * result + platform
        result = 31 * result + points
        result = 31 * result + shop_name.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + style_url.hashCode()
        result = 31 * result + suid
        result = 31 * result + uid
        result = 31 * result + vip_id
        return result
    }
}
