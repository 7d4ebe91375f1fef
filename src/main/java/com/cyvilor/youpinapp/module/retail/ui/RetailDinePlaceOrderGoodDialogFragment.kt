/*
 * Shows one good in a centred dialog with its picture, name, monthly sales, description, a styled
 * price line and a quantity counter with add and subtract buttons. The good is found by the
 * "position" argument, either in the activity-scoped order model's item list or in the parent
 * fragment's search list model, depending on the parent's type. The "id" argument feeds both
 * view-model factories. Button taps go to a click handler supplied by the parent fragment, while
 * the counter is redrawn from cart events for this good and activity sent by
 * RetailShoppingCartRepository.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.helper.NewRetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.helper.RetailGoodCountHelper
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderSearchListChildModel
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDineOrderDishesFragment
import com.cyvilor.youpinapp.module.retail.ui.shop.RetailLifeCircleFragment
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.pineapple.SquaredMiddlewareView
import io.github.evnevan.pineapple.ImageLoaderManager
import java.text.DecimalFormat

class RetailDinePlaceOrderGoodDialogFragment : io.github.evnevan.fast4android.arch.a<ViewDataBinding>() {

  private lateinit var mClickHandler: NewRetailPlaceOrderClickHandler

  /**
   * Scoped to the activity, so the dialog shares the order screen's model instance; the factory
   * only runs if no instance exists yet.
   */
  private val placeOrderModelDelegate = activityViewModels<RetailDinePlaceOrderModel> {
    RetailDinePlaceOrderModel.Factory(requireArguments().getString("id") ?: "")
  }

  /**
   * Scoped to the parent fragment, so under a search list parent this resolves to that list's
   * model; its factory reads the order model's item list, so that model is resolved first.
   */
  private val searchListModelDelegate = viewModels<RetailPlaceOrderSearchListChildModel>({ requireParentFragment() }) {
    RetailPlaceOrderSearchListChildModel.ChildModelFactory(requireArguments().getString("id") ?: "", mRetailPlaceOrderModel.getItemList())
  }

  private val mRetailPlaceOrderModel by placeOrderModelDelegate

  private val placeOrderSearchListModel by searchListModelDelegate

  /**
   * Recomputed on every access. For example, position 3 under RetailDineOrderDishesFragment reads
   * getItemList()[3]. Any other parent type throws, and a position outside the list throws too.
   */
  private val goodItem: GoodItem
    get() {
      val position = requireArguments().getInt("position")
      return when (requireParentFragment()) {
        is RetailDineOrderDishesFragment -> mRetailPlaceOrderModel.getItemList()[position] as GoodItem
        is RetailPlaceOrderSearchListChildFragment, is RetailDinePlaceOrderSearchListChildFragment -> placeOrderSearchListModel.goodsList[position] as GoodItem
        is RetailLifeCircleFragment -> mRetailPlaceOrderModel.getItemList()[position] as GoodItem
        else -> throw IllegalArgumentException("parent fragment illegal!")
      }
    }

  /**
   * Returns WRAP_CONTENT.
   */
  override fun w(): Int {
    return ViewGroup.LayoutParams.WRAP_CONTENT
  }

  /**
   * Returns Gravity.CENTER.
   */
  override fun v(): Int {
    return Gravity.CENTER
  }

  /**
   * Returns 0.6f.
   */
  override fun s(): Float {
    return 0.6f
  }

  /**
   * Screen width minus 40 dp; if dp2px(40) gives 120 on a 1080 px screen, this returns 960.
   */
  override fun B(): Int {
    return resources.displayMetrics.widthPixels - io.github.evnevan.base.util.FastDisplayHelper.dp2px(40)
  }

  companion object {

    /**
     * A missing "position" reads as 0 through Bundle.getInt, and a missing "id" falls back to an
     * empty string in both factories.
     */
    fun newInstance(id: String, position: Int): RetailDinePlaceOrderGoodDialogFragment {
      return RetailDinePlaceOrderGoodDialogFragment().apply {
        arguments = Bundle().apply {
          putInt("position", position)
          putString("id", id)
        }
      }
    }
  }

  override fun A(): Int {
    return R.layout.place_order_good_dialog_fragment
  }

  /**
   * Drops trailing zeros and keeps at most two decimals, so 12.5 prints "12.5" and 12.0 prints
   * "12".
   */
  private val priceFormat = DecimalFormat("#.##")

  /**
   * Grey when the flag is set, otherwise the main colour; the price line passes isOff here.
   */
  private fun getTextColor(isSoldOut: Boolean): Int {
    return if (isSoldOut) ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_999)
    else ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main)
  }

  override fun initVariables(container: View) {
    val position = requireArguments().getInt("position")
    val goodItem = goodItem
    // sellStatus 0 marks the good as sold out and selloutStatus 1 marks it as off; either one
    // hides the counter below.
    val isSoldOut = goodItem.sellStatus == 0
    val isOff = goodItem.selloutStatus == 1
    val tvAdd = requireView().findViewById<View>(R.id.tvAdd)
    val tvValue = requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue)
    val tvSubtract = requireView().findViewById<FastAlphaRoundTextView>(R.id.tvSubtract)

    // Ordering disabled on the model also hides all three controls, whatever the good's state.
    val controlsHidden = !mRetailPlaceOrderModel.getOrderEnabled().get() || isSoldOut || isOff
    if (controlsHidden) {
      tvAdd.visibility = View.GONE
      tvValue.visibility = View.GONE
      tvSubtract.visibility = View.GONE
    }

    val constantLayout = requireView().findViewById<FastAlphaConstantLayout>(R.id.constantLayout)
    constantLayout.setChangeAlphaWhenPress(false)

    //UI
    ImageLoaderManager.getInstance().showImageView(
      requireView().findViewById<SquaredMiddlewareView>(R.id.ivGoodImage),
      goodItem.picture
    ) {
      this.b(App.getInstance(), R.mipmap.icon_big_good_default)
      this.a(App.getInstance(), R.mipmap.icon_big_good_default)
    }
    requireView().findViewById<TextView>(R.id.tvGoodName).text = goodItem.goodsName
    requireView().findViewById<TextView>(R.id.tvSales).text = String.format("销量%d", goodItem.monthSales)
    requireView().findViewById<TextView>(R.id.tvGoodDescription).text = goodItem.goodsDesc

    val goodCount = goodItem.goodCount.get()
    // Controls hidden above stay hidden.
    if (!controlsHidden) {
      // INVISIBLE, unlike GONE, keeps the space of the count and subtract views while the count is
      // zero.
      if (goodCount > 0) {
        tvValue.visibility = View.VISIBLE
        tvSubtract.visibility = View.VISIBLE
      } else {
        tvValue.visibility = View.INVISIBLE
        tvSubtract.visibility = View.INVISIBLE
      }
    }

    // An empty description is made invisible rather than removed, so it still takes its space.
    if (goodItem.goodsDesc.isNotEmpty()) {
      requireView().findViewById<TextView>(R.id.tvGoodDescription).visibility = View.VISIBLE
    } else {
      requireView().findViewById<TextView>(R.id.tvGoodDescription).visibility = View.INVISIBLE
    }

    (tvSubtract.parent as View).run parent@{
      // getHitRect gives the button's bounds in its parent's coordinates, which is what a
      // TouchDelegate set on the parent works in; adding 100 px per side turns a 60x60 px button
      // into a 260x260 px target.
      val delegateArea = Rect()
      tvSubtract.getHitRect(delegateArea)
      delegateArea.top -= 100
      delegateArea.left -= 100
      delegateArea.bottom += 100
      delegateArea.right += 100
      touchDelegate = TouchDelegate(delegateArea, tvSubtract)
      //增大“+”按钮的触摸区域
      val delegateArea2 = Rect()
      tvAdd.getHitRect(delegateArea2)
      delegateArea2.top -= 100
      delegateArea2.left -= 100
      delegateArea2.bottom += 100
      delegateArea2.right += 100
      touchDelegate = TouchDelegate(delegateArea2, tvAdd)
    }
    // Builds "¥" at 12 sp followed by the final price at 18 sp, both coloured by isOff. For
    // example, a finalPrice of 9.9 shows as "¥9.9".
    val spanUtils = SpanUtils(Fast4Android.CONTEXT).apply {
      this.append("¥")
      this.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
      this.setForegroundColor(getTextColor(isOff))
      this.append(priceFormat.format(goodItem.finalPrice))
      this.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(18))
      this.setForegroundColor(getTextColor(isOff))

      // With rateStatus 1, the original price follows, struck through, grey and at 12 sp.
      if (goodItem.rateStatus == 1) {
        this.append("  ")
        this.append("¥${PriceFormatter.format(goodItem.price)}")
        this.setStrikethrough()
        this.setForegroundColor(Color.parseColor("#999999"))
        this.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
      }

      val vipPrice = goodItem.vipPrice

      // Only members whose good has a positive vipPrice get the VIP price, followed by the member
      // icon bounded to 28x16 dp.
      if (mRetailPlaceOrderModel.getIsMember().get()) { // 是会员
        if (vipPrice > 0) {
          val drawable = ContextCompat.getDrawable(Fast4Android.CONTEXT, R.mipmap.icon_member_price)!!
          drawable.setBounds(0, 0, io.github.evnevan.base.util.FastDisplayHelper.dp2px(28), io.github.evnevan.base.util.FastDisplayHelper.dp2px(16))
          this.append("  ")
          this.append("¥${priceFormat.format(vipPrice)}")
          this.setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_d38a2a))
          this.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
          this.appendImage(drawable)
        }
      }
    }
    requireView().findViewById<FastAlphaRoundTextView>(R.id.tvLikeCount).text = goodItem.liked.toString()
    requireView().findViewById<TextView>(R.id.tvPrice).text = spanUtils.create()
    // Seeds the counter from the good's current count; later changes arrive only through the cart
    // listener below.
    tvValue.text = PriceFormatter.format(goodItem.goodCount.get())

    requireView().findViewById<FrameLayout>(R.id.flClose).setOnClickListener {
      l()
    }
    // The parent fragment must implement PlaceOrderClickProvider, otherwise this cast throws.
    mClickHandler = (requireParentFragment() as NewRetailPlaceOrderClickHandler.PlaceOrderClickProvider).getClickHandler()
    tvAdd.setOnClickListener {
      // Passes the same position used to look up goodItem, so the handler acts on the item shown
      // here.
      mClickHandler.onAddClick(parentFragmentManager, position, it)
    }
    tvSubtract.setOnClickListener {
      mClickHandler.onSubtractClick(position)
    }

    // Listens only to cart events for the order model's shop.
    RetailShoppingCartRepository.getInstance().addCartEventListener(this, mRetailPlaceOrderModel.getShopId(), object : CartEventListener {
      override fun onCartEvent(event: CartEventBean) {

        // Drops events for other goods, and for this good under a different activity id.
        if (event.goodId != goodItem.id || event.activityId != goodItem.activityId) {
          return
        }

        when (event.action) {
          // Action 1 reads the old count from the text before overwriting it, and shows the count
          // views only when that old count was 0 or not a number. For example, "0" becomes "1" and
          // the views appear.
          1 -> {
            val value = requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).text.toString().toIntOrNull()
              ?: 0
            val result = mClickHandler.getCartGoodCount(goodItem.id, goodItem.activityId)
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).text = PriceFormatter.format(result)
            if (value == 0)
              RetailGoodCountHelper.showCountViews(requireView().findViewById(R.id.tvValue), requireView().findViewById(R.id.tvSubtract))
          }
          // Action 2 rewrites the count and hides the count views once the cart holds zero or
          // fewer. Other action codes are ignored.
          2 -> {
            val result = mClickHandler.getCartGoodCount(goodItem.id, goodItem.activityId)
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue).text = PriceFormatter.format(result)
            if (result <= 0)
              RetailGoodCountHelper.hideCountViews(requireView().findViewById(R.id.tvValue), requireView().findViewById(R.id.tvSubtract))
          }
        }
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  fun show(manager: FragmentManager) {
    // Uses the class's simple name as the tag.
    super.a(manager, RetailDinePlaceOrderGoodDialogFragment::class.java.simpleName)
  }
}
