/*
 * Shows the goods that match a search keyword while placing a retail order and keeps each row's
 * count in step with the shop's shopping cart. The keyword and refresh signal come from a view
 * model scoped to the parent fragment. The shop id and order type come from an activity-scoped
 * model, and the goods list, page state and query live in this fragment's own model. Clicks and
 * dialog results all go to one click handler, which is built lazily from the view. Cart events
 * first write the new count into the matching GoodItem and then patch the visible rows directly.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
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
import com.cyvilor.youpinapp.module.retail.dialog.RetailSpecificationDialogFragment
import com.cyvilor.youpinapp.module.retail.helper.RetailGoodCountHelper
import com.cyvilor.youpinapp.module.retail.helper.RetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderParentModel
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderSearchListChildModel
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.pager.adapter.c
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class RetailPlaceOrderSearchListChildFragment : b<ViewDataBinding>(), RetailPlaceOrderClickHandler.HandlerProvider, RetailSpecificationDialogFragment.OnSelectSpecListener, RetailPlaceOrderPriceInputDialogFragment.OnSelectPriceListener {

    /**
     * Returns the same lazily built handler that the adapter clicks and the dialog callbacks below
     * use, so all of them act on one instance.
     */
    override fun getClickHandler(): RetailPlaceOrderClickHandler = clickHandler

    /**
     * The JvmName rename keeps this property's generated getter from clashing on the JVM with the
     * getClickHandler() override above.
     */
    @get:JvmName("clickHandlerLazy")
    val clickHandler: RetailPlaceOrderClickHandler by lazy(LazyThreadSafetyMode.NONE, {
        RetailPlaceOrderClickHandler(
            requireArguments().getString("id").orEmpty(),
            activityModel.placeOrderType,
            requireView().findViewById(R.id.recyclerView),
            childModel.goodsList
        )
    })

    /**
     * Scoped to the host activity and keyed by the "id" argument, so the shop id and order type
     * are shared with the activity's other screens.
     */
    private val activityModel: RetailPlaceOrderModel by activityViewModels {
        RetailPlaceOrderModel.ShopFactory(requireArguments().getString("id").orEmpty())
    }
    /**
     * Scoped to the parent fragment, so the keyword and refresh signal are the ones the parent
     * owns. requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val parentModel: RetailPlaceOrderParentModel by viewModels({ requireParentFragment() }) {
        RetailPlaceOrderParentModel.RetailPlaceOrderParentModelFactory(requireArguments().getString("id").orEmpty())
    }
    /**
     * This fragment's own model receives the activity model's goods list adapter through its
     * factory.
     */
    private val childModel: RetailPlaceOrderSearchListChildModel by viewModels {
        RetailPlaceOrderSearchListChildModel.ChildModelFactory(requireArguments().getString("id").orEmpty(), activityModel.goodsListAdapter)
    }

    /**
     * Binds the page state, runs the first query, subscribes to refreshes and cart events, and
     * then attaches the adapter.
     */
    override fun a(savedInstanceState: Bundle?) {
        childModel.pageState.a(requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        childModel.pageState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // page state changes need no extra handling here
            }
        })

        // getInt returns 0 when "flowSource" was never put into the arguments.
        childModel.setPage(requireArguments().getInt("flowSource"))
        childModel.setKeyword(parentModel.keywordLive.value.orEmpty())
        // The first query uses whatever keyword the parent already holds. The !! throws if the
        // order type has no value yet.
        childModel.queryGoodsByKeyword(activityModel.placeOrderType.value!!)

        // Each refresh re-reads the keyword and queries again. Observing with viewLifecycleOwner
        // stops the updates once the view is destroyed.
        parentModel.refreshLive.observe(viewLifecycleOwner, Observer<Any?> {
            childModel.setKeyword(parentModel.keywordLive.value.orEmpty())
            childModel.queryGoodsByKeyword(activityModel.placeOrderType.value!!)
        })

        // Registered against this fragment and the activity's shop id, so only that shop's cart
        // events arrive here.
        RetailShoppingCartRepository.getInstance().registerCartEventListener(this, activityModel.shopId, object : CartEventListener {
            override fun onCartCleared() {
                // The lambda always returns true, so all() never stops early and visits every
                // entry, resetting each GoodItem's count to 0.
                childModel.goodsList.all {
                    if (it is GoodItem) {
                        it.goodCount.set(0f)
                    }

                    // Only rows currently on screen are patched here. Rows that are off screen
                    // keep only the updated goodCount.
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                    val start = layoutManager.findFirstVisibleItemPosition()
                    val end = layoutManager.findLastVisibleItemPosition()
                    for (i in start..end) {
                        val item = childModel.goodsList[i]
                        if (item !is GoodItem) {
                            continue
                        }

                        recyclerView.findViewHolderForAdapterPosition(i)?.let {
                            it.itemView?.let { itemView ->
                                val tvSubtract = itemView.findViewById<View>(R.id.tvSubtract)
                                val tvCount = itemView.findViewById<View>(R.id.tvCount)

                                tvSubtract.visibility = View.GONE
                                tvCount.visibility = View.GONE
                            }
                        }
                    }

                    true
                }
            }

            override fun onCartEvent(event: CartEventBean) {
                val goodId = event.goodId
                val activityId = event.activityId
                // Action 1 raises the count. The new value is read back from the cart through the
                // handler rather than worked out from the event.
                if (event.action == 1) {
                    // A row matches only if both id and activityId are equal, so the same good
                    // under a different activity counts as a separate row.
                    val goodIndex = childModel.goodsList.indexOfFirst {
                        it is GoodItem && it.id == goodId && it.activityId == activityId
                    }
                    if (goodIndex >= 0) {
                        val goodItem = childModel.goodsList[goodIndex] as GoodItem
                        // The old count is captured before it is overwritten, so the code can tell
                        // whether the count views were hidden.
                        val originCount = goodItem.goodCount.get()
                        val currentCount = clickHandler.getCartCountByGood(goodItem.id, goodItem.activityId)
                        goodItem.goodCount.set(currentCount)

                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                        val start = layoutManager.findFirstVisibleItemPosition()
                        val end = layoutManager.findLastVisibleItemPosition()
                        for (i in start..end) {
                            val item = childModel.goodsList[i]
                            if (item !is GoodItem) {
                                continue
                            }

                            if (item.id != goodId || item.activityId != activityId) {
                                continue
                            }

                            recyclerView.findViewHolderForAdapterPosition(i)?.let {
                                it.itemView?.let { itemView ->
                                    val tvCount = itemView.findViewById<TextView>(R.id.tvCount)
                                    // Count views are shown only when the row goes from zero or
                                    // less to a positive count. For example, 0 becomes 1 and the
                                    // views appear with the text "1.0", because a Float is
                                    // rendered with its decimal.
                                    if (originCount <= 0f) {
                                        val tvSubtract = itemView.findViewById<View>(R.id.tvSubtract)
                                        RetailGoodCountHelper.viewHelper.showCountViews(tvCount, tvSubtract)
                                    }

                                    tvCount.text = "$currentCount"
                                }
                            }
                        }
                    }
                } else if (event.action == 2) {
                    val goodIndex = childModel.goodsList.indexOfFirst {
                        it is GoodItem && it.id == goodId && it.activityId == activityId
                    }
                    if (goodIndex >= 0) {
                        val goodItem = childModel.goodsList[goodIndex] as GoodItem
                        val currentCount = clickHandler.getCartCountByGood(goodItem.id, goodItem.activityId)
                        goodItem.goodCount.set(currentCount)

                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                        val start = layoutManager.findFirstVisibleItemPosition()
                        val end = layoutManager.findLastVisibleItemPosition()
                        for (i in start..end) {
                            val item = childModel.goodsList[i]
                            if (item !is GoodItem) {
                                continue
                            }

                            if (item.id != goodId || item.activityId != activityId) {
                                continue
                            }

                            recyclerView.findViewHolderForAdapterPosition(i)?.let {
                                it.itemView?.let { itemView ->
                                    val tvCount = itemView.findViewById<TextView>(R.id.tvCount)
                                    tvCount.text = "$currentCount"

                                    if (currentCount == 0f) {
                                        val tvSubtract = itemView.findViewById<View>(R.id.tvSubtract)
                                        RetailGoodCountHelper.viewHelper.hideCountViews(tvCount, tvSubtract)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        // The adapter registered under GoodItem's class renders the rows of childModel.goodsList,
        // using the activity's note, loading, VIP and checkout state.
        val mergeAdapter = c(childModel.goodsList)
        mergeAdapter.i()[GoodItem::class.java] = RetailPlaceOrderDishesSecondaryContentAdapter(
            childModel.goodsList,
            activityModel.orderNoteData,
            activityModel.loadingLive,
            activityModel.userVip,
            activityModel.canCheckout
        ).apply {
            // Each listener receives the adapter position and passes it to the click handler,
            // which looks the item up in the same goods list.
            a(R.id.llCannotSellContainer, { position: Int, _: View, _: View ->
                clickHandler.showCannotSellDialog(childFragmentManager, position)
            })

            a(R.id.tvSubtract, { position: Int, _: View, _: View ->
                clickHandler.decreaseGood(position)
            })

            // Only the add button passes its tapped view along, because addGood takes that view as
            // an argument.
            a(R.id.tvAdd, { position: Int, view: View, _: View ->
                clickHandler.addGood(childFragmentManager, position, view)
            })

            // -1 registers the click on the whole item
            a(-1, { position: Int, _: View, _: View -> clickHandler.showPlaceOrderGoodDialog(childFragmentManager, position) })
        }

        // This must stay a LinearLayoutManager, because both cart listeners cast the layout
        // manager to one to find the visible range.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mergeAdapter
    }

    /**
     * The specification dialog calls back into this fragment as its listener, and the selection is
     * handed straight to the shared click handler.
     */
    override fun onSpecSelected(supportFragmentManager: FragmentManager, v: View?, itemPosition: Int, specId: String, selectedGoodAttributes: List<GoodAttr>?, drawableId: Int) {
        clickHandler.onSpecSelected(supportFragmentManager, v, itemPosition, specId, selectedGoodAttributes, drawableId)
    }

    /**
     * Price input results go to the same handler along with the item position and the new count.
     */
    override fun onPriceSelected(itemPosition: Int, priceUnit: String?, selectedGoodAttributes: List<GoodAttr>?, newCount: Float) {
        clickHandler.onPriceSelected(itemPosition, priceUnit, selectedGoodAttributes, newCount)
    }

    /**
     * Returns the layout that supplies pageStateLayout and recyclerView, which the code above
     * looks up.
     */
    override fun m(): Int = R.layout.retail_place_order_search_list_child_fragment

    companion object {
        /**
         * Stores id and flowSource in the arguments, where all three view model factories and
         * setPage read them. Creating the fragment any other way leaves those values unset.
         */
        fun newInstance(id: String, flowSource: Int) = RetailPlaceOrderSearchListChildFragment().apply {
            arguments = Bundle().apply {
                putString("id", id)
                putInt("flowSource", flowSource)
            }
        }
    }

}
