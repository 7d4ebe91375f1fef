/*
 * Opens MineMessageActivity as a no-argument action: invoking the singleton runs launch, which
 * builds an explicit Intent on the shared Fast4Android.CONTEXT, copies each pair of its args array
 * into extras by runtime type, and starts the activity from that same context.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

internal object OpenMineMessageAction : () -> Unit {
    override fun invoke() {
        this.launch()
    }
}

internal fun OpenMineMessageAction.launch() {
    // no extras are passed to the message screen
    val args = emptyArray<Pair<String, Any?>>()
    Intent(io.github.evnevan.base.Fast4Android.CONTEXT,
        com.cyvilor.youpinapp.ui.mine.message.MineMessageActivity::class.java).apply {
        // An activity started from a Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
        // so this flag lets the launch work whatever kind of context CONTEXT is.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        args.forEach {
            val key = it.first
            // The first matching branch picks the putExtra overload, so a String stops at the
            // String branch before CharSequence or Serializable; a null value or an unlisted type
            // matches no branch and is skipped.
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
                is Parcelable -> putExtra(key, value)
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
    }.run {
        io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(this)
    }
}
