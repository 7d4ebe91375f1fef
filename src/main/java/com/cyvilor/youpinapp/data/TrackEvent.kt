package com.cyvilor.youpinapp.data

/**
 * One analytics event sent to the server: a single event ([event] with its shop, source and uv
 * key), or a batch of them in [eventList].
 */
data class TrackEvent(
    var event: String = "",
    var eventId: String = "",
    var eventName: String = "",
    var eventList: List<TrackEvent>? = null,
    var advertising: String = "",
    var advertising_id: String = ""
) {
    var shopId: String = ""

    var uvId: String = ""

    var fromSource: String? = null

    /** The event's type, the same field as [event]. */
    var eventType: String
        get() = event
        set(value) {
            event = value
        }

    fun setUvKey(key: String) {
        uvId = key
    }
}
