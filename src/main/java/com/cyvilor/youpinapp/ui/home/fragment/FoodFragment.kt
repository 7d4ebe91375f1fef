/*
 * Shows a food list page: a RecyclerView is backed by FoodModel's shop list, and a refresh reloads
 * the filter keys and the list. The user picks distance and sort keys through a filter dialog, and
 * each pick reloads the list through a new ListBinder that uses the model as its load listener. A
 * refresh that arrives before the view exists is only flagged, then replayed from initVariables
 * once the views are set up. Location, search and message clicks in the dialog close it and go to
 * callbacks the host sets through the chained setters. A true refresh-finished value from the
 * model reaches the host listener as onRefreshFinish(2).
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels

import androidx.recyclerview.widget.LinearLayoutManager

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.HomeFoodListAdapter
import com.cyvilor.youpinapp.data.dto.ShopListItem
import com.cyvilor.youpinapp.ui.home.dialog.FoodKeyFilterDialogFragment
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshFinishListener
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshListener
import com.cyvilor.youpinapp.ui.home.model.FoodModel
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.load.ListBinder

import kotlinx.android.synthetic.main.home_fragment_food.*

/**
 * @description 外卖页面
 */
class FoodFragment : AbstractFragment<ViewDataBinding>(), OnRefreshListener {
    /* viewModel */
    private val mFoodModel: FoodModel by viewModels()

    /* adapter */
    private lateinit var mHomeFoodListAdapter: HomeFoodListAdapter

    // Set by the host through the chained setters below; each stays null until set, and a null one
    // is simply not invoked.
    private var mOnMessageClickListener: (() -> Unit)? = null
    private var mOnLocationIconClickListener: (() -> Unit)? = null
    private var mOnSearchClickListener: (() -> Unit)? = null
    // Receives onRefreshFinish(2) each time the model's refresh-finished LiveData emits true.
    private var mOnRefreshFinishListener: OnRefreshFinishListener? = null

    // Set when a refresh comes before the pager has made this page's view; the page loads then.
    private var mRefreshPending = false

    override fun resId(): Int = R.layout.home_fragment_food

    // Order matters: initListener uses the lateinit adapter that initData creates, and the pending
    // refresh runs last so requestFoodList finds the adapter and views ready.
    override fun initVariables(savedInstanceState: Bundle?) {
        initData()
        initListener()
        initObserver()
        if (mRefreshPending) {
            mRefreshPending = false
            onRefresh()
        }
    }

    // Without a view, recyclerViewFood and the adapter are not ready, so the request is only
    // recorded for initVariables to replay.
    override fun onRefresh() {
        if (view == null) {
            mRefreshPending = true
            return
        }
        mFoodModel.queryFoodFilterKey()
        requestFoodList()
    }

    override fun setOnFinishListener(listener: OnRefreshFinishListener?) {
        mOnRefreshFinishListener = listener
    }

    private fun initData() {
        recyclerViewFood.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is built on the model's mShopDataList, so loads that fill that list are what
        // this adapter shows.
        mHomeFoodListAdapter = HomeFoodListAdapter(mFoodModel.mShopDataList)
        recyclerViewFood.adapter = mHomeFoodListAdapter
        mFoodModel.mPageState.setupWithPageStateLayout(pageStateLayout)
    }

    private fun initListener() {
        mHomeFoodListAdapter.setOnItemClickListener { position, _, _ ->
            val bean = mHomeFoodListAdapter.data[position] as ShopListItem
            PlaceOrderActivity.push(1, bean.shopId)
        }

        mHomeFoodListAdapter.setOnGoodClickListener { shopBean, _ ->
            PlaceOrderActivity.push(1, shopBean.shopId)
        }

        tvDistance.setOnClickListener {
            showSelectDistanceDialog()
        }
        tvSortType.setOnClickListener {
            showSelectOrderDialog()
        }

    }

    private fun initObserver() {
        mFoodModel.mRefreshFinishLivedata.observe(viewLifecycleOwner) {
            // Only a true value is forwarded; false emissions are ignored.
            if(it){
                mOnRefreshFinishListener?.onRefreshFinish(2)
            }
        }
    }

    private fun showSelectDistanceDialog() {
        // This builder and the one in showSelectOrderDialog differ only in the filter type, 0 here
        // and 1 there. Both pass the current distance and sort keys so the dialog can show them as
        // selected.
        FoodKeyFilterDialogFragment.newInstance()
            .setFilterType(0)
            .setFoodFilterDataBean(mFoodModel.mFoodFilterDataBean)
            .setSelectedDistanceKey(mFoodModel.mDistanceKey)
            .setSelectedOrderKey(mFoodModel.mSortKey)
            .setOnLocationIconClickListener {
                // The dialog is dismissed before the host callback runs, and the callback is
                // skipped if the host never set one.
                it.dismissAllowingStateLoss()
                mOnLocationIconClickListener?.invoke()
            }
            .setOnSearchClickListener {
                it.dismissAllowingStateLoss()
                mOnSearchClickListener?.invoke()
            }
            .setOnMessageClickListener {
                it.dismissAllowingStateLoss()
                mOnMessageClickListener?.invoke()
            }
            .setOnDistanceSelectedListener { bean, dialog ->
                dialog.dismissAllowingStateLoss()
                // The label shows the chosen value, the model keeps its key for the next load, and
                // the sort key stays as it was.
                tvDistance.text = bean.filterValue
                mFoodModel.mDistanceKey = bean.filterKey
                requestFoodList()
            }
            .setOnOrderSelectedListener { bean, dialog ->
                dialog.dismissAllowingStateLoss()
                // Same pattern as the distance pick, but only the sort key changes.
                tvSortType.text = bean.filterValue
                mFoodModel.mSortKey = bean.filterKey
                requestFoodList()
            }
            .show(requireActivity().supportFragmentManager, FoodFragment::class.java.name)
    }

    private fun showSelectOrderDialog() {
        FoodKeyFilterDialogFragment.newInstance()
            .setFilterType(1)
            .setFoodFilterDataBean(mFoodModel.mFoodFilterDataBean)
            .setSelectedDistanceKey(mFoodModel.mDistanceKey)
            .setSelectedOrderKey(mFoodModel.mSortKey)
            .setOnLocationIconClickListener {
                it.dismissAllowingStateLoss()
                mOnLocationIconClickListener?.invoke()
            }
            .setOnSearchClickListener {
                it.dismissAllowingStateLoss()
                mOnSearchClickListener?.invoke()
            }
            .setOnMessageClickListener {
                it.dismissAllowingStateLoss()
                mOnMessageClickListener?.invoke()
            }
            .setOnDistanceSelectedListener { bean, dialog ->
                dialog.dismissAllowingStateLoss()
                tvDistance.text = bean.filterValue
                mFoodModel.mDistanceKey = bean.filterKey
                requestFoodList()
            }
            .setOnOrderSelectedListener { bean, dialog ->
                dialog.dismissAllowingStateLoss()
                tvSortType.text = bean.filterValue
                mFoodModel.mSortKey = bean.filterKey
                requestFoodList()
            }
            .show(requireActivity().supportFragmentManager, FoodFragment::class.java.name)
    }

    // Returns this so the host can chain all three setters on one fragment.
    fun setOnLocationIconClickListener(listener: () -> Unit): FoodFragment {
        this.mOnLocationIconClickListener = listener
        return this
    }

    fun setOnSearchClickListener(listener: () -> Unit): FoodFragment {
        this.mOnSearchClickListener = listener
        return this
    }

    fun setOnMessageClickListener(listener: () -> Unit): FoodFragment {
        this.mOnMessageClickListener = listener
        return this
    }

    private fun requestFoodList() {
        // A new ListBinder is made on each request with a null second argument, this adapter as
        // its sub-adapter and the model as load listener, and is then bound and loaded.
        ListBinder(recyclerViewFood, null)
            .addSubAdapter(mHomeFoodListAdapter)
            .setLoadListener(mFoodModel)
            .bind()
            .load()
    }

}
