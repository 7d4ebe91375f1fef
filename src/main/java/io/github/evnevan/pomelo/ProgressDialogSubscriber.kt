/*
 * Wraps AndroidSubscriber so the controller shows its dialog on subscribe and dismisses it before
 * the success or error handler runs.
 */
package io.github.evnevan.pomelo

import android.app.Activity
import io.github.evnevan.pomelo.dialog.ProgressDialogController
import io.reactivex.disposables.Disposable

/** An [AndroidSubscriber] that shows [controller]'s dialog while the request runs. */
open class ProgressDialogSubscriber<T>(
    private val activity: Activity,
    private val controller: ProgressDialogController,
    block: AndroidSubscriber<T>.() -> Unit = {}
) : AndroidSubscriber<T>(block) {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        controller.onDialogShow(activity, this)
    }

    override fun onSuccess(t: T) {
        // Dismissed first, so the dialog is already gone even if the handler throws.
        controller.onDialogDismiss()
        super.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        controller.onDialogDismiss()
        super.onError(e)
    }
}
