/*
 * Turns an image string into a PNG data URI and can be passed directly as an RxJava map function.
 */
package com.cyvilor.youpinapp.ui.mine.feedback

import com.cyvilor.youpinapp.util.ext.toBase64
import io.reactivex.functions.Function

internal object ImageToDataUri : Function<String, String> {

    override fun apply(it: String): String {
        return toDataUri(
            it
        )
    }

    fun toDataUri(image: String): String {
        val base64 = image.toBase64()
        // The prefix is always PNG; for example, base64 text abc gives data:image/png;base64,abc.
        return "data:image/png;base64,$base64"
    }
}
