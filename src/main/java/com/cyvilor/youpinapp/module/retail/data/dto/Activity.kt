/*
 * Gson-mapped activity holding nullable lists of names and RuleItem rules.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class Activity(
        @field:SerializedName("name")
    val name: List<String>?,
        @field:SerializedName("rule")
    val rule: List<RuleItem>?
)
