package com.cyvilor.youpinapp.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The "contact customer service" dialog: shows the service line and opens the dialer with it (the
 * same line as the Mine > contact service page).
 */
object DialogHelper {

    private const val SERVICE_PHONE_TEXT = "021-5550100"
    private const val SERVICE_PHONE = "4005550100"

    @JvmStatic
    fun showDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("联系客服")
            .setMessage(SERVICE_PHONE_TEXT)
            .setNegativeButton("取消", null)
            .setPositiveButton("拨打") { _, _ ->
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$SERVICE_PHONE_TEXT"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            .show()
    }

    /** [extra] is what the page asks about; the dialog is the same for every page. */
    @JvmStatic
    fun showCustomerDialog(context: Context, extra: String?) = showDialog(context)

    @JvmStatic
    fun showCustomerService(context: Context) = showDialog(context)

    @JvmStatic
    fun a(context: Context) = showDialog(context)
}
