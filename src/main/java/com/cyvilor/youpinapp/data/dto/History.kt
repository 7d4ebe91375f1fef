/*
 * Holds one history entry of three strings; two entries are equal only when logo image, shop name
 * and suid all match.
 */
package com.cyvilor.youpinapp.data.dto

/**
 * 历史记录项
 */
data class History(
    val logo_img: String = "",
    val shop_name: String = "",
    val suid: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance is never equal.
        if (javaClass != other?.javaClass) return false

        other as History

        if (logo_img != other.logo_img) return false
        if (shop_name != other.shop_name) return false
        if (suid != other.suid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = logo_img.hashCode()
        result = 31 * result + shop_name.hashCode()
        result = 31 * result + suid.hashCode()
        return result
    }
}
