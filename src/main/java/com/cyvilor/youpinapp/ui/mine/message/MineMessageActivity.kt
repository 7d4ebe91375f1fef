/*
 * Shows a pull-to-refresh list of message records that the user can open, delete or mark all as
 * read. initVariables links the page-state layout and back button, then builds a ListBinder over
 * the RecyclerView. Its one sub-adapter renders each MineMessageRecord from the model's
 * couponList, and the model acts as load listener. On success, deleting a record and the mark-all
 * action both reset the binder's load controller and load again.
 */
package com.cyvilor.youpinapp.ui.mine.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineMessageRecord
import com.cyvilor.youpinapp.databinding.MineListItemMessageBinding
import com.cyvilor.youpinapp.ui.WebviewActivity
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.pager.load.ListBinder
import java.text.SimpleDateFormat
import java.util.Date
import com.cyvilor.youpinapp.databinding.MineActivityMessageBinding

class MineMessageActivity : AbstractActivity<MineActivityMessageBinding>() {

    /**
     * Set once in initVariables; the delete and mark-all success handlers read it to reload the
     * list.
     */
    lateinit var binder: BaseBinder
    val model by viewModels<MineMessageModel>()

    override fun resId(): Int {
        return R.layout.mine_activity_message
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        model.pageState.setupWithPageStateLayout(dataBinding.pageStateLayout)
        dataBinding.titleBar.fastTopBar.apply {
            addLeftBackImageButton().setOnClickListener {
                finish()
            }
        }

        // Handed to the binder through setViewPool so its RecyclerView can reuse item views.
        val viewPool = RecyclerView.RecycledViewPool()
        binder = ListBinder(dataBinding.rlConent, SwipeRefreshAble(dataBinding.refreshLayout))
                .addSubAdapter(object : AbstractSubListAdapter<MineMessageRecord>(model.couponList) {

                    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
                        return R.layout.mine_list_item_message
                    }

                    // Binding here attaches a MineListItemMessageBinding to the item view; render
                    // looks it up with findBinding, and the !! would throw without this step.
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
                        return super.onCreateViewHolder(parent, viewType).apply {
                            MineListItemMessageBinding.bind(this.itemView)
                        }
                    }

                    // Besides giving the count, this shows the title's right text only while at
                    // least one record exists: 0 items hides it, 2 show it.
                    override fun getItemCount(): Int {
                        return super.getItemCount().also {
                            if (it > 0) {
                                dataBinding.tvTitleRight.visibility = View.VISIBLE
                            } else {
                                dataBinding.tvTitleRight.visibility = View.GONE
                            }
                        }
                    }

                    override fun render(holder: RecyclerViewHolder, item: MineMessageRecord, position: Int) {
                        DataBindingUtil.findBinding<MineListItemMessageBinding>(holder.itemView)!!.run {
                            Glide.with(this@MineMessageActivity).load(item.logo_image)
                                    .apply(RequestOptions.bitmapTransform(RoundedCorners(FastDisplayHelper.dp2px(6))))
                                    .into(ivLogo)
                            tvTitle.text = item.shop_name
                            tvInfo.text = item.lastMsg
                            // updateTime is read as epoch milliseconds and only the time of day is
                            // shown, so records from different days carry no date.
                            tvTime.text = SimpleDateFormat("HH:mm:ss")
                                    .format(Date(item.updateTime))
                            // An unread count of 0 hides the badge; any other value, such as 3,
                            // shows it with the text "3".
                            if (item.unReadNum == 0) {
                                tvNum.visibility = View.GONE
                            } else {
                                tvNum.visibility = View.VISIBLE
                                tvNum.text = item.unReadNum.toString()
                            }
                            // On success, the load controller is reset and the list loaded again,
                            // so the list is rebuilt without the deleted row.
                            btnDel.setOnClickListener {
                                model.delMsgchat(item.id) {
                                    setOnSuccess {
                                        binder.loadController.reset()
                                        binder.load()
                                    }
                                }
                            }
                            // Opens WebviewActivity with the chat url built from this record's
                            // users and id, titled with the shop name.
                            clRoot.setOnClickListener {
                                val intent = Intent(this@MineMessageActivity, WebviewActivity::class.java)
                                intent.putExtra("url", "https://chat-host.example/view/im/chat_list?fromUser=${item.toUser}&toUser=${item.fromUser}&msg_id=${item.id}&type=upin")
                                intent.putExtra("title", item.shop_name)
                                startActivity(intent)
                            }
                        }
                    }
                })
                .setLoadListener(model)
                .setViewPool(viewPool)
                .bind()

        dataBinding.tvTitleRight.setOnClickListener {
            // On success, the list reloads the same way as after a delete, so unread badges are
            // redrawn from fresh data.
            model.msgDoneread {
                setOnSuccess {
                    binder.loadController.reset()
                    binder.load()
                }
            }
        }
        // First load, made only after bind so the adapter and load listener are in place.
        binder.load()

        dataBinding.ivDelete.setOnClickListener {
            // Only the view is hidden; nothing is stored, so the block shows again when the layout
            // is inflated anew.
            dataBinding.llSystem.visibility = View.GONE
        }
    }


}
