/*
 * Lists goods that match a search keyword for a retail dine-in order screen and keeps each row's
 * count controls in step with a shared shopping cart. Three view models of different scope feed
 * it: an activity-wide one with order type, cart key, goods items and dish text/state; the parent
 * fragment's one with the keyword and a keyword-changed signal; and its own one, which holds
 * goodsList and the page state and runs the query. Row clicks and the spec and price dialog
 * results all go to one NewRetailPlaceOrderClickHandler built over the same goodsList and
 * RecyclerView. Cart events set goodCount on the matching item and patch the views of visible rows
 * directly, without notifying the adapter.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.databinding.Observable as l
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer as v
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.adapter.RetailPlaceOrderDishesSecondaryContentAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderPriceInputDialogFragment
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderSpecificationDialogFragment
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderParentModel
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderSearchListChildModel
import com.cyvilor.youpinapp.module.retail.helper.NewRetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.helper.RetailGoodCountHelper
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.pager.adapter.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/**
 * Implements PlaceOrderClickProvider by handing out its click handler, and takes spec and price
 * results from the two dialogs as their listener.
 */
class RetailDinePlaceOrderSearchListChildFragment : b<ViewDataBinding>(),
    NewRetailPlaceOrderClickHandler.PlaceOrderClickProvider,
    RetailPlaceOrderSpecificationDialogFragment.OnSelectSpecListener,
    RetailPlaceOrderPriceInputDialogFragment.OnSelectPriceListener {

    companion object {

        /**
         * The id keys all three view model factories and the click handler. flowSource goes to
         * model.setPage and falls back to 0 if missing.
         */
        fun newInstance(id: String, flowSource: Int): RetailDinePlaceOrderSearchListChildFragment {
            val fragment = RetailDinePlaceOrderSearchListChildFragment()
            val args = Bundle()
            args.putString("id", id)
            args.putInt("flowSource", flowSource)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Shared across the activity. The factory runs only when no instance exists yet, so this
     * fragment's id is used only if it creates the model first. A missing id becomes an empty
     * string.
     */
    private val activityModel: RetailDinePlaceOrderModel by activityViewModels {
        RetailDinePlaceOrderModel.Factory(requireArguments().getString("id") ?: "")
    }

    /**
     * Scoped to the parent fragment through requireParentFragment, so this fragment must be hosted
     * as a child fragment or the lookup throws. Sibling children of the same parent see the same
     * keyword.
     */
    private val parentModel: RetailPlaceOrderParentModel by viewModels(
        ownerProducer = { requireParentFragment() }
    ) {
        RetailPlaceOrderParentModel.RetailPlaceOrderParentModelFactory(
            requireArguments().getString("id") ?: ""
        )
    }

    /**
     * The factory reads activityModel.goodItems, so creating this model also creates the activity
     * model.
     */
    private val model: RetailPlaceOrderSearchListChildModel by viewModels {
        RetailPlaceOrderSearchListChildModel.ChildModelFactory(
            requireArguments().getString("id") ?: "", activityModel.goodItems
        )
    }

    /**
     * The JvmName keeps this property's generated getter from clashing with the getClickHandler
     * override below.
     */
    @get:JvmName("clickHandlerLazy")
    private val clickHandler by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use with no locking, so it must first be touched on the main thread while
        // the view exists, because requireView throws otherwise. It gets the same goodsList
        // instance the adapters use, so positions from row clicks index the same items.
        NewRetailPlaceOrderClickHandler(
            requireArguments().getString("id") ?: "",
            activityModel.placeOrderType,
            requireView().findViewById<RecyclerView>(R.id.recyclerView),
            model.goodsList
        )
    }

    override fun getClickHandler(): NewRetailPlaceOrderClickHandler {
        return clickHandler
    }

    override fun a(savedInstanceState: Bundle?) {
        model
            .pageState
            .a(requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))

        model.pageState.addOnPropertyChangedCallback(object : l.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: l?, propertyId: Int) {
                // 空数据状态暂不处理
                when (model.pageState.b()) {
                    PageState.EMPTY_DATA -> {

                    }
                    else -> {

                    }
                }
            }
        })

        // The flowSource argument is passed as the page value.
        model.setPage(requireArguments().getInt("flowSource", 0))
        // Seeds the keyword from whatever the parent already holds, so the first query matches
        // text typed before this fragment appeared. A null keyword becomes an empty string.
        model.setKeyword(parentModel.keywordLiveData.value ?: "")

        // placeOrderType must already hold a value here, because the !! throws on null.
        model.queryGoodsByKeyword(activityModel.placeOrderType.value!!)
        // The value of keywordChangedLiveData is ignored and works only as a trigger. The keyword
        // is read again from keywordLiveData before each new query. Observing with
        // viewLifecycleOwner ties this to the view's lifetime.
        parentModel.keywordChangedLiveData.observe(viewLifecycleOwner, v {
            model.setKeyword(parentModel.keywordLiveData.value ?: "")
            model.queryGoodsByKeyword(activityModel.placeOrderType.value!!)
        })

        // The listener is registered with this fragment and the activity's cartKey.
        RetailShoppingCartRepository
            .instance
            .registerCartListener(this, activityModel.cartKey, object : CartEventListener {
                // After a clear, each GoodItem's count is set to 0. Visible rows lose their
                // subtract and count views, and rows with minSell above 1 get the minimum label
                // back. For example, minSell 3 shows "+3份起" with 9dp side padding at 12sp.
                override fun onCartCleared() {
                    model.goodsList.forEach { good ->
                        if (good is GoodItem) {
                            good.goodCount.set(0f)
                        }

                        val manager = requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
                        val firstPosition = manager.findFirstVisibleItemPosition()
                        val lastPosition = manager.findLastVisibleItemPosition()
                        if (firstPosition <= lastPosition) {
                            for (index in firstPosition..lastPosition) {
                                val item = model.goodsList[index]
                                if (item is GoodItem) {
                                    val select = item
                                    // A position may have no laid-out holder; such rows are
                                    // skipped and keep only the goodCount value.
                                    val holder = requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(index)
                                    if (holder != null) {
                                        val itemView = holder.itemView
                                        val tvSubtract = itemView.findViewById<View>(R.id.tv_subtract)
                                        val tvGoodCount = itemView.findViewById<View>(R.id.tv_good_count)

                                        tvSubtract.visibility = View.GONE
                                        tvGoodCount.visibility = View.GONE

                                        if (select.minSell > 1) {
                                            (itemView.findViewById<View>(R.id.tv_add) as? TextView)?.let {
                                                it.text = "+${select.minSell}份起"
                                                val px = io.github.evnevan.base.util.FastDisplayHelper.dp2px(9)
                                                it.setPadding(px, 0, px, 0)
                                                it.textSize = 12f
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onCartEvent(event: CartEventBean) {
                    // Only actions 1 and 2 are handled; any other action is ignored.
                    when (event.action) {
                        // 改变选中商品的数量
                        1 -> {
                            // Items are matched on both id and activityId, so the same good under
                            // two activities counts as two separate rows.
                            val oldIndex = model.goodsList.indexOfFirst { it is GoodItem && it.id == event.goodId && it.activityId == event.activityId }
                            if (oldIndex >= 0) {
                                val good = model.goodsList[oldIndex] as GoodItem
                                // The old count is captured before it is overwritten, so the step
                                // up from zero can be detected and the hidden count views shown.
                                val oCount = good.goodCount.get()
                                // The new count comes from the click handler, not from the event.
                                val newCount = clickHandler.getGoodCount(good.id, good.activityId)
                                good.goodCount.set(newCount)

                                // Only visible rows are patched here. Off-screen rows are left
                                // alone, and only their goodCount carries the new value.
                                val manager = requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
                                val firstPosition = manager.findFirstVisibleItemPosition()
                                val lastPosition = manager.findLastVisibleItemPosition()
                                if (firstPosition <= lastPosition) {
                                    for (index in firstPosition..lastPosition) {
                                        val item = model.goodsList[index]
                                        if (item is GoodItem && item.id == event.goodId && item.activityId == event.activityId) {
                                            val holder = requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(index)
                                            if (holder != null) {
                                                val itemView = holder.itemView
                                                val tvGoodCount = itemView.findViewById<TextView>(R.id.tv_good_count)
                                                // Example: oCount 0 and newCount 1 make the subtract
                                                // and count views visible again before the text is
                                                // set.
                                                if (oCount <= 0) {
                                                    val tvSubtract = itemView.findViewById<View>(R.id.tv_subtract)
                                                    RetailGoodCountHelper.showCountViews(tvGoodCount, tvSubtract)
                                                }

                                                // newCount is a Float, so a count of 2 shows as
                                                // "2.0".
                                                tvGoodCount.text = newCount.toString()

                                                // 更新起订
                                                if (good.minSell < 2 || newCount > 0) {
                                                    (itemView.findViewById<View>(R.id.tv_add) as? TextView)?.let {
                                                        it.text = "+"
                                                        it.setPadding(0, 0, 0, 0)
                                                        it.textSize = 15f
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // 数量为 0 时收起数量并恢复起订显示
                        2 -> {
                            // The same id-and-activityId lookup as action 1. Here the previous
                            // count is not needed, because this branch only collapses views.
                            val oldIndex = model.goodsList.indexOfFirst { it is GoodItem && it.id == event.goodId && it.activityId == event.activityId }
                            if (oldIndex >= 0) {
                                val good = model.goodsList[oldIndex] as GoodItem
                                val newCount = clickHandler.getGoodCount(good.id, good.activityId)
                                good.goodCount.set(newCount)

                                val manager = requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
                                val firstPosition = manager.findFirstVisibleItemPosition()
                                val lastPosition = manager.findLastVisibleItemPosition()
                                if (firstPosition <= lastPosition) {
                                    for (index in firstPosition..lastPosition) {
                                        val item = model.goodsList[index]
                                        if (item is GoodItem && item.id == event.goodId && item.activityId == event.activityId) {
                                            val holder = requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(index)
                                            if (holder != null) {
                                                val itemView = holder.itemView
                                                val tvGoodCount = itemView.findViewById<TextView>(R.id.tv_good_count)
                                                tvGoodCount.text = newCount.toString()

                                                // Count views are hidden only when the count is
                                                // exactly 0f. Any positive count leaves them shown
                                                // with the new text.
                                                if (newCount == 0f) {
                                                    val tvSubtract = itemView.findViewById<View>(R.id.tv_subtract)
                                                    RetailGoodCountHelper.hideCountViews(tvGoodCount, tvSubtract)
                                                }

                                                // For example, minSell 2 with newCount 0 puts back
                                                // "+2份起" at 12sp with 9dp padding, the same label a
                                                // cart clear shows.
                                                if (good.minSell > 1 && newCount == 0f) {
                                                    (itemView.findViewById<View>(R.id.tv_add) as? TextView)?.let {
                                                        it.text = "+${good.minSell}份起"
                                                        val px = io.github.evnevan.base.util.FastDisplayHelper.dp2px(9)
                                                        it.setPadding(px, 0, px, 0)
                                                        it.textSize = 12f
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })

        // Both adapters wrap the same goodsList the model fills and the click handler reads, so
        // all positions refer to one list.
        val adapter = c(model.goodsList)
        val dishesAdapter = RetailPlaceOrderDishesSecondaryContentAdapter(
            model.goodsList,
            activityModel.dishesTextLiveData,
            activityModel.dishesStateLiveData,
            activityModel.packingChargeFlag,
            activityModel.packingRequired)
        adapter.i()[GoodItem::class.java] = dishesAdapter
        // Each callback forwards the row position to the click handler. The add and item callbacks
        // also pass childFragmentManager, and the add callback passes the clicked view.
        dishesAdapter.a(R.id.tv_subtract) { position, _, _ -> clickHandler.onSubtractClick(position) }
        dishesAdapter.a(R.id.tv_add) { position, view, _ -> clickHandler.onAddClick(childFragmentManager, position, view) }
        dishesAdapter.a(-1) { position, _, _ -> clickHandler.onItemClick(childFragmentManager, position) }

        // The cart listener casts this layout manager to LinearLayoutManager, so switching to
        // another layout manager type would make those casts throw.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    /**
     * The dialog's spec choice is passed to the click handler unchanged.
     */
    override fun onSpecSelected(supportFragmentManager: FragmentManager, anchorView: View?, dialogMode: Int, specId: String, selectedAttrList: List<GoodAttr>?, supplierId: Int) {
        clickHandler.onSpecSelected(supportFragmentManager, anchorView, dialogMode, specId, selectedAttrList, supplierId)
    }

    override fun m(): Int {
        return R.layout.retail_place_order_search_list_child_fragment
    }

    /**
     * The price entered in the dialog is passed to the click handler's onPriceInput along with the
     * sku, spu and attributes.
     */
    override fun onPriceSelected(skuId: Int, spuId: String?, data: List<GoodAttr>?, price: Float) {
        clickHandler.onPriceInput(skuId, spuId, data, price)
    }
}
