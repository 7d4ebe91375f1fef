/*
 * Loads advertising data from the category API and publishes it through advertisingLiveData. The
 * request shows loading and is disposed together with the view model. On failure it posts an empty
 * Advertising, so observers get a value then too.
 */
package com.cyvilor.youpinapp.ui.advertising

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.Advertising
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.util.ext.withLoading
import com.uber.autodispose.AutoDispose

class AdvertisingModel : AutoDisposeViewModel() {

    val advertisingLiveData = MutableLiveData<Advertising>()

    private val serviceKey: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    /**
     * A null key result uses the default CategoryApi; otherwise the service is bound to that key.
     */
    private fun createDataService(): CategoryApi {
        return if (serviceKey.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceKey.a(), CategoryApi::class.java)
        }
    }


    fun loadAdvertising() {
        createDataService()
                .advertising()
                .withLoading()
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.a<Advertising> {
                    b {
                        advertisingLiveData.value = it
                    }

                    a {
                        advertisingLiveData.value = Advertising()
                    }
                })
    }
}
