/*
 * A Single observer whose handlers are nullable function properties, run by onSuccess and onError;
 * when no handler is set, the result or error is dropped.
 */
package io.github.evnevan.pomelo

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * A Single observer whose callbacks are properties: `AndroidSubscriber<T> { onSuccess = { }; onError = { } }`
 * or `setOnSuccess { }` / `setOnError { }`.
 */
open class AndroidSubscriber<T>(block: AndroidSubscriber<T>.() -> Unit = {}) : SingleObserver<T> {

    var onSuccess: ((T) -> Unit)? = null
        // Renamed on the JVM because setOnSuccess(f) below has the same signature.
        @JvmName("setOnSuccessCallback") set

    var onError: ((Throwable) -> Unit)? = null
        @JvmName("setOnErrorCallback") set

    init {
        // Runs after the property initialisers, so assignments made in block are kept.
        block()
    }

    fun setOnSuccess(f: (T) -> Unit) {
        onSuccess = f
    }

    fun setOnError(f: (Throwable) -> Unit) {
        onError = f
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: T) {
        onSuccess?.invoke(t)
    }

    override fun onError(e: Throwable) {
        onError?.invoke(e)
    }
}
