/*
 * Shows keyword suggestions for a search term in one list that mixes plain keyword rows and shop
 * rows, both backed by the model's resultList. Setup runs in a fixed order: initRecyclerView
 * builds the list and its two row adapters, then initListener attaches click handlers to those
 * lateinit adapters, then observeKeywordUpdate hooks the model's emptyState. Because the later
 * steps use the adapters, they must come after initRecyclerView. The first search uses the keyword
 * passed in the arguments, and later calls to search refill the same resultList. Tapping a plain
 * keyword hands it to the activity-scoped container model, while tapping a shop opens an order
 * screen chosen by its platform.
 */
package com.cyvilor.youpinapp.ui.search

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer as v
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator as s
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.KeywordNormalBean
import com.cyvilor.youpinapp.data.dto.KeywordShopBean
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.search.adapter.KeywordNormalAdapter
import com.cyvilor.youpinapp.ui.search.adapter.KeywordShopAdapter
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.pager.adapter.c
import kotlinx.android.synthetic.main.fragment_search_key.*

class SearchKeywordFragment : b<ViewDataBinding>() {

    // Fragment-scoped, so each fragment instance keeps its own keyword and result list.
    private val keywordModel by viewModels<SearchKeywordModel>()

    // Shared with the host activity, which is how a tapped keyword leaves this fragment.
    private val containerModel by activityViewModels<SearchContainerModel>()

    private lateinit var mMultiTypeListAdapter: c
    private lateinit var mKeywordNormalAdapter: KeywordNormalAdapter
    private lateinit var mKeywordShopAdapter: KeywordShopAdapter


    // All three adapters receive the same resultList instance, so whatever the model puts into
    // that list is what the rows are built from.
    private fun initRecyclerView() {
        recyclerViewKey.layoutManager = LinearLayoutManager(requireContext())

        //普通关键词
        mKeywordNormalAdapter = KeywordNormalAdapter(keywordModel.keyword, keywordModel.resultList)
        //店铺关键词
        mKeywordShopAdapter = KeywordShopAdapter(keywordModel.keyword, keywordModel.resultList)
        mMultiTypeListAdapter = c(
            keywordModel.resultList
        )
        // Each row adapter is registered under the item class it is built for. The model fills
        // resultList with KeywordNormalBean items and with each bean's shopData.
        mMultiTypeListAdapter.i()[KeywordNormalBean::class.java] = mKeywordNormalAdapter
        mMultiTypeListAdapter.i()[KeywordShopBean::class.java] = mKeywordShopAdapter
        recyclerViewKey.adapter = mMultiTypeListAdapter
        recyclerViewKey.setupItemAnimator()

        // Missing arguments or a missing keyword fall back to an empty string, which is still sent
        // as a request.
        search(arguments?.getString(SearchKeywordFragment.EXTRA_KEY_WORD) ?: "")
    }

    private fun initListener() {
        // The position indexes resultList directly, so getOrNull and the safe cast turn a stale or
        // mismatched position into a no-op instead of a crash.
        mKeywordNormalAdapter.a { position, _, _ ->
            val keywordNormalBean = keywordModel.resultList.getOrNull(position) as? KeywordNormalBean
            if (keywordNormalBean != null) {
                // The page mode is changed before the keyword is submitted. The cast throws if the
                // host is not a SearchContainerActivity.
                containerModel.changePageMode((requireActivity() as SearchContainerActivity).resultPageMode())
                containerModel.submitKeyword(keywordNormalBean.keyword)
            }
        }
        mKeywordShopAdapter.a { position, _, _ ->
            if (PriceFormatter.isLoggedIn()) {
                val keywordShopBean = keywordModel.resultList.getOrNull(position) as? KeywordShopBean
                if (keywordShopBean != null) {
                    // Only platforms 1 and 5 open a screen, and any other value does nothing. For
                    // example, a shop with platform 5 and shopId 42 starts
                    // RetailPlaceOrderActivity with 42.
                    when (keywordShopBean.platform) {
                        1 -> {
                            PlaceOrderActivity.start(3, keywordShopBean.shopId)
                        }
                        5 -> {
                            RetailPlaceOrderActivity.start(keywordShopBean.shopId)
                        }
                    }
                }
            } else {
                // Not logged in: open the login prompt from the application context
                val intent = Intent(io.github.evnevan.base.Fast4Android.CONTEXT, UnloginActivity::class.java)
                // The application context is not an Activity, so starting an activity from it
                // needs the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(intent)
            }
        }
    }

    private fun observeKeywordUpdate() {
        // When this fires, every row from 0 to itemCount - 1 is re-bound with the "update_keyword"
        // payload rather than fully rebound. With 3 items, that covers positions 0, 1 and 2.
        keywordModel.emptyState.a(this, v<Boolean> {
            mMultiTypeListAdapter.notifyItemRangeChanged(
                0,
                mMultiTypeListAdapter.itemCount,
                "update_keyword"
            )
        })
    }

    // Disables item animations so keyword updates redraw without flicker
    private fun RecyclerView.setupItemAnimator() {
        // Zero durations and no change animations keep payload-based rebinds from cross-fading
        // rows.
        itemAnimator?.let {
            it.addDuration = 0L
            it.changeDuration = 0L
            it.moveDuration = 0L
            it.removeDuration = 0L
        }
        (itemAnimator as? s)?.supportsChangeAnimations = false
    }

    override fun m(): Int {
        return R.layout.fragment_search_key
    }

    override fun a(bundle: Bundle?) {
        initRecyclerView()
        initListener()
        observeKeywordUpdate()
    }

    // The keyword field is set before the request, so the adapters that were given this same field
    // see the new term by the time results arrive.
    fun search(keyword: String) {
        keywordModel.keyword.set(keyword)
        keywordModel.requestKeyWordList(keyword)
    }

    companion object {

        const val EXTRA_KEY_WORD = "extra_key_word"

        /**
         * The keyword is stored in the arguments, so initRecyclerView can start the first search
         * from it even after the fragment is re-created.
         */
        fun newInstance(keyword: String): SearchKeywordFragment {
            return SearchKeywordFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_KEY_WORD, keyword)
                }
            }
        }

    }
}
