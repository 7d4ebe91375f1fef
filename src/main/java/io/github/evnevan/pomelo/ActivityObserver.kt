package io.github.evnevan.pomelo

import android.app.Activity
import android.app.Dialog
import io.github.evnevan.pomelo.dialog.LoadingDialogConfig
import io.reactivex.disposables.Disposable

/**
 * A [ResponseHolder] that shows a blocking loading dialog over [activity] from subscription until
 * the result (or error) arrives. [config] decides whether and which dialog is shown.
 */
open class ActivityObserver<T> protected constructor(
    private val activity: Activity,
    private val config: LoadingDialogConfig
) : ResponseHolder<T>() {

    private var dialog: Dialog? = null

    constructor(
        activity: Activity,
        config: LoadingDialogConfig,
        block: ActivityObserver<T>.() -> Unit
    ) : this(activity, config) {
        block()
    }

    /** Same as [onSuccess]. */
    fun success(f: (T) -> Unit) = onSuccess(f)

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        if (config.isShowLoading() && !activity.isFinishing) {
            dialog = config.onCreateLoadingDialog(activity).also { it.show() }
        }
    }

    override fun onSuccess(t: T) {
        dismiss()
        super.onSuccess(t)
    }

    override fun onNext(t: T) {
        dismiss()
        super.onNext(t)
    }

    override fun onError(e: Throwable) {
        dismiss()
        super.onError(e)
    }

    override fun onComplete() {
        dismiss()
        super.onComplete()
    }

    private fun dismiss() {
        dialog?.let {
            if (it.isShowing && !activity.isFinishing) it.dismiss()
        }
        dialog = null
    }

    companion object {
        /** An observer that only handles success: `c(activity, config) { data: T -> }`. */
        operator fun <T> invoke(
            activity: Activity,
            config: LoadingDialogConfig,
            onSuccess: (T) -> Unit
        ): ActivityObserver<T> = ActivityObserver<T>(activity, config).apply { onSuccess(onSuccess) }
    }
}
