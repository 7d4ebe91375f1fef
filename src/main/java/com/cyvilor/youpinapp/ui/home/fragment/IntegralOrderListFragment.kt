/*
 * Lists integral orders of one type, which is passed in through the arguments that newInstance
 * sets. Setup takes the type into the view model and builds the adapter over the model's orders
 * list. It then wires recyclerView and refreshLayout into a loader together with the model.
 * Finally, it adds click handlers that open the detail or QR code screen for the tapped order.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.IntegralOrderListAdapter
import com.cyvilor.youpinapp.ui.home.activity.IntegralOrderDetailActivity
import com.cyvilor.youpinapp.ui.home.activity.IntegralQrcodeActivity
import com.cyvilor.youpinapp.ui.home.model.IntegralOrderListModel
import com.cyvilor.youpinapp.ui.manager.LinearLayoutManagerWrapper
import com.cyvilor.youpinapp.widget.RefreshLayoutHelper
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.pager.e
import androidx.databinding.ViewDataBinding
import kotlinx.android.synthetic.main.fragment_integral_order_list.*

/**
 *
 * @see IntegralOrderListModel
 */
class IntegralOrderListFragment : b<ViewDataBinding>() {
    private val viewModel by viewModels<IntegralOrderListModel>()

    private lateinit var mListBinder: io.github.evnevan.pomelo.pager.load.b

    // Set in initData, before initPageLoader and initListeners read it; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var mIntegralOrderListAdapter: IntegralOrderListAdapter

    companion object {
        fun newInstance(integralOrderType: String): IntegralOrderListFragment {
            val fragment = IntegralOrderListFragment()
            val bundle = Bundle()
            // This key must match the one read back in initData.
            bundle.putString("integral_order_type", integralOrderType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 这里根据`integralOrderType`来获取数据
     */
    private fun initData() {
        // Falls back to "0" when the fragment was created without newInstance.
        val integralOrderType = requireArguments().getString("integral_order_type", "0")

        viewModel.lastId = integralOrderType
        viewModel.pageState.a(pageStateLayout)

        // The adapter and the click handlers share viewModel.orders, so a clicked position indexes
        // the same list the adapter shows.
        mIntegralOrderListAdapter = IntegralOrderListAdapter(viewModel.orders)

        initPageLoader()
        mListBinder.d()
    }

    private fun initPageLoader() {
        refreshLayout.a(ClassicsHeader(requireContext()))
        refreshLayout.c(false)
        mListBinder = io.github.evnevan.pomelo.pager.load.b(
            recyclerView,
            RefreshLayoutHelper(refreshLayout),
            e().apply {
                // Half the page size, truncated toward zero: a pageSize of 20 gives 10, and 15
                // gives 7.
                c(viewModel.pageSize.times(0.5f).toInt())
            }
        )
        mListBinder.a(LinearLayoutManagerWrapper(requireContext()))
        mListBinder.a(mIntegralOrderListAdapter)
        mListBinder.a(viewModel)
        mListBinder.a()
    }

    private fun initListeners() {
        mIntegralOrderListAdapter.a { position: Int, _: View, _: View ->
            val bean = viewModel.orders[position]
            IntegralOrderDetailActivity.start(requireContext(), bean)
        }
        mIntegralOrderListAdapter.a(R.id.tvCheckQrcode) { position: Int, _: View, _: View ->
            val bean = viewModel.orders[position]
            IntegralQrcodeActivity.start(requireContext(), bean)
        }
    }

    override fun m(): Int = R.layout.fragment_integral_order_list

    override fun a(savedInstanceState: Bundle?) {
        // initData must run first, because initListeners uses the adapter that initData creates.
        initData()
        initListeners()
    }

}
