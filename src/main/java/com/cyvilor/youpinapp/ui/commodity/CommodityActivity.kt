/*
 * Declares a screen that only inflates commodity_activity with parallax swipe-back; initVariables
 * does nothing, so the layout holds all content.
 */
package com.cyvilor.youpinapp.ui.commodity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.arch.swipe.ParallaxBack

@ParallaxBack
class CommodityActivity : AbstractActivity<ViewDataBinding>() {

  override fun resId(): Int = R.layout.commodity_activity

  override fun initVariables(savedInstanceState: Bundle?) {

  }
}
