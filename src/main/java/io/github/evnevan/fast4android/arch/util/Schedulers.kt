package io.github.evnevan.fast4android.arch.util

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on the io scheduler, results on the main thread. */
fun <T> Single<T>.ioAsyncScheduler(): Single<T> =
  subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.ioAsyncScheduler(): Observable<T> =
  subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applySchedulers(): Single<T> = ioAsyncScheduler()

fun <T> Single<T>.wrap(): Single<T> = ioAsyncScheduler()

fun <T> Single<T>.toResult(): Single<T> = ioAsyncScheduler()

/** Short name of [ioAsyncScheduler] for Singles. */
object d {

  @JvmStatic
  fun <T> a(single: Single<T>): Single<T> = single.ioAsyncScheduler()
}
