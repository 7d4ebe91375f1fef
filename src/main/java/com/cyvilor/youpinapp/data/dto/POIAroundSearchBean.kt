/*
 * Holds the inputs for a nearby search, with coordinates kept as strings and every field
 * defaulting to empty.
 */
package com.cyvilor.youpinapp.data.dto

data class POIAroundSearchBean(val latitude: String = "",

                    val longitude: String = "",

                    val keywords: String = "",

                    val sortrule:String = "")               //distance 距离排序 weight 权重排序
