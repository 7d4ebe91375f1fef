/*
 * A view model that deletes an address through the order service off the main thread and signals
 * success to observers through LiveData.
 */
package com.cyvilor.youpinapp.ui.order.address

import androidx.lifecycle.MutableLiveData

import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.remote.OrderService
import com.uber.autodispose.AutoDispose

import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService

class AddressListModel : AutoDisposeViewModel() {

    private val service: OrderService by findService()

    /**
     * Set to true only after a successful deleteAddress response.
     */
    val deleteSuccess = MutableLiveData<Boolean>()

    val pageState = PageStateObservable(PageState.LOADING)

    fun deleteAddress(addressId: String) {
        service.deleteAddress(addressId)
            .ioAsyncScheduler()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<BaseResponse<Any>> {
                // Assigning value requires the main thread.
                onSuccess = {
                    deleteSuccess.value = true
                }
            })
    }
}
