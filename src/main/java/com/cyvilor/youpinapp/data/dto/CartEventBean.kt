/*
 * Describes a cart change for one shop, with an integer action code.
 */
package com.cyvilor.youpinapp.data.dto

class CartEventBean(val shopId: String, val goodId: String? = null, val activityId: String? = null, val action: Int)
