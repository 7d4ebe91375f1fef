/*
 * Describes the header shown when the life-circle list is empty, with hand-written equality over
 * both of its fields.
 */
package com.cyvilor.youpinapp.data.dto

data class LifeCircleEmptyHeaderBean(
    val showTitleFlag: Boolean = true,
    val introduce: String = "首页生活圈列表为空"
) {

    /**
     * The class check rejects null and other types before the cast, so the field comparisons never
     * see a foreign object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LifeCircleEmptyHeaderBean

        if (showTitleFlag != other.showTitleFlag) return false
        if (introduce != other.introduce) return false

        return true
    }

    override fun hashCode(): Int {
        var result = showTitleFlag.hashCode()
        result = 31 * result + introduce.hashCode()
        return result
    }
}
