/*
 * Handles the result of a permission request. When it is granted, it opens a dialog that offers
 * album or camera, and either choice launches PictureSelector to take a single image with 1:1
 * free-style cropping and compression. When it is denied, it shows a toast that asks for the
 * camera permission.
 */
package com.cyvilor.youpinapp.ui.mine.feedback

import com.cyvilor.youpinapp.ui.placeorder.dialog.ImagePickerDialog
import com.cyvilor.youpinapp.util.ImageLoaderEngines
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import io.github.evnevan.base.Toaster
import io.reactivex.functions.Consumer

internal class PermissionResultObserver(private val activity: FeedbackActivity) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            val imagePickerDialog = ImagePickerDialog()
                .setOnAlbumClickListener {
                    // Closes the dialog before the selector opens.
                    it.dismiss()
                    // Gallery mode picks one image, shows a camera entry, and skips preview; the
                    // result returns to the activity under request code 258.
                    PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(ImageLoaderEngines.getInstance())
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .freeStyleCropEnabled(true)
                        .withAspectRatio(1, 1)
                        .isCamera(true)
                        .previewImage(false)
                        .compress(true)
                        // request code of the gallery result
                        .forResult(258)
                }
                .setOnCameraClickListener {
                    it.dismiss()
                    // Camera mode uses the same crop and compression settings but turns preview
                    // on; the result returns under request code 257.
                    PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(ImageLoaderEngines.getInstance())
                        .enableCrop(true)
                        .previewImage(true)
                        .freeStyleCropEnabled(true)
                        .withAspectRatio(1, 1)
                        .compress(true)
                        // request code of the camera result
                        .forResult(257)
                }
            // Shown through the activity's support fragment manager, so the activity hosts the
            // dialog.
            imagePickerDialog.show(activity.supportFragmentManager)
        } else {
            Toaster.s("请开启相机权限")
        }
    }
}
