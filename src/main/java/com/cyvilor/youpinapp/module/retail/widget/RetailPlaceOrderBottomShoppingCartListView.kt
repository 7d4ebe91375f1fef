/*
 * Shows the cart's items as a bottom sheet on the retail order screen: the sheet slides up over a
 * fading backdrop and slides back down to hide. setup must run before any other call. It gets the
 * activity's shared order model, builds the click handler and list adapter from the cart in the
 * repository, and starts two observers. The price observer rewrites the selected-goods header and
 * the discount/points tip. The cart observer reloads the items and hides the sheet once the cart
 * is empty. show and hide report each change of visibility to the optional listener.
 */
package com.cyvilor.youpinapp.module.retail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.CalculateResult
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.adapter.CartListAdapter
import com.cyvilor.youpinapp.module.retail.helper.RetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import io.github.evnevan.base.Fast4Android
import kotlinx.android.synthetic.main.retail_place_order_bottom_shopping_cart_list_view.view.*

/**
 * 底部的购物车列表
 */
class RetailPlaceOrderBottomShoppingCartListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
        View.OnClickListener {

    // The four lateinit fields are set only in setup, so clicks, setGoodsList and the adapter
    // callbacks throw UninitializedPropertyAccessException if they run before setup.
    private lateinit var activity: RetailPlaceOrderActivity
    private lateinit var mRetailPlaceOrderModel: RetailPlaceOrderModel
    private lateinit var mClickHandler: RetailPlaceOrderClickHandler
    private lateinit var mCartListAdapter: CartListAdapter

    init {
        LayoutInflater
                .from(context)
                .inflate(R.layout.retail_place_order_bottom_shopping_cart_list_view, this, true)

        // Caps the list at 60% of the screen height, e.g. 1200 px on a 2000 px tall display, so a
        // long cart scrolls instead of covering the whole screen.
        recyclerView.setMaxHeight((resources.displayMetrics.heightPixels * 0.6).toInt())
        recyclerView.requestLayout()
        // Turns off item animations, so the full notifyDataSetChanged refreshes below redraw the
        // rows directly without change animations.
        recyclerView.itemAnimator = null

        // Clickable views consume their touches, so taps on the sheet and its panel never reach
        // the order screen underneath.
        isClickable = true
        llPlaceOrderBottomContainer.isClickable = true

        tvClearShoppingCart.setOnClickListener(this)
        placeOrderBackground.setOnClickListener(this)
    }

    // Gets true when show starts and false when the hide animation ends; it stays null until set.
    private var visibilityChangeListener: ((Boolean)-> Unit)? = null

    fun setVisibilityChangeListener(listener: (Boolean) -> Unit) {
        visibilityChangeListener = listener
    }

    // Picks the action by comparing the raw view id with the two fixed constants.
    override fun onClick(v: View) {
        when (v.id) {
            2131297501 -> {
                // Clears the stored cart for this shop and order type; the `!!` needs a non-null
                // order type. The cart observer set up in setup then reloads the list and hides
                // the sheet.
                RetailShoppingCartRepository.get().clearCart(mRetailPlaceOrderModel.shopId, mRetailPlaceOrderModel.placeOrderType.value!!)
            }
            2131297121 -> {
                hide()
            }
        }
    }

    // Only VISIBLE counts as showing, so the sheet still counts as showing while the hide
    // animation runs, until it ends and sets GONE.
    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    fun show() {
        // With nothing in goods (the list handed to the adapter in setup), the sheet never opens.
        if (goods.isEmpty()) {
            return
        }
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 300
        placeOrderBackground.startAnimation(alphaAnimation)

        // Visibility is set before the slide starts so the panel is drawn during the animation; it
        // moves from one full panel height below its place (1f) up to its place (0f), over 300 ms,
        // while the backdrop fades in.
        visibility = View.VISIBLE
        val translateAnimation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 300

        llPlaceOrderBottomContainer.startAnimation(translateAnimation)
        recyclerView.adapter?.notifyDataSetChanged()
        visibilityChangeListener?.invoke(true)
    }

    // Reverses show: the backdrop fades out and the panel slides down by its own height;
    // visibility stays as it is until the animation ends.
    fun hide() {
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        placeOrderBackground.startAnimation(alphaAnimation)

        val translateAnimation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f)
        translateAnimation.duration = 300
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // The listener hears false first, then the view goes GONE, so the sheet stays visible
            // for the full 300 ms slide.
            override fun onAnimationEnd(animation: Animation?) {
                visibilityChangeListener?.invoke(false)
                visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })

        llPlaceOrderBottomContainer.startAnimation(translateAnimation)
    }

    // The list shared with the adapter in setup; show checks it for emptiness and the add and
    // subtract handlers look up items by position in it.
    private val goods = arrayListOf<RetailPlaceOrderGood>()

    // Goes through the adapter's setData; it needs setup to have built mCartListAdapter first.
    fun setGoodsList(list: List<RetailPlaceOrderGood>?) {
        mCartListAdapter.setData(list)
    }

    private fun onClickAdapterAdd(position: Int, childView: View, allData: View) {
        // A user who is not logged in is sent to the login screen instead. FLAG_ACTIVITY_NEW_TASK
        // is needed because the launch uses an application-wide context, not an activity.
        if (!UserRepository.get().isLogin()) {
            val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
            return
        }

        // An out-of-range position gives null from getOrNull, so a stale click does nothing.
        // Otherwise the good's id, activity id, spec id and attributes go to the click handler
        // together with the clicked view.
        goods.getOrNull(position)?.let {
            mClickHandler.addGoodFromView(childView,
                    it.goodId,
                    it.activityId,
                    it.specId,
                    it.goodsAttr)
        }
    }

    // Uses the same login gate and position lookup as onClickAdapterAdd.
    private fun onClickAdapterSubtract(position: Int, childView: View, allData: View) {
        if (!UserRepository.get().isLogin()) {
            val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
            return
        }

        goods.getOrNull(position)?.let {
            mClickHandler.addGoodByIdAndActivity(
                    it.goodId,
                    it.activityId,
                    it.specId,
                    it.goodsAttr)
        }
    }

    // Casts lifecycleOwner to RetailPlaceOrderActivity, so any other owner throws
    // ClassCastException. Through ViewModelProviders it gets the order model that is shared by
    // every user of the same activity and shop factory.
    @SuppressLint("SetTextI18n")
    fun setup(lifecycleOwner: LifecycleOwner, id: String) {
        this.activity = (lifecycleOwner as RetailPlaceOrderActivity)
        this.mRetailPlaceOrderModel = ViewModelProviders.of(activity, RetailPlaceOrderModel.ShopFactory(id)).get(RetailPlaceOrderModel::class.java)

        this.mClickHandler = RetailPlaceOrderClickHandler(
                mRetailPlaceOrderModel.shopId,
                mRetailPlaceOrderModel.placeOrderType,
                recyclerView,
                mRetailPlaceOrderModel.goodsListAdapter)

        val shoppingCartRepository = RetailShoppingCartRepository.get()
        // The `!!` needs the order type to be set before setup; a missing cart counts as an empty
        // list.
        val shoppingCart = shoppingCartRepository.getCart(id, mRetailPlaceOrderModel.placeOrderType.value!!)
        val cartCacheGoods = shoppingCart?.goods ?: emptyList()
        this.mCartListAdapter = CartListAdapter(
                goods,
                mRetailPlaceOrderModel.goodsListAdapter,
                mRetailPlaceOrderModel.userVip,
                mRetailPlaceOrderModel.newCustomerJoinable
                )
        // The initial items come from the cached cart, so the sheet has data before any cart event
        // arrives.
        setGoodsList(cartCacheGoods)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = this.mCartListAdapter
        this.mCartListAdapter.a(2131297443, ::onClickAdapterAdd)
        this.mCartListAdapter.a(2131297973, ::onClickAdapterSubtract)

        mRetailPlaceOrderModel.priceCalculator.calculateResult
                .observe(lifecycleOwner, Observer { result: CalculateResult ->
                    val packingTypeName = when (mRetailPlaceOrderModel.placeOrderType.value ?: 4) {
                        // The order type decides the packing-fee label: 4, or null, which counts
                        // as 4 above, gets 包装费; 5 gets no label; any other value throws
                        // IllegalArgumentException inside the observer.
                        4 -> {
                            "包装费"
                        }
                        5 -> {
                            ""
                        }
                        else -> {
                            throw IllegalArgumentException("placeOrderType illegal!")
                        }
                    }

                    // A null order type also takes this branch, matching the default of 4 above,
                    // so the header shows the packing total after the label.
                    if (mRetailPlaceOrderModel.placeOrderType.value != 5) {
                        val sp = SpanUtils(Fast4Android.CONTEXT)
                        sp.append("已选商品 : ")
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                                .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(16))
                        tvSelectGoods.text = sp
                                .append(" ${packingTypeName}:")
                                .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_666))
                                .append("¥${PriceFormatter.format(result.packingTotalPrice)}")
                                .setForegroundColor(Color.parseColor("#FF4D42"))
                                .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                                .build()
                    } else {
                        // Type 5 shows only the plain header and removes the packing-fee icon from
                        // the text view.
                        tvSelectGoods.setCompoundDrawables(null, null, null, null) /* 不显示包装费图标 */

                        tvSelectGoods.text = SpanUtils(Fast4Android.CONTEXT)
                                .append("已选商品 ")
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                                .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(16))
                                .build()
                    }

                    // Builds the tip in three optional parts: the discount already reached, the
                    // next discount tier, and the points estimate.
                    val sb = SpanUtils(Fast4Android.CONTEXT)
                    // With completeDiscount 5, nextDiscountDifference 3 and nextDiscount 10, the
                    // tip reads 已减…元还差…元可减…元, with each amount formatted by PriceFormatter.
                    if (result.completeDiscount > 0) {
                        sb.append("已减")
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                                .append("${PriceFormatter.format(result.completeDiscount)}元")
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                    }

                    // The next tier shows only when both its discount and the remaining amount are
                    // positive; if either is zero, that part is left out.
                    if (result.nextDiscount > 0 && result.nextDiscountDifference > 0) {
                        sb.setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                                .append("还差")
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                                .append("${PriceFormatter.format(result.nextDiscountDifference)}元")
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                                .append("可减")
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                                .append("${PriceFormatter.format(result.nextDiscount)}元")
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                    }

                    if (result.inteResult > 0) {
                        // A comma goes in only when an earlier part exists, so a tip with only
                        // points starts directly with 预计可获得.
                        if (sb.length > 0) {
                            sb.append("，")
                                    .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                        }
                        sb.append("预计可获得${result.inteResult}积分")
                                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                    }

                    val text = sb.build()
                    // When no part applies, the tip row is hidden instead of showing empty text.
                    if (text.isNotEmpty()) {
                        tvPlaceOrderShoppingTip.text = text
                        tvPlaceOrderShoppingTip.visibility = View.VISIBLE
                    } else {
                        tvPlaceOrderShoppingTip.visibility = View.GONE
                    }
                })

        // Every cart event for this shop goes through onDataChange, so the list is always reloaded
        // from the repository.
        shoppingCartRepository.observeCart(lifecycleOwner, id, object : CartEventListener {
            override fun onCartEvent(event: CartEventBean) {
                onDataChange()
            }

            // Reads the cart again for the current order type; the `!!` needs that type to be
            // non-null.
            override fun onDataChange() {
                /* 更新本地的数据 */
                val newCartCacheGoods =
                        shoppingCartRepository.getCart(id, mRetailPlaceOrderModel.placeOrderType.value!!)
                                ?.goods ?: emptyList()
                // The adapter gets the new items and then a full refresh, since the changes are
                // not reported row by row.
                setGoodsList(newCartCacheGoods)
                mCartListAdapter.notifyDataSetChanged()
                // An emptied cart, for example after clear, closes the sheet through the normal
                // hide animation.
                if (newCartCacheGoods.isEmpty()) {
                    hide()
                }
            }

        })
    }
}
