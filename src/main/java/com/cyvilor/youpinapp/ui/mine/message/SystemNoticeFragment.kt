/*
 * Lists system notices from SystemNoticeModel and handles tapping, deleting and marking them all
 * read. initList must run before initListeners, because the listeners use mNoticeAdapter and
 * mListBinder, and only initList assigns these lateinit fields. Reading them earlier throws
 * UninitializedPropertyAccessException. The adapter and the model share one notices list, so the
 * fragment edits msgStatus on those items directly and then notifies the adapter with the
 * "update_read_status" payload instead of reloading.
 */
package com.cyvilor.youpinapp.ui.mine.message

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.manager.LinearLayoutManagerWrapper
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.pager.f_2
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class SystemNoticeFragment : b<ViewDataBinding>(), NoticeActionListener {

    private val viewModel by viewModels<SystemNoticeModel>()

    private lateinit var mNoticeAdapter: SystemNoticeAdapter

    @LayoutRes
    override fun m(): Int = R.layout.fragment_notice

    private lateinit var mListBinder: io.github.evnevan.pomelo.pager.load.b

    private fun initList() {
        // The adapter wraps viewModel.notices itself, so the click positions it reports index
        // straight into the model's list.
        mNoticeAdapter = SystemNoticeAdapter(viewModel.notices)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewNotice).adapter = mNoticeAdapter

        viewModel.pageState.a(requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        // The binder joins the RecyclerView with the refresh layout, wrapped by f_2, and the apply
        // block passes it the layout manager, the adapter and the model.
        mListBinder = io.github.evnevan.pomelo.pager.load.b(
            requireView().findViewById(R.id.recyclerViewNotice),
            f_2(requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
        ).apply {
            a(LinearLayoutManagerWrapper(requireContext()))
            a(mNoticeAdapter)
            a(viewModel)
            a()
        }

        mListBinder.d()
    }

    private fun initListeners() {
        mNoticeAdapter.a(R.id.clRootContainer) { position, _, _ ->
            onItemClick(position)
        }

        mNoticeAdapter.a(R.id.iBtnDelete) { position, _, _ ->
            viewModel.deleteNotice(requireActivity(), position)
        }

        // This lookup may yield null, so the retry click is attached only when both that view and
        // its tvRefresh child exist.
        requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout)
            .a(PageState.NETWORK_ERROR)
            ?.findViewById<View>(R.id.tvRefresh)
            ?.setOnClickListener {
                mListBinder.e()
            }
    }

    override fun onReadAllClick() {
        // Local items are marked read only once the request callback runs. With 5 notices, the
        // whole range from 0, count 5, is then refreshed with the payload.
        viewModel.requestReadAll(requireActivity()) {
            viewModel.notices.forEach { statusBean -> statusBean.msgStatus = 1 }
            mNoticeAdapter.notifyItemRangeChanged(0, mNoticeAdapter.itemCount, "update_read_status")
        }
    }

    private fun onItemClick(position: Int) {
        val item = viewModel.notices[position]
        // A notice with msgStatus 0 that is tapped twice uploads the click only once, since the
        // first tap sets its status to 1.
        if (item.msgStatus == 0) {
            viewModel.uploadClickResult(position)
            item.msgStatus = 1
            mNoticeAdapter.notifyItemChanged(position, "update_read_status")
        }
        // Navigation needs isJump 1, and any msgType other than 1 or 2 opens nothing.
        if (item.isJump == 1) {
            // type 1 opens the notice detail page, type 2 opens the notice url in a web view
            when (item.msgType) {
                1 -> {
                    SystemNoticeDetailActivity.start(
                        requireContext(),
                        item.msgTitle,
                        item.createdTime,
                        item.msgContentDetail
                    )
                }
                2 -> {
                    WebviewActivity.start(requireContext(), item.url)
                }
            }
        }
    }

    override fun a(bundle: Bundle?) {
        initList()
        initListeners()
    }
}
