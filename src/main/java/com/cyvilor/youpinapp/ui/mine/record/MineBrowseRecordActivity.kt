/*
 * Shows a list of History entries, each with a rounded logo and shop name, in a swipe-to-refresh
 * RecyclerView, and opens the order screen when a row is tapped. At start-up the activity connects
 * the view model's page state to the page state layout. It then builds a ListBinder over
 * model.couponList with one sub-adapter, sets the model as its load listener, and binds before
 * loading.
 */
package com.cyvilor.youpinapp.ui.mine.record

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.History
import com.cyvilor.youpinapp.databinding.MineActivityBrowseRecordBinding
import com.cyvilor.youpinapp.databinding.MineListItemBrowserecordBinding
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class MineBrowseRecordActivity : AbstractActivity<MineActivityBrowseRecordBinding>() {
  override fun resId(): Int = R.layout.mine_activity_browse_record

  val model by viewModels<MineBrowseRecordModel>()

  override fun initVariables(savedInstanceState: Bundle?) {
    model.pageState.setupWithPageStateLayout(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))

    dataBinding.titleBar.fastTopBar.addLeftBackImageButton().setOnClickListener { finish() }

    val sharedPool = RecyclerView.RecycledViewPool()
    ListBinder(dataBinding.rlConent, SwipeRefreshAble(dataBinding.refreshLayout))
      .addSubAdapter(object : AbstractSubListAdapter<History>(model.couponList) {
        override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int =
          R.layout.mine_list_item_browserecord

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
          // Attaching the data binding here lets render() fetch it with findBinding. Without this
          // step, the !! on that lookup would throw.
          return super.onCreateViewHolder(parent, viewType).also { viewHolder ->
            MineListItemBrowserecordBinding.bind(viewHolder.itemView)
          }
        }

        override fun render(
          holder: RecyclerViewHolder,
          item: History,
          position: Int
        ) {
          val binding = DataBindingUtil.findBinding<MineListItemBrowserecordBinding>(holder.itemView)!!
          // Glide with the activity ties the request to the activity's lifecycle. The corner
          // radius is 4 dp converted to pixels, so it scales with screen density.
          Glide.with(this@MineBrowseRecordActivity)
            .load(item.logo_img)
            .apply(
              RequestOptions
                .bitmapTransform(RoundedCorners(FastDisplayHelper.dp2px(4)))
            ).into(binding.ivIcon)
          binding.ivShopName.text = item.shop_name
          // The listener is set again on each render, so a recycled row opens the suid of the item
          // it now shows, not of an earlier one.
          binding.root.setOnClickListener {
            PlaceOrderActivity.push(
              3,
              item.suid
            )
          }
        }
      }).setLoadListener(model)
      .setViewPool(sharedPool)
      .bind().load()
  }
}
