/*
 * When the shop reports an open membership, makes sure a "会员" tab exists and wires it so the
 * member page is never shown. It inserts the tab before "商家" if it is missing, gives the tab a
 * touch listener, and adds a page-change listener for the pager. A false value leaves the tabs
 * unchanged.
 */
package com.cyvilor.youpinapp.ui.placeorder

import androidx.lifecycle.Observer

internal class MemberTabObserver(val fragment: PlaceOrderContainerFragment) :
    Observer<Boolean> {
    private var pageChangeListener: MemberTabPageChangeListener? = null
    override fun onChanged(isShopOpenMember: Boolean) {
        if (isShopOpenMember != true) {
            return
        }

        var indexOf = fragment.tabs.find { it == "会员" }?.let {
            fragment.tabs.indexOf("会员")
        }

        if (indexOf == null) {
            // The new tab takes the index of "商家", which shifts one place right. For example,
            // ["A", "商家"] becomes ["A", "会员", "商家"] with index 1.
            fragment.tabs.indexOf("商家").let {
                fragment.tabs.add(it, "会员")
                indexOf = it
                fragment.tabSegmentAdapter.notifyDataSetChanged()
            }
        }

        // The touch listener consumes the tab's events, so tapping it opens the membership screen
        // instead of selecting the page.
        fragment.dataBinding.tabLayout.childTabAt(indexOf!!).setOnTouchListener(MemberTabTouchListener(this))

        // Removing the listener from an earlier emission stops repeated true values from stacking
        // listeners that would each open the screen.
        pageChangeListener?.let { fragment.dataBinding.viewPager.removeOnPageChangeListener(it) }
        val listener = MemberTabPageChangeListener(this, indexOf!!)
        pageChangeListener = listener
        fragment.dataBinding.viewPager.addOnPageChangeListener(listener)
    }
}
