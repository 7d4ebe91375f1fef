/*
 * Reacts to a camera-permission result: on true it shows an ImagePickerDialog whose album and
 * camera buttons each dismiss the dialog and launch PictureSelector on the activity for one 1:1
 * cropped, compressed image, and on false it only shows a toast. The two launches pass different
 * request codes to forResult, so the activity's result handling can tell a gallery pick from a
 * camera shot.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import com.cyvilor.youpinapp.ui.placeorder.dialog.ImagePickerDialog
import com.cyvilor.youpinapp.util.ImageLoaderEngines
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import io.github.evnevan.base.Toaster
import io.reactivex.functions.Consumer

internal class CameraPermissionConsumer(
    private val activity: RetailEvaluationActivity
) : Consumer<Boolean> {

    override fun accept(t: Boolean?) {
        if (t!!) {
            val dialog = ImagePickerDialog()
                .setOnAlbumClickListener {
                    it.dismiss()
                    // Gallery path allows at most one image, keeps the crop frame draggable but
                    // locked to 1:1, shows a camera button inside the gallery, and returns under
                    // code 258.
                    PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(ImageLoaderEngines.imageEngine())
                        .maxSelectNum(1)
                        .enableCrop(true) // 是否裁剪
                        .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                        .withAspectRatio(1, 1)
                        .isCamera(true)// 是否显示拍照按钮
                        .previewImage(false)// 是否可预览图片
                        .compress(true)// 是否压缩
                        .forResult(258)
                }
                .setOnCameraClickListener { it ->
                    it.dismiss()
                    // Camera path reuses the 1:1 crop and compression, adds preview, and returns
                    // under code 257.
                    PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(ImageLoaderEngines.imageEngine())
                        .enableCrop(true) // 是否裁剪
                        .previewImage(true)// 是否可预览图片
                        .freeStyleCropEnabled(true)
                        .withAspectRatio(1, 1)
                        .compress(true)// 是否压缩
                        .forResult(257)
                }
            dialog.show(activity.supportFragmentManager)
        } else {
            Toaster.s("请开启相机权限")
        }
    }
}
