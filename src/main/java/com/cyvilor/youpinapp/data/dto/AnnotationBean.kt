/*
 * Describes one annotation as strings: a position, image name, callout values, titles and id, all
 * defaulted so no argument is required.
 */
package com.cyvilor.youpinapp.data.dto

data class AnnotationBean(
    val latitude: String = "22.502349",
    val longitude: String = "113.920951",
    val imageName: String = "wx_sbwz_icon_mdwz",
    val leftCalloutAccessoryView: String = "",
    val rightCalloutAccessoryView: String = "",
    val subtitle: String = "", // 二级标题
    val extra_id: String = "",
    val title: String = "" // 一级标题
)
