/*
 * Holds one user address as mutable string fields that default to empty strings, except lat and
 * lng, which default to the text "0.00"; Serializable lets instances pass through Java object
 * serialization.
 */
package com.cyvilor.youpinapp.data.dto

import java.io.Serializable

/**
 * The camel-case secondary constructor sets every field except create_time, update_time and
 * is_del, which keep their empty-string defaults.
 */
data class MineAddressBean(
        var address: String = "",
        var address_label: String = "",
        var create_time: String = "",
        var id: String = "",
        var is_del: String = "",
        var label_address: String = "",
        var lat: String = "0.00",
        var lng: String = "0.00",
        var mobile: String = "",
        var provinces: String = "",
        var update_time: String = "",
        var user_id: String = "",
        var user_name: String = ""
): Serializable {

    /** The same address with the field names in camel case. */
    constructor(
        address: String,
        addressLabel: String,
        id: String,
        labelAddress: String,
        lat: String,
        lng: String,
        mobile: String,
        provinces: String,
        userId: String,
        userName: String
    ) : this(
        address = address,
        address_label = addressLabel,
        id = id,
        label_address = labelAddress,
        lat = lat,
        lng = lng,
        mobile = mobile,
        provinces = provinces,
        user_id = userId,
        user_name = userName
    )
}
