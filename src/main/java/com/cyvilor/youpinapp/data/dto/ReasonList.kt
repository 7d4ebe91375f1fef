/*
 * Pairs two Dissatisfied lists, support and dissatisfied, neither with a default.
 */
package com.cyvilor.youpinapp.data.dto

data class ReasonList(
        val support: List<Dissatisfied>,
        val dissatisfied: List<Dissatisfied>
)
