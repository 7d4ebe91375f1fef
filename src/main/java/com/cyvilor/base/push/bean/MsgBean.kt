package com.cyvilor.base.push.bean

import com.google.gson.JsonObject

/** A push message: its text and the extras that say what it opens. */
data class MsgBean(
    val content: String? = null,
    val extra: JsonObject? = null
)
