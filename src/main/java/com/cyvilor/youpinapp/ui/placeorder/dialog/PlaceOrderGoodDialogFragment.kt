/*
 * Shows a centered detail dialog for one goods item: name, picture, monthly sales, description, a
 * styled price line and the item's current count with add and subtract buttons. The item is looked
 * up by the "position" argument, either in the activity-scoped PlaceOrderModel's secondaryList or
 * in the parent-scoped search model's searchResults, depending on the parent fragment's type.
 * initVariables fills the views once and then keeps the count text in sync through a property
 * callback that is removed on destroy. Add and subtract clicks go to the handler supplied by the
 * parent fragment, so the parent must implement PlaceOrderClickProvider.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.ui.placeorder.OrderDishesFragment
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderClickHandler
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import com.cyvilor.youpinapp.ui.placeorder.search.PlaceOrderSearchListChildFragment
import com.cyvilor.youpinapp.ui.placeorder.search.PlaceOrderSearchListChildModel
import com.cyvilor.youpinapp.util.SpanUtils
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractDialogFragment
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.SquaredMiddlewareView
import java.text.DecimalFormat

class PlaceOrderGoodDialogFragment : AbstractDialogFragment<ViewDataBinding>() {

    /**
     * Scoped to the activity, so this is the same instance other fragments in that activity use;
     * the factory only runs if none exists yet, and a missing "id" argument becomes an empty
     * string.
     */
    private val model: PlaceOrderModel by activityViewModels {
        PlaceOrderModel.PlaceOrderModelFactory(requireArguments().getString("id") ?: "")
    }

    /**
     * Scoped to the parent fragment rather than this dialog; creating it reads
     * model.secondaryList, so the activity model is created first if needed.
     */
    private val placeOrderSearchListModel: PlaceOrderSearchListChildModel by viewModels({ requireParentFragment() }) {
        PlaceOrderSearchListChildModel.PlaceOrderSearchListChildModelFactory(
            requireArguments().getString("id") ?: "",
            model.secondaryList
        )
    }

    override fun gravity(): Int = Gravity.CENTER

    companion object {
        /**
         * Both values go into the arguments bundle so they survive recreation; getGoodItem and
         * initVariables read them back with requireArguments.
         */
        fun newInstance(id: String, position: Int): PlaceOrderGoodDialogFragment {
            val placeOrderGoodDialogFragment = PlaceOrderGoodDialogFragment()
            val args = Bundle().apply {
                putInt("position", position)
                putString("id", id)
            }
            placeOrderGoodDialogFragment.arguments = args
            return placeOrderGoodDialogFragment
        }
    }

    /**
     * Resolves the item again on every call by checking the parent's type, so it reads whichever
     * list that parent uses; a position outside that list or a non-GoodsItem entry throws, as does
     * any other parent type.
     */
    private fun getGoodItem(): GoodsItem {
        val position = requireArguments().getInt("position")
        val goodItem = when {
            requireParentFragment() is OrderDishesFragment -> {
                model.secondaryList[position] as GoodsItem
            }
            requireParentFragment() is PlaceOrderSearchListChildFragment -> {
                placeOrderSearchListModel.searchResults[position] as GoodsItem
            }
            else -> {
                throw IllegalArgumentException("parent fragment illegal!")
            }
        }
        return goodItem
    }

    /**
     * Only the count text is refreshed here; it calls getGoodItem so the value comes from the
     * current list entry, and requireView means it relies on running while the view exists.
     */
    private val onPropertyChange = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val tvValue = requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue)
            tvValue.text = getGoodItem().goodCount.get().toString()
        }
    }

    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 12.50 gives "12.5" and 12.0 gives
     * "12".
     */
    private val decimalFormat = DecimalFormat("#.##")

    override fun initVariables(container: View) {
        val position = requireArguments().getInt("position")
        val goodItem = getGoodItem()
        requireView().findViewById<FastAlphaConstantLayout>(R.id.constantLayout).setChangeAlphaWhenPress(false)
        ImageLoaderManager.getInstance().showImageView(
            requireView().findViewById<SquaredMiddlewareView>(R.id.ivGoodImage),
            goodItem.bigPicture
        )
        requireView().findViewById<TextView>(R.id.tvGoodName).text = goodItem.goodsName
        requireView().findViewById<TextView>(R.id.tvSales).text = String.format(
            "月售%d",
            goodItem.sales
        )
        requireView().findViewById<TextView>(R.id.tvGoodDescription).text = goodItem.goodsDesc
        // The count and the subtract button are hidden together while the count is zero.
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).visibility =
            if (goodItem.goodCount.get() > 0) View.VISIBLE else View.GONE
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract).visibility =
            if (goodItem.goodCount.get() > 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tvGoodDescription).visibility =
            if (goodItem.goodsDesc.isNotEmpty()) View.VISIBLE else View.GONE
        (requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract).parent as View).apply {
            val subtractRect = Rect()
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract).getHitRect(
                subtractRect
            )
            // getHitRect gives the bounds in the parent's coordinates; growing each side by 100 px
            // turns a 40x40 px button into a 240x240 px touch area.
            subtractRect.top -= 100
            subtractRect.left -= 100
            subtractRect.bottom += 100
            subtractRect.right += 100
            touchDelegate = TouchDelegate(
                subtractRect,
                requireView().findViewById(R.id.tvSubtract)
            )
            val addRect = Rect()
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvAdd).getHitRect(addRect)
            addRect.top -= 100
            addRect.left -= 100
            addRect.bottom += 100
            addRect.right += 100
            touchDelegate = TouchDelegate(
                addRect,
                requireView().findViewById(R.id.tvAdd)
            )
        }
        //price
        run {
            //stock<=0 或 selloutStatus=1 时视为已售完，价格置灰
            val goodsSpecs = goodItem.goodsSpec
            // Sold out when stock is zero or below, or when selloutStatus is the string "1"; this
            // only changes the price colors through getColor.
            val sellOut = goodItem.stock <= 0 || goodItem.selloutStatus == "1"
            //多规格
            val isMultipleSpecification = !goodsSpecs.isNullOrEmpty()
            // Each style call applies to the segment appended just before it, so the currency sign
            // is 12sp and the price 18sp, e.g. curPrice "12.50" shows as "￥12.5".
            val priceSpannableString = SpanUtils(Fast4Android.CONTEXT)
                .append("￥")
                .setFontSize(FastDisplayHelper.sp2px(12))
                .setForegroundColor(getColor(sellOut))
                .append(decimalFormat.format(goodItem.curPrice.toDouble()))
                .setFontSize(FastDisplayHelper.sp2px(18))
                .setForegroundColor(getColor(sellOut))
            // With specs present the price is a starting price, so a 12sp "起" suffix is added in
            // the same color.
            if (isMultipleSpecification) {
                priceSpannableString
                    .append("起")
                    .setForegroundColor(
                        getColor(sellOut)
                    )
                    .setFontSize(FastDisplayHelper.sp2px(12))
            }
            //划线价格，多规格下不显示划线价格
            if (!isMultipleSpecification && goodItem.isLinePrice == 1) {
                // The strikethrough line price is grey #999999 and only appears for single-spec
                // items whose isLinePrice is 1.
                priceSpannableString
                    .append("  ")
                    .append("￥${decimalFormat.format(goodItem.linePrice.toDouble())}")
                    .setStrikethrough()
                    .setForegroundColor(Color.parseColor("#999999"))
                    .setFontSize(FastDisplayHelper.sp2px(12))
            }
            //会员价格
            val vipPrice = goodItem.vipPrice.toDoubleOrNull()
            // A vipPrice that does not parse as a number is skipped, as is any member price when
            // isMember is false.
            if (model.isMember.get() && vipPrice != null) {
                // The drawable needs explicit bounds (28x16 dp) to be drawn as an inline image;
                // the !! throws if the resource cannot be loaded.
                val memberPriceDrawable = ContextCompat.getDrawable(
                    Fast4Android.CONTEXT,
                    R.mipmap.icon_member_price
                )!!.apply {
                    setBounds(
                        0,
                        0,
                        FastDisplayHelper.dp2px(28),
                        FastDisplayHelper.dp2px(16)
                    )
                }
                priceSpannableString.append("  ")
                    .append("￥${decimalFormat.format(vipPrice)}")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            Fast4Android.CONTEXT,
                            R.color.color_d38a2a
                        )
                    )
                    .setFontSize(FastDisplayHelper.sp2px(12))
                    .appendImage(memberPriceDrawable)
            }
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvLikeCount).text =
                goodItem.fineNum.toString()
            requireView().findViewById<TextView>(R.id.tvPrice).text =
                priceSpannableString.create()
        }
        // Sets the initial count; later changes arrive through onPropertyChange.
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).text =
            goodItem.goodCount.get().toString()
        // The callback is added to the item's observable count, and the item lives in a list
        // outside this dialog.
        goodItem.goodCount.addOnPropertyChangedCallback(onPropertyChange)
        // Removing the callback on ON_DESTROY stops the list item from calling back into a dialog
        // whose view is gone.
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                goodItem.goodCount.removeOnPropertyChangedCallback(onPropertyChange)
            }
        })
        requireView().findViewById<FrameLayout>(R.id.flClose).setOnClickListener {
            this@PlaceOrderGoodDialogFragment.dismiss()
        }
        // Throws ClassCastException if the parent fragment does not implement
        // PlaceOrderClickProvider.
        val clickHandler =
            (requireParentFragment() as PlaceOrderClickHandler.PlaceOrderClickProvider).onCreatePlaceOrderClickProvider()
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvAdd).setOnClickListener {
            val goodSpecs = goodItem.goodsSpec
            // Items with specs, or without specs but with notes, close this dialog first; the add
            // click is forwarded to the handler in every case.
            if (!goodSpecs.isNullOrEmpty()) {
                dismiss()
            } else {
                if (!goodItem.notes.isNullOrEmpty()) {
                    dismiss()
                }
            }
            // The handler receives the fragment manager, the list position, the clicked view and
            // the dialog's root layout.
            clickHandler.onClickSecondaryContentAdapterAdd(
                parentFragmentManager,
                position,
                it,
                requireView().findViewById(R.id.constantLayout)
            )
        }
        // Subtract never dismisses; it forwards the same position, clicked view and root layout.
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract).setOnClickListener {
            clickHandler.onClickSecondaryContentAdapterSubtract(
                position,
                it,
                requireView().findViewById(R.id.constantLayout)
            )
        }
    }

    override fun resId(): Int = R.layout.place_order_good_dialog_fragment

    /**
     * Screen width minus 40dp, which leaves a 20dp margin on each side because the dialog is
     * centered.
     */
    override fun width(): Int = resources.displayMetrics.widthPixels - FastDisplayHelper.dp2px(40)

    override fun height(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * The area behind the dialog is dimmed to 60%.
     */
    override fun getBackgroundDimAmount(): Float = 0.6f

    @ColorInt
    private fun getColor(sellOut: Boolean): Int {
        return when {
            sellOut -> ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_999)
            else -> ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main)
        }
    }
}
