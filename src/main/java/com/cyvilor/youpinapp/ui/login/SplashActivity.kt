package com.cyvilor.youpinapp.ui.login

import android.content.Intent
import android.os.Bundle
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.SplashActivityBinding
import com.cyvilor.youpinapp.ui.advertising.AdvertisingActivity
import com.cyvilor.youpinapp.util.SPUtils
import io.github.evnevan.fast4android.arch.AbstractActivity

class SplashActivity : AbstractActivity<SplashActivityBinding>() {
    override fun initVariables(savedInstanceState: Bundle?) {
        // A missing key (a fresh install) reads as true: the welcome screen shows until its last page
        // stores false.
        val isFirst = SPUtils.getInstance().getBoolean("isFirst", true)
        if (isFirst) {
            startActivity(Intent(this, WelComeActivity::class.java))
            // Finished in both branches so back never returns to the splash.
            finish()
        } else {
            // The start advert leads on to the main screen.
            startActivity(Intent(this, AdvertisingActivity::class.java))
            finish()
        }
    }

    override fun resId() = R.layout.splash_activity
}
