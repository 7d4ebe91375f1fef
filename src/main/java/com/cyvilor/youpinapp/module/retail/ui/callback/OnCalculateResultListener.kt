package com.cyvilor.youpinapp.module.retail.ui.callback

import com.cyvilor.youpinapp.data.pojo.CalculateResult

/** Receives one cart price calculation. */
abstract class OnCalculateResultListener {
    abstract fun onCalculateResult(mCalculateResult: CalculateResult)
}
