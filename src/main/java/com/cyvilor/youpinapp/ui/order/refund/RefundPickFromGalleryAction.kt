/*
 * Dismisses the picker, then opens an image-only gallery for a single pick that gets a square crop
 * and compression.
 */
package com.cyvilor.youpinapp.ui.order.refund

import com.cyvilor.youpinapp.ui.placeorder.dialog.ImagePickerDialog
import com.cyvilor.youpinapp.util.ImageLoaderEngines
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

class RefundPickFromGalleryAction(private val activity : RefundActivity) : (ImagePickerDialog) -> Unit {
    override fun invoke(picker: ImagePickerDialog) {
        picker.dismiss()

        // maxSelectNum(1) limits the result to one image, isCamera adds a shoot option inside the
        // gallery, and the outcome returns under request code 258.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(ImageLoaderEngines.create())
            .maxSelectNum(1)
            .enableCrop(true)
            .freeStyleCropEnabled(true)
            .withAspectRatio(1, 1)
            .isCamera(true)
            .previewImage(false)
            .compress(true)
            .forResult(258)
    }
}
