package com.cyvilor.youpinapp.ui.home.fragment

import android.content.Intent
import android.view.View

import com.cyvilor.youpinapp.ui.login.LoginActivity

import io.github.evnevan.fast4android.base.b

object LoginClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(b.a(), LoginActivity::class.java)
        // NEW_TASK lets startActivity succeed even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        b.a().startActivity(intent)
    }
}
