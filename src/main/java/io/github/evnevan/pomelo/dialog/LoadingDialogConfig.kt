package io.github.evnevan.pomelo.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * How an [io.github.evnevan.pomelo.ActivityObserver] shows its blocking loading dialog. The app's
 * config implements this; by default a dialog with a spinner is shown and can't be cancelled.
 */
interface LoadingDialogConfig {

    /** False: the request runs without a dialog. */
    fun isShowLoading(): Boolean = true

    fun isCancelable(): Boolean = false

    fun onCreateLoadingDialog(activity: Activity): Dialog = Dialog(activity).apply {
        setContentView(ProgressBar(activity))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(isCancelable())
        setCanceledOnTouchOutside(false)
    }
}
