/*
 * Keeps the view pager from settling on the member page. A drag that goes 30% of the way into that
 * page from either side, or a selection of it, sends the pager back to a neighbouring page and
 * opens the membership screen instead. Login state picks either the vip card detail or the login
 * prompt.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity
import io.github.evnevan.base.Fast4Android

internal class MemberTabPageChangeListener(private val outer: MemberTabObserver,
    private val memberIndex: Int) : ViewPager.OnPageChangeListener {

    /**
     * The last selected page other than the member page, starting at 0. It is the target when the
     * member page gets selected.
     */
    private var lastPosition = 0

    /**
     * Logged-in users go to the vip card detail for the fragment's model id. Others get the login
     * screen, started from Fast4Android.CONTEXT with NEW_TASK, which Android requires when that
     * context is not an Activity.
     */
    private fun startActivity() {
        if (UserRepository.getInstance().isLogin()) {
            VipcardDetailActivity.open(outer.fragment.requireActivity(),
                outer.fragment.model.id
            )
        } else {
            val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
        }
    }

    /**
     * Only a user drag (SCROLL_STATE_DRAGGING) can trigger a redirect in onPageScrolled.
     */
    private var viewPagerState = ViewPager.SCROLL_STATE_IDLE

    override fun onPageScrollStateChanged(state: Int) {
        viewPagerState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val isDragging = viewPagerState == ViewPager.SCROLL_STATE_DRAGGING
        // Example with memberIndex 2: dragging from page 1 toward page 2 gives position 1 with a
        // rising offset, and past 0.3 the pager snaps back to page 1. Setting the state to IDLE
        // stops later callbacks of the same drag from firing again.
        if (position + 1 == memberIndex && isDragging && positionOffset > 0.3f) {
            viewPagerState = ViewPager.SCROLL_STATE_IDLE
            outer.fragment.dataBinding.viewPager.setCurrentItem(position, true)
            startActivity()
        } else if (position == memberIndex && isDragging && positionOffset < 0.7f) {
            viewPagerState = ViewPager.SCROLL_STATE_IDLE
            outer.fragment.dataBinding.viewPager.setCurrentItem(memberIndex + 1, true)
            startActivity()
        }
    }

    override fun onPageSelected(position: Int) {
        if (position == memberIndex) {
            outer.fragment.dataBinding.viewPager.setCurrentItem(lastPosition, true)
            startActivity()
        }else{
            lastPosition = position
        }
    }
}
