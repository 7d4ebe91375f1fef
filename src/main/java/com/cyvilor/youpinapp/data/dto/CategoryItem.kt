/*
 * Gson-mapped category with name, pid and id, all defaulting to empty strings.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class CategoryItem(
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("pid")
    val pid: String = "",
    @SerializedName("id")
    val id: String = ""
)
