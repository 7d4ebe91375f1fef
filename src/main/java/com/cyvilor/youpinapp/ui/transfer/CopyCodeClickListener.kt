/*
 * Copies the stored content to the pasteboard on click, toasts success, then dismisses the dialog
 * it was built with.
 */
package com.cyvilor.youpinapp.ui.transfer

import android.view.View
import androidx.appcompat.app.AlertDialog as c
import com.cyvilor.youpinapp.util.PriceFormatter

internal class CopyCodeClickListener(val content: String, val dialog: c) : View.OnClickListener {

    override fun onClick(v: View?) {
        PriceFormatter.init()
        PriceFormatter.copyToPasteboard(content)
        io.github.evnevan.base.Toaster.s("复制成功，可以分享给好友啦~")
        dialog.dismiss()
    }
}
