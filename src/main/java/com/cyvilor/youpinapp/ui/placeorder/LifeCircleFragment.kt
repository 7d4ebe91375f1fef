/*
 * Shows a shop's time-limited goods list together with the avatars and count of users who have
 * joined, driven by a PlaceOrderModel shared with the host activity. observeData copies each
 * lifeCircle emission into both adapters, then scrollToSelectedItem may open the specification
 * dialog for a pending shopRemark/orderNote target. Row positions are adapter indexes, and
 * getRealPosition adds categoryList.size to reach the model's goodsList index that clickHandler
 * uses. Cart repository events update row counts in place, and a one-second countdown loop redraws
 * the rows between onStart and onStop.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.CommonContentDialog
import com.cyvilor.youpinapp.common.dialog.DialogCallback
import com.cyvilor.youpinapp.common.dialog.DialogHolder
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.local.CartChangeListener
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodNote
import com.cyvilor.youpinapp.ui.placeorder.adapter.AvatarsAdapter
import com.cyvilor.youpinapp.ui.placeorder.adapter.DishesLifeCircleListAdapter
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderSpecificationDialogFragment
import com.cyvilor.youpinapp.ui.placeorder.model.PlaceOrderModel
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.pager.adapter.d
import kotlinx.android.synthetic.main.fragment_life_circle.*

class LifeCircleFragment : b<ViewDataBinding>(),
    PlaceOrderClickHandler.ClickHandlerProvider,
    PlaceOrderSpecificationDialogFragment.OnSpecificationSelectedListener {

  // The shopId stored here is read back by both the view model factory and initViews, which fall
  // back to "" when it is absent.
  companion object {
    fun newInstance(shopId: String): LifeCircleFragment {
      val f = LifeCircleFragment()
      val bundle = Bundle()
      bundle.putString("shopId", shopId)
      f.arguments = bundle
      return f
    }
  }

  // activityViewModels scopes the model to the host activity, so goodsList, categoryList and the
  // pending shopRemark/orderNote are shared with the activity's other fragments; the factory runs
  // only when no instance exists yet.
  private val placeOrderModel: PlaceOrderModel by activityViewModels {
    PlaceOrderModel.PlaceOrderModelFactory(arguments?.getString("shopId") ?: "")
  }

  // Assigned in initViews, so no listener or callback that reads it may run before that.
  private lateinit var clickHandler: PlaceOrderClickHandler

  private lateinit var dishesAdapter: DishesLifeCircleListAdapter

  private val avatarsAdapter = AvatarsAdapter()

  // Keeping one Runnable instance lets startCountdown re-post it every second and lets
  // stopCountdown remove exactly this callback.
  private val countdownRunnable = Runnable {
    startCountdown()
  }

  override fun m(): Int {
    return R.layout.fragment_life_circle
  }

  // Order matters: initListeners uses dishesAdapter and observeData's callbacks use clickHandler,
  // and both are created in initViews.
  override fun a(savedInstanceState: Bundle?) {
    initViews()
    initListeners()
    observeData()
  }

  // The target is consumed once: shopRemark and orderNote are cleared before any check, so a later
  // refresh won't reopen the dialog even when nothing matched. It acts only when quantity is 1,
  // shopRemark is non-null and a row's gid equals shopRemark and its activityId equals orderNote.
  private fun scrollToSelectedItem() {
    val targetShopRemark = placeOrderModel.shopRemark
    val targetOrderNote = placeOrderModel.orderNote
    placeOrderModel.shopRemark = null
    placeOrderModel.orderNote = null
    if (placeOrderModel.quantity != 1) {
      return
    }
    targetShopRemark ?: return
    if (dishesAdapter.dataList.isEmpty()) {
      return
    }
    var targetPosition = -1
    for ((index, dataInfo) in dishesAdapter.dataList.withIndex()) {
      if (dataInfo.gid == targetShopRemark && dataInfo.activityId == targetOrderNote) {
        targetPosition = index
        break
      }
    }
    if (targetPosition < 0) {
      return
    }
    val p = targetPosition
    // post waits until the new data is laid out; if the row still has no view holder after the
    // scroll, vh is null and no dialog opens.
    recyclerViewLifeCircleList.post {
      // Shadows the outer variable: this is the model index (for example row 2 with 3 categories
      // gives 5), while p stays the adapter index used for scrolling and the holder lookup.
      val targetPosition = getRealPosition(p)
      val layoutParams = recyclerViewLifeCircleList.layoutManager
      if (layoutParams is LinearLayoutManager) {
        layoutParams.scrollToPositionWithOffset(p, 0)
      }

      val vh =
          recyclerViewLifeCircleList.findViewHolderForLayoutPosition(p) as? d
      val chooseSpecsView: View? = vh?.a(R.id.tvChooseSpecs)
      chooseSpecsView?.let {
        clickHandler.showSpecificationDialog(
            childFragmentManager,
            targetPosition,
            it
        )
      }
    }
  }

  // Every avatar except the one at adapter position 0 gets a negative left offset of 12dp
  // converted to pixels, so each one is drawn partly under its predecessor.
  private class AvatarSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
      super.getItemOffsets(outRect, view, parent, state)
      // 头像之间相互重叠
      if (parent.getChildAdapterPosition(view) > 0) {
        outRect.left = -io.github.evnevan.base.util.FastDisplayHelper.dp2px(12)
      }
    }
  }

  private fun initViews() {
    val shopId = arguments?.getString("shopId") ?: ""
    val placeOrderType = placeOrderModel.placeOrderType

    // The handler is given the model's goodsList and works with model positions, which is why
    // callers convert adapter positions with getRealPosition first.
    clickHandler = PlaceOrderClickHandler(
        shopId, placeOrderType, recyclerViewLifeCircleList, placeOrderModel.goodsList
    )

    // isBusiness is read from canSubmit only once here, when the view is set up.
    dishesAdapter = DishesLifeCircleListAdapter(isBusiness = placeOrderModel.canSubmit)
    recyclerViewAvatars.adapter = avatarsAdapter
    recyclerViewAvatars.addItemDecoration(AvatarSpacingDecoration())
    recyclerViewLifeCircleList.adapter = dishesAdapter
    // The adapter starts with no data, so the empty container is shown until the first lifeCircle
    // emission.
    updateEmptyView()
  }

  private fun initListeners() {
    // These lambdas receive an adapter position; the spec and add-count ones convert it to a model
    // index before calling clickHandler.
    dishesAdapter.a(R.id.tvAddStateBtn) { position: Int, view: View, _: View ->
      checkFavoriteAndJoin(position, view)
    }
    dishesAdapter.a(R.id.tvChooseSpecs)
    { position: Int, view: View, _: View ->
      val targetPosition = getRealPosition(position)
      clickHandler.showSpecificationDialog(
          childFragmentManager,
          targetPosition, view
      )
    }
    dishesAdapter.a(
        R.id.btnAddCount
    )
    { position: Int, _: View, _: View ->
      val targetPosition = getRealPosition(position)
      clickHandler.increaseCount(targetPosition)
    }
    dishesAdapter.setStatusListener {
      requestUpdateItemData(it)
    }
    tvJoinAtOnce.setOnClickListener {
      placeOrderModel.queryQrUri(requireActivity())
    }
  }

  @SuppressLint("SetTextI18n")
  private fun observeData() {
    // Each emission replaces both lists wholesale and calls notifyDataSetChanged, then checks for
    // a pending row to scroll to.
    placeOrderModel.lifeCircle.observe(this) {
      avatarsAdapter.getDataList().clear()
      it.userList?.let {
        it.mapTo(avatarsAdapter.getDataList()) { it.avatarUrl }
      }
      avatarsAdapter.notifyDataSetChanged()
      // For example, joinNum 5 gives "已有5人加入".
      tvJoinCount.text = "已有${it.joinNum}人加入"

      // 刷新列表
      dishesAdapter.dataList.clear()
      if (!it.goodList.isNullOrEmpty()) {
        dishesAdapter.dataList.addAll(it.goodList)
      }
      dishesAdapter.notifyDataSetChanged()
      updateEmptyView()
      scrollToSelectedItem()
    }
    // Cart events for this shop update one row in place: it is found by matching gid and
    // activityId, its count is read back from clickHandler.countOf, and both the bound item and
    // the visible TextView receive it.
    ShoppingCartRepository.getInstance().register(
        this, placeOrderModel.shopId, object : CartChangeListener {

      override fun onCartItemChanged(event: CartEventBean) {
        // Actions 0 and 1 are handled identically; any other action goes straight to the countdown
        // refresh. If the row has no view holder, the return also skips the goodCount update and
        // refreshCountdownItems.
        if (event.action == 0) {
          var position = -1
          for ((index, goodsListBean) in dishesAdapter.dataList.withIndex()) {
            if (goodsListBean.gid == event.goodId && goodsListBean.activityId == event.activityId) {
              position = index
              break
            }
          }
          if (position >= 0) {
            val item = dishesAdapter.dataList[position]
            val vh =
                recyclerViewLifeCircleList.findViewHolderForAdapterPosition(position) ?: return
            val view = vh.itemView ?: return
            val tvGoodsCount = view.findViewById<TextView>(R.id.tvGoodsCount)
            val newCount = clickHandler.countOf(item.gid, item.activityId)
            item.goodCount.set(newCount)
            tvGoodsCount.text = "$newCount"
          }
        } else if (event.action == 1) {
          var position = -1
          for ((index, goodsListBean) in dishesAdapter.dataList.withIndex()) {
            if (goodsListBean.gid == event.goodId && goodsListBean.activityId == event.activityId) {
              position = index
              break
            }
          }
          if (position >= 0) {
            val item = dishesAdapter.dataList[position]
            val vh =
                recyclerViewLifeCircleList.findViewHolderForAdapterPosition(position) ?: return
            val view = vh.itemView ?: return
            val tvGoodsCount = view.findViewById<TextView>(R.id.tvGoodsCount)
            val newCount = clickHandler.countOf(item.gid, item.activityId)
            item.goodCount.set(newCount)
            tvGoodsCount.text = "$newCount"
          }
        }
        // Passes the count_down_code payload to all rows after any handled cart change.
        refreshCountdownItems()
      }

      override fun onCartCleared() {
        // Clearing sets every goodCount to 0 directly rather than asking clickHandler.
        for (item in dishesAdapter.dataList) {
          item.goodCount.set(0)
        }
        refreshCountdownItems()
      }
    })
  }

  // Re-fetches the row by activityId. A non-null result replaces the row in both the adapter and
  // goodsList, keeping the old goodCount, only while the old timestamp (seconds, so multiplied by
  // 1000) is still in the future; otherwise the row is removed from both lists.
  private fun requestUpdateItemData(position: Int) {
    val preItemData = dishesAdapter.dataList[position]
    placeOrderModel.requestLifeCircleItemData(
        requireActivity(), preItemData.activityId
    ) {
      if (it != null &&
          System.currentTimeMillis() < (preItemData.timestamp * 1000L)
      ) { // 活动未结束
        // 保留原有购物车数量
        it.goodCount = preItemData.goodCount
        dishesAdapter.dataList[position] = it

        // goodsList is indexed with the category count added, so the same row sits at
        // getRealPosition(position) there.
        placeOrderModel.goodsList[getRealPosition(position)] = it
        dishesAdapter.notifyItemChanged(position)
      } else { // 活动结束了需要直接清除此活动商品
        dishesAdapter.dataList.removeAt(position)

        val list = placeOrderModel.goodsList.a()
        list.removeAt(getRealPosition(position))
        placeOrderModel.goodsList.a(list)

        dishesAdapter.notifyItemRemoved(position)
      }
    }
  }

  // With 3 categories, adapter position 0 maps to model index 3; onSpecificationSelected subtracts
  // the same count to go back.
  private fun getRealPosition(position: Int): Int {
    return position + placeOrderModel.categoryList.size
  }

  override fun provideClickHandler(): PlaceOrderClickHandler {
    return clickHandler
  }

  private fun checkFavoriteAndJoin(
      position: Int,
      view: View
  ) {
    // Any one of favorited, VIP discount joined or flowSource 1 allows joining directly; a null
    // favorite value counts as false.
    val collected = placeOrderModel.favorite.value ?: false
    val hasJoin = placeOrderModel.hasVipDiscount.get()
    val flowSource = placeOrderModel.detail.value?.flowSource == 1
    if (collected || hasJoin || flowSource) {
      joinWithAnimation(position, view)
    } else {  // 需要先关注店铺
      showFavoriteShopDialog(position, view)
    }
  }

  /**
   * 点击展示关注店铺提示dialog
   */
  private fun showFavoriteShopDialog(
      position: Int,
      view: View
  ) {
    // On confirm the dialog is dismissed first, then toggleCollect runs and its callback continues
    // the join with the same position and view.
    val dialog = CommonContentDialog content@{
      setContent("要订阅店铺，才可参与抢购哦！")
      setCancelText("取消")
      setConfirmText("确定")
      setOnConfirmListener(
          object : DialogCallback.OnClickListener<DialogHolder> {
            override
            fun onClick(holder: DialogHolder) {
              holder.dismiss()
              placeOrderModel.toggleCollect(this@content.requireActivity()) {
                joinWithAnimation(position, view)
              }
            }
          }
      )
    }
    dialog.show(parentFragmentManager)
  }

  // Goods with specifications open the dialog at once; others shrink the button toward its right
  // edge (pivotX is its width) over 300 ms, hide it and reset scaleX to 1 before opening the
  // dialog.
  private fun joinWithAnimation(
      position: Int,
      view: View
  ) {
    val targetPosition = getRealPosition(position)
    if (clickHandler.hasSpecification(targetPosition)) {
      clickHandler.showSpecificationDialog(childFragmentManager, targetPosition, view)
    } else {
      view.pivotX = view.width.toFloat()
      view.animate().setDuration(300L)
          .scaleX(0F)
          .withEndAction {
            view.visibility = View.INVISIBLE
            view.scaleX = 1F
            clickHandler.showSpecificationDialog(
                childFragmentManager,
                targetPosition, view
            )
          }.start()
    }
  }

  // position arrives as a model index; subtracting categoryList.size gives the adapter index whose
  // specId is read. view is force-unwrapped, so a null view throws here.
  override fun onSpecificationSelected(
      fragmentManager: FragmentManager,
      view: View?,
      position: Int,
      specId: String,
      specList: MutableList<PlaceOrderGoodNote>?,
      selectCount: Int
  ) {
    val targetPosition = position - placeOrderModel.categoryList.size
    val specificationId = dishesAdapter.dataList[targetPosition].specId
    clickHandler.selectSpecification(
        view!!, position, targetPosition, specificationId, specList,
        selectCount
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun updateEmptyView() {
    // Called after initViews and after every lifeCircle emission.
    clEmptyContainer.visibility = if (dishesAdapter.dataList.isEmpty()) View.VISIBLE else View.GONE
  }

  private fun refreshCountdownItems() {
    // Covers every row from 0 to itemCount.
    dishesAdapter.notifyItemRangeChanged(0, dishesAdapter.itemCount, "count_down_code")
  }

  private fun startCountdown() {
    refreshCountdownItems()
    // When the synthetic view lookup yields null, nothing is re-posted and the loop ends.
    recyclerViewLifeCircleList?.postDelayed(countdownRunnable, 1000)
  }

  private fun stopCountdown() {
    recyclerViewLifeCircleList?.removeCallbacks(countdownRunnable)
  }

  override fun onStart() {
    super.onStart()
    // The countdown runs only while the fragment is started, each start beginning with an
    // immediate refresh.
    startCountdown()
  }

  override fun onStop() {
    super.onStop()
    // Removing the pending callback stops the one-second loop until the next onStart.
    stopCountdown()
  }

}
