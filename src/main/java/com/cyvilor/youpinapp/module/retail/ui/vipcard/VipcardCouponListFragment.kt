/*
 * Renders the coupon list from the activity-shared VipcardDetailModel. Setup hides the empty view,
 * asks the model to load and subscribes to normalCoupons. Pull-to-refresh only triggers another
 * load, and each new list reaches showList through that same subscription. showList switches
 * between the list and the empty view. For a non-empty list it builds a fresh adapter whose single
 * delegate binds one row per coupon, covering validity, threshold, usage channels, the expand
 * arrow and the use button.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardFragmentCouponListBinding
import com.cyvilor.youpinapp.databinding.VipcardListItemCouponlistBinding
import com.cyvilor.youpinapp.module.retail.data.dto.NormalItem
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.vipcard.delegate.BindingDelegateAdapter
import io.github.evnevan.fast4android.arch.b

class VipcardCouponListFragment : b<VipcardFragmentCouponListBinding>(){

    val viewModel: VipcardDetailModel by activityViewModels()

    companion object Factory {
        // Stores the type under the "type" argument key; the pager passes 3.
        fun newInstance(type: Int): VipcardCouponListFragment {
            val couponListFragment = VipcardCouponListFragment()

            val bundle = Bundle()
            bundle.putInt("type", type)

            couponListFragment.arguments = bundle
            return couponListFragment
        }
    }

    override fun m(): Int = R.layout.vipcard_fragment_coupon_list

    private fun loadCoupons() {

        // Asks the shared model to reload, then renders normalCoupons whenever it changes.
        // Pull-to-refresh only asks the model to reload.
        viewModel.loadAllCoupon()
        viewModel.normalCoupons.a(viewLifecycleOwner, Observer<ArrayList<NormalItem>> {
            showList(it)
        })
    }

    override fun a(savedInstanceState: Bundle?) {

        l().llEmpty.visibility = View.GONE

        loadCoupons()

        // No new subscription is made here: the one registered in loadCoupons delivers the
        // reloaded list.
        l().refreshLayout.setOnRefreshListener {
            viewModel.loadAllCoupon()
        }
    }

    private fun showList(list: List<NormalItem>) {
        // Stops the refresh spinner in both outcomes, empty or not.
        l().refreshLayout.isRefreshing = false

        if (list.isNotEmpty()) {
            l().recyclerView.visibility = View.VISIBLE
            l().llEmpty.visibility = View.GONE
            // Each call replaces the layout manager and adapter, so a refresh rebuilds the whole
            // list rather than updating rows in place.
            val layoutManager = VirtualLayoutManager(requireContext())
            val delegateAdapter = DelegateAdapter(layoutManager)
            l().recyclerView.layoutManager = layoutManager
            l().recyclerView.adapter = delegateAdapter

            bindCouponAdapter(list, delegateAdapter)
        } else {
            l().recyclerView.visibility = View.GONE
            l().llEmpty.visibility = View.VISIBLE
        }
    }

    private fun bindCouponAdapter(list: List<NormalItem>, delegateAdapter: DelegateAdapter) {
        val adapters: MutableList<DelegateAdapter.Adapter<*>> = ArrayList<DelegateAdapter.Adapter<*>>()
        // The item count is fixed at list.size when the adapter is built, and position indexes the
        // list directly.
        adapters.add(object : BindingDelegateAdapter<VipcardListItemCouponlistBinding>(list.size) {
            override fun getLayoutId(): Int = R.layout.vipcard_list_item_couponlist

            override fun createLayoutHelper(): LayoutHelper {
                return LinearLayoutHelper()
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder?, position: Int, offsetTotal: Int) {
                super.onBindViewHolderWithOffset(holder, position, offsetTotal)
                // With no binding available, the row is left unbound.
                getBinding()?.let { itemBinding ->
                    list[position].let { item ->
                        itemBinding.tvTitle.text = item.name
                        itemBinding.tvHint.text = "有效期：" + item.startTime + "-" + item.endTime
                        itemBinding.tvPrice.text = item.amount.toString()

                        // A zero or negative consumeamount selects the no-threshold text; 50 gives
                        // the threshold text with 50 in it.
                        if (item.consumeamount > 0)
                            itemBinding.tvUseOption.text = "满" + item.consumeamount + "可享"
                        else
                            itemBinding.tvUseOption.text = "无门槛"

                        val buffer = StringBuffer()
                        val types = list[position].useType.split(",")
                        // "all" anywhere in the list wins, so "waimai,all" shows only the
                        // all-platform text.
                        if (types.contains("all")) {
                            buffer.append("全平台可用")
                        } else {
                            // channel names joined with "、", no separator after the last entry
                            for (type in types)
                                // indexOf finds the first match, and codes other than the four
                                // listed append nothing. For example, "waimai,xyz" leaves a
                                // separator after the first label. In "waimai,mendian,waimai", the
                                // repeated last code matches index 0 and also gets a separator.
                                // The trim below removes both.
                                when (type) {
                                    "waimai" -> buffer.append("外卖" + if (types.indexOf(type) >= types.size - 1) "" else "、")
                                    "taika" -> buffer.append("台卡" + if (types.indexOf(type) >= types.size - 1) "" else "、")
                                    "mendian" -> buffer.append("门店" + if (types.indexOf(type) >= types.size - 1) "" else "、")
                                    "saomagou" -> buffer.append("扫码购" + if (types.indexOf(type) >= types.size - 1) "" else "、")
                                }
                            if (buffer.endsWith("、")) buffer.setLength(buffer.length - 1)
                        }

                        itemBinding.tvRemark.text = item.remark
                        itemBinding.tvScope.text = "使用渠道：" + buffer
                        itemBinding.tvUse.text = "立即使用"

                        // The button depends on the rendered scope text, so it shows only when the
                        // label for the waimai code was written, which the "all" case never
                        // writes.
                        itemBinding.tvUse.visibility = if (itemBinding.tvScope.text.contains("外卖")) View.VISIBLE else View.GONE
                        // The arrow is offered only when there is a remark to expand.
                        itemBinding.ivShow.visibility = if (item.remark.isNullOrEmpty().not()) View.VISIBLE else View.GONE

                        // A new listener on each bind holds this item and this row binding, and
                        // the show flag it toggles lives on the item.
                        itemBinding.ivShow.setOnClickListener(ExpandClickListener(item, itemBinding))

                        itemBinding.tvUse.setOnClickListener {
                            // Opens the order screen with the model's suid and the constant 3.
                            RetailPlaceOrderActivity.launch(viewModel.suid, 3)
                        }
                    }
                }
            }
        })
        delegateAdapter.addAdapters(adapters)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
