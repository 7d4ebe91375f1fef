/*
 * Computes order totals for the cart that ShoppingCartRepository holds under this calculator's id,
 * for delivery and for dine-in orders. Each sync method first cancels any pending run, then runs
 * calculate on the computation scheduler and posts the CalculateResult to calculateResult on the
 * main thread. calculate groups cart lines by goodId and prices each group with the single- or
 * multi-specification helper. It sums the groups and applies the best full-reduction rule it
 * reaches only when no group is a discount good. The 0.01 floor and the optional packing charges
 * come last, so packing never counts toward a reduction threshold.
 */
package com.cyvilor.youpinapp.util.calculator

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.dto.GoodsSpec
import com.cyvilor.youpinapp.data.dto.RulesItem
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.CalculateMedianResult
import com.cyvilor.youpinapp.data.pojo.CalculateResult
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 价格计算类
 */
class PriceValueCalculator private constructor(
    private val id: String
) {

    companion object {
        /**
         * Each call builds a separate calculator with its own LiveData; nothing here caches or
         * reuses instances.
         */
        fun newInstance(id: String): PriceValueCalculator {
            return PriceValueCalculator(id)
        }

        /** The shop's cart is one for every order type, so [placeOrderType] does not change it. */
        fun instance(id: String, placeOrderType: androidx.lifecycle.LiveData<Int>): PriceValueCalculator = newInstance(id)
    }

    /**
     * Holds the calculation in flight; both sync methods dispose it first, so only the most recent
     * request can post a result.
     */
    private var disposable: Disposable? = null

    /**
     * Written only from the subscribe callbacks, which run on the main thread after observeOn, so
     * setting value directly is allowed.
     */
    private val _calculateResult = MutableLiveData<CalculateResult>()
    val calculateResult: LiveData<CalculateResult> = _calculateResult

    /**
     * 外送计算金额
     */
    fun syncDeliveryCalculate(
        isMember: Boolean,
        canCalculatePackage: Boolean,
        placeOrderGoodList: List<Any>,
        discountRules: List<RulesItem>
    ) {
        // Cancels an earlier calculation that is still running, so a slower, older result cannot
        // overwrite a newer one.
        disposable?.apply {
            this.dispose()
            disposable = null
        }
        // calculate runs inside create, so the cart lookup and all pricing happen on the
        // computation scheduler given to subscribeOn, not on the caller's thread.
        disposable = Observable.create<CalculateResult> { emitter ->
            val result = calculate(isMember, canCalculatePackage, placeOrderGoodList, discountRules)
            emitter.onNext(result)
            emitter.onComplete()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe({
                // After the single value is published, the subscription is released and the field
                // cleared, so the next call finds nothing to dispose.
                _calculateResult.value = it
                disposable?.dispose()
                disposable = null
            }, {
                // Failures are only logged and calculateResult keeps its previous value. They
                // include a price string that does not parse as a float, or a spec lookup that
                // finds no match.
                Log.e("PriceValueCalculator", Log.getStackTraceString(it))
            })

    }

    /**
     * 点餐计算金额
     * @param tableFee 台位费
     */
    fun syncDineNowCalculate(
        isMember: Boolean,
        tableFee: Float,
        placeOrderGoodList: List<Any>,
        discountRules: List<RulesItem>
    ) {
        disposable?.apply {
            this.dispose()
            disposable = null
        }
        // Packaging is forced off, so dine-in never adds packing charges. The table fee is added
        // after calculate, outside both the full-reduction step and the 0.01 floor.
        disposable = Observable.create<CalculateResult> { emitter ->
            val result = calculate(isMember, false, placeOrderGoodList, discountRules)
            // copy fills the first three parameters by position: the table fee is added to
            // totalPrice and to originTotalPrice, and the third value, which calculate fills with
            // the packing total, becomes the fee. Example: total 30, origin 36, fee 5 gives 35, 41
            // and 5.
            emitter.onNext(
                result.copy(
                    result.totalPrice + tableFee,
                    result.originTotalPrice + tableFee,
                    tableFee
                )
            )
            emitter.onComplete()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe({
                _calculateResult.value = it
                disposable?.dispose()
                disposable = null
            }, {
                Log.e("PriceValueCalculator", Log.getStackTraceString(it))
            })
    }


    /**
     * 计算金额
     * @param placeOrderGoodList 购物车商品
     * @param discountRules 满减规则
     */
    private fun calculate(
        isMember: Boolean,
        isPackage: Boolean,
        placeOrderGoodList: List<Any>,
        discountRules: List<RulesItem>
    ): CalculateResult {
        // With no cart stored under id, an all-zero result is returned and no goods are looked at.
        val shoppingCart = ShoppingCartRepository.getInstance().getShoppingCart(id)
            ?: return CalculateResult(0f, 0f, 0f, 0f, 0f, 0f)
        //购物车内的商品，key=goodsId
        val pojoGoodMap = shoppingCart.goodList().groupBy { it.goodId }
        //记录结算后的商品总价
        var totalPrice = 0f
        //记录原价总金额
        var originTotalPrice = 0f
        //打包费
        var packingTotalPrice = 0f
        //记录优惠总金额
        var completeDiscount = 0f
        //离下次优惠还差的金额
        var nextDiscountDifference = 0f
        //下一个优惠
        var nextDiscount = 0f
        //是否可以计算满减
        var canFullCondition = true
        // Each entry holds every cart line that shares one goodId, for example the same dish in
        // two specs. The matching GoodsItem is searched in placeOrderGoodList, which is typed as
        // Any, so only GoodsItem elements with an equal gid match.
        pojoGoodMap.entries.forEach { placeGoodEntity ->
            val placeGood = placeGoodEntity.value.first()
            lateinit var result: CalculateMedianResult
            //找到商品
            val goods = placeOrderGoodList.find {
                it.run {
                    this is GoodsItem && this.gid == placeGood.goodId
                }
            } as? GoodsItem
            //处理单规格商品
            if (goods?.goodsSpec == null) {
                // A goodId with no matching GoodsItem also reaches this branch, and return@forEach
                // skips that group, so it adds nothing to any total. Only the group's first line
                // is priced here, using that line's count.
                result =
                    calculateSingleSpecification(isMember, isPackage, goods ?: return@forEach, placeGood)
            } else {
                // goods.goodsSpec is non-null in this branch. Every line of the group is passed,
                // and each is matched to its spec by specId.
                result = calculateMultipleSpecification(
                    isMember,
                    isPackage,
                    goods,
                    goods.goodsSpec ?: listOf(),
                    placeGoodEntity.value
                )
            }
            // The per-item saving is line price minus charged price; packing charges stay out of
            // it.
            completeDiscount += (result.originTotalPrice - result.totalPrice)
            totalPrice += result.totalPrice
            originTotalPrice += result.originTotalPrice
            packingTotalPrice += result.packingTotalPrice
            // A single discount good anywhere in the cart turns off full reduction for the whole
            // order.
            if (result.discount) {
                //只有非折扣商品且非即时减才参与满减
                canFullCondition = false
            }

        }

        //处理满减
        if (canFullCondition) {
            // The total before reduction is kept because the distance to the next threshold is
            // measured from it, not from the reduced price.
            val tempTotalPrice = totalPrice
            // Sorting a copy leaves the caller's list untouched. Ascending sumMoney means the last
            // rule whose threshold is met is the largest one reached.
            val discountList = discountRules.toMutableList()
                .apply {
                    this.sortBy {
                        it.sumMoney.toFloat()
                    }
                }
            // Example: rules 30→5, 50→10 and 100→20 with a total of 60 leave discountIndex at 1.
            // That subtracts 10, sets nextDiscount to 20 and sets nextDiscountDifference to 100 -
            // 60 = 40.
            var discountIndex = -1
            discountList.forEachIndexed { index, rulesItem ->
                if (totalPrice >= rulesItem.sumMoney.toFloat()) {
                    discountIndex = index
                }
            }
            if (discountIndex != -1) {
                totalPrice -= discountList[discountIndex].saleMoney.toFloat()
            }
            var fullConditionDiscount = 0f
            if (discountIndex != -1 && discountIndex + 1 < discountList.size) {
                fullConditionDiscount = discountList[discountIndex].saleMoney.toFloat()
                nextDiscount = discountList[discountIndex + 1].saleMoney.toFloat()
                nextDiscountDifference =
                    discountList[discountIndex + 1].sumMoney.toFloat() - tempTotalPrice
            } else if (discountIndex != -1 && discountIndex + 1 >= discountList.size) {
                //达到满减最高额优惠
                fullConditionDiscount = discountList[discountIndex].saleMoney.toFloat()
            } else if (discountIndex == -1 && discountList.isNotEmpty()) {
                // No threshold reached: the smallest rule is reported as the next target, e.g. a
                // total of 20 with first rule 30→5 gives a difference of 10 and a nextDiscount of
                // 5. With an empty rule list all branches are skipped and both next-discount
                // fields stay 0.
                fullConditionDiscount = 0f
                nextDiscount = discountList[0].saleMoney.toFloat()
                nextDiscountDifference =
                    discountList[0].sumMoney.toFloat() - tempTotalPrice
            }
            completeDiscount += fullConditionDiscount
        }

        //如果总价 <= 0 价格设置为 0.01
        totalPrice = if (totalPrice <= 0) {
            // The floor applies before packing is added, so a fully reduced order costs 0.01 plus
            // any packing charges.
            0.01f
        } else {
            totalPrice
        }

        // Packing enters both totals only here, after reduction, so it never helps reach a
        // threshold and never counts in completeDiscount.
        if (isPackage) {
            totalPrice += packingTotalPrice
            originTotalPrice += packingTotalPrice
        }


        return CalculateResult(
            totalPrice,
            originTotalPrice,
            packingTotalPrice,
            completeDiscount,
            nextDiscountDifference,
            nextDiscount
        )
    }

    /**
     * 计算单规格商品的价格
     * @param isPackage 是否打包
     * @param goods 商品信息
     * @param placeGood 同一类商品
     */
    private fun calculateSingleSpecification(
        isMember: Boolean,
        isPackage: Boolean,
        goods: GoodsItem,
        placeGood: PlaceOrderGood
    ): CalculateMedianResult {
        // The branches are tried in order: the member price when isMember is set and vipPrice is
        // present and differs from curPrice, then curPrice for activity goods, then curPrice for
        // rate-discounted goods, then curPrice for the rest. The discount flag is computed apart
        // from the price choice, so a member-priced good can still block full reduction.
        var tempTotalPrice: Float//记录商品结算后的总金额
        var tempOriginTotalPrice: Float//记录商品原价总金额
        var totalPackingPrice: Float//总包装费

        //是否为折扣商品
        val isDiscountGood = (goods.rate > 0f || goods.upinActivity == 1)

        // Example: vipPrice 8, linePrice 10, count 3 and packing 1 give 24, 30 and 3, unless
        // sellLimitType is 2 with a positive maxSell.
        if (isMember && goods.vipPrice.isNotEmpty() && goods.vipPrice != goods.curPrice) {
            val vipPrice = goods.vipPrice.toFloat()
            if (goods.sellLimitType == 1 && goods.maxSell == -1) {
                //这个规格无限制购买/限时买
                tempTotalPrice = vipPrice * placeGood.count
                tempOriginTotalPrice = goods.linePrice.toFloat() * placeGood.count
                totalPackingPrice = goods.packingCharges.toFloat() * placeGood.count
            } else if (goods.sellLimitType == 1 && goods.maxSell > 0) {
                //这个规格限制范围内购买
                tempTotalPrice = vipPrice * placeGood.count
                tempOriginTotalPrice = goods.linePrice.toFloat() * placeGood.count
                totalPackingPrice = goods.packingCharges.toFloat() * placeGood.count
            } else if (goods.sellLimitType == 2 && goods.maxSell > 0) {
                //规格限次购买
                tempTotalPrice = vipPrice * goods.maxSell
                // With sellLimitType 2 and a positive maxSell, the quantity is maxSell rather than
                // the cart count. For example, maxSell 2 with a count of 5 charges two units in
                // all three totals.
                tempOriginTotalPrice = goods.linePrice.toFloat() * goods.maxSell
                totalPackingPrice = goods.packingCharges.toFloat() * goods.maxSell
            } else {
                tempTotalPrice = vipPrice * placeGood.count
                tempOriginTotalPrice = goods.linePrice.toFloat() * placeGood.count
                totalPackingPrice = goods.packingCharges.toFloat() * placeGood.count
            }
        } else if (goods.upinActivity == 1) {
            tempTotalPrice = goods.curPrice.toFloat() * placeGood.count
            tempOriginTotalPrice = goods.linePrice.toFloat() * placeGood.count
            totalPackingPrice = goods.packingCharges.toFloat() * placeGood.count
        } else if (goods.rate > 0f) {
            //折扣商品
            val price = goods.curPrice.toFloat()
            if (goods.sellLimitType == 1 && goods.maxSell == -1) {
                //这个规格无限制购买/限时买
                tempTotalPrice = price * placeGood.count
                tempOriginTotalPrice = goods.linePrice.toFloat() * placeGood.count
                totalPackingPrice = goods.packingCharges.toFloat() * placeGood.count
            } else if (goods.sellLimitType == 1 && goods.maxSell > 0) {
                //这个规格限制范围内购买
                tempTotalPrice = (goods.maxSell * price) +
                        ((placeGood.count - goods.maxSell) * price)
                // The two terms above add up to price times count.
                tempOriginTotalPrice = goods.linePrice.toFloat() * placeGood.count
                totalPackingPrice = goods.packingCharges.toFloat() * placeGood.count
            } else if (goods.sellLimitType == 2 && goods.maxSell > 0) {
                //规格限次购买
                tempTotalPrice = price * goods.maxSell
                tempOriginTotalPrice = goods.linePrice.toFloat() * goods.maxSell
                totalPackingPrice = goods.packingCharges.toFloat() * goods.maxSell
            } else {
                tempTotalPrice = price * placeGood.count
                tempOriginTotalPrice = goods.linePrice.toFloat() * placeGood.count
                totalPackingPrice = goods.packingCharges.toFloat() * placeGood.count
            }
        } else {
            val price = goods.curPrice.toFloat()
            // For ordinary goods, only the sellLimitType 2 limit changes the quantity that is
            // charged.
            tempTotalPrice = if (goods.sellLimitType == 2 && goods.maxSell > 0) {
                price * goods.maxSell
            } else {
                price * placeGood.count
            }
            tempOriginTotalPrice = if (goods.sellLimitType == 2 && goods.maxSell > 0) {
                goods.linePrice.toFloat() * goods.maxSell
            } else {
                goods.linePrice.toFloat() * placeGood.count
            }
            // Packing here uses the cart count even when the price uses maxSell.
            totalPackingPrice = goods.packingCharges.toFloat() * placeGood.count
        }

        return CalculateMedianResult(
            tempTotalPrice,
            tempOriginTotalPrice,
            totalPackingPrice,
            isDiscountGood
        )
    }

    /**
     * 计算多规格商品的价格
     * @param isPackage 是否打包
     * @param goods 商品信息
     * @param goodSpecs 商品下多个规格
     * @param shoppingCartGoods 购物车同一个商品
     */
    private fun calculateMultipleSpecification(
        isMember: Boolean,
        isPackage: Boolean,
        goods: GoodsItem,
        goodSpecs: List<GoodsSpec>,
        shoppingCartGoods: List<PlaceOrderGood>
    ): CalculateMedianResult {
        var tempTotalPrice = 0f//记录商品结算后的总金额
        var tempOriginTotalPrice = 0f//记录商品原价总金额
        var totalPackingPrice = 0f//总包装费
        val isDiscountGood = (goods.rate > 0 || goods.upinActivity == 1)
        // The three arrays are indexed like shoppingCartGoods and hold the per-unit charged, line
        // and packing prices of each cart line's spec.
        val priceArr = FloatArray(shoppingCartGoods.size)
        val originPriceArr = FloatArray(shoppingCartGoods.size)
        val packingPriceArr = FloatArray(shoppingCartGoods.size)
        //将规格保存起来为了后续计算
        shoppingCartGoods.forEachIndexed { index, shoppingCartGood ->
            val goodsSpec = goodSpecs.first { it.id == shoppingCartGood.spec?.specId }
            // For each spec, the member price is used when allowed and different from curPrice,
            // else the activity price when both activity fields are non-empty, else curPrice.
            // first throws if a line's specId matches no spec, and the error ends up in the
            // subscriber's log.
            val price = if (isMember && goodsSpec.vipPrice.isNotEmpty() && goodsSpec.vipPrice != goodsSpec.curPrice) {
                goodsSpec.vipPrice.toFloat()
            } else if (goodsSpec.upinActivity.isNotEmpty() && goodsSpec.upinActivityPrice.isNotEmpty()) {
                goodsSpec.upinActivityPrice.toFloat()
            } else {
                goodsSpec.curPrice.toFloat()
            }
            priceArr[index] = price
            originPriceArr[index] = goodsSpec.linePrice.toFloat()
            packingPriceArr[index] = goodsSpec.packingCharges.toFloat()
        }
        when {
            // Both this branch and the else branch sum every line as unit price times count.
            goods.sellLimitType == 1 && goods.maxSell == -1 -> {
                shoppingCartGoods.forEachIndexed { index, placeOrderGood ->
                    tempTotalPrice += (priceArr[index] * placeOrderGood.count)
                    tempOriginTotalPrice += (originPriceArr[index] * placeOrderGood.count)
                    totalPackingPrice += (packingPriceArr[index] * placeOrderGood.count)
                }
            }
            goods.sellLimitType == 2 && goods.maxSell > 0 -> {
                // count is checked before a line is added, so a line is priced in full while the
                // running count is still at or below maxSell. Example: maxSell 2 with line counts
                // 2 and 3 takes both lines, since count is 2 when the second line is checked.
                var count = 0
                shoppingCartGoods.forEachIndexed { index, placeOrderGood ->
                    if (count <= goods.maxSell) {
                        tempTotalPrice += (priceArr[index] * placeOrderGood.count)
                        tempOriginTotalPrice += (originPriceArr[index] * placeOrderGood.count)
                        totalPackingPrice += (packingPriceArr[index] * placeOrderGood.count)
                        count += placeOrderGood.count
                    }
                }
            }
            else -> {
                shoppingCartGoods.forEachIndexed { index, placeOrderGood ->
                    tempTotalPrice += (priceArr[index] * placeOrderGood.count)
                    tempOriginTotalPrice += (originPriceArr[index] * placeOrderGood.count)
                    totalPackingPrice += (packingPriceArr[index] * placeOrderGood.count)
                }
            }
        }
        // The discount flag comes from the goods-level rate and upinActivity, not from any spec's
        // activity fields.
        return CalculateMedianResult(
            tempTotalPrice,
            tempOriginTotalPrice,
            totalPackingPrice,
            isDiscountGood
        )
    }
}
