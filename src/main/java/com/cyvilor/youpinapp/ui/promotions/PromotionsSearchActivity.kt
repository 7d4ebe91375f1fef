/*
 * Reuses PromotionsActivity's two helpers for the result list and adds a keyword history panel
 * driven by model.searchHistory and model.clearHistoryState. The search button, the keyboard's
 * search key and a tap on a history keyword all lead to SearchHintClickListener. Unlike
 * PromotionsActivity, this screen never calls load() on its binder. initVariables ends by
 * requesting the history, after all observers and click handlers are in place.
 */
package com.cyvilor.youpinapp.ui.promotions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PromotionsList
import com.cyvilor.youpinapp.data.local.UserRepository
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText
import io.github.evnevan.pomelo.pager.load.BaseBinder

/**
 * Searches the nearby promotions by keyword; the earlier keywords are offered until a search runs
 * (tap one: [SearchHintClickListener]) and can be cleared.
 */
class PromotionsSearchActivity : AbstractActivity<ViewDataBinding>() {

    val model: PromotionsModel by ViewModelLazy(PromotionsModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this))

    /**
     * Filled by the same observer as in PromotionsActivity, so the same hasMoreState rule decides
     * between replacing and appending.
     */
    private val promotions = ObservableArrayList<PromotionsList>()

    lateinit var listBinder: BaseBinder

    override fun resId(): Int = R.layout.promotions_search_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        PromotionsActivity.bindPromotions(this, model, promotions)
        UserRepository.getInstance().currentLocation?.let { model.setLocation(it.latitude, it.longitude) }
        // The binder is kept, but load() is not called here.
        listBinder = PromotionsActivity.bindList(this, model, promotions)

        val history = findViewById<LinearLayout>(R.id.llHistory)
        // Each emission rebuilds the rows from scratch; a null or empty history gives no rows and
        // hides the panel.
        model.searchHistory.observe(this, Observer { bean ->
            history.removeAllViews()
            bean.history.orEmpty().forEach { keyword ->
                val item = LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, history, false) as TextView
                item.text = keyword
                // Each listener is built around the keyword's own TextView.
                item.setOnClickListener(SearchHintClickListener(item, this))
                history.addView(item)
            }
            findViewById<View>(R.id.clHistory).visibility = if (bean.history.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        // The emitted value is ignored; any emission empties the rows and hides the panel.
        model.clearHistoryState.observe(this, Observer {
            history.removeAllViews()
            findViewById<View>(R.id.clHistory).visibility = View.GONE
        })
        findViewById<View>(R.id.tvClear).setOnClickListener { model.clearSearchHistory() }

        val edit = findViewById<FastAlphaRoundEditText>(R.id.editSearch)
        val search = findViewById<TextView>(R.id.tvSearch)
        // Blank or whitespace-only input does nothing; otherwise the edit field is handed to the
        // same listener type the history rows use.
        search.setOnClickListener { if (edit.text.toString().isNotBlank()) SearchHintClickListener(edit, this).onClick(it) }
        // Only IME_ACTION_SEARCH is consumed (returns true) and routed through the search button;
        // other actions such as IME_ACTION_DONE return false and get default handling.
        edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search.performClick()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        model.getSearchHistory()
    }
}
