/*
 * Pairs an optional retail good item with an optional spec id, both null by default.
 */
package com.cyvilor.youpinapp.data.pojo

import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem

data class RetailNewUserGoodData(
    val newUserGoodBean: GoodItem? = null,
    val specId: String? = null
)
