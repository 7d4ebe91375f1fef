/*
 * Holds one food category tag, identified by tagId alone in both equality and hashing.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 美食分类结果
 */
data class HomeTagBean(
    @SerializedName("tag_name")
    val tagName: String = "",
    @SerializedName("tag_id")
    val tagId: String = "",
    @SerializedName("pic_path")
    val picPath: String = "",
    val iconRes: Int = -1   // 图标资源 id
) {
    override fun equals(other: Any?): Boolean {
        // Non-HomeTagBean or null input yields null, which never equals tagId, giving false.
        return this.tagId == (other as? HomeTagBean)?.tagId
    }

    override fun hashCode(): Int {
        return tagId.hashCode()
    }
}
