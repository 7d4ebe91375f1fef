/*
 * Lists the shop's cart goods from ShoppingCartRepository in an overlay that covers the page.
 * setup must run first: it sets shopId and the model, wires the adapter to the goods list, loads
 * the cart, and listens for cart changes for the owner's lifecycle. Each change the repository
 * reports comes back through reload, which refills the list and closes an open view once it is
 * empty. show and dismiss animate the background and the container, and report visibility to the
 * listener.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.PlaceOrderShoppingCartAdapter
import com.cyvilor.youpinapp.data.local.OnShoppingCartChangeEvent
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel

/**
 * 底部的购物车列表 of the order page: the goods in the shop's cart over a dimmed background, with
 * "clear" and a minus button per row. It slides up from the bottom bar and closes itself when the
 * cart becomes empty.
 */
class PlaceOrderBottomShoppingCartListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in setup, which must run before the clear or minus buttons are used.
     */
    private lateinit var shopId: String
    private lateinit var model: PlaceOrderModel
    /**
     * The adapter is given this very list, and reload refills it in place rather than replacing
     * it.
     */
    private val goods = ObservableArrayList<PlaceOrderGood>()
    /**
     * Receives true as soon as show starts, and false only after the slide-out ends.
     */
    private var visibilityChangeListener: ((Boolean) -> Unit)? = null

    private val background: View
    private val container: View
    private val recyclerView: RecyclerView

    init {
        LayoutInflater.from(context).inflate(R.layout.retail_place_order_bottom_shopping_cart_list_view, this, true)
        background = findViewById(R.id.placeOrderBackground)
        container = findViewById(R.id.llPlaceOrderBottomContainer)
        recyclerView = findViewById(R.id.recyclerView)
        // With no item animator, each full refill from reload redraws without change animations.
        recyclerView.itemAnimator = null
        // Taps on the overlay must not reach the page underneath.
        isClickable = true
        container.isClickable = true
        findViewById<TextView>(R.id.tvSelectGoods).text = "已选商品"
        findViewById<View>(R.id.tvPlaceOrderShoppingTip).visibility = View.GONE
        // Clearing only touches the repository. This list empties when the repository reports the
        // clear and reload runs.
        findViewById<View>(R.id.tvClearShoppingCart).setOnClickListener { ShoppingCartRepository.getInstance().clear(shopId) }
        // Tapping the dimmed area outside the list closes the view.
        background.setOnClickListener { dismiss() }
    }

    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    fun setVisibilityChangeListener(listener: (Boolean) -> Unit) {
        visibilityChangeListener = listener
    }

    /** Must run once the page's model has its goods, with the order page as owner. */
    fun setup(lifecycleOwner: LifecycleOwner, id: String) {
        shopId = id
        // The cast means the owner must be a PlaceOrderActivity. The factory keyed by the shop id
        // returns that activity's model, whose secondaryList and isMember the adapter reads.
        model = ViewModelProviders.of(lifecycleOwner as PlaceOrderActivity, PlaceOrderModel.PlaceOrderModelFactory(id))
            .get(PlaceOrderModel::class.java)
        val adapter = PlaceOrderShoppingCartAdapter(goods, model.secondaryList, model.isMember)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The minus button removes one of that row's good, matching its spec id and remarks. A
        // position past the end of the list is ignored.
        adapter.a(R.id.btnDecrease) { position, _, _ ->
            goods.getOrNull(position)?.let {
                ShoppingCartRepository.getInstance().remove(shopId, it.goodId, 1, it.spec?.specId, it.spec?.remarks)
            }
        }
        // Loads the current cart now rather than waiting for the first change.
        reload()
        ShoppingCartRepository.getInstance().addOnShoppingCartChangeListener(lifecycleOwner, id, object : OnShoppingCartChangeEvent {
            override fun onShoppingCartChanged(goodId: String) = reload()

            override fun onShoppingCartClear() = reload()
        })
    }

    private fun reload() {
        goods.clear()
        goods.addAll(ShoppingCartRepository.getInstance().shoppingGoods(shopId))
        // Only an open view is closed; an empty cart while hidden leaves the view hidden.
        if (goods.isEmpty() && isShowing) dismiss()
    }

    fun show() {
        // An empty cart is never opened.
        if (goods.isEmpty()) return
        // The background fades in while the container slides up from one own height below; both
        // run for 300 ms.
        background.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300 })
        visibility = View.VISIBLE
        container.startAnimation(
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
            ).apply { duration = 300 }
        )
        // The listener hears true immediately, before the animations finish.
        visibilityChangeListener?.invoke(true)
    }

    /**
     * Can run while already hidden. Visibility becomes GONE only when the slide-out ends, so
     * isShowing stays true for those 300 ms.
     */
    fun dismiss() {
        background.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 300 })
        val slideOut = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        ).apply { duration = 300 }
        slideOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            // The hide and the false callback wait for the container's slide to finish.
            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
                visibilityChangeListener?.invoke(false)
            }
        })
        container.startAnimation(slideOut)
    }
}
