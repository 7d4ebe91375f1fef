/*
 * Gson-mapped business area; name, location and id default to empty strings.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class BusinessAreasItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("location")
    val location: String = "",
    @SerializedName("id")
    val id: String = ""
)
