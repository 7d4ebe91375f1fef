/*
 * Shows a centered dialog with the details of one goods item and lets the user change its cart
 * count. newInstance stores a shop id and a list position in the arguments, and getGoodItem uses
 * the parent fragment's type to decide which list that position indexes. initVariables fills the
 * views, builds a styled price line, and wires the add and subtract buttons to a click handler
 * supplied by the parent fragment. Clicks don't change the shown count directly; it is refreshed
 * only when RetailShoppingCartRepository delivers a cart event for the same good id and activity
 * id.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.helper.RetailGoodCountHelper
import com.cyvilor.youpinapp.module.retail.helper.RetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderSearchListChildModel
import com.cyvilor.youpinapp.module.retail.ui.shop.RetailLifeCircleFragment
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.pineapple.SquaredMiddlewareView
import io.github.evnevan.pineapple.ImageLoaderManager

import java.text.DecimalFormat

class RetailPlaceOrderGoodDialogFragment : io.github.evnevan.fast4android.arch.a<ViewDataBinding>() {
    /**
     * Scoped to the activity, so the dialog reads the same model instance, and the same
     * goodsListAdapter, as the shop screens it opens from; the factory is keyed by the "id"
     * argument.
     */
    private val _mRetailPlaceOrderModel by activityViewModels<RetailPlaceOrderModel> {
        RetailPlaceOrderModel.ShopFactory(requireArguments().getString("id") ?: "")
    }

    /**
     * Scoped to the parent fragment, so it shares that fragment's search results. The delegate is
     * lazy, so the model is only created in the search-list branch of getGoodItem; its factory
     * also reads the activity model's goodsListAdapter.
     */
    private val placeOrderSearchListModel by viewModels<RetailPlaceOrderSearchListChildModel>({ requireParentFragment() }) {
        RetailPlaceOrderSearchListChildModel.ChildModelFactory(requireArguments().getString("id") ?: "", _mRetailPlaceOrderModel.goodsListAdapter)
    }

    /**
     * The same "position" means different lists depending on the parent: dishes and life-circle
     * parents index goodsListAdapter, the search child indexes its own goodsList. Any other parent
     * throws, and a non-GoodItem element at that index fails the cast.
     */
    private fun getGoodItem(): GoodItem {
        val position = requireArguments().getInt("position")
        return when (requireParentFragment()) {
            is RetailOrderDishesFragment -> {
                _mRetailPlaceOrderModel.goodsListAdapter[position] as GoodItem
            }
            is RetailPlaceOrderSearchListChildFragment -> {
                placeOrderSearchListModel.goodsList[position] as GoodItem
            }
            is RetailLifeCircleFragment -> {
                // 生活圈使用商家菜单中的逻辑
                _mRetailPlaceOrderModel.goodsListAdapter[position] as GoodItem
            }
            else -> throw IllegalArgumentException("parent fragment illegal!")
        }
    }

    /**
     * Screen width less 40dp; for example 1080 px at density 3 gives 1080 - 120 = 960 px.
     */
    override fun B(): Int {
        return resources.displayMetrics.widthPixels - FastDisplayHelper.dp2px(40)
    }

    override fun s(): Float {
        return 0.6f
    }

    override fun A(): Int {
        return R.layout.place_order_good_dialog_fragment
    }

    override fun w(): Int {
        return FrameLayout.LayoutParams.WRAP_CONTENT
    }

    override fun v(): Int {
        return Gravity.CENTER
    }

    /**
     * Prints at most two decimals and drops trailing zeros, so 12.50 becomes "12.5" and 10.0
     * becomes "10".
     */
    private val priceFormat = DecimalFormat("#.##")

    /**
     * Gray is used when the item's selloutStatus is 1; otherwise the main color applies.
     */
    private fun getPriceColor(showGray: Boolean): Int {
        return if (showGray) {
            ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_999)
        } else {
            ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_main)
        }
    }

    /**
     * Assigned in initVariables before the click and cart listeners that use it are set up.
     */
    private lateinit var mClickHandler: RetailPlaceOrderClickHandler

    override fun initVariables(container: View) {
        val position = requireArguments().getInt("position")

        val goodItem = getGoodItem()
        // Reused below both to hide the count controls and to pick the price color.
        val showGray = goodItem.selloutStatus == 1

        val isAdmin = _mRetailPlaceOrderModel.canCheckout.get()
        // Controls disappear if the model's canCheckout is false or the item is gray. Once GONE
        // here, the later visibility step skips them, so they never reappear in this dialog.
        val controlsHidden = !isAdmin || showGray
        if (controlsHidden) {
            requireView().findViewById<View>(R.id.tvAdd).visibility = View.GONE
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).visibility =
                View.GONE
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract).visibility =
                View.GONE
        }

        requireView().findViewById<FastAlphaConstantLayout>(R.id.constantLayout)
            .setChangeAlphaWhenPress(false)

        ImageLoaderManager.getInstance()
            .showImageView(
                requireView().findViewById<SquaredMiddlewareView>(R.id.ivGoodImage),
                goodItem.picture,
                {
                    // Both image loader calls receive the same default mipmap.
                    this.b(
                        App.getContext(),
                        R.mipmap.icon_big_good_default
                    )
                    this.a(
                        App.getContext(),
                        R.mipmap.icon_big_good_default
                    )
                }
            )

        requireView().findViewById<TextView>(R.id.tvGoodName).text = goodItem.goodsName
        // Formatted with the default locale; monthSales fills the %d slot.
        requireView().findViewById<TextView>(R.id.tvSales).text = String.format(
            "销量%d",
            goodItem.monthSales
        )
        requireView().findViewById<TextView>(R.id.tvGoodDescription).text =
            goodItem.goodsDesc
        requireView().findViewById<TextView>(R.id.tvGoodDescription).visibility =
            if (goodItem.goodsDesc.isNotBlank()) View.VISIBLE else View.GONE

        // Controls hidden above stay hidden.
        if (!controlsHidden) {
            // INVISIBLE rather than GONE keeps the layout space, so the views can later be shown
            // by RetailGoodCountHelper without shifting the add button.
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).visibility =
                if (goodItem.goodCount.get() > 0) View.VISIBLE else View.INVISIBLE
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract).visibility =
                if (goodItem.goodCount.get() > 0) View.VISIBLE else View.INVISIBLE
        }

        val parent = requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract).parent as View
        // getHitRect gives the button's bounds in its parent's coordinates; the rectangle is grown
        // by 100 px on every side before being handed to a TouchDelegate on that parent.
        parent.touchDelegate =
            Rect().let {
                requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract).getHitRect(it)

                it.top -= 100
                it.left -= 100
                it.bottom += 100
                it.right += 100
                //给它加大触摸区域 这个view
                TouchDelegate(it, requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract))
            }

        // Same 100 px widening, applied to the add button and assigned to the same parent's
        // touchDelegate property.
        parent.touchDelegate =
            Rect().let {
                requireView().findViewById<View>(R.id.tvAdd).getHitRect(it)

                it.top -= 100
                it.left -= 100
                it.bottom += 100
                it.right += 100
                //给它加大触摸区域 这个view
                TouchDelegate(it, requireView().findViewById<View>(R.id.tvAdd))
            }

        // The currency sign is drawn at 12sp and the amount at 18sp, both in the color chosen from
        // showGray.
        val priceBuilder = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
            .append("¥")
            .setFontSize(FastDisplayHelper.sp2px(12))
            .setColor(getPriceColor(showGray))
            .append(priceFormat.format(goodItem.finalPrice))
            .setFontSize(FastDisplayHelper.sp2px(18))
            .setColor(getPriceColor(showGray))

        // True when either goodsSpec or notes has content; for example an empty spec with notes
        // "x" still adds the "起" mark.
        val showPrefix = !(goodItem.goodsSpec.isNullOrEmpty() && goodItem.notes.isNullOrEmpty())
        if (showPrefix) {
            priceBuilder.append("起")
                .setColor(getPriceColor(showGray))
                .setFontSize(FastDisplayHelper.sp2px(12))
        }

        // Adds the original price struck through in fixed gray after two spaces; it goes through
        // PriceFormatter, not priceFormat.
        if (goodItem.rateStatus == 1) {
            priceBuilder
                .append("  ")
                .append("¥" + PriceFormatter.format(goodItem.price))
                .setStrikethrough()
                .setColor(Color.parseColor("#999999"))
                .setFontSize(FastDisplayHelper.sp2px(12))
        }

        // Needs both a VIP user and a positive vipPrice; a zero vipPrice shows nothing even for
        // VIP users. The drawable lookup uses !!, so a missing resource throws.
        if (_mRetailPlaceOrderModel.userVip.get() && goodItem.vipPrice > 0) {
            val drawable =
                ContextCompat.getDrawable(
                    io.github.evnevan.base.Fast4Android.CONTEXT,
                    R.mipmap.icon_member_price
                )!!
            // Bounds must be set before appending, or the image would have no size in the span;
            // 28x16 dp.
            drawable
                .setBounds(0, 0, FastDisplayHelper.dp2px(28), FastDisplayHelper.dp2px(16))

            priceBuilder
                .append("  ")
                .append("¥" + priceFormat.format(goodItem.vipPrice))
                .setColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_d38a2a))
                .setFontSize(FastDisplayHelper.sp2px(12))
                .appendImage(drawable)
        }

        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvLikeCount).text =
            goodItem.liked.toString()

        requireView().findViewById<TextView>(R.id.tvPrice).text = priceBuilder.create()

        // Shows the count already in the cart at open time, so events only need to apply changes.
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).text =
            PriceFormatter.format(goodItem.goodCount.get())

        requireView().findViewById<FrameLayout>(R.id.flClose).setOnClickListener {
            dismiss()
        }

        // The parent must implement PlaceOrderClickProvider, or this cast throws.
        mClickHandler =
            (requireParentFragment() as RetailPlaceOrderClickHandler.PlaceOrderClickProvider).provideClickHandler()
        requireView().findViewById<View>(R.id.tvAdd).setOnClickListener {
            // Passes the clicked view along with the position; the dialog's own count text is not
            // touched here.
            mClickHandler.addGood(parentFragmentManager, position, it)
        }

        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract).setOnClickListener {
            mClickHandler.decreaseGood(
                position
            )
        }

        // Registered with this fragment and the model's shopId; every event passes through the
        // filter below.
        RetailShoppingCartRepository.getInstance().register(this, _mRetailPlaceOrderModel.shopId, object : CartEventListener {
            override fun onEventReceive(value: CartEventBean) {
                // Both ids must match, so the same good under another activityId is ignored.
                if (value.goodId != goodItem.id || value.activityId != goodItem.activityId) {
                    return
                }

                when (value.action) {
                    // Action 1: the old count is read back from the text view, with unparsable
                    // text treated as 0, and the new count is asked from the handler. Going from
                    // "0" to 1 shows the value and subtract views; going from 1 to 2 only updates
                    // the text.
                    1 -> {
                        //添加商品之前的默认加入商品数量
                        val lastCount =
                            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).text.toString()
                                .toIntOrNull() ?: 0
                        val count = mClickHandler.getCartCountByGood(goodItem.id, goodItem.activityId)
                        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).text =
                            PriceFormatter.format(count)

                        if (lastCount == 0) {
                            RetailGoodCountHelper.showCountViews(
                                requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue),
                                requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract)
                            )
                        }
                    }
                    // Action 2: after updating the text, a count of 0 or less hides the value and
                    // subtract views again. Other action values are ignored.
                    2 -> {
                        val count = mClickHandler.getCartCountByGood(goodItem.id, goodItem.activityId)
                        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).text =
                            PriceFormatter.format(count)

                        if (count <= 0) {
                            RetailGoodCountHelper.hideCountViews(
                                requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue),
                                requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract)
                            )
                        }
                    }
                }
            }
        })
    }

    fun show(manager: FragmentManager) {
        // Uses the simple class name as the fragment tag.
        super.show(manager, RetailPlaceOrderGoodDialogFragment::class.java.simpleName)
    }

    companion object {
        /**
         * Puts the shop id and list position into the arguments read by both model factories and
         * getGoodItem.
         */
        fun newInstance(id: String, position: Int) =
            RetailPlaceOrderGoodDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putString("id", id)
                }
            }
    }
}
