/*
 * Shows one tab of coupons, chosen by an integer type passed in the fragment arguments, in a paged
 * list whose cards are filled from MineaCouponBeanData. Once the view exists, initVariables reads
 * the type and copies it to the fragment's MineCouponModel. It also shows or hides the
 * extra-coupons banner and copies the model's coupon count into the host MineCouponActivity's tab
 * titles. It then builds an inline adapter that binds ItemCouponBinding to every card, and hands
 * the adapter, model and view pool to the pager loader. Type 3 cards show a shop logo and a
 * channel list taken from the coupon scope; other types show points or currency values depending
 * on the model's mode().
 */
package com.cyvilor.youpinapp.ui.mine.coupon

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.dto.MineaCouponBeanData
import com.cyvilor.youpinapp.databinding.ItemCouponBinding
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.MainActivity
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.widget.RefreshLayoutHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class CouponListFragment : b<ViewDataBinding>() {

    companion object {
        /**
         * Stores type under the "type" key that initVariables reads back. Only 1, 2 and 3 are
         * branched on; any other value gets no tab title update and the non-3 card layout.
         */
        fun newInstance(type: Int): CouponListFragment {
            val fragment = CouponListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 when no arguments are set, because initVariables only overwrites it from a present
     * Bundle and getInt yields 0 for a missing key.
     */
    private var couponType: Int = 0

    /**
     * Both models are scoped to this fragment by viewModels, so each tab instance gets its own
     * MineCouponModel.
     */
    private val mineCouponModel by viewModels<MineCouponModel>()
    private val homeModel by viewModels<HomeModel>()

    /**
     * Calls requireView throughout, so it must run after the fragment's view is created, or it
     * throws IllegalStateException.
     */
    override fun initVariables(bundle: Bundle?) {
        mineCouponModel.pageStateObservable().a(requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))

        arguments?.run {
            couponType = getInt("type")
        }
        // Copied into the model before the model is handed to the loader at the end of this
        // method.
        mineCouponModel.couponType = couponType
        // Only the type 3 tab shows the extra-coupons banner; every other type hides it.
        if (couponType == 3) {
            requireView().findViewById<FrameLayout>(R.id.flMoreCoupon).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.flMoreCoupon).setOnClickListener {
                PriceFormatter.runAction {
                    WebviewActivity.start(requireContext(), "https://shop.example/jf_draw/index.html")
                    homeModel.trackEvent(TrackEvent("index_coupon_click"))
                }
            }

        } else {
            requireView().findViewById<FrameLayout>(R.id.flMoreCoupon).visibility = View.GONE
        }
        // Each count is written into a fixed slot of the host's titleArray: type 3 to index 0,
        // type 1 to 1 and type 2 to 2. The cast assumes the host is MineCouponActivity and throws
        // otherwise. The host adapter is refreshed for every type, including types with no slot.
        mineCouponModel.couponCount().observe(this, Observer {
            when (couponType) {
                1 -> {
                    (requireActivity() as MineCouponActivity).titleArray[1] = "积分券($it)"
                }
                2 -> {
                    (requireActivity() as MineCouponActivity).titleArray[2] = "邮费券($it)"
                }
                3 -> {
                    (requireActivity() as MineCouponActivity).titleArray[0] = "满减券($it)"
                }
            }
            (requireActivity() as MineCouponActivity).adapter?.notifyDataSetChanged()
        })
        val recycledViewPool = RecyclerView.RecycledViewPool()
        val loadBinder = io.github.evnevan.pomelo.pager.load.b(requireView().findViewById<RecyclerView>(R.id.recyclerView), RefreshLayoutHelper(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)))
        val adapter = object : io.github.evnevan.pomelo.pager.adapter.b<MineaCouponBeanData>(mineCouponModel.listAdapter()) {
            override fun b(parent: ViewGroup, viewType: Int) = R.layout.mine_list_item_coupon

            @SuppressLint("SetTextI18n")
            override fun a(holder: io.github.evnevan.pomelo.pager.adapter.d, item: MineaCouponBeanData, position: Int) {
                // findBinding only finds a binding because onCreateViewHolder bound
                // ItemCouponBinding to every itemView; without that bind the !! throws.
                DataBindingUtil.findBinding<ItemCouponBinding>(holder.itemView)!!.run {
                    if (couponType == 3) {
                        ivLogo.visibility = View.VISIBLE
                        Glide.with(requireActivity())
                                .load(item.shopLogo)
                                .placeholder(R.mipmap.icon_mine_default)
                                .error(R.mipmap.icon_mine_default)
                                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                .into(ivLogo)
                        // Build the list of usage channels from the coupon's scope
                        val stringBuffer = StringBuffer()
                        // Scope entries are compared as strings, so a numeric entry 1 matches the
                        // "1" branch. An "all" entry, or platform 3, skips the per-channel list
                        // and yields the single universal label.
                        if (item.scope?.map { it.toString() }?.contains("all") == true) {
                            stringBuffer.append("全平台通用")
                        } else {
                            if (item.platform == 3) {
                                stringBuffer.append("全平台通用")
                            } else {
                                // Each recognised entry appends its label plus the 、 separator,
                                // unless indexOf places it at the last position; unrecognised
                                // entries add nothing. For example, ["taika","xyz"] appends the
                                // taika label with 、, adds nothing for "xyz", and the trim below
                                // leaves just the label. An empty or null scope leaves the buffer
                                // empty, so the channel line shows only its prefix.
                                item.scope?.forEach {
                                    when (it.toString()) {
                                        "taika" -> {
                                            stringBuffer.append("台卡" + (if (item.scope!!.indexOf(it) >= item.scope!!.size - 1) "" else "、"))
                                        }
                                        "yemao" -> {
                                            stringBuffer.append("夜猫" + (if (item.scope!!.indexOf(it) >= item.scope!!.size - 1) "" else "、"))
                                        }
                                        "mendian" -> {
                                            stringBuffer.append("门店" + (if (item.scope!!.indexOf(it) >= item.scope!!.size - 1) "" else "、"))
                                        }
                                        "saomagou" -> {
                                            stringBuffer.append("扫码购" + (if (item.scope!!.indexOf(it) >= item.scope!!.size - 1) "" else "、"))
                                        }
                                        "1" -> {
                                            stringBuffer.append("堂食" + (if (item.scope!!.indexOf(it) >= item.scope!!.size - 1) "" else "、"))
                                        }
                                        "2", "waimai" -> {
                                            stringBuffer.append("外卖" + (if (item.scope!!.indexOf(it) >= item.scope!!.size - 1) "" else "、"))
                                        }
                                        "3" -> {
                                            stringBuffer.append("台卡" + (if (item.scope!!.indexOf(it) >= item.scope!!.size - 1) "" else "、"))
                                        }
                                    }

                                }
                                // Drop a trailing "、" left when no further label followed.
                                if (stringBuffer.endsWith("、")) stringBuffer.setLength(stringBuffer.length - 1)
                            }
                        }
                        // Platform 3 coupons are titled with the coupon name; all others use the
                        // shop name.
                        tvTitle.text = if (item.platform == 3) item.name else item.shopName
                        // The currency sign and the amount are appended separately, each followed
                        // by its own font size: 14 for the sign and 30 for the amount.
                        tvPrice.text = SpanUtils(App.instance().applicationContext).let {
                            it.append("￥")
                            it.setFontSize(14, true)
                            it.append(PriceFormatter.formatPrice(item.money.toString()))
                            it.setFontSize(30, true)
                            it.create()
                        }
                        tvScope.text = "使用渠道：" + stringBuffer
                        // cond is parsed as a number, and blank or non-numeric text counts as 0.0.
                        // For example, cond "0" with couMinAmount 20 falls through to the 20
                        // threshold, while cond "0" with couMinAmount 0 shows the no-threshold
                        // label.
                        tvCond.text = if ((item.cond.toDoubleOrNull() ?: 0.0) > 0) "满${PriceFormatter.formatPrice(item.cond.toString())}可享" else if (item.couMinAmount > 0) "满${PriceFormatter.formatPrice(item.couMinAmount.toString())}可享" else "无门槛"
                        // The use button is hidden when the scope holds exactly one entry equal to
                        // 3, or when platform is 3.
                        if (!item.scope.isNullOrEmpty() && item.scope!!.size == 1 && item.scope!!.contains(3)) {
                            tvUse.visibility = View.GONE
                        } else if (item.platform == 3) {
                            tvUse.visibility = View.GONE
                        } else {
                            tvUse.visibility = View.VISIBLE
                        }
                    } else {
                        // Non-3 tabs ignore the shop fields and always show the use button.
                        tvTitle.text = item.name
                        ivLogo.visibility = View.GONE
                        tvUse.visibility = View.VISIBLE
                        // mode() 2 renders the value as currency, with a fixed channel and a
                        // maximum-deduction line; any other mode renders it as points.
                        if (mineCouponModel.mode() == 2) {
                            tvPrice.text = SpanUtils(App.instance().applicationContext).let {
                                it.append("￥")
                                it.setFontSize(14, true)
                                it.append(PriceFormatter.formatPrice(item.money.toString()))
                                it.setFontSize(30, true)
                                it.create()
                            }
                            tvScope.text = "使用渠道：兑吧"
                            tvCond.text = "最多抵扣${PriceFormatter.formatPrice(item.money.toString())}元"
                        } else {
                            tvPrice.text = SpanUtils(App.instance().applicationContext).let {
                                // toInt truncates, so a money value of 5.9 shows as 5 points.
                                it.append(item.money.toInt().toString())
                                it.setFontSize(30, true)
                                it.append("积分")
                                it.setFontSize(14, true)
                                it.create()
                            }
                            tvScope.text = "使用渠道：全平台"
                            // Unlike the type 3 branch, there is no fallback to couMinAmount here.
                            tvCond.text = if ((item.cond.toDoubleOrNull() ?: 0.0) > 0) "满${PriceFormatter.formatPrice(item.cond.toString())}可享" else "无门槛"
                        }
                    }
                    tvValidity.text = "有效期：" + item.startDate + "-" + item.endDate
                    // The listener is replaced on every bind, so a recycled card acts on the item
                    // it currently shows.
                    tvUse.setOnClickListener {
                        when (mineCouponModel.mode()) {
                            2 -> {
                                WebviewActivity.start(requireContext())
                            }
                            3 -> {
                                // Ordering only proceeds when wmStatus is 1 and isRest is 0;
                                // otherwise a toast is shown instead.
                                if (item.wmStatus == 1 && item.isRest == 0) {
                                    // suid must be non-null on this path, or the !! throws.
                                    if (item.platform == 2) {
                                        RetailPlaceOrderActivity.start(item.suid!!.toString())
                                    } else {
                                        // The order type comes from the channel text bound above:
                                        // text containing the takeout label opens
                                        // PlaceOrderActivity with 3, anything else with 1.
                                        // Changing the channel labels therefore changes which
                                        // order type is opened.
                                        if (tvScope.text.contains("外卖")) {
                                            PlaceOrderActivity.start(3, item.suid!!.toString())
                                        } else {
                                            PlaceOrderActivity.start(1, item.suid!!.toString())
                                        }
                                    }
                                } else {
                                    io.github.evnevan.base.Toaster.s("外卖暂停服务")
                                }
                            }
                            else -> {
                                // Any mode other than 2 or 3 opens MainActivity.
                                startActivity(android.content.Intent(requireContext(), MainActivity::class.java))
                            }
                        }

                    }
                    tvRemark.text = item.remark


                }
            }

            // Binds ItemCouponBinding to each new item view so that findBinding in the bind method
            // can recover it later.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): io.github.evnevan.pomelo.pager.adapter.d {
                val holder = super.onCreateViewHolder(parent, viewType)
                ItemCouponBinding.bind(holder.itemView)
                return holder
            }
        }
        // The loader receives the adapter, the model and the pool before the two calls without
        // arguments; the same loadBinder.d() call is repeated by the refresh button below.
        loadBinder.a(adapter)
        loadBinder.a(mineCouponModel)
        loadBinder.b(recycledViewPool)
        loadBinder.a()
        loadBinder.d()
        val state = PageState.NETWORK_ERROR
        // Looks up the view for the network-error state. If one is returned, its refresh text
        // repeats the loadBinder.d() call made above; if not, no listener is set.
        val stateView = requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).a(state)
        stateView?.run {
            findViewById<TextView>(R.id.tvRefresh)?.setOnClickListener {
                loadBinder.d()
            }
        }
    }

    /**
     * Returns the fragment's layout id; initVariables finds pageStateLayout, flMoreCoupon,
     * recyclerView and refreshLayout by id in the fragment's view.
     */
    override fun m() = R.layout.mine_fragment_coupon

}
