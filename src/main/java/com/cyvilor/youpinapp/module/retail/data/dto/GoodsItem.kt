/*
 * Describes one menu category and its goods, with integer flags and an observable count for data
 * binding.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import androidx.databinding.ObservableFloat
import com.google.gson.annotations.SerializedName

/**
 * goods is nullable with no default, while count starts at 0.0 and is a var so bound views see
 * changes.
 */
data class GoodsItem (
    @SerializedName("fixed_mark")
    val fixedMark :Int = 0,

    @SerializedName("category_name")
    val categoryName :String = "",

    @SerializedName("goods")
    val goods :List<GoodItem>?,

    @SerializedName("id")
    val id :String = "",

    @SerializedName("is_requiredmenu")
    val isRequiredmenu :Int = 0,

    @SerializedName("discount_mark")
    val discountMark :Int = 0,

    var count : ObservableFloat = ObservableFloat()
)
