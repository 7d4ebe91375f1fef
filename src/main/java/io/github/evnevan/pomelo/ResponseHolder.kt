package io.github.evnevan.pomelo

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Rx observer set up with a DSL: `ResponseHolder<T> { onSuccess { }; onError { } }`, or in short
 * `a<T> { b { }; a { } }`. Works for a Single (success once, to [onSuccess], or to [onNext] when no
 * onSuccess block is set) and an Observable (each item goes to [onNext], or to [onSuccess] when no
 * onNext block is set).
 */
open class ResponseHolder<T> protected constructor() : SingleObserver<T>, Observer<T> {

    private var successBlock: ((T) -> Unit)? = null
    private var errorBlock: ((Throwable) -> Unit)? = null
    private var nextBlock: ((T) -> Unit)? = null

    constructor(block: ResponseHolder<T>.() -> Unit) : this() {
        block()
    }

    fun onSuccess(f: (T) -> Unit) {
        successBlock = f
    }

    fun onError(f: (Throwable) -> Unit) {
        errorBlock = f
    }

    fun onNext(f: (T) -> Unit) {
        nextBlock = f
    }

    /** Same as [onSuccess]. */
    fun b(f: (T) -> Unit) = onSuccess(f)

    /** Same as [onError]. */
    fun a(f: (Throwable) -> Unit) = onError(f)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: T) {
        (successBlock ?: nextBlock)?.invoke(t)
    }

    override fun onNext(t: T) {
        (nextBlock ?: successBlock)?.invoke(t)
    }

    override fun onError(e: Throwable) {
        errorBlock?.invoke(e)
    }

    override fun onComplete() {
    }

    companion object {
        /** A holder that only handles success: `a { data: T -> }`. */
        operator fun <T> invoke(onSuccess: (T) -> Unit): ResponseHolder<T> =
            ResponseHolder<T>().apply { onSuccess(onSuccess) }
    }
}
