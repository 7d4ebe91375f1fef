/*
 * Fetches an order's pay status and publishes it in the status LiveData that PayResultActivity
 * observes. Each queryPayResult call sends a new request to the OrderService from getService, with
 * the subscription bound to this model through AutoDispose.
 */
package com.cyvilor.youpinapp.ui.order

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.remote.OrderService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.utilities.FindService
import io.github.evnevan.pomelo.utilities.findService
import org.json.JSONObject

class PayResultModel : AutoDisposeViewModel() {

    private val serviceFinder: FindService = findService()

    val status = MutableLiveData<Int>()

    fun queryPayResult(orderId: String) {
        getService()
            .queryPayResult(orderId)
            .ioAsyncScheduler()
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<Any> {
                onSuccess = {
                    status.value = JSONObject(it.toString()).optInt("pay_status")
                }
            })
    }

    /**
     * A non-null host from serviceFinder takes the place of the default host.
     */
    private fun getService() = if (serviceFinder.host == null) {
        NetworkManager.getInstance().getService(OrderService::class.java)
    } else {
        NetworkManager.getInstance().getService(serviceFinder.host, OrderService::class.java)
    }
}
