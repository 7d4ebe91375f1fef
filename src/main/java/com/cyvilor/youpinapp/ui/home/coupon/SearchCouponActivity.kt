/*
 * Searches the coupon centre with the same model type and list wiring as CouponListActivity,
 * through bindCoupons on model.searchResults. Nothing loads when the screen opens. Both the search
 * button and the keyboard's search action call search. search stores the trimmed keyword, resets
 * the binder's load controller and loads.
 */
package com.cyvilor.youpinapp.ui.home.coupon

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import io.github.evnevan.base.Toaster
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.load.BaseBinder

/** Searches the coupon centre by coupon or shop name; results are claimed or used as in the list. */
class SearchCouponActivity : AbstractActivity<ViewDataBinding>() {

    val model: CouponListModel by ViewModelLazy(CouponListModel::class, SearchCouponActivityStoreProvider(this), SearchCouponActivityDefaultFactory(this))

    lateinit var listBinder: BaseBinder

    override fun resId(): Int = R.layout.home_activity_search_coupon

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        val edit = findViewById<EditText>(R.id.editSearch)
        // Bound before the listeners below, since search uses listBinder.
        listBinder = CouponListActivity.bindCoupons(this, model, model.searchResults)
        findViewById<View>(R.id.tvSearch).setOnClickListener { search(edit.text.toString()) }
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        edit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(v.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    /** An empty keyword would list every coupon, so it is refused. */
    private fun search(text: String) {
        // Example: "  奶茶 " becomes 奶茶; text of spaces only becomes empty and is refused.
        val keyword = text.trim()
        if (keyword.isEmpty()) {
            Toaster.s("请输入搜索内容")
            return
        }
        model.keyword = keyword
        // Reset before load so each new keyword pages from the start again, not from where the
        // last search stopped.
        listBinder.loadController.reset()
        listBinder.load()
    }
}
