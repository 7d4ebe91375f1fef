package com.cyvilor.youpinapp.module.retail.helper

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import io.github.evnevan.base.Toaster

/**
 * The +/- count controls of a good: showing and hiding the count and "-" views, and a short shake
 * when an add is refused (limit or stock reached).
 */
object RetailGoodCountHelper {

    val viewHelper: RetailGoodCountHelper get() = this

    /** Shows the count and the subtract view (the good went from 0 to 1). */
    fun showCountViews(valueView: View, subtractView: View) {
        animateGoodCountViewIn(valueView, subtractView)
    }

    /** Hides the count and the subtract view (the good went back to 0). */
    fun hideCountViews(valueView: View, subtractView: View) {
        animateGoodCountViewGone(valueView, subtractView)
    }

    /** The subtract view rolls in from the add button's place while the count fades in. */
    fun animateGoodCountViewIn(valueView: View, subtractView: View) {
        valueView.visibility = View.VISIBLE
        subtractView.visibility = View.VISIBLE
        valueView.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300L })
        subtractView.startAnimation(AnimationSet(true).apply {
            addAnimation(TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            ))
            addAnimation(RotateAnimation(
                180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ))
            addAnimation(AlphaAnimation(0f, 1f))
            duration = 300L
        })
    }

    /** The reverse of [animateGoodCountViewIn]; both views are GONE at the end. */
    fun animateGoodCountViewGone(valueView: View, subtractView: View) {
        valueView.visibility = View.GONE
        subtractView.visibility = View.GONE
        valueView.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 300L })
        subtractView.startAnimation(AnimationSet(true).apply {
            addAnimation(TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            ))
            addAnimation(RotateAnimation(
                0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ))
            addAnimation(AlphaAnimation(1f, 0f))
            duration = 300L
        })
    }

    /** [showCountViews] with the count view as receiver. */
    fun View.showCount(subtractView: View) = showCountViews(this, subtractView)

    /** [hideCountViews] with the count view as receiver. */
    fun View.hideCount(subtractView: View) = hideCountViews(this, subtractView)

    /**
     * The count one add of [item] puts in the cart, or -1 after telling the user why not (sold
     * out, stock, purchase limits). [specCartCount] is the cart count of the picked spec and
     * attributes, read for multi-spec goods only.
     */
    fun addCount(view: View, item: GoodItem, isMulti: Boolean, specId: String?, specCartCount: () -> Float): Float {
        // 如果已售罄
        if (item.selloutStatus == 1) {
            Toaster.s("已售罄")
            RetailGoodCountHelper.animate(view)
            return -1f
        }
        // 增加个数
        val addCount = when {
            isMulti -> 1f
            // The first add of a single-spec item tops the count up to minSell. With minSell 3 and
            // nothing selected, addCount is 3; after that each add is 1. Multi-spec items always
            // add 1.
            item.goodCount.get() < item.minSell -> item.minSell - item.goodCount.get()
            else -> 1f
        }

        val count =
            item.goodCount.get() + addCount

        // 多规格商品
        if (isMulti) {
            val allCount = specCartCount() + addCount
            // A specId that matches none of goodsSpec refuses the add quietly, with no message and
            // no animation.
            val spec = item.goodsSpec?.firstOrNull { it.id == specId } ?: return -1f
            // When spec.flag is "1" the daily inventory is used, otherwise the total inventory. A
            // blank or non-numeric value becomes 0.
            val storage = when {
                spec.flag == "1" -> spec.dayinventory.toIntOrNull() ?: 0
                else -> spec.inventory.toIntOrNull() ?: 0
            }
            // A storage of 0 means no stock limit. The check uses the cart count for this exact
            // spec and attribute set plus addCount, not item.goodCount.
            if (storage != 0 && (allCount > storage)) {
                Toaster.s("库存不足")
                RetailGoodCountHelper.animate(view)
                return -1f
            }
        } else if (item.getGoodStock() != 0 && count > item.getGoodStock()) {
            Toaster.s("库存不足")
            RetailGoodCountHelper.animate(view)
            return -1f
        }

        when {
            // 限购
            item.singleLimitNum != 0 && count > 1 -> {
                Toaster.s("抢购商品仅限一份")
                RetailGoodCountHelper.animate(view)
                return -1f
            }
            item.maxSell > 0 && count > item.maxSell -> {
                Toaster.s("该商品限购${item.maxSell}份")
                RetailGoodCountHelper.animate(view)
                return -1f
            }
            // This branch only warns and does not refuse. With discountNum 2, adding the third
            // unit shows the message and still returns addCount.
            item.discountNum > 0 && count == item.discountNum + 1f -> {
                Toaster.s("折扣商品限购${item.discountNum}份，超过${item.discountNum}份按原价计算")
            }
        }
        // Refusals return -1, so callers test for count <= 0.
        return addCount
    }

    /** A short horizontal shake. */
    fun animate(view: View) {
        view.startAnimation(TranslateAnimation(0f, 10f, 0f, 0f).apply {
            duration = 300L
            interpolator = CycleInterpolator(3f)
        })
    }
}
