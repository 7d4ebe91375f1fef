/*
 * Bundles advert, marquee and popular-recommendation data into one Serializable object, and each
 * part defaults to null.
 */
package com.cyvilor.youpinapp.data.dto

import java.io.Serializable
import java.util.ArrayList

data class HomeDataBean(
    var advertReturnBean: AdvertReturnBean? = null,
    var marqueeList : ListBean<MarqueeBean>? = null,
        var popularRecommendList: ArrayList<PopularRecommendBean>? = null
) : Serializable
