/*
 * Supplies banner pages for popular shop recommendations. onCreateHolder inflates the page layout
 * once per holder, builds three PopularGoodViewHolder slot wrappers and stores them as the tag of
 * the llGoods container. onBindView reads that tag back, so each rebind reuses those wrappers
 * instead of searching for the views again. Each bind sets the background image, the shop logo and
 * the shop name. It also rebuilds the label chips and fills the good slots. Click callbacks are
 * stored through the two setters and looked up only when a click happens, so a listener set after
 * binding still applies.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PopularRecommendBean
import com.cyvilor.youpinapp.data.dto.PopularRecommendGoodBean
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import com.cyvilor.youpinapp.widget.FlowLayout
import com.cyvilor.youpinapp.widget.PopularGoodViewHolder
import com.youth.banner.adapter.BannerAdapter
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.d

/**
 * The adapter starts with an empty mutable list.
 */
class PopularRecommendAdapter : BannerAdapter<PopularRecommendBean, d>(mutableListOf()) {

  /**
   * Both listeners are null until their setters run, and clicks are ignored while they are null
   * because they are invoked with ?.
   */
  private var itemClickListener: ((position: Int, data: PopularRecommendBean) -> Unit)? = null
  private var goodClickListener: ((position: Int, data: PopularRecommendBean, good: PopularRecommendGoodBean) -> Unit)? = null

  override fun onCreateHolder(parent: ViewGroup, viewType: Int): d {
    val layoutInflater = LayoutInflater.from(parent.context)
    val view = layoutInflater.inflate(R.layout.home_popular_recommend_item, parent, false)
    val viewHolder = d(view)
    // The three slot wrappers are built in index order 0, 1, 2, matching their list position.
    // bindGoods pairs list index i with goodList[i]. The list is attached as the llGoods tag so
    // onBindView can retrieve it.
    val viewHolders = ArrayList<PopularGoodViewHolder>()
    viewHolders.add(PopularGoodViewHolder(
        0,
        containerView = viewHolder.a(R.id.clGoodContainerZero),
        ivGoodImage = viewHolder.b(R.id.ivGoodImageZero),
        tvGoodName = viewHolder.c(R.id.tvGoodNameZero),
        tvGoodSalePrice = viewHolder.c(R.id.tvGoodSalePriceZero),
        tvGoodOriginPrice = viewHolder.c(R.id.tvGoodOriginPriceZero),
        tvIntegral = viewHolder.c(R.id.tvIntegralValueZero)
    ))
    viewHolders.add(PopularGoodViewHolder(
        1,
        containerView = viewHolder.a(R.id.clGoodContainerOne),
        ivGoodImage = viewHolder.b(R.id.ivGoodImageOne),
        tvGoodName = viewHolder.c(R.id.tvGoodNameOne),
        tvGoodSalePrice = viewHolder.c(R.id.tvGoodSalePriceOne),
        tvGoodOriginPrice = viewHolder.c(R.id.tvGoodOriginPriceOne),
        tvIntegral = viewHolder.c(R.id.tvIntegralValueOne)
    ))
    viewHolders.add(PopularGoodViewHolder(
        2,
        containerView = viewHolder.a(R.id.clGoodContainerTwo),
        ivGoodImage = viewHolder.b(R.id.ivGoodImageTwo),
        tvGoodName = viewHolder.c(R.id.tvGoodNameTwo),
        tvGoodSalePrice = viewHolder.c(R.id.tvGoodSalePriceTwo),
        tvGoodOriginPrice = viewHolder.c(R.id.tvGoodOriginPriceTwo),
        tvIntegral = viewHolder.c(R.id.tvIntegralValueTwo)
    ))
    (viewHolder.a(R.id.llGoods) as LinearLayout).tag = viewHolders
    return viewHolder
  }

  override fun onBindView(holder: d, data: PopularRecommendBean, position: Int, size: Int) {

    // The clicked bean is read from mDatas at click time. getOrNull gives null when the position
    // is no longer in the list, and then the click is ignored rather than throwing.
    holder.itemView.setOnClickListener {
      val bean = mDatas.getOrNull(position)
      if (bean != null) {
        itemClickListener?.invoke(position, bean)
      }
    }

    // 顶部图片
    io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivTopImage), data.background) {
      this.e(io.github.evnevan.base.util.FastDisplayHelper.dp2px(15))
      this.f(io.github.evnevan.base.util.FastDisplayHelper.dp2px(15))
      this.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
      this.a(io.github.evnevan.base.Fast4Android.CONTEXT, R.mipmap.popular_recommend_top_default)
      this.b(io.github.evnevan.base.Fast4Android.CONTEXT, R.mipmap.popular_recommend_top_default)
    }
    // 头像
    io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivAvatar), data.shopLogo) {
      this.b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
      this.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
      this.b(true)
      this.a(1f)
      this.a(Color.WHITE)
    }
    // 名称
    holder.a(R.id.tvName,
        if (data.subShopName.isNotEmpty()) {
          "${data.shopName}(${data.subShopName})"
        } else {
          // Example: shopName "A" with subShopName "B" shows "A(B)". An empty subShopName shows
          // just "A".
          data.shopName
        }
    )
    // 标签
    bindLabels(holder, data.rulesDesc)
    // 商品
    val viewHolders = (holder.a(R.id.llGoods) as LinearLayout).tag as? ArrayList<PopularGoodViewHolder>
    if (viewHolders != null) {
      bindGoods(viewHolders, data, position)
    }

  }

  fun setItemClickListener(listener: (position: Int, data: PopularRecommendBean) -> Unit) {
    this.itemClickListener = listener
  }

  fun setGoodClickListener(listener: (position: Int, data: PopularRecommendBean, good: PopularRecommendGoodBean) -> Unit) {
    this.goodClickListener = listener
  }

  /**
   * 标签
   */
  private fun bindLabels(holder: d, labels: List<String>?) {
    // The cast throws if the flowLayout view is not a FlowLayout.
    val flowLayout = holder.a(R.id.flowLayout) as FlowLayout
    // Old chips are cleared first because holders are reused, so labels from an earlier bind would
    // otherwise pile up.
    flowLayout.removeAllViews()
    // A null label list leaves the flow layout empty.
    labels?.forEach {
      val context = holder.itemView.context
      val textView = TextView(context)
      textView.textSize = 11f
      textView.setTextColor(Color.WHITE)
      textView.text = it
      // The horizontal padding is the same on both sides, and there is no vertical padding.
      val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(5)
      textView.setPadding(padding, 0, padding, 0)
      textView.setBackgroundResource(R.drawable.popular_recommend_label_bg)
      flowLayout.addView(textView)
    }
  }

  /**
   * 商品
   */
  private fun bindGoods(viewHolders: ArrayList<PopularGoodViewHolder>, data: PopularRecommendBean, position: Int) {
    val goodList = data.goodList
    // All slots are hidden when goodList is null or empty.
    if (goodList.isNullOrEmpty()) {
      // INVISIBLE rather than GONE keeps each slot's space, so the row keeps its size.
      viewHolders.forEach { it.containerView.visibility = View.INVISIBLE }
      return
    }
    // Example: with two goods, slots 0 and 1 are shown and slot 2 is hidden. With five goods, only
    // the first three are shown.
    viewHolders.forEachIndexed { index, viewHolder ->
      if (index < goodList.size) {
        viewHolder.containerView.visibility = View.VISIBLE
        val good = goodList[index]
        viewHolder.loadGoodImage(good.picture)
        viewHolder.setGoodName(good.goodsName)
        viewHolder.setActualPrice("¥${PriceFormatter.formatPrice(good.price)}")
        // The flag is true only when linePrice is positive and differs from price. For example,
        // price 99 with linePrice 129 gives true, while linePrice 99 or 0 gives false.
        viewHolder.setLinePrice("¥${PriceFormatter.formatPrice(good.linePrice)}", good.linePrice > 0 && good.linePrice != good.price)
        viewHolder.setIntegral(good.cmtPoint)
        // The listener is replaced on every bind, so it captures this page's data, position and
        // current good.
        viewHolder.containerView.setOnClickListener {
          goodClickListener?.invoke(position, data, good)
        }
      } else {
        viewHolder.containerView.visibility = View.INVISIBLE
      }
    }
  }

}
