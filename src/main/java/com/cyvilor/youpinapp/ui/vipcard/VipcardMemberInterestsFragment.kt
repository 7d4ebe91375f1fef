/*
 * Shows a VIP card's member-interests list, reading the card detail from a view model shared with
 * the hosting activity. On setup it switches the status bar to light mode and makes the top bar's
 * back button pop the navigation stack. It then builds a vlayout DelegateAdapter holding one
 * linear adapter, with one row per entry in the detail's boon list. If no detail is set yet, the
 * RecyclerView gets no layout manager or adapter.
 */
package com.cyvilor.youpinapp.ui.vipcard

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardFragmentMemberInterestsBinding
import com.cyvilor.youpinapp.databinding.VipcardListItemMemberInterestsBinding
import com.cyvilor.youpinapp.ui.vipcard.adapter.VipcardBaseAdapter
import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.arch.AbstractFragment

class VipcardMemberInterestsFragment :
    AbstractFragment<VipcardFragmentMemberInterestsBinding>() {

    /**
     * Scoped to the activity, so this fragment reads a detail that another screen in the same
     * activity has already set.
     */
    val model by activityViewModels<VipcardDetailModel>()

    override fun resId(): Int {
        return R.layout.vipcard_fragment_member_interests
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        FastStatusBarHelper.setStatusBarLightMode(activity)
        dataBinding.titleBar.fastTopBar.apply {
            addLeftBackImageButton().setOnClickListener {
                findNavController().popBackStack()
            }
        }
        // The value is read once here, so later changes to vipCardDetailBean do not rebuild the
        // list.
        model.vipCardDetailBean.value?.let { bean ->
            val context = this.context!!
            val virtualLayoutManager =
                VirtualLayoutManager(context)
            val delegateAdapter = DelegateAdapter(virtualLayoutManager)
            val adapterList: MutableList<DelegateAdapter.Adapter<*>> =
                java.util.ArrayList<DelegateAdapter.Adapter<*>>()

            // The item count is fixed at bean.boon.size when the adapter is created, so each
            // position indexes boon directly.
            adapterList.add(object : VipcardBaseAdapter<VipcardListItemMemberInterestsBinding>(
                bean.boon.size
            ) {
                override fun getLayoutHelper(): LayoutHelper =
                    LinearLayoutHelper()

                override fun getResId(): Int =
                    R.layout.vipcard_list_item_member_interests

                override fun onBindViewHolderWithOffset(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    offsetTotal: Int
                ) {
                    super.onBindViewHolderWithOffset(holder, position, offsetTotal)

                    val dataBinding = binding
                    // When binding is null, the row is left unfilled.
                    if (dataBinding != null) {
                        dataBinding.tvTitle.text = bean.boon[position].name
                        dataBinding.tvInfo.text = bean.boon[position].desc
                        Glide.with(this.context).load(bean.boon[position].icon_url).into(dataBinding.ivLogo)
                    }
                }
            })

            delegateAdapter.addAdapters(adapterList)
            dataBinding.recyclerView.layoutManager = virtualLayoutManager
            dataBinding.recyclerView.adapter = delegateAdapter
        }
    }
}
