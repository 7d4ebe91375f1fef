/*
 * Shows a membership card's transaction records in a paged, pull-to-refresh list, with the card
 * balance above it. The balance and the records both come from VipcardDetailModel, which is shared
 * at activity scope. Each page load passes the page value, the load controller and pageState to
 * the view model's loadBalanceRecords, and the list adapter reads its items from
 * viewModel.records.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardListItemRecordBinding
import com.cyvilor.youpinapp.databinding.VipcardFragmentRecordBinding
import com.cyvilor.youpinapp.module.retail.data.dto.RecordItem

import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.topbar.FastTopBar
import io.github.evnevan.pomelo.pager.f_2
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

/**
 * 会员卡交易记录
 *
 */
class VipcardRecordFragment : b<VipcardFragmentRecordBinding>() {

    /**
     * Scoped to the host activity, so the balance and records outlive this fragment's view and are
     * shared with the activity's other fragments.
     */
    val viewModel: VipcardDetailModel by activityViewModels()


    //页面加载状态
    val pageState: PageStateObservable = PageStateObservable(PageState.LOADING)

    /**
     * Keeps the top bar view so the NavController is looked up from it when the click happens,
     * then pops one destination.
     */
    private class NavigateUpListener(private val bar: FastTopBar) : View.OnClickListener {
        override fun onClick(v: View?) {
            Navigation.findNavController(bar).navigateUp()
        }
    }

    override fun a(args: Bundle?) {
        FastStatusBarHelper.e.a(activity)

        val param = l().titleBar.fastTopBar
        param.a().setOnClickListener(NavigateUpListener(param))

        // Uses viewLifecycleOwner so the observer is removed when the view is destroyed and is not
        // registered twice when the view is recreated.
        viewModel.balance.observe(viewLifecycleOwner, Observer<String> { l().tvBlance.text = it })

        val viewPool = RecyclerView.RecycledViewPool()
        val recyclerView = l().recyclerView
        val swipeRefreshLayout = l().refreshLayout
        val layoutHelper = f_2(swipeRefreshLayout)
        val defaultListBinder = io.github.evnevan.pomelo.pager.load.b(recyclerView, layoutHelper)
        defaultListBinder.a(object : io.github.evnevan.pomelo.pager.adapter.b<RecordItem>(viewModel.records) {

            override fun b(parent: ViewGroup, viewType: Int) = R.layout.vipcard_list_item_record

            @SuppressLint("SetTextI18n")
            override fun a(holder: io.github.evnevan.pomelo.pager.adapter.d, item: RecordItem, position: Int) {

                // The !! depends on onCreateViewHolder having bound the item view, because
                // findBinding returns null for a view that has no binding.
                val binding: VipcardListItemRecordBinding =
                    DataBindingUtil.findBinding<VipcardListItemRecordBinding>(holder.itemView)!!
                // Type 1 shows as recharge, type 2 as consumption, and any other value shows as
                // refund.
                binding.tvTitle.text = when (item.type) {
                    1 -> {
                        "充值"
                    }
                    2 -> {
                        "消费"
                    }
                    else -> {
                        "退款"
                    }
                }
                binding.tvInfo.text = item.createTime
                // Only consumption gets a minus sign: type 2 with amount 30 shows "-30", and type
                // 1 or 3 with amount 30 shows "+30".
                binding.tvPrice.text = (if (item.type == 2) "-" else "+") + item.amount
            }

            override fun onCreateViewHolder(parent: ViewGroup, i: Int): io.github.evnevan.pomelo.pager.adapter.d {
                val holder = super.onCreateViewHolder(parent, i)

                // Creates the binding once per holder and attaches it to the item view, so
                // findBinding can retrieve it on every later bind.
                VipcardListItemRecordBinding.bind(holder.itemView)

                return holder
            }
        })
        defaultListBinder.a(object : c {
            override fun a(controller: LoadController, pagerValue: Any, reloadFromMemory: Boolean) {
                // The page value must be an Int, otherwise the cast throws ClassCastException.
                viewModel.loadBalanceRecords(pagerValue as Int, controller, pageState)
            }
        })
        defaultListBinder.b(viewPool)
        defaultListBinder.a()
        defaultListBinder.d()
    }

    override fun m() = R.layout.vipcard_fragment_record
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
