/*
 * Shows a dialog where the user types an amount for one goods item, shows a live subtotal from the
 * item's or chosen spec's unit price, and reports the typed amount back on confirm. newInstance
 * packs the item, list position, optional spec id and notes into arguments. a() reads them back,
 * picks the unit price using the activity-scoped PlaceOrderModel's discount flag, and wires the
 * priceInput LiveData to the confirm button. The result goes to whichever of the parent fragment
 * or host context implements OnSelectPriceListener, chosen in onAttach.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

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
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodNote
import com.cyvilor.youpinapp.databinding.PlaceOrderPriceInputBinding
import com.cyvilor.youpinapp.ui.placeorder.model.PlaceOrderModel
import com.cyvilor.youpinapp.util.DecimalInputFilter
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.formatPrice
import io.github.evnevan.fast4android.arch.util.b
import java.text.DecimalFormat

class PlaceOrderPriceInputDialogFragment : io.github.evnevan.fast4android.arch.a<PlaceOrderPriceInputBinding>() {

  companion object {
    /**
     * Notes are copied into a new ArrayList because the Bundle stores only ArrayList; null notes
     * stay null. The id must not be null, since the model factory rejects a missing id.
     */
    fun newInstance(id: String,
        item: GoodsItem,
        position: Int,
        specId: String?,
        notes: List<PlaceOrderGoodNote>?
    ): PlaceOrderPriceInputDialogFragment {
      val fragment = PlaceOrderPriceInputDialogFragment()
      val bundle = Bundle()
      bundle.putString("id", id)
      bundle.putParcelable("item", item)
      bundle.putInt("position", position)
      bundle.putString("specId", specId)
      bundle.putParcelableArrayList("notes", notes?.run { ArrayList(this) })

      fragment.arguments = bundle
      return fragment
    }
  }

  /**
   * Gets back the position, spec id and notes given to newInstance, plus the amount typed in the
   * field as curPrice.
   */
  interface OnSelectPriceListener {
    fun onSelectPrice(position: Int, specId: String?, notes: List<PlaceOrderGoodNote>?, curPrice: Float)
  }

  /**
   * Stays null when neither the parent fragment nor the host context implements the listener;
   * confirming then reports nothing.
   */
  private var listener: OnSelectPriceListener? = null

  /**
   * Scoped to the host activity, so other fragments there share this model. The factory runs only
   * if the activity has no such model yet, and it throws IllegalStateException when the "id"
   * argument is missing.
   */
  private val model by activityViewModels<PlaceOrderModel> {
    PlaceOrderModel.PlaceOrderModelFactory(checkNotNull(requireArguments().getString("id")))
  }

  /**
   * Screen width minus 80 dp, in pixels: at 3x density, 1080 px gives 1080 − 240 = 840.
   */
  override fun B(): Int {
    return resources.displayMetrics.widthPixels - io.github.evnevan.base.util.FastDisplayHelper.dp2px(80)
  }

  /**
   * Holds the field's text through the binding; it keeps its value while this fragment object
   * lives.
   */
  val priceInput = MutableLiveData<String>()
  /**
   * Stays 1 until a() replaces it with the item or spec price.
   */
  private var unitPrice = 1f
  private val priceFormat = DecimalFormat("0.00")

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The parent fragment wins over the host context when both implement the listener.
    if (parentFragment is OnSelectPriceListener) {
      listener = requireParentFragment() as OnSelectPriceListener
    } else if (context is OnSelectPriceListener) {
      listener = context
    }
  }

  override fun a(container: View) {
    dataBinding.lifecycleOwner = viewLifecycleOwner
    dataBinding.setPriceInput(priceInput)

    val specId = requireArguments().getString("specId")
    val position = requireArguments().getInt("position")
    val notes = requireArguments().getParcelableArrayList<PlaceOrderGoodNote>("notes")

    var goodsItem = checkNotNull(requireArguments().getParcelable<GoodsItem>("item"))

    val etCount = dataBinding.inputGoodUnit
    etCount.filters = arrayOf(DecimalInputFilter(10, 1))

    // The member price is used when the member discount applies and differs from the current price
    if (specId.isNullOrEmpty()) {
      dataBinding.tvGoodUnit.text = "(${goodsItem.goodsUnit})"
      // With the discount flag on, vipPrice "9.9" and curPrice "12", the unit price is 9.9. If
      // vipPrice is empty or equals curPrice, curPrice is used.
      unitPrice = if (
        model.hasVipDiscount.b() && (goodsItem.vipPrice.isNotEmpty())
        && goodsItem.vipPrice != goodsItem.curPrice
      ) {
        goodsItem.vipPrice.toFloat()
      } else {
        goodsItem.curPrice.toFloat()
      }
    } else {
      // Throws if goodsSpec is null, or NoSuchElementException if no spec has this id.
      val spec = checkNotNull(goodsItem.goodsSpec).first {
        it.id == specId
      }
      dataBinding.tvGoodUnit.text = "(${goodsItem.goodsUnit})"
      unitPrice = if (
        (model.hasVipDiscount.b() && spec.vipPrice.isNotEmpty() && spec.vipPrice != spec.curPrice)
      ) {
        spec.vipPrice.toFloat()
      } else {
        spec.curPrice.toFloat()
      }
    }
    // priceFormat always gives two decimals, so 9.9 shows as "9.90".
    dataBinding.tvPrice.text = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT).apply {
      append("价格：")
      fontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(14))
      setForegroundColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_666))
      append("¥${priceFormat.format(unitPrice)}")
      fontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(13))
      setForegroundColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.colorPrimary))
      append("/${goodsItem.goodsUnit}")
      fontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(10))
      setForegroundColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_666))
    }.create()
    // Input "2" with a unit price of 12.5 passes 25.0 to formatPrice for the subtotal. Empty input
    // disables confirm again.
    priceInput.observe(viewLifecycleOwner, Observer {
      if (it.isNotEmpty()) {
        dataBinding.tvConfirm.isEnabled = true
        dataBinding.tvConfirm.text = "小计¥${formatPrice(it.toFloat() * unitPrice)}，确认下单"
      } else {
        dataBinding.tvConfirm.text = "确认下单"
        dataBinding.tvConfirm.isEnabled = false
      }
    })

    // Sets the empty-input state. The observer runs only once priceInput holds a value, and it
    // then replaces this state.
    dataBinding.tvConfirm.text = "确认下单"
    dataBinding.tvConfirm.isEnabled = false

    dataBinding.tvConfirm.setOnClickListener {
      // Empty, non-numeric or zero input leaves the dialog open and sends no callback.
      val price = priceInput.value?.toFloatOrNull() ?: 0f
      if (price > 0) {
        listener?.onSelectPrice(position, specId, notes, price)

        l()
      }
    }

    dataBinding.ivClose.setOnClickListener {
      l()
    }

    // Runs 200 ms later on the view's queue, after this method has returned.
    dataBinding.inputGoodUnit.postDelayed({
      dataBinding.inputGoodUnit.b()
    }, 200)

    dataBinding.inputGoodUnit.setCompoundDrawables(null, null, null, null)
  }

  override fun v(): Int {
    return Gravity.CENTER
  }

  override fun w(): Int {
    return ViewGroup.LayoutParams.WRAP_CONTENT
  }

  override fun A(): Int {
    return R.layout.place_order_price_input
  }

  /**
   * Uses the class's simple name as the fragment tag.
   */
  fun show(childFragmentManager: FragmentManager) {
    super.a(childFragmentManager, PlaceOrderPriceInputDialogFragment::class.java.simpleName)
  }
}

/** Short names used above: the flag's value, and showing the keyboard for the field. */
private fun androidx.databinding.ObservableBoolean.b(): Boolean = get()

private fun android.widget.EditText.b() = io.github.evnevan.fast4android.arch.util.openKeyword(this)
