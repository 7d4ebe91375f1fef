/*
 * Shows a back button and hosts a single ConvenientFragment in flFragmentContainer; initVariables
 * adds the fragment first, then wires the back icon.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.home.fragment.ConvenientFragment
import io.github.evnevan.fast4android.arch.AbstractActivity
import kotlinx.android.synthetic.main.activity_convenient.*

class ConvenientActivity : AbstractActivity<ViewDataBinding>() {

  override fun resId(): Int = R.layout.activity_convenient

  override fun initVariables(savedInstanceState: Bundle?) {
    initData()
    initListener()
  }

  private fun initData() {
    showConvenientFragment()
  }

  private fun initListener() {
    ivBackIcon.setOnClickListener {
      onBackPressed()
    }
  }

  private fun showConvenientFragment() {
    // The tag lookup keeps the fragment from being added twice, for example when the activity is
    // recreated and the fragment manager has already restored it.
    if (supportFragmentManager.findFragmentByTag(ConvenientFragment::class.java.simpleName) != null) return
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction.add(
        R.id.flFragmentContainer, ConvenientFragment(), ConvenientFragment::class.java.simpleName
    )
    fragmentTransaction.commit()
  }
}
