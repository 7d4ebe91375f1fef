/*
 * Shows a shop's goods as two linked lists: a category list on the left and a flat secondary list
 * that mixes CategoryBean header rows with GoodItem rows, both fed from the activity-scoped
 * RetailPlaceOrderModel. a() builds the RetailPlaceOrderClickHandler, then observes the model and
 * the cart, then sets up the lists; the row lambdas, the cart listener and the pending-good scroll
 * all call into that handler. Scrolling the secondary list moves and retitles the floating
 * tvHeader and, once scrolling stops, reselects the matching primary category. Picking a category
 * scrolls the secondary list to that category's header row. Cart events and checkout-state changes
 * edit the visible rows' views directly, and the primary selection is saved back into the model
 * when the view is destroyed.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnNextLayout
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.dto.CategoryBean
import com.cyvilor.youpinapp.data.exception.MinSellNotEnoughException
import com.cyvilor.youpinapp.data.exception.NotFoundCertainlyGoodException
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.adapter.RetailPlaceOrderDishesSecondaryContentAdapter
import com.cyvilor.youpinapp.module.retail.adapter.PrimaryCategoryAdapter
import com.cyvilor.youpinapp.module.retail.adapter.RetailPlaceOrderHeaderAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderPriceInputDialogFragment
import com.cyvilor.youpinapp.module.retail.dialog.RetailSpecificationDialogFragment
import com.cyvilor.youpinapp.module.retail.helper.RetailGoodCountHelper
import com.cyvilor.youpinapp.module.retail.helper.RetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderScrollHelper
import com.cyvilor.youpinapp.util.ext.text
import com.cyvilor.youpinapp.widget.CategoryHeaderHelper
import io.github.evnevan.fast4android.arch.b

/**
 * Serves as the spec-dialog listener, the price-dialog listener and the HandlerProvider, and
 * routes all three to the single mClickHandler.
 */
class RetailOrderDishesFragment : b<ViewDataBinding>(),
  RetailPlaceOrderClickHandler.HandlerProvider,
  RetailSpecificationDialogFragment.OnSelectSpecListener,
  RetailPlaceOrderPriceInputDialogFragment.OnSelectPriceListener {

  /**
   * newInstance stores the shop id under "id". The view-model factory and the click handler both
   * read that key, so a fragment built without it works with an empty id.
   */
  companion object Factory {
    fun newInstance(id: String) =
      RetailOrderDishesFragment().apply {
        arguments = Bundle().apply {
          putString("id", id)
        }
      }
  }

  /**
   * Returns the place_order_dishes_fragment layout id.
   */
  override fun m(): Int {
    return R.layout.place_order_dishes_fragment
  }

  private lateinit var primaryAdapter: PrimaryCategoryAdapter

  private lateinit var mClickHandler: RetailPlaceOrderClickHandler

  /**
   * activityViewModels shares one model with the host activity, so the id passed to ShopFactory
   * only counts when no model exists yet for that activity.
   */
  val mRetailPlaceOrderModel: RetailPlaceOrderModel by activityViewModels {
    RetailPlaceOrderModel.ShopFactory(arguments?.getString("id") ?: "")
  }

  /**
   * mClickHandler is lateinit and is assigned in a(), so any caller reaching this earlier gets
   * UninitializedPropertyAccessException.
   */
  override fun getClickHandler(): RetailPlaceOrderClickHandler = mClickHandler

  /**
   * Needs the view to exist and mClickHandler to be set, because the lambdas and
   * scrollToPendingGood below call it.
   */
  private fun setupRecyclerViews() {
    primaryAdapter =
      PrimaryCategoryAdapter(mRetailPlaceOrderModel.goodsItemAdapter).apply {
        restoreSelection(mRetailPlaceOrderModel.quantity)
        // The lambda gets a primary position and finds the first CategoryBean row in
        // mDishesGoodList with the same categoryName. For example, if the list is [Cat A, good,
        // good, Cat B, …] and position 1 is B, index is 3 and row 3 is placed at the top with
        // offset 0.
        a { position, _, _ ->
          val item = mRetailPlaceOrderModel.goodsItemAdapter.get(position)
          val index =
            mRetailPlaceOrderModel.mDishesGoodList.indexOfFirst { it is CategoryBean && item.categoryName == it.categoryName }
          // When no header row matches, nothing changes, not even the primary selection.
          if (index != -1) {
            primaryAdapter.select(position)
            val lm =
              requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).layoutManager as? LinearLayoutManager

            lm?.scrollToPositionWithOffset(index, 0)

            // The cast holds because the indexOfFirst predicate only matches CategoryBean rows.
            val categoryBean = mRetailPlaceOrderModel.mDishesGoodList[index] as CategoryBean
            requireView().findViewById<TextView>(R.id.tvHeader).text =
              CategoryHeaderHelper.formatHeader(categoryBean.categoryName, categoryBean.categoryType)

            // The hint icon shows only for categoryType 2, the same rule used at setup and while
            // scrolling.
            requireView().findViewById<ImageView>(R.id.ivIconHint).visibility =
              if (categoryBean.categoryType != 2) View.GONE else View.VISIBLE
          }
        }
      }
    requireView().findViewById<RecyclerView>(R.id.recyclerViewPrimary).apply {
      layoutManager = LinearLayoutManager(requireContext().applicationContext)
      adapter = primaryAdapter
    }

    // The scroll listener below captures this manager and reads visible positions from it.
    val layoutManager =
      LinearLayoutManager(requireContext().applicationContext)
    requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).layoutManager = layoutManager
    val adapter = io.github.evnevan.pomelo.pager.adapter.c(mRetailPlaceOrderModel.mDishesGoodList)
    val contentAdapter = RetailPlaceOrderDishesSecondaryContentAdapter(
      mRetailPlaceOrderModel.mDishesGoodList,
      mRetailPlaceOrderModel.orderNoteData,
      mRetailPlaceOrderModel.loadingLive,
      mRetailPlaceOrderModel.userVip,
      mRetailPlaceOrderModel.canCheckout
    )
    val headerAdapter = RetailPlaceOrderHeaderAdapter(mRetailPlaceOrderModel.mDishesGoodList).apply {
      // The ivHintIcon lambda opens the category hint dialog through the child fragment manager.
      a(R.id.ivHintIcon) { _, _, _ ->
        CategoryHeaderHelper.showHintDialog(childFragmentManager)
      }
    }
    // The starting icon state comes from row 0. An empty list, or a first row that is not a
    // CategoryBean, hides the icon.
    val categoryBean = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(0) as? CategoryBean
    requireView().findViewById<ImageView>(R.id.ivIconHint).visibility =
      if (categoryBean != null) {
        if (categoryBean.categoryType != 2) {
          View.GONE
        } else {
          View.VISIBLE
        }
      } else {
        View.GONE
      }
    // The header and content adapters are keyed by row class, so CategoryBean rows and GoodItem
    // rows bind through different adapters over the same list.
    adapter.i().put(CategoryBean::class.java, headerAdapter)
    adapter.i().put(GoodItem::class.java, contentAdapter)
    // Each lambda registered by view id passes the row position to mClickHandler. ivAddGood also
    // passes the clicked view to addGood.
    contentAdapter.a(R.id.llCannotSellContainer) { position, _, _ ->
      mClickHandler.showCannotSellDialog(childFragmentManager, position)
    }
    contentAdapter.a(R.id.ivRemoveGood) { position, _, _ ->
      mClickHandler.decreaseGood(position)
    }
    contentAdapter.a(R.id.ivAddGood) { position, view, _ ->
      mClickHandler.addGood(childFragmentManager, position, view)
    }
    // Unlike the entries above, this one is registered with -1 instead of a view id, and it opens
    // the good dialog for the position.
    contentAdapter.a(-1) { position, _, _ ->
      mClickHandler.showPlaceOrderGoodDialog(childFragmentManager, position)
    }
    requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).apply {
      addOnScrollListener(object : RecyclerView.OnScrollListener() {

        /** last first visible position **/
        private var lastFirstVisible = 0

        // Set while scrolling when the header text is about to change. onScrollStateChanged
        // recomputes it against the selected primary category name, and a true value at idle
        // triggers the primary-list sync.
        private var headerChanged = false

        // Holds the latest state passed to onScrollStateChanged.
        private var scrollState = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          // firstPosition decides the header text, and completelyVisibleFirstPosition decides the
          // push-up offset.
          val firstPosition = layoutManager.findFirstVisibleItemPosition()
          val completelyVisibleFirstPosition =
            layoutManager.findFirstCompletelyVisibleItemPosition()
          // This step pushes the header up when a header row reaches it. Position 0 is skipped,
          // and the size check keeps the lookup inside the list.
          if (completelyVisibleFirstPosition > 0 && completelyVisibleFirstPosition < mRetailPlaceOrderModel.mDishesGoodList.size) {
            val targetItem = mRetailPlaceOrderModel.mDishesGoodList[completelyVisibleFirstPosition]
            if (targetItem is CategoryBean) {
              val targetView = layoutManager.findViewByPosition(completelyVisibleFirstPosition)
              if (targetView != null) {
                // For example, with a 40px header and the next header row's top at 25px,
                // tvHeader.y becomes 25 − 40 = −15, so 15px of the header slides above the list.
                if (targetView.top < requireView().findViewById<TextView>(R.id.tvHeader).height) {
                  requireView().findViewById<TextView>(R.id.tvHeader).y = (targetView.top -
                      requireView().findViewById<TextView>(R.id.tvHeader).height).toFloat()
                }
              }
            }
          }

          // Runs only when the first visible row changes and is past row 0. Resetting y to 0
          // undoes any push-up offset. Scrolling back to row 0 leaves both the text and y
          // unchanged.
          if (lastFirstVisible != firstPosition && firstPosition > 0) {
            lastFirstVisible = firstPosition
            requireView().findViewById<TextView>(R.id.tvHeader).y = 0f

            // A header row supplies its own name and type. Any other row is cast to GoodItem and
            // supplies its categoryName and categoryType, so a row in the middle of a category
            // still shows that category. A row of any other type would throw ClassCastException.
            val text =
              if (mRetailPlaceOrderModel.mDishesGoodList[firstPosition] is CategoryBean) {
                val categoryBean = mRetailPlaceOrderModel.mDishesGoodList[firstPosition] as CategoryBean
                requireView().findViewById<ImageView>(R.id.ivIconHint).visibility =
                  if (categoryBean.categoryType != 2) View.GONE else View.VISIBLE
                CategoryHeaderHelper.formatHeader(categoryBean.categoryName, categoryBean.categoryType)
              } else {
                val goodItem = mRetailPlaceOrderModel.mDishesGoodList[firstPosition] as GoodItem

                requireView().findViewById<ImageView>(R.id.ivIconHint).visibility =
                  if (goodItem.categoryType != 2) View.GONE else View.VISIBLE
                CategoryHeaderHelper.formatHeader(goodItem.categoryName, goodItem.categoryType)
              }
            // headerChanged records whether the text actually differs, and the text is written
            // only in that case.
            headerChanged = requireView().findViewById<TextView>(R.id.tvHeader).text != text
            if (requireView().findViewById<TextView>(R.id.tvHeader).text != text) {
              requireView().findViewById<TextView>(R.id.tvHeader).text = text
            }
          }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          scrollState = newState

          // Skipped when no row is visible, since findFirstVisibleItemPosition then returns a
          // negative value. Otherwise the header text is compared with the selected primary item's
          // categoryName.
          if (layoutManager.findFirstVisibleItemPosition() >= 0) {
            headerChanged =
              requireView().findViewById<TextView>(R.id.tvHeader).text != primaryAdapter.selectedItem().categoryName
          }
          //状态从其他状态切换到空闲状态
          if (scrollState == RecyclerView.SCROLL_STATE_IDLE && headerChanged) {
            // At idle, this finds the primary entry whose categoryName equals the header text,
            // selects it, and scrolls the primary list to it through PlaceOrderScrollHelper. With
            // no match, the primary list stays as it was.
            val index =
              mRetailPlaceOrderModel.goodsItemAdapter.indexOfFirst {
                it.categoryName == requireView().findViewById<TextView>(
                  R.id.tvHeader
                ).text
              }
            if (index != -1) {
              primaryAdapter.select(index)
              requireView().findViewById<RecyclerView>(R.id.recyclerViewPrimary)
                .apply {
                  PlaceOrderScrollHelper.scrollToPosition(
                    this,
                    1,
                    index
                  )
                }
            }
          }
        }
      })
      // The adapter is attached only after the scroll listener is in place.
      this.adapter = adapter
    }

    // Both helpers run after the adapter is attached, and each posts its scroll to the list.
    scrollToPendingGood()
    scrollToSelectedGood()
  }

  /**
   * Takes the model's selectedGood and clears it before any check, so the good is handled at most
   * once, even when a later check returns early.
   */
  private fun scrollToPendingGood() {
    val good = mRetailPlaceOrderModel.selectedGood
    mRetailPlaceOrderModel.selectedGood = null
    good ?: return
    if (good.goodId.isEmpty()) return
    if (mRetailPlaceOrderModel.mDishesGoodList.isEmpty()) return

    val id = good.goodId
    val activityId = good.activityId
    // A match needs both id and activityId to be equal. The search runs over a toList snapshot of
    // the rows.
    val index = mRetailPlaceOrderModel.mDishesGoodList.toList().indexOfFirst {
      it is GoodItem && it.id == id && it.activityId == activityId
    }
    if (index >= 0) {
      view?.findViewById<RecyclerView>(R.id.recyclerViewSecondary)?.apply {
        // Posting defers the scroll until after the work already queued on the list, which
        // includes the adapter's first layout.
        post {
          val goodItemAdapter = mRetailPlaceOrderModel.goodsItemAdapter
          // The row is read again by index inside the post, and getOrNull turns a shrunken list
          // into null instead of an exception.
          val categoryNameIndex =
            goodItemAdapter.indexOfFirst {
              it.categoryName == (mRetailPlaceOrderModel.mDishesGoodList.getOrNull(index) as? GoodItem)?.categoryName
            }
          if (categoryNameIndex != -1) {
            primaryAdapter.select(categoryNameIndex)
            (view?.findViewById<RecyclerView>(R.id.recyclerViewPrimary)
              ?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
              categoryNameIndex,
              0
            )
          }
          (view?.findViewById<RecyclerView>(R.id.recyclerViewSecondary)
            ?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            index, view?.findViewById<TextView>(R.id.tvHeader)?.height ?: 0
          )

          // The add click waits for the layout that follows the scroll, so the row's holder exists.
          doOnNextLayout {
            (view?.findViewById<RecyclerView>(R.id.recyclerViewSecondary)?.findViewHolderForLayoutPosition(
              index
            ) as? io.github.evnevan.pomelo.pager.adapter.d)?.apply {
              // Calls addGood with this index and the row's ivAddGood view, the same call the
              // ivAddGood lambda makes.
              this.a(R.id.ivAddGood)?.let {
                mClickHandler.addGood(childFragmentManager, index, it)
              }
            }
          }
        }
      }
    }
  }

  /**
   * Treats orderNoteData's value as a good id and returns on null or empty. When couponTip is set,
   * the row's cid must equal it as well. Neither value is cleared, so each new view setup repeats
   * this scroll. Unlike scrollToPendingGood, it does not add the good.
   */
  private fun scrollToSelectedGood() {
    val message = mRetailPlaceOrderModel.orderNoteData.value
    if (message.isNullOrEmpty()) {
      return
    }

    val couponCode = mRetailPlaceOrderModel.couponTip
    val index = if (couponCode == null) {
      mRetailPlaceOrderModel.mDishesGoodList.toList().indexOfFirst {
        it is GoodItem && it.id == message
      }
    } else {
      mRetailPlaceOrderModel.mDishesGoodList.toList().indexOfFirst {
        it is GoodItem && it.id == message && it.cid == couponCode
      }
    }
    if (index >= 0) {
      requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).apply {
        post {
          val goodItemAdapter =
            mRetailPlaceOrderModel.goodsItemAdapter
          val categoryNameIndex =
            goodItemAdapter.indexOfFirst {
              it.categoryName == (mRetailPlaceOrderModel.mDishesGoodList.getOrNull(index) as? GoodItem)?.categoryName
            }
          if (categoryNameIndex != -1) {
            primaryAdapter.select(categoryNameIndex)
            (view?.findViewById<RecyclerView>(R.id.recyclerViewPrimary)
              ?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
              categoryNameIndex,
              0
            )
          }
          (view?.findViewById<RecyclerView>(R.id.recyclerViewSecondary)
            ?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            index, view?.findViewById<TextView>(R.id.tvHeader)?.height ?: 0
          )
        }
      }
    }
  }

  private fun observeViewModel() {
    // The owner here is the fragment rather than viewLifecycleOwner. Each new value replaces the
    // header text directly.
    mRetailPlaceOrderModel.categoryNameLive.observe(this, Observer {
      requireView().findViewById<TextView>(R.id.tvHeader).text = it
    })

    // 监听购物车的变化。
    RetailShoppingCartRepository.getInstance()
      .registerCartListener(this, mRetailPlaceOrderModel.shopId,
        object : CartEventListener {

          // Only actions 1 and 2 are handled, and any other action is ignored. In both, the count
          // is re-read from mClickHandler.getGoodCount and stored in goodCount before any view is
          // touched.
          override fun onCartChanged(event: CartEventBean) {
            when (event.action) {
              1 -> {
                val index = mRetailPlaceOrderModel.mDishesGoodList.indexOfFirst {
                  it is GoodItem && it.id == event.goodId && it.activityId == event.activityId
                }
                if (index >= 0) {
                  val good = mRetailPlaceOrderModel.mDishesGoodList[index] as GoodItem
                  // oldCount is read before the set, so a first add (from 0 to a positive count)
                  // goes through showCount, which reveals the quantity and remove controls.
                  val oldCount = good.goodCount.get()
                  val newCount = mClickHandler.getGoodCount(good.id, good.activityId)
                  good.goodCount.set(newCount)
                  val lm = requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary)
                    .layoutManager as LinearLayoutManager
                  // Only rows between the first and last visible positions are patched, and each
                  // of them with a matching id and activityId is updated.
                  for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
                    val tmp = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(i)
                    if (tmp is GoodItem && tmp.id == event.goodId && tmp.activityId == event.activityId) {
                      val viewHolder =
                        requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary)
                          .findViewHolderForAdapterPosition(i)
                      viewHolder?.itemView?.apply {
                        val tvValue: TextView = findViewById(R.id.tvGoodQuantity)
                        if (oldCount <= 0) {
                          val tvSubtract: View = findViewById(R.id.ivRemoveGood)
                          with(RetailGoodCountHelper) {
                            tvValue.showCount(tvSubtract)
                          }
                        }
                        tvValue.text = newCount.toString()
                        // Restores the plain "+" label at 15sp with no padding. For example,
                        // minSell 3 with newCount 3 qualifies, while minSell 3 with newCount 0
                        // does not.
                        if (good.minSell < 2 || newCount > 0) {
                          val tvAdd: View = findViewById(R.id.ivAddGood)
                          (tvAdd as? TextView)?.apply {
                            text = "+"
                            setPadding(0, 0, 0, 0)
                            textSize = 15f
                          }
                        }
                      }
                    }
                  }
                }
              }
              // The decrease path rewrites the quantity, hides it together with the remove control
              // at exactly 0, and brings back the minimum-quantity label.
              2 -> {
                val index = mRetailPlaceOrderModel.mDishesGoodList.indexOfFirst {
                  it is GoodItem && it.id == event.goodId && it.activityId == event.activityId
                }
                if (index >= 0) {
                  val good = mRetailPlaceOrderModel.mDishesGoodList[index] as GoodItem
                  val newCount = mClickHandler.getGoodCount(good.id, good.activityId)
                  good.goodCount.set(newCount)
                  val lm = requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary)
                    .layoutManager as LinearLayoutManager
                  for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
                    val tmp = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(i)
                    if (tmp is GoodItem && tmp.id == event.goodId && tmp.activityId == event.activityId) {
                      val viewHolder =
                        requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary)
                          .findViewHolderForAdapterPosition(i)
                      viewHolder?.itemView?.apply {
                        val tvValue: TextView = findViewById(R.id.tvGoodQuantity)
                        tvValue.text = newCount.toString()
                        if (newCount == 0f) {
                          val tvSubtract: View = findViewById(R.id.ivRemoveGood)
                          with(RetailGoodCountHelper) {
                            tvValue.hideCount(tvSubtract)
                          }
                        }
                        // For a good with minSell above 1 that drops to 0, the add control shows
                        // minSell in its label with 9dp horizontal padding at 12sp. For example,
                        // minSell 2 yields a label beginning "+2".
                        if (good.minSell > 1 && newCount == 0f) {
                          val tvAdd: View = findViewById(R.id.ivAddGood)
                          (tvAdd as? TextView)?.apply {
                            text = "+${good.minSell}份起"
                            val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(9)
                            setPadding(padding, 0, padding, 0)
                            textSize = 12f
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }

          @SuppressLint("SetTextI18n")
          override fun onCartCleared() {
            for (item in mRetailPlaceOrderModel.mDishesGoodList) {
              if (item is GoodItem) {
                item.goodCount.set(0f)
              }
              val lm = requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary)
                .layoutManager as LinearLayoutManager
              for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
                val tmp = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(i)
                if (tmp is GoodItem) {
                  val viewHolder =
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary)
                      .findViewHolderForAdapterPosition(i)
                  viewHolder?.itemView?.apply {
                    val tvSubtract: View = findViewById(R.id.ivRemoveGood)
                    val tvValue: View = findViewById(R.id.tvGoodQuantity)
                    tvSubtract.visibility = View.GONE
                    tvValue.visibility = View.GONE
                    if (tmp.minSell > 1) {
                      val tvAdd: View = findViewById(R.id.ivAddGood)
                      (tvAdd as? TextView)?.apply {
                        text = "+${tmp.minSell}份起"
                        val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(9)
                        setPadding(padding, 0, padding, 0)
                        textSize = 12f
                      }
                    }
                  }
                }
              }
            }
          }
        }
      )

    // canCheckout belongs to the activity-scoped model, which outlives this fragment. The callback
    // is removed on the view's ON_DESTROY.
    mRetailPlaceOrderModel.canCheckout.addOnPropertyChangedCallback(rebindCallback)
    // The callback is registered on the model but is removed through the view lifecycle, so each
    // view created registers its own add/remove pair.
    viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      fun onDestroy() {
        mRetailPlaceOrderModel.canCheckout.removeOnPropertyChangedCallback(rebindCallback)
      }
    })

    // Only NotFoundCertainlyGoodException and MinSellNotEnoughException get a toast and a scroll,
    // and every other error is ignored. The scroll target is the error's position minus 1; for
    // example, a position of 5 scrolls to 4.
    mRetailPlaceOrderModel.errorLive.observe(viewLifecycleOwner, Observer {
      when (it) {
        is NotFoundCertainlyGoodException -> {
          io.github.evnevan.base.Toaster.s("请选择必选菜")
          PlaceOrderScrollHelper.scrollToPosition(
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary),
            -1, it.position - 1
          )
        }

        is MinSellNotEnoughException -> {
          io.github.evnevan.base.Toaster.s("商品${it.goodName}起购数量为${it.minSell}")
          PlaceOrderScrollHelper.scrollToPosition(
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary),
            -1, it.position - 1
          )
        }
      }
    })
  }

  /** Refreshes the controls of the visible goods when the checkout state changes. **/
  private val rebindCallback = object : Observable.OnPropertyChangedCallback() {
    // Ignores which property changed. For each visible GoodItem, if checkout is off or the good is
    // sold out, all four controls are hidden. Otherwise the add control is shown, the remove and
    // quantity controls appear only when goodCount > 0, and the tip appears only when it has text.
    // For example, a sellable good with count 0 shows only the add control.
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
      (requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).layoutManager as LinearLayoutManager).apply {
        for (i in findFirstVisibleItemPosition()..findLastVisibleItemPosition()) {
          val item = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(i)
          if (item is GoodItem) {
            val viewHolder =
              requireView().findViewById<RecyclerView>(R.id.recyclerViewSecondary).findViewHolderForAdapterPosition(i)
            // Rows without a bound holder are skipped, and they have no views to patch.
            val itemView = viewHolder?.itemView ?: continue
            val tvValue = itemView.findViewById<TextView>(R.id.tvGoodQuantity)
            val tvAdd = itemView.findViewById<View>(R.id.ivAddGood)
            val tvSubtract = itemView.findViewById<View>(R.id.ivRemoveGood)
            val tvPlaceOrderTip = itemView.findViewById<TextView>(R.id.tvPlaceOrderTip)
            // Only selloutStatus 1 counts as not sellable.
            val cannotCheckout = item.selloutStatus == 1
            if (!mRetailPlaceOrderModel.canCheckout.get()) {
              setViewVisible(tvPlaceOrderTip, false)
              setViewVisible(tvSubtract, false)
              setViewVisible(tvValue, false)
              setViewVisible(tvAdd, false)
            } else {
              if (cannotCheckout) {
                setViewVisible(tvPlaceOrderTip, false)
                setViewVisible(tvSubtract, false)
                setViewVisible(tvValue, false)
                setViewVisible(tvAdd, false)
              } else {
                setViewVisible(tvAdd, true)
                setViewVisible(
                  tvSubtract,
                  item.goodCount.get() > 0
                )
                setViewVisible(
                  tvValue,
                  item.goodCount.get() > 0
                )
                setViewVisible(tvPlaceOrderTip, tvPlaceOrderTip.text().isNotEmpty())
              }
            }
          }
        }
      }
    }

    // Uses GONE rather than INVISIBLE, so hidden controls take up no space in the row.
    private fun setViewVisible(view: View, visible: Boolean) {
      if (visible) {
        view.visibility = View.VISIBLE
      } else {
        view.visibility = View.GONE
      }
    }
  }

  /**
   * Saves the selection before super. primaryAdapter is lateinit, so this throws if
   * setupRecyclerViews never ran.
   */
  override fun onDestroyView() {
    mRetailPlaceOrderModel.savePrimaryPosition(primaryAdapter.currentSelection())
    super.onDestroyView()
  }

  /**
   * The order matters: mClickHandler must exist before observeViewModel and setupRecyclerViews,
   * whose listeners, lambdas and posted scroll call into it.
   */
  override fun a(savedInstanceState: Bundle?) {
    this.mClickHandler = RetailPlaceOrderClickHandler(
      arguments?.getString("id") ?: "",
      mRetailPlaceOrderModel.placeOrderType,
      requireView().findViewById(R.id.recyclerViewSecondary),
      mRetailPlaceOrderModel.goodsListAdapter
    )

    observeViewModel()
    setupRecyclerViews()
  }

  /**
   * Passes every argument unchanged to mClickHandler.onSpecSelected.
   */
  override fun onSpecSelected(
    supportFragmentManager: FragmentManager,
    view: View?,
    position: Int,
    specId: String,
    specAttrs: List<GoodAttr>?,
    extraPrice: Int
  ) {
    mClickHandler.onSpecSelected(
      supportFragmentManager,
      view,
      position, specId, specAttrs, extraPrice
    )
  }

  /**
   * Passes every argument unchanged to mClickHandler.onPriceSelected, price included.
   */
  override fun onPriceSelected(
    position: Int,
    specId: String?,
    specAttrs: List<GoodAttr>?,
    extraPrice: Float
  ) {
    mClickHandler.onPriceSelected(position, specId, specAttrs, extraPrice)
  }
}
