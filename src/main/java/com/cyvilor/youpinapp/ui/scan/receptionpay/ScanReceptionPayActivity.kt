/*
 * Sets up the reception-pay scan screen: initVariables makes the window translucent with a light
 * status bar, and resId names the layout to use.
 */
package com.cyvilor.youpinapp.ui.scan.receptionpay

import android.os.Bundle
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.ScanAcitvityReceptionPayBinding
import io.github.evnevan.base.util.translucent
import io.github.evnevan.base.util.setStatusBarLight
import io.github.evnevan.fast4android.arch.AbstractActivity

class ScanReceptionPayActivity: AbstractActivity<ScanAcitvityReceptionPayBinding>() {


    /**
     * The two styling calls run in this order; savedInstanceState is not read.
     */
    override fun initVariables(savedInstanceState: Bundle?) {
        translucent()
        setStatusBarLight()
    }

    override fun resId(): Int {
        return R.layout.scan_acitvity_reception_pay
    }
}
