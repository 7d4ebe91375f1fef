/*
 * Search screen for orders. The typed keyword goes into SearchOrderModel.searchKeyword, and
 * ListBinder pages the model's results into SearchOrderAdapter. The model's historyList is
 * mirrored into a horizontal row of keywords. The keyword field and historyList are watched
 * through callbacks that are stored so onDestroy can detach them from the model. Each search hides
 * the keyboard, sets the keyword and then calls listBinder.e().
 */
package com.cyvilor.youpinapp.ui.order

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.KeywordNormalBean
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/**
 * 搜索订单: my orders found by a keyword; the keywords searched here are offered again above the
 * list. The buttons of a found order go through [OrderClickHandler].
 */
class SearchOrderActivity : AbstractActivity<ViewDataBinding>() {

    val searchOrderModel: SearchOrderModel by viewModels()

    val statisticsModel: HomeModel by viewModels()

    /**
     * Set once in initVariables; search must not run before that.
     */
    lateinit var listBinder: BaseBinder

    private val historyAdapter = HistoryAdapter()

    /**
     * This and historyCallback are kept only so onDestroy can remove them from the model.
     */
    private var keywordCallback: Observable.OnPropertyChangedCallback? = null

    private var historyCallback: ObservableList.OnListChangedCallback<ObservableList<KeywordNormalBean>>? = null

    override fun resId(): Int = R.layout.order_activity_search_order

    override fun initVariables(savedInstanceState: Bundle?) {
        val etKeyword = findViewById<EditText>(R.id.etKeyword)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }

        searchOrderModel.pageState.setupWithPageStateLayout(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        // The model is the load listener, so its paging callback fills orderList, which
        // SearchOrderAdapter renders; OrderClickHandler is passed as the adapter's click callback.
        listBinder = ListBinder(
            findViewById<RecyclerView>(R.id.recyclerView),
            SwipeRefreshAble(findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
        )
            .addSubAdapter(SearchOrderAdapter(searchOrderModel.orderList, OrderClickHandler(this)))
            .setLoadListener(searchOrderModel)
            .bind()

        // A keyword chosen elsewhere (a history entry) shows in the box.
        searchOrderModel.searchKeyword.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val keyword = searchOrderModel.searchKeyword.get().orEmpty()
                // Rewrites the box only when the text differs, so the model echoing back what was
                // just typed does not reset the field.
                if (etKeyword.text.toString() != keyword) etKeyword.setText(keyword)
            }
        }.also { keywordCallback = it })

        findViewById<View>(R.id.tvSearch).setOnClickListener { search(etKeyword) }
        // Only the keyboard's search action is consumed; any other action returns false and keeps
        // its default handling.
        etKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etKeyword)
                true
            } else {
                false
            }
        }

        findViewById<RecyclerView>(R.id.rvHistory).apply {
            layoutManager = LinearLayoutManager(this@SearchOrderActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = historyAdapter
        }
        searchOrderModel.historyList.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableList<KeywordNormalBean>>() {
            // Every kind of change resubmits the whole list and lets the diff work out which rows
            // changed.
            override fun onChanged(sender: ObservableList<KeywordNormalBean>) = show(sender)
            override fun onItemRangeChanged(sender: ObservableList<KeywordNormalBean>, start: Int, count: Int) = show(sender)
            override fun onItemRangeInserted(sender: ObservableList<KeywordNormalBean>, start: Int, count: Int) = show(sender)
            override fun onItemRangeMoved(sender: ObservableList<KeywordNormalBean>, from: Int, to: Int, count: Int) = show(sender)
            override fun onItemRangeRemoved(sender: ObservableList<KeywordNormalBean>, start: Int, count: Int) = show(sender)
            // Submits a copy because ListAdapter ignores a resubmit of the same list instance, so
            // passing historyList itself would leave later changes undiffed.
            private fun show(list: List<KeywordNormalBean>) = historyAdapter.submitList(ArrayList(list))
        }.also { historyCallback = it })
    }

    override fun onDestroy() {
        // The model can outlive this activity, and these callbacks hold the EditText and the
        // adapter, so they must be detached here.
        keywordCallback?.let { searchOrderModel.searchKeyword.removeOnPropertyChangedCallback(it) }
        historyCallback?.let { searchOrderModel.historyList.removeOnListChangedCallback(it) }
        super.onDestroy()
    }

    private fun search(etKeyword: EditText) {
        hideSoftKeyboard()
        // Keyword.a sets the value at once, before listBinder.e() runs. When the trimmed keyword
        // is empty, the model skips the request and clears orderList. On a first page it moves the
        // keyword to the front of historyList and drops any earlier copy.
        searchOrderModel.searchKeyword.a(etKeyword.text.toString().trim())
        listBinder.e()
    }

    fun hideSoftKeyboard() {
        // Falls back to the window's decor view when no view has focus.
        val token = (currentFocus ?: window.decorView).windowToken
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
    }

    /** The searched keywords; tapping one searches it again. */
    private inner class HistoryAdapter :
        ListAdapter<KeywordNormalBean, RecyclerView.ViewHolder>(KeywordDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                // setPadding takes pixels; textSize is in sp.
                setPadding(24, 12, 24, 12)
                textSize = 13f
            }
            // ViewHolder is abstract, so an empty subclass wraps the TextView.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val keyword = getItem(position).keyword
            (holder.itemView as TextView).text = keyword
            // A fresh listener on each bind captures this row's keyword, so a recycled view never
            // acts on an older keyword.
            holder.itemView.setOnClickListener(ClearKeywordClickListener(keyword, this@SearchOrderActivity))
        }
    }
}

/** The shop statistics event under the name the order handlers use. */
internal fun HomeModel.recordShopEvent(eventName: String, shopId: String?) = reportEvent(eventName, shopId)
