package io.github.evnevan.pineapple

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module (subclassed with `@GlideModule`): request logging in debug builds, no
 * manifest modules.
 */
open class GlideInitModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        if (ImageLoaderManager.isDebug) builder.setLogLevel(Log.DEBUG)
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
