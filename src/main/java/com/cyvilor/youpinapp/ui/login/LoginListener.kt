package com.cyvilor.youpinapp.ui.login

/**
 * Takes over a WeChat (type 1) or Alipay (type 2) login in AbstractSupportOtherLoginActivity: it gets the openid
 * instead of the bind-or-store flow.
 */
fun interface LoginListener {
    fun onLogin(openid: String, type: Int)
}
