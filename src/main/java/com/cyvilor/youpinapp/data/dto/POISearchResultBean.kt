/*
 * Wraps a search reply, pairing a code and message with non-null result data.
 */
package com.cyvilor.youpinapp.data.dto

data class POISearchResultBean(val code: String,
                               val data: List<POISearchResultData>,
                               val message: String)
