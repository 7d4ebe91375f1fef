/*
 * Keyword search over recommended dishes. At start it wires the back, search and clear-history
 * controls and asks the model for the history, which SearchHistoryObserver passes back to this
 * screen. performSearch stores the trimmed keyword in model.mKeywordLiveData and swaps the history
 * panel for the results. It builds the list binder on the first search only; later searches reuse
 * the stored binder.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.FoodRecommendAdapter
import com.cyvilor.youpinapp.ui.home.model.RecommendSearchModel
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.f_2
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/**
 * Searches the recommended dishes by keyword. Until a search is made it shows the signed-in user's
 * history (a label searches its keyword again; the bin clears it).
 */
class FoodRecommendSearchActivity : AbstractActivity<ViewDataBinding>() {

    private val model by ViewModelLazy(
        RecommendSearchModel::class,
        FoodRecommendSearchActivityViewModelStore(this),
        FoodRecommendSearchActivityViewModelFactory(this)
    )

    /**
     * Stays null until the first search. It then holds the binder built by that search, so a
     * second search reuses it instead of binding the list again.
     */
    private var binder: BaseBinder? = null

    override fun resId(): Int = R.layout.home_activity_food_recommend_search

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        val input = findViewById<EditText>(R.id.etSearch)
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) performSearch(input.text.toString())
            // Returning true only for the search action consumes that key, while other IME actions
            // keep their default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<View>(R.id.tvSearch).setOnClickListener { performSearch(input.text.toString()) }
        findViewById<View>(R.id.ivClearHistory).setOnClickListener { model.clearSearchHistory(this) }
        model.historyLiveData.observe(this, SearchHistoryObserver(this))
        model.requestHistoryDataList()
    }

    /** The history shows only while no results are shown. */
    fun showSearchHistoryLayout(show: Boolean) {
        // Results count as shown when the page-state layout is visible, which performSearch sets.
        // After any search has run, the history stays hidden even when show is true.
        val resultsShown = findViewById<View>(R.id.pageStateLayout).visibility == View.VISIBLE
        findViewById<View>(R.id.llSearchHistory).visibility = if (show && !resultsShown) View.VISIBLE else View.GONE
    }

    /** A blank keyword searches nothing; otherwise the results replace the history. */
    fun performSearch(keyword: String) {
        val key = keyword.trim()
        if (key.isEmpty()) return
        val input = findViewById<EditText>(R.id.etSearch)
        // Rewrites the field only when trimming changed the text, so a keyword like '  noodles '
        // is shown as 'noodles', and a keyword that differs from the field also fills it.
        if (input.text.toString() != key) input.setText(key)
        // Stored on the model before the list is bound for the first time or reused below.
        model.mKeywordLiveData.value = key
        findViewById<View>(R.id.llSearchHistory).visibility = View.GONE
        findViewById<View>(R.id.pageStateLayout).visibility = View.VISIBLE
        val bound = binder
        if (bound != null) {
            bound.e()
            return
        }
        model.pageState.a(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        val adapter = FoodRecommendAdapter(model.recommendList)
        adapter.a { position, _, _ -> FoodRecommendActivity.openShop(this, model.recommendList[position]) }
        val listBinder = io.github.evnevan.pomelo.pager.load.b(
            findViewById<RecyclerView>(R.id.recyclerView),
            f_2(findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
        )
        listBinder.a(adapter)
        listBinder.a(model)
        binder = listBinder.a().also { it.d() }
    }
}
