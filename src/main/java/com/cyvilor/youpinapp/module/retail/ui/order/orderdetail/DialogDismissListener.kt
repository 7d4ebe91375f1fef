/*
 * Dismisses whichever dialog was clicked, whatever the button, and is stateless, so one shared
 * object can serve every dialog.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import android.content.DialogInterface

internal object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
