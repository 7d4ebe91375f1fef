/*
 * Shows a paged list of dine-now items in one of two modes, chosen by the "mode" argument. In
 * search mode the fragment has its own model, hides the condition bar, and reloads whenever the
 * activity-wide search container fires a search action. In list mode the model is shared with the
 * activity: a location update first fetches the search condition if none is loaded, and later
 * changes to sort, category or distance reset and reload the list. The two condition buttons open
 * one dropdown at a time, and a choice is written back to the model, whose observers trigger the
 * reload.
 */
package com.cyvilor.youpinapp.ui.search

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.SearchDineNowAdapter
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.popwindowplus.FastPopWindowPlus

class SearchDineNowFragment : AbstractFragment<ViewDataBinding>(), View.OnClickListener {

    companion object {
        /**
         * Stored under the "mode" key. A bundle without that key reads as 0 through Bundle.getInt,
         * so it behaves as search mode.
         */
        private const val MODE_SEARCH = 0
        private const val MODE_LIST = 1

        fun newSearchInstance(): SearchDineNowFragment {
            return SearchDineNowFragment().apply {
                val bundle = Bundle()
                bundle.putInt("mode", MODE_SEARCH)
                arguments = bundle
            }
        }

        fun newListInstance(): SearchDineNowFragment {
            return SearchDineNowFragment().apply {
                val bundle = Bundle()
                bundle.putInt("mode", MODE_LIST)
                arguments = bundle
            }
        }
    }

    /**
     * Activity-scoped, so it is shared with whatever else in the activity edits the keyword and
     * fires search actions.
     */
    private val searchContainerModel: SearchContainerModel by activityViewModels()

    /**
     * Scope depends on mode. It is per fragment in search mode and per activity in list mode, so
     * list-mode conditions are shared across the activity.
     */
    private lateinit var searchDineNowModel: SearchDineNowModel
    /**
     * Assigned in initVariables. The observers and onClick all rely on it having been built there
     * first.
     */
    private lateinit var binder: BaseBinder

    /**
     * Calls requireView throughout, so it depends on the fragment's view already existing when it
     * is called.
     */
    override fun initVariables(savedInstanceState: Bundle?) {
        when (requireArguments().getInt("mode")) {
            MODE_SEARCH -> {
                searchDineNowModel = ViewModelProviders.of(this).get(
                    SearchDineNowModel::class.java
                )
            }
            MODE_LIST -> {
                searchDineNowModel =
                    ViewModelProviders.of(requireActivity()).get(SearchDineNowModel::class.java)
            }
        }

        val recycledViewPool = RecyclerView.RecycledViewPool()
        // The adapter reads dineNowList straight from the model. The same view pool is passed to
        // both the adapter and the binder.
        SearchDineNowAdapter(searchDineNowModel.dineNowList, recycledViewPool)
            .also { searchDineNowAdapter ->
                searchDineNowAdapter.setOnItemClickListener { position, view, _ ->
                    PlaceOrderActivity.push(
                        1,
                        searchDineNowModel.dineNowList[position].id
                    )
                }

                searchDineNowModel.pageState.apply {
                    setupWithPageStateLayout(requireView().findViewById(R.id.pageStateLayout))
                }

                // With no item animator, list changes after a reload show without item animations.
                requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null

                // The model is the load listener, so each binder.load() call asks the model for
                // the next data.
                binder = ListBinder(
                    requireView().findViewById(R.id.recyclerView),
                    SwipeRefreshAble(requireView().findViewById(R.id.refreshLayout))
                ).addSubAdapter(searchDineNowAdapter)
                    .setLoadListener(searchDineNowModel)
                    .setViewPool(recycledViewPool)
                    .bind()

                when (requireArguments().getInt("mode")) {
                    MODE_SEARCH -> {
                        requireView().findViewById<LinearLayout>(R.id.llSearchConditionLayout)
                            .visibility = View.GONE

                        // Seeds the keyword before the first load. A null keyword becomes an empty
                        // string.
                        searchDineNowModel.keyword = searchContainerModel.keyword.value ?: ""
                        // Observed with the fragment as owner, not the view lifecycle. Each action
                        // re-reads the keyword and resets paging before loading again.
                        searchContainerModel.onSearchAction.observe(this, Observer {
                            searchDineNowModel.keyword = searchContainerModel.keyword.value ?: ""
                            binder.loadController.reset()
                            binder.load()
                        })

                        // First load in search mode. It does not wait for a search action.
                        binder.load()
                    }
                    MODE_LIST -> {
                        observerConditionChangeOnUi()

                        // Until a search condition exists, a location change only requests one.
                        // Once it exists, each location change reloads the list.
                        searchDineNowModel.location.observe(this, Observer {
                            if (searchDineNowModel.searchCondition.value == null) {
                                searchDineNowModel.querySearchCondition(requireActivity())
                            } else {
                                binder.loadController.reset()
                                binder.load()
                            }
                        })

                        // When conditions arrive or change, both button labels are refreshed from
                        // the current sort and distance, then the list reloads.
                        searchDineNowModel.searchCondition.observe(this, Observer {
                            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvRecommend)
                                .text = searchDineNowModel.sort.value?.filterValue
                            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvShopDistance)
                                .text = searchDineNowModel.distance.value?.filterValue
                            binder.loadController.reset()
                            binder.load()
                        })
                    }
                }
            }


        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvShopDistance)
            .setOnClickListener(this)
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvRecommend)
            .setOnClickListener(this)
    }

    /**
     * Each observer does nothing while searchCondition is null. Sort, category or distance values
     * set before the conditions load cause no loads, and the searchCondition observer covers them
     * when it fires.
     */
    private fun observerConditionChangeOnUi() {
        searchDineNowModel.sort.observe(viewLifecycleOwner, Observer {
            if (searchDineNowModel.searchCondition.value != null) {
                requireView().findViewById<FastAlphaRoundTextView>(R.id.tvRecommend)
                    .text = searchDineNowModel.sort.value?.filterValue
                binder.loadController.reset()
                binder.load()
            }
        })

        searchDineNowModel.categoryId.observe(viewLifecycleOwner, Observer {
            if (searchDineNowModel.searchCondition.value != null) {
                binder.loadController.reset()
                binder.load()
            }
        })

        searchDineNowModel.distance.observe(viewLifecycleOwner, Observer {
            if (searchDineNowModel.searchCondition.value != null) {
                requireView().findViewById<FastAlphaRoundTextView>(R.id.tvShopDistance)
                    .text = searchDineNowModel.distance.value?.filterValue
                binder.loadController.reset()
                binder.load()
            }
        })
    }

    override fun resId(): Int {
        return R.layout.search_dine_now_fragment
    }

    /**
     * The only dropdown currently shown. It is null when none is open.
     */
    private var lastPopWindowPlus: FastPopWindowPlus? = null
    override fun onClick(v: View) {
        // Until search conditions are loaded, both buttons do nothing.
        val searchCondition = (searchDineNowModel.searchCondition.value)
            ?: return

        // A tap while a dropdown is open only closes it. For example, tapping distance opens its
        // list; then tapping recommend dismisses that list and returns; a third tap opens the
        // recommend list.
        val shownPopWindowPlus = lastPopWindowPlus
        shownPopWindowPlus?.dismiss()

        if (shownPopWindowPlus != null) {
            lastPopWindowPlus = null
            return
        }

        if (R.id.tvRecommend == v.id || R.id.tvShopDistance == v.id) {
            // Distance uses nearbyList and any other button uses recommendList. A null list gives
            // an empty dropdown.
            val dataList =
                (if (R.id.tvShopDistance == v.id) searchCondition.nearbyList else searchCondition.recommendList)
                    ?: arrayListOf()
            // The current selection's key as a string, compared below against each entry's key to
            // pick the highlighted row.
            val key = if (R.id.tvShopDistance == v.id) {
                searchDineNowModel.distance.value?.filterKey?.toString() ?: ""
            } else {
                searchDineNowModel.sort.value?.filterKey?.toString() ?: ""
            }
            val window = FastPopWindowPlus(requireContext())
            // Clearing the reference on any dismissal lets the next tap open a new dropdown
            // instead of being treated as a close.
            window.setOnDismissListener {
                lastPopWindowPlus = null
            }

            val llContent =
                LinearLayout(requireContext())
                    .apply {
                        orientation = LinearLayout.VERTICAL
                        setBackgroundColor(Color.WHITE)
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )

                        val onClickListener = View.OnClickListener {
                            // The tag set below carries the entry's index into dataList.
                            val position = it.tag as Int

                            if (R.id.tvShopDistance == v.id) {
                                // The setters change model values whose observers update the
                                // button label and reload, provided conditions are loaded.
                                searchDineNowModel.setDistance(dataList[position])
                            } else {
                                searchDineNowModel.setSort(dataList[position])
                            }

                            // Closing here also runs the dismiss listener, which clears
                            // lastPopWindowPlus.
                            lastPopWindowPlus?.dismiss()
                        }

                        dataList.forEachIndexed { index, filterKeyBean ->
                            val textView = TextView(requireContext())
                                .apply {
                                    textSize = 14.0f
                                    setPadding(
                                        FastDisplayHelper.dp2px(12),
                                        FastDisplayHelper.dp2px(13),
                                        0,
                                        FastDisplayHelper.dp2px(13)
                                    )
                                    text = filterKeyBean.filterValue
                                    // Only the entry whose key string matches the current
                                    // selection gets the main color. Every other entry gets the
                                    // grey color.
                                    setTextColor(
                                        if (filterKeyBean.filterKey.toString() == key)
                                            ContextCompat.getColor(
                                                Fast4Android.CONTEXT,
                                                R.color.color_main
                                            )
                                        else
                                            ContextCompat.getColor(
                                                Fast4Android.CONTEXT,
                                                R.color.color_666
                                            )
                                    )
                                    tag = index
                                    setOnClickListener(onClickListener)
                                }
                            addView(
                                textView, LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }
                    }


            window.contentView = llContent
            lastPopWindowPlus?.dismiss()
            // Shown anchored below the tapped button.
            window.showViewAsBelow(v)
            // Kept so the next click on either button closes this window.
            lastPopWindowPlus = window
        }
    }


}
