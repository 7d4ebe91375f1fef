/*
 * Carries a single status code, which is 1 unless another value is given.
 */
package com.cyvilor.youpinapp.data.dto

data class FrameCheckBean(
    val status: Int = 1
)
