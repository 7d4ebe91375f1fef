/*
 * Shows a paged list of shop items whose data and page state both come from ConvenienceModel.
 * initVariables builds the adapter over the model's shopList, links the page-state layout, binds
 * the RecyclerView through a ListBinder with the model as its load listener, and then starts the
 * first load. onRefresh and loadData drive that same binder and then notify the listener stored by
 * setOnFinishListener. The adapter and binder are lateinit, so the refresh and item-count paths
 * check that they are initialized first.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.ConvenientAdapter
import com.cyvilor.youpinapp.data.dto.ShopItem
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshFinishListener
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshListener
import com.cyvilor.youpinapp.ui.home.model.ConvenienceModel

import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class ConvenientFragment : AbstractFragment<ViewDataBinding>(),
    OnRefreshListener {

    /**
     * Set by setOnFinishListener; while it is null, refresh completions reach nobody.
     */
    private var mOnRefreshFinishListener: OnRefreshFinishListener? = null

    private val mConvenienceModel: ConvenienceModel by viewModels()

    private lateinit var mConvenientAdapter: ConvenientAdapter

    private lateinit var mListBinder: ListBinder

    override fun resId(): Int = R.layout.home_fragment_convenient

    /** Lists the convenience stores near the user, from the first page; a row opens its store. */
    override fun initVariables(savedInstanceState: Bundle?) {
        // The adapter and the click handler read the same shopList, so a clicked position indexes
        // the matching ShopItem.
        mConvenientAdapter = ConvenientAdapter(mConvenienceModel.shopList)
        mConvenientAdapter.setOnItemClickListener { position, _, _ ->
            val item = mConvenienceModel.shopList[position] as ShopItem
            RetailPlaceOrderActivity.start(item.shopSubId)
        }
        // The view!! calls throw if this runs before the fragment's view exists.
        mConvenienceModel.pageState.setupWithPageStateLayout(view!!.findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        // Passing the model as the load listener sends page requests to it.
        mListBinder = ListBinder(view!!.findViewById<RecyclerView>(R.id.recyclerViewConvenient))
            .addSubAdapter(mConvenientAdapter)
            .setLoadListener(mConvenienceModel)
            .bind() as ListBinder
        mListBinder.load()
    }

    /**
     * Reloads the list from its first page (once the view exists, initVariables loads it) and
     * reports completion at once with 1.
     */
    override fun onRefresh() {
        // Before initVariables the refresh is skipped, yet the finish callback below still fires.
        if (::mListBinder.isInitialized) mListBinder.refresh()
        mOnRefreshFinishListener?.onRefreshFinish(1)
    }

    fun loadData() = onRefresh()

    /**
     * Returns 0 until the adapter has been created.
     */
    fun getListItemCount(): Int = if (::mConvenientAdapter.isInitialized) mConvenientAdapter.itemCount else 0

    override fun setOnFinishListener(listener: OnRefreshFinishListener?) {
        this.mOnRefreshFinishListener = listener
    }
}
