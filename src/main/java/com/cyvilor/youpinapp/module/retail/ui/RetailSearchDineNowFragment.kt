/*
 * Shows a list of dine-now shops in one of two modes, chosen by the "mode" argument. In mode 0 the
 * RetailSearchDineNowModel belongs to this fragment, and its keyword comes from the
 * activity-shared SearchContainerModel. In mode 1 the model is shared with the host activity, and
 * changes to location, filter and sort drive the list. a() picks the model and adapter, wires the
 * page state and list binder, and then registers observers. Tapping a row opens ordering when the
 * user is logged in, or the login screen otherwise. Cart bubble events update the cart count on
 * the matching visible row.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShopListBean
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.adapter.RetailDineNowAdapter
import com.cyvilor.youpinapp.module.retail.adapter.RetailSearchDineNowAdapter
import com.cyvilor.youpinapp.module.retail.model.RetailSearchDineNowModel
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDinePlaceOrderActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.search.SearchContainerModel
import com.cyvilor.youpinapp.ui.search.SearchDeliveryModel
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.fast4android.arch.b
import kotlinx.android.synthetic.main.retail_search_dine_now_fragment.*

class RetailSearchDineNowFragment : b<ViewDataBinding>() {

    // The two factories differ only in the "mode" int, which a() reads to choose the model's scope
    // and the adapter.
    companion object Factory {

        /**
         * With activity scope, anything else that asks the same activity for
         * RetailSearchDineNowModel gets this same instance.
         */
        fun createActivityScoped(): RetailSearchDineNowFragment {
            return RetailSearchDineNowFragment().apply {
                arguments = Bundle().apply {
                    putInt("mode", 1)
                }
            }
        }

        fun createFragmentScoped(): RetailSearchDineNowFragment {
            return RetailSearchDineNowFragment().apply {
                arguments = Bundle().apply {
                    putInt("mode", 0)
                }
            }
        }
    }

    // Assigned in a() from the branch for the current mode, so reading it before a() has run
    // throws.
    private lateinit var searchDineNowModel: RetailSearchDineNowModel

    // Holds the list binder built in a(); the observers and reloadPage use it, so they only work
    // after that assignment.
    private lateinit var binder: io.github.evnevan.pomelo.pager.load.a

    // Activity-scoped, so the keyword and searchEvent are shared with the host search activity.
    private val searchViewModel: SearchContainerModel by activityViewModels()

    // Overwritten from the arguments in a(); observeCartBubble uses it to pick which adapter type
    // to cast to.
    private var mode = 1

    private fun setupSortListener() {
        // 初始化排序切换监听器
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId > 0) {
                // The checkedId > 0 guard skips the -1 that RadioGroup reports when its selection
                // is cleared.
                when (checkedId) {
                    R.id.rbHighestSalesVolume -> {
                        // 最高销量
                        searchDineNowModel.setSort(SearchDeliveryModel.Sort.SORT_SALES)
                        // The bold typeface marks the active sort option.
                        rbHighestSalesVolume.typeface = Typeface.DEFAULT_BOLD
                        rbNearestDistance.typeface = Typeface.DEFAULT
                    }
                    R.id.rbNearestDistance -> {
                        // 最近距离
                        searchDineNowModel.setSort(SearchDeliveryModel.Sort.SORT_DISTANCE)
                        rbHighestSalesVolume.typeface = Typeface.DEFAULT
                        rbNearestDistance.typeface = Typeface.DEFAULT_BOLD
                    }
                    else -> {
                        // Unknown ids fall back to the sales sort and leave both typefaces as they
                        // are.
                        searchDineNowModel.setSort(SearchDeliveryModel.Sort.SORT_SALES)
                    }
                }
                // This runs after setSort, so the model already holds the new sort when the page
                // reloads.
                reloadPage()
            }
        }
    }

    private fun observeSort() {
        searchDineNowModel.sort.observe(
            viewLifecycleOwner,
            Observer {
                // A sort change does nothing until a filter value exists, so setting a sort before
                // any filter starts no request.
                if (searchDineNowModel.filter.value != null) {
                    binder.b().j()
                    binder.d()
                }
            }
        )
    }

    private fun reloadPage() {
        binder.e()
    }

    @SuppressLint("SetTextI18n")
    override fun a(bundle: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so a fragment built without a factory takes
        // the mode 0 path.
        mode = requireArguments().getInt("mode")

        // Both adapters get the model's shopList, so the click position and the cart lookup index
        // into the same list.
        val adapter: io.github.evnevan.pomelo.pager.adapter.b<ShopListBean>? = when (requireArguments().getInt("mode")) {
            0 -> {
                searchDineNowModel = ViewModelProviders.of(this)[RetailSearchDineNowModel::class.java]
                RetailSearchDineNowAdapter(searchDineNowModel.shopList)
            }
            1 -> {
                searchDineNowModel = ViewModelProviders.of(requireActivity())[RetailSearchDineNowModel::class.java]
                RetailDineNowAdapter(searchDineNowModel.shopList)
            }
            else -> {
                null
            }
        }.also { adapter ->
            adapter?.a { position, _, _ ->
                if (PriceFormatter.isLogin()) {
                    EventTracker.getInstance().onEvent("uv_event", "goods_retail_dine_now_uv_2")
                    // The tapped position picks the shop, and its shopSubId is passed on together
                    // with the literal 6.
                    RetailDinePlaceOrderActivity.start(searchDineNowModel.shopList[position].shopSubId, 6)
                } else {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity.
                    val intent = Intent(io.github.evnevan.base.Fast4Android.CONTEXT, UnloginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(intent)
                }
            }
        }

        val pageState = searchDineNowModel.pageState
        pageState.a(pageStateLayout)

        // With no item animator, in-place row updates such as the cart count redraw without change
        // animations.
        recyclerView.itemAnimator = null
        // The binder gets its adapter, model and a fresh view pool here, and must be stored in
        // binder before the observers below reference it.
        val listBinder = io.github.evnevan.pomelo.pager.load.b(
            recyclerView,
            io.github.evnevan.pomelo.pager.f_2(refreshLayout)
        )
        listBinder.a(adapter!!)
        listBinder.a(searchDineNowModel)
        listBinder.b(RecyclerView.RecycledViewPool())
        listBinder.a()
        binder = listBinder

        when (requireArguments().getInt("mode")) {
            1 -> {
                observeSort()
                // Location, filter and sort changes all run the same binder.b().j() then
                // binder.d() sequence.
                searchDineNowModel.location.observe(
                    this,
                    Observer {
                        binder.b().j()
                        binder.d()
                    }
                )
                searchDineNowModel.filter.observe(
                    this,
                    Observer {
                        // 当搜索的外卖商家类型发生改变，需要请求数据
                        binder.b().j()
                        binder.d()
                    }
                )
            }
            0 -> {
                // Seeds the keyword before the first binder.d() call below; an absent keyword
                // becomes an empty string.
                searchDineNowModel.setKeyword(searchViewModel.keyword.value ?: "")
                searchViewModel.searchEvent.observe(
                    this,
                    Observer {
                        // The keyword is read again on every searchEvent, so each new search uses
                        // the latest text.
                        searchDineNowModel.setKeyword(searchViewModel.keyword.value ?: "")
                        binder.b().j()
                        binder.d()
                    }
                )
                // Mode 0 starts the list directly, while mode 1 relies on its LiveData observers,
                // which fire at once if a value is already set.
                binder.d()
            }
        }

        // 观察购物车气泡事件
        observeCartBubble(recyclerView, adapter)

        setupSortListener()
    }

    // Only rows currently laid out get a view holder, so off-screen shops are not updated here.
    // For example, an event for shopId 42 at index 3 on a visible row calls
    // updateCartCount(holder, shop, cartCount).
    private fun observeCartBubble(recyclerView: RecyclerView, adapter: io.github.evnevan.pomelo.pager.adapter.b<ShopListBean>?) {
        ShoppingCartRepository.getInstance().cartBubbleEvent.observe(this, Observer { event ->
            // 只处理 placeOrderType == 1 的事件
            if (event.placeOrderType != 1) return@Observer

            // 找到需要刷新的位置
            val index = searchDineNowModel.shopList.indexOfFirst { it.id == event.shopId }
            // indexOfFirst gives -1 when the shop is not in the current list, and the event is
            // then ignored.
            if (index >= 0) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(index) as? io.github.evnevan.pomelo.pager.adapter.d
                viewHolder?.let {
                    val shop = searchDineNowModel.shopList[index]
                    // 根据 mode 使用不同的 adapter
                    when (mode) {
                        1 -> {
                            // 模式 1 使用 RetailDineNowAdapter
                            (adapter as RetailDineNowAdapter).updateCartCount(it, shop, event.cartCount)
                        }
                        0 -> {
                            // 搜索模式使用 RetailSearchDineNowAdapter
                            (adapter as RetailSearchDineNowAdapter).updateCartCount(it, shop, event.cartCount)
                        }
                    }
                }
            }
        })
    }

    override fun m(): Int {
        return R.layout.retail_search_dine_now_fragment
    }
}
