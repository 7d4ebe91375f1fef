/*
 * A bottom overlay for the dine-in order screen that lists the goods in the current cart and shows
 * a fee, discount and points summary. setup must run first, because it fills the lateinit model,
 * handler and activity fields that every other method reads. Cart contents come from
 * RetailShoppingCartRepository into goodsList through updateGoodsList. The adapter holds that same
 * list, so it only needs a notify after each refill. Price results arrive from the model's
 * calculator and go to updateSummary, and show and hide animate the dimmed background and the
 * panel together.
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
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.pojo.CalculateResult
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.adapter.RetailDinePlaceOrderAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.helper.NewRetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDinePlaceOrderActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter

import io.github.evnevan.base.Fast4Android

import kotlinx.android.synthetic.main.retail_place_order_bottom_shopping_cart_list_view.view.*

class RetailDinePlaceOrderBottomShoppingCartListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // Assigned in setup by casting the lifecycle owner, so setup throws ClassCastException if the
    // owner is any other type.
    private lateinit var activity: RetailDinePlaceOrderActivity
    // Taken from ViewModelProviders scoped to the activity, so it is the same model instance the
    // activity gets for this class; the factory's id only matters if the model does not exist yet.
    private lateinit var retailPlaceOrderModel: RetailDinePlaceOrderModel
    // Receives true at the end of show, but false only once the hide slide animation has finished.
    private var visibilityChangeListener: ((Boolean) -> Unit)? = null
    private lateinit var clickHandler: NewRetailPlaceOrderClickHandler
    // The adapter is built with this exact list instance, so it must be cleared and refilled in
    // place, never reassigned, or the adapter would keep showing the old list.
    private val goodsList = arrayListOf<RetailPlaceOrderGood>()

    init {
        LayoutInflater.from(context).inflate(R.layout.retail_place_order_bottom_shopping_cart_list_view, this, true)

        // Caps the list at 60% of the display height; for example, a 2000 px tall screen gives a
        // 1200 px limit, and rows beyond that scroll.
        recyclerView.setMaxHeight((resources.displayMetrics.heightPixels * 0.60).toInt())
        recyclerView.requestLayout()
        recyclerView.itemAnimator = null
        // A clickable view consumes touches, so taps on the overlay do not reach whatever lies
        // behind it.
        isClickable = true

        // The panel consumes its own taps, so only taps on the dimmed background area reach
        // placeOrderBackground's click, which hides the view.
        llPlaceOrderBottomContainer.isClickable = true

        tvClearShoppingCart.setOnClickListener(this)
        placeOrderBackground.setOnClickListener(this)
    }

    // Does nothing with an empty cart. Otherwise it fades the background in and slides the panel
    // up from one full panel height below over 300 ms. The listener is told true at once, not
    // after the animation.
    fun show() {
        if (goodsList.isEmpty()) {
            return
        }
        AlphaAnimation(0f, 1f)
            .apply { duration = 300 }
            .apply {
                placeOrderBackground.startAnimation(this)
            }

        visibility = View.VISIBLE
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f
        ).apply {
            duration = 300
        }.apply {
            llPlaceOrderBottomContainer.startAnimation(this)
        }
        // Safe-called because the adapter is attached only in setup.
        recyclerView.adapter?.notifyDataSetChanged()

        visibilityChangeListener?.invoke(true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvClearShoppingCart -> {
                // placeOrderType.value must be non-null here or the !! throws. Nothing in this
                // branch touches goodsList; the list is refreshed only through the cart listener
                // registered in setup.
                RetailShoppingCartRepository.getInstance().clearCart(
                    retailPlaceOrderModel.shopId,
                    retailPlaceOrderModel.placeOrderType.value!!
                )
            }
            R.id.placeOrderBackground -> {
                hide()
            }
        }
    }

    fun setVisibilityChangeListener(listener: (Boolean) -> Unit) {
        this.visibilityChangeListener = listener
    }

    // A guest is sent to the login screen instead of adding anything. FLAG_ACTIVITY_NEW_TASK is
    // what lets startActivity work from a context that is not an Activity. A position outside
    // goodsList is ignored.
    private fun onClickAdapterAdd(position: Int, view: View, targetView: View) {
        if (!UserRepository.getInstance().isLogin()) {
            val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
            return
        }

        val goodInfo = goodsList.getOrNull(position) ?: return
        // onAdd receives the tapped view, while onSubtract below is given no view.
        clickHandler.onAdd(
            view,
            goodInfo.goodId,
            goodInfo.activityId,
            goodInfo.specId,
            goodInfo.goodsAttr
        )
    }

    // Same login gate and position check as onClickAdapterAdd, but it passes only the good's
    // identifiers to the handler.
    private fun onClickAdapterSubtract(position: Int, view: View, targetView: View) {
        if (!UserRepository.getInstance().isLogin()) {
            val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
            return
        }

        val goodInfo = goodsList.getOrNull(position) ?: return
        clickHandler.onSubtract(
            goodInfo.goodId,
            goodInfo.activityId,
            goodInfo.specId,
            goodInfo.goodsAttr
        )
    }

    // The order of steps matters: the model has to exist before the click handler, the cart read
    // and updateGoodsList, because all of them use it. updateGoodsList runs before any adapter is
    // attached, so its notify is skipped, and the adapter then starts from the filled list.
    @SuppressLint("SetTextI18n")
    fun setup(lifecycleOwner: LifecycleOwner, id: String) {
        activity = lifecycleOwner as RetailDinePlaceOrderActivity

        retailPlaceOrderModel = ViewModelProviders.of(
            activity,
            RetailDinePlaceOrderModel.Factory(id)
        ).get(RetailDinePlaceOrderModel::class.java)

        clickHandler =
            NewRetailPlaceOrderClickHandler(
                retailPlaceOrderModel.shopId,
                retailPlaceOrderModel.placeOrderType,
                recyclerView,
                retailPlaceOrderModel.goodItems
            )

        // A missing cart for this id and order type becomes an empty list.
        val cart =
            RetailShoppingCartRepository.getInstance()
                .getCart(id, retailPlaceOrderModel.placeOrderType.value!!)
        var goods = cart?.goods ?: emptyList()


        updateGoodsList(goods)

        val adapter = RetailDinePlaceOrderAdapter(
            goodsList,
            retailPlaceOrderModel.goodItems,
            retailPlaceOrderModel.packingVisible,
            retailPlaceOrderModel.packingChargeFlag
        ).also {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = it
            it.a(R.id.ivPlaceOrderBottomAdd, this::onClickAdapterAdd)
            it.a(R.id.ivPlaceOrderBottomSubtract, this::onClickAdapterSubtract)
        }


        // Rebuilds the summary every time the calculator publishes a new result, for as long as
        // the owner's lifecycle allows LiveData delivery.
        retailPlaceOrderModel.priceValueCalculator.result.observe(lifecycleOwner, Observer {
            updateSummary(it)
        })

        // Both cart events ignore their payload and reread the whole cart from the repository,
        // then hide the overlay once it is empty.
        RetailShoppingCartRepository.getInstance().registerCartEventListener(lifecycleOwner,
            id,
            object : CartEventListener {
                // placeOrderType is read at the moment the event fires, so a changed order type
                // makes it read a different cart.
                private val onDataChange: () -> Unit = {
                    val carts = RetailShoppingCartRepository.getInstance()
                        .getCart(id, retailPlaceOrderModel.placeOrderType.value!!)
                    var goods = carts?.goods ?: emptyList()
                    updateGoodsList(goods)

                    if (goods.isEmpty()) {
                        hide()
                    }
                }

                override fun onCartChanged(event: CartEventBean) {
                    onDataChange()
                }

                override fun onCartCleared() {
                    onDataChange()
                }
            })
    }

    fun updateSummary(result: CalculateResult) {
        // A null order type is treated as 4. Types 4, 5 and 7 map to the packing-fee label "包装费"
        // and 6 to the seat-fee label "餐位费"; any other value throws.
        val packType = when (retailPlaceOrderModel.placeOrderType.value ?: 4) {
            4, 5 -> "包装费"
            6 -> "餐位费"
            7 -> "包装费"
            else -> throw IllegalArgumentException("placeOrderType illegal!")
        }

        // Only types 4 and 7, or a null type, show the fee line. For example, type 7 with
        // packingTotalPrice 2 produces "已选商品 :  包装费:¥" followed by the formatted 2. Types 5 and 6
        // show only the plain label.
        if (retailPlaceOrderModel.placeOrderType.value != 6 && retailPlaceOrderModel.placeOrderType.value != 5) {
            val value = SpanUtils(Fast4Android.CONTEXT)
                .append("已选商品 : ")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(16))
                .append(" ${packType}:")
                .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_666))
                .append("¥${PriceFormatter.format(result.packingTotalPrice)}")
                .setForegroundColor(Color.parseColor("#FF4D42"))
                .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                .create()
            tvSelectGoods.text = value
        } else {
            // Drawables removed here are not put back when a later call takes the first branch.
            tvSelectGoods.setCompoundDrawables(null, null, null, null)
            val value = SpanUtils(Fast4Android.CONTEXT)
                .append("已选商品 ")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                .setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(16))
                .create()
            tvSelectGoods.text = value
        }


        //满减提示
        if (result.completeDiscount > 0 && (result.nextDiscount <= 0 || result.nextDiscountDifference <= 0)) {//达到最大减
            tvPlaceOrderShoppingTip.visibility = View.VISIBLE


            SpanUtils(Fast4Android.CONTEXT)
                .append("已减")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                .append("${PriceFormatter.format(result.completeDiscount)}元")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                .apply {
                    if (result.inteResult > 0) {
                        if (length > 0) {
                            append("，").setForegroundColor(
                                ContextCompat.getColor(
                                    Fast4Android.CONTEXT,
                                    R.color.color_333
                                )
                            )
                        }
                        append("预计可获得${result.inteResult}积分")
                        setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                    }
                }
                .apply {
                    tvPlaceOrderShoppingTip.text = create()
                }
        } else if (result.completeDiscount > 0 && result.nextDiscount > 0 && result.nextDiscountDifference > 0) {
            // For example, completeDiscount 5, nextDiscount 10 and nextDiscountDifference 20 read
            // as already saved 5, 20 short of saving 10. Unlike the first branch, the points text
            // is appended with no separator.
            tvPlaceOrderShoppingTip.visibility = View.VISIBLE

            SpanUtils(Fast4Android.CONTEXT)
                .append("已减")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                .append("${PriceFormatter.format(result.completeDiscount)}元")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                .append("还差")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                .append("${PriceFormatter.format(result.nextDiscountDifference)}元")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                .append("可减")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333))
                .append("${PriceFormatter.format(result.nextDiscount)}元")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                .apply {
                    if (result.inteResult > 0) {
                        append("预计可获得${result.inteResult}积分")
                        setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                    }
                }
                .apply {
                    tvPlaceOrderShoppingTip.text = create()
                }
        } else if (result.inteResult > 0) {
            tvPlaceOrderShoppingTip.visibility = View.VISIBLE
            SpanUtils(Fast4Android.CONTEXT)
                .append("预计可获得${result.inteResult}积分")
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
                .apply {
                    tvPlaceOrderShoppingTip.text = create()
                }
        } else {
            tvPlaceOrderShoppingTip.visibility = View.GONE
        }

    }

    // Stays true for the whole 300 ms of hide, because visibility changes only when the slide
    // ends.
    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    // Runs without checking whether the view is showing. It fades the background out and slides
    // the panel down by its own height, and the state changes happen only in the end callback.
    fun hide() {
        AlphaAnimation(1f, 0f)
            .apply { duration = 300 }
            .apply {
                placeOrderBackground.startAnimation(this)
            }

        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f
        ).apply {
            duration = 300
        }.apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The listener runs before the visibility changes to GONE, so isShowing()
                    // still returns true inside it.
                    visibilityChangeListener?.invoke(false)
                    visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })
        }.apply {
            llPlaceOrderBottomContainer.startAnimation(this)
        }

    }

    // Replaces the contents with the given goods, treating null or empty as an empty list. It then
    // shares each catalog item's discountNum across its cart entries in list order: each entry
    // takes up to its own count, and later ones get the rest. For example, with discountNum 3 and
    // two entries of count 2, the first gets 2 and the second gets 1.
    fun updateGoodsList(goods: List<RetailPlaceOrderGood>?) {
        goodsList.clear()
        if (goods != null && goods.isNotEmpty()) {
            goodsList.addAll(goods)
        }

        // Entries are grouped by goodId and activityId together, so every entry of a group shares
        // the same catalog lookup, and groups with no matching GoodItem keep whatever discountNum
        // they already had.
        goodsList.groupBy {
            Pair(it.goodId, it.activityId)
        }.forEach { entry ->
            val goodId = entry.value.last().goodId
            val activityId = entry.value.last().activityId
            // goodItems can hold other types, so only GoodItem entries with matching id and
            // activityId count as a match.
            val goodItem =
                retailPlaceOrderModel.goodItems.firstOrNull { it is GoodItem && it.id == goodId && it.activityId == activityId } as? GoodItem?

            if (goodItem == null) {
                return@forEach
            }

            var discountNum = goodItem.discountNum.toFloat()
            entry.value.forEach {
                if (discountNum > 0) {
                    // When the remaining discount equals the count, the else branch runs; it gives
                    // the entry the whole remainder and sets the remainder to 0.
                    if (discountNum > it.count) {
                        discountNum -= it.count
                        it.discountNum = it.count
                    } else {
                        it.discountNum = discountNum
                        discountNum = 0f
                    }
                } else {
                    // Once the catalog discount runs out, every later entry in the group is reset
                    // to 0, overwriting its earlier value.
                    it.discountNum = 0f
                }
            }
        }

        // Does nothing on the first call from setup, because the adapter is not attached yet.
        recyclerView.adapter?.notifyDataSetChanged()
    }

}
