/*
 * Uploads feedback images and submits feedback through IntegralApi, and reports the outcomes
 * through imagesLiveData and submitResultLiveData. uploadImage turns an image into a PNG data URI,
 * uploads it, and appends either the returned cos_img or an empty string to one shared list, then
 * posts that same list instance. submitFeedback posts true or false depending on which callback
 * block runs. Both requests pass through withResponseHandling and are bound to this ViewModel with
 * AutoDispose.
 */
package com.cyvilor.youpinapp.ui.mine.feedback

import android.app.Activity
import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.UpdateImageBean
import com.cyvilor.youpinapp.util.ext.withResponseHandling
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.a
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.c
import io.reactivex.Single

class FeedbackModel : AutoDisposeViewModel() {

    private val qualifier: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    /**
     * Recomputed on every access: it uses the default service when qualifier.a() is null, and
     * otherwise the service for that value.
     */
    private val service: IntegralApi
        get() {
            return if (qualifier.a() == null) {
                NetworkManager.getService(IntegralApi::class.java)
            } else {
                NetworkManager.getService(qualifier.a(), IntegralApi::class.java)
            }
        }
    /**
     * Never cleared, so entries from earlier uploads stay in the list in the order they were
     * added.
     */
    private val images = ArrayList<String>()

    val imagesLiveData = u<ArrayList<String>>()

    val submitResultLiveData = u<Boolean>()

    fun uploadImage(activity: Activity, image: String) {
        Single.just(image)
            .a()
            .map(ImageToDataUri)
            .flatMap {
                // Sends the data URI produced by the preceding map step.
                service.uploadImage(it).a()
            }
            .withResponseHandling()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(c<UpdateImageBean>(activity, LoadingConfig()) {
                b {
                    images.add(it.cos_img)
                    imagesLiveData.b(images)
                }
                a {
                    images.add("")
                    imagesLiveData.b(images)
                }
            })

    }

    fun submitFeedback(
        activity: Activity,
        type: Int,
        tags: Array<String>? = null,
        content: String
    ) {
        service.submitFeedback(type, tags, content)
            .withResponseHandling()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(c<Any>(activity, LoadingConfig()) {
                b {
                    submitResultLiveData.b(true)
                }
                a {
                    submitResultLiveData.b(false)
                }
            })

    }
}
