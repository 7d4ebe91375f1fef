/*
 * Activity for choosing a location, a subclass of AbstractActivity typed to the generic
 * ViewDataBinding that overrides its initVariables and resId hooks.
 */
package com.cyvilor.youpinapp.ui.home.location

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * 用户选择定位
 */
class SelectLocationActivity : AbstractActivity<ViewDataBinding>() {
    override fun initVariables(savedInstanceState: Bundle?) {
        TODO("not implemented")
    }

    override fun resId(): Int {
        TODO("not implemented")
    }
}
