/*
 * A dialog for entering an order quantity for one goods item, optionally for one spec, and
 * reporting it back. newInstance packs the item, id, position, spec id and notes into the
 * arguments, and a() reads them, picks a VIP or final unit price and renders it with the unit.
 * Text typed into the input flows through _price, whose observer shows the subtotal (quantity ×
 * unit price) on the confirm button and enables it only for non-empty input. On confirm, a
 * positive quantity goes to the listener resolved in onAttach.
 */
package com.cyvilor.youpinapp.module.retail.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.RetailPlaceOrderPriceInputBinding
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.util.DecimalInputFilter
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import java.text.DecimalFormat

class RetailPlaceOrderPriceInputDialogFragment :
    io.github.evnevan.fast4android.arch.a<RetailPlaceOrderPriceInputBinding>() {

  /**
   * Activity-scoped, so the model is shared with the host's other fragments. The factory reads the
   * "id" argument on first access, and checkNotNull throws if it is absent, so build instances
   * through newInstance.
   */
  private val viewModelLazy = activityViewModels<RetailDinePlaceOrderModel> {
    RetailDinePlaceOrderModel.Factory(checkNotNull(requireArguments().getString("id")))
  }

  /**
   * Holds the raw quantity text. It is assigned to priceInput in a(), observed there for the
   * subtotal, and parsed again on confirm.
   */
  private val _price = MutableLiveData<String>()

  private var listener: OnSelectPriceListener? = null

  val price: MutableLiveData<String>
    get() = _price

  /**
   * Stays 1 until a() picks the real price; every subtotal multiplies by it.
   */
  private var unitPrice = 1f

  private val priceFormat = DecimalFormat("0.00")

  override fun B(): Int {
    // The screen width in pixels, less dp2px(80).
    return resources.displayMetrics.widthPixels - io.github.evnevan.base.util.FastDisplayHelper.dp2px(80)
  }

  override fun v(): Int = Gravity.CENTER

  override fun w(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

  private val viewModel: RetailDinePlaceOrderModel
    get() = viewModelLazy.value

  interface OnSelectPriceListener {
    fun onPriceSelected(
        position: Int,
        specId: String?,
        notes: List<com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr>?,
        price: Float
    )
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // A parent fragment takes precedence over the host context. If neither implements the
    // interface, listener stays null and confirm skips the callback.
    if (parentFragment is OnSelectPriceListener) {
      listener = (requireParentFragment() as OnSelectPriceListener)
    } else if (context is OnSelectPriceListener) {
      listener = (context as OnSelectPriceListener)
    }
  }

  @SuppressLint("SetTextI18n")
  override fun a(container: View) {
    t().lifecycleOwner = viewLifecycleOwner
    t().priceInput = _price

    val specId: String? = requireArguments().getString("specId")
    val position = requireArguments().getInt("position")
    val notes =
        requireArguments().getParcelableArrayList<com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr>(
            "notes"
        )
    val goodItem: com.cyvilor.youpinapp.module.retail.data.dto.GoodItem =
        checkNotNull(requireArguments().getParcelable("item"))

    val priceInput = t().inputGoodUnit
    priceInput.filters = arrayOf(DecimalInputFilter(10, 1))

    // Without a spec, item prices apply. The VIP price is used only when the VIP flag is set and
    // it differs from finalPrice.
    if (specId.isNullOrEmpty()) {
      t().tvGoodUnit.text = "(" + goodItem.goodsUnit + ")"

      unitPrice =
          if (viewModel.isVip.get() && goodItem.vipPrice != goodItem.finalPrice) {
            (goodItem.vipPrice)
          } else {
            (goodItem.finalPrice)
          }
    } else {
      // Throws if goodsSpec is null or if no spec has this id.
      val spec = checkNotNull(goodItem.goodsSpec).first { it.id == specId }
      t().tvGoodUnit.text = "(" + spec.unit + ")"

      // This branch also requires vipPrice > 0. For a VIP user, vipPrice 8 with price 10 gives 8,
      // while vipPrice 0 falls back to finalPrice.
      unitPrice =
          if (viewModel.isVip.get() && spec.vipPrice != spec.price && spec.vipPrice > 0) {
            spec.vipPrice
          } else {
            spec.finalPrice
          }
    }

    // Builds three styled spans: the label, the price fixed to two decimals, and the unit text,
    // which already carries parentheses. For example, 12.5 and kg render as ¥12.50/(kg).
    t().tvPrice.text =
        SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
            .apply {
              append("价格：")
              setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(14))
              setForegroundColor(
                  ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_666))

              append("¥${priceFormat.format(unitPrice)}")
              setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(13))
              setForegroundColor(
                  ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.colorPrimary))

              append("/${t().tvGoodUnit.text}")
              setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(10))
              setForegroundColor(
                  ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_666))
            }
            .create()

    // Example: with input "2.5" and a unitPrice of 4.0, the button shows the subtotal
    // PriceFormatter gives for 10.0.
    _price.observe(
        viewLifecycleOwner,
        Observer {
          if (it.isNotEmpty()) {
            t().tvConfirm.isEnabled = true
            val amount = it.toFloat()
            t().tvConfirm.text = "小计¥${PriceFormatter.format(amount * unitPrice)}，确认下单"
          } else {
            t().tvConfirm.text = "确认下单"
            t().tvConfirm.isEnabled = false
          }
        }
    )

    // Sets the empty-input state before the user types anything.
    t().tvConfirm.text = "确认下单"
    t().tvConfirm.isEnabled = false

    t().tvConfirm.setOnClickListener {
      // toFloatOrNull turns unparsable text into 0, so confirm does nothing then, and likewise for
      // zero or negative quantities.
      val count = price.value?.toFloatOrNull() ?: 0f
      if (count > 0) {
        listener?.onPriceSelected(position, specId, notes, count)
        l()
      }
    }

    t().tvCancel.setOnClickListener { l() }

    // Open the soft keyboard once the dialog is laid out
    t().inputGoodUnit.postDelayed(
        { io.github.evnevan.fast4android.arch.util.b.b(t().inputGoodUnit) }, 200)

    t().inputGoodUnit.setCompoundDrawables(null, null, null, null)
  }

  /**
   * Delegates to the base a() with the class's simple name as the second argument.
   */
  fun show(manager: FragmentManager) {
    super.a(manager, RetailPlaceOrderPriceInputDialogFragment::class.java.simpleName)
  }

  companion object {
    fun newInstance(
        id: String,
        item: com.cyvilor.youpinapp.module.retail.data.dto.GoodItem,
        position: Int,
        specId: String?,
        notes: List<com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr>?
    ): RetailPlaceOrderPriceInputDialogFragment {
      return RetailPlaceOrderPriceInputDialogFragment().apply {
        val args = Bundle()
        args.putString("id", id)
        args.putParcelable("item", item)
        args.putInt("position", position)
        args.putString("specId", specId)
        // Bundles need an ArrayList, so the list is copied into one. Null notes are stored as null
        // and read back as null.
        args.putParcelableArrayList(
            "notes", if (notes != null) ArrayList(notes) else null)
        arguments = args
      }
    }
  }

  override fun A(): Int = com.cyvilor.youpinapp.R.layout.retail_place_order_price_input
}
