/*
 * Shows a list of coupons from the shared card model in a greyed-out style, or an empty view when
 * there are none. It asks the model for coupons with argument 2 and observes the model's coupon
 * LiveData. On each emission it either hides the list or rebuilds the whole RecyclerView setup: a
 * VirtualLayoutManager, a DelegateAdapter and one linear section sized to the list. The back
 * button pops this fragment off the navigation stack.
 */
package com.cyvilor.youpinapp.ui.vipcard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardCouponBean
import com.cyvilor.youpinapp.databinding.VipcardFragmentCouponUnsedBinding
import com.cyvilor.youpinapp.databinding.VipcardListItemCouponlistBinding
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardBaseAdapter
import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.arch.AbstractFragment

class VipcardCouponUnsedFragment : AbstractFragment<VipcardFragmentCouponUnsedBinding>() {

    /**
     * Scoped to the host activity, so this fragment reads the same model instance that the
     * activity and its other fragments use.
     */
    val model: VipcardDetailModel by activityViewModels()

    override fun resId() = R.layout.vipcard_fragment_coupon_unsed


    override fun initVariables(savedInstanceState: Bundle?) {


        FastStatusBarHelper.setStatusBarLightMode(activity)

        dataBinding.titleBar.fastTopBar.apply {
            addLeftBackImageButton().setOnClickListener {
                findNavController().popBackStack()
            }
        }

        // The request is sent before observing. LiveData hands the latest value to a new observer,
        // so the result arrives whether it lands before or after registration.
        model.userCoupon(2)
        model.vipCardCouponBeans.observe(this, object : Observer<List<VipCardCouponBean>> {
            override fun onChanged(data: List<VipCardCouponBean>) {


                // Every emission replaces the list wholesale. An empty list hides the RecyclerView
                // and shows llEmpty instead.
                if(data.isNotEmpty()) {

                    dataBinding.recyclerView.visibility = View.VISIBLE
                    dataBinding.llEmpty.visibility = View.GONE

                    // A fresh layout manager and DelegateAdapter are built for each non-empty
                    // emission, so nothing from an earlier list is reused.
                    val layoutManager = VirtualLayoutManager(context!!)
                    val delegateAdapter = DelegateAdapter(layoutManager)


                    //adapters是adapter的集合
                    val adapters = ArrayList<DelegateAdapter.Adapter<*>>()

                    //初始化adapters

                    val adapter1 = object : VipcardBaseAdapter<VipcardListItemCouponlistBinding>(data.size) {
                        // One linear section that holds data.size rows, where position indexes
                        // straight into data.
                        override fun getLayoutHelper(): LayoutHelper {
                            return LinearLayoutHelper()
                        }

                        override fun getResId(): Int {
                            return R.layout.vipcard_list_item_couponlist
                        }

                        override fun onBindViewHolderWithOffset(
                            holder: RecyclerView.ViewHolder,
                            position: Int,
                            offsetTotal: Int
                        ) {
                            super.onBindViewHolderWithOffset(holder, position, offsetTotal)


                            // binding comes from VipcardBaseAdapter after the super call. If it is
                            // null, the row is left unbound.
                            binding?.apply {


                                // The use button is hidden and every text is set to color_999 on
                                // each bind, so every row shows in the same inactive style.
                                tvUse.visibility = View.GONE

                                tvTitle.setTextColor(ContextCompat.getColor(context,R.color.color_999))
                                tvHint.setTextColor(ContextCompat.getColor(context,R.color.color_999))
                                tvPrice.setTextColor(ContextCompat.getColor(context,R.color.color_999))
                                textView10.setTextColor(ContextCompat.getColor(context,R.color.color_999))
                                tvUseOption.setTextColor(ContextCompat.getColor(context,R.color.color_999))
                                tvScope.setTextColor(ContextCompat.getColor(context,R.color.color_999))


                                tvTitle.text =   data[position].name
                                tvHint.text = "有效期：${data[position].start_date}-${data[position].end_date}"
                                tvPrice.text = "${data[position].denomination}"

                                // A positive cond shows the spend threshold, for example cond 50
                                // gives "满50可享". A cond of zero or less hides that line.
                                if (data[position].cond > 0) {
                                    tvUseOption.visibility = View.VISIBLE
                                    tvUseOption.text = "满${data[position].cond}可享"
                                } else {
                                    tvUseOption.visibility = View.GONE
                                }
                            }

                        }
                    }

                    adapters.add(adapter1)


                    // The DelegateAdapter is tied to the layout manager it was built with, so that
                    // same layoutManager is the one set on the RecyclerView.
                    delegateAdapter.addAdapters(adapters)

                    dataBinding.recyclerView.layoutManager = layoutManager

                    dataBinding.recyclerView.adapter = delegateAdapter

                } else {
                    dataBinding.recyclerView.visibility = View.GONE
                    dataBinding.llEmpty.visibility = View.VISIBLE
                }

            }

        })



    }

}
