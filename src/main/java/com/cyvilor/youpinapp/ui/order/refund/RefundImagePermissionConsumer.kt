/*
 * Acts on the Boolean result of a permission request: when it is true, it opens a picker that
 * offers gallery or camera; when it is false, it shows a toast asking the user to enable camera
 * permission.
 */
package com.cyvilor.youpinapp.ui.order.refund

import com.cyvilor.youpinapp.ui.placeorder.dialog.ImagePickerDialog
import io.github.evnevan.base.Toaster
import io.reactivex.functions.Consumer

class RefundImagePermissionConsumer(private val activity : RefundActivity) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        if (t) {
            val picker = ImagePickerDialog()
                .setOnGalleryListener(RefundPickFromGalleryAction(activity))
                .setOnCameraListener(RefundPickFromCameraAction(activity))
            // Each picker action closes this dialog before it launches the selector.
            picker.show(activity.supportFragmentManager)
        } else {
            Toaster.s("请开启相机权限")
        }
    }
}
