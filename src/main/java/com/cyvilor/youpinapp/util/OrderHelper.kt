/*
 * Works out what a customer pays for an order from amounts given as strings: the order total minus
 * a merchant reduction, an optional coupon, and an added amount. calculatePayment takes that added
 * amount as a Float. calculatePaymentWithDiscount takes it as the myBuyCard string, which counts
 * only when isBuyCard is true, and calculateDeduction and calculate just forward to it. Results
 * come back only through the callback. Sums go through BigDecimal built from decimal strings, so
 * they avoid binary rounding drift.
 */
package com.cyvilor.youpinapp.util

import android.text.TextUtils
import java.math.BigDecimal

class OrderHelper private constructor() {

  fun calculatePayment(
    extraAmount: Float, orderTotalAmount: String?,
    merchantFreeAmount: String?, selectCoupon: String?, isCouponPriority: Boolean,
    callback: (realPayMoney:Double, rightPayMoney:Double, discountMoney:Double, couponSub:Double) -> Unit
  ) {

    // When any input is null or empty, the method returns without calling back, so a caller
    // waiting on the callback gets nothing.
    if (TextUtils.isEmpty(orderTotalAmount) || TextUtils.isEmpty(merchantFreeAmount)
      || TextUtils.isEmpty(selectCoupon)
    ) {
      return
    }
    val orderRealPayAmount = subtractAmounts(orderTotalAmount, merchantFreeAmount)

    val couponSub = selectCoupon?.toDouble() ?: 0.0

    val payMoney: Double
    var discountMoney = 0.0
    // Example: total "30" and free "5" give 25. A coupon of 30 with extraAmount 2 takes all 25, so
    // 2 is paid. With extraAmount 0, the coupon stops at 24.99 and leaves 0.01 to pay. A coupon of
    // 10 gives 15 plus extra. Without priority, or with no coupon, the payment is 25 plus extra.
    payMoney = if (couponSub > 0 && isCouponPriority) {
      discountMoney = if (extraAmount > 0 && couponSub >= orderRealPayAmount) {
        orderRealPayAmount
      } else if (couponSub >= orderRealPayAmount) {
        BigDecimal(orderRealPayAmount.toString())
          .subtract(BigDecimal("0.01"))
          .toDouble()
      } else{
        couponSub
      }
      BigDecimal(orderRealPayAmount.toString())
        .subtract(BigDecimal(discountMoney.toString()))
        .add(BigDecimal(extraAmount.toString()))
        .toDouble()
    } else {
      BigDecimal(orderRealPayAmount.toString())
        .add(BigDecimal(extraAmount.toString()))
        .toDouble()
    }

    val rightPayMoney = BigDecimal(orderRealPayAmount.toString())
      .add(BigDecimal(extraAmount.toString()))
      .toDouble()

    // The callback gets, in order, the coupon amount applied, the amount before the coupon plus
    // extra, the amount after the merchant reduction, and the final amount to pay.
    callback(discountMoney, rightPayMoney, orderRealPayAmount, payMoney)
  }

  fun calculateDeduction(
    myBuyCard: String?,
    orderTotalAmount: String?,
    merchantFreeAmount: String?, selectCoupon: String?, isCouponPriority: Boolean,
    isBuyCard: Boolean,
    callback: (realPayMoney:Double, rightPayMoney:Double, discountMoney:Double, couponSub:Double) -> Unit
  ) = calculatePaymentWithDiscount(myBuyCard, orderTotalAmount, merchantFreeAmount, selectCoupon, isCouponPriority, isBuyCard, callback)

  fun calculate(
    myBuyCard: String?,
    orderTotalAmount: String?,
    merchantFreeAmount: String?, selectCoupon: String?, isCouponPriority: Boolean,
    isBuyCard: Boolean,
    callback: (realPayMoney:Double, rightPayMoney:Double, discountMoney:Double, couponSub:Double) -> Unit
  ) = calculatePaymentWithDiscount(myBuyCard, orderTotalAmount, merchantFreeAmount, selectCoupon, isCouponPriority, isBuyCard, callback)

  fun calculatePaymentWithDiscount(
    myBuyCard: String?,
    orderTotalAmount: String?,
    merchantFreeAmount: String?, selectCoupon: String?, isCouponPriority: Boolean,
    isBuyCard: Boolean,
    callback: (realPayMoney:Double, rightPayMoney:Double, discountMoney:Double, couponSub:Double) -> Unit
  ) {

    // myBuyCard must be non-empty even when isBuyCard is false, or no callback happens.
    if (TextUtils.isEmpty(myBuyCard) || TextUtils.isEmpty(
        orderTotalAmount
      ) || TextUtils.isEmpty(
        merchantFreeAmount
      ) || TextUtils.isEmpty(selectCoupon)
    ) {
      return
    }

    var discount = 0.0
    // The card amount is added to the payment, in the same place as extraAmount in
    // calculatePayment. It counts only when isBuyCard is true, and parseDouble throws on
    // non-numeric text.
    discount = if (isBuyCard && myBuyCard != null) {
      java.lang.Double.parseDouble(myBuyCard)
    } else {
      0.00
    }
    val orderRealPayAmount = subtractAmounts(orderTotalAmount, merchantFreeAmount)
    val couponSub = if (selectCoupon != null) {
      java.lang.Double.parseDouble(selectCoupon)
    } else {
      0.00
    }
    val payMoney: Double
    var discountMoney = 0.0
    payMoney = if (couponSub > 0 && isCouponPriority) {
      discountMoney = if (discount > 0 && couponSub >= orderRealPayAmount) {
        orderRealPayAmount
      } else if (couponSub >= orderRealPayAmount) {
        BigDecimal(orderRealPayAmount.toString())
          .subtract(BigDecimal("0.01"))
          .toDouble()
      } else {
        couponSub
      }
      BigDecimal(orderRealPayAmount.toString())
        .subtract(BigDecimal(discountMoney.toString()))
        .add(BigDecimal(discount.toString()))
        .toDouble()
    } else {
      BigDecimal(orderRealPayAmount.toString())
        .add(BigDecimal(discount.toString()))
        .toDouble()
    }

    val rightPayMoney = BigDecimal(orderRealPayAmount.toString())
        .add(BigDecimal(discount.toString()))
        .toDouble()

    callback(discountMoney,rightPayMoney,orderRealPayAmount,payMoney)
  }


  /**
   * A null string counts as "0.00". Text that is not numeric makes BigDecimal throw, and a
   * reduction larger than the total gives a negative result.
   */
  private fun subtractAmounts(
    orderTotalAmount: String?,
    merchantFreeAmount: String?
  ): Double {

    var orderTotalAmount = orderTotalAmount
    var merchantFreeAmount = merchantFreeAmount

    if (orderTotalAmount == null) {
      orderTotalAmount = "0.00"
    }

    if (merchantFreeAmount == null) {
      merchantFreeAmount = "0.00"
    }

    return BigDecimal(orderTotalAmount)
      .subtract(BigDecimal(merchantFreeAmount))
      .toDouble()
  }


  /** [payType] as the server's text code, e.g. "2". */
  fun getPayTypeName(payType: String?): String = getPayTypeName(payType?.trim()?.toIntOrNull() ?: -1)

  /**
   * Labels only codes 1 to 13, 20 and 21. Every other code falls to the default label, including
   * -1, which the string overload uses for null or non-numeric text.
   */
  fun getPayTypeName(realPayType: Int): String {
    val title: String
    title = when (realPayType) {
      1 -> "现金支付"
      2 -> "微信网页"
      3 -> "微信扫码"
      4 -> "微信反扫"
      5 -> "微信小程序"
      6 -> "支付宝网页"
      7 -> "支付宝扫码"
      8 -> "支付宝反扫"
      9 -> "支付宝小程序"
      10 -> "云闪付网页"
      11 -> "云闪付反扫"
      12 -> "会员支付"
      13 -> "会员积分支付"
      20 -> "微信刷脸"
      21 -> "支付宝刷脸"
      else -> "无"
    }
    return title
  }

  /**
   * The lazy delegate builds one OrderHelper on first access, and it does so synchronized.
   * getInstance, getInstanceLazy and INSTANCE all return that same object. The JvmName avoids a
   * clash with the getInstance getter that the instance property already produces.
   */
  companion object {

    val instance by lazy {
      OrderHelper()
    }

    @JvmName("getInstanceOf")
    fun getInstance(): OrderHelper = instance

    fun getInstanceLazy(): OrderHelper = instance

    val INSTANCE: OrderHelper
      get() = instance
  }
}
