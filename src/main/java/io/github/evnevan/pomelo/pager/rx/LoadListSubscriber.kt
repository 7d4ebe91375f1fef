package io.github.evnevan.pomelo.pager.rx

import io.github.evnevan.pomelo.pager.load.LoadController
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Observer of one page of [target]: the first page ([pagerValue] is the first one) replaces the
 * content, later pages are appended; then the success block runs and the load completes (an empty
 * page means no more pages). [onSubscriberInitFinish] is called once to set the blocks up.
 */
class LoadListSubscriber<T>(
    private val controller: LoadController,
    private val target: MutableList<T>,
    private val pagerValue: Any,
    onSubscriberInitFinish: (LoadListSubscriber<T>) -> Unit
) : SingleObserver<List<T>> {

    private var successBlock: ((List<T>) -> Unit)? = null

    init {
        onSubscriberInitFinish(this)
    }

    fun setOnSuccess(f: (List<T>) -> Unit) {
        successBlock = f
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: List<T>) {
        if (controller.isFirstPage(pagerValue)) target.clear()
        target.addAll(t)
        successBlock?.invoke(t)
        controller.loadComplete()
        if (t.isEmpty()) controller.b()
    }

    override fun onError(e: Throwable) {
        controller.i()
    }
}
