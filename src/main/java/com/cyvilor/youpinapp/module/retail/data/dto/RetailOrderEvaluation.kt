/*
 * Holds a customer review of a retail order as mutable base parameters: shop scores, rider
 * feedback, review text, pictures and goods reviews.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.cyvilor.youpinapp.data.dto.BaseParams

class RetailOrderEvaluation : BaseParams() {
    var uid: String = ""
    var shop_sub_id: String = ""
    var order_id: String = ""
    var head_img: String = ""
    var nick_name: String = ""
    /**
     * The hide flag and the three scores start at 1 until a caller sets them.
     */
    var hide: Int = 1
    var population: Int = 1
    var quality: Int = 1
    var packing: Int = 1
    var rider_tags: String = ""
    var rider_review: String = ""
    var rider_arrived_time: String = ""
    var rider_used_time: String = ""
    var content: String = ""
    var picture: String = ""
    var goods_reviews: String = ""
    var rider_info: Int = 0
    var rider_support: Int = 0
}
