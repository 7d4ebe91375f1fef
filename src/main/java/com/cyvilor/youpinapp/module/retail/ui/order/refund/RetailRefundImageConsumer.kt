/*
 * RxJava Consumer of a permission result. If permission is granted, it shows an ImagePickerDialog
 * whose gallery and camera buttons route to the two picker actions; otherwise it shows a toast.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import com.cyvilor.youpinapp.ui.placeorder.dialog.ImagePickerDialog
import io.github.evnevan.base.Toaster
import io.reactivex.functions.Consumer

/**
 * 图片选择权限申请的消费者
 */
internal class RetailRefundImageConsumer(
    private val activity: RetailRefundActivity
) : Consumer<Boolean> {
    
    override fun accept(granted: Boolean) {
        if (granted) {
            val galleryAction = RetailRefundGalleryPickerAction(activity)
            val cameraAction = RetailRefundCameraPickerAction(activity)
            
            ImagePickerDialog().setOnGalleryClick(galleryAction::openGallery2)
                .setOnCameraClick(cameraAction::openCamera2)
                .show(activity.supportFragmentManager)
        } else {
            // The toast asks the user to enable camera permission.
            Toaster.s("请开启相机权限")
        }
    }
}
