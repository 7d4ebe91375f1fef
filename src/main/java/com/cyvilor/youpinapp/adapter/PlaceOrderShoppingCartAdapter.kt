/*
 * Renders the cart rows of a place-order screen. For each PlaceOrderGood it finds the GoodsItem in
 * originData with the same goodId, builds a two-line name and a styled price text, and shows the
 * count. render chooses a per-spec path when the row has a spec and the good has any specs or
 * notes; otherwise it uses a plain path that reads prices straight from the GoodsItem. Both paths
 * read the shared member flag at bind time, so member pricing (green vip price with a badge)
 * appears only while that flag is true.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.dto.GoodsSpec
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodNote
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodSpec
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.ellipsizeEnd
import com.cyvilor.youpinapp.util.ext.formatDecimal
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * originData is a mixed list, and only its GoodsItem entries serve as the name and price source;
 * member switches the price display between member and regular rules.
 */
class PlaceOrderShoppingCartAdapter(
    data: ObservableList<PlaceOrderGood>,
    private val originData: List<Any>,
    private val member: ObservableBoolean
) : AbstractSubListAdapter<PlaceOrderGood>(data) {

  override fun getItemCount(): Int {
    return data.size
  }

  override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
    return R.layout.place_order_shopping_cart_item_view
  }

  override fun render(
    holder: RecyclerViewHolder,
    item: PlaceOrderGood,
    position: Int
  ) {
    // This is a linear scan of originData on every bind. A row whose goodId matches no GoodsItem
    // returns here, so none of the views below are set for it.
    val good = originData.filterIsInstance<GoodsItem>()
        .firstOrNull { it.gid == item.goodId } ?: return

    // The badge is reset first because only the member branch of renderSingleSpecGood turns it
    // back on; without this, a recycled view could keep a stale badge.
    holder.setVisibility(R.id.ivMemberPrice, false)
    val spec = item.spec
    val goodsSpecList = good.goodsSpec

    // A good with no specs but one note still counts as multiple, so it takes the spec path
    // whenever the row carries a spec.
    val isMultipleGoods = (!goodsSpecList.isNullOrEmpty() || !good.notes.isNullOrEmpty())

    // A row without a spec uses good-level prices even if the good defines specs.
    if (spec != null && isMultipleGoods) {
      renderMultipleGood(good, goodsSpecList, spec, spec.remarks, holder)
    } else {
      renderSingleSpecGood(good, holder)
    }

    // A count of zero hides both the count text and the decrease button; the text is still set
    // below.
    holder.setVisibility(R.id.tvCount, item.count > 0)
    holder.setVisibility(R.id.btnDecrease, item.count > 0)

    holder.setText(R.id.tvCount, item.count.toString())
  }

  private fun renderMultipleGood(
    good: GoodsItem,
    goodsSpecList: List<GoodsSpec>?,
    spec: PlaceOrderGoodSpec,
    remarks: List<PlaceOrderGoodNote>?,
    holder: RecyclerViewHolder
  ) {
    // This is null when the list is null or no spec id equals specId; the good-level fields are
    // then used instead.
    val curSpec = goodsSpecList?.firstOrNull { it.id == spec.specId }

    val goodName: String
    val vipPrice: String
    val curPrice: String
    val linePrice: String
    // 1 when the struck-through line price should be shown
    val lineState: Int

    if (curSpec != null) {
      goodName = curSpec.specificationName
      vipPrice = curSpec.vipPrice
      curPrice = curSpec.curPrice
      linePrice = curSpec.linePrice
      // For members the line price is shown if it differs from a non-empty vip price or from the
      // current price. For example, linePrice "20", vipPrice "15" and curPrice "18" give 1, while
      // linePrice "20", vipPrice "" and curPrice "20" give 0.
      lineState = if (member.get()) {
        when {
          linePrice.isNotEmpty() && vipPrice.isNotEmpty() && linePrice != vipPrice -> 1
          linePrice.isNotEmpty() && linePrice != curPrice -> 1
          else -> 0
        }
      } else {
        if (linePrice.isNotEmpty() && linePrice != curPrice) {
          1
        } else {
          0
        }
      }
    } else {
      goodName = good.goodsName
      vipPrice = good.vipPrice
      curPrice = good.curPrice
      linePrice = good.linePrice
      // Without a matching spec the good's own isLinePrice flag is taken as is.
      lineState = good.isLinePrice
    }

    // The first line is the good name shortened with ellipsizeEnd(10) at 14sp; the second line is
    // the spec name at 12sp grey. When no spec matched, goodName is the good name again, so it
    // appears on both lines.
    val goodNameSpan = SpanUtils(Fast4Android.CONTEXT)
        .append(good.goodsName.ellipsizeEnd(10))
        .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
        .setFontSize(FastDisplayHelper.sp2px(14))
        .appendLine()
        .append(goodName)
        .setFontSize(FastDisplayHelper.sp2px(12))
        .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_999))

    // Each remark's option name follows the spec name after appendSpace(3), styled like the spec
    // line.
    if (remarks.orEmpty().isNotEmpty()) {
      remarks!!.forEach {
        goodNameSpan.appendSpace(3)
            .append(it.noteOptionName)
            .setForegroundColor(
                ContextCompat.getColor(
                    Fast4Android.CONTEXT,
                    R.color.color_999
                )
            )
            .setFontSize(FastDisplayHelper.sp2px(12))
      }
    }

    holder.setText(R.id.tvGoodsName, goodNameSpan.create())

    // The first matching case wins: a member whose vip price differs from the current price, then
    // an activity price on the matched spec, then a current price with a shown line price, and
    // finally the plain current price.
    SpanUtils(Fast4Android.CONTEXT)
        .apply {
          // In the member case the line price goes struck through on a second line only when
          // lineState is 1, and the member icon is appended inline at 28x16 dp instead of showing
          // ivMemberPrice.
          if (member.get() && vipPrice.isNotEmpty() && vipPrice != curPrice) {
            append("￥").setFontSize(FastDisplayHelper.sp2px(12))
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_638a2c))
                .append(vipPrice.toFloat().formatDecimal())
                .setFontSize(FastDisplayHelper.sp2px(14))
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_638a2c))
            if (linePrice.isNotEmpty() && lineState == 1) {
              appendLine()
                  .append("￥${linePrice.toFloat().formatDecimal()}")
                  .setStrikethrough()
                  .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_999))
            }

            ContextCompat.getDrawable(Fast4Android.CONTEXT, R.mipmap.icon_member_price)!!.apply {
              setBounds(
                0,
                0,
                FastDisplayHelper.dp2px(28),
                FastDisplayHelper.dp2px(16)
              )
            }.let { appendImage(it) }
            holder.setText(R.id.tvPrice, this.create())
          } else if (good.upinActivity == 1 && curSpec?.upinActivityPrice?.isNotEmpty() == true) {
            // The activity price needs both good.upinActivity == 1 and a matched spec with a
            // non-empty upinActivityPrice; it is drawn at 20sp with no line price.
            append("￥")
                .setFontSize(FastDisplayHelper.sp2px(12))
                .setForegroundColor(
                    ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main)
                )
                .append(curSpec?.upinActivityPrice!!.toFloat().formatDecimal())
                .setFontSize(FastDisplayHelper.sp2px(20))
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
            holder.setText(R.id.tvPrice, create())
          } else if (curPrice.isNotEmpty() && lineState == 1) {
            // With a good-level fallback, lineState here comes straight from good.isLinePrice.
            append("￥")
                .setFontSize(FastDisplayHelper.sp2px(12))
                .setForegroundColor(
                    ContextCompat.getColor(
                        Fast4Android.CONTEXT,
                        R.color.color_ff4d42
                    )
                )
                .append(curPrice.toFloat().formatDecimal())
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_ff4d42))
                .setFontSize(FastDisplayHelper.sp2px(14))
                .appendLine()
                .append("￥${linePrice.toFloat().formatDecimal()}")
                .setFontSize(FastDisplayHelper.sp2px(12))
                .setStrikethrough()
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_999))
            holder.setText(R.id.tvPrice, create())
          } else {
            // Every price string is parsed with toFloat, so an empty or non-numeric curPrice
            // throws NumberFormatException.
            holder.setText(R.id.tvPrice, "￥${curPrice.toFloat().formatDecimal()}")
          }
        }
  }

  private fun renderSingleSpecGood(
    good: GoodsItem,
    holder: RecyclerViewHolder
  ) {
    // Single-spec rows show only the shortened good name, with no second line.
    holder.setText(R.id.tvGoodsName, good.goodsName.ellipsizeEnd(10))

    // In this member branch linePrice is shown struck through when there is one.
    if (member.get() && good.vipPrice.isNotEmpty() && good.vipPrice != good.curPrice) {
      val spannableString = SpanUtils(Fast4Android.CONTEXT)
          .append("￥").setFontSize(FastDisplayHelper.sp2px(12))
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_638a2c))
          .append(good.vipPrice.toFloat().formatDecimal())
          .setFontSize(FastDisplayHelper.sp2px(14))
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_638a2c))
          .apply {
            if (good.linePrice.isNotEmpty()) {
              appendLine()
                  .append("￥${good.linePrice.toFloat().formatDecimal()}")
                  .setStrikethrough()
                  .setFontSize(FastDisplayHelper.sp2px(12))
                  .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_999))
            }
          }
          .create()
      holder.setText(R.id.tvPrice, spannableString)
      // This is the only place the badge view is made visible.
      holder.setVisibility(R.id.ivMemberPrice, true)
    } else if (good.rate > 0f) {
      // A positive rate draws the current price in red with the line price struck through below
      // it; linePrice is parsed here without an emptiness check.
      val spannableString = SpanUtils(Fast4Android.CONTEXT)
          .append("￥").setFontSize(FastDisplayHelper.sp2px(12))
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_ff4d42))
          .append(good.curPrice.toFloat().formatDecimal())
          .setFontSize(FastDisplayHelper.sp2px(14))
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_ff4d42))
          .appendLine()
          .append("￥${good.linePrice.toFloat().formatDecimal()}")
          .setStrikethrough()
          .setFontSize(FastDisplayHelper.sp2px(12))
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_999))
          .create()
      holder.setText(R.id.tvPrice, spannableString)
    } else {
      // Non-members without a positive rate see only the current price as plain text.
      holder.setText(R.id.tvPrice, "￥${good.curPrice.toFloat().formatDecimal()}")
    }
  }

}
