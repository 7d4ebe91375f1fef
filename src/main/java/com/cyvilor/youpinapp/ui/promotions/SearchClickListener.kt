/*
 * Opens PromotionsSearchActivity from any clicked view through the shared Fast4Android.CONTEXT. It
 * builds the Intent, copies each name/value pair into its extras by runtime type, then starts it.
 */
package com.cyvilor.youpinapp.ui.promotions

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import io.github.evnevan.base.Fast4Android

import java.io.Serializable

object SearchClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        // The array is empty, so the loop below adds nothing and the activity starts with no
        // extras.
        val pairs = arrayOf<Pair<String, Any?>>()
        val intent = Intent(Fast4Android.CONTEXT, PromotionsSearchActivity::class.java)
        // Starting an activity from a Context that is not an Activity needs NEW_TASK, so the start
        // works whatever kind of Context CONTEXT holds.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // 按参数类型写入Intent的extras
        for (pair in pairs) {
            // Branches are tested top to bottom. A String takes its own branch before
            // CharSequence, a Bundle before Parcelable, and IntArray through BooleanArray before
            // Serializable. A value matching no branch, including null, is skipped.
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
        Fast4Android.CONTEXT.startActivity(intent)
    }

}
