/*
 * A click listener that launches FoodRecommendSearchActivity from the application-wide context
 * held by Fast4Android, building the Intent by hand. It ignores the clicked view and is a single
 * shared object that holds no state.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import io.github.evnevan.base.Fast4Android
import java.io.Serializable

object SearchLaunchClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Opens the search screen as a new task; no extras are passed
        val pairs = arrayOf<Pair<String, Any?>>()
        val intent = Intent(Fast4Android.CONTEXT, FoodRecommendSearchActivity::class.java)
        // Needed when the context from Fast4Android.CONTEXT is not an Activity; otherwise startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Each pair is matched against the when branches from top to bottom and the first match
        // wins. So a String uses the String overload even though it is also a CharSequence and
        // Serializable, and a null value or a type that no branch covers adds nothing.
        for (pair in pairs) {
            when (val value = pair.second) {
                is String -> intent.putExtra(pair.first, value)
                is Int -> intent.putExtra(pair.first, value)
                is Double -> intent.putExtra(pair.first, value)
                is Float -> intent.putExtra(pair.first, value)
                is Byte -> intent.putExtra(pair.first, value)
                is Boolean -> intent.putExtra(pair.first, value)
                is Bundle -> intent.putExtra(pair.first, value)
                is Long -> intent.putExtra(pair.first, value)
                is Char -> intent.putExtra(pair.first, value)
                is Short -> intent.putExtra(pair.first, value)
                is Parcelable -> intent.putExtra(pair.first, value)
                is IntArray -> intent.putExtra(pair.first, value)
                is ByteArray -> intent.putExtra(pair.first, value)
                is FloatArray -> intent.putExtra(pair.first, value)
                is DoubleArray -> intent.putExtra(pair.first, value)
                is BooleanArray -> intent.putExtra(pair.first, value)
                is Serializable -> intent.putExtra(pair.first, value)
                is LongArray -> intent.putExtra(pair.first, value)
                is CharSequence -> intent.putExtra(pair.first, value)
            }
        }
        // Launches through the same context the Intent was created with, after every flag and
        // extra is in place.
        Fast4Android.CONTEXT.startActivity(intent)
    }
}
