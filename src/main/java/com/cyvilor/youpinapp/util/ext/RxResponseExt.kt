package com.cyvilor.youpinapp.util.ext

import com.cyvilor.youpinapp.data.BaseResponse
import io.reactivex.Observable
import io.reactivex.Single

/*
 * The other names under which callers ask for mapData(): each one unwraps BaseResponse<T> to T on
 * io -> main, shows the failure message (or opens the login page on 44001) and emits a
 * BusinessException when the code is not 0. The loading dialog itself comes from the subscriber
 * (pomelo.c(activity, LoadingConfig())).
 */

fun <T> Single<BaseResponse<T>>.applySchedulers(handleError: Boolean = true): Single<T> = mapData(handleError)

fun <T> Observable<BaseResponse<T>>.applySchedulers(): Observable<T> = mapData()

fun <T> Single<BaseResponse<T>>.applyDefaultSchedulers(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.applyScheduler(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.applyIoMain(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.ioMain(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.ioToMain(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.handleResult(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.handleResponse(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.unwrapData(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.withResponseHandling(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.defaultHandling(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.withLoading(handleError: Boolean = true): Single<T> = mapData(handleError)

fun <T> Single<BaseResponse<T>>.withStandardToast(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.applyLoading(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.loading(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.showLoading(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.free(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.fastExecute(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.execute(): Single<T> = mapData()

fun <T> Single<BaseResponse<T>>.observable(): Observable<T> = mapData().toObservable()

fun <T> Single<BaseResponse<T>>.toSafeObservable(): Observable<T> = mapData().toObservable()

fun <T> Observable<BaseResponse<T>>.toSafeObservable(): Observable<T> = mapData()
