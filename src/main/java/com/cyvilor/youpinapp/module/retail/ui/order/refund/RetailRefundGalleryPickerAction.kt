/*
 * Dismisses the picker dialog and opens PictureSelector's gallery so that one image can be chosen
 * for the refund.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import com.cyvilor.youpinapp.ui.placeorder.dialog.ImagePickerDialog
import com.cyvilor.youpinapp.util.ImageLoaderEngines
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

/**
 * 从相册选择图片的Action
 */
internal class RetailRefundGalleryPickerAction(
    private val activity: RetailRefundActivity
) {
    
    fun openGallery2(dialog: ImagePickerDialog) {
        dialog.dismissDialog()
        
        // Only one image can be selected, and the gallery offers a camera option. The pick is
        // square-cropped, compressed and returned under request code 258, separate from the camera
        // path's 257.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
            .loadImageEngine(ImageLoaderEngines.engine()).maxSelectNum(1)
            .enableCrop(true)
            .freeStyleCropEnabled(true)
            .withAspectRatio(1, 1)
            .isCamera(true)
            .previewImage(false)
            .compress(true).forResult(258)
    }
}
