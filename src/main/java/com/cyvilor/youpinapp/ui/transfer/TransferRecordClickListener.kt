/*
 * Launches TransferRecordActivity on any click. NEW_TASK is added so the launch also works from a
 * non-Activity context.
 */
package com.cyvilor.youpinapp.ui.transfer

import android.content.Intent
import android.view.View
import io.github.evnevan.base.Fast4Android

internal object TransferRecordClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        Intent(Fast4Android.CONTEXT, TransferRecordActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            Fast4Android.CONTEXT.startActivity(it)
        }
    }
}
