/*
 * Renders shop recommendation pages for a banner. onCreateHolder inflates a page, wraps its three
 * good slots in PopularGoodViewHolder objects and stores that list as the goods container's tag.
 * onBindView fills the shop header, delivery text and tag chips, then reads that tag back to fill
 * the good slots from the shop's goodList. Shop and good taps go to listeners that are read only
 * when a tap happens, so the setters may be called before or after binding.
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
import com.cyvilor.youpinapp.util.ext.truncate
import com.cyvilor.youpinapp.util.formatDecimal
import com.cyvilor.youpinapp.widget.FlowLayout
import com.cyvilor.youpinapp.widget.PopularGoodViewHolder
import com.youth.banner.adapter.BannerAdapter
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.d

/**
 * Called with the page position and the shop bean of the tapped page.
 */
typealias OnShopClickListener = (Int, PopularRecommendBean) -> Unit

/**
 * Called with the page position, the shop bean and the tapped good.
 */
typealias OnGoodClickListener = (Int, PopularRecommendBean, PopularRecommendGoodBean) -> Unit

class ShopRecommendAdapter : BannerAdapter<PopularRecommendBean, d>(ArrayList()) {

  private var shopClickListener: OnShopClickListener? = null

  override fun onBindView(holder: d, data: PopularRecommendBean, position: Int, size: Int) {
      // The bean is looked up again in mDatas when the tap happens, and getOrNull means no
      // callback fires if that position no longer exists.
      holder.itemView.setOnClickListener {
          mDatas.getOrNull(position)?.let {
              shopClickListener?.invoke(position, it)
          }
      }

    ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivShopCover), data.shopLogo) {
      b(FastDisplayHelper.dp2px(4))
      a(ImageLoaderOptions.ScaleType.CENTER_CROP)
      b(true)
      a(1f)
      a(-1)
    }

    // A non-empty sub shop name is appended in parentheses before truncate gets the text with 11,
    // e.g. "A" and "B" give "A(B)".
    holder.a(R.id.tvShopName, truncate(if (data.subShopName.isNotEmpty()) {
      "${data.shopName}(${data.subShopName})"
    } else data.shopName, 11))
    holder.a(R.id.tvSale, "销量${data.monthSales}单")
    // A cost that does not parse as a number counts as 0 and shows the free-delivery text;
    // otherwise the raw string, not the parsed float, goes to formatDecimal.
    val deliveryCost = data.deliveryCost.toFloatOrNull() ?: 0f
    if (deliveryCost == 0f) {
      holder.a(R.id.tvDeliveryInfo, "免配送费")
    } else {
      holder.a(R.id.tvDeliveryInfo, "配送¥${formatDecimal(data.deliveryCost, "0.##")}")
    }
    // The cast list was stored in onCreateHolder; if the tag is missing or of another type, the
    // safe cast yields null and the good slots keep whatever they showed before.
    this.renderTags(holder, data.rulesDesc)

    ((holder.a(R.id.llGoodContainer) as LinearLayout).tag as? ArrayList<PopularGoodViewHolder>)
      ?.bindGoods(data, position)
  }

  private fun renderTags(holder: d, tags: List<String>?) {
    val tagFlowLayout = holder.a(R.id.tagFlowLayout) as FlowLayout
    // Recycled pages still hold the previous shop's chips, so they are cleared first; null tags
    // leave the layout empty.
    tagFlowLayout.removeAllViews()
    tags?.forEach { tag ->
      val textView = TextView(holder.itemView.context)
      textView.textSize = 10f
      textView.setTextColor(Color.parseColor("#F75349"))
      textView.text = tag
      val paddingLeft = FastDisplayHelper.dp2px(5)
      textView.setPadding(paddingLeft, 0, paddingLeft, 0)
      textView.setBackgroundResource(R.drawable.shape_takeaway_label_normal_bg)
      tagFlowLayout.addView(textView)
    }
  }

  private fun List<PopularGoodViewHolder>.bindGoods(bean: PopularRecommendBean, position: Int) {
    val goodList = bean.goodList
    // Slots are hidden with INVISIBLE rather than GONE, so they keep their space in the layout.
    if (goodList.isNullOrEmpty()) {
      this.forEach { it.containerView.visibility = View.INVISIBLE }
      return
    }
    this.forEachIndexed { index, popularGoodViewHolder ->
      if (index < goodList.size) {
        popularGoodViewHolder.containerView.visibility = View.VISIBLE
        val good = goodList[index]
        popularGoodViewHolder.loadGoodImage(good.picture)
        popularGoodViewHolder.setGoodName(good.goodsName)
        popularGoodViewHolder.setActualPrice("¥${PriceFormatter.format(good.price)}")

        // A line price of 0, or one equal to the sale price, is formatted but flagged hidden; e.g.
        // price 9.9 with linePrice 12 shows it.
        val showLinePrice = (good.linePrice > 0 && good.linePrice != good.price)
        popularGoodViewHolder.setLinePrice("¥${PriceFormatter.format(good.linePrice)}", showLinePrice)

        popularGoodViewHolder.setIntegral(good.cmtPoint)

        // The listener is replaced on each bind, so a recycled slot reports the good and page
        // position of its latest bind.
        popularGoodViewHolder.containerView.setOnClickListener {
          goodClickListener?.invoke(position, bean, good)
        }
      } else {
        popularGoodViewHolder.containerView.visibility = View.INVISIBLE
      }
    }
  }

  private var goodClickListener: OnGoodClickListener? = null

  fun setGoodClickListener(listener: OnGoodClickListener) {
    this.goodClickListener = listener
  }

  fun setShopClickListener(listener: OnShopClickListener) {
    this.shopClickListener = listener
  }

  override fun onCreateHolder(parent: ViewGroup, viewType: Int): d {
    val holder = d(LayoutInflater.from(parent.context).inflate(R.layout.takeaway_popular_recommend_item, parent, false))
    val good1 = PopularGoodViewHolder(0,
      holder.a(R.id.clGoodContainerZero),
      holder.b(R.id.ivGoodImageZero),
      holder.c(R.id.tvGoodNameZero),
      holder.c(R.id.tvGoodSalePriceZero),
      holder.c(R.id.tvGoodOriginPriceZero),
      holder.c(R.id.tvIntegralValueZero)
    )

    val good2 = PopularGoodViewHolder(1,
      holder.a(R.id.clGoodContainerOne),
      holder.b(R.id.ivGoodImageOne),
      holder.c(R.id.tvGoodNameOne),
      holder.c(R.id.tvGoodSalePriceOne),
      holder.c(R.id.tvGoodOriginPriceOne),
      holder.c(R.id.tvIntegralValueOne)
    )

    val good3 = PopularGoodViewHolder(2,
      holder.a(R.id.clGoodContainerTwo),
      holder.b(R.id.ivGoodImageTwo),
      holder.c(R.id.tvGoodNameTwo),
      holder.c(R.id.tvGoodSalePriceTwo),
      holder.c(R.id.tvGoodOriginPriceTwo),
      holder.c(R.id.tvIntegralValueTwo)
    )

    // Order matters: bindGoods pairs list index i with goodList[i].
    val views = arrayListOf(good1, good2, good3)
    val llGoodContainer = holder.a(R.id.llGoodContainer) as LinearLayout
    llGoodContainer.tag = views
    return holder
  }
}
