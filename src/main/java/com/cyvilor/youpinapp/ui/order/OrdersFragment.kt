/*
 * Shows the orders screen as tabs over a ViewPager. Its three OrderBillFragment pages, created
 * with 0, 1 and 3, pair by index with the titles in titleList. initVariables wires the tabs, pager
 * and adapter. onHiddenChanged makes the visible page load again each time the fragment is shown.
 */
package com.cyvilor.youpinapp.ui.order

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentPagerAdapter
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.arch.AbstractFragment
import kotlinx.android.synthetic.main.order_fragment_orders.*

class OrdersFragment : AbstractFragment<ViewDataBinding>() {
  // Tab标题List
  val titleList: ArrayList<String> = ArrayList()
  // Tab对应的Fragment
  val fragmentList = listOf(
    OrderBillFragment.create(0),
    OrderBillFragment.create(1),
    OrderBillFragment.create(3)
  )

  override fun initVariables(savedInstanceState: Bundle?) {
    tablayout.setupWithViewPager(viewPager)

    // Pushes the title bar below the status bar; context!! throws if the fragment is not attached.
    titleBar.setPadding(0, FastStatusBarHelper.getStatusBarHeight(context!!), 0, 0)

    titleList.add("全部订单")
    titleList.add("待付款")
    titleList.add("退款售后")

    viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
      override fun getItem(position: Int) = fragmentList[position]
      override fun getCount() = fragmentList.size
      override fun getPageTitle(position: Int): CharSequence = titleList[position]
    }

    // With three pages, a limit of 3 keeps every page alive off-screen, so switching tabs does not
    // recreate them.
    viewPager.offscreenPageLimit = 3
  }

  override fun resId() = R.layout.order_fragment_orders

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)

    if (!hidden) {
      fragmentList[viewPager.currentItem].load()
    }
  }
}
