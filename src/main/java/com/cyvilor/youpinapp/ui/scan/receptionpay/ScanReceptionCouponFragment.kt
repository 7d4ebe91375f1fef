/*
 * Shows the shop coupons that can apply to the current scan payment amount, and lets the user pick
 * a claimed coupon or claim an unclaimed one. The fragment observes shopInfo on the
 * activity-scoped ScanModel, filters each emitted coupon list and passes it to initData. initData
 * rebuilds a vlayout DelegateAdapter with one linear section. Picking a coupon sets isChecked on
 * the shared coupon object and navigates back, while claiming calls receiveCoupon and then
 * requestShopInfo to reload. checkedPosition carries the selection across rebuilds.
 */
package com.cyvilor.youpinapp.ui.scan.receptionpay

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShopInfoBean
import com.cyvilor.youpinapp.data.dto.ShopInfoCoupon
import com.cyvilor.youpinapp.databinding.ScanReceptionFragmentCouponBinding
import com.cyvilor.youpinapp.databinding.ScanReceptionListItemCouponBinding
import com.cyvilor.youpinapp.ui.scan.ScanModel
import com.cyvilor.youpinapp.ui.vipcard.delegate.BindingDelegateAdapter
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.base.Toaster

class ScanReceptionCouponFragment : b<ScanReceptionFragmentCouponBinding>() {

    /**
     * activityViewModels shares this ScanModel with other fragments of the same activity, so
     * isChecked flags set here stay on the objects that model holds.
     */
    private val scanModel: ScanModel by activityViewModels()

    /**
     * Index of the selected coupon in the filtered list, or -1 for none; a bound checked row sets
     * it, and initData resets it when the list shrinks below it.
     */
    private var checkedPosition = -1

    override fun m(): Int = R.layout.scanreception_fragment_coupon_list

    override fun a(savedInstanceState: Bundle?) {
        val bar = dataBinding.topbar.fastTopBar
        bar.a().setOnClickListener {
            bar.findNavController().navigateUp()
        }

        scanModel.shopInfo.observe(this, Observer<ShopInfoBean> {
            // Every emission stops the refresh spinner, but an empty couponList skips initData and
            // leaves the current rows or empty view as they are.
            dataBinding.refreshLayout.isRefreshing = false
            // Example: with payAmount 50, a coupon with cond 30, denomination 10 and sceneType [1,
            // 3] is kept, while cond 60 or denomination 80 drops it. filter keeps the same coupon
            // objects in a new list.
            if (it.couponList.isNotEmpty()) {
                // only coupons the current amount can use in scene 3
                initData(it.couponList.filter { coupon ->
                    scanModel.payAmount >= coupon.cond && scanModel.payAmount >= coupon.denomination.toDouble() && coupon.sceneType.contains(3)
                })
            }
        })
    }

    private fun initData(list: List<ShopInfoCoupon>) {
        if (list.isNotEmpty()) {
            // If a reload yields fewer coupons, say checkedPosition 4 with 3 items, the stale
            // index is cleared instead of indexing out of range.
            if (checkedPosition >= list.size) {
                checkedPosition = -1
            }
            if (checkedPosition != -1) {
                // The remembered selection is restored by position, not by coupon identity.
                list[checkedPosition].isChecked = true
            }
            dataBinding.recyclerView.visibility = View.VISIBLE
            dataBinding.llEmpty.visibility = View.GONE
            // Each call builds a new layout manager and adapter and replaces the old ones on the
            // RecyclerView; context!! throws if the fragment is detached.
            val layoutManager = VirtualLayoutManager(context!!)
            val adapter = DelegateAdapter(layoutManager)
            val adapterList = ArrayList<DelegateAdapter.Adapter<*>>()
            adapterList.add(object : BindingDelegateAdapter<ScanReceptionListItemCouponBinding>(list.size) {
                override fun getLayoutId(): Int = R.layout.scanreception_list_item_couponlist

                override fun createLayoutHelper(): LayoutHelper = LinearLayoutHelper()

                override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder?, position: Int, offsetTotal: Int) {
                    super.onBindViewHolderWithOffset(holder, position, offsetTotal)
                    getBinding()?.run {
                        val coupon = list[position]
                        // The icon shows only when provideType is exactly [3]; the name label then
                        // starts 4dp from it, otherwise 28dp in.
                        if (coupon.provideType.isNotEmpty() && coupon.provideType.contains(3) && coupon.provideType.size == 1) {
                            ivIcon.visibility = View.VISIBLE
                            (tvIsVip.layoutParams as ConstraintLayout.LayoutParams).marginStart = io.github.evnevan.base.util.FastDisplayHelper.dp2px(4)
                        } else {
                            ivIcon.visibility = View.GONE
                            (tvIsVip.layoutParams as ConstraintLayout.LayoutParams).marginStart = io.github.evnevan.base.util.FastDisplayHelper.dp2px(28)
                        }
                        tvIsVip.text = coupon.name
                        tvPrice.text = "¥${coupon.denomination}"
                        cbChecked.isChecked = coupon.isChecked
                        if (coupon.isChecked) {
                            // checkedPosition follows rows as they bind, so it ends up as the last
                            // bound checked row.
                            checkedPosition = position
                        }

                        root.setOnClickListener {
                            // Only claimed coupons, those with a non-empty uCouponId, can be
                            // picked; the flag goes onto the shared object before the screen pops.
                            if (coupon.uCouponId.isNotEmpty()) {
                                coupon.isChecked = true
                                // The earlier pick is unchecked through checkedPosition, so one
                                // coupon stays checked.
                                if (position != checkedPosition && checkedPosition > -1) {
                                    list[checkedPosition].isChecked = false
                                }
                                findNavController().navigateUp()
                            } else {
                                Toaster.s("请先领取该优惠券")
                            }
                        }

                        // The condition label is hidden when cond is zero or below.
                        if (coupon.cond > 0) {
                            tvConditon.visibility = View.VISIBLE
                            tvConditon.text = "满${coupon.cond}可享"
                        } else {
                            tvConditon.visibility = View.GONE
                        }
                        tvTime.text = "有效期：${coupon.startDate}-${coupon.endDate}"
                        tvNum.text = "已领取：${coupon.userCouponNum}/${coupon.takeNum}"

                        if (coupon.uCouponId.isNotEmpty()) {
                            tvUse.visibility = View.VISIBLE
                            tvUnUse.visibility = View.GONE
                        } else {
                            tvUse.visibility = View.GONE
                            tvUnUse.visibility = View.VISIBLE
                            tvUnUse.setOnClickListener {
                                // Claims by sCouponId; on code 0 it reloads shop info, and the new
                                // list reaches this screen through the shopInfo observer,
                                // otherwise the server msg is shown.
                                scanModel.receiveCoupon(coupon.sCouponId) {
                                    b {
                                        if (it.code == 0) {
                                            Toaster.s("领取成功")
                                            scanModel.requestShopInfo()
                                        } else {
                                            Toaster.s(it.msg)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
            adapter.addAdapters(adapterList)
            dataBinding.recyclerView.layoutManager = layoutManager
            dataBinding.recyclerView.adapter = adapter
        } else {
            dataBinding.recyclerView.visibility = View.GONE
            dataBinding.llEmpty.visibility = View.VISIBLE
        }
        // The pull-to-refresh listener is installed only once initData has run, which needs an
        // emission with a non-empty coupon list.
        dataBinding.refreshLayout.setOnRefreshListener {
            scanModel.requestShopInfo()
        }
    }

}
