/*
 * Shows the place-order bottom bar: the cart item count, the total and original price, the seat or
 * delivery fee lines, a discount tip, and the confirm button's label and enabled state. setup
 * binds to the PlaceOrderModel of the hosting activity and needs the model's detail and
 * detailGoodList to be set already. Each change to the cart, the order type or the table number
 * asks the model's priceValueCalculator for a new result. Results come back through
 * calculateResult into onShoppingCartDataChanged, which redraws every text. setTipVisibility fades
 * the discount tip in or out, but only when the last result produced one.
 */
package com.cyvilor.youpinapp.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail
import com.cyvilor.youpinapp.data.dto.PlaceOrderGoodList
import com.cyvilor.youpinapp.data.local.OnShoppingCartChangeEvent
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.CalculateResult
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.formatDecimal

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView

class PlaceOrderBottomShoppingCartView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * These three lateinit fields are assigned only in setup; any method that reads them before
   * setup has run throws UninitializedPropertyAccessException.
   */
  private lateinit var _shoppingDetail: PlaceOrderDetail
  private lateinit var _shoppingGoodListDetail: PlaceOrderGoodList
  private lateinit var model: PlaceOrderModel
  /**
   * True when the last calculation produced a non-empty discount tip; setTipVisibility checks it
   * so it never shows an empty tip.
   */
  private var canBottomTipVisibility = false

  init {
    LayoutInflater.from(context)
      .inflate(R.layout.place_order_bottom_shopping_cart_view, this, true)

    // The confirm area starts disabled; only bottomShoppingCartConfirm enables it, once a price
    // result exists.
    findViewById<View>(R.id.bottomShoppingCartRightView)
      .isEnabled = false
  }

  fun setup(lifecycleOwner: LifecycleOwner, id: String) {
    // The owner must be a PlaceOrderActivity, or the cast throws ClassCastException; the model is
    // scoped to that activity, so it is the same instance the activity uses.
    model = ViewModelProviders.of(
      lifecycleOwner as PlaceOrderActivity, PlaceOrderModel.PlaceOrderModelFactory(
        id
      )
    )
      .get(PlaceOrderModel::class.java)

    // Precondition: the model must already hold detail and detailGoodList, otherwise setup throws
    // before any observer is registered.
    _shoppingDetail = model.detail.value ?: throw IllegalArgumentException("place call this method after set model.detail.value")
    _shoppingGoodListDetail =
      model.detailGoodList.value ?: throw IllegalArgumentException("place call this method after set model.detailWaimai.value")

    // 观察计算价格结果
    model.priceValueCalculator.calculateResult.observe(
      lifecycleOwner,
      Observer { onShoppingCartDataChanged(it) })

    // Runs the first calculation at once; it does nothing while the order type, support data or
    // people count are still null.
    onCalculatePriceValue()

    // 购物车改变的时候，重新计算商品价格
    ShoppingCartRepository.getInstance()
      .addOnShoppingCartChangeListener(lifecycleOwner, id, object : OnShoppingCartChangeEvent {
        override fun onShoppingCartClear() {
          onCalculatePriceValue()
        }

        override fun onShoppingCartChanged(goodId: String) {
          onCalculatePriceValue()
        }
      })

    // 选择的下单类型改变的时候，重新计算商品价格
    model.placeOrderType.observe(lifecycleOwner, Observer { onCalculatePriceValue() })

    // 选择的桌号改变的时候，重新计算商品价格
    model.placeOrderTableNum.observe(lifecycleOwner, Observer { onCalculatePriceValue() })

    // Children stay disabled until a calculation result reports at least one cart item.
    setChildEnabled(false)
  }

  // 计算多种价格参数
  private fun onCalculatePriceValue() {
    // The calculation waits until the order type, modelSupport and people count are all loaded,
    // because each is read with !! below.
    if (model.placeOrderType.value.let { it == null }) {
      return
    }

    if (model.modelSupport.value.let { it == null }) {
      return
    }

    if (model.placeOrderPeopleCount.value.let { it == null }) {
      return
    }

    // Type 1 adds a table fee. For example, with coverStatus 1, a coverChargeType other than 1, a
    // price of 5.0 and 3 people, the fee is 15.0.
    if (model.placeOrderType.value == 1) {
      val tableFee = model.modelSupport.value!!.run {
        // 是否开启就餐费
        if (coverStatus == 1) {
          // 是否固定就餐费
          if (coverChargeType == 1) {
            // 固定就餐费
            coverChargePrice
          } else {
            // 按人头收费
            coverChargePrice * this@PlaceOrderBottomShoppingCartView.model.placeOrderPeopleCount.value!!.toInt()
          }
        } else {
          // With the cover charge off, no table fee is added.
          0.0f
        }
      }

      // 计算堂食
      model.priceValueCalculator.syncDineNowCalculate(
        model.isMember.get(),
        tableFee,
        model.secondaryList,
        _shoppingDetail.rules ?: listOf()
      )
    } else {
      // 计算外卖
      model.priceValueCalculator.syncDeliveryCalculate(
        model.isMember.get(),
        model.canCalculatePackage,
        model.secondaryList,
        _shoppingDetail.rules ?: listOf()
      )
    }
  }

  /**
   * The count comes from the repository, not from the result; a missing cart counts as 0.
   */
  private fun onShoppingCartDataChanged(result: CalculateResult) {
    val cart = ShoppingCartRepository.getInstance()
      .getShoppingCart(model.id)

    val cartCount = cart?.count() ?: 0

    // An empty cart disables every direct child, so the bar cannot be used without items.
    setChildEnabled(cartCount > 0)

    findViewById<FastAlphaRoundTextView>(R.id.tvBottomShoppingCartCount).apply {
      visibility = if (cartCount <= 0) View.GONE else View.VISIBLE
      text = "${cartCount}"
    }

    findViewById<TextView>(R.id.tvBottomShoppingCartContent).apply {
      text = if (cartCount <= 0) {
        // An empty cart shows a tip that depends on the order type instead of a total.
        emptyBottomEmptyShoppingCartTip(result)
      } else {
        //合计
        val spanUtils = SpanUtils(Fast4Android.CONTEXT)
          .append("合计")
          .setFontSize(FastDisplayHelper.sp2px(10))
          .setForegroundColor(Color.WHITE)
          .append("￥")
          .setFontSize(FastDisplayHelper.sp2px(15))
          .setForegroundColor(Color.WHITE)
          .setAlign(Layout.Alignment.ALIGN_CENTER)
          .append(result.totalPrice.formatDecimal())
          .setFontSize(FastDisplayHelper.sp2px(20))
          .setForegroundColor(Color.WHITE)
          .setAlign(Layout.Alignment.ALIGN_CENTER)

        // The original price is struck through only when it differs: a total of 18 and an original
        // of 20 show both prices, with 20 crossed out.
        if (result.originTotalPrice != result.totalPrice) {
          spanUtils
            .append("   ￥").append(result.originTotalPrice.formatDecimal())
            .setStrikethrough()
            .setFontSize(FastDisplayHelper.sp2px(12))
            .setForegroundColor(
              ContextCompat.getColor(
                Fast4Android.CONTEXT,
                R.color.fast_config_color_75_white
              )
            )
        }
        // Type 1 labels packingTotalPrice as the seat fee on a second line.
        if (model.placeOrderType.value == 1) { //检测餐位费
          spanUtils.appendLine().append("餐位费:￥" + result.packingTotalPrice.formatDecimal())
            .setFontSize(FastDisplayHelper.sp2px(12))
        }
        if (model.placeOrderType.value == 3) { //检测配送费
          // A deliveryCost that does not parse gives null, which is not 0, so the raw string is
          // shown as the fee.
          if (_shoppingGoodListDetail.shopWaimai.deliveryCost.toFloatOrNull() == 0.0F) {//检测是否免配送费
            spanUtils.appendLine()
              .append("免配送费")
              .setFontSize(FastDisplayHelper.sp2px(10))
          } else {
            spanUtils.appendLine()
              .append("配送费￥" + _shoppingGoodListDetail.shopWaimai.deliveryCost)
              .setFontSize(FastDisplayHelper.sp2px(10))
          }
          // Self pickup is noted only when selfMention parses to 1; text that is not a number
          // counts as 0.
          if ((_shoppingDetail.selfMention.toIntOrNull() ?: 0) == 1) {//支持自取
            spanUtils.append("   |  支持自取")
              .setFontSize(FastDisplayHelper.sp2px(10))
          }

        }

        spanUtils.create()
      }
    }

    findViewById<TextView>(R.id.tvBottomShoppingCartConfirm).text =
      bottomShoppingCartConfirm(result)

    // Builds the discount tip; it stays empty when neither an applied discount nor a next discount
    // is positive.
    val spanUtils = SpanUtils(Fast4Android.CONTEXT)
    val completeDiscount = result.completeDiscount
    if (completeDiscount > 0f) {
      spanUtils
        .append("已减")
        .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
        .append("${completeDiscount.formatDecimal()}元")
        .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
    }
    val nextDiscount = result.nextDiscount
    if (nextDiscount > 0f) {
      // The "still need X to save Y" part appears only when the gap is positive. For example, with
      // 5 already saved, a next discount of 10 and a gap of 12, it reads: saved 5, 12 more saves
      // 10.
      val nextDiscountDifference = result.nextDiscountDifference
      if (nextDiscountDifference > 0f) {
        spanUtils
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
          .append("还差")
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
          .append("${nextDiscountDifference.formatDecimal()}元")
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
          .append("可减")
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
          .append("${nextDiscount.formatDecimal()}元")
          .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
      }
    }

    spanUtils.create().let {
      // The flag is stored so later setTipVisibility calls know whether a tip exists.
      canBottomTipVisibility = it.length > 0

      if (canBottomTipVisibility) {
        findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).apply {
          text = it
          visibility = View.VISIBLE
        }
      } else {
        findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).apply {
          visibility = View.GONE
        }
      }
    }
  }

  /**
   * For type 3 a plain StringBuilder is used, so this tip has no span styling.
   */
  private fun emptyBottomEmptyShoppingCartTip(result: CalculateResult): CharSequence {
    return when (model.placeOrderType.value) {
      1 -> {
        SpanUtils(Fast4Android.CONTEXT)
          .append("未选购商品")
          .appendLine()
          .setFontSize(FastDisplayHelper.sp2px(12))
          .append("餐位费:￥" + result.packingTotalPrice.formatDecimal())
          .create()
      }
      0 -> {
        "未选购商品"
      }
      3 -> {
        //配送费
        val spanUtils = StringBuilder()
        if (_shoppingGoodListDetail.shopWaimai.deliveryCost.toFloatOrNull() == 0.0F) {
          spanUtils.append("免配送费")
        } else {
          spanUtils.append("配送费￥" + _shoppingGoodListDetail.shopWaimai.deliveryCost)
        }

        if ((_shoppingDetail.selfMention.toIntOrNull() ?: 0) == 1) {//支持自取
          spanUtils.append("   |  支持自取")
        }

        spanUtils.toString()
      }
      else -> {
        "未选购商品"
      }
    }
  }

  /**
   * Returns the confirm label and, as a side effect, sets whether the confirm view is enabled.
   */
  private fun bottomShoppingCartConfirm(result: CalculateResult): CharSequence {
    return when (model.placeOrderType.value) {
      1 -> {
        // The seat fee alone does not count: a total of 25 with a packing total of 15 enables it,
        // while 15 with 15 does not.
        findViewById<View>(R.id.bottomShoppingCartRightView).isEnabled =
          result.totalPrice - result.packingTotalPrice > 0

        // With no table number chosen, the label asks the user to scan instead of submit.
        if (model.placeOrderTableNum.value.isNullOrEmpty()) {
          "扫码下单"
        } else {
          "提交订单"
        }
      }
      0 -> {
        findViewById<View>(R.id.bottomShoppingCartRightView).isEnabled = result.totalPrice > 0
        "提交订单"
      }
      3 -> {
        val tip: String
        //起送
        val startDeliveryPrice = _shoppingDetail.startDeliveryPrice.toFloat()
        // A threshold of 0 means no minimum. With a threshold of 20 and a total of 12.5, the label
        // shows the 7.5 still missing and submit is disabled.
        if (startDeliveryPrice != 0.0f && !(result.totalPrice >= startDeliveryPrice)) {
          tip = "差￥" + (startDeliveryPrice - result.totalPrice).formatDecimal() + "起送"
          findViewById<View>(R.id.bottomShoppingCartRightView).isEnabled = false
        } else {
          // Once the minimum is met, submit depends only on the cart having items.
          findViewById<View>(R.id.bottomShoppingCartRightView).isEnabled =
            (ShoppingCartRepository.getInstance().getShoppingCart(model.id)?.count() ?: 0) > 0
          tip = "提交订单"
        }
        tip
      }
      else -> {
        findViewById<View>(R.id.bottomShoppingCartRightView).isEnabled = result.totalPrice > 0
        "提交订单"
      }
    }
  }

  /**
   * Only direct children are changed; nested views keep their own enabled state.
   */
  private fun setChildEnabled(enabled: Boolean) {
    val childCount = childCount
    for (index in (0 until childCount)) {
      val childAt = getChildAt(index)
      childAt.isEnabled = enabled
    }
  }

  /**
   * With no tip from the last result, this always hides the tip, whatever value is passed.
   */
  fun setTipVisibility(visibility: Boolean) {
    if (!canBottomTipVisibility) {
      findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.GONE
      return
    }
    if (visibility) {
      findViewById<TextView>(R.id.tvPlaceOrderShoppingTip)
        .also {
          it.visibility = View.VISIBLE
          // Alpha is reset to 0 so each fade-in starts transparent; clearing the listener stops an
          // earlier fade-out's end callback from hiding the view after this fade-in.
          it.alpha = 0F
        }
        .animate().alpha(1F)
        .setListener(null)
        .setDuration(300)
        .start()
    } else {
      findViewById<TextView>(R.id.tvPlaceOrderShoppingTip)
        .also {
          // Alpha starts from 1 so the fade-out always runs for the full 300 ms.
          it.alpha = 1F
        }
        .animate().alpha(0F)
        .setDuration(300)
        .setListener(object : Animator.AnimatorListener {
          override fun onAnimationRepeat(animation: Animator?) {
          }

          // The tip is set to GONE only after the fade ends, so its layout space is freed once it
          // is invisible.
          override fun onAnimationEnd(animation: Animator?) {
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip)
              .also {
                it.visibility = View.GONE
              }
          }

          override fun onAnimationCancel(animation: Animator?) {
          }

          override fun onAnimationStart(animation: Animator?) {
          }

        })
        .start()
    }
  }

  /**
   * The listener goes on the confirm view, so clicks reach it only while bottomShoppingCartConfirm
   * has that view enabled.
   */
  fun setOnClickConfirmClickListener(listener: View.OnClickListener) {
    findViewById<View>(R.id.bottomShoppingCartRightView)
      .setOnClickListener(listener)
  }
}
