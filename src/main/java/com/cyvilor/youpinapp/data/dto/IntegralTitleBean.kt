/*
 * Holds one title string, empty by default, with no Gson key annotations.
 */
package com.cyvilor.youpinapp.data.dto

data class IntegralTitleBean(
        val title: String = ""
)
