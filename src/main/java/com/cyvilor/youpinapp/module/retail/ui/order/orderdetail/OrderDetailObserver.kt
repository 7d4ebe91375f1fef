/*
 * Handles each order detail update. A blank order id closes the activity with a toast. Otherwise
 * only the first accepted update acts: it either starts a fresh detail load through the activity's
 * model or puts the detail fragment on screen. The loaded and requestType holders are Ref objects
 * shared with whoever builds the observer. The once-only flag therefore persists across updates,
 * and the caller's current request type reaches the fragment.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderDetail
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout
import kotlin.jvm.internal.Ref

internal class OrderDetailObserver<T>(
    private val loaded: Ref.BooleanRef,
    private val activity: NewRetailDineOrderDetailActivity,
    private val requestType: Ref.IntRef,
    orderId: Ref.ObjectRef<String?>
) : Observer<RetailOrderDetail> {
    override fun onChanged(t: RetailOrderDetail?) {
        // The id check comes before the loaded guard, so a blank id finishes the activity even
        // after a detail was shown.
        if (TextUtils.isEmpty(t!!.orderId)) {
            activity.finish()
            Toaster.s(
                "订单id错误，找不到相关订单"
            )
            return
        }

        if (loaded.element) {
            return
        }
        loaded.element = true

        // Model "1" with any status other than 2 reloads instead of rendering; for example, model
        // "1" with status 2 falls through to the fragment.
        if ("1" == t.model && t.orderStatus != 2) {
            val model = activity.model
            model.pageState.pageState = PageState.LOADING
            val model1 = activity.model
            model1.loadOrderDetail(
                t.orderId!!,
                t.shopSubId!!,
                t.uid!!,
                activity)
            return
        }
        // The state layout is hidden only while the page state is still ORIGIN.
        if (activity.model.pageState.pageState == (PageState.ORIGIN))
            activity.findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).visibility = View.GONE
        else
            activity.findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).visibility = View.VISIBLE

        // replace drops any fragment already in the container, so repeated commits leave a single
        // detail fragment.
        activity.supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.container,
                RetailDineOrderDetailFragment.newInstance(
                    t.orderId!!,
                    t.shopSubId,
                    t,
                    requestType.element
                ),
                NewRetailDineOrderDetailActivity.Companion::class.java.name
            )
            commit()
        }
    }

}
