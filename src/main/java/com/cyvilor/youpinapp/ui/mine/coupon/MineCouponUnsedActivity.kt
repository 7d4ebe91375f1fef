/*
 * Lists the user's expired coupons. The model is switched to expired mode, and its page state is
 * tied to the page state layout. A ListBinder then joins the RecyclerView, pull-to-refresh and one
 * sub-adapter over model.couponList. The model acts as the load listener, and the first load
 * starts only after everything is wired.
 */
package com.cyvilor.youpinapp.ui.mine.coupon

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineaCouponBeanData
import com.cyvilor.youpinapp.databinding.MineActivityCouponBinding
import com.cyvilor.youpinapp.databinding.MineListItemCouponUnusedBinding
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.pomelo.pager.load.ListBinder

class MineCouponUnsedActivity : AbstractActivity<MineActivityCouponBinding>() {

  val model: MineCouponModel by viewModels()

  override fun resId() = R.layout.mine_activity_coupon

  override fun initVariables(savedInstanceState: Bundle?) {

    // Links the model's page state to the layout so load states show on screen.
    model.pageState.setupWithPageStateLayout(findViewById(R.id.pageStateLayout))

    // Set before load() runs at the end of this method, so the first request the model handles
    // already sees this flag.
    model.unsed = true

    dataBinding.apply {

      titleBar.fastTopBar.apply {
        addLeftBackImageButton().setOnClickListener { finish() }
        setTitle("失效优惠券")
      }

      // The right-hand title action is hidden on this screen.
      tvTitleRight.visibility = View.GONE
    }

    // A fresh pool handed to the binder, used only by this list.
    val viewPool = RecyclerView.RecycledViewPool()

    ListBinder(
      dataBinding.rlVoucherbag,
      SwipeRefreshAble(dataBinding.refreshLayout)
    )
      .addSubAdapter(object :AbstractSubListAdapter<MineaCouponBeanData>(model.couponList){

        override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
          return R.layout.mine_list_item_coupon_unused
        }

        // Binding here attaches the data binding to the item view once, so render can look it up
        // again on every rebind.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
          val holder = super.onCreateViewHolder(parent, viewType)
          MineListItemCouponUnusedBinding.bind(holder.itemView)
          return holder
        }

        override fun render(holder: RecyclerViewHolder, item: MineaCouponBeanData, position: Int) {
          // Depends on the bind call in onCreateViewHolder; without it findBinding returns null
          // and the !! throws.
          val itemBinding: MineListItemCouponUnusedBinding = DataBindingUtil.findBinding(holder.itemView)!!

          //logo
          Glide.with(this@MineCouponUnsedActivity)
            .load(item.shop_logo)
            .placeholder(R.mipmap.icon_mine_default)
            .error(R.mipmap.icon_mine_default)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(itemBinding.ivLogo)

          //店铺名
          itemBinding.tvTitle.text = item.shop_name
          //期限
          itemBinding.tvValidity.text = "有效期：${item.start_date}-${item.end_date}"
          //价格
          itemBinding.tvPrice.text = "${item.money}"
        }

      })
      .setLoadListener(model)
      .setViewPool(viewPool)
      .bind()
      .load()
  }

}
