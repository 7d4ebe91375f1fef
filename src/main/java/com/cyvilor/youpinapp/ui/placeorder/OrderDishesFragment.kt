/*
 * Shows an ordering screen with two linked lists: categories on one side, and a goods list where
 * String entries are category headers and GoodsItem entries are goods. Both lists read from the
 * activity-scoped PlaceOrderModel. Taps on goods rows go to a PlaceOrderClickHandler, and shopping
 * cart events update the add and subtract controls of rows on screen. A floating tvHeader shows
 * the category of the top goods row, is pushed up as the next header row arrives, and picks the
 * selected category once scrolling stops.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.PlaceOrderDishesPrimaryAdapter
import com.cyvilor.youpinapp.adapter.PlaceOrderDishesSecondaryContentAdapter
import com.cyvilor.youpinapp.adapter.PlaceOrderDishesSecondaryHeaderAdapter
import com.cyvilor.youpinapp.data.dto.CateGoodsItem
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.exception.MinSellNotEnoughException
import com.cyvilor.youpinapp.data.exception.NotFoundCertainlyGoodException
import com.cyvilor.youpinapp.data.local.OnShoppingCartChangeEvent
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodNote
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderSpecificationDialogFragment
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.adapter.MultiTypeListAdapter

/**
 * Implements PlaceOrderClickProvider so callers can fetch the handler built in initVariables, and
 * OnSelectSpecListener so specification choices come back through this fragment.
 */
class OrderDishesFragment : AbstractFragment<ViewDataBinding>(), PlaceOrderClickHandler.PlaceOrderClickProvider,
    PlaceOrderSpecificationDialogFragment.OnSelectSpecListener {

  private lateinit var primaryAdapter: PlaceOrderDishesPrimaryAdapter

  /**
   * The model is scoped to the activity, so other fragments of the same activity share this
   * instance. The factory, and with it the "id" argument (empty when missing), is used only when
   * the activity has no model yet.
   */
  val model by activityViewModels<PlaceOrderModel> {
    PlaceOrderModel.PlaceOrderModelFactory(arguments?.getString("id") ?: "")
  }

  private lateinit var handler: PlaceOrderClickHandler

  override fun initVariables(savedInstanceState: Bundle?) {
    // requireView throws when no view exists, so this must run after the view is created. The
    // handler gets the secondary RecyclerView and the same list the secondary adapter shows.
    val id = arguments?.getString("id") ?: ""
    handler = PlaceOrderClickHandler(
      id,
      requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary),
      model.secondaryList
    )

    subscribeOnUi()

    initRecyclerView()
  }

  private fun subscribeOnUi() {
    // The header text follows model.showTab, but the scroll listener below also writes it
    // directly.
    model.showTab.observe(this, Observer<String> {
      requireView().findViewById<TextView>(R.id.tvHeader).text = it
    })

    ShoppingCartRepository.getInstance()
      .addOnShoppingCartChangeListener(
        this,
        model.id,
        object : OnShoppingCartChangeEvent {
          override fun onShoppingCartChanged(goodId: String) {
            val layoutManager =
              (requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).layoutManager as LinearLayoutManager)
            // When no row is visible, both positions are NO_POSITION (-1). maxOf turns the start
            // into 0, and the range 0..-1 is empty, so nothing is touched.
            val firstPos = layoutManager.findFirstVisibleItemPosition()
            val endPos = layoutManager.findLastVisibleItemPosition()

            for (i in maxOf(firstPos, 0)..endPos) {
              (model.secondaryList[i] as? GoodsItem)?.let {
                val viewHolder =
                  requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).findViewHolderForAdapterPosition(i)
                                  ?: return
                val itemView = viewHolder.itemView ?: return
                val tvSubtract = itemView.findViewById<View>(R.id.tvSubtract)!!
                val tvValue = itemView.findViewById<View>(R.id.tvValue)!!
                // A row shows its subtract button and count only while the good's count is above
                // zero. For example, 1 shows both and 0 hides both.
                if (it.goodCount.get() > 0) {
                  tvSubtract.visibility = View.VISIBLE
                  tvValue.visibility = View.VISIBLE
                } else {
                  tvSubtract.visibility = View.GONE
                  tvValue.visibility = View.GONE
                }
              }
            }
          }

          override fun onShoppingCartClear() {
            // Clearing the cart zeroes the count of every GoodsItem in the list, then hides the
            // count controls of the rows on screen.
            for (item in model.secondaryList) {
              if (item is GoodsItem) {
                item.goodCount.set(0)
              }

              val layoutManager =
                (requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).layoutManager as LinearLayoutManager)
              val firstPos = layoutManager.findFirstVisibleItemPosition()
              val endPos = layoutManager.findLastVisibleItemPosition()
              for (i in maxOf(firstPos, 0)..endPos) {
                val item = model.secondaryList[i]
                if (item is GoodsItem) {
                  val viewHolder =
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).findViewHolderForAdapterPosition(i)
                                    ?: continue
                  val itemView = viewHolder.itemView ?: continue
                  val tvSubtract = itemView.findViewById<View>(R.id.tvSubtract)!!
                  val tvValue = itemView.findViewById<View>(R.id.tvValue)!!
                  tvSubtract.visibility = View.GONE
                  tvValue.visibility = View.GONE
                }
              }
            }
          }
        })

    // Each reported problem names a row. The goods list scrolls to the entry one before
    // it.position.
    model.checkConfirmException.observe(viewLifecycleOwner, Observer {
      when (it) {
        is NotFoundCertainlyGoodException -> {
          Toaster.s("请选择必选菜")
          RecyclerViewScrollHelper.smoothScrollToPosition(
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary),
            -1,
            it.position - 1
          )
        }
        is MinSellNotEnoughException -> {
          Toaster.s("请至少购买最小起售数量")
          RecyclerViewScrollHelper.smoothScrollToPosition(
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary),
            -1,
            it.position - 1
          )
        }
      }
    })
  }

  private fun initRecyclerView() {
    val layoutManager = LinearLayoutManager(requireContext().applicationContext)
    requireView().findViewById<RecyclerView>(R.id.recyclerViewPrimary)
      .layoutManager = layoutManager
    primaryAdapter = (PlaceOrderDishesPrimaryAdapter(model.primaryList))
    // Restores the selection saved in onDestroyView, since the model outlives this view.
    primaryAdapter
      .selectedPosition = model.selectedPosition
    // A tap on a category finds the first secondary entry equal to its cateName, scrolls there and
    // selects the tab. If no entry matches, the tap does nothing.
    primaryAdapter.setOnItemClickListener { position, _, _ ->
      val primaryTab: CateGoodsItem = model.primaryList[position]

      val pos = model.secondaryList.indexOfFirst {
        primaryTab.cateName == it
      }
      if (pos != -1) {
        RecyclerViewScrollHelper.smoothScrollToPosition(
          requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary),
          -1,
          pos
        )
        primaryAdapter.setSelected(position)
      }
    }
    requireView().findViewById<RecyclerView>(R.id.recyclerViewPrimary)
      .adapter = primaryAdapter

    val secondaryLayoutManger = LinearLayoutManager(requireContext().applicationContext)
    requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary)
      .layoutManager = secondaryLayoutManger
    // Entries are routed by class: String entries go to the header adapter, and GoodsItem entries
    // go to the content adapter.
    val secondaryAdapter = MultiTypeListAdapter(model.secondaryList)

    val secondaryContentAdapter = PlaceOrderDishesSecondaryContentAdapter(model.secondaryList, model.isMember)
    val secondaryHeaderAdapter = PlaceOrderDishesSecondaryHeaderAdapter(model.secondaryList)
    secondaryAdapter.adapterMap[String::class.java] = (
      secondaryHeaderAdapter
      )

    secondaryAdapter.adapterMap[GoodsItem::class.java] = (secondaryContentAdapter)
    // Subtract, add and whole-row taps each go to their own handler method. Add and row taps also
    // get childFragmentManager.
    secondaryContentAdapter.setOnItemClickListener(
      R.id.tvSubtract,
      { position: Int, view: View, itemView: View ->
        handler.onClickSecondaryContentAdapterSubtract(position, view, itemView)
      })
    secondaryContentAdapter.setOnItemClickListener(
      R.id.tvAdd,
      { position: Int, view: View, itemView: View ->
        handler.onClickSecondaryContentAdapterAdd(childFragmentManager, position, view, itemView)
      })
    secondaryContentAdapter.setOnItemClickListener(
      -1,
      { position: Int, view: View, itemView: View ->
        handler.onClickSecondaryContentAdapterItem(childFragmentManager, position, view, itemView)
      })
    requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary)
      .addOnScrollListener(object : RecyclerView.OnScrollListener() {
        // The last scroll state reported by onScrollStateChanged.
        var scrollState: Int = 0
        // True while the header text names a different category than the selected primary tab.
        var tabChanged: Boolean = false
        // The last first visible position seen by onScrolled. It starts at 0, so position 0 never
        // triggers a header update.
        var firstVisibleItemPosition: Int = 0

        override fun onScrollStateChanged(
          recyclerView: androidx.recyclerview.widget.RecyclerView,
          newState: Int
        ) {
          scrollState = newState
          // Recomputed only when the top row is past position 0. At the very top, the previous
          // value stays.
          if (secondaryLayoutManger.findFirstVisibleItemPosition() > 0) {
            tabChanged =
              requireView().findViewById<TextView>(R.id.tvHeader).text != primaryAdapter
                      .getSelectedItem().cateName
          }
          when {
            // Once scrolling stops and the header names another category, the primary list selects
            // and scrolls to the category whose cateName equals the header text.
            scrollState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE && tabChanged -> {
              val position = model.primaryList
                              .indexOfFirst {
                                it.cateName == requireView().findViewById<TextView>(R.id.tvHeader).text
                              }

              if (position != -1) {
                primaryAdapter.setSelected(position)
                RecyclerViewScrollHelper.smoothScrollToPosition(
                  requireView().findViewById<RecyclerView>(R.id.recyclerViewPrimary),
                  1,
                  position
                )
              }
            }
          }
        }

        override fun onScrolled(
          recyclerView: androidx.recyclerview.widget.RecyclerView,
          dx: Int,
          dy: Int
        ) {
          val findFirstVisibleItemPosition =
            secondaryLayoutManger.findFirstVisibleItemPosition()
          val findFirstCompletelyVisibleItemPosition =
            secondaryLayoutManger.findFirstCompletelyVisibleItemPosition()
          // Pushes the sticky header up as the next header row arrives. With a header height of 40
          // and the incoming row's top at 25, y becomes 25 - 40 = -15.
          if (findFirstCompletelyVisibleItemPosition > 0 && findFirstCompletelyVisibleItemPosition < model.secondaryList.size) {
            val item = model.secondaryList[findFirstCompletelyVisibleItemPosition]
            if (item is String) {
              val view =
                secondaryLayoutManger.findViewByPosition(
                  findFirstCompletelyVisibleItemPosition
                )
              if (view != null && view.top < requireView().findViewById<TextView>(R.id.tvHeader).height) {
                requireView().findViewById<TextView>(R.id.tvHeader).y = (
                  view.top - requireView().findViewById<TextView>(
                    R.id.tvHeader
                  )
                  .height
                    )
                    .toFloat()
              }
            }
          }
          //第一个可见的position变化了
          if (firstVisibleItemPosition != findFirstVisibleItemPosition && findFirstVisibleItemPosition > 0) {
            firstVisibleItemPosition = findFirstVisibleItemPosition
            // When the top row changes, the header snaps back to y 0 and takes that row's
            // category. A header row gives the string itself, and any other entry is treated as a
            // GoodsItem and gives its cateName.
            requireView().findViewById<TextView>(R.id.tvHeader).y = 0f
            val item: Any = model.secondaryList[findFirstVisibleItemPosition]
            val text = if (item is String) {
              item as String
            } else {
              (item as GoodsItem).cateName
            }

            // tabChanged is set before the text is replaced, so it records whether this row began
            // a new category, for use in onScrollStateChanged.
            tabChanged = requireView().findViewById<TextView>(R.id.tvHeader).text != text
            if (requireView().findViewById<TextView>(R.id.tvHeader).text != text) {
              requireView().findViewById<TextView>(R.id.tvHeader).text = text
            }
          }
        }
      })
    requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary)
      .adapter = secondaryAdapter
  }

  override fun onDestroyView() {
    // Saves the selected tab in the model before the view goes away, so initRecyclerView can
    // restore it.
    model.selectedPosition = primaryAdapter.selectedPosition
    super.onDestroyView()
  }

  override fun resId(): Int = R.layout.place_order_dishes_fragment

  override fun onCreatePlaceOrderClickProvider(): PlaceOrderClickHandler {
    // handler is lateinit, so calling this before initVariables throws.
    return handler
  }

  override fun onSelectSpecification(
    position: Int,
    specId: String,
    remarks: List<PlaceOrderGoodNote>?
  ) {
    // The specification choice and remarks are forwarded to the handler with the row position they
    // belong to.
    handler.onSelectSpecification(position, specId, remarks)
  }

  companion object {

    /**
     * 商品详情列表
     */
    fun newInstance(id: String): OrderDishesFragment {
      val f =
        OrderDishesFragment()
      // The "id" key is read both by the model factory and by initVariables.
      val args = Bundle()
      args.putString("id", id)
      f.arguments = args
      return f
    }
  }
}
