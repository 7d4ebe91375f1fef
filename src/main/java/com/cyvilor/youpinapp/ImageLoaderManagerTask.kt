/*
 * Init task that sets up ImageLoaderManager with a config whose debug flag follows the build type,
 * using R.mipmap.icon_default as the placeholder image.
 */
package com.cyvilor.youpinapp

import android.app.Application
import io.github.evnevan.base.ApplicationInitTask
import io.github.evnevan.pineapple.ImageLoaderConfig
import io.github.evnevan.pineapple.ImageLoaderManager

class ImageLoaderManagerTask : ApplicationInitTask {

    override fun onApplicationCreate(application: Application) {
        ImageLoaderManager.init(application, ImageLoaderConfig(application, isDebug = BuildConfig.DEBUG)) {
            this.setPlaceHolderRes(R.mipmap.icon_default)
        }
    }
}
