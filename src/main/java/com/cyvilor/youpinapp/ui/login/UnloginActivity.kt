/*
 * Offers a signed-out user two buttons. The close button just ends this screen. The login button
 * opens LoginActivity and ends this screen, so pressing back from login skips it.
 */
package com.cyvilor.youpinapp.ui.login

import android.content.Intent
import android.os.Bundle
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.LoginActivityUnloginBinding
import io.github.evnevan.fast4android.arch.AbstractActivity

class UnloginActivity : AbstractActivity<LoginActivityUnloginBinding>() {
    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.ivClose.setOnClickListener {
            finish()
        }
        dataBinding.ivLogin.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    override fun resId() = R.layout.login_activity_unlogin
}
