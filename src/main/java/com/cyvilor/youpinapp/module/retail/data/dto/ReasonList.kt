/*
 * Pairs the Gson-parsed dissatisfied and support lists; either is nullable and must be checked
 * before use.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class ReasonList(
    @SerializedName("dissatisfied")
    val dissatisfied: MutableList<DissatisfiedItem>?,
    @SerializedName("support")
    val support: MutableList<SupportItem>?
)
