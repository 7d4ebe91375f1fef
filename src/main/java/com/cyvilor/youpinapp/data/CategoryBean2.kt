package com.cyvilor.youpinapp.data

import com.cyvilor.youpinapp.data.dto.AbstractSelectBean
import com.google.gson.annotations.SerializedName

/**
 * A platform category (c_id, name, icon url) with its sub-categories. Screens also make local
 * entries such as "全部", with a drawable ([iconRes]) instead of an icon url; callers name the
 * constructor arguments in several ways (title/name, categoryId/categoryid1Guid/parentId,
 * iconUrl/imageUrl, iconRes/imgUrl/icon/iconResId), each pair meaning the same value.
 */
class CategoryBean2(
    name: String = "",
    title: String? = null,
    categoryId: String? = null,
    categoryid1Guid: String? = null,
    parentId: String? = null,
    iconUrl: String? = null,
    imageUrl: String? = null,
    iconRes: Int = NO_RES,
    imgUrl: Int = NO_RES,
    icon: Int = NO_RES,
    iconResId: Int = NO_RES
) : AbstractSelectBean {

    @SerializedName("name")
    val name: String = title ?: name

    @SerializedName("c_id")
    val categoryId: String? = categoryId ?: categoryid1Guid ?: parentId

    /** Icon url. */
    @SerializedName("pic_path")
    val icon: String? = iconUrl ?: imageUrl

    /** Number of shops in the category. */
    @SerializedName("count")
    val count: Int = 0

    @SerializedName("children")
    val children: List<CategorySecondBean>? = null

    /** A drawable shown instead of the icon url, [NO_RES] for none. */
    @Transient
    val iconRes: Int = listOf(iconRes, imgUrl, icon, iconResId).firstOrNull { it != NO_RES } ?: NO_RES

    val id: String?
        get() = categoryId

    val iconUrl: String?
        get() = icon

    override val itemText: String
        get() = name

    companion object {
        const val NO_RES = -1
    }
}
