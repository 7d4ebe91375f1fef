/*
 * Shows a home-tab list of shops with a row of sort tabs, backed by NewShopRecommendModel.
 * onPageCreated builds the list and the tab order, then wires the listeners, then subscribes to
 * the view model. That order matters because the listeners and observers use the adapter created
 * in the first step. Loaded lists reach the adapter through the shopList observer, and the checked
 * tab becomes a sort code on the view model before each request. Cart count changes from the
 * shared cart repository are pushed into visible rows, and the parent fragment is told about
 * scrolling.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.TakeawayListAdapter
import com.cyvilor.youpinapp.data.dto.CartBubbleEvent
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.common.listener.FoodListPageHost
import com.cyvilor.youpinapp.ui.common.listener.ParentScrollHost
import com.cyvilor.youpinapp.ui.home.model.NewShopRecommendModel
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.manager.LinearLayoutManagerWrapper
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.LoginHelper
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d
import io.github.evnevan.pomelo.state.PageState
import kotlinx.android.synthetic.main.home_fragment_takeaway.*

class NewShopRecommendFragment : BaseFragment(), FoodListPageHost {

  // Whether the app bar starts collapsed. It is set through setToTop before the view exists and
  // applied once in initRecyclerView.
  private var toTop = false

  private val viewModel by viewModels<NewShopRecommendModel>()
  // Optional; if it was never set, finishing a load leaves no spinner to stop.
  private var refreshLayout: SwipeRefreshLayout? = null
  private lateinit var takeawayListAdapter: TakeawayListAdapter

  // The checked tab is drawn bold, all others normal
  private fun updateTabStyles() {
    for (i in 0 until radioGroupOrderType.childCount) {
      val childView = radioGroupOrderType.getChildAt(i) as? RadioButton
      if (childView != null) {
        childView.paint.isFakeBoldText = childView.id == radioGroupOrderType.checkedRadioButtonId
      }
    }
  }

  private fun initRecyclerView() {
    // ---------------- 3. 配置外卖的列表 ----------------
    recyclerViewTakeaway.layoutManager = LinearLayoutManagerWrapper(requireContext())

    takeawayListAdapter = TakeawayListAdapter(viewModel.shops)
    recyclerViewTakeaway.adapter = takeawayListAdapter

    viewModel.pageState.a(pageStateLayout)

    // Both tabs are detached and reinserted at index 0, sale first and smart second. Smart
    // therefore ends up first and sale second, ahead of the remaining tabs.
    if (!isDefaultTabOrder()) {
      val vSmartOrder = rbtnSmartOrder
      radioGroupOrderType.removeView(vSmartOrder)
      val vSaleOrder = rbtnSaleOrder
      radioGroupOrderType.removeView(vSaleOrder)
      radioGroupOrderType.addView(vSaleOrder, 0)
      radioGroupOrderType.addView(vSmartOrder, 0)
    }

    // Checking here does not load through the tab listener, because initListeners attaches that
    // listener later. loadData is called explicitly below instead.
    radioGroupOrderType.check(radioGroupOrderType.getChildAt(0).id)
    updateTabStyles()

    // Applies the state passed to setToTop before the view existed.
    onAppbarToTopChange(toTop)
    setLoadMoreEnabled(true)
    loadData()
  }

  private fun initListeners() {
    radioGroupOrderType.setOnCheckedChangeListener { _, _ ->
      loadData()
      updateTabStyles()
    }

    // The lambda gets a row position into dataList. Guests go to the login screen instead. The
    // new-task flag is needed because the activity is started from the application context, not an
    // activity.
    takeawayListAdapter.a { position, _, _ ->
      if (!LoginHelper.isLogin()) {
        val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Fast4Android.CONTEXT.startActivity(intent)
        return@a
      }
      EventTracker.getInstance()
          .onEvent("uv_event", "indexlist")
      val item = takeawayListAdapter.dataList[position]
      // Platform 1 opens the regular order screen with order type 3, and platform 5 opens the
      // retail one. Any other platform does nothing. A null shopId is passed as an empty string.
      when (item.platform) {
        1 -> {
          PlaceOrderActivity.start(3, item.shopId ?: "")
        }
        5 -> {//零售
          RetailPlaceOrderActivity.start(item.shopId ?: "")
        }
      }
    }

    // ---------------- 5. 配置UI事件 ----------------
    pageStateLayout.a(PageState.NETWORK_ERROR)?.apply {
      // The retry button on the network error view reloads using the currently checked tab.
      findViewById<View>(R.id.tvRefresh)?.setOnClickListener { loadData() }
    }

    recyclerViewTakeaway.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Any non-idle state notifies a parent implementing ParentScrollHost. For example, one
        // drag that ends in a fling calls it twice: once for dragging and once for settling.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
          (parentFragment as? ParentScrollHost)?.onChildScroll()
        }
      }
    })
  }

  private fun observeViewModel() {
    viewModel.loaded.observe(this, Observer {
      if (it) {
        refreshLayout?.isRefreshing = false
        takeawayListAdapter.notifyDataSetChanged()
      }
    })

    // Tabs are hidden while the view model reports no data, so an empty list shows no sort row.
    viewModel.hasData.observe(this, Observer {
      if (it) {
        radioGroupOrderType.visibility = View.VISIBLE
      } else {
        radioGroupOrderType.visibility = View.GONE
      }
    })

    // Replaces the adapter contents wholesale with each emitted list and redraws every row.
    viewModel.shopList.observe(this, Observer<List<TakeawayOrderBean>> { list ->
      takeawayListAdapter.dataList.clear()
      takeawayListAdapter.dataList.addAll(list)
      takeawayListAdapter.notifyDataSetChanged()
    })

    observeCartBubble()
  }

  private fun observeCartBubble() {
    // Only events with order type 3, the same type passed to PlaceOrderActivity, are handled. The
    // first row with a matching shopId is updated in place, but only if its view holder is
    // currently bound. Off-screen rows are left as they are.
    ShoppingCartRepository.getInstance()
        .cartBubbleEvent
        .observe(this, Observer<CartBubbleEvent> { event ->
          if (event.placeOrderType != 3) return@Observer
          val idx = takeawayListAdapter.dataList.indexOfFirst {
            it.shopId == event.shopId
          }
          if (idx >= 0) {
            val holder = recyclerViewTakeaway.findViewHolderForAdapterPosition(idx)
            if (holder is d) {
              takeawayListAdapter.updateCartCount(holder, takeawayListAdapter.dataList[idx], event.cartCount)
            }
          }
        })
  }

  // Maps the checked tab id to a sort code in pageSize (price 2, distance 1, smart 4, sales 5) and
  // requests the list. An unmatched id keeps the previous code.
  override fun applyOrderSort() {
    when (radioGroupOrderType.checkedRadioButtonId) {
      R.id.rbtnDeliveryPrice -> viewModel.pageSize = 2
      R.id.rbtnDistanceOrder -> viewModel.pageSize = 1
      R.id.rbtnSmartOrder -> viewModel.pageSize = 4
      R.id.rbtnSaleOrder -> viewModel.pageSize = 5
    }
    viewModel.requestDataList()
  }

  override fun getRecyclerView(): RecyclerView {
    return recyclerViewTakeaway
  }

  override fun getLayoutResId(): Int = R.layout.home_fragment_takeaway

  override fun onPageCreated(savedInstanceState: Bundle?) {
    super.onPageCreated(savedInstanceState)

    initRecyclerView()
    initListeners()
    observeViewModel()
  }

  // Switches each tab between its top and normal background selectors, and the group between
  // opaque white and transparent.
  override fun onAppbarToTopChange(toTop: Boolean) {
    if (toTop) {
      for (i in 0..radioGroupOrderType.childCount) {
        radioGroupOrderType.getChildAt(i)
            ?.setBackgroundResource(R.drawable.selector_takeaway_tab_top_bg)
      }
      radioGroupOrderType.setBackgroundColor(0xFFFFFFFF.toInt())
    } else {
      for (i in 0..radioGroupOrderType.childCount) {
        radioGroupOrderType.getChildAt(i)
            ?.setBackgroundResource(R.drawable.selector_takeaway_tab_normal_bg)
      }
      radioGroupOrderType.setBackgroundColor(0)
    }
  }

  // Returns this so calls can be chained; setRefreshLayout below works the same way.
  fun setToTop(toTop: Boolean): NewShopRecommendFragment {
    this.toTop = toTop
    return this
  }

  fun setRefreshLayout(refreshLayout: SwipeRefreshLayout): NewShopRecommendFragment {
    this.refreshLayout = refreshLayout
    return this
  }
}
