/*
 * Contract for any type that exposes a single display string, itemText.
 */
package com.cyvilor.youpinapp.data.dto

interface AbstractSelectBean {
  val itemText: String
}
