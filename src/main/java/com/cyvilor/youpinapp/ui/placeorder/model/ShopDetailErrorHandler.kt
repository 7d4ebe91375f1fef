/*
 * Turns a failed shop detail load into the LOAD_ERROR page state, and closes the activity for one
 * specific business code.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import android.app.Activity
import com.cyvilor.youpinapp.data.exception.BusinessException
import io.github.evnevan.pomelo.state.PageState

class ShopDetailErrorHandler(
    private val vm: PlaceOrderModel,
    private val activity: Activity
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (it is BusinessException) {
            // The message is stored before pageState changes, so a pageState observer can already
            // read it.
            vm.errorMessage = it.response.msg
            vm.pageState.value = PageState.LOAD_ERROR

            // Only code 5010 closes the activity, and it does so after the error state is set;
            // every other code leaves the activity open.
            if (it.response.code == 5010) {
                activity.finish()
            }
        } else {
            vm.pageState.value = PageState.LOAD_ERROR
        }
    }
}
