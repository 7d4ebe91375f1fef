/*
 * Builds a two-pane category screen: a vertical primary list and a three-column grid of secondary
 * entries, both backed by lists held in a model that a subclass supplies. initVariables first
 * builds the views and adapters around those lists and starts loading, then wires the listeners.
 * Tapping a primary item scrolls the grid to that category's matching entry, and scrolling the
 * grid moves the primary selection to the category of the top visible entry. Taps on category
 * entries, the sticky header or child entries all go to turnToCategoryFoodActivity, which
 * subclasses implement.
 */
package com.cyvilor.youpinapp.ui.category.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.CategoryPrimaryAdapter
import com.cyvilor.youpinapp.adapter.CategorySecondaryAdapter
import com.cyvilor.youpinapp.adapter.CategorySecondaryTitleAdapter
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.CategorySecondBean
import com.cyvilor.youpinapp.ui.category.model.BaseCategoryAllModel
import com.cyvilor.youpinapp.ui.widget.decoration.StickyHeaderItemDecoration
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.ext.setEmptyText

import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.adapter.c
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

abstract class BaseCategoryAllActivity : AbstractActivity<ViewDataBinding>() {

  protected lateinit var mCategoryAllModel: BaseCategoryAllModel

  protected lateinit var mCategoryPrimaryAdapter: CategoryPrimaryAdapter

  protected lateinit var mCategorySecondaryTitleAdapter: CategorySecondaryTitleAdapter
  protected lateinit var mCategorySecondaryAdapter: CategorySecondaryAdapter
  protected lateinit var mMultiTypeListAdapter: c

  private fun initData() {
    // The model is fetched once here, and every adapter below is built from its two lists, so it
    // must be assigned before anything else in this method.
    mCategoryAllModel = getCategoryAllModel()
    mCategoryAllModel.pageStateObservable.a(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
    findViewById<PomeloPageStateLayout>(R.id.pageStateLayout)
        .setEmptyText(emptyText = "啊哦，当前城市暂未开放商家", emptyDescription = " ")

    findViewById<RecyclerView>(R.id.recyclerViewPrimary).layoutManager =
        LinearLayoutManager(this)
    mCategoryPrimaryAdapter = CategoryPrimaryAdapter(mCategoryAllModel.primaryCategoryList)
    findViewById<RecyclerView>(R.id.recyclerViewPrimary).adapter = mCategoryPrimaryAdapter

    mCategorySecondaryTitleAdapter = CategorySecondaryTitleAdapter(mCategoryAllModel.secondaryCategoryList)
    mCategorySecondaryAdapter = CategorySecondaryAdapter(mCategoryAllModel.secondaryCategoryList)

    mMultiTypeListAdapter = c(mCategoryAllModel.secondaryCategoryList)
    mMultiTypeListAdapter.i()[CategoryBean2::class.java] = mCategorySecondaryTitleAdapter
    mMultiTypeListAdapter.i()[CategorySecondBean::class.java] = mCategorySecondaryAdapter

    // Each row is three spans wide; the lookup decides how many of them each item occupies.
    val gridLayoutManager = GridLayoutManager(this, 3)
    gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(i: Int): Int {
        // Items of view type 0 take one column, and any other type takes the full span count. With
        // a span count of 3, three type-0 entries share a row, while any other item sits alone on
        // its row.
        return if (mMultiTypeListAdapter.getItemViewType(i) != 0) {
          gridLayoutManager.spanCount
        } else {
          1
        }
      }
    }
    findViewById<RecyclerView>(R.id.recyclerViewSecondary).layoutManager = gridLayoutManager
    findViewById<RecyclerView>(R.id.recyclerViewSecondary).adapter = mMultiTypeListAdapter

    // The sticky header decoration gets the span count, both lists and the header views, so it can
    // work out which primary category the pinned header shows.
    findViewById<RecyclerView>(R.id.recyclerViewSecondary).addItemDecoration(
        StickyHeaderItemDecoration(
            gridLayoutManager.spanCount,
            mCategoryAllModel.primaryCategoryList,
            mCategoryAllModel.secondaryCategoryList,
            findViewById<FrameLayout>(R.id.flStickyHeaderContainer),
            findViewById<TextView>(R.id.tvCategoryName)
        )
    )

    // Loading starts only after the adapters and the decoration have been built around the model's
    // lists.
    mCategoryAllModel.loadCategories()
  }

  /**
   * Subclasses choose the concrete model. initData calls this only once.
   */
  abstract fun getCategoryAllModel(): BaseCategoryAllModel

  private fun initListeners() {
    findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
      onBackPressed()
    }

    mCategoryPrimaryAdapter.a { i, _, _ ->
      mCategoryPrimaryAdapter.selectPosition(i)

      // A primary category also appears as an entry in the secondary list, so a plain equality
      // search finds where its section starts.
      val categoryBean2 = mCategoryAllModel.primaryCategoryList[i]

      val index = mCategoryAllModel.secondaryCategoryList.indexOfFirst { it == categoryBean2 }
      if (index > -1) {
        // GridLayoutManager is a LinearLayoutManager, so this cast succeeds for the grid set up in
        // initData.
        val linearLayoutManager =
            findViewById<RecyclerView>(R.id.recyclerViewSecondary).layoutManager as? LinearLayoutManager
        // An offset of 0 puts the category's entry at the top of the grid, not just somewhere on
        // screen.
        linearLayoutManager?.scrollToPositionWithOffset(index, 0)
      }
    }

    // keeps the primary selection in step with the first visible secondary item
    findViewById<RecyclerView>(R.id.recyclerViewSecondary).addOnScrollListener(object :
        RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val linearLayoutManager =
            findViewById<RecyclerView>(R.id.recyclerViewSecondary).layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        val item = mCategoryAllModel.secondaryCategoryList[firstVisibleItemPosition]
        // Category entries are matched back by equality, and child entries by their parentIndex.
        // For example, a child with parentIndex 2 selects the third primary item.
        if (item is CategoryBean2) {
          val primaryIndex = mCategoryAllModel.primaryCategoryList.indexOfFirst { item == it }
          if (primaryIndex > -1) {
            mCategoryPrimaryAdapter.selectPosition(primaryIndex)
          }
        } else if (item is CategorySecondBean) {
          mCategoryPrimaryAdapter.selectPosition(item.parentIndex)
        }
      }
    })

    findViewById<FrameLayout>(R.id.flStickyHeaderContainer).setOnClickListener {
      val linearLayoutManager =
          findViewById<RecyclerView>(R.id.recyclerViewSecondary).layoutManager as LinearLayoutManager
      val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
      val item = mCategoryAllModel.secondaryCategoryList[firstVisibleItemPosition]
      // Any entry that is not a CategoryBean2 is cast to CategorySecondBean, and the header then
      // resolves to that entry's parent category.
      val title = if (item is CategoryBean2) {
        item
      } else {
        item as CategorySecondBean
        mCategoryAllModel.primaryCategoryList[item.parentIndex]
      }

      turnToCategoryFoodActivity(
          title.id,
          title.name
      )
    }

    // Only taps on the entrance container view inside a category entry trigger navigation. The
    // safe cast means other item types at that position do nothing.
    mCategorySecondaryTitleAdapter.a(R.id.llCategoryEntranceContainer) { i, _, _ ->
      val primary = mCategoryAllModel.secondaryCategoryList[i] as? CategoryBean2
      if (primary != null) {
        turnToCategoryFoodActivity(
            primary.id,
            primary.name
        )
      }
    }

    // A child tap records the tracking event first, then opens the food screen with the parent's
    // id and name plus the child's own id.
    mCategorySecondaryAdapter.a { i, _, _ ->
      val child = mCategoryAllModel.secondaryCategoryList[i] as? CategorySecondBean
      if (child != null) {
        val primary = mCategoryAllModel.primaryCategoryList[child.parentIndex]
        EventTracker.getInstance()
            .trackEvent(
                "uv_event",
                "goods_takeout_uv_5"
            )

        turnToCategoryFoodActivity(
            primary.id,
            primary.name,
            child.id
        )
      }
    }
  }

  /**
   * Category entry and sticky header taps pass only the primary id and name, so the default
   * secondCategoryId applies to them.
   */
  abstract fun turnToCategoryFoodActivity(
    primaryCategoryId: String?,
    primaryCategoryName: String,
    secondCategoryId: String = ""
  )

  /**
   * initListeners reads the lateinit adapters that initData creates, so swapping these two calls
   * would throw UninitializedPropertyAccessException.
   */
  override fun initVariables(savedInstanceState: Bundle?) {
    initData()
    initListeners()
  }

  override fun resId(): Int = R.layout.activity_category_all
}
