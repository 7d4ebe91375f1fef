package io.github.evnevan.pomelo.dialog

import android.app.Activity
import io.github.evnevan.pomelo.AndroidSubscriber

/** Shows and hides the progress dialog of a [io.github.evnevan.pomelo.ProgressDialogSubscriber]. */
interface ProgressDialogController {

    fun onDialogDismiss()

    fun <T> onDialogShow(activity: Activity, subscriber: AndroidSubscriber<T>)
}
