/*
 * Runs the bottom cart bar of the dine-in order screen, which shows the cart total, a discount and
 * points tip, and the confirm button, and slides the bar in and out. bind() must be called first:
 * it takes the activity's shared order model and routes packing changes, cart repository events
 * and order-type changes into refreshCalculation. refreshCalculation feeds the model's price
 * calculator, and results come back to refreshCartView through both its callback and the
 * calculateResult LiveData. refreshCartView uses the repository's cart total to decide whether the
 * cart is empty and the calculation result for the amounts shown. Tip visibility combines
 * tipShown, which is set by the content, with tipHidden, which is set by the caller.
 */
package com.cyvilor.youpinapp.module.retail.widget

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CartBubbleEvent
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.CalculateResult
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.module.retail.ui.callback.OnCalculateResultListener
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDinePlaceOrderActivity
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView

import java.util.Collections

class RetailDinePlaceOrderBottomShoppingCartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * True only once a hide() animation has finished and the view is GONE; show() clears it when
     * it starts.
     */
    private var hidden = false

    /**
     * Set only in bind(); calling refreshCalculation, refreshCartView, show-related refreshes or
     * getConfirmButtonText before bind() throws UninitializedPropertyAccessException.
     */
    private lateinit var mRetailPlaceOrderModel: RetailDinePlaceOrderModel

    /**
     * Whether the last refreshCartView produced a tip worth showing: not in place-order mode,
     * non-empty text, and a cart total above zero.
     */
    private var tipShown = false
    /**
     * The caller's request from setTipVisibility(false); it persists across refreshes, so a
     * recalculation does not bring back a tip the caller hid.
     */
    private var tipHidden = false

    /**
     * When true, show() calls hide() instead of showing the bar.
     */
    var bottomShoppingCartListViewError: Boolean = false

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.place_order_bottom_shopping_cart_view, this, true)

        val mConfirmButtonView = contentView.findViewById<View>(R.id.bottomShoppingCartRightView)
        // The confirm button starts disabled; getConfirmButtonText is what turns it on later.
        mConfirmButtonView.isEnabled = false
    }

    /**
     * Order types 5 and 6 get the empty-cart label as a 12sp span; every other type, including a
     * null type, gets the plain string at the view's default size.
     */
    private fun buildEmptyCartText(result: CalculateResult): CharSequence = when (mRetailPlaceOrderModel.placeOrderType.value) {
        5,
        6 -> SpanUtils(Fast4Android.CONTEXT).append("未选购商品").setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12)).create()
        else -> "未选购商品"
    }

    /**
     * Touches only direct children of this layout, not nested descendants.
     */
    private fun setChildEnabled(enabled: Boolean) {
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = enabled
        }
    }

    fun refreshCalculation() {
        // Does nothing until the order detail has loaded. A missing shop, cmt or rulePrice is
        // sent as 0.
        val placeOrderDetail = mRetailPlaceOrderModel.placeOrderDetail.value ?: return
        // A positive rule price is clamped to at least 0.01. Going through toString gives the
        // double 0.01 for 0.01f, rather than the widened binary value 0.009999999776…
        val rulePrice = placeOrderDetail.shop?.cmt?.rulePrice?.let { Math.max(0.01f, it).toString() }
        // The result arrives asynchronously through the listener and is passed to refreshCartView.
        // A missing activity rule list is passed as an empty list.
        mRetailPlaceOrderModel.priceValueCalculator.calculate(mRetailPlaceOrderModel.packingRequired.get(), mRetailPlaceOrderModel.packingChargeFlag.get(),
                false,
                mRetailPlaceOrderModel.goodsListAdapter, placeOrderDetail.activity?.rule ?: Collections.emptyList(), if (rulePrice.isNullOrEmpty()) 0.0 else rulePrice.toDouble(), 0f,
                object : OnCalculateResultListener() {
                    override fun onCalculateResult(mCalculateResult: CalculateResult) {
                        refreshCartView(mCalculateResult)
                    }
                }
        )
    }

    /**
     * Replaces any earlier listener on the confirm button; it may be called before or after
     * bind().
     */
    fun setOnClickConfirmClickListener(listener: OnClickListener) {
        val mConfirmButtonView = findViewById<View>(R.id.bottomShoppingCartRightView)
        mConfirmButtonView.setOnClickListener(listener)
    }

    fun setTipVisibility(visibility: Boolean) {
        // This is recorded before the early return, so refreshCartView honours the request even
        // when no tip currently exists.
        tipHidden = !visibility

        // If there is no tip content, it stays GONE whatever the caller asks.
        if (!tipShown) {
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.GONE
            return
        }

        if (visibility) {
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).alpha = 0f
            // ViewPropertyAnimator keeps its listener between animations on the same view.
            // Clearing it stops the fade-out listener from setting GONE at the end of this
            // fade-in.
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).animate().alpha(1f)
                    .setListener(null).setDuration(300)
                    .start()

        } else {
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).alpha = 1f
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).animate().
                    alpha(0f).setDuration(300)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        // It only becomes GONE after the 300 ms fade reaches alpha 0.
                        override fun onAnimationEnd(animation: Animator?) {
                            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }
                    })
                    .start()
        }

    }

    fun bind(lifecycleOwner: LifecycleOwner, shopId: String) {
        // The owner must be a RetailDinePlaceOrderActivity, otherwise the cast throws. Keying on
        // the activity gives this view the same model instance the activity uses.
        mRetailPlaceOrderModel = ViewModelProviders.of(lifecycleOwner as RetailDinePlaceOrderActivity, RetailDinePlaceOrderModel.Factory(shopId)).get(RetailDinePlaceOrderModel::class.java)
        // This is a second path into refreshCartView besides the calculate() callback, and it is
        // active only while the owner is at least STARTED.
        mRetailPlaceOrderModel.priceValueCalculator.calculateResult.observe(lifecycleOwner, Observer<CalculateResult> {
            refreshCartView(it)
        })
        val packingCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                refreshCalculation()
            }
        }
        mRetailPlaceOrderModel.packingRequired.addOnPropertyChangedCallback(packingCallback)
        // packingRequired lives in the view model, which outlives this view, so the callback is
        // detached on destroy to drop the reference to this view.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                mRetailPlaceOrderModel.packingRequired.removeOnPropertyChangedCallback(packingCallback)
            }
        })

        // An initial pass; it returns at once if the order detail has not loaded yet.
        refreshCalculation()

        // Any goods change or clear event for this shop triggers a full recalculation rather than
        // an incremental update.
        RetailShoppingCartRepository.getInstance().observeForever(lifecycleOwner, shopId, object : CartEventListener {
            override fun onGoodsEvent(event: CartEventBean) {
                refreshCalculation()
            }

            override fun observeClearEvent() {
                refreshCalculation()
            }
        })
        mRetailPlaceOrderModel.placeOrderType.observe(lifecycleOwner, Observer {
            refreshCalculation()
        })
        // Children stay disabled until a refreshCartView sees a cart total above zero.
        setChildEnabled(false)
    }

    fun show() {
        // An error in the cart list keeps the bar hidden
        if (bottomShoppingCartListViewError) {
            hide()
            return
        }
        // Because hidden starts false, show() does nothing until a hide() has completed at least
        // once.
        if (!hidden) {
            return
        }
        val alphaAnimation = AlphaAnimation(0f, 1.0f)
        alphaAnimation.duration = 300
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alphaAnimation)
        this.visibility = View.VISIBLE

        // Slides up from one full view height below its resting place to 0, alongside the fade.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 300
        animationSet.addAnimation(translateAnimation)
        this.startAnimation(animationSet)

        // Cleared at the start of the animation, unlike hide(), which sets its flag only at the
        // end.
        hidden = false
    }

    @SuppressLint("SetTextI18n")
    fun refreshCartView(result: CalculateResult) {
        val placeOrderDetail: RetailPlaceOrderDetail = mRetailPlaceOrderModel.placeOrderDetail.value
                ?: return
        // The empty or non-empty state comes from the repository's cart for this shop and order
        // type; a missing cart counts as 0. The displayed amounts come from result.
        val totalPrice = RetailShoppingCartRepository.getInstance().getCart(mRetailPlaceOrderModel.shopId, mRetailPlaceOrderModel.placeOrderType.value!!)?.totalPrice()
                ?: 0f

        // With a total of 0 the children are disabled and the badge is GONE; any positive total
        // enables them and shows the badge.
        setChildEnabled(totalPrice > 0f)
        findViewById<FastAlphaRoundTextView>(R.id.tvBottomShoppingCartCount).visibility = if (totalPrice > 0f) VISIBLE else GONE

        // Publishes the total so other views can update their cart bubble for this shop and order
        // type.
        RetailShoppingCartRepository.getInstance().cartBubbleDispatcher.setValue(
                CartBubbleEvent(mRetailPlaceOrderModel.placeOrderType.value!!, mRetailPlaceOrderModel.shopId, totalPrice)
        )
        findViewById<FastAlphaRoundTextView>(R.id.tvBottomShoppingCartCount).text = PriceFormatter.format(totalPrice)

        // When totalPrice <= 0 it shows the empty label. Otherwise it shows the label, the ¥ sign
        // and the computed total at 10, 15 and 20 sp.
        findViewById<TextView>(R.id.tvBottomShoppingCartContent).text = if (totalPrice <= 0) {
            buildEmptyCartText(result)
        } else {
            SpanUtils(Fast4Android.CONTEXT)
                    .append("合计").setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(10)).setForegroundColor(
                            Color.WHITE)
                    .append("¥").setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(15)).setForegroundColor(
                            Color.WHITE).setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append(PriceFormatter.format(result.totalPrice)).setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(20)).setForegroundColor(
                            Color.WHITE).setAlign(Layout.Alignment.ALIGN_CENTER)
                    .apply {
                        // The original price is appended struck through only when the discount
                        // changed it, e.g. origin 30 versus total 25.
                        if (result.originTotalPrice != result.totalPrice) {
                            append("   ¥").append(PriceFormatter.format(result.originTotalPrice)).setStrikethrough()
                                    .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                                    .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT,
                                            R.color.fast_config_color_75_white))
                        }
                    }
                    .create()
        }

        // This runs after setChildEnabled, so an enable made inside getConfirmButtonText wins over
        // the disable above.
        findViewById<TextView>(R.id.tvBottomShoppingCartConfirm).text = getConfirmButtonText(result)

        val tipSpan = SpanUtils(Fast4Android.CONTEXT)

        // The parts are joined in order: amount already saved, then the gap to the next discount,
        // then points. Only the points part gets a comma separator.
        if (result.completeDiscount > 0f) {
            with(tipSpan) {
                append("已减").setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                        .append(PriceFormatter.format(result.completeDiscount) + "元").setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
            }
        }

        // The next-discount hint appears only when both the next discount and the remaining
        // difference are positive.
        if (result.nextDiscount > 0f) {
            if (result.nextDiscountDifference > 0F) {
                with(tipSpan) {
                    setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                            .append("还差").setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                            .append(PriceFormatter.format(result.nextDiscountDifference) + "元").setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                            .append("可减").setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                            .append(PriceFormatter.format(result.nextDiscount) + "元").setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))

                }
            }
        }

        if (result.inteResult > 0) {
            // A comma is added only if earlier discount text exists, so a points-only tip starts
            // directly with the points phrase.
            if (tipSpan.length > 0) {
                with(tipSpan) {
                    append("，").setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                }
            }

            with(tipSpan) {
                append("预计可获得" + result.inteResult + "积分").setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT,
                        R.color.color_main))
            }
        }

        val tipSpanStr = tipSpan.create()

        // In place-order mode the tip is never shown. Otherwise it needs both text and a positive
        // total, e.g. points 30 with total 0 gives no tip.
        tipShown = if (mRetailPlaceOrderModel.isPlaceOrderMode()) {
            false
        } else {
            tipSpanStr.isNotEmpty() && totalPrice > 0f
        }

        findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).text = tipSpanStr

        // An explicit setTipVisibility(false) keeps the tip GONE even when content exists. Showing
        // it here sets alpha to 1 without a fade.
        if (tipShown && !tipHidden) {
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).alpha = 1f
        } else {
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.GONE
        }
    }

    private fun getConfirmButtonText(result: CalculateResult): CharSequence {
        if (mRetailPlaceOrderModel.isPlaceOrderMode()) {
            return "加菜"
        }
        val placeOrderDetail = mRetailPlaceOrderModel.placeOrderDetail.value
        if (placeOrderDetail != null) {
            // The origin price is compared after formatting and parsing, so the check uses the
            // formatter's rounded value. This method only ever enables the button and never
            // disables it.
            val discountPrice = PriceFormatter.format(result.originTotalPrice).toFloat()
            if (result.hadNewCustomerDiscount || discountPrice > 0) {
                findViewById<View>(R.id.bottomShoppingCartRightView).isEnabled = true
            }
        }
        return "提交订单"
    }

    fun hide() {
        // Nothing happens if the bar is already fully hidden; a call made during a running hide
        // starts the animation again.
        if (hidden) {
            return
        }
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alphaAnimation)

        // Slides down by one full view height while fading out, over 300 ms.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        translateAnimation.duration = 300
        animationSet.addAnimation(translateAnimation)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {

            }

            // The hidden state is committed only here, after the view is GONE.
            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
                hidden = true
            }
        })
        this.startAnimation(animationSet)
    }
}
