/*
 * Shows a list of coupons from an activity-scoped view model, or an empty-state view when the list
 * is empty. Each time the view model's invalidCoupons list changes, the fragment builds a new
 * VirtualLayoutManager and DelegateAdapter holding one linear adapter sized to that list, then
 * attaches both to the recycler view. Every row is greyed out, and its channel text is built from
 * the coupon's comma-separated useType field. The top bar's left button navigates up.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import android.os.Bundle
import android.annotation.SuppressLint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardFragmentCouponUnsedBinding
import com.cyvilor.youpinapp.databinding.VipcardListItemCouponlistBinding
import com.cyvilor.youpinapp.module.retail.data.dto.NormalItem
import com.cyvilor.youpinapp.ui.vipcard.delegate.BindingDelegateAdapter

import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper

/**
 * 卡券管理
 */
class VipcardCouponUnsedFragment : b<VipcardFragmentCouponUnsedBinding>() {

    /**
     * Scoped to the host activity, so this fragment reads the same coupon data as other screens of
     * that activity.
     */
    val viewModel: VipcardDetailModel by activityViewModels()

    override fun a(bundle: Bundle?) {

        FastStatusBarHelper.b(activity)
        // The empty view starts hidden and only appears once the observer receives an empty list.
        l<VipcardFragmentCouponUnsedBinding>().llEmpty.visibility = View.GONE

        l<VipcardFragmentCouponUnsedBinding>().titleBar.fastTopBar.run {
            // 左侧返回按钮
            a().setOnClickListener {
                // The controller is looked up from the clicked top bar, so the view must be inside
                // a navigation host.
                Navigation.findNavController(this).navigateUp()
            }
        }

        // Tied to viewLifecycleOwner, so the observer is removed with the view and is added again
        // when the view is recreated.
        viewModel.invalidCoupons.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                l<VipcardFragmentCouponUnsedBinding>().recyclerView.visibility = View.VISIBLE
                l<VipcardFragmentCouponUnsedBinding>().llEmpty.visibility = View.GONE
                val layoutManager = VirtualLayoutManager(requireContext())
                val delegateAdapter = DelegateAdapter(layoutManager)
                val delegateAdapters = arrayListOf<DelegateAdapter.Adapter<out RecyclerView.ViewHolder>>()
                // The item count is fixed when the adapter is built, so a later emission needs the
                // new adapter made on that pass.
                val couponAdapter = object : BindingDelegateAdapter<VipcardListItemCouponlistBinding>(itemCount = it.size) {

                    override fun createLayoutHelper(): LayoutHelper {
                        return LinearLayoutHelper()
                    }

                    override fun getLayoutId(): Int {
                        return R.layout.vipcard_list_item_couponlist
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder?, position: Int, offset: Int) {
                        super.onBindViewHolderWithOffset(holder, position, offset)
                        val viewBinding = getDataBinding()
                        // If getDataBinding returns null, the row is left as it is.
                        viewBinding?.let { binding ->
                            with(binding) {
                                // Every row gets the same styling: the use action is hidden and
                                // all six text views use color_999.
                                tvUse.visibility = View.GONE
                                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999))
                                tvHint.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999))
                                tvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999))
                                tvUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999))
                                tvUseOption.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999))
                                tvScope.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999))
                                tvTitle.text = it[position].name
                                // Start and end times are joined as they are, with a hyphen
                                // between them.
                                tvHint.text = "有效期：" + it[position].startTime + "-" + it[position].endTime
                                tvPrice.text = it[position].amount.toString()
                                // A consumeamount of zero or less shows the no-threshold text.
                                if (it[position].consumeamount > 0) {
                                    tvUseOption.text = "满" + it[position].consumeamount + "可享"
                                } else {
                                    tvUseOption.text = "无门槛"
                                }
                                // 按使用渠道拼接，最后一项后不加分隔符
                                val buffer = StringBuffer()
                                // If "all" appears anywhere in the list, only the all-platform
                                // text is shown and the other entries are ignored; for example,
                                // "all,taika" gives just that text.
                                val types = it[position].useType.split(",")
                                if (types.contains("all")) {
                                    buffer.append("全平台可用")
                                } else {
                                    for (type in types) {
                                        when (type) {
                                            "taika" -> {
                                                // A separator is added unless the type is the last
                                                // entry, so "mendian,waimai" gives 门店、外卖.
                                                buffer.append("台卡" + (if (types.indexOf(type) < types.size - 1) "、" else ""))
                                            }
                                            "mendian" -> {
                                                buffer.append("门店" + (if (types.indexOf(type) < types.size - 1) "、" else ""))
                                            }
                                            "waimai" -> {
                                                buffer.append("外卖" + (if (types.indexOf(type) < types.size - 1) "、" else ""))
                                            }
                                            "saomagou" -> {
                                                buffer.append("扫码购" + (if (types.indexOf(type) < types.size - 1) "、" else ""))
                                            }
                                        }
                                    }
                                }

                                // Unknown types add nothing, so an earlier entry can still end
                                // with a separator; for example, "taika,xyz" first builds 台卡、,
                                // which is trimmed here to 台卡.
                                if (buffer.endsWith("、")) buffer.setLength(buffer.length - 1)
                                tvScope.text = "使用渠道：$buffer"
                            }
                        }
                    }
                }

                delegateAdapters.add(couponAdapter)
                delegateAdapter.addAdapters(delegateAdapters)
                // Each emission replaces the previous layout manager and adapter.
                l<VipcardFragmentCouponUnsedBinding>().recyclerView.layoutManager = layoutManager
                l<VipcardFragmentCouponUnsedBinding>().recyclerView.adapter = delegateAdapter
            } else {
                // An empty list hides the recycler view and shows the empty view.
                l<VipcardFragmentCouponUnsedBinding>().recyclerView.visibility = View.GONE
                l<VipcardFragmentCouponUnsedBinding>().llEmpty.visibility = View.VISIBLE
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the layout resource inflated for this fragment.
     */
    override fun m(): Int {
        return R.layout.vipcard_fragment_coupon_unsed
    }

}
