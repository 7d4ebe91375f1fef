/*
 * Shows the cards a shop offers to a user who has not joined, and lets them join one free or by
 * topping up. Once the activity-scoped VipcardDetailModel holds vipCardUserDetail, the fragment
 * requests the card list. Each list update refills the XBanner, and each selected page rebuilds
 * the detail list below it and the label of the open button. A top-up creates an order and opens
 * OrderPaymentActivity, and the saved rechargeBean is checked in onResume when the user comes
 * back. A vip_id change reloads the user detail, then either returns it to the calling activity or
 * moves to the join screen.
 */
package com.cyvilor.youpinapp.ui.vipcard

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardListBean
import com.cyvilor.youpinapp.databinding.VipcardFragmentUnjoinBinding
import com.cyvilor.youpinapp.databinding.VipcardListItemConditionsBinding
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardBaseAdapter
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardBoonSubAdapter
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardDepositSubAdapter
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardRuleSubAdapter
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardTitleSubAdapter
import com.cyvilor.youpinapp.ui.vipcard.dialog.OnConfirmCallBack
import com.cyvilor.youpinapp.ui.vipcard.dialog.VipcardRechargeDialog
import com.mylhyl.circledialog.CircleDialog
import com.stx.xhb.xbanner.XBanner
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.base.util.setStatusBarDark
import io.github.evnevan.fast4android.arch.AbstractFragment
import java.io.Serializable

class VipcardUnjoinFragment : AbstractFragment<VipcardFragmentUnjoinBinding>() {

    /**
     * The model comes from the activity's ViewModelStore, so other fragments of the same activity
     * share this instance and its LiveData.
     */
    val model by createViewModelLazy(
        VipcardDetailModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Index of the selected card in the list. Only initAdapter sets it, and the click handlers and
     * onResume read it to pick the card to act on.
     */
    var currentPostion = 0

    override fun initVariables(savedInstanceState: Bundle?) {

        // Adds the status bar height to the title bar's own height, so its content can sit below
        // the status bar.
        dataBinding.titleBar.layoutParams.height =
            dataBinding.titleBar.layoutParams.height + FastDisplayHelper.getStatusBarHeight()
        val fastTopBar = dataBinding.titleBar.fastTopBar
        fastTopBar.addLeftBackImageButton().setOnClickListener {
            // popBackStack returns false when nothing is left to pop. In that case the activity is
            // finished so the back button still closes the screen.
            val popBackStack = fastTopBar.findNavController().popBackStack()
            if (!popBackStack) {
                activity!!.finish()
            }
        }

        // vipCardUserDetail must already hold a value when the view is set up, or the !! throws.
        dataBinding.tvTitle.setText(model.vipCardUserDetail.value!!.shopName + "会员卡")

        // Observers bind to the fragment's lifecycle, so this callback runs again on every new
        // card list and redoes all banner and click wiring.
        model.vipCardListBean.observe(this, Observer { data ->
            val banner = dataBinding.xbanner

            banner.setBannerData(R.layout.vipcard_banner_view, data)
            banner.loadImage(XBanner.XBannerAdapter { _, model, view, _ ->
                model as VipCardListBean
                Glide.with(banner.context).load(model.style_url)
                    .into(view.findViewById<ImageView>(R.id.ivBg))
                view.findViewById<TextView>(R.id.tvCardTitle).text = model.card_name
                view.findViewById<TextView>(R.id.tvCardLevel).text = "等级：" + model.level
            })
            banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Rebuilds the detail list for the page that just became visible, which also
                    // updates currentPostion and the button label.
                    banner.initAdapter(data, position)
                }

            })
            // Shows the first card's details before any page change. This needs the list to hold
            // at least one card.
            banner.initAdapter(data, 0)
            dataBinding.tvOpen.setOnClickListener {
                // The branch depends on the label that initAdapter last set for the selected card.
                if (dataBinding.tvOpen.text == "储值开通") {
                    VipcardRechargeDialog.getInstance(data[currentPostion], object : OnConfirmCallBack {
                        override fun onConfirm(content: String) {
                            // The dialog returns the amount as text, and it is sent in hundredths.
                            // For example, "12.34" becomes 1234 and "0.1" becomes 10.
                            model.recharge(
                                data[currentPostion].vip_card_id.toString(),
                                Math.round(content.toDouble() * 100).toInt()
                            ) {
                                setOnSuccess {
                                    // the order stays payable for one minute after creation
                                    OrderPaymentActivity.open(
                                        activity!!,
                                        it.order_id,
                                        it.money,
                                        it.create_time * 1000 + 60 * 1000 - System.currentTimeMillis(),
                                        it.platform,
                                        model.suid
                                        , true, "", 4
                                    )
                                    // Saved so onResume can ask for this order's result after the
                                    // payment screen closes.
                                    model.rechargeBean = it
                                }
                            }
                        }
                    }).show(parentFragmentManager, VipcardRechargeDialog::class.java.name)
                } else if (dataBinding.tvOpen.text == "免费加入") {
                    // If the card needs a number of purchases, a notice dialog appears instead of
                    // a join request.
                    if (data[currentPostion].obtain_conditions.consume_count.isNotEmpty()) {
                        CircleDialog.Builder()
                            .setWidth(0.74f)
                            .setText(
                                data[currentPostion].obtain_conditions_txt + "自动升级，当前消费" + data[currentPostion].obtain_conditions.consume_count + "次还需0次"
                            )
                            .configText { params ->
                                params.textColor = ContextCompat.getColor(banner.context, R.color.color_333)
                                // Padding array of four values, passed to the dialog's text
                                // settings.
                                params.padding = intArrayOf(28, 18, 28, 18)
                            }
                            .setPositive(
                                "确定", null
                            )
                            .configPositive { params ->
                                params.textColor =
                                    ContextCompat.getColor(banner.context, R.color.color_FF4D42)
                            }.show(parentFragmentManager)
                    } else {
                        // Cards with no purchase count are requested right away.
                        model.getVipcard(data[currentPostion].vip_card_id.toString())
                    }
                }
            }
        })
        // Each new vip_id reloads the user's card detail before leaving this screen.
        model.vip_id.observe(this, Observer {
            model.userVipDetail(false) {
                // The launching intent's "isfinish" flag decides the exit. If true, the detail is
                // sent back as a result and the activity closes. If not, the app moves to the join
                // fragment.
                val isFinsh = activity!!.intent.getBooleanExtra("isfinish", false)
                if (isFinsh) {
                    activity!!.setResult(Activity.RESULT_OK, activity!!.intent.apply {
                        putExtra("data", model.vipCardUserDetail.value as Serializable?)
                    })
                    activity!!.finish()
                } else {
                    findNavController().navigate(R.id.action_vipcard_unjoin_fragment_to_vipcard_join_fragment)
                }
            }
        })

        // Every change to the user detail loads the card list again, which feeds the
        // vipCardListBean observer above.
        model.vipCardUserDetail.observe(this, Observer {
            model.cardList(activity!!)
        })

    }

    /**
     * Extension on XBanner so it can be called from the banner callbacks. Each call makes a new
     * VirtualLayoutManager and DelegateAdapter rather than updating the old ones.
     */
    fun XBanner.initAdapter(data: List<VipCardListBean>, position: Int) {
        val vipCardListBean = data[position]

        val virtualLayoutManager = VirtualLayoutManager(this.context)
        val delegateAdapter = DelegateAdapter(virtualLayoutManager)
        val adapterList = arrayListOf<DelegateAdapter.Adapter<*>>()
        // Each section is added only when it has data. The order is benefits, purchase condition,
        // top-up offers, then rules, each with a title row except the condition.
        if (vipCardListBean.boon.isNotEmpty()) {
            adapterList.add(VipcardTitleSubAdapter(title = "会员权益"))
            adapterList.add(VipcardBoonSubAdapter(ArrayList(vipCardListBean.boon)))
        }
        if (vipCardListBean.obtain_conditions.consume_count.isNotEmpty()) {
            adapterList.add(object :
                VipcardBaseAdapter<VipcardListItemConditionsBinding>(1) {
                override fun getResId(): Int {
                    return R.layout.vipcard_list_item_conditions
                }

                override fun getLayoutHelper(): LayoutHelper {
                    return LinearLayoutHelper()
                }

                override fun onBindViewHolderWithOffset(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    offsetTotal: Int
                ) {
                    super.onBindViewHolderWithOffset(holder, position, offsetTotal)
                    binding?.let {
                        it.tvInfo.text = Html.fromHtml(
                            "<font color=\"#FF4D42\">${vipCardListBean.obtain_conditions_txt}</font>自动升级，当前消费<font color=\"#FF4D42\">${vipCardListBean.obtain_conditions.consume_count}</font>次。"
                        )
                    }
                }
            })
        }
        if (vipCardListBean.deposit_activity_info.isNotEmpty()) {
            adapterList.add(VipcardTitleSubAdapter(title = "充值权益"))
            adapterList.add(VipcardDepositSubAdapter(vipCardListBean.deposit_activity_info))
        }
        if (vipCardListBean.user_notes.isNotEmpty()) {
            adapterList.add(VipcardTitleSubAdapter(title = "规则说明"))
            adapterList.add(VipcardRuleSubAdapter(vipCardListBean.user_notes))
        }

        delegateAdapter.addAdapters(adapterList)
        dataBinding.recyclerView.layoutManager = virtualLayoutManager
        dataBinding.recyclerView.adapter = delegateAdapter
        // The label is the free-join text when the condition is the no-threshold text or contains
        // 次. For example, a condition of "消费3次" gets the free-join text, and any other text gets
        // the top-up label.
        dataBinding.tvOpen.text =
            if (vipCardListBean.obtain_conditions_txt == "无门槛" || vipCardListBean.obtain_conditions_txt.contains(
                    "次"
                )
            )
                "免费加入" else "储值开通"
        // Set last, after the list and label match this position.
        currentPostion = position
    }

    override fun resId(): Int {
        return R.layout.vipcard_fragment_unjoin
    }

    override fun onResume() {
        super.onResume()

        // rechargeBean is non-null only after a top-up order was created in this model. Returning
        // from the payment screen then triggers the status query.
        model.rechargeBean?.let { rechargeBean ->
            model.rechargeQuery(rechargeBean.order_id) {
                setOnSuccess {
                    // Status 1 is the only value handled as a paid order. Any other status shows a
                    // failure toast.
                    if (it.status == 1) {
                        model.getVipcard(model.vipCardListBean.value!![currentPostion].vip_card_id.toString())
                        // The selected card's gift_coupons are copied onto the result before it is
                        // posted for observers of payResultBean.
                        it.gift_coupons =
                            model.vipCardListBean.value!![currentPostion].gift_coupons
                        model.payResultBean.postValue(it)
                    } else {
                        Toaster.s("充值失败")
                    }
                }
            }
        }
        // Runs on every resume, so the status bar style is reapplied after returning from other
        // screens.
        activity!!.setStatusBarDark()
    }
}
