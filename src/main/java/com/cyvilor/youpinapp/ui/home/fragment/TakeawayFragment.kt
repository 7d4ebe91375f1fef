/*
 * Shows a takeaway order list with a row of sort tabs, loaded page by page through a ListBinder
 * whose load listener is the TakeawayModel. The host chains setRefreshLayout and setTagId before
 * the view exists; initVariables then wires the RecyclerView, adapter, page-state layout and
 * binder. A tab change or onRefresh writes the matching sort type into the model and reloads from
 * the first page. When the model reports a finished refresh, the host's OnRefreshFinishListener is
 * told. A refresh requested before the view exists is held in mRefreshPending and run at the end
 * of initVariables.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.TakeawayListAdapter
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshFinishListener
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshListener
import com.cyvilor.youpinapp.ui.home.model.TakeawayModel
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class TakeawayFragment : AbstractFragment<ViewDataBinding>(), OnRefreshListener {

    private var mTagId: String? = null

    private var mRefreshLayout: SwipeRefreshLayout? = null

    private lateinit var mTakeawayListAdapter: TakeawayListAdapter

    private val mTakeawayModel: TakeawayModel by viewModels()

    private lateinit var mListBinder: ListBinder

    private var mOnRefreshFinishListener: OnRefreshFinishListener? = null

    // Set when a refresh comes before the pager has made this page's view; the page loads then.
    private var mRefreshPending = false

    override fun resId(): Int = R.layout.home_fragment_takeaway

    /**
     * The order matters: initListener uses the adapter and the radio group that initData sets up,
     * and the pending load needs mListBinder, which initData creates.
     */
    override fun initVariables(savedInstanceState: Bundle?) {
        initData()
        initListener()
        initObserver()
        if (mRefreshPending) {
            mRefreshPending = false
            requestTakeawayList()
        }
    }

    /**
     * requestTakeawayList reads the view and mListBinder, so without a view the load is only
     * flagged here and run later.
     */
    override fun onRefresh() {
        if (view == null) {
            mRefreshPending = true
            return
        }
        requestTakeawayList()
    }

    /** Loads the list from its first page in the checked order (or once the view exists). */
    fun loadData() = onRefresh()

    /**
     * Returns 0 before the view and adapter exist, so the host can call this at any time.
     */
    fun getListItemCount(): Int = if (::mTakeawayListAdapter.isInitialized) mTakeawayListAdapter.itemCount else 0

    override fun setOnFinishListener(listener: OnRefreshFinishListener?) {
        mOnRefreshFinishListener = listener
    }

    private fun initData() {
        view!!.findViewById<RecyclerView>(R.id.recyclerViewTakeaway).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }

        mTakeawayListAdapter = TakeawayListAdapter(mTakeawayModel.mTakeawayDataList)
        view!!.findViewById<RecyclerView>(R.id.recyclerViewTakeaway).apply {
            adapter = mTakeawayListAdapter
        }

        mTakeawayModel.mPageState.setupWithPageStateLayout(view!!.findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))

        // The default tab is checked before initListener attaches the change listener, so setting
        // it does not start a load.
        view!!.findViewById<RadioGroup>(R.id.radioGroupOrderType).check(R.id.rbtnSmartOrder)
        highlightSelectTab()

        initListBinder()
    }

    private fun initListener() {
        view!!.findViewById<RadioGroup>(R.id.radioGroupOrderType)
            .setOnCheckedChangeListener { _, _ ->
                requestTakeawayList()

                highlightSelectTab()
            }

        mTakeawayListAdapter.setOnItemClickListener { position, _, _ ->
            val bean = mTakeawayListAdapter.data[position] as TakeawayOrderBean
            // The tapped row's shopId is passed to PlaceOrderActivity.push.
            PlaceOrderActivity.push(3, bean.shopId)
        }
    }

    private fun initObserver() {
        mTakeawayModel.mRefreshFinishLivedata.observe(viewLifecycleOwner) {
            if (it) {
                // Only a true value is forwarded, and always with the argument 0.
                mOnRefreshFinishListener?.onRefreshFinish(0)
            }
        }
    }

    private fun initListBinder() {
        // If setRefreshLayout was not called before the view was made, the binder gets null and
        // has no swipe refresh.
        val refreshable = mRefreshLayout?.let { SwipeRefreshAble(it) }
        // The tag id is copied into the model only here, so a setTagId call after this point does
        // not reach the model.
        mTakeawayModel.mTagId = mTagId
        mListBinder = ListBinder(
            view!!.findViewById(R.id.recyclerViewTakeaway),
            refreshable
        )
            .addSubAdapter(mTakeawayListAdapter)
            .setLoadListener(mTakeawayModel)
            .bind() as ListBinder
    }

    private fun requestTakeawayList() {
        // Map the checked sort tab to the model's sort type, then reload from the first page
        when (view!!.findViewById<RadioGroup>(R.id.radioGroupOrderType).checkedRadioButtonId) {

            // For example, checking rbtnSaleOrder sets sort type 4. A checked id outside these
            // four leaves the model's previous sort type in place.
            R.id.rbtnDistanceOrder -> {
                mTakeawayModel.mSortType = 1
            }

            R.id.rbtnDeliveryPrice -> {
                mTakeawayModel.mSortType = 2
            }

            R.id.rbtnSaleOrder -> {
                mTakeawayModel.mSortType = 4
            }

            R.id.rbtnSmartOrder -> {
                mTakeawayModel.mSortType = 5
            }

        }

        mListBinder.loadController.reset()
        mListBinder.load()
    }

    private fun highlightSelectTab() {
        // Bolds only the checked RadioButton and un-bolds the others. Children that are not
        // RadioButtons are skipped.
        for (index in 0 until view!!.findViewById<RadioGroup>(R.id.radioGroupOrderType).childCount) {
            (view!!.findViewById<RadioGroup>(R.id.radioGroupOrderType).getChildAt(index) as? RadioButton)?.let { childView ->
                childView.paint.isFakeBoldText =
                        childView.id == view!!.findViewById<RadioGroup>(
                    R.id.radioGroupOrderType
                ).checkedRadioButtonId
            }
        }
    }

    /**
     * Returns this so calls can be chained. It must run before the view is created to take effect.
     */
    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout): TakeawayFragment {
        this.mRefreshLayout = refreshLayout
        return this
    }

    fun setTagId(tagId: String?): TakeawayFragment {
        this.mTagId = tagId
        return this
    }
}
