/*
 * Shows the user's subscribed shops in a swipe-to-delete list with section headers and a side
 * index bar, loading them through MineModel on start, on pull-to-refresh and on search.
 * initVariables observes model.mineSubscribeBeans. Each emission stops the refresh spinner,
 * dismisses the loading dialog, toggles the empty view, and then passes the list to initData. The
 * first emission builds the list widgets, and later ones only swap in new data. searchContent is
 * shared by refresh and both search listeners, so every reload keeps the current filter.
 */
package com.cyvilor.youpinapp.ui.mine.subscribe

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineSubscribeBean
import com.cyvilor.youpinapp.databinding.MineActivitySubscribeBinding
import com.cyvilor.youpinapp.ui.mine.MineModel
import com.cyvilor.youpinapp.util.ext.setEmpty
import com.cyvilor.youpinapp.util.ext.showLoading
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity

class MineSubscribeActivity : AbstractActivity<MineActivitySubscribeBinding>() {
    /**
     * Also used by the inner adapter to unsubscribe a row.
     */
    internal val model: MineModel by viewModels()
    /**
     * Assigned only on the first emission, before any row can be bound, so the delete callback's
     * use of it is already initialised.
     */
    private lateinit var mManager: LinearLayoutManager
    private lateinit var mDecoration: SuspensionDecoration

    /**
     * Stays null until the first emission, so the null check below marks whether the widgets still
     * need building.
     */
    private var mAdapter: SwipeDelMenuAdapter? = null
    /**
     * An empty string means no filter, as in the initial load.
     */
    private var searchContent: String = ""

    override fun resId(): Int {
        return R.layout.mine_activity_subscribe
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        // The observer captures this dialog and dismisses it each time data arrives.
        val loadingDialog = showLoading(this)
        model.mineSubscribeBeans.observe(this, Observer<ArrayList<MineSubscribeBean>> { mDatas ->
            dataBinding.refreshLayout.isRefreshing = false
            loadingDialog?.dismiss()
            initView(mDatas)
            initData(mDatas)
        })
        // Refresh reuses searchContent so that pulling down keeps the active filter.
        dataBinding.refreshLayout.setOnRefreshListener {
            model.collected(searchContent)
        }
        model.collected("")
    }

    private fun initData(mDatas: ArrayList<MineSubscribeBean>) {
        if (mAdapter == null) {
            val fastTopBar = dataBinding.titleBar.fastTopBar
            fastTopBar.addLeftBackImageButton()
                .setOnClickListener { finish() }
            //初始化布局管理器
            mManager = LinearLayoutManager(this)

            dataBinding.rlSubscrive.layoutManager = mManager
            //设置Adapter
            mAdapter = SwipeDelMenuAdapter(this, mDatas).apply {
                setDatas(mDatas)
                notifyDataSetChanged()
            }
            dataBinding.rlSubscrive.adapter = mAdapter
            //设置分割线
            mDecoration = SuspensionDecoration(this, mDatas)
                .setColorTitleBg(ContextCompat.getColor(this, R.color.color_F5F5F5))
            dataBinding.rlSubscrive.addItemDecoration(mDecoration)
            dataBinding.indexBar.setmPressedShowTextView(dataBinding.tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(mDatas)//设置数据
                .invalidate()
            mDecoration.setmDatas(mDatas)
        } else {
            dataBinding.indexBar
                .setmSourceDatas(mDatas)//设置数据
                .invalidate()
            mAdapter?.apply {
                setDatas(mDatas)
                notifyDataSetChanged()
            }
            // Only later loads show this toast; on the first load an empty result shows just the
            // empty view.
            if(mDatas.isEmpty()){
                Toaster.s("当前没有更多数据")
            }
        }

    }

    private fun initView(mDatas: ArrayList<MineSubscribeBean>) {
        // The content area and the empty view are toggled from the same isEmpty test, so only one
        // of them shows.
        dataBinding.rlConent.setVisibility(if (mDatas.isEmpty()) View.GONE else View.VISIBLE)
        setEmpty(dataBinding.llEmpty,mDatas.isEmpty(),
            R.mipmap.icon_no_concern, "暂无订阅","快去发现海量店铺吧")
        dataBinding.etSearchShop.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchContent = v.text.toString().trim()
                model.collected(searchContent)
            }
            // Returning false leaves the action unconsumed, so default IME handling still runs.
            false
        }
        dataBinding.etSearchShop.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Trimming before comparing skips redundant loads: after an IME search sets
                // searchContent to "abc", typing a trailing space gives "abc " → "abc", which
                // matches, so no new request is sent.
                if (searchContent != s.toString().trim()) {
                    searchContent = s.toString().trim()
                    model.collected(searchContent)
                }
            }
        })
    }

    inner class SwipeDelMenuAdapter(mContext: Context, mDatas: ArrayList<MineSubscribeBean>) :
        MineSubscribeAdapter(mContext, mDatas) {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.itemView.findViewById<View>(R.id.btnDel).setOnClickListener {
                // The position is captured at bind time, while the success callback runs later.
                val bean = mDatas[position]
                model.collect(bean,"uncollect"){
                    setOnSuccess {
                        (holder.itemView as SwipeMenuLayout).quickClose()
                        // Removes the tapped item itself rather than a position, which may no
                        // longer be valid at callback time.
                        mDatas.remove(bean)
                        // The index bar is rebuilt from the shortened list, so letters with no
                        // remaining shops drop out.
                        dataBinding.indexBar
                            .setmPressedShowTextView(dataBinding.tvSideBarHint)//设置HintTextView
                            .setNeedRealIndex(true)//设置需要真实的索引
                            .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                            .setmSourceDatas(mDatas)//设置数据
                            .invalidate()
                        // A full refresh is used rather than an item removal, so all rows and
                        // headers are rebound against the shortened list.
                        notifyDataSetChanged()
                        setEmpty(dataBinding.llEmpty,mDatas.isEmpty(),
                            R.mipmap.icon_no_concern, "暂无订阅","快去发现海量店铺吧")
                        dataBinding.rlConent.setVisibility(if (mDatas.isEmpty()) View.GONE else View.VISIBLE)
                    }
                }
            }
        }
    }
}
