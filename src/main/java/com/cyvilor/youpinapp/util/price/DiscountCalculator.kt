/*
 * Turns the store's cart into one price summary. calculate reads the order type, loads that cart,
 * matches each cart line to a good from the page's list, and sums prices, packing and points. It
 * then applies the 满减 rules and rounds each figure. The result is posted to calculateResult first,
 * then handed to the optional listener. Totals are local to each call, so every calculate starts
 * from zero.
 */
package com.cyvilor.youpinapp.util.price

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.CalculateResult
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsItem
import com.cyvilor.youpinapp.module.retail.data.dto.RuleItem
import com.cyvilor.youpinapp.module.retail.ui.callback.OnCalculateResultListener
import kotlin.math.floor

/**
 * The retail store's cart price: each cart good at its spec's price (the vip price for members,
 * the activity price for activity goods), the packing fee, the best 满减 rule reached and the next
 * one, and the points the goods earn. The cart is the store's cart of the current order type.
 */
class DiscountCalculator private constructor(
    private val shopId: String,
    private val placeOrderType: LiveData<Int>
) {

    companion object {
        fun create(shopId: String, placeOrderType: LiveData<Int>): DiscountCalculator =
            DiscountCalculator(shopId, placeOrderType)
    }

    private val _calculateResult = MutableLiveData<CalculateResult>()
    val calculateResult: LiveData<CalculateResult> = _calculateResult
    /**
     * The same LiveData as calculateResult, under a second name.
     */
    val result: LiveData<CalculateResult> get() = calculateResult

    fun calculate(
        isVip: Boolean,
        newCustomer: Boolean,
        packingEnabled: Boolean,
        goodsList: List<Any>,
        rules: List<RuleItem>,
        rulePrice: Double,
        packingPrice: Float,
        listener: OnCalculateResultListener? = null
    ) {
        // Until an order type is set, nothing is computed and calculateResult keeps its last
        // value.
        val type = placeOrderType.value ?: return
        // An empty cart yields all-zero totals, adds no flat packingPrice and sets no new-customer
        // flag.
        val cartGoods = RetailShoppingCartRepository.getInstance().goods(shopId, type)
        // The store page lists goods rows, the dine-in page category rows holding its goods.
        val goodItems = goodsList.filterIsInstance<GoodItem>() + goodsList.filterIsInstance<GoodsItem>().flatMap { it.goods.orEmpty() }
        var total = 0f
        var originTotal = 0f
        var packingTotal = 0f
        var points = 0f
        for (cartGood in cartGoods) {
            // A good with the same id and activityId wins; failing that, any good with the id is
            // used, and the last match in the list wins. A cart line whose good is not listed adds
            // nothing.
            val good = goodItems.lastOrNull { it.id == cartGood.goodId && it.activityId == cartGood.activityId }
                ?: goodItems.lastOrNull { it.id == cartGood.goodId }
                ?: continue
            // An unknown specId falls back to the first spec; with no specs, the good's own price
            // and vipPrice are used.
            val spec = good.goodsSpec?.firstOrNull { it.id == cartGood.specId } ?: good.goodsSpec?.firstOrNull()
            val origin = spec?.price ?: good.price
            // An activity good (categoryType 2) with an active price takes it over any vip price.
            // E.g. origin 10, vip 8, member: the line charges 8 and the 2 appears later in
            // completeDiscount.
            val price = when {
                good.categoryType == 2 && good.activePrice > 0f -> good.activePrice
                isVip && (spec?.vipPrice ?: good.vipPrice) > 0f -> spec?.vipPrice ?: good.vipPrice
                else -> origin
            }
            originTotal += origin * cartGood.count
            total += price * cartGood.count
            if (packingEnabled) {
                // The per-item packing fee comes only from the spec, so a good without specs adds
                // none.
                packingTotal += (spec?.packageprice ?: 0f) * cartGood.count
            }
            // Points stay fractional here and are floored once when the result is built.
            points += good.cmtPoints * cartGood.count
        }
        // 满减: the largest rule the goods reach applies; the smallest one above them is next.
        var completeDiscount = 0f
        var nextDifference = 0f
        var nextDiscount = 0f
        // Rules whose limit or discount does not parse as a number are dropped, and the rest are
        // sorted by limit, ascending.
        val sortedRules = rules.mapNotNull { rule ->
            val limit = rule.totalPrice.toFloatOrNull() ?: return@mapNotNull null
            val discount = rule.discountPrice.toFloatOrNull() ?: return@mapNotNull null
            limit to discount
        }.sortedBy { it.first }
        // Take rules 30→5 and 50→10 with a total of 40: the 30 rule gives a discount of 5, and the
        // 50 rule is next, with a difference of 10 and a discount of 10. A total at or above every
        // limit leaves both next values at 0.
        sortedRules.lastOrNull { total >= it.first }?.let { completeDiscount = it.second }
        sortedRules.firstOrNull { total < it.first }?.let {
            nextDifference = it.first - total
            nextDiscount = it.second
        }
        val finalTotal = total - completeDiscount + packingTotal + if (packingEnabled && cartGoods.isNotEmpty()) packingPrice else 0f
        // completeDiscount reports the rule discount plus the gap between origin and charged
        // prices. originTotalPrice includes per-item packing but not the flat packingPrice. The
        // new-customer case is only flagged, never subtracted.
        val result = CalculateResult(
            totalPrice = round(finalTotal),
            originTotalPrice = round(originTotal + packingTotal),
            packingTotalPrice = round(packingTotal),
            completeDiscount = round(completeDiscount + (originTotal - total)),
            nextDiscountDifference = round(nextDifference),
            nextDiscount = round(nextDiscount),
            inteResult = floor(points).toInt(),
            hadNewCustomerDiscount = newCustomer && cartGoods.isNotEmpty()
        )
        _calculateResult.value = result
        listener?.onCalculateResult(result)
    }

    /**
     * Rounds to two decimals, e.g. 3.456 → 345.6 → 346 → 3.46.
     */
    private fun round(value: Float): Float = Math.round(value * 100f) / 100f
}
