/*
 * Contract for any type that exposes a storeId string identifier.
 */
package com.cyvilor.youpinapp.data.dto

interface AbstractShopBean {
  val storeId: String
}
