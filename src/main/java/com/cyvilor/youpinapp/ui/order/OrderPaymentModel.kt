/*
 * Requests the pay type setting and publishes the response's check_pay_type integer through
 * checkPayType. The request is built by createApi from the request configuration, and the
 * subscription is disposed with this view model's lifecycle.
 */
package com.cyvilor.youpinapp.ui.order

import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.ApiService
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.a

class OrderPaymentModel : AutoDisposeViewModel() {
    private val requestConfig: io.github.evnevan.pomelo.h.a

    val checkPayType: u<Int>

    init {
        requestConfig = io.github.evnevan.pomelo.h.b.a()

        checkPayType = u()
    }

    private fun createApi(): ApiService {
        // A null value from the configuration selects the default ApiService. Any other value is
        // passed when building the service.
        return if (requestConfig.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(ApiService::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService<ApiService>(
                requestConfig.a(),
                ApiService::class.java
            )
        }
    }

    fun getPayType() {
        createApi()
            .requestPayType()
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(a<JsonObject> {
                b {
                    // A response without a numeric check_pay_type field throws here instead of
                    // publishing a value.
                    checkPayType.b(it.get("check_pay_type").asInt)
                }
            })
    }
}
