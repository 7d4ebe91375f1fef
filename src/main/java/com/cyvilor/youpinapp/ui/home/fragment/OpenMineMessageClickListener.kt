/*
 * Singleton click listener that opens MineMessageActivity for any clicked view. It builds an
 * explicit Intent on the shared Fast4Android.CONTEXT, copies its args pairs into extras by runtime
 * type, adds FLAG_ACTIVITY_NEW_TASK and starts the activity from that context.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import java.io.Serializable

internal object OpenMineMessageClickListener : View.OnClickListener {
    /**
     * The clicked view is never read, so this one shared instance can serve any number of views.
     */
    override fun onClick(it: android.view.View) {
        // no extras are passed to the message screen
        val args = emptyArray<Pair<String, Any?>>()
        Intent(io.github.evnevan.base.Fast4Android.CONTEXT,
            com.cyvilor.youpinapp.ui.mine.message.MineMessageActivity::class.java)
            .apply {
                args.forEach {
                    val key = it.first
                    // Branches are tried in order, so a String is caught by the String branch
                    // before CharSequence or Serializable; a null value or an unlisted type
                    // matches nothing and adds no extra.
                    when (val value = it.second) {
                        is String -> putExtra(key, value)
                        is Int -> putExtra(key, value)
                        is Double -> putExtra(key, value)
                        is Float -> putExtra(key, value)
                        is Byte -> putExtra(key, value)
                        is Boolean -> putExtra(key, value)
                        is Bundle -> putExtra(key, value)
                        is Long -> putExtra(key, value)
                        is Char -> putExtra(key, value)
                        is Short -> putExtra(key, value)
                        is Parcelable-> putExtra(key, value)
                        is IntArray -> putExtra(key, value)
                        is ByteArray -> putExtra(key, value)
                        is FloatArray -> putExtra(key, value)
                        is DoubleArray -> putExtra(key, value)
                        is BooleanArray -> putExtra(key, value)
                        is Serializable -> putExtra(key, value)
                        is LongArray -> putExtra(key, value)
                        is CharSequence -> putExtra(key, value)
                    }
                }
            }.apply {
                // The flag is added in its own step after the extras, which does not change the
                // result. It is required when the starting Context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.run {
                io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(this)
            }
    }
}
