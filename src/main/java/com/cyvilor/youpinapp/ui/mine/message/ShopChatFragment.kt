/*
 * Shows a shop chat screen on the notice layout with no list bound. The model's pageState is given
 * the page-state layout and then EMPTY_DATA, and the refresh layout is disabled. The a(Bundle?)
 * override runs initPageState, then initListeners.
 */
package com.cyvilor.youpinapp.ui.mine.message

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class ShopChatFragment : b<ViewDataBinding>() {

    private val viewModel by viewModels<ShopChatModel>()

    @LayoutRes
    override fun m(): Int = R.layout.fragment_notice

    private fun initPageState() {
        // requireView throws while no view exists, so this must run only after the layout is
        // inflated.
        viewModel.pageState.a(requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        viewModel.pageState.a(PageState.EMPTY_DATA)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = false
    }

    override fun a(bundle: Bundle?) {
        initPageState()
        initListeners()
    }

    private fun initListeners() {

    }
}
