/*
 * Feeds a fixed set of fragments and tab titles to a ViewPager, matching both arrays by position,
 * so titleArray must be at least as long as fragments. Only the visible page is moved to the
 * resumed state.
 */
package com.cyvilor.youpinapp.adapter

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import io.github.evnevan.fast4android.arch.AbstractFragment

class HomeFragmentAdapter(
    var titleArray: Array<String>,
    var fragments: Array<out AbstractFragment<out ViewDataBinding?>>,
    fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position] as Fragment
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleArray[position]
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
     * newly assigned fragments array takes effect.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
