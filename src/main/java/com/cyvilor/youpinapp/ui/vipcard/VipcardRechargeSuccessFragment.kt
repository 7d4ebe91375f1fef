/*
 * Shows the outcome of a membership-card recharge, using a view model shared with the host
 * activity. When a pay result arrives, it fills in the balance, adds a row for each gifted coupon,
 * and handles each giving entry: it either animates the balance or requests coupon details and
 * adds a row for each detail emitted. It then posts null so the same result is not applied again.
 * Separately, it compares the card level before and after userVipDetail(false) to show an upgrade
 * message, loads the card background and handles both buttons.
 */
package com.cyvilor.youpinapp.ui.vipcard

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.GivingInfoCouponBean
import com.cyvilor.youpinapp.databinding.VipcardFragmentRechargeSuccessBinding
import com.cyvilor.youpinapp.databinding.VipcardListItemSuccesscouponBinding
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.base.util.setStatusBarDark
import io.github.evnevan.fast4android.arch.AbstractFragment

class VipcardRechargeSuccessFragment : AbstractFragment<VipcardFragmentRechargeSuccessBinding>() {

    val model: VipcardDetailModel by activityViewModels()

    override fun resId(): Int {
        return R.layout.vipcard_fragment_recharge_success
    }

    override fun initVariables(savedInstanceState: Bundle?) {

        // Disposes whatever the model holds in observable, if anything, before this screen starts
        // observing.
        model.observable?.dispose()


        FastStatusBarHelper.setStatusBarLightMode(activity)


        dataBinding.titleBar.fastTopBar.apply {

            addLeftBackImageButton()
                .setOnClickListener {
                    findNavController().popBackStack()
                }


        }


        // LiveData redelivers its last value to a new observer. Null is skipped here and posted
        // after handling, so a result builds its rows only once even if this fragment observes
        // again.
        model.payResultBean.observe(this, Observer {
            if (it == null) {
                return@Observer
            }

            dataBinding.tvBanlance.setText(it.balance_result)

            // Each row is inflated with attachToRoot true, so rows add up under llRoot in the
            // order the coupons come.
            it.gift_coupons?.forEach { couponGift ->

                DataBindingUtil.inflate<VipcardListItemSuccesscouponBinding>(

                    LayoutInflater.from(context),
                    R.layout.vipcard_list_item_successcoupon,
                    dataBinding.llRoot,
                    true
                ).apply {
                    clCoupon.visibility = View.VISIBLE
                    tvCouponPrice.text = couponGift.denomination
                    tvCouponOption.text =
                        if (couponGift.condition.toDouble() > 0) "满" + couponGift.condition + "可享" else "无门槛"
                    tvCouponTime.text = "有效期：" + couponGift.start_date + "-" + couponGift.end_date
                }


            }

            it.activityInfo?.giving_info?.forEach { giventype ->
                when (giventype.type) {
                    // The balance is shown first without the gift, then after 500 ms with it. For
                    // example, balance_result "150" and balance_give "50" show "100.0", then "150"
                    // with the dance animation.
                    1 -> {//余额
                        dataBinding.tvBanlance.setText(
                            (it.balance_result.toDouble() - it.balance_give.toDouble()).toString()
                        )
                        dataBinding.tvBanlance.postDelayed({
                            dataBinding.tvBanlance.setText(it.balance_result)

                            dataBinding.tvBanlance.dance()
                        }, 500)
                    }
                    3 -> {//优惠券
                        // The giving value is a JSON array string that Gson turns into coupon
                        // entries.
                        val couponInfoList =
                            Gson().fromJson<List<GivingInfoCouponBean>>(
                                giventype.value,
                                object : TypeToken<List<GivingInfoCouponBean>>() {}.type
                            )

                        // One detail request goes out per coupon id, and the observer below adds a
                        // row for each new value couponDetials emits.
                        model.couponDetials.removeObservers(this)
                        // A new observer first gets the value already held, so that value is
                        // captured here and skipped by identity below.
                        val staleDetail = model.couponDetials.value
                        couponInfoList.forEach { card ->
                            model.couponDetail(card.coupon_id)
                        }

                        model.couponDetials.observe(this, Observer {
                            if (it == null || it === staleDetail) {
                                return@Observer
                            }

                            DataBindingUtil.inflate<VipcardListItemSuccesscouponBinding>(

                                LayoutInflater.from(context),
                                R.layout.vipcard_list_item_successcoupon,
                                dataBinding.llRoot,
                                true
                            ).apply {
                                clCoupon.visibility = View.VISIBLE
                                tvCouponPrice.text = it.denomination
                                tvCouponOption.text =
                                    if (it.condition.toDouble() > 0) "满" + it.condition + "可享" else "无门槛"
                                tvCouponTime.text = "有效期：" + it.start_date + "-" + it.end_date
                            }
                            

                        })


                    }
                }
            }






            // Clearing the result is what keeps re-observation from repeating the balance and
            // coupon rows.
            model.payResultBean.postValue(null)

        })


        // The level is read before userVipDetail(false) runs, so vipCardDetailBean must already
        // hold a value or the !! throws.
        val level = model.vipCardDetailBean.value!!.level
        model.userVipDetail(false)
        // The first delivery carries the current value, whose level matches and shows no message.
        // A later value with a higher level, such as 1 becoming 2, shows the upgrade text.
        model.vipCardDetailBean.observe(this, Observer {
            if (it.level > level) {
                dataBinding.tvUpdate.visibility = View.VISIBLE
                dataBinding.tvUpdate.setText("充值成功，恭喜您获得" + it.card_name + "！")
            }

            // The loaded image becomes the card panel's background rather than an ImageView's
            // content.
            Glide.with(context!!)
                .load(it.style_url)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        dataBinding.llCardDetail.setBackgroundDrawable(resource)
                    }
                })
            // vipCardUserDetail must be non-null whenever a card detail arrives.
            dataBinding.tvTitle.setText(model.vipCardUserDetail.value!!.shopName)
            dataBinding.tvLevel.setText(it.card_name)
        })
        // One listener is shared by the layout's clickable views and branches on the view id.
        dataBinding.onClick = View.OnClickListener {

            when (it.id) {
                R.id.tvGoShop -> {
                    PlaceOrderActivity.push(3, model.suid);
                }
                R.id.tvGoVipdetail -> {
                    findNavController().popBackStack()
                    // The status bar style is set on leaving, because setStatusBarLightMode was
                    // applied on entry.
                    setStatusBarDark(activity!!)
                }
            }


        }


    }


}
