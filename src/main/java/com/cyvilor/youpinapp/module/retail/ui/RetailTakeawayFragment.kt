/*
 * Shows a takeaway shop list with a radio group that picks the sort order, and keeps each visible
 * shop row's cart count current. The chained setters only store values, which initViews reads
 * once, so they take effect only if called before onFragmentCreated. onFragmentCreated then builds
 * the adapter and list binder, wires the listeners, and registers the observers, in that order.
 * Checking a radio button sets a page index on the view model, and cart change events for order
 * type 4 update the matching on-screen row.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.RetailListAdapter
import com.cyvilor.youpinapp.data.dto.ShopListBean
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.model.RetailTakeawayModel
import com.cyvilor.youpinapp.ui.common.listener.AppbarScrollable
import com.cyvilor.youpinapp.ui.common.listener.FoodListPageHost
import com.cyvilor.youpinapp.ui.home.fragment.BaseFragment
import com.cyvilor.youpinapp.ui.manager.LinearLayoutManagerWrapper
import com.cyvilor.youpinapp.util.ext.applyCheckedStyle
import io.github.evnevan.pomelo.pager.e
import io.github.evnevan.pomelo.pager.f_2
import io.github.evnevan.pomelo.pager.adapter.d
import io.github.evnevan.pomelo.pager.load.b
import io.github.evnevan.pomelo.state.PageState
import kotlinx.android.synthetic.main.retail_fragment_takeaway.*

class RetailTakeawayFragment : BaseFragment(), AppbarScrollable, FoodListPageHost {

    // Scoped to this fragment; its shopList backs the adapter and the model itself is handed to
    // the list binder.
    private val viewModel by viewModels<RetailTakeawayModel>()

    private lateinit var mTakeawayListAdapter: RetailListAdapter
    // Held until initViews passes it to onAppbarToTopChange, because setAppbarToTop can run before
    // the view exists.
    private var appbarToTop: Boolean = false

    private var refreshLayout: SwipeRefreshLayout? = null

    private lateinit var mListBinder: b

    // initViews calls loadData only while this is false.
    private var loaded = false
    // Read only in initViews, which passes it to setKeyword even when null.
    private var filterKey: String? = null

    private fun observeOrderTypeVisibility() {
        viewModel.hasData.observe(this, Observer { hasData ->
            if (hasData) radioGroupOrderType.visibility = View.VISIBLE else radioGroupOrderType.visibility = View.GONE
        })
        observeCartBubble()
    }

    private fun observeCartBubble() {
        RetailShoppingCartRepository.getInstance().changeEvent.observe(this, Observer { event ->
            if (event.placeOrderType != 4) return@Observer

            val list = mTakeawayListAdapter.h()
            // Takes the first row whose shopSubId equals the event's shopId; with no match
            // indexOfFirst gives -1 and the event is dropped.
            val position = list.indexOfFirst {
                it.shopSubId == event.shopId
            }
            if (position < 0) return@Observer

            // Rows that are off screen have no view holder, and a holder of another type fails the
            // safe cast, so both cases return without updating.
            val holder = recyclerViewTakeaway
                .findViewHolderForAdapterPosition(position) as? d
                ?: return@Observer

            val shop = mTakeawayListAdapter.h()[position] as ShopListBean

            // Writes the new count straight into the bound holder instead of notifying the
            // adapter.
            mTakeawayListAdapter.bindRetailShoppingCartCount(holder, shop, event.cartCount)
        })
    }

    private fun syncRadioButtonStates() {
        for (i in 0 until radioGroupOrderType.childCount) {
            // Children that are not RadioButtons are skipped, and each RadioButton is styled by
            // whether its id is the group's checked id.
            val child = radioGroupOrderType.getChildAt(i) as? RadioButton ?: continue
            child.applyCheckedStyle(child.id == radioGroupOrderType.checkedRadioButtonId)
        }
    }

    private fun initViews() {
        // Must be created before the cart observer or getListItemCount touch the lateinit adapter.
        mTakeawayListAdapter =
            RetailListAdapter(viewModel.shopList)

        viewModel.pageState.a(
            pageStateLayout
        )

        viewModel.setKeyword(filterKey)

        // After both buttons are removed and each is re-added at index 0, smart order sits at
        // index 0 and sale at index 1, while the other buttons keep their relative order.
        if (!isDefaultTabOrder()) {

            //   移除 
            val ruleRadioButton = rbtnSmartOrder
            radioGroupOrderType.removeView(ruleRadioButton)

            //   移除 
            val saleRadioButton = rbtnSaleOrder
            radioGroupOrderType.removeView(saleRadioButton)

            //   添加为第一个 
            radioGroupOrderType.addView(saleRadioButton, 0)

            //   再添加智能排序为第一个 
            radioGroupOrderType.addView(ruleRadioButton, 0)
        }

        // The checked-change listener is set later in bindListeners, so this first check does not
        // call onOrderTypeChanged.
        radioGroupOrderType.check(radioGroupOrderType.getChildAt(0).id)
        syncRadioButtonStates()

        // Applies the appbar state that setAppbarToTop stored before the view existed.
        onAppbarToTopChange(appbarToTop)

        setupListBinder()
        setPrepared(true)

        if (!loaded){
            loadData()
        }
    }

    private fun setupListBinder() {
        // With no refresh layout set, this option is null.
        val listBindOption = refreshLayout?.let { f_2(it) }

        val listOption = e().apply {
            // Half the page size, truncated: a page size of 15 gives 7.
            c((viewModel.pageSize * 0.5f).toInt())
        }

        mListBinder = b(
            recyclerViewTakeaway,
            listBindOption,
            listOption
        )

        mListBinder.a(LinearLayoutManagerWrapper(requireContext()))
        mListBinder.a(mTakeawayListAdapter)
        mListBinder.a(viewModel)

        mListBinder.a()
    }

    private fun bindListeners() {
        // The listener's arguments are ignored; onOrderTypeChanged reads the checked id from the
        // group and the buttons are restyled afterwards.
        radioGroupOrderType.setOnCheckedChangeListener { _, _ ->
            onOrderTypeChanged()
            syncRadioButtonStates()
        }
        // The safe calls leave the retry button unwired if the network-error view or its tvRefresh
        // button is absent.
        pageStateLayout.a(PageState.NETWORK_ERROR)?.apply {
            findViewById<View>(R.id.tvRefresh)?.setOnClickListener {
                this@RetailTakeawayFragment.loadData()
            }
        }
    }

    fun setAppbarToTop(toTop: Boolean): RetailTakeawayFragment {
        appbarToTop = toTop

        return this
    }

    // The safe calls on the group let this run without a view; in that case nothing changes.
    override fun onAppbarToTopChange(toTop: Boolean) {
        if (toTop) {
            val childCounts = radioGroupOrderType?.childCount ?: 0

            for (i in 0..childCounts) {
                radioGroupOrderType?.getChildAt(i)?.setBackgroundResource(R.drawable.selector_takeaway_tab_top_bg)
            }

            radioGroupOrderType?.setBackgroundColor(Color.WHITE)
        } else {
            val childCounts = radioGroupOrderType?.childCount ?: 0

            for (i in 0..childCounts) {
                radioGroupOrderType?.getChildAt(i)?.setBackgroundResource(R.drawable.selector_takeaway_tab_normal_bg)
            }

            radioGroupOrderType?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return recyclerViewTakeaway
    }

    override fun onOrderTypeChanged() {
        // Smart order sends 5, as the first load does with smart order checked (the model starts
        // at 5).
        when (radioGroupOrderType.checkedRadioButtonId) {
            R.id.rbtnSmartOrder -> viewModel.setPageIndex(5)
            // Distance order sends 1, delivery price 2 and sale 4.
            R.id.rbtnDistanceOrder -> viewModel.setPageIndex(1)
            R.id.rbtnDeliveryPrice -> viewModel.setPageIndex(2)
            R.id.rbtnSaleOrder -> viewModel.setPageIndex(4)
            R.id.rbtnMinFee -> viewModel.setPageIndex(5)
        }

        // The model's page index is set above before these binder calls run.
        mListBinder.b().j()
        mListBinder.d()
    }

    // Throws UninitializedPropertyAccessException if called before initViews has created the
    // adapter.
    fun getListItemCount(): Int {
        return mTakeawayListAdapter.itemCount
    }

    override fun onFragmentCreated(savedInstanceState: Bundle?) {
        super.onFragmentCreated(savedInstanceState)

        // initViews must come first because the listeners and observers use the adapter and the
        // radio order it sets up.
        initViews()
        bindListeners()
        observeOrderTypeVisibility()
    }

    // Read only in setupListBinder, so a layout set after onFragmentCreated is never used.
    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout): RetailTakeawayFragment {
        this.refreshLayout = refreshLayout

        return this
    }

    fun setFilterKey(keyword: String?): RetailTakeawayFragment {
        filterKey = keyword

        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.retail_fragment_takeaway
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
