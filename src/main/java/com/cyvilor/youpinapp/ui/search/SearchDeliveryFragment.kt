/*
 * Shows delivery search results as a paged list that reloads when the shared search action fires
 * or when the sort condition changes. The keyword comes from an activity-scoped container model.
 * Sort state, page state and the list live in a fragment-scoped model, which also acts as the
 * binder's load listener. Clicking a sort label calls setSort, and the sort observer restyles the
 * labels, resets the load controller and loads again.
 */
package com.cyvilor.youpinapp.ui.search

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.SearchDeliveryAdapter
import com.cyvilor.youpinapp.data.dto.DeliveryListItem
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.search.SearchDeliveryModel.Sort
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.pager.load.ListBinder

class SearchDeliveryFragment : AbstractFragment<ViewDataBinding>() {

    override fun resId(): Int {
        return R.layout.search_delivery_fragment
    }

    private val searchDeliveryModel: SearchDeliveryModel by viewModels()
    /**
     * Activity-scoped, so this fragment reads the keyword and search events that the hosting
     * activity shares.
     */
    private val searchContainerModel: SearchContainerModel by activityViewModels()

    /**
     * Both observers below use this, so it must be assigned before either of them runs.
     */
    lateinit var binder: BaseBinder

    override fun initVariables(savedInstanceState: Bundle?) {
        searchDeliveryModel.pageState.setupWithPageStateLayout(requireView().findViewById(R.id.pageStateLayout))
        // Seeds the keyword before the first load, falling back to an empty string when none has
        // been entered.
        searchDeliveryModel.keyword = searchContainerModel.keyword.value ?: ""
        searchContainerModel.onSearchAction.observe(this, Observer {
            searchDeliveryModel.keyword = searchContainerModel.keyword.value ?: ""

            // Resets the load controller before loading, so the new keyword's results are
            // requested from a fresh state.
            binder.loadController.reset()
            binder.load()
        })

        // Each sort is paired with its label view, and the values also serve as the set of
        // clickable labels.
        val condition2IdMap = mapOf(
            Sort.SORT_RECOMMEND to R.id.tvRecommend,
            Sort.SORT_SALES to R.id.tvHighestSales,
            Sort.SORT_DISTANCE to R.id.tvNearestMe,
            Sort.SORT_START_DELIVERY_PRICE to R.id.tvLowestDeliveryPrice
        )
        val conditionClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.tvRecommend -> {
                    searchDeliveryModel.setSort(Sort.SORT_RECOMMEND)
                }
                R.id.tvHighestSales -> {
                    searchDeliveryModel.setSort(Sort.SORT_SALES)
                }
                R.id.tvNearestMe -> {
                    searchDeliveryModel.setSort(Sort.SORT_DISTANCE)
                }
                R.id.tvLowestDeliveryPrice -> {
                    searchDeliveryModel.setSort(Sort.SORT_START_DELIVERY_PRICE)
                }
            }
        }
        condition2IdMap.values.forEach {
            findViewById<View>(it)
                .setOnClickListener(conditionClickListener)
        }
        searchDeliveryModel.takeWayCondition.observe(this, Observer {
            // getValue throws for a sort that has no entry here, so any new Sort needs a label in
            // this map.
            val selectConditionId = condition2IdMap.getValue(it)
            condition2IdMap.values.forEach {
                // Exactly one label, the one for the current sort, ends up selected and bold.
                findViewById<View>(it).isSelected = (selectConditionId == it)

                if (it == selectConditionId) {
                    findViewById<TextView>(it).typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    findViewById<TextView>(it).typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            binder.loadController.reset()
            binder.load()
        })

        // The same pool is handed to both the adapter and the binder, so they share recycled item
        // views.
        val pool = RecyclerView.RecycledViewPool()
        val takeWayAdapter = SearchDeliveryAdapter(searchDeliveryModel.takeWayList, pool)
        takeWayAdapter.setOnItemClickListener { position, view, itemView ->
            PlaceOrderActivity.push(3, searchDeliveryModel.takeWayList[position].id)
        }
        binder = ListBinder(
            requireView().findViewById(R.id.recyclerView)
        )
            .addSubAdapter(takeWayAdapter)
            .setLoadListener(searchDeliveryModel)
            .setViewPool(pool)
            .bind()

        // Runs last, after binder is built, because the sort observer reloads through binder.
        searchDeliveryModel.setSort(Sort.SORT_RECOMMEND)
    }

}
