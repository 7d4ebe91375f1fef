/*
 * Shows a paged shop list whose sort and keyword live in RetaiListModel, which also serves as the
 * ListBinder's load listener. initVariables connects the page state layout, the binder, the three
 * sort tabs and the search box. Every change of sort or keyword goes through reload, which resets
 * the binder's load controller before loading.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.RetailListAdapter
import com.cyvilor.youpinapp.module.retail.model.RetaiListModel
import com.cyvilor.youpinapp.ui.search.SearchDeliveryModel.Sort
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.pager.load.ListBinder
import kotlinx.android.synthetic.main.activity_retail_list.*

/**
 * The retail (convenience store) shop list, opened from a push message: sort, search by keyword,
 * open a store.
 */
class RetailListActivity : AbstractActivity<ViewDataBinding>() {

    private val model: RetaiListModel by viewModels()

    // Set in initVariables before any listener that calls reload can fire.
    private lateinit var binder: BaseBinder

    override fun resId(): Int = R.layout.activity_retail_list

    override fun initVariables(savedInstanceState: Bundle?) {
        model.pageState.setupWithPageStateLayout(pageStateLayout)

        binder = ListBinder<Any>(recyclerView)
            .addSubAdapter(RetailListAdapter(model.shopAdapter))
            .setLoadListener(model)
            .bind()

        // One map drives both the tab click listeners and the selected styling, so a new sort
        // needs only one entry here.
        val sortIds = mapOf(
            Sort.SORT_RECOMMEND to R.id.tvRecommend,
            Sort.SORT_DISTANCE to R.id.tvNearestMe,
            Sort.SORT_SALES to R.id.tvHighestSales
        )
        sortIds.forEach { (sort, id) ->
            findViewById<View>(id).setOnClickListener { model.setSort(sort) }
        }
        model.sortLiveData.observe(this, Observer { sort ->
            sortIds.forEach { (s, id) ->
                val view = findViewById<TextView>(id)
                // Only the tab whose sort equals the emitted one is marked selected and bold; the
                // others are reset.
                view.isSelected = s == sort
                view.typeface = Typeface.defaultFromStyle(if (s == sort) Typeface.BOLD else Typeface.NORMAL)
            }
            reload()
        })

        ivBackIcon.setOnClickListener { onBackPressed() }
        tvSearch.setOnClickListener { search() }
        // Returning true consumes the keyboard's search action; any other IME action returns false
        // and is left to the default handling.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }

        // Set last, after the sortLiveData observer is registered, so the observer styles the
        // recommend tab and makes the first load.
        model.setSort(Sort.SORT_RECOMMEND)
    }

    private fun search() {
        // The keyword is trimmed first, so text of only spaces is stored as an empty keyword.
        model.setSearchKeyword(etSearch.text.toString().trim())
        reload()
    }

    private fun reload() {
        binder.loadController.reset()
        binder.load()
    }
}
