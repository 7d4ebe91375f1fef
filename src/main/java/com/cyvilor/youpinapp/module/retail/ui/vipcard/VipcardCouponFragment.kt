/*
 * Hosts the coupon screen. The top bar's back button navigates up, the right-hand text opens the
 * unused-coupon destination, and a pager shows the coupon list. The VipcardDetailModel comes from
 * activityViewModels, so it is the same instance the list fragment resolves. Its invalidCoupons
 * list decides whether the right-hand text appears and what count it carries.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardFragmentCouponBinding
import com.cyvilor.youpinapp.module.retail.data.dto.NormalItem
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper

class VipcardCouponFragment : b<VipcardFragmentCouponBinding>() {

    val viewModel: VipcardDetailModel by activityViewModels()

    override fun m(): Int = R.layout.vipcard_fragment_coupon

    @SuppressLint("SetTextI18n")
    override fun a(savedInstanceState: Bundle?) {
        FastStatusBarHelper.e.b(activity)
        l().titleBar.fastTopBar.apply {
            a().setOnClickListener(NavigateUpClickListener(this))
        }

        l().tvRight.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.retail_action_vipcard_coupon_to_vipcard_coupon_unused)
        }

        viewModel.invalidCoupons.a(viewLifecycleOwner, Observer<ArrayList<NormalItem>> {
            // Any non-empty list shows the text with its size, so 2 invalid coupons give a label
            // counting 2; an empty list hides the text entirely.
            if (it.size > 0) {
                l().tvRight.visibility = View.VISIBLE
                l().tvRight.text = "查看已失效的${it.size}张优惠券"
            } else {
                l().tvRight.visibility = View.GONE
            }
        })

        initViewPager()
    }

    private fun initViewPager() {
        // There is a single page: the list fragment created with type 3. offscreenPageLimit
        // follows the array length, so it is 1 here.
        val fragments = arrayOf(
            VipcardCouponListFragment.Factory.newInstance(3)
        )
        l().viewPager.offscreenPageLimit = fragments.size
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT. getItem returns the pre-built
        // instance from the array instead of creating one per call.
        l().viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, 1) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
