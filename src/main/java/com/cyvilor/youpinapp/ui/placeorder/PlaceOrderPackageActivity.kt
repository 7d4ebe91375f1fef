/*
 * Lists the packing charge of each cart entry and shows their sum. push starts the activity with a
 * cart id and a goods list. initVariables looks up the cart by that id and matches each cart entry
 * to a goods item by gid. createView builds a row for each match and returns its charge, and fold
 * adds the rows in cart order while summing the charges into the subtotal label.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.dto.GoodsSpec
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodSpec
import com.cyvilor.youpinapp.util.ext.formatDecimal
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import java.util.ArrayList

class PlaceOrderPackageActivity : AbstractActivity<ViewDataBinding>() {

    override fun resId(): Int = R.layout.place_order_package_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.topBarLayout)
            .also { topBarLayout ->
                topBarLayout.fastTopBar.addLeftBackImageButton()
                    .setOnClickListener {
                        finish()
                    }
            }

        val id = intent.getStringExtra("id")
        val goodItems = intent.getParcelableArrayListExtra<GoodsItem>("goods")
        // A missing "id" extra and an unknown cart both fail here with IllegalStateException,
        // before any row is built.
        val shoppingCart = checkNotNull(ShoppingCartRepository.getInstance().getShoppingCart(checkNotNull(id)))

        val goods = shoppingCart.goodList()
        // fold starts at 0f, so an empty cart adds no rows and the subtotal shows zero.
        val total = goods.fold(0f) { acc, placeOrderGood ->
            // A cart entry without a matching goods item aborts the whole setup
            val curGoodItem = goodItems.filterIsInstance<GoodsItem>().firstOrNull { it.gid == placeOrderGood.goodId } ?: return
            val (goodItemView, total) = createView(curGoodItem, placeOrderGood)
            goodItemView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                FastDisplayHelper.dp2px(50)
            )
            findViewById<LinearLayout>(R.id.llGoodsContainer).addView(
                goodItemView
            )
            acc + total
        }

        findViewById<TextView>(R.id.tvTotal).text = "小计￥${total.formatDecimal()}"
    }

    /**
     * Returns the row together with its charge, so the caller can add the view and grow the sum in
     * one pass. Inflating against the container with attach false only supplies layout params.
     */
    private fun createView(curGoodItem: GoodsItem, placeOrderGood: PlaceOrderGood): Pair<View, Float> {
        val goodItemView = LayoutInflater.from(this)
            .inflate(R.layout.place_order_package_item_view, findViewById<LinearLayout>(R.id.llGoodsContainer), false)

        val goodSpecs: List<GoodsSpec>? = curGoodItem.goodsSpec
        val orderGoodSpec: PlaceOrderGoodSpec? = placeOrderGood.spec
        // The spec-level charge applies only when the goods item has specs and the cart entry
        // chose one; otherwise the item-level charge is used.
        if (goodSpecs != null && orderGoodSpec != null) {
            // first throws NoSuchElementException when no spec has the cart entry's specId.
            val curSpec = goodSpecs.first { it.id == orderGoodSpec.specId }
            goodItemView.findViewById<TextView>(R.id.tvGoodName).text = curGoodItem.goodsName + "(" + curSpec.specificationName + ")"
            goodItemView.findViewById<TextView>(R.id.tvGoodSinglePackagePrice).text = "每份收￥${curSpec.packingCharges}元"
            goodItemView.findViewById<TextView>(R.id.tvGoodTotalPackagePrice).text = "￥${curSpec.packingCharges.toFloat() * placeOrderGood.count
            }"

            // The charge is the per-portion charge times count. For example, 2 per portion with
            // count 3 gives 6.0, the same figure shown in the total-price text.
            return Pair(goodItemView, curSpec.packingCharges.toFloat() * placeOrderGood.count)
        } else {
            goodItemView.findViewById<TextView>(R.id.tvGoodName).text = curGoodItem.goodsName.toString()
            goodItemView.findViewById<TextView>(R.id.tvGoodSinglePackagePrice).text = "每份收￥${curGoodItem.packingCharges}元"
            goodItemView.findViewById<TextView>(R.id.tvGoodTotalPackagePrice).text = "￥${curGoodItem.packingCharges.toFloat() * placeOrderGood.count
            }"

            return Pair(goodItemView, curGoodItem.packingCharges.toFloat() * placeOrderGood.count)
        }
    }

    companion object {
        fun push(id: String, goods: List<GoodsItem>) {
            val intent = Intent(Fast4Android.CONTEXT, PlaceOrderPackageActivity::class.java)
            intent.putExtra("id", id)
            intent.putParcelableArrayListExtra("goods", ArrayList(goods))
            // Lets the start succeed even when the shared context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
        }
    }
}
