/*
 * Pairs an optional goods item with an optional spec id, both defaulting to null.
 */
package com.cyvilor.youpinapp.data.pojo

import com.cyvilor.youpinapp.data.dto.GoodsItem

data class NewUserGoodData(
    val newUserGoodBean: GoodsItem? = null,
    val specId: String? = null
)
