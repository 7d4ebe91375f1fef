/*
 * Shows a list of orders of one type, taken from the fragment arguments. A RecyclerView and its
 * swipe-to-refresh layout are bound to OrderBillModel, which acts as the load listener. Taps on a
 * row or on its buttons open the order detail, reorder or evaluation screens. The type is copied
 * into the model before the binder's first load. Later reloads go through load, which skips its
 * first call and then re-queries the model whenever the fragment resumes or is shown again, but
 * only for a logged-in user and a known type.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.OrderBillAdapter
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.isLogin
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class OrderBillFragment : AbstractFragment<ViewDataBinding>() {

    private val orderModel by viewModels<OrderBillModel>()
    /**
     * Lets load skip its first call, because initVariables already starts a load through the
     * binder chain.
     */
    private var firstLoad = true
    /**
     * Stays -1 until initVariables reads the argument, and load sends no query while it is still
     * -1.
     */
    private var orderType = -1
    override fun resId(): Int = R.layout.order_fragment_orderbill

    override fun initVariables(savedInstanceState: Bundle?) {
        // The fragment must be built with create, because arguments is read with !! and a fragment
        // without a bundle throws here.
        orderType = arguments!!.getInt(KEY_TYPE)
        orderModel.orderType = orderType
        orderModel.pageState.setupWithPageStateLayout(requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))

        ListBinder(
            requireView().findViewById<RecyclerView>(R.id.recyclerView),
            SwipeRefreshAble(requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
        )
            .addSubAdapter(
                OrderBillAdapter(orderModel.orderList) {
                    setOnItemClick {
                        // An order of type 2 opens the takeaway detail layout (TYPE_TAKEAWAY is
                        // 2). Every other type opens the restaurant layout (1).
                        val payPlatform = if (it.orderType == 2) 2 else 1
                        OrderDetailActivity.open(
                            activity as Activity,
                            it.outOrderId,
                            it.outShopId, it.payPlatform, payPlatform
                        )
                    }
                    setOnViewClick { order, view ->
                        when (view.id) {
                            R.id.tvAgain -> {
                                // An unpaid order ("0") goes to its detail screen, where it can be
                                // paid. A paid order starts a new order at the same shop.
                                if (order.payStatus == "0") {
                                    val payPlatform = if (order.orderType == 2) 2 else 1
                                    OrderDetailActivity.open(
                                        activity!!,
                                        order.outOrderId,
                                        order.outShopId,
                                        order.payPlatform,
                                        payPlatform
                                    )
                                } else {
                                    // On a paid order whose type is neither 1 nor 2, this tap does
                                    // nothing.
                                    if (order.orderType == 2) {
                                        PlaceOrderActivity.push(
                                            2,
                                            order.outShopId
                                        )
                                    } else if (order.orderType == 1) {
                                        PlaceOrderActivity.push(
                                            1,
                                            order.outShopId
                                        )
                                    }
                                }
                            }
                            R.id.tvEvaluation -> {
                                EvaluationActivity.open(activity as Activity, order.outOrderId)
                            }
                        }
                    }
                }
            ).setLoadListener(orderModel)
            .bind()
            .load()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers a fragment hidden and shown through transactions, where onResume is not called
        // again.
        if (!hidden)
            load()
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    fun load() {
        if (firstLoad.not()) {
            if (isLogin() && orderType != -1)
                orderModel.queryOrder()
        } else {
            firstLoad = false
        }
    }

    companion object {

        private const val KEY_TYPE = "type"

        /**
         * Stores the type under KEY_TYPE, which is the only place initVariables reads it from.
         */
        fun create(type: Int): OrderBillFragment {
            val fragment = OrderBillFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
            }
            return fragment
        }
    }
}
