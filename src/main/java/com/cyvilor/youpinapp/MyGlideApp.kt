/*
 * Registers a Glide module through the annotation, taking all behaviour from GlideInitModule.
 */
package com.cyvilor.youpinapp

import com.bumptech.glide.annotation.GlideModule
import io.github.evnevan.pineapple.GlideInitModule

@GlideModule
class MyGlideApp : GlideInitModule()
