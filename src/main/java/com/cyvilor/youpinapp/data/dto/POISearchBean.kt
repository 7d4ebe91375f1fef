/*
 * Holds the inputs for a keyword search by city and type, where city limiting is on by default.
 */
package com.cyvilor.youpinapp.data.dto

data class POISearchBean(val keywords: String = "",

                    val city: String = "",

                    val types: String = "",

                    val cityLimit:String = "1")               //表示是否限制在城市范围内搜索。0 不限制 ，1 限制在当前城市
