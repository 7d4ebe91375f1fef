/*
 * Holds a countdown's hour, minute and second as strings, each defaulting to "00".
 */
package com.cyvilor.youpinapp.data.dto

data class RemainTimeBean(var hour: String = "00",var minute: String = "00", var second: String = "00")
