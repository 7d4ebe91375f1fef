/*
 * Shows the saved search keywords as wrapping chips and turns a tap on one into a new search. The
 * fragment's own model holds the history list that the adapter reads. The parent fragment's model
 * receives the chosen keyword and runs the search. Both models are built from the "id" argument
 * that newInstance stores.
 */
package com.cyvilor.youpinapp.ui.placeorder.search

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.manager.FlowLayoutManager
import com.cyvilor.youpinapp.data.dto.PlaceOrderSearchKeyword
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import kotlinx.android.synthetic.main.place_order_search_record_fragment.*

class PlaceOrderSearchRecordFragment : AbstractFragment<ViewDataBinding>() {

  val model: PlaceOrderSearchRecordModel by viewModels({this}, {
    PlaceOrderSearchRecordModel.PlaceOrderSearchRecordModelFactory(requireArguments().getString("id") ?: "")
  })

  // Scoped to the parent fragment, so this is the parent's model instance, not a new one;
  // requireParentFragment throws if this fragment is not nested.
  val parentFragmentModel by viewModels<PlaceOrderSearchModel>({this.requireParentFragment()}, {
    PlaceOrderSearchModel.PlaceOrderSearchModelFactory(requireArguments().getString("id") ?: "")
  })

  companion object {
    // Create the fragment through this method so that requireArguments in both factories finds a
    // bundle; a missing "id" becomes an empty string.
    fun newInstance(id : String) : PlaceOrderSearchRecordFragment {
      val fragment = PlaceOrderSearchRecordFragment()
      val arguments = Bundle()
      arguments.putString("id", id)
      fragment.arguments = arguments
      return fragment
    }
  }

  override fun initVariables(savedInstanceState: Bundle?) {
    recyclerView.layoutManager = FlowLayoutManager()
    // The adapter reads model.historyList directly, so item positions index that list.
    recyclerView.adapter = object : AbstractSubListAdapter<PlaceOrderSearchKeyword>(model.historyList) {
      init {
        setOnItemClickListener { position, view, itemView ->
          parentFragmentModel.keyword.value = model.historyList[position].goodsName
          parentFragmentModel.postSearchAction()
        }
      }

      override fun render(holder: RecyclerViewHolder, item: PlaceOrderSearchKeyword, position: Int) {
        holder.setText(R.id.tvRecordText, item.goodsName)
      }

      override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.search_record_item_view
    }
    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converts 8dp to pixels and rounds; at density 2.75, 22 + 0.5 gives 22px.
        val itemInterval = (resources.displayMetrics.density * 8 + 0.5f).toInt()
        // Only the right and bottom edges are padded, which spaces neighbouring chips and rows
        // apart.
        val left = 0
        val right = itemInterval
        val top = 0
        val bottom = itemInterval

        outRect.set(left, top, right, bottom)
      }
    })

    // Runs after the adapter is attached, so the loaded history renders in it.
    model.querySearchHistory()
  }

  override fun resId(): Int = R.layout.place_order_search_record_fragment

}
