package com.cyvilor.youpinapp.ui.login

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.LoginBindMobileBinding
import com.cyvilor.youpinapp.util.ext.checkPhone
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * 绑定手机号: opened after a WeChat (intent_login_type_key 1) or Alipay (2) login whose openid has no mobile yet.
 * The code (SMS, or voice with tvSendCode) goes to the entered number; LoginVerificationCodeActivity then logs in
 * and binds the openid (intent_login_type_openid_key).
 */
class LoginBindMobileActivity : AbstractActivity<LoginBindMobileBinding>() {

    val model: LoginModel by ViewModelLazy(
        LoginModel::class,
        LoginBindMobileActivityViewModelStore(this),
        LoginBindMobileActivityViewModelFactory(this)
    )

    override fun resId() = R.layout.login_activity_bind_mobile

    override fun initVariables(savedInstanceState: Bundle?) {
        val clickListener = LoginBindMobileActivityClickListener(this)
        for (id in intArrayOf(R.id.back, R.id.ivDelete, R.id.tvSendCode, R.id.tvLogin)) {
            findViewById<View>(id).setOnClickListener(clickListener)
        }
        val tvLogin = findViewById<View>(R.id.tvLogin)
        val tvSendCode = findViewById<View>(R.id.tvSendCode)
        val ivDelete = findViewById<View>(R.id.ivDelete)
        dataBinding.etPhone.doAfterTextChanged { model.phone.value = it.toString().trim() }
        model.phone.observe(this, Observer {
            // Both code buttons wait for a valid number, as on the login screen.
            tvLogin.isEnabled = it.checkPhone()
            tvLogin.alpha = if (it.checkPhone()) 1f else 0.6f
            tvSendCode.isEnabled = it.checkPhone()
            ivDelete.isVisible = it.isNotEmpty()
        })
        model.phone.value = ""
    }
}
