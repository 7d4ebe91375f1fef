/*
 * Wraps a list of card entries, empty by default when none supplied.
 */
package com.cyvilor.youpinapp.data.dto

data class CardListBean(
    val list: List<CardListBeanData> = emptyList()
)
