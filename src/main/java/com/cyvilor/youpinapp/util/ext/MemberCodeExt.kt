package com.cyvilor.youpinapp.util.ext

import android.content.Context
import android.graphics.Bitmap

/** Called with the context / text as argument (MineMemberCodeActivity). */
fun isApplicationAvilible(context: Context, packageName: String): Boolean = context.isApplicationAvilible(packageName)

fun base64ToBitmap(base64: String): Bitmap? = base64.base64ToBitmap()
