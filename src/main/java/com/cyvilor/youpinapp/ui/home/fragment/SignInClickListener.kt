package com.cyvilor.youpinapp.ui.home.fragment

import android.view.View

import io.github.evnevan.fast4android.base.c

object SignInClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Only calls c.a with a fixed message; no navigation or request.
        c.a("签到按钮被点击了~")
    }
}
