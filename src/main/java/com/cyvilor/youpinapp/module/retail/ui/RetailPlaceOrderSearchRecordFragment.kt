/*
 * Shows saved search keywords as wrapping chips, each displaying its goodsName, with 8dp gaps to
 * the right and below. The fragment's own view model loads the keywords into keywordList, which
 * the adapter and click handler both index by position. A second view model, scoped to the parent
 * fragment, receives the tapped keyword and runs the search, so the parent side sees the choice.
 * Both models and the history query read their arguments through requireArguments, so the fragment
 * must be created with arguments set, as newInstance does.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.manager.FlowLayoutManager
import com.cyvilor.youpinapp.data.dto.RetailPlaceOrderSearchKeyword
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderParentModel
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderSearchRecordModel
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.pager.adapter.d
import kotlinx.android.synthetic.main.retail_place_order_search_record_fragment.*

class RetailPlaceOrderSearchRecordFragment : b<ViewDataBinding>() {

    // Keyed by the "id" argument; a missing id falls back to a default instead of failing.
    val model: RetailPlaceOrderSearchRecordModel by viewModels {
        RetailPlaceOrderSearchRecordModel.RecordModelFactory(requireArguments().getString("id") ?: "")
    }

    // The owner lambda ties this model to the parent fragment's store, so the factory runs only if
    // that store has no such model yet.
    val parentFragmentModel: RetailPlaceOrderParentModel by viewModels(
        {
            requireParentFragment()
        },
        {
            RetailPlaceOrderParentModel.RetailPlaceOrderParentModelFactory(
                requireArguments().getString("id") ?: "")
        }
    )

    override fun a(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = FlowLayoutManager()
        recyclerView.adapter = object : io.github.evnevan.pomelo.pager.adapter.b<RetailPlaceOrderSearchKeyword>(model.keywordList) {
            init {
                // Tapping a history record fills it into the parent's search box and runs the search
                a { position, _, _ ->
                    parentFragmentModel.keyword.value = model.keywordList[position].goodsName
                    parentFragmentModel.search()
                }
            }

            // Every view type inflates the same item layout.
            override fun b(parent: ViewGroup, viewType: Int): Int {
                return R.layout.search_record_item_view
            }

            override fun a(holder: d, data: RetailPlaceOrderSearchKeyword, position: Int) {
                holder.a(R.id.tvRecordText, data.goodsName)
            }
        }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 8dp converted to pixels, applied to the right and bottom of each item
                val offset = (8 * resources.displayMetrics.density + 0.5f).toInt()
                outRect.set(0, 0, offset, offset)
            }
        })

        // Placed after the adapter is attached; the type defaults to 4 when the argument is
        // absent.
        model.querySearchHistory(requireArguments().getInt("placeOrderType", 4))
    }

    override fun m(): Int {
        return R.layout.retail_place_order_search_record_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Supplies both arguments that the view models and history query read.
         */
        fun newInstance(id: String, placeOrderType: Int): RetailPlaceOrderSearchRecordFragment {
            val args = Bundle()
            args.putString("id", id)
            args.putInt("placeOrderType", placeOrderType)

            return RetailPlaceOrderSearchRecordFragment().apply {
                arguments = args
            }
        }
    }
}
