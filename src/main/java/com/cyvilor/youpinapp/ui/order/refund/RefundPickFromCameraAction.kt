/*
 * Dismisses the picker, then takes one photo with the camera and returns it with square crop,
 * preview and compression turned on.
 */
package com.cyvilor.youpinapp.ui.order.refund

import com.cyvilor.youpinapp.ui.placeorder.dialog.ImagePickerDialog
import com.cyvilor.youpinapp.util.ImageLoaderEngines
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

class RefundPickFromCameraAction(private val activity : RefundActivity) : (ImagePickerDialog) -> Unit {
    override fun invoke(picker: ImagePickerDialog) {
        picker.dismiss()
        // The result comes back to the activity's result handler under 257, which differs from the
        // gallery's 258 so that the two sources can be told apart.
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(ImageLoaderEngines.create())
            .enableCrop(true)
            .previewImage(true)
            .freeStyleCropEnabled(true)
            .withAspectRatio(1, 1)
            .compress(true)
            .forResult(257)
    }
}
