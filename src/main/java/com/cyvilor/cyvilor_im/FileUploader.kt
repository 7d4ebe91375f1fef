package com.cyvilor.cyvilor_im

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.fileToBase64
import io.github.evnevan.pomelo.NetworkManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Uploads a local file (a chat image) to the app's upload service and answers, on the main thread,
 * with its URL, or with an empty string when the file can't be read or the upload fails.
 */
class FileUploader {

    fun upload(context: Context, path: String, callback: (String) -> Unit) {
        val main = Handler(context.mainLooper ?: Looper.getMainLooper())
        Single.fromCallable { "data:image/png;base64," + (path.fileToBase64() ?: throw IllegalArgumentException("unreadable $path")) }
            .flatMap { NetworkManager.getService(UserService::class.java).upload(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val url = if (response.code == 0) response.data.cos_img else ""
                main.post { callback(url) }
            }, {
                main.post { callback("") }
            })
    }
}
