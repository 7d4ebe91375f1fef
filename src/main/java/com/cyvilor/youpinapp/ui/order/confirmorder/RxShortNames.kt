package com.cyvilor.youpinapp.ui.order.confirmorder

import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.Single
import io.reactivex.SingleConverter
import io.reactivex.SingleObserver

/** The R8 names the confirm-order code uses for RxJava's `as(converter)` and AutoDispose's `subscribe(observer)`. */
internal fun <T, R> Single<T>.a(converter: SingleConverter<T, out R>): R = `as`(converter)

internal fun <T> SingleSubscribeProxy<T>.a(observer: SingleObserver<in T>) = subscribe(observer)
