/*
 * Phone-number login screen. The phone field feeds model.phone, and a valid number enables the
 * login button. Tapping it asks the model to send an SMS code; on code 0 the app moves to the
 * verification-code screen with the phone number. Other taps open the protocol pages in
 * WebviewActivity, clear the field, or close the screen, and two buttons start WeChat or Alipay
 * authorization from the base class.
 */
package com.cyvilor.youpinapp.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.LoginAcitviyBinding
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.util.ext.checkPhone
import com.cyvilor.youpinapp.util.ext.showSoftInputFromWindow

import io.github.evnevan.base.Toaster

/**
 * 登录页面
 */
class LoginActivity : AbstractSupportOtherLoginActivity<LoginAcitviyBinding>() {

    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.model = model
        dataBinding.onClick = View.OnClickListener {
            when (it.id) {
                R.id.tvUserProtocol -> {
                    val intent = Intent(this, WebviewActivity::class.java)
                    // Both protocol links open the same WebviewActivity and differ only in the url
                    // and title extras.
                    intent.putExtra("url", "http://app.example/register_agreement.html")
                    intent.putExtra("title", "用户服务协议")
                    startActivity(intent)
                }
                R.id.tvPrivacyProtocol -> {
                    val intent = Intent(this, WebviewActivity::class.java)
                    intent.putExtra("url", "http://app.example/privacy_agreement.html")
                    intent.putExtra("title", "隐私协议")
                    startActivity(intent)
                }
                R.id.tvLogin -> {
                    model.sendsms(this) { response ->
                        if (response.code == 0) {
                            val intent = Intent(this, LoginVerificationCodeActivity::class.java)
                            // The phone number is read from model.phone when the response arrives.
                            intent.putExtra("phone", model.phone.value)
                            startActivity(intent)
                            // finish当前页面
                            finish()
                        } else {
                            // 发送验证码失败，弹出失败原因
                            Toaster.s(response.msg)
                        }
                    }
                }
                R.id.ivDelete -> {
                    dataBinding.etPhone.setText("")
                }
                R.id.ivBack, R.id.ivClose -> {
                    finish()
                }
            }
        }

        // The button starts disabled so it cannot be tapped before the observer runs for the first
        // time.
        dataBinding.tvLogin.isEnabled = false

        model.phone.observe(this, Observer {
            // An invalid number disables the button and dims it to 0.6 alpha. The delete icon
            // shows for any nonempty input, even a single digit.
            dataBinding.tvLogin.alpha = if (it.checkPhone()) 1f else 0.6f
            dataBinding.tvLogin.isEnabled = it.checkPhone()
            dataBinding.ivDelete.isVisible = it.length > 0
        })

        // The keyboard opens on the phone field as soon as the screen is set up.
        dataBinding.etPhone.showSoftInputFromWindow(this)
        findViewById<View>(R.id.tvWechatLogin).setOnClickListener { startWechatAuth() }
        findViewById<View>(R.id.tvAlipayLogin).setOnClickListener { startAlipayAuth() }
    }

    override fun resId(): Int = R.layout.login_acitviy
}
