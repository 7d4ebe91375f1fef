/*
 * Shows one tab of a vip card's coupons, picked by the "type" argument: coupons still to be
 * claimed, or the user's own. The fragment shares VipcardDetailModel with its activity. getData
 * asks the model to fetch, then observes the matching LiveData. Each emission is filtered and
 * passed to initData, which builds a fresh vlayout adapter or shows the empty view.
 * Pull-to-refresh repeats the same path, and row taps either open PlaceOrderActivity or ask the
 * model to claim a coupon.
 */
package com.cyvilor.youpinapp.ui.vipcard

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
import com.cyvilor.youpinapp.data.dto.VipCardCouponBean
import com.cyvilor.youpinapp.data.dto.VipCardUnclaimedBean
import com.cyvilor.youpinapp.databinding.VipcardFragmentCouponListBinding
import com.cyvilor.youpinapp.databinding.VipcardListItemCouponlistBinding
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardBaseAdapter
import io.github.evnevan.fast4android.arch.AbstractFragment

class VipcardCouponListFragment : AbstractFragment<VipcardFragmentCouponListBinding>() {
    /**
     * Scoped to the activity, so every tab made by newInstance triggers and observes the same
     * model instance and its LiveData.
     */
    val model by activityViewModels<VipcardDetailModel>()

    companion object {
        // The arguments Bundle is the only way type reaches getData, which reads it with !!, so
        // the fragment must be built here rather than by its constructor.
        fun newInstance(type: Int): VipcardCouponListFragment {
            val fragment = VipcardCouponListFragment()
            val arguments = Bundle()
            //1  未使用  2未领
            arguments.putInt("type", type)
            fragment.arguments = arguments
            return fragment
        }

        //未使用
        const val TYPE_NOTUSED = 1
        //未领
        const val TYPE_UNCLAIMED = 2
        //失效
        const val TYPE_FAILURE = 3
    }

    override fun resId(): Int {
        return R.layout.vipcard_fragment_coupon_list
    }

    /**
     * Loads once on creation, and the refresh listener reruns the same fetch-and-observe path. The
     * spinner is cleared only when an observer fires.
     */
    override fun initVariables(savedInstanceState: Bundle?) {

        getData()

        dataBinding.refreshLayout.setOnRefreshListener {
            getData()
        }
    }

    private fun getData() {
        // Only TYPE_UNCLAIMED takes this branch. TYPE_NOTUSED and TYPE_FAILURE both fall into the
        // else path, with the same request and the same filter.
        if (arguments!!.getInt("type") == TYPE_UNCLAIMED) { //未领
            model.couponList(0)
            // Earlier observers are dropped before observing again, so each refresh leaves one
            // callback. Otherwise every pull would add another observer that also rebuilds the
            // list.
            model.unclaimedBenas.removeObservers(this@VipcardCouponListFragment)
            model.unclaimedBenas.observe(this@VipcardCouponListFragment, Observer {
                dataBinding.refreshLayout.isRefreshing = false
                // Keeps only entries whose user_is_get is 0. If all are filtered out, initData
                // shows the empty view.
                val list = it.filter { it.user_is_get == 0 }
                initData(list)
            })
        } else {//失效 和未使用
            model.userCoupon(1)
            model.vipCardCouponBeans.removeObservers(this@VipcardCouponListFragment)
            model.vipCardCouponBeans.observe(this@VipcardCouponListFragment, Observer {
                dataBinding.refreshLayout.isRefreshing = false
                // Keeps only entries whose got_status is 1.
                val list = it.filter { it.got_status == 1 }
                initData(list)
            })
        }
    }

    /**
     * list holds VipCardCouponBean or VipCardUnclaimedBean items. The binder treats anything that
     * is not the first type as the second, so any other type would fail the cast.
     */
    private fun initData(list: List<Any>) {
        if (list.isNotEmpty()) {
            dataBinding.recyclerView.visibility = View.VISIBLE
            dataBinding.llEmpty.visibility = View.GONE
            // A new layout manager and DelegateAdapter replace the previous ones on every
            // non-empty result, so the RecyclerView is fully rebound after each refresh.
            val virtualLayoutManager = VirtualLayoutManager(context!!)
            val delegateAdapter = DelegateAdapter(virtualLayoutManager)
            val adapters = ArrayList<DelegateAdapter.Adapter<*>>()

            // One adapter with a linear helper holds every row. Its count is fixed at list.size,
            // which stays in step because the captured list is not changed afterwards.
            adapters.add(object : VipcardBaseAdapter<VipcardListItemCouponlistBinding>(list.size) {
                override fun getLayoutHelper(): LayoutHelper {
                    return LinearLayoutHelper()
                }

                override fun getResId(): Int {
                    return R.layout.vipcard_list_item_couponlist
                }

                override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder, position: Int, offsetTotal: Int) {
                    super.onBindViewHolderWithOffset(holder, position, offsetTotal)
                    binding?.let { dataBinding ->
                        //我的
                        if (list[position] is VipCardCouponBean) {
                            val bean = list[position] as (VipCardCouponBean)
                            dataBinding.tvTitle.text = bean.name
                            dataBinding.tvHint.text = "有效期：${bean.start_date}-${bean.end_date}"
                            dataBinding.tvPrice.text = "${bean.denomination}"
                            // A threshold of zero or less hides the condition line. For example,
                            // cond 50 shows 满50可享.
                            if (bean.cond > 0) {
                                dataBinding.tvUseOption.visibility = View.VISIBLE
                                dataBinding.tvUseOption.text = "满${bean.cond}可享"
                            } else {
                                dataBinding.tvUseOption.visibility = View.GONE
                            }
                            val buffer = StringBuffer()

                            // Maps scene codes 1, 2 and 3 to labels, and any other code appends
                            // nothing. A separator follows a label unless the code's first index
                            // is the last position, so [1, 2] gives 堂食、外卖 and the scope reads
                            // 仅限堂食、外卖使用.
                            for (scene in bean.scene_type) {
                                when (scene) {
                                    1 -> buffer.append("堂食${if (bean.scene_type.indexOf(scene) < bean.scene_type.size - 1) "、" else ""}")
                                    2 -> buffer.append("外卖${if (bean.scene_type.indexOf(scene) < bean.scene_type.size - 1) "、" else ""}")
                                    3 -> buffer.append("基础支付${if (bean.scene_type.indexOf(scene) < bean.scene_type.size - 1) "、" else ""}")
                                }
                            }
                            dataBinding.tvScope.text = "仅限${buffer}使用"
                            dataBinding.tvUse.text = "立即使用"
                            // Matches on the rendered scope text. Takeaway wins when both labels
                            // appear and opens PlaceOrderActivity with 3, while dine-in alone
                            // opens it with 1. A coupon limited to basic payment does nothing on
                            // tap.
                            dataBinding.tvUse.setOnClickListener {
                                //1堂食 3外卖
                                if (dataBinding.tvScope.text.contains("外卖")) {
                                    PlaceOrderActivity.push(
                                        3,
                                        model.suid
                                    )
                                } else if (dataBinding.tvScope.text.contains("堂食")) {
                                    PlaceOrderActivity.push(
                                        1,
                                        model.suid
                                    )
                                }
                            }
                            //未领
                        } else {
                            val bean = list[position] as (VipCardUnclaimedBean)
                            dataBinding.tvTitle.text = bean.name
                            dataBinding.tvHint.text = "有效期：${bean.start_date}-${bean.end_date}"
                            dataBinding.tvPrice.text = "${bean.denomination}"
                            // Same rule as the owned-coupon branch, but this bean names its
                            // threshold condition.
                            if (bean.condition > 0) {
                                dataBinding.tvUseOption.visibility = View.VISIBLE
                                dataBinding.tvUseOption.text = "满${bean.condition}可享"
                            } else {
                                dataBinding.tvUseOption.visibility = View.GONE
                            }
                            val buffer = StringBuffer()

                            for (scene in bean.scene_type) {
                                when (scene) {
                                    1 -> buffer.append("堂食${if (bean.scene_type.indexOf(scene) < bean.scene_type.size - 1) "、" else ""}")
                                    2 -> buffer.append("外卖${if (bean.scene_type.indexOf(scene) < bean.scene_type.size - 1) "、" else ""}")
                                    3 -> buffer.append("基础支付${if (bean.scene_type.indexOf(scene) < bean.scene_type.size - 1) "、" else ""}")
                                }
                            }
                            dataBinding.tvScope.text = "仅限${buffer}使用"
                            dataBinding.tvUse.text = "领取"
                            dataBinding.tvUse.setOnClickListener {
                                // Claiming goes through the shared model with the id as a string.
                                // This row is not changed here.
                                model.getCoupon(bean.id.toString())
                            }
                        }
                    }
                }
            })

            delegateAdapter.addAdapters(adapters)

            dataBinding.recyclerView.layoutManager = virtualLayoutManager
            dataBinding.recyclerView.adapter = delegateAdapter
        } else {
            // An empty filtered list hides the RecyclerView and leaves the previously set adapter
            // in place behind the empty view.
            dataBinding.recyclerView.visibility = View.GONE
            dataBinding.llEmpty.visibility = View.VISIBLE
        }
    }
}
