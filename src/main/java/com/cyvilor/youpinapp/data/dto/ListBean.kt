/*
 * Wraps a Serializable page of items, read from the JSON key "list", together with a total count.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ListBean<T> : Serializable {
    @SerializedName("list")
    var dataList: ArrayList<T>? = null

    var total = 0

    companion object {
        private const val serialVersionUID = 1237870012912176299L
    }
}
