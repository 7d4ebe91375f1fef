/*
 * Gson-mapped boon entry with a name, a logo, an integer type and a description, each with a
 * default value.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class BoonItem(
    @field:SerializedName("name")
    val name: String = "",
    @field:SerializedName("logo")
    val logo: String = "",
    @field:SerializedName("type")
    val type: Int = 0,
    @field:SerializedName("desc")
    val desc: String = ""
)
