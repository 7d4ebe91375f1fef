/*
 * Shows the goods that match the parent search fragment's keyword and keeps each row's add and
 * subtract controls in step with the shopping cart. Three view models are built from the "id"
 * argument: one scoped to the activity, one to the parent fragment and one to this fragment, which
 * also receives the activity's secondaryList. The list first loads once with the current keyword,
 * then reloads on every search action the parent emits. Row clicks and specification choices go to
 * one lazily built click handler. Cart events from the repository redraw only the rows on screen.
 */
package com.cyvilor.youpinapp.ui.placeorder.search

import android.os.Bundle
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.PlaceOrderDishesSecondaryContentAdapter
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.local.OnShoppingCartChangeEvent
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodNote
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderClickHandler
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderSpecificationDialogFragment
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.adapter.MultiTypeListAdapter
import io.github.evnevan.pomelo.state.PageState
import kotlinx.android.synthetic.main.place_order_search_list_child_fragment.*

class PlaceOrderSearchListChildFragment : AbstractFragment<ViewDataBinding>(),
    PlaceOrderClickHandler.PlaceOrderClickProvider,
    PlaceOrderSpecificationDialogFragment.OnSelectSpecListener {

    // Scoped to the activity, so every fragment in it shares this instance; the factory and its id
    // matter only to whichever caller creates it first.
    private val activityModel by activityViewModels<PlaceOrderModel> {
        PlaceOrderModel.PlaceOrderModelFactory(
            requireArguments().getString("id") ?: ""
        )
    }

    // Scoped to the parent fragment, so keyword and onSearchAction are the ones the parent writes;
    // requireParentFragment throws if this fragment is not nested.
    private val parentModel by viewModels<PlaceOrderSearchModel>({ requireParentFragment() }) {
        PlaceOrderSearchModel.PlaceOrderSearchModelFactory(
            requireArguments().getString("id") ?: ""
        )
    }

    // Reading activityModel.secondaryList here creates the activity model first if nothing else
    // has.
    private val model by viewModels<PlaceOrderSearchListChildModel> {
        PlaceOrderSearchListChildModel.PlaceOrderSearchListChildModelFactory(
            requireArguments().getString("id") ?: "",
            activityModel.secondaryList
        )
    }

    // Captures recyclerView from the inflated layout, so it must not be first read before the view
    // exists; the click listeners and the provider are its first readers.
    private val handler by lazy(LazyThreadSafetyMode.NONE) {
        PlaceOrderClickHandler(
            requireArguments().getString("id") ?: "",
            recyclerView,
            model.searchResults
        )
    }

    override fun resId(): Int = R.layout.place_order_search_list_child_fragment

    override fun initVariables(savedInstanceState: Bundle?) {
        model.pageState.setupWithPageStateLayout(pageStateLayout)
        model.pageState.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                when (model.pageState.get()) {
                    PageState.EMPTY_DATA -> {
                    }
                    else -> {
                    }
                }
            }
        })

        // A null keyword becomes an empty string, so an initial query always runs.
        model.keyword = parentModel.keyword.value ?: ""
        model.queryGoodsByKeyword()
   
        // Bound to viewLifecycleOwner, so it stops when the view is destroyed; each event re-reads
        // keyword instead of using the event's value.
        parentModel.onSearchAction.observe(viewLifecycleOwner, Observer {
            model.keyword = parentModel.keyword.value ?: ""
            model.queryGoodsByKeyword()
        })

        ShoppingCartRepository.getInstance().addOnShoppingCartChangeListener(this, activityModel.id, object : OnShoppingCartChangeEvent {
            override fun onShoppingCartChanged(goodId: String) {
                run out@{

                    recyclerView.apply {
                        // 如果不存在，则直接返回

                        val layoutManager = this.layoutManager as LinearLayoutManager
                        // With no visible rows both positions are -1: maxOf lifts the start to 0,
                        // and the range 0..-1 is empty, so nothing runs.
                        val firstPosition = layoutManager.findFirstVisibleItemPosition()
                        val endPosition = layoutManager.findLastVisibleItemPosition()

                        for (index in maxOf(firstPosition, 0)..endPosition) {
                            // Indexes searchResults with adapter positions, which relies on the
                            // adapter showing that list in the same order.
                            val data = model.searchResults[index]
                            if (data !is GoodsItem) {
                                continue
                            }
                            // A visible position without a bound holder leaves the whole run
                            // block, so rows after it are not redrawn in this call.
                            val viewHolder = findViewHolderForAdapterPosition(index)
                                ?: return@out

                            val rootView = viewHolder.itemView
                                ?: return

                            val tvSubtract =
                                rootView.findViewById<View>(R.id.tvSubtract)
                            val tvValue =
                                rootView.findViewById<View>(R.id.tvValue)
                            // A count of 2 shows both the minus button and the number; a count of
                            // 0 hides both.
                            if (data.goodCount.get() > 0) {
                                tvSubtract.visibility = View.VISIBLE
                                tvValue.visibility = View.VISIBLE
                            } else {
                                tvSubtract.visibility = View.GONE
                                tvValue.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            override fun onShoppingCartClear() {
                // Resets every GoodsItem in the results to zero, then hides the controls on the
                // rows currently visible.
                model.searchResults.forEach {
                    if (it is GoodsItem) {
                        it.goodCount.set(0)
                    }

                    recyclerView.apply {
                        val layoutManager = this.layoutManager as LinearLayoutManager
                        val firstPosition = layoutManager.findFirstVisibleItemPosition()
                        val endPosition = layoutManager.findLastVisibleItemPosition()
                        for (index in maxOf(firstPosition, 0)..endPosition) {
                            val data = model.searchResults[index]
                            if (data !is GoodsItem) {
                                continue
                            }
                            // Unlike the change handler, a missing holder here only skips that
                            // row.
                            val viewHolder = findViewHolderForAdapterPosition(index)
                                ?: continue

                            val rootView = viewHolder.itemView
                                ?: continue

                            val tvSubtract =
                                rootView.findViewById<View>(R.id.tvSubtract)
                            val tvValue =
                                rootView.findViewById<View>(R.id.tvValue)
                            tvSubtract.visibility = View.GONE
                            tvValue.visibility = View.GONE
                        }
                    }
                }
            }
        })

        // The adapter picks a sub-adapter by item class; GoodsItem is the only class registered
        // here.
        val secondaryAdapter = MultiTypeListAdapter(model.searchResults)
            .apply {
                adapterMap[GoodsItem::class.java] =
                    PlaceOrderDishesSecondaryContentAdapter(
                        model.searchResults,
                        activityModel.isMember
                    ).apply {
                        // Subtract, add and whole-row clicks all pass the adapter position to the
                        // shared handler, which was given model.searchResults.
                        setOnItemClickListener(R.id.tvSubtract) { position, view, itemView ->
                            handler.onClickSecondaryContentAdapterSubtract(position, view, itemView)
                        }
                        // childFragmentManager is passed so any dialog the handler opens belongs
                        // to this fragment.
                        setOnItemClickListener(R.id.tvAdd) { position, view, itemView ->
                            handler.onClickSecondaryContentAdapterAdd(
                                childFragmentManager,
                                position,
                                view,
                                itemView
                            )
                        }
                        // Id -1 is the registration used for clicks on the row itself rather than
                        // on a child view.
                        setOnItemClickListener(-1) { position, view, itemView ->
                            handler.onClickSecondaryContentAdapterItem(
                                childFragmentManager,
                                position,
                                view,
                                itemView
                            )
                        }
                    }
            }
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = secondaryAdapter
        }
    }

    // Hands out the same lazy handler instance that the row clicks use.
    override fun onCreatePlaceOrderClickProvider(): PlaceOrderClickHandler = handler

    // Passes the chosen spec for the row at position to the handler, which holds the list the row
    // came from.
    override fun onSelectSpecification(position: Int, specId: String, remarks: List<PlaceOrderGoodNote>?) {
        handler.onSelectSpecification(position, specId, remarks)
    }

    companion object {
        /**
         * Stores id under "id", the key that every factory and the handler read through
         * requireArguments.
         */
        fun newInstance(id: String): PlaceOrderSearchListChildFragment {
            return PlaceOrderSearchListChildFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                }
            }
        }
    }
}
