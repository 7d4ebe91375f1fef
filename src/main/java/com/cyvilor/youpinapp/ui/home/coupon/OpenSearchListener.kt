/*
 * Opens SearchCouponActivity from a click, using the app-wide context held by ContextHolder. Any
 * extras are copied onto the intent by their runtime type.
 */
package com.cyvilor.youpinapp.ui.home.coupon

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import io.github.evnevan.fast4android.base.ContextHolder
import java.io.Serializable

internal object OpenSearchListener : View.OnClickListener {

    override fun onClick(view: View?) {
        // With no pairs, the loop adds nothing and the intent carries no extras.
        val pairs = emptyArray<Pair<String, Any?>>()
        val intent = Intent(ContextHolder.context(), SearchCouponActivity::class.java)
        // The held context may not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // copy each extra onto the intent according to its runtime type
        for (pair in pairs) {
            // The first matching branch wins. A String is stored as a String rather than as
            // Serializable or CharSequence, and an Int is stored before the Serializable check.
            // Null values match no branch and are skipped.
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
        ContextHolder.context().startActivity(intent)
    }
}
