/*
 * Shows saved search keywords in a RecyclerView laid out by FlowLayoutManager and turns a tap on
 * one into a search request. The adapter and the click handler both read recordModel.historyList.
 * A tap writes the result page mode and then the tapped keyword into the activity-scoped
 * SearchContainerModel. The initial load and the clear button both go through recordModel.
 */
package com.cyvilor.youpinapp.ui.search

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.manager.FlowLayoutManager
import com.cyvilor.youpinapp.databinding.SearchRecordFragmentBinding
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * 搜索历史Fragment
 */
class SearchRecordFragment : AbstractFragment<SearchRecordFragmentBinding>() {

    val recordModel by viewModels<SearchRecordModel>()
    /**
     * Scoped to the activity, so the host activity and its other fragments share this same
     * instance.
     */
    val searchContainerModel by activityViewModels<SearchContainerModel>()

    override fun resId(): Int = R.layout.search_record_fragment

    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.recyclerView.layoutManager = FlowLayoutManager()
        dataBinding.recyclerView.adapter =
            object : AbstractSubListAdapter<String>(recordModel.historyList) {
                override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int =
                    R.layout.search_record_item_view

                override fun render(holder: RecyclerViewHolder, item: String, position: Int) {
                    holder.setText(R.id.tvRecordText, item)
                }
            }.apply {
                // Read once, when the adapter is built, not on each click. The host must be
                // SearchContainerActivity, or the cast throws ClassCastException.
                val resultPageMode = (requireActivity() as SearchContainerActivity).resultPageMode()
                setOnItemClickListener { pos: Int, _: View, _: View ->
                    searchContainerModel.setPageMode(resultPageMode)
                    // The keyword is looked up by position at click time, so it follows whatever
                    // the list holds then.
                    searchContainerModel.setKeyword(recordModel.historyList[pos])
                }
            }
        dataBinding.recyclerView.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 8dp converted to px
                    val offsetValue = (8 * resources.displayMetrics.density + 0.5f).toInt()
                    // Gaps go only on the right and bottom edges. For example, density 2.0 gives
                    // 16.5, which truncates to 16 px.
                    outRect.set(0, 0, offsetValue, offsetValue)
                }
            }
        )

        recordModel.querySearchHistory()

        dataBinding.btnClearHistory.setOnClickListener {
            recordModel.clearSearchHistory()
        }
    }
}
