/*
 * Shows two tabs of points records, each a TransferListFragment, in a ViewPager linked to a
 * TabLayout. The titles array sets both the number of tabs and their order. Each tab's index plus
 * one is the record type its fragment is created with.
 */
package com.cyvilor.youpinapp.ui.transfer

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyvilor.youpinapp.R
import com.google.android.material.tabs.TabLayout
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout

/** 转赠记录: the codes the user made (type 1) and the codes received (type 2), one tab each. */
class TransferRecordActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * The order must match the types from getItem: index 0 holds the made codes and index 1 the
     * received ones.
     */
    private val titles = arrayOf("转赠记录", "领取记录")

    override fun resId(): Int = R.layout.mine_activity_transfer_record

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("积分记录")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment is resumed;
        // the others stay at started.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = titles.size

            // Position 0 gives type 1 and position 1 gives type 2.
            override fun getItem(position: Int): Fragment = TransferListFragment.newInstance(position + 1)

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        // The tab labels come from the adapter's getPageTitle.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
    }
}
