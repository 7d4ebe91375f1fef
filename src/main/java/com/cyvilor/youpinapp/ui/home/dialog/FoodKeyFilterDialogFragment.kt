/*
 * A dialog fragment anchored to the top of the screen that shows one list of filter keys and
 * switches between distance options and sort options from a FoodFilterDataBean using two tab
 * views. Callers set it up through chained setters for data, filter type, preselected keys and
 * callbacks, then show it. initVariables binds the RecyclerView, marks the active tab and fills
 * the list. Tapping a tab changes mFilterType and refills the shared AsyncDiffObservableList.
 * Tapping an item sends it to the distance or order callback, depending on the current type.
 */
package com.cyvilor.youpinapp.ui.home.dialog

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.FoodFilterAdapter
import com.cyvilor.youpinapp.data.dto.FilterKeyBean
import com.cyvilor.youpinapp.data.dto.FoodFilterDataBean

import io.github.evnevan.fast4android.arch.AbstractDialogFragment
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.pomelo.collections.AsyncDiffObservableList

/**
 * 距离、销量、综合排序，三个key（餐饮）
 */
class FoodKeyFilterDialogFragment : AbstractDialogFragment<ViewDataBinding>() {

  companion object {

    const val FILTER_DISTANCE_TYPE = 0//距离类型
    const val FILTER_ORDER_TYPE = 1//排序类型

    fun newInstance() = FoodKeyFilterDialogFragment()
  }

  private var mOnDistanceSelectedListener: ((FilterKeyBean, FoodKeyFilterDialogFragment) -> Unit)? =
      null
  private var mOnOrderSelectedListener: ((FilterKeyBean, FoodKeyFilterDialogFragment) -> Unit)? =
      null
  private var mOnSearchClickListener: ((FoodKeyFilterDialogFragment) -> Unit)? = null
  private var mOnMessageClickListener: ((FoodKeyFilterDialogFragment) -> Unit)? = null
  private var mOnLocationIconClickListener: ((FoodKeyFilterDialogFragment) -> Unit)? = null

  /**
   * Backs the adapter for both tabs. Items count as the same when their filterKey matches, and
   * their contents are compared with equals.
   */
  private val mFilterDataList: AsyncDiffObservableList<FilterKeyBean> =
      AsyncDiffObservableList(object : DiffUtil.ItemCallback<FilterKeyBean>() {
        override fun areItemsTheSame(oldItem: FilterKeyBean, newItem: FilterKeyBean): Boolean {
          return oldItem.filterKey == newItem.filterKey
        }

        override fun areContentsTheSame(
          oldItem: FilterKeyBean,
          newItem: FilterKeyBean
        ): Boolean {
          return oldItem == newItem
        }
      })

  private var mFoodFilterDataBean: FoodFilterDataBean? = null
  /**
   * Null means no distance was preselected. setupListData then falls back to the first distance
   * item.
   */
  private var mDistanceKey: Int? = null
  private var mOrderKey: Int = 1

  /**
   * Can be set through setFilterType before the view exists. initData reads it to pick which tab
   * starts selected.
   */
  private var mFilterType: Int = 0//筛选类型：0距离 1排序

  private lateinit var mFoodFilterAdapter: FoodFilterAdapter

  /**
   * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the dialog spans the full width.
   */
  override fun width(): Int = -1

  override fun height(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

  override fun resId(): Int = R.layout.food_dialog_key_filter

  override fun gravity(): Int = Gravity.TOP

  /**
   * initData must run first because initListener reads mFoodFilterAdapter, a lateinit that
   * initData assigns. Swapping the order throws UninitializedPropertyAccessException.
   */
  override fun initVariables(container: View) {
    initData()
    initListener()
  }

  private fun initData() {
    //init list
    val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(requireContext())
    // The adapter wraps the same list that setupListData updates, so list changes reach the screen
    // without touching the adapter again.
    mFoodFilterAdapter = FoodFilterAdapter(mFilterDataList)
    recyclerView.adapter = mFoodFilterAdapter

    //内部绑定
    val distanceView = requireView().findViewById<TextView>(R.id.tvDistance)
    distanceView.isSelected = mFilterType == FILTER_DISTANCE_TYPE

    val orderView = requireView().findViewById<TextView>(R.id.tvSortType)
    orderView.isSelected = mFilterType == FILTER_ORDER_TYPE

    setupListData()
  }

  private fun initListener() {
    requireView().findViewById<ImageView>(R.id.ivLocationWhite).setOnClickListener {
      mOnLocationIconClickListener?.let { it1 -> it1(this@FoodKeyFilterDialogFragment) }
    }
    requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSearchWhite).setOnClickListener {
      mOnSearchClickListener?.let { it1 -> it1(this@FoodKeyFilterDialogFragment) }
    }
    requireView().findViewById<ImageView>(R.id.ivMessageWhite).setOnClickListener {
      mOnMessageClickListener?.let { it1 -> it1(this@FoodKeyFilterDialogFragment) }
    }

    requireView().findViewById<TextView>(R.id.tvDistance).setOnClickListener {
      // The type must change before setupListData, which branches on it.
      mFilterType = FILTER_DISTANCE_TYPE
      setupListData()

      it.isSelected = true
      val orderView = requireView().findViewById<TextView>(R.id.tvSortType)
      orderView.isSelected = false
    }
    requireView().findViewById<TextView>(R.id.tvSortType).setOnClickListener {
      mFilterType = FILTER_ORDER_TYPE
      setupListData()

      it.isSelected = true
      val distanceView = requireView().findViewById<TextView>(R.id.tvDistance)
      distanceView.isSelected = false
    }

    //item click
    mFoodFilterAdapter.setOnItemClickListener { position, _, _ ->
      val item = mFoodFilterAdapter.data[position]
      Log.e("vivi", "选择了~${item.filterValue}")
      // Items go to the callback for the tab currently shown. If mFilterType is neither constant,
      // no callback fires. The fragment is passed along, and it does not dismiss itself here.
      when (mFilterType) {
        FILTER_DISTANCE_TYPE -> {
          mOnDistanceSelectedListener?.let { it1 -> it1(item, this@FoodKeyFilterDialogFragment) }
        }
        FILTER_ORDER_TYPE -> {
          mOnOrderSelectedListener?.let { it1 -> it1(item, this@FoodKeyFilterDialogFragment) }
        }
      }
    }
  }

  /**
   * 设置筛选的数据
   */
  private fun setupListData() {
    // With no data bean nothing happens. An empty or null list for the current type returns early
    // and leaves the previous items shown.
    mFoodFilterDataBean?.let { filterData ->
      when (mFilterType) {
        FILTER_DISTANCE_TYPE -> {
          if (filterData.nearbyList.isNullOrEmpty()) {
            return
          }

          // Example: with mDistanceKey null, keys are compared against -9527, so keys 1, 2 and 3
          // all end up unselected and the next step selects key 1. With mDistanceKey 2, only key 2
          // is selected and the first item stays unselected.
          filterData.nearbyList.forEach { item ->
            item.isSelected = item.filterKey == (mDistanceKey ?: -9527)
          }

          val needSelect = filterData.nearbyList[0]

          //如果都没选中的话默认选第一个
          needSelect.isSelected = needSelect.isSelected || filterData.nearbyList.firstOrNull { it.isSelected } == null

          mFilterDataList.update(filterData.nearbyList)
        }
        FILTER_ORDER_TYPE -> {
          if (filterData.recommendList.isNullOrEmpty()) {
            return
          }

          // Unlike the distance list, there is no default here. If mOrderKey matches no filterKey,
          // every sort item is left unselected.
          filterData.recommendList.forEach { item ->
            item.isSelected = item.filterKey == mOrderKey
          }

          mFilterDataList.update(filterData.recommendList)
        }
      }
    }
  }

  /**
   * 设置数据
   */
  fun setFoodFilterDataBean(bean: FoodFilterDataBean?): FoodKeyFilterDialogFragment {
    // The setters only store values. setupListData runs only from initData and from tab clicks, so
    // a change made after the dialog is shown appears on the next tab click.
    this.mFoodFilterDataBean = bean
    return this
  }

  /**
   * 哪个类型
   */
  fun setFilterType(filterType: Int): FoodKeyFilterDialogFragment {
    // Values other than FILTER_DISTANCE_TYPE and FILTER_ORDER_TYPE leave both tabs unselected and
    // the list empty.
    this.mFilterType = filterType
    return this
  }


  /**
   * 选中的距离key
   */
  fun setSelectedDistanceKey(distanceKey: Int?): FoodKeyFilterDialogFragment {
    this.mDistanceKey = distanceKey
    return this
  }

  /**
   * 选中的排序key
   */
  fun setSelectedOrderKey(orderKey: Int): FoodKeyFilterDialogFragment {
    this.mOrderKey = orderKey
    return this
  }

  /**
   * 距离选中回调
   */
  fun setOnDistanceSelectedListener(listener: ((FilterKeyBean, FoodKeyFilterDialogFragment) -> Unit)): FoodKeyFilterDialogFragment {
    // Only one listener is kept, and each call replaces the one before.
    mOnDistanceSelectedListener = listener
    return this
  }

  /**
   * 排序选中回调
   */
  fun setOnOrderSelectedListener(listener: ((FilterKeyBean, FoodKeyFilterDialogFragment) -> Unit)): FoodKeyFilterDialogFragment {
    mOnOrderSelectedListener = listener
    return this
  }

  /**
   * 定位按钮点击回调
   */
  fun setOnLocationIconClickListener(listener: ((FoodKeyFilterDialogFragment) -> Unit)): FoodKeyFilterDialogFragment {
    mOnLocationIconClickListener = listener
    return this
  }

  /**
   * 搜索按钮点击回调
   */
  fun setOnSearchClickListener(listener: ((FoodKeyFilterDialogFragment) -> Unit)): FoodKeyFilterDialogFragment {
    mOnSearchClickListener = listener
    return this
  }

  /**
   * 消息按钮点击回调
   */
  fun setOnMessageClickListener(listener: ((FoodKeyFilterDialogFragment) -> Unit)): FoodKeyFilterDialogFragment {
    mOnMessageClickListener = listener
    return this
  }
}
