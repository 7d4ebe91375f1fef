/*
 * Shows a shop's time-limited goods list, a row of joined-user avatars and a join count, all fed
 * from a RetailPlaceOrderModel that is shared with the host activity. Each lifeCircleData emission
 * replaces both adapters' contents, while cart events from RetailShoppingCartRepository patch item
 * counts in place. Cart actions go through a RetailPlaceOrderClickHandler, which works in
 * goodsListAdapter positions, so local indexes are shifted by toAdapterPosition first. A
 * one-second runnable, posted in onStart and removed in onStop, keeps countdown rows rebinding.
 * When a row's countdown ends, that item is fetched again and is then replaced or removed in both
 * lists.
 */
package com.cyvilor.youpinapp.module.retail.ui.shop

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.doOnNextLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.CommonDialog
import com.cyvilor.youpinapp.common.dialog.DialogCallback
import com.cyvilor.youpinapp.common.dialog.DialogHolder
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.adapter.RetailDishesLifeCircleListAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.cyvilor.youpinapp.module.retail.dialog.RetailSpecificationDialogFragment
import com.cyvilor.youpinapp.module.retail.helper.RetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.ui.placeorder.adapter.AvatarsAdapter
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.pager.adapter.d
import kotlinx.android.synthetic.main.fragment_life_circle.*

private const val COUNT_DOWN_CODE = "count_down_code"

class RetailLifeCircleFragment : b<ViewDataBinding>(),
  RetailSpecificationDialogFragment.OnSelectSpecListener ,RetailPlaceOrderClickHandler.HandlerProvider{
  companion object Factory {
    /**
     * The shop id goes under the "shopId" argument key, which initViews reads back, using an empty
     * string when it is absent.
     */
    fun newInstance(shopId:String):RetailLifeCircleFragment{
      return RetailLifeCircleFragment().also {
        Bundle().apply {
          putString("shopId",shopId)
          it.arguments = this
        }
      }
    }
  }

  /**
   * Scoped to the activity, so this fragment shares cart, collect and order state with the
   * activity's other fragments; the factory only runs when no such model exists yet.
   */
  private val orderModel: RetailPlaceOrderModel by activityViewModels(
    factoryProducer = {
      RetailPlaceOrderModel.ShopFactory(requireArguments().getString("id") ?: "")
    }
  )

  /**
   * Assigned in initViews, so the listeners and observers set up afterwards rely on initViews
   * having run first.
   */
  private lateinit var dishesAdapter: RetailDishesLifeCircleListAdapter
  private val avatarsAdapter = AvatarsAdapter()
  private lateinit var clickHandler: RetailPlaceOrderClickHandler

  override fun m(): Int = R.layout.fragment_life_circle

  private fun initViews() {
    val shopId = arguments?.getString("shopId")?: ""
    val restaurantType=orderModel.placeOrderType
    // The handler gets the model's goodsListAdapter, and every position passed to it below goes
    // through toAdapterPosition.
    clickHandler = RetailPlaceOrderClickHandler(shopId,restaurantType, recyclerViewLifeCircleList,orderModel.goodsListAdapter)
    dishesAdapter = RetailDishesLifeCircleListAdapter(isBusiness = orderModel.canCheckout)
    recyclerViewAvatars.adapter = avatarsAdapter
    recyclerViewAvatars.addItemDecoration(AvatarSpacingDecoration())
    recyclerViewLifeCircleList.adapter = dishesAdapter
    updateEmptyView()
  }



  private fun initListeners() {
    // Unlike shopCartAddBtn below, this button checks collect, VIP and flow source before adding
    // to the cart.
    dishesAdapter.a(R.id.tvAddStateBtn) { position, view, _ ->
      checkFavoriteAndAct(position, view)
    }

    dishesAdapter.a(R.id.shopCartAddBtn) { position, view, _ ->
      val cartPosition = toAdapterPosition(position)
      clickHandler.addGood(childFragmentManager,cartPosition, view)
    }

    dishesAdapter.a(R.id.shopCartRemoveButton) { position, _, _ ->
      val cartPosition = toAdapterPosition(position)
      clickHandler.decreaseGood(cartPosition)
    }

    // The listener receives a local row index once that row's countdown ends.
    dishesAdapter.setCountdownEndListener {
      requestUpdateItem(it)
    }

    tvJoinAtOnce.setOnClickListener {
      orderModel.toggleCollect(requireActivity())
    }
  }

  @SuppressLint("SetTextI18n")
  private fun observeData() {
    // Null or empty joinUserPhoto and goodList leave the adapters empty. The empty view and the
    // pending scroll are then evaluated against the new data.
    orderModel.lifeCircleData.observe(this, Observer {
      avatarsAdapter.getDataList().clear()
      val joinUserPhoto = it.joinUserPhoto
      if (joinUserPhoto != null && joinUserPhoto.isNotEmpty()) {
        avatarsAdapter.getDataList().addAll(joinUserPhoto)
      }
      avatarsAdapter.notifyDataSetChanged()
      tvJoinCount.text = "已有${it.joinNum}人加入"

      dishesAdapter.dataList.clear()
      val goodList = it.goodList
      if (goodList != null && goodList.isNotEmpty()) {
        dishesAdapter.dataList.addAll(goodList)
      }
      dishesAdapter.notifyDataSetChanged()
      updateEmptyView()
      scrollToPendingItem()
    })

    RetailShoppingCartRepository
      .getInstance()
      .registerCartListener(this, orderModel.shopId, object : CartEventListener {
      override fun onCartChanged(data: CartEventBean) {
        // Actions 1 and 2 are handled the same way: the row is found by goodsId plus activityId,
        // its count is reread from the click handler and written to the visible count view. If the
        // row has no view holder, the early return also skips refreshCountDown. Any other action
        // only refreshes.
        when (data.action) {
          1 -> {
            val index = dishesAdapter.dataList.indexOfFirst {
              it.goodsId == data.goodId && it.activityId == data.activityId
            }
            if (index >= 0) {
              val model = dishesAdapter.dataList[index]
              val count = clickHandler.getCartCountByGood(model.goodsId, model.activityId)
              model.goodCount.set(count)
              val holder = recyclerViewLifeCircleList.findViewHolderForAdapterPosition(index)
                ?: return
              val itemView = holder.itemView ?: return
              val countTextView = itemView.findViewById<TextView>(R.id.itemShopCartCount)
              countTextView.text = count.toString()
            }
          }
          2 -> {
            val index = dishesAdapter.dataList.indexOfFirst {
              it.goodsId == data.goodId && it.activityId == data.activityId
            }
            if (index >= 0) {
              val model = dishesAdapter.dataList[index]
              val count = clickHandler.getCartCountByGood(model.goodsId, model.activityId)
              model.goodCount.set(count)
              val holder = recyclerViewLifeCircleList.findViewHolderForAdapterPosition(index)
                ?: return
              val itemView = holder.itemView ?: return
              val countTextView = itemView.findViewById<TextView>(R.id.itemShopCartCount)
              countTextView.text = count.toString()
            }
          }
        }
        refreshCountDown()
      }

      // Counts are zeroed without a notify call; the payload refresh that follows rebinds every
      // row.
      override fun onCartCleared() {
        dishesAdapter.dataList.forEach {
          it.goodCount.set(0f)
        }
        refreshCountDown()
      }
    })
  }

  /**
   * The runnable calls scheduleCountDown, which posts the runnable again, so each tick refreshes
   * and then queues the next one 1000 ms later.
   */
  private val countDownTask = Runnable { scheduleCountDown() }

  private fun scheduleCountDown() {
    refreshCountDown()
    // Safe call, because the synthetic view can be null once the view is gone.
    recyclerViewLifeCircleList?.postDelayed(countDownTask, 1000)
  }

  private fun cancelCountDown() {
    // Removing the pending tick in onStop keeps a later onStart from starting a second chain of
    // ticks.
    recyclerViewLifeCircleList?.removeCallbacks(countDownTask)
  }

  private fun updateEmptyView() {
    clEmptyContainer.visibility = if (dishesAdapter.dataList.isEmpty()) View.VISIBLE else View.GONE
  }

  private fun refreshCountDown() {
    // Passes COUNT_DOWN_CODE as a payload for every row from 0 to itemCount - 1, instead of
    // sending a plain change notification.
    dishesAdapter.notifyItemRangeChanged(0, dishesAdapter.itemCount,
      COUNT_DOWN_CODE
    )
  }

  override fun onStart() {
    super.onStart()
    scheduleCountDown()
  }

  override fun onStop() {
    super.onStop()
    cancelCountDown()
  }

  /**
   * 显示订阅店铺弹窗
   * @param position 商品位置
   * @param view 点击的视图
   */
  private fun showFavoriteShopDialog(
    position: Int,
    view: View
  ) {
    // On confirm, the shop is collected and then the original click is replayed with the same
    // position and view captured when the dialog opened.
    val dialog = CommonDialog {
      setMessage("要订阅店铺，才可参与抢购哦！")
      setNegativeText("取消")
      setPositiveText("确定")
      setOnPositiveClickListener(object : DialogCallback.OnClickListener<DialogHolder> {
        override fun onClick(dialog: DialogHolder) {
          dialog.dismiss()
          orderModel.toggleCollect(requireActivity()) {
            handleItemClick(position, view)
          }
        }
      })
    }
    dialog.show(parentFragmentManager)
  }

  /**
   * 更新单个商品
   * @param position 商品位置
   */
  private fun requestUpdateItem(position: Int) {
    // The item is kept by reference because the response is asynchronous. Its index is looked up
    // again by identity, and nothing happens if it was removed in the meantime.
    val item = dishesAdapter.dataList[position]
    orderModel.requestLifeCircleItemData(requireActivity(), item.activityId, "1") {
      val position = dishesAdapter.dataList.indexOfFirst { e -> e === item }
      if (position < 0) return@requestLifeCircleItemData
      // endTimeStamp is in seconds and is compared in ms; for example, 100 becomes 100000. A null
      // response or an end time that has already passed removes the row.
      if (it != null && System.currentTimeMillis() < it.activityTime.endTimeStamp * 1000L) {
        // The new object keeps the local cart count, and it is mirrored into goodsListAdapter at
        // the shifted index.
        it.goodCount = item.goodCount
        dishesAdapter.dataList[position] = it
        orderModel.goodsListAdapter.set(toAdapterPosition(position), it)
        dishesAdapter.notifyItemChanged(position)
      } else {
        dishesAdapter.dataList.removeAt(position)
        // The entry at the shifted index is removed from the goods list data, and that data is
        // handed back to goodsListAdapter.
        val goodAdapterData = orderModel.goodsListAdapter.a()
        goodAdapterData.removeAt(toAdapterPosition(position))
        orderModel.goodsListAdapter.a(goodAdapterData)
        dishesAdapter.notifyItemRemoved(position)
      }
    }
  }

  override fun a(savedInstanceState: Bundle?) {
    // initViews must run first because it creates dishesAdapter and clickHandler, which the next
    // two steps use.
    initViews()
    initListeners()
    observeData()
  }

  class AvatarSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      super.getItemOffsets(outRect, view, parent, state)
      // Every avatar after the first gets a negative left offset of 12 dp, so the avatars overlap;
      // the first one stays aligned.
      if (parent.getChildAdapterPosition(view) > 0) {
        outRect.left = -io.github.evnevan.base.util.FastDisplayHelper.dp2px(12)
      }
    }
  }

  /**
   * 检测当前是否已经加入收藏，并处理点击事件
   *
   */
  private fun checkFavoriteAndAct(position: Int, view: View) {
    // A null collect value counts as not collected.
    val collect = orderModel.collectLive.value as Boolean? ?: false
    val userVip = orderModel.userVip.get()
    val orderFlowSource = (orderModel.orderDetail.value as RetailPlaceOrderDetail?)?.shop?.flowSource
    val flagFlowSource = (orderFlowSource != null && orderFlowSource == 1)

    // Any one of collected, VIP or a flow source of exactly 1 lets the click go through; otherwise
    // the subscribe dialog is shown.
    if (collect || userVip || flagFlowSource) {
      handleItemClick(position, view)
    } else {
      showFavoriteShopDialog(position, view)
    }
  }

  private fun handleItemClick(position: Int, view: View) {
    val cartPosition = toAdapterPosition(position)
    if (clickHandler.isMultiSpec(cartPosition)) {
      clickHandler.addGood(childFragmentManager,cartPosition, view)
    } else {
      // The button shrinks toward its right edge over 300 ms. Its scale is then reset so that a
      // reused view is not left at zero width, and the add runs with the now hidden view.
      view.pivotX = view.width.toFloat()
      view.animate()
        .setDuration(300)
        .scaleX(0f)
        .withEndAction {
          view.visibility = View.INVISIBLE
          view.scaleX = 1f
          clickHandler.addGood(childFragmentManager,cartPosition, view)
        }
        .start()
    }
  }

  private fun scrollToPendingItem() {
    // tip and remark hold a pending goodsId and activityId. They are cleared before the check, so
    // the jump is tried at most once, even if no row matches.
    val goodId = orderModel.tip
    val activityId = orderModel.remark
    orderModel.tip = null
    orderModel.remark = null
    if (orderModel.sourceType == 1 && goodId != null) {
      if (dishesAdapter.dataList.isNotEmpty()) {
        val position = dishesAdapter.dataList.indexOfFirst {
          it.goodsId == goodId && it.activityId == activityId
        }
        if (position >= 0) {
          // Posted so it runs after the new data is set; the add waits for the layout that follows
          // the scroll, when the row's view holder exists.
          recyclerViewLifeCircleList.post {
            val scrollPosition = toAdapterPosition(position)
            (recyclerViewLifeCircleList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            recyclerViewLifeCircleList.doOnNextLayout {
              (recyclerViewLifeCircleList?.findViewHolderForLayoutPosition(position) as? d)?.a(R.id.shopCartAddBtn)?.let {
                clickHandler.addGood(childFragmentManager, scrollPosition, it)
              }
            }
          }
        }
      }
    }
  }

  /**
   * Local indexes skip the cart summary entries; with a cartSummaryAdapter size of 2, local index
   * 3 becomes 5.
   */
  private fun toAdapterPosition(position: Int): Int =
    position + orderModel.cartSummaryAdapter.size

  override fun onSpecSelected(
    supportFragmentManager: FragmentManager,
    view: View?,
    position: Int,
    specId: String,
    selectedSpecs: List<GoodAttr>?,
    count: Int
  ) {
    // Inverse of toAdapterPosition: with position 5 and a cart summary size of 2, posInList is 3.
    val posInList = position - orderModel.cartSummaryAdapter.size
    clickHandler.onSpringAddClick(view!!, position, posInList, specId, selectedSpecs, count)
  }

  override fun getClickHandler(): RetailPlaceOrderClickHandler {
    // clickHandler is lateinit, so calling this before initViews throws.
    return this.clickHandler
  }
}
