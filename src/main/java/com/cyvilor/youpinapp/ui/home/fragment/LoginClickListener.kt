/*
 * Opens LoginActivity from the app-wide Fast4Android context. The NEW_TASK flag lets startActivity
 * work from a context that may not be an activity.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.content.Intent
import android.view.View

import com.cyvilor.youpinapp.ui.login.LoginActivity

import io.github.evnevan.base.Fast4Android

object LoginClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(Fast4Android.CONTEXT, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Fast4Android.CONTEXT.startActivity(intent)
    }
}
