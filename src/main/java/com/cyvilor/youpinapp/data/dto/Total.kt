/*
 * Wraps a single integer count, which defaults to zero when no value is given.
 */
package com.cyvilor.youpinapp.data.dto

data class Total(
    val total:Int=0
)
