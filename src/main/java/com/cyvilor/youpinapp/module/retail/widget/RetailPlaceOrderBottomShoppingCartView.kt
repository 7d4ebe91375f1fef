/*
 * Shows the bottom cart bar of the retail order screen: an item-count badge, a price summary, a
 * discount tip line and a confirm button whose label and enabled state depend on a minimum
 * delivery price. bind must run first: it sets the lateinit model and hooks VIP changes, cart
 * events and order-type changes to refreshDiscounts. refreshDiscounts passes the model's state to
 * the price calculator, and the calculateResult LiveData observed in bind drives renderCart, which
 * redraws the whole bar. The hasTip and tipGone flags link renderCart and setTipVisibility, and
 * hidden and listViewError control the slide-in and slide-out animations.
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
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView

class RetailPlaceOrderBottomShoppingCartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in bind; any other public call made before bind throws because the property is
     * still uninitialized.
     */
    private lateinit var mRetailPlaceOrderModel: RetailPlaceOrderModel
    /**
     * Whether the last renderCart built a non-empty tip; setTipVisibility reads it to decide
     * whether there is anything to fade.
     */
    private var hasTip: Boolean = false
    /**
     * Set to true only when the hide slide ends, and back to false as soon as a show starts.
     */
    private var hidden: Boolean = false
    /**
     * Remembers a setTipVisibility(false) request so that later renders keep the tip gone even if
     * new tip text appears.
     */
    private var tipGone: Boolean = false
    /**
     * When set, animateShow hides the bar instead of showing it.
     */
    private var listViewError: Boolean = false

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.place_order_bottom_shopping_cart_view, this, true)

        // The confirm area starts disabled; getConfirmText is the only place that turns it on,
        // once a price result meets the delivery threshold.
        findViewById<View>(R.id.bottomShoppingCartRightView).isEnabled = false
    }

    /**
     * Redraws every part of the bar from one calculator result; it runs on each calculateResult
     * emission and returns early while the order detail has not loaded.
     */
    @SuppressLint("SetTextI18n")
    private fun renderCart(calculateResult: CalculateResult) {
        // Without the order detail the delivery cost, activity names and minimum price are
        // unknown, so nothing is drawn.
        val placeOrderDetail = mRetailPlaceOrderModel.orderDetail.value ?: return
        // The badge count comes from the repository's cart for this shop and order type, not from
        // calculateResult; a missing cart counts as 0.
        val total = RetailShoppingCartRepository.getInstance()
            .getCart(mRetailPlaceOrderModel.shopId, mRetailPlaceOrderModel.placeOrderType.value!!)?.total()
            ?: 0f
        // Enables or disables direct children by whether the cart holds anything; getConfirmText,
        // which runs later in this method, may then change the confirm area's state again.
        setChildEnabled(total > 0f)
        val badgerView = findViewById<FastAlphaRoundTextView>(R.id.tvBottomShoppingCartCount)
        badgerView.visibility = if (total > 0f) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Publishes the same total for other screens' cart bubbles, tagged with order type and
        // shop so listeners can filter. LiveData.value must be set on the main thread, which holds
        // here because this runs from a LiveData observer.
        RetailShoppingCartRepository.getInstance().cartBubbleLive.value = CartBubbleEvent(
            mRetailPlaceOrderModel.placeOrderType.value!!,
            mRetailPlaceOrderModel.shopId,
            total
        )
        badgerView.text = PriceFormatter.format(total)

        findViewById<TextView>(
            R.id.tvBottomShoppingCartContent
        ).apply {
            // An empty cart shows the order-type hint from getCartContentText instead of a price.
            text = if (total <= 0f) {
                getCartContentText(calculateResult)
            } else {
                SpanUtils(Fast4Android.CONTEXT)
                    .append("合计")
                    .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(10))
                    .setForegroundColor(Color.WHITE)
                    .append("¥")
                    .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(15))
                    .setForegroundColor(Color.WHITE)
                    .setHorizontalAlign(Layout.Alignment.ALIGN_CENTER)
                    .append(PriceFormatter.format(calculateResult.totalPrice))
                    .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(20))
                    .setForegroundColor(Color.WHITE)
                    .setHorizontalAlign(Layout.Alignment.ALIGN_CENTER)
                    .also { utils ->
                        if (calculateResult.originTotalPrice != calculateResult.totalPrice) {
                            // The struck-through original price appears only when discounts
                            // changed the total, e.g. total 18 and original 20 shows the 18
                            // followed by a crossed-out 20.
                            utils
                                .append("   ¥")
                                .append(PriceFormatter.format(calculateResult.originTotalPrice))
                                .throughLine()
                                .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                                .setForegroundColor(
                                    ContextCompat.getColor(
                                        Fast4Android.CONTEXT,
                                        R.color.fast_config_color_75_white
                                    )
                                )
                        }
                        // Order type 5 adds a packing or seat fee line, which is skipped once the
                        // model reports isLoaded.
                        if (mRetailPlaceOrderModel.placeOrderType.value == 5) {
                            if (!mRetailPlaceOrderModel.isLoaded()) {
                                utils
                                    .newLine()
                                    .append("餐位费:¥" + PriceFormatter.format(calculateResult.packingTotalPrice))
                                    .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                            }
                        }
                        // Order type 4 adds a delivery fee line: free when the shop's deliveryCost
                        // is exactly 0, otherwise the raw float cost.
                        if (mRetailPlaceOrderModel.placeOrderType.value == 4) {
                            if (placeOrderDetail.shop.deliveryCost == 0f) {
                                utils
                                    .newLine()
                                    .append("免配送费")
                                    .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(10))
                            } else {
                                utils
                                    .newLine()
                                    .append("另需配送费¥${placeOrderDetail.shop.deliveryCost}")
                                    .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(10))
                            }
                        }
                    }.create()
            }
        }

        findViewById<TextView>(R.id.tvBottomShoppingCartConfirm).text =
            getConfirmText(calculateResult)

        // Builds the tip from up to three parts in this order: discount already applied, amount
        // still needed for the next discount, and points to be earned. When nothing else applies,
        // it falls back to the shop's activity names.
        val tip: CharSequence = SpanUtils(Fast4Android.CONTEXT).also { utils ->
            if (calculateResult.completeDiscount > 0f) {
                // Shown only when some discount already applies, e.g. completeDiscount 3 gives the
                // reduced-by-3 segment.
                utils.append("已减")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            Fast4Android.CONTEXT,
                            R.color.color_333
                        )
                    )
                    .append(PriceFormatter.format(calculateResult.completeDiscount) + "元")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            Fast4Android.CONTEXT,
                            R.color.color_main
                        )
                    )
            }

            // The next-tier hint needs items in the cart and both a positive next discount and a
            // positive remaining gap, e.g. gap 7 and discount 5 reads as spend 7 more to save 5.
            if (total > 0f && calculateResult.nextDiscount > 0f && calculateResult.nextDiscountDifference > 0f) {
                utils
                    .setForegroundColor(
                        ContextCompat.getColor(
                            Fast4Android.CONTEXT,
                            R.color.color_main
                        )
                    )
                    .append("还差")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            Fast4Android.CONTEXT,
                            R.color.color_333
                        )
                    )
                    .append(PriceFormatter.format(calculateResult.nextDiscountDifference) + "元")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            Fast4Android.CONTEXT,
                            R.color.color_main
                        )
                    )
                    .append("可减")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            Fast4Android.CONTEXT,
                            R.color.color_333
                        )
                    )
                    .append(PriceFormatter.format(calculateResult.nextDiscount) + "元")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            Fast4Android.CONTEXT,
                            R.color.color_main
                        )
                    )
            }

            // 如果有积分可获得显示积分
            if (calculateResult.inteResult > 0) {
                // A separator goes in only when earlier segments exist, so the points text never
                // starts with a stray comma.
                if (utils.length > 0) {
                    utils
                        .append("，")
                        .setForegroundColor(
                            ContextCompat.getColor(
                                Fast4Android.CONTEXT,
                                R.color.color_333
                            )
                        )
                }

                utils
                    .append("预计可获得${calculateResult.inteResult}积分")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            Fast4Android.CONTEXT,
                            R.color.color_main
                        )
                    )
            }

            // 购物车没有时显示活动
            if (total == 0f && utils.length == 0) {
                // Activity names are shown only for an empty cart with no other tip; null or empty
                // names leave the tip empty, which hides the tip view below.
                val rules = mRetailPlaceOrderModel.orderDetail.value?.activity?.name

                if (!rules.isNullOrEmpty()) {
                    val configDes = rules.joinToString("、")
                    utils
                        .append(configDes)
                        .setForegroundColor(
                            ContextCompat.getColor(
                                Fast4Android.CONTEXT,
                                R.color.color_main
                            )
                        )
                }
            }
        }.create()

        // The tip view is shown only when there is text and setTipVisibility has not asked to hide
        // it; otherwise it is set to GONE without animation.
        hasTip = tip.isNotEmpty()
        findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).text = tip
        if (hasTip && !tipGone) {
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).alpha = 1f
        } else {
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.GONE
        }
    }

    /**
     * Walks direct children only, so views nested inside child groups keep their own enabled
     * state.
     */
    private fun setChildEnabled(enable: Boolean) {
        for (index in 0 until childCount) {
            getChildAt(index).isEnabled = enable
        }
    }

    /**
     * Sends the current VIP state, new-customer eligibility, packing setting, selected goods,
     * activity rules, rule price and packing fee to the shared price calculator. It returns
     * without calculating while the order detail is null.
     */
    fun refreshDiscounts() {
        val orderDetail = mRetailPlaceOrderModel.orderDetail.value ?: return

        // rule price
        val rulePriceForCallback = kotlin.math.max(
            0.01f,
            orderDetail.shop?.cmt?.rulePrice ?: 0f
        ).toString()

        mRetailPlaceOrderModel.priceCalculator
            .calculate(
                mRetailPlaceOrderModel.userVip.get(),
                mRetailPlaceOrderModel.newCustomerJoinable.get(),
                mRetailPlaceOrderModel.isPackingChargesEnabled(),
                mRetailPlaceOrderModel.goodsListAdapter,
                orderDetail.activity.rule ?: emptyList(),
                rulePriceForCallback.toDouble(),
                mRetailPlaceOrderModel.orderDetail.value?.shop?.packing ?: 0f
            )
    }

    /**
     * Only stores the flag; it takes effect on the next animateShow call.
     */
    fun setBottomShoppingCartListViewError(bottomShoppingCartListViewError: Boolean) {
        this.listViewError = bottomShoppingCartListViewError
    }

    /**
     * The listener is attached to the confirm area, whose enabled state getConfirmText keeps
     * updated.
     */
    fun setOnClickConfirmClickListener(listener: View.OnClickListener) {
        findViewById<View>(R.id.bottomShoppingCartRightView).setOnClickListener(listener)
    }

    /**
     * Records the request in tipGone even when there is no tip, so a later renderCart respects it.
     * When a tip exists, it fades the tip in or out over 300 ms.
     */
    fun setTipVisibility(visibility: Boolean) {
        tipGone = !visibility
        if (!hasTip) {
            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.GONE
        } else {
            if (visibility) {
                findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility = View.VISIBLE
                // Starts from transparent so the fade-in is visible even if the tip was last left
                // at full alpha; the null listener drops any earlier fade-out listener that would
                // otherwise hide the view at the end.
                findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).alpha = 0f
                findViewById<TextView>(R.id.tvPlaceOrderShoppingTip)
                    .animate()
                    .alpha(1f)
                    .setListener(null)
                    .setDuration(300L)
                    .start()
            } else {
                findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).alpha = 1f
                findViewById<TextView>(R.id.tvPlaceOrderShoppingTip)
                    .animate()
                    .alpha(0f)
                    .setDuration(300L)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        // GONE is set only after the fade completes, so the tip keeps its space
                        // until the animation ends.
                        override fun onAnimationEnd(animation: Animator?) {
                            findViewById<TextView>(R.id.tvPlaceOrderShoppingTip).visibility =
                                View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }
                    })
                    .start()
            }
        }
    }

    /**
     * Wires the view to the activity-scoped order model for this shop. The owner must be a
     * RetailPlaceOrderActivity or the cast throws. Each call adds another set of observers and
     * callbacks.
     */
    fun bind(
        lifecycleOwner: LifecycleOwner,
        shopId: String
    ) {
        mRetailPlaceOrderModel = ViewModelProviders.of(
            lifecycleOwner as RetailPlaceOrderActivity,
            RetailPlaceOrderModel.ShopFactory(shopId)
        ).get(RetailPlaceOrderModel::class.java)

        mRetailPlaceOrderModel.priceCalculator
            .calculateResult
            .observe(
                lifecycleOwner,
                Observer { renderCart(it) }
            )
        // userVip is a data-binding observable, not LiveData, so its callback is removed by hand
        // on destroy to stop it holding this view after the activity ends.
        val vipCallback =
                object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(
                        sender: Observable?,
                        propertyId: Int
                    ) {
                        refreshDiscounts()
                    }
                }
        mRetailPlaceOrderModel.userVip.addOnPropertyChangedCallback(vipCallback)
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                mRetailPlaceOrderModel.userVip.removeOnPropertyChangedCallback(vipCallback)
            }
        })
        // The first calculation runs right away so the bar fills in without waiting for a cart or
        // VIP change.
        refreshDiscounts()
        // Every cart event or change for this shop, whatever its content, triggers a full
        // recalculation.
        RetailShoppingCartRepository.getInstance()
            .observeCart(
                lifecycleOwner,
                shopId,
                object : CartEventListener {
                    override fun onCartEvent(event: CartEventBean) {
                        refreshDiscounts()
                    }

                    override fun onCartChanged() {
                        refreshDiscounts()
                    }
                }
            )
        mRetailPlaceOrderModel.placeOrderType.observe(
            lifecycleOwner,
            Observer { refreshDiscounts() })
        // Keeps the bar inert until the first result arrives; renderCart then enables children
        // when the cart has items.
        setChildEnabled(false)
    }

    /**
     * Picks the confirm label and, as a side effect, enables or disables the confirm area. A
     * new-customer discount, or a positive original price at or above startDeliveryPrice, allows
     * submitting. Otherwise a positive threshold shows the shortfall and disables the area, e.g.
     * threshold 20 and price 15 shows that 5 more is needed.
     */
    private fun getConfirmText(calculateResult: CalculateResult): CharSequence {
        val orderDetail = mRetailPlaceOrderModel.orderDetail.value
        if (orderDetail != null) {
            val distributionPrice = orderDetail.shop.startDeliveryPrice
            // The price is formatted and parsed back, so the comparison uses the same rounded
            // value that the label shows.
            val price = PriceFormatter.format(calculateResult.originTotalPrice).toFloat()
            return if (calculateResult.hadNewCustomerDiscount || (price > 0f && price >= distributionPrice)) {
                findViewById<View>(R.id.bottomShoppingCartRightView).isEnabled = true
                "提交订单"
            } else {
                if ((0f < distributionPrice) && price < distributionPrice) {
                    findViewById<View>(R.id.bottomShoppingCartRightView).isEnabled = false
                    "差¥" + PriceFormatter.format(
                        (distributionPrice - price)
                    ) + "起送"
                } else {
                    "提交订单"
                }
            }
        }
        return "提交订单"
    }

    /**
     * Builds the empty-cart hint: type 5 gives a two-line no-goods label with the packing fee,
     * type 4 gives the delivery fee text, and any other type or missing order detail gives the
     * plain no-goods label.
     */
    private fun getCartContentText(
        calculateResult: CalculateResult
    ): CharSequence {
        val placeOrderDetail = mRetailPlaceOrderModel.orderDetail.value
        if (placeOrderDetail != null) {
            return when (mRetailPlaceOrderModel.placeOrderType.value) {
                5 -> SpanUtils(
                    Fast4Android.CONTEXT
                )
                    .append("未选购商品")
                    .newLine()
                    .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                    .append("餐位费:¥" + PriceFormatter.format(calculateResult.packingTotalPrice))
                    .create()
                4 -> if (placeOrderDetail.shop.deliveryCost == 0f) {
                    "免配送费"
                } else {
                    "另需配送费¥${placeOrderDetail.shop.deliveryCost}"
                }
                else -> "未选购商品"
            }
        }
        return "未选购商品"
    }

    /**
     * Fades the whole bar out while sliding it down by its own height over 300 ms, then sets it to
     * GONE. It returns at once when already hidden.
     */
    fun animateHide() {
        if (hidden) {
            return
        }

        val fade = AlphaAnimation(1f, 0f)
            .apply {
                duration = 300L
            }

        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        )
            .apply {
                duration = 300L
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // The hidden flag changes only here, so a call made while the slide is
                        // still running passes the guard again.
                        visibility = View.GONE
                        hidden = true
                    }

                    override fun onAnimationStart(animation: Animation?) {

                    }
                })
                // AnimationSet(false) keeps each child's own interpolator, and both children use
                // the same 300 ms duration.
                startAnimation(AnimationSet(false).also { set -> set.addAnimation(fade); set.addAnimation(this) })
            }
    }

    /**
     * Reverses animateHide by making the bar visible, then sliding it up from one height below
     * while fading in. A list error forces a hide instead, and nothing happens unless the bar is
     * currently hidden.
     */
    fun animateShow() {
        if (listViewError) {
            animateHide()
            return
        }
        if (!hidden) {
            return
        }

        val fade = AlphaAnimation(0f, 1f)
            .apply {
                duration = 300L
            }

        // The view must be VISIBLE before the animation starts, or the slide-in would not be
        // drawn.
        visibility = View.VISIBLE
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
            .apply {
                duration = 300L
                startAnimation(AnimationSet(false).also { set -> set.addAnimation(fade); set.addAnimation(this) })
            }
        // The flag flips immediately, unlike animateHide, so a second animateShow during the slide
        // returns early.
        hidden = false
    }
}
