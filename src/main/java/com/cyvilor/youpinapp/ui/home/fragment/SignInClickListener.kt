/*
 * Sign-in click handler that only shows a toast.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.view.View

import io.github.evnevan.base.Toaster

object SignInClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Toaster.s("签到按钮被点击了~")
    }
}
