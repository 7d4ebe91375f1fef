package com.cyvilor.youpinapp.util

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.PictureSelector

/**
 * The path of the picture PictureSelector handed back to a camera (257) or gallery (258) request:
 * compressed, else cropped, else the original. Null for any other result.
 */
fun pickedPicturePath(requestCode: Int, resultCode: Int, data: Intent?): String? {
    if (resultCode != Activity.RESULT_OK || (requestCode != 257 && requestCode != 258)) return null
    val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return null
    return media.compressPath ?: media.cutPath ?: media.path
}
