/*
 * Dismisses the picker dialog and launches PictureSelector's camera capture for the refund
 * activity.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import com.cyvilor.youpinapp.ui.placeorder.dialog.ImagePickerDialog
import com.cyvilor.youpinapp.util.ImageLoaderEngines
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

/**
 * 从相机选择图片的Action
 */
internal class RetailRefundCameraPickerAction(
    private val activity: RetailRefundActivity
) {
    
    fun openCamera2(dialog: ImagePickerDialog) {
        dialog.dismissDialog()
        // The captured image is square-cropped, with free-style crop still enabled, then
        // compressed. It returns to the activity's result handling under request code 257, which
        // is distinct from the gallery's 258.
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage()).loadImageEngine(ImageLoaderEngines.engine())
            .enableCrop(true)
            .previewImage(true)
            .freeStyleCropEnabled(true)
            .withAspectRatio(1, 1)
            .compress(true).forResult(257)
    }
}
