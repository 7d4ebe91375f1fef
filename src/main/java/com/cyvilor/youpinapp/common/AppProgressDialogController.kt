/*
 * Shows one loading dialog while a pomelo subscriber runs: onDialogShow stores the dialog from
 * showLoading, and onDialogDismiss closes and forgets it.
 */
package com.cyvilor.youpinapp.common

import android.app.Activity

import com.cyvilor.youpinapp.util.ext.showLoading
import com.mylhyl.circledialog.BaseCircleDialog

import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.dialog.ProgressDialogController

class AppProgressDialogController : ProgressDialogController {

    var dialog: BaseCircleDialog? = null

    override fun onDialogDismiss() {
        dialog?.dismiss()
        dialog = null
    }

    override fun <T> onDialogShow(activity: Activity, subscriber: AndroidSubscriber<T>) {
        // A second show before a dismiss overwrites the reference, so only the newest dialog gets
        // dismissed.
        dialog = activity.showLoading()
    }

    companion object {
        fun create() = AppProgressDialogController()
    }

}
