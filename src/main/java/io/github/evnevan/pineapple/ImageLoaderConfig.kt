package io.github.evnevan.pineapple

import android.app.Application

/** Set-up of [ImageLoaderManager]; [isDebug] turns Glide's request logging on. */
class ImageLoaderConfig(val application: Application, val isDebug: Boolean = false)
