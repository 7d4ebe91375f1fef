/*
 * Describes one points-exchange section, made of its goods, background image and title.
 */
package com.cyvilor.youpinapp.data.dto

/**
 * 积分兑换
 * @param goodList 积分兑换商品
 * @param backgroundUrl 积分兑换背景图
 * @param title 积分兑换标题
 */
data class IntegralExchangeItem(
    val goodList: List<IntegralGoodItem>? = null,
    val backgroundUrl: String? = "",
    val title: String? = ""
) {
    /**
     * Equality needs matching runtime classes and equal values in all three properties; goodList
     * is compared element by element, which relies on IntegralGoodItem.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IntegralExchangeItem

        if (goodList != other.goodList) return false
        if (backgroundUrl != other.backgroundUrl) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Hashes the same three properties that equals compares, counting each null as 0 and combining
     * them with a multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = goodList?.hashCode() ?: 0
        result = 31 * result + (backgroundUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }
}
