/*
 * Shows the user's vip cards in a pull-to-refresh list that can be re-sorted. A ListBinder joins
 * the RecyclerView, the refresh layout and one sub adapter over model.data, with the view model as
 * load listener, and the first load starts right after binding. Each of the two sort toggles
 * writes order_by and sort into the model, resets the binder's load controller and loads again.
 * Tapping a card opens VipcardDetailActivity with that card's suid.
 */
package com.cyvilor.youpinapp.ui.mine.vipcard

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardBean
import com.cyvilor.youpinapp.databinding.MineActivityVipcardBinding
import com.cyvilor.youpinapp.databinding.MineListItemVipcardBinding
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity

import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.pomelo.pager.load.ListBinder

class MineVipcardActivity : AbstractActivity<MineActivityVipcardBinding>() {

    /**
     * viewModels() scopes the model to this activity, so it survives configuration changes; it
     * supplies both the list data and the load callbacks.
     */
    val model: MineVipcardModel by viewModels()

    override fun resId(): Int = R.layout.mine_activity_vipcard

    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.titleBar.fastTopBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        val recycledViewPool = RecyclerView.RecycledViewPool()
        val binder = ListBinder(dataBinding.rlVoucherbag, SwipeRefreshAble(dataBinding.refreshLayout)).addSubAdapter(object : AbstractSubListAdapter<VipCardBean>(model.data) {
            override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
                return R.layout.mine_list_item_vipcard
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
                // The row is bound once here, which lets render fetch this same binding with
                // findBinding instead of binding the view again on every render.
                return super.onCreateViewHolder(parent, viewType).apply {
                    MineListItemVipcardBinding.bind(itemView)
                }
            }

            override fun render(holder: RecyclerViewHolder, item: VipCardBean, position: Int) {
                // The !! depends on onCreateViewHolder having bound this row; a row created
                // elsewhere would throw here.
                val binding = DataBindingUtil.findBinding<MineListItemVipcardBinding>(holder.itemView)!!
                binding.tvShopName.text = item.shop_name
                binding.tvMember.text = item.card_name
                binding.tvBalance.text = item.balance

                // Glide is tied to this activity's lifecycle, so the background load stops when
                // the activity is destroyed.
                Glide.with(this@MineVipcardActivity).load(item.style_url).into(binding.ivBg)
                binding.root.setOnClickListener {
                    startActivity(Intent(this@MineVipcardActivity, VipcardDetailActivity::class.java).apply {
                        // suid is converted to a String and passed under the "suid" key.
                        putExtra("suid",item.suid.toString())
                    })
                }
            }

        }).setLoadListener(model).setViewPool(recycledViewPool).bind()
        binder.load()

        dataBinding.tvBalanceControl.setOnCheckedChangeListener { compoundButton, b ->
            model.order_by.value = "balance"
            // Checked maps to sort 2 and unchecked to 1; for example, checking the balance toggle
            // sets order_by to "balance" and sort to 2.
            model.sort.value = if (b) 2 else 1

            // The model fields are set before resetting, and the reset comes before load, so the
            // next load runs under the new order_by and sort values.
            binder.loadController.reset()
            binder.load()
        }

        dataBinding.tvCollectTime.setOnCheckedChangeListener { compoundButton, b ->
            model.order_by.value = "creat_time"
            model.sort.value = if (b) 2 else 1

            binder.loadController.reset()
            binder.load()
        }
    }

}
