/*
 * Requests integral data through CategoryApi and passes each response to integralData, which
 * observers such as IntegralBeanObserver render. The request goes through the loading extension
 * and is bound to this ViewModel by AutoDispose, so the subscription is disposed together with the
 * ViewModel. The caller's activity is used only to build the subscriber, together with a fresh
 * LoadingConfig.
 */
package com.cyvilor.youpinapp.ui.home.integral

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.IntegralBean
import com.cyvilor.youpinapp.util.ext.loading
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.h.a

class IntegralModel : AutoDisposeViewModel() {

    private val serviceConfig: a = io.github.evnevan.pomelo.h.b.a()

    // Looks the API up under the configured service name when one is set
    private fun getApi(): CategoryApi {
        val serviceName = serviceConfig.a()
        return if (serviceName == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceName, CategoryApi::class.java)
        }
    }

    val integralData = androidx.lifecycle.u<IntegralBean>()

    fun queryIntegral(activity: Activity){
        // getApi runs on every query, so a change to the configured service name takes effect on
        // the next call.
        getApi().fetchIntegral()
            .loading()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
               b {
                   integralData.b(it)
               }
            })
    }

}
