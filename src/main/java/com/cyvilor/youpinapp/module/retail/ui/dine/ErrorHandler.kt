/*
 * Handles order-placement errors as an RxJava consumer: the shared instance shows a generic
 * centred toast and logs the stack trace, except for two exception types, which get neither a
 * toast nor a log entry.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

import android.util.Log
import com.cyvilor.youpinapp.data.exception.MinSellNotEnoughException
import com.cyvilor.youpinapp.data.exception.NotFoundCertainlyGoodException
import com.orhanobut.logger.Logger
import io.github.evnevan.fast4android.base.ToastUtils
import io.reactivex.functions.Consumer

/**
 * 错误处理
 */
internal class ErrorHandler : Consumer<Throwable> {

    companion object {
        /**
         * This is a shared stateless instance, so callers need not create their own.
         */
        val instance = ErrorHandler()
    }

    override fun accept(e: Throwable) {
        if (e !is MinSellNotEnoughException &&
            e !is NotFoundCertainlyGoodException) {
            ToastUtils.showCenter("下单异常")

            Logger.e(Log.getStackTraceString(e))
        }
    }
}
