/*
 * Shows a list of member code records from MineMemberCodeRecordModel, with a balance line.
 * initVariables ties the model's page state to the page state layout. It then builds a ListBinder
 * over the recycler view with one sub adapter that reads model.data, makes the model its load
 * listener and starts loading. The balance LiveData is observed for the activity's lifecycle and
 * shows or hides the balance text.
 */
package com.cyvilor.youpinapp.ui.mine.membercode

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.QrcodeRecordBeanData
import com.cyvilor.youpinapp.databinding.MineActivityMemberCodeRecordBinding
import com.cyvilor.youpinapp.databinding.MineListItemMembercodeRecordBinding
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class MineMemberCodeRecordActivity : AbstractActivity<MineActivityMemberCodeRecordBinding>() {

    val model by viewModels<MineMemberCodeRecordModel>()

    override fun initVariables(savedInstanceState: Bundle?) {
        // Links the model's page state to the layout with id pageStateLayout before any load
        // starts.
        model.pageState.setupWithPageStateLayout(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))

        dataBinding.titleBar.fastTopBar
            .addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }

        val viewPool = RecyclerView.RecycledViewPool()
        // The adapter, load listener and view pool are all set before bind(), and load() runs last
        // to start fetching records.
        ListBinder(dataBinding.rlConent)
            .addSubAdapter(object : AbstractSubListAdapter<QrcodeRecordBeanData>(model.data) {

                override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
                    return R.layout.mine_list_item_membercode_record
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerViewHolder {
                    val rvh = super.onCreateViewHolder(parent, viewType)
                    // Attaches a data binding to the item view here, because render looks it up
                    // with findBinding and its !! would throw if this step were skipped.
                    MineListItemMembercodeRecordBinding.bind(rvh.itemView)
                    return rvh
                }

                override fun render(
                    holder: RecyclerViewHolder,
                    item: QrcodeRecordBeanData,
                    position: Int
                ) {
                    val binding =
                        DataBindingUtil.findBinding<MineListItemMembercodeRecordBinding>(holder.itemView)!!
                    with(binding) {
                        this.tvTitle.text = item.order_desc
                        this.tvOriderId.text = item.order_id
                        this.tvOriderTime.text = item.time
                        // Shows the price as a deduction: an order_price of 15 is shown as "-￥15".
                        this.tvPrice.text = "-￥${item.order_price}"
                    }
                }
            })
            .setLoadListener(model)
            .setViewPool(viewPool)
            .bind()
            .load()

        model.balance.observe(this, Observer { balance ->
            if (balance > 0) {
                dataBinding.tvBalance.text = "茶饮券余额：￥${balance}"
                dataBinding.tvBalance.visibility = View.VISIBLE
            } else {
                dataBinding.tvBalance.visibility = View.GONE
            }
        })
    }

    override fun resId(): Int {
        return R.layout.mine_activity_member_code_record
    }

}
