package com.cyvilor.youpinapp.data

import com.google.gson.annotations.SerializedName

/** A sub-category of a [CategoryBean2]; [parentIndex] is set when the tree is flattened for the list. */
data class CategorySecondBean(
    @SerializedName("c_id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("pic_path")
    val icon: String? = null,
    @SerializedName("count")
    val count: Int = 0
) {
    @Transient
    var parentIndex: Int = 0

    var parentPosition: Int
        get() = parentIndex
        set(value) {
            parentIndex = value
        }
}
