package io.github.evnevan.pineapple

/** Short name of [ImageLoaderManager]: `e.c.a()` / `e.a()` is its instance. */
class e private constructor() {

    companion object c {
        @JvmStatic
        fun a(): ImageLoaderManager = ImageLoaderManager.getInstance()
    }
}
