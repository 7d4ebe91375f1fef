/*
 * Shows a swipeable intro of three full-page images in a ViewPager2, backed by a ListAdapter whose
 * items are mipmap resource ids. Each page is built by WelcomeViewHolder, which gets the image id
 * plus a flag that is true only for the final page. The list is submitted before the adapter is
 * attached.
 */
package com.cyvilor.youpinapp.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.WelcomeActivityBinding
import com.cyvilor.youpinapp.databinding.WelcomeListItemBinding
import io.github.evnevan.fast4android.arch.AbstractActivity

class WelComeActivity : AbstractActivity<WelcomeActivityBinding>() {
    /**
     * List order is page order, so ic_three is the page that gets the last-page flag.
     */
    private val data = mutableListOf(R.mipmap.ic_one, R.mipmap.ic_two, R.mipmap.ic_three)


    override fun resId() = R.layout.welcome_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        val viewPager2 = findViewById<ViewPager2>(R.id.viewpager2)
        val viewPagerAdapter = object :
            ListAdapter<Int, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Int>() {
            // The items are plain resource ids, so identity and contents are the same comparison,
            // and two equal ids count as the same item.
            override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem

            override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        }) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val binding = WelcomeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return WelcomeViewHolder(
                    binding
                )
            }

            // The flag comes from the position, not the id: with three items, only position 2 gets
            // true, since 2 == 3 - 1.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as WelcomeViewHolder).bind(getItem(position), position == currentList.size - 1)
            }
        }
        viewPagerAdapter.submitList(data)
        viewPager2.adapter = viewPagerAdapter
    }
}
