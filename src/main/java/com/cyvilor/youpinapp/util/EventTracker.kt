package com.cyvilor.youpinapp.util

/**
 * Keeps the values screens hand to each other for tracking and flows (the last "uv_event" source,
 * the self-pickup agreement, a pending WeChat code ...) in the app's [SPUtils] store.
 */
object EventTracker {

    @JvmStatic
    fun getInstance(): EventTracker = this

    @JvmStatic
    fun init(): EventTracker = this

    @JvmStatic
    val instance: EventTracker
        @JvmName("instanceValue") get() = this

    fun getString(key: String): String = SPUtils.getInstance().getString(key)

    fun get(key: String): String = getString(key)

    fun getBoolean(key: String): Boolean = SPUtils.getInstance().getBoolean(key)

    fun put(key: String, value: String?) = SPUtils.getInstance().put(key, value)

    fun putBoolean(key: String, value: Boolean) = SPUtils.getInstance().put(key, value)

    fun record(key: String, value: Any?) = put(key, value?.toString())

    fun track(key: String, value: String) = put(key, value)

    fun trackEvent(key: String, value: String) = put(key, value)

    fun onEvent(key: String, value: String) = put(key, value)

    fun addUVEventParams(key: String, value: String) = put(key, value)
}

/** The same store as [EventTracker]. */
object LocalStorage {

    @JvmStatic
    fun getInstance(): EventTracker = EventTracker
}

object LoginHelper {

    @JvmStatic
    fun isLogin(): Boolean = com.cyvilor.youpinapp.util.isLogin()

    @JvmStatic
    fun isLoggedIn(): Boolean = com.cyvilor.youpinapp.util.isLogin()
}
