/*
 * Holds one image path string, cos_img, empty when absent.
 */
package com.cyvilor.youpinapp.data.dto

data class UpdateImageBean(
    val cos_img: String = ""
)
