package io.github.evnevan.pomelo.pager.rx

import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.IOException

/**
 * Observer of one page request (Single or Observable). On a result it sets [pageState] (first page:
 * EMPTY_DATA when [isEmpty], else ORIGIN), runs the success block, then completes the load on
 * [controller] (an empty page means no more pages). On an error it sets NETWORK_ERROR (I/O) or
 * LOAD_ERROR for the first page and keeps the content for later pages, marks the load failed, and
 * runs the error block. Blocks: `onSuccess`/`success`/`b`, `onError`/`error`/`a`.
 */
open class PagerObserver<T>(
    private val controller: LoadController,
    private val isEmpty: (T) -> Boolean,
    private val pageState: PageStateObservable,
    block: PagerObserver<T>.() -> Unit = {}
) : SingleObserver<T>, Observer<T> {

    private val firstPage = controller.isFirstPage(controller.pagerValue)
    private var successBlock: ((T) -> Unit)? = null
    private var errorBlock: ((Throwable) -> Unit)? = null

    init {
        block()
    }

    fun onSuccess(f: (T) -> Unit) {
        successBlock = f
    }

    fun onError(f: (Throwable) -> Unit) {
        errorBlock = f
    }

    fun success(f: (T) -> Unit) = onSuccess(f)

    fun error(f: (Throwable) -> Unit) = onError(f)

    fun b(f: (T) -> Unit) = onSuccess(f)

    fun a(f: (Throwable) -> Unit) = onError(f)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: T) {
        val empty = isEmpty(t)
        pageState.set(if (firstPage && empty) PageState.EMPTY_DATA else PageState.ORIGIN)
        successBlock?.invoke(t)
        controller.loadComplete()
        if (empty) controller.b()
    }

    override fun onNext(t: T) = onSuccess(t)

    override fun onError(e: Throwable) {
        pageState.set(
            when {
                !firstPage -> PageState.ORIGIN
                e is IOException -> PageState.NETWORK_ERROR
                else -> PageState.LOAD_ERROR
            }
        )
        controller.i()
        errorBlock?.invoke(e)
    }

    override fun onComplete() {
    }
}

/** Short name of [PagerObserver]: `b { }` success, `a { }` error. */
typealias a<T> = PagerObserver<T>

typealias PagerSubscriber<T> = PagerObserver<T>
