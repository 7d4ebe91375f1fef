/*
 * Shows a shop's member card screen where the user can join the card and top it up, with balance,
 * level, coupons, perks, recharge options and rules. The activity-scoped VipcardDetailModel
 * supplies the data, and each card-detail emission fills the header and rebuilds the list. Tapping
 * tvOpen creates a recharge order and opens the payment screen, keeping the order in
 * model.rechargeBean. On return, onResume queries that order. A paid result is posted to
 * payResultBean, whose observer moves to the success screen.
 */
package com.cyvilor.youpinapp.ui.vipcard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardDetailBean
import com.cyvilor.youpinapp.databinding.VipcardFragmentJoinBinding
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardBoonJoinSubAdapter
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardBoonMemberRechargeSubAdapter
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardRuleSubAdapter
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardTitleSubAdapter
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.base.util.setStatusBarDark
import io.github.evnevan.fast4android.arch.AbstractFragment

class VipcardJoinFragment : AbstractFragment<VipcardFragmentJoinBinding>() {

    val model by activityViewModels<VipcardDetailModel>()

    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.titleBar.run {
            // Grows the title bar by the status bar height so its content sits below the status
            // bar.
            layoutParams.height = layoutParams.height + FastDisplayHelper.getStatusBarHeight()
        }
        dataBinding.titleBar.fastTopBar.run {
            val addLeftBackImageButton = addLeftBackImageButton()
            addLeftBackImageButton.setOnClickListener {
                // popBackStack returns false when this is the graph's start destination, so the
                // host activity is closed instead.
                val popResult = findNavController().popBackStack()
                if (!popResult) {
                    activity!!.finish()
                }
            }
            // Removes only the start padding and keeps the current top, end and bottom padding.
            setPadding(0, paddingTop, paddingEnd, paddingBottom)
        }

        // Requires vipCardUserDetail to be set already, or the !! throws when the view is created.
        dataBinding.tvTitle.text = "${model.vipCardUserDetail.value!!.shopName}会员卡"
        // Every emission rewrites the header texts and replaces the list adapter.
        model.vipCardDetailBean.observe(this) {
            dataBinding.tvShopName.text = model.vipCardUserDetail.value!!.shopName
            dataBinding.tvLevel.text = model.vipCardUserDetail.value!!.cardName.toString()
            dataBinding.tvBlacePrice.text = model.vipCardUserDetail.value!!.balance
            dataBinding.tvCouponNum.text = model.vipCardUserDetail.value!!.couponNum

            initAdapter(it)
            // Only the first upgrade tier is offered, and tvUpdate stays in its layout visibility
            // when there are none.
            if (it.upgrade.isNotEmpty()) {
                dataBinding.tvUpdate.visibility = View.VISIBLE
                dataBinding.tvUpdate.text =
                    "${it.upgrade[0].obtain_conditions_txt}，可升级至${it.upgrade[0].card_name}，下单更优惠"
            }

        }

        dataBinding.setOnClick {
            when (it.id) {
                R.id.tvBlacePrice,
                R.id.tvBlanceTitle -> {
                    findNavController().navigate(R.id.action_vipcard_join_fragment_to_vipcard_record_fragment)
                }
                R.id.tvCouponNum,
                R.id.tvCouponTitle -> {
                    findNavController()
                        .navigate(R.id.action_vipcard_join_fragment_to_vipcard_coupon)
                }
                R.id.tvOpen -> {
                    val vipcard_id = model.vipCardDetailBean.value!!.vip_card_id
                    // The selected total is cut to an Int by toInt, so a value such as 99.9 is
                    // sent as 99.
                    val price = model.total_amt.value!!
                    model.recharge(vipcard_id.toString(), price.toInt()) {
                        this.setOnSuccess {
                            // payment deadline: one minute after the order was created
                            OrderPaymentActivity.open(
                                activity!!,
                                it.order_id,
                                it.money,
                                it.create_time * 1000 + 60 * 1000 - System.currentTimeMillis(),
                                it.platform,
                                model.suid,
                                true,
                                "会员充值", 4
                            )
                            // Kept so onResume can check this order's status after the payment
                            // screen returns.
                            model.rechargeBean = it
                        }
                    }
                }
            }
        }

        // Issues the card detail request once the observers above are in place.
        model.cardDetail(activity!!)
        model.payResultBean.observe(this) {
            // Any non-null result navigates, whether it came from the payment check below or was
            // already held by the shared model.
            if (it != null) {
                findNavController().navigate(R.id.action_vipcard_join_fragment_to_vipcard_recharge_success_fragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // check whether a pending recharge has been paid meanwhile
        model.rechargeBean?.let { recharge ->
            model.rechargeQuery(recharge.order_id) {
                setOnSuccess {
                    // Status 1 counts as paid. Clearing rechargeBean stops later resumes from
                    // querying the same order again.
                    if (it.status == 1) {
                        model.rechargeBean = null
                        model.payResultBean.postValue(it.apply {
                            // Attaches the activity info derived from the current deposit offers
                            // before publishing the result.
                            activityInfo =
                                model.checkActivityInfo(model.vipCardDetailBean.value?.deposit_activity_info)
                        })
                    }
                }
            }
        }
        activity!!.setStatusBarDark()
    }

    private fun initAdapter(vipCardDetailBean: VipCardDetailBean) {
        // A fresh layout manager and adapter are built on each call, replacing the RecyclerView's
        // previous ones.
        val virtualLayoutManager = VirtualLayoutManager(context!!)
        val delegateAdapter = DelegateAdapter(virtualLayoutManager)
        val adapterList = ArrayList<DelegateAdapter.Adapter<*>>()

        // The list order is perks (only if any), the recharge title, the recharge options, then
        // the rules title and rules (only if any notes exist).
        if (vipCardDetailBean.boon.isNotEmpty()) {
            adapterList.add(VipcardBoonJoinSubAdapter(vipCardDetailBean.boon, View.OnClickListener {
                findNavController().navigate(R.id.action_vipcard_join_fragment_to_vipcard_member_interests)
            }))
        }

        adapterList.add(VipcardTitleSubAdapter("会员充值"))
        adapterList.add(VipcardBoonMemberRechargeSubAdapter(vipCardDetailBean.deposit_activity_info, model))

        if (vipCardDetailBean.user_notes.isNotEmpty()) {
            adapterList.add(VipcardTitleSubAdapter("规则说明"))
            adapterList.add(VipcardRuleSubAdapter(vipCardDetailBean.user_notes))
        }

        delegateAdapter.addAdapters(adapterList)

        dataBinding.recyclerView.layoutManager = virtualLayoutManager
        dataBinding.recyclerView.adapter = delegateAdapter
    }

    override fun resId(): Int = R.layout.vipcard_fragment_join
}
