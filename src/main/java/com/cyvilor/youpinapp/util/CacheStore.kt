package com.cyvilor.youpinapp.util

/** Data kept in memory while the app runs (e.g. the last list shown), by key. */
object CacheStore {

    private val values = HashMap<String, Any?>()

    @JvmStatic
    fun get(key: String): Any? = values[key]

    @JvmStatic
    fun put(key: String, value: Any?) {
        values[key] = value
    }

    object AppCache {

        @Suppress("UNCHECKED_CAST")
        fun <T> get(key: String): T? = CacheStore.get(key) as T?

        fun put(key: String, value: Any?) = CacheStore.put(key, value)
    }
}
