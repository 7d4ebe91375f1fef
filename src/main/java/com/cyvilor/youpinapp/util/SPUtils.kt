package com.cyvilor.youpinapp.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key/value store on one SharedPreferences file; [init] is called once from App.
 */
object SPUtils {

    private const val NAME = "youpin_sp"

    private lateinit var sp: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        sp = context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getInstance(): SPUtils = this

    /** A value stored under another type (e.g. a Float coordinate) is returned as its text. */
    fun getString(key: String, defaultValue: String = ""): String {
        return sp.all[key]?.toString() ?: defaultValue
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sp.getBoolean(key, defaultValue)

    fun getFloat(key: String, defaultValue: Float = -1f): Float = sp.getFloat(key, defaultValue)

    fun put(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun put(key: String, value: Float) {
        sp.edit().putFloat(key, value).apply()
    }
}
