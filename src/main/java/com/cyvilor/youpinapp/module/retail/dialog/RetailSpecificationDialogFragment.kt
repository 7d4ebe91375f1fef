/*
 * Shows a dialog where the user picks one spec and one value per note for a single good, sees its
 * price, and sends add and subtract taps to a listener. newInstance packs the arguments, and
 * a(container) reads them to preselect a spec and a first value for each note, fill the list, and
 * wire the clicks and a cart listener. The chosen spec id is kept in a LiveData and the note
 * choices in a map that the list binders write. Any change reruns a local block that redraws the
 * summary and price, then refreshes the quantity controls using counts from the parent fragment's
 * click handler. The dialog needs a parent fragment that implements PlaceOrderClickProvider.
 */
package com.cyvilor.youpinapp.module.retail.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.adapter.AttrItemBinder
import com.cyvilor.youpinapp.module.retail.adapter.GoodsSpecAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsSttr
import com.cyvilor.youpinapp.module.retail.helper.RetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.pomelo.pager.adapter.c

@NBSInstrumented
class RetailSpecificationDialogFragment : io.github.evnevan.fast4android.arch.a<ViewDataBinding>(), View.OnClickListener {
    /**
     * Set in onAttach. If neither the parent fragment nor the host implements
     * OnSelectSpecListener, it stays null and confirm, add and subtract taps are dropped.
     */
    private var specListener: OnSelectSpecListener? = null
    /**
     * Maps a note's id to its chosen value. It is seeded with each note's first value in a() and
     * then written by AttrItemBinder as the user picks.
     */
    private val selectedAttrs = mutableMapOf<String, String>()
    /**
     * Backing list for the recycler: the whole spec list as one element, followed by one element
     * per note.
     */
    private val items = ObservableArrayList<Any>()
    /**
     * Holds the chosen spec id. It stays null when the arguments give no spec and no spec has
     * stock, and every reader turns null into "".
     */
    private val selectedSpecId = MutableLiveData<String>()
    /**
     * Scoped to the activity, so the factory built from the "id" argument matters only when the
     * model is first created. A missing "id" fails in checkNotNull.
     */
    private val viewModel: RetailDinePlaceOrderModel by activityViewModels {
        RetailDinePlaceOrderModel.Factory(checkNotNull(requireArguments().getString("id")))
    }

    private fun notifySpecSelected() {
        // A note with no entry in selectedAttrs (its attrVal list was empty) goes out with "".
        val goodItem = checkNotNull(requireArguments().getParcelable<GoodItem>("goodItem"))
        val tmpItems = goodItem.notes ?: listOf()
        val goodAttrs: List<GoodAttr> = tmpItems.map {
            GoodAttr(attrName = it.attrName, id = it.id, valX = selectedAttrs[it.id] ?: "")
        }

        specListener?.onSpecSelected(
            parentFragmentManager,
            null,
            requireArguments().getInt("position"),
            selectedSpecId.value ?: "",
            goodAttrs,
            2
        )
    }

    /**
     * Sends action 1 along with the tapped view (confirm or add), with the same attribute list as
     * the no-argument variant.
     */
    private fun notifySpecSelected(view:View) {

        val goodItem = checkNotNull(requireArguments().getParcelable<GoodItem>("goodItem"))
        val tmpItems = goodItem.notes ?: listOf()
        val goodAttrs: List<GoodAttr> = tmpItems.map {
            GoodAttr(attrName = it.attrName, id = it.id, valX = selectedAttrs[it.id] ?: "")
        }

        specListener?.onSpecSelected(
            parentFragmentManager,
            view,
            requireArguments().getInt("position"),
            selectedSpecId.value ?: "",
            goodAttrs,
            1
        )
    }

    /**
     * Asks the parent fragment's click handler for the good's total count by good id and activity
     * id, without spec or attributes. The parent must implement PlaceOrderClickProvider or the
     * cast throws.
     */
    private fun getCartQuantity(): Float {
        val goodItem = checkNotNull(requireArguments().getParcelable<GoodItem>("goodItem"))
        return (requireParentFragment() as RetailPlaceOrderClickHandler.PlaceOrderClickProvider).getPlaceOrderClickHandler().getGoodCount(
            goodItem.id,
            goodItem.activityId
        )
    }

    /**
     * Adds nothing itself. It builds the same attribute list as notifySpecSelected and returns the
     * handler's count for this exact spec and attribute combination.
     */
    private fun addGoodsToCart(): Float {
        val goodItem = checkNotNull(requireArguments().getParcelable<GoodItem>("goodItem"))
        val tmpItems = goodItem.notes ?: listOf()
        val goodAttrs: List<GoodAttr> = tmpItems.map {
            GoodAttr(attrName = it.attrName, id = it.id, valX = selectedAttrs[it.id] ?: "")
        }
        return (requireParentFragment() as RetailPlaceOrderClickHandler.PlaceOrderClickProvider).getPlaceOrderClickHandler()
            .getSpecGoodCount(
                goodItem.id,
                goodItem.activityId,
                selectedSpecId.value ?: "",
                goodAttrs
            )
    }

    /**
     * Chooses between the add button and the quantity stepper from the count for the current
     * combination, then sets the minimum-sell hint from the good's total count across all specs.
     * Example: minSell 3, spec count 0, total 1 gives the add button plus a hint that 3 - 1 = 2
     * are still missing.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePriceViews() {
        val goodItem = requireArguments().getParcelable<GoodItem>("goodItem") ?: return

        val cartQuantity = this.addGoodsToCart()

         // Any positive count for this combination shows the stepper with that count; zero shows
         // only the add button.
         if (cartQuantity > 0f) {
             showQuantityControls()
             requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue)
                 .text = PriceFormatter.format(cartQuantity)
         } else {
             showAddButton()
         }

        // A minimum of 0 or 1 needs no hint, so both hint views are cleared.
        if (goodItem.minSell < 2) {
            requireView().findViewById<TextView>(R.id.tvTip)
                .text = ""

            requireView().findViewById<TextView>(R.id.tvMinSellCount)
                .visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvTip)
                .text = "${goodItem.minSell}份起售"

            // Shadows the spec count above, so the hint is judged on the good's total count
            // instead.
            val cartQuantity = getCartQuantity()
            // The hint shows only while the total is below the minimum. With nothing in the cart
            // it states just the minimum; otherwise it also states the shortfall.
            if (cartQuantity >= 0 && cartQuantity < goodItem.minSell) {
                requireView().findViewById<TextView>(R.id.tvMinSellCount)
                    .visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.tvMinSellCount)
                    .text = if (cartQuantity == 0f) {
                        "${goodItem.minSell}份起售"
                    } else {
                        "${goodItem.minSell}份起售，还差${PriceFormatter.format(goodItem.minSell - cartQuantity)}份"
                    }
            } else {
                requireView().findViewById<TextView>(R.id.tvMinSellCount)
                    .visibility = View.GONE
            }
        }
    }

    /**
     * Hides the stepper with INVISIBLE rather than GONE, so those views keep their space in the
     * layout.
     */
    private fun showAddButton() {
        requireView().findViewById<FastAlphaRoundButton>(R.id.btnConfirm)
            .visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tvSubtract)
            .visibility = View.INVISIBLE
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue)
            .visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.tvAdd)
            .visibility = View.INVISIBLE
    }

    private fun showQuantityControls() {
        requireView().findViewById<FastAlphaRoundButton>(R.id.btnConfirm)
            .visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.tvSubtract)
            .visibility = View.VISIBLE
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvValue)
            .visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tvAdd)
            .visibility = View.VISIBLE
    }

    override fun v(): Int {
        return Gravity.CENTER
    }

    /**
     * Returns the screen width less FastDisplayHelper.dp2px(80).
     */
    override fun B(): Int {
        return resources.displayMetrics.widthPixels - io.github.evnevan.base.util.FastDisplayHelper.dp2px(80)
    }

    override fun w(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Shows the dialog with the class's simple name as its tag.
     */
    fun show(manager: FragmentManager) {
        super.a(manager, RetailSpecificationDialogFragment::class.java.simpleName)
    }

    /**
     * When both implement OnSelectSpecListener, the parent fragment wins over the host context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is OnSelectSpecListener) {
            specListener = requireParentFragment() as OnSelectSpecListener
        } else if (context is OnSelectSpecListener) {
            specListener = context
        }
    }

    /**
     * Confirm and add share one path (action 1 with the view); subtract goes through the no-view
     * variant with action 2.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConfirm, R.id.tvAdd -> {
                notifySpecSelected(v)
            }

            R.id.flClose -> l()
            R.id.tvSubtract -> notifySpecSelected()
        }
    }

    override fun A(): Int {
        return R.layout.retail_place_order_specification_dialog_fragment
    }

    /**
     * Reads the arguments set by newInstance; a missing "goodItem" fails in checkNotNull.
     */
    override fun a(container: View) {
        val goodItem = checkNotNull(requireArguments().getParcelable<GoodItem>("goodItem"))
        val tmpItems = goodItem.notes ?: listOf()
        val tmpSpecs = goodItem.goodsSpec ?: listOf()
        requireView().findViewById<TextView>(R.id.tvTitle).text =
            requireArguments().getString("title")

        (container as? FastAlphaConstantLayout)?.setChangeAlphaWhenPress(false)

        // A cart entry that carries a spec id fixes the selection; otherwise the first spec with
        // positive stock is chosen.
        val addGoodBean = requireArguments().getParcelable<RetailPlaceOrderGood>("addGoodBean")
        if (addGoodBean?.specId.isNullOrEmpty()) {
            // Specs with flag "1" are judged by daily inventory, others by inventory, and a
            // missing or non-numeric count is taken as 0. Once an id is set, the isNullOrEmpty
            // check skips the rest, so specs [A:0, B:5, C:3] select B.
            tmpSpecs.forEach {
                if (selectedSpecId.value.isNullOrEmpty()) {
                    val dayinventory = if (it.flag == "1") {
                        it.dayinventory?.toIntOrNull() ?: 0
                    } else {
                        it.inventory?.toIntOrNull() ?: 0
                    }

                    if (dayinventory > 0) {
                        selectedSpecId.value = it.id
                    }
                }
            }
        } else {
            selectedSpecId.value = addGoodBean?.specId
        }

        // The spec list goes in as a single element; the notes follow one element each.
        if (tmpSpecs.isNotEmpty()) {
            items.add(tmpSpecs)
        }
        if (tmpItems.isNotEmpty()) {
            items.addAll(tmpItems)
        }
        // Notes with no values get no entry, so their attribute goes out to the listener and the
        // cart handler with "".
        tmpItems.forEach {
            if (!it.attrVal.isNullOrEmpty()) {
                selectedAttrs[it.id] = it.attrVal!!.first()
            }
        }

        // Redraws the summary, price and mark for the current spec and notes, then refreshes the
        // quantity views. It is called on a spec change, on a note change and once at setup.
        fun block() {
            val spec = tmpSpecs.firstOrNull {
                it.id == selectedSpecId.value
            }

            val builder = StringBuilder()
            // Each part gets a leading comma that deleteCharAt(0) strips, so spec "L" with values
            // "x" and "y" gives "L,x,y". With no spec and no notes the builder stays empty and
            // nothing is stripped.
            if (spec != null) {
                builder.append(",")
                builder.append(spec.name)
            }
            tmpItems.forEach {
                val value = selectedAttrs.get(it.id)
                builder.append(",")
                builder.append(value)
            }
            if (builder.isNotEmpty()) {
                builder.deleteCharAt(0)
            }

            requireView().findViewById<TextView>(R.id.tvGoodSpec)
                .text = "已选规格 : $builder"
            val spanUtils = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
            // Spec prices override the good's; with no matching spec, the good's own prices are
            // used.
            val vipPrice = spec?.vipPrice ?: goodItem.vipPrice
            val price = spec?.price ?: goodItem.price
            val finalPrice = spec?.finalPrice ?: goodItem.finalPrice
            // A missing or non-numeric daily inventory falls back to the good's stock.
            val dayinventory = spec?.dayinventory?.toIntOrNull() ?: goodItem.stock

            //vip会员
            if (getPlaceOrderModel().getMemberState().isVip() && vipPrice != price && vipPrice > 0) {
                // This branch runs only for a VIP whose vipPrice differs from price and is
                // positive. For example, price 20 and vipPrice 18 show ¥18 with the member icon;
                // otherwise finalPrice is shown in the main colour.
                spanUtils.append("¥")
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                spanUtils.setForegroundColor(
                    ContextCompat.getColor(
                        io.github.evnevan.base.Fast4Android.CONTEXT,
                        R.color.color_d38a2a
                    )
                )
                spanUtils.append(PriceFormatter.format(vipPrice))
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(20))
                spanUtils.setForegroundColor(
                    ContextCompat.getColor(
                        io.github.evnevan.base.Fast4Android.CONTEXT,
                        R.color.color_d38a2a
                    )
                )
                spanUtils.appendImage(R.mipmap.icon_member_price)
            } else {
                spanUtils.append("¥")
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                spanUtils.setForegroundColor(
                    ContextCompat.getColor(
                        io.github.evnevan.base.Fast4Android.CONTEXT,
                        R.color.color_main
                    )
                )
                spanUtils.append(PriceFormatter.format(finalPrice))
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(20))
                spanUtils.setForegroundColor(
                    ContextCompat.getColor(
                        io.github.evnevan.base.Fast4Android.CONTEXT,
                        R.color.color_main
                    )
                )
            }

            // Adds the struck-through original price on a new line when a VIP's member price
            // differs from it or the final price differs. For example, a non-VIP with price 20 and
            // finalPrice 15 sees ¥15 above a struck ¥20.
            if ((getPlaceOrderModel().getMemberState().isVip() && vipPrice != price) || finalPrice != price) {
                spanUtils.appendLine()
                spanUtils.append("¥${PriceFormatter.format(price)}")
                spanUtils.setStrikethrough()
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                spanUtils.setForegroundColor(Color.parseColor("#999999"))
            }

            requireView().findViewById<TextView>(R.id.tvTip).text =
                "库存 : ${dayinventory}"
            requireView().findViewById<TextView>(R.id.tvPrice)
                .text = spanUtils.create()
            // The mark shows only when activeType is 1.
            requireView().findViewById<TextView>(R.id.tvUpinMark)
                .visibility = if (goodItem.activeType != 1) {
                View.GONE
            } else {
                View.VISIBLE
            }

            updatePriceViews()
        }

        // Observed with the fragment as lifecycle owner, so spec picks written by GoodsSpecAdapter
        // redraw the views through this observer.
        selectedSpecId.observe(this) { block() }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = c(items)
        // The spec binder gets the shared LiveData and writes the chosen spec id into it.
        val goodsSpecAdapter = GoodsSpecAdapter(items, selectedSpecId, adapter)
        // The spec binder is keyed by ArrayList and the note binder by GoodsSttr.
        adapter.i()[ArrayList::class.java] = goodsSpecAdapter

        // The note binder writes into selectedAttrs and reports each change through its listener.
        val attrItemBinder = AttrItemBinder(items, selectedAttrs, adapter)
        adapter.i()[GoodsSttr::class.java] = attrItemBinder
        attrItemBinder.setOnSelectChangeListener { block() }

        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter?.notifyDataSetChanged()
        // Draws once right away so the views are filled after setup.
        block()

        requireView().findViewById<FastAlphaRoundButton>(R.id.btnConfirm)
            .setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.flClose)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.tvAdd)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.tvSubtract)
            .setOnClickListener(this)

        // Cart events for this shop refresh the quantity views while the dialog is set up.
        RetailShoppingCartRepository.getInstance().registerCartListener(this, getPlaceOrderModel().shopId, object : CartEventListener {
            override fun onCartEvent(event: CartEventBean) {
                // Events for other goods or other activities are ignored.
                if (event.goodId != goodItem.id || event.activityId != goodItem.activityId) {
                    return
                }

                // Actions 1 and 2 refresh the views; any other action is ignored.
                when (event.action) {
                    1 -> {
                        updatePriceViews()
                    }
                    2 -> {
                        updatePriceViews()
                    }
                }
            }

            override fun onCartChanged() {
                updatePriceViews()
            }
        })
    }

    /**
     * Receives spec picks. Action is 1 for confirm or add taps with the view, and 2 for subtract
     * with a null view; attrs has one entry per note.
     */
    interface OnSelectSpecListener {
        fun onSpecSelected(
            manager: FragmentManager,
            view: View?,
            position: Int,
            specId: String,
            attrs: List<GoodAttr>?,
            action: Int
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getPlaceOrderModel(): RetailDinePlaceOrderModel {
        return viewModel
    }

    companion object {

        /**
         * Packs the arguments that a(), the model factory and the notify methods read. addGoodBean
         * is stored only when non-null, and the title comes from the good's name.
         */
        fun newInstance(
            id: String,
            goodItem: GoodItem,
            position: Int,
            addGoodBean: RetailPlaceOrderGood?
        ): RetailSpecificationDialogFragment {
            val args = Bundle()
            args.putString("id", id)
            args.putInt("position", position)
            args.putParcelable("goodItem", goodItem)
            if (addGoodBean != null) {
                args.putParcelable("addGoodBean", addGoodBean)
            }
            args.putString("title", goodItem.goodsName)
            val fragment = RetailSpecificationDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
