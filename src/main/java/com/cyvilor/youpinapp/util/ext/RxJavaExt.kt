/*
 * Unwraps the data payload from BaseResponse for Single and Observable streams. A code of 0 emits
 * response.data. Any other code fails the stream with BusinessException, and handleError may act
 * first: code 44001 opens UnloginActivity, and other codes show msg as a toast.
 */
package com.cyvilor.youpinapp.util.ext

import android.content.Intent
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.reactivex.Observable
import io.reactivex.Single

/**
 * 用于处理网路请求结果的Response
 *
 * @param handleError 是否自动处理errorCode，如果为true则会自动处理，否则不会处理。
 */
inline fun <T> Single<BaseResponse<T>>.mapData(handleError: Boolean = true): Single<T> {
    // Passing handleError=false still fails the stream with BusinessException; it only skips the
    // redirect or toast.
    return ioAsyncScheduler()
        .flatMap { response ->
            if (response.code == 0) {
                Single.just(response.data)
            } else {
                if (handleError) {
                    handleError(response)
                }
                Single.error(BusinessException(response))
            }
        }
}

inline fun <T> Observable<BaseResponse<T>>.mapData(): Observable<T> {
    return ioAsyncScheduler()
        .flatMap { response ->
            if (response.code == 0) {
                Observable.just(response.data)
            } else {
                // Unlike the Single variant, this one has no switch, so the redirect or toast
                // always runs on a nonzero code.
                handleError(response)
                Observable.error(BusinessException(response))
            }
        }
}

inline fun <T> handleError(it: BaseResponse<T>) {
    if (it.code == 44001) {
        // 未登录时跳转到未登录页面
        val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
        // Fast4Android.CONTEXT need not be an Activity, and starting an activity from a
        // non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Fast4Android.CONTEXT.startActivity(intent)
    } else {
        Toaster.s(it.msg)
        Single.error<T>(BusinessException(it))
    }
}
