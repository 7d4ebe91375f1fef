/*
 * Wraps a nullable ArrayList of RetailShopBean, which is null by default.
 */
package com.cyvilor.youpinapp.data.dto

import java.util.ArrayList

data class CarefulChoseRetailItem(
         val shopList: ArrayList<RetailShopBean>?=null
)
