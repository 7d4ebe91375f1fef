/*
 * Shows a good's spec and attribute choices with its price, stock and cart quantity, and reports
 * add and subtract taps to a listener. Every input comes from the arguments Bundle built by
 * newInstance. The selection lives in selectedSpecId and selectedValues, which the list binders,
 * the price rebuild and the click handlers all share. Selection changes reach
 * selectSpecChangeListener through the Observer on selectedSpecId and the attribute binder's
 * listener. That rebuild ends in refreshQuantityViews, which cart events also call. Cart counts
 * are read through the parent fragment cast to PlaceOrderClickProvider, so without such a parent
 * that cast fails.
 */
package com.cyvilor.youpinapp.module.retail.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.u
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
import com.cyvilor.youpinapp.module.retail.helper.NewRetailPlaceOrderClickHandler.PlaceOrderClickProvider
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import io.github.evnevan.fast4android.arch.a
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.pomelo.pager.adapter.c
import kotlinx.android.synthetic.main.retail_place_order_specification_dialog_fragment.*

class RetailPlaceOrderSpecificationDialogFragment : a<ViewDataBinding>(),
    View.OnClickListener {

    // The fm passed is parentFragmentManager, and view is null for the subtract path (change 2).
    interface OnSelectSpecListener {

        /**
         * @param position 列表中的位置
         * @param change 1 增加，2 减少
         */
        fun onSpecSelected(fm: FragmentManager, view: View?, position: Int, specId: String, attrs: List<GoodAttr>?, change: Int)
    }

    // 规格的点击事件
    private var listener: OnSelectSpecListener? = null
    // 属性的id -> 属性值
    private val selectedValues = mutableMapOf<String, String>()
    // 数据列表
    private val items = ObservableArrayList<Any>()
    // 当前选中的spec的id
    private val selectedSpecId = u<String>()

    // Scoped to the host activity, so the factory and its "id" argument matter only if the model
    // is first created here; a missing "id" makes checkNotNull throw IllegalStateException.
    private val viewModel: RetailDinePlaceOrderModel by activityViewModels {
        RetailDinePlaceOrderModel.Factory(checkNotNull(requireArguments().getString("id")))
    }

    override fun A(): Int = R.layout.retail_place_order_specification_dialog_fragment

    override fun B(): Int = resources.displayMetrics.widthPixels - io.github.evnevan.base.util.FastDisplayHelper.dp2px(80)

    // A parent fragment implementing OnSelectSpecListener takes priority over the host context; if
    // neither implements it, listener stays null and taps are not reported.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is OnSelectSpecListener) {
            listener = requireParentFragment() as OnSelectSpecListener
        } else if (context is OnSelectSpecListener) {
            listener = context
        }
    }

    // btnConfirm and tvAdd both send change 1, while tvSubtract sends change 2 through
    // notifySpecConfirmed.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConfirm, R.id.tvAdd -> {
                notifySpecSelected(v)
            }
            R.id.flClose -> {
                l()
            }
            R.id.tvSubtract -> {
                notifySpecConfirmed()
            }
        }
    }

    /**
     * 通知规格选择，change 为 1
     */
    private fun notifySpecSelected(view: View) {
        val args = requireArguments()
        val goodItem = checkNotNull(args.getParcelable<GoodItem>("goodItem"))
        val notes = goodItem.notes ?: emptyList()
        val attrs = notes.map {
            // Same rule as in getSpecCartCount: a note with no selected value goes out with "".
            GoodAttr(it.attrName, it.id, selectedValues[it.id] ?: "")
        }
        // Sends one GoodAttr per note in goodItem.notes order, and an unset spec id as an empty
        // string.
        listener?.onSpecSelected(
            parentFragmentManager,
            view, args.getInt("position"),
            selectedSpecId.a() ?: "",
            attrs,
            1
        )

        // 商品类型为 "1" 时直接关闭弹窗
        if (goodItem.goodsType == "1") {
            l()
        }
    }

    /**
     * 通知规格选择，change 为 2
     */
    private fun notifySpecConfirmed() {
        // Builds the same attribute list as notifySpecSelected, but passes a null view and change
        // 2 and does nothing after the listener call.
        val args = requireArguments()
        val goodItem = checkNotNull(args.getParcelable<GoodItem>("goodItem"))
        val notes = goodItem.notes ?: emptyList()
        val attrs = notes.map {
            GoodAttr(it.attrName, it.id, selectedValues[it.id] ?: "")
        }
        listener?.onSpecSelected(
            parentFragmentManager,
            null, args.getInt("position"),
            selectedSpecId.a() ?: "",
            attrs,
            2
        )
    }

    // Builds the dialog from the arguments in order: picks the initial spec, fills items, seeds
    // attribute values, wires the list, runs the first rebuild, wires clicks, then subscribes to
    // cart events.
    override fun a(container: View) {
        val args = requireArguments()
        val goodItem = checkNotNull(args.getParcelable<GoodItem>("goodItem"))
        val spec = goodItem.notes ?: emptyList()
        val goodsSpec = goodItem.goodsSpec ?: emptyList()
        tvTitle.text = args.getString("title")

        if (container is FastAlphaConstantLayout) {
            container.setChangeAlphaWhenPress(false)
        }

        // 未传入已选规格时，选中第一个可选的规格
        val specIdParam = args.getParcelable<RetailPlaceOrderGood>("addGoodBean")?.specId
        // A non-empty specId from the passed RetailPlaceOrderGood wins; otherwise the loop scans
        // goodsSpec.
        if (specIdParam != null && specIdParam.isNotEmpty()) {
            selectedSpecId.b(specIdParam)
        } else {
            for (item in goodsSpec) {
                // Once a spec id is set, the remaining items are skipped, so the first eligible
                // item is chosen; if none is eligible, selectedSpecId stays unset.
                if (!selectedSpecId.a().isNullOrEmpty()) continue
                // An item is skipped when its flag is not "0" and its dayinventory parses to 0 or
                // less, with null or unparsable text counting as 0. For example, flag "1" with
                // dayinventory "abc" is skipped, while flag "0" with dayinventory "0" is chosen.
                if (item.flag != "0" && (item.dayinventory?.toIntOrNull() ?: 0) <= 0) continue
                selectedSpecId.b(item.id)
            }
        }

        if (goodsSpec.isNotEmpty()) {
            // The spec list goes in as a single element ahead of one element per note; it is bound
            // by the binder registered for ArrayList below.
            items.add(goodsSpec)
        }
        if (spec.isNotEmpty()) {
            items.addAll(spec)
        }

        // 属性默认选中第一个值
        spec.forEach {
            // Notes with a null or empty attrVal get no entry in selectedValues.
            val attrVal = it.attrVal
            if (attrVal != null && attrVal.isNotEmpty()) {
                selectedValues[it.id] = attrVal.first()
            }
        }

        // Rebuilds the selected-spec text and the price span from the current selection. Prices
        // and stock come from the matching spec when there is one, otherwise from goodItem. It
        // then refreshes the quantity views.
        val selectSpecChangeListener = {
            // 拼接显示的规格信息
            val specBuilder = StringBuilder()
            val goodSpec = goodsSpec.firstOrNull { it.id == selectedSpecId.a() }
            if (goodSpec != null) {
                // Each part gets a leading comma, and the first character is removed afterwards.
                // For example, spec "Large" with values "Hot" and "Less" builds ",Large,Hot,Less",
                // which becomes "Large,Hot,Less".
                specBuilder.append(",")
                specBuilder.append(goodSpec.name)
            }
            spec.forEach {
                val value = selectedValues[it.id]
                specBuilder.append(",")
                specBuilder.append(value)
            }

            if (specBuilder.isNotEmpty()) {
                specBuilder.deleteCharAt(0)
            }
            tvGoodSpec.text = "已选规格 : $specBuilder"

            val spanUtils = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
            val vipPrice = goodSpec?.vipPrice ?: goodItem.vipPrice
            val price = goodSpec?.price ?: goodItem.price
            val finalPrice = goodSpec?.finalPrice ?: goodItem.finalPrice
            val dayInventory = goodSpec?.dayinventory?.toIntOrNull() ?: goodItem.stock
            if (viewModel.getMemberState().isMember() && vipPrice != price && vipPrice > 0) {
                // 显示会员价
                spanUtils.append("¥")
                // This branch runs only for members whose vipPrice is positive and differs from
                // price; the price is drawn in color_d38a2a with the member icon after it.
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                spanUtils.setForegroundColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_d38a2a))
                spanUtils.append(PriceFormatter.format(vipPrice))
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(20))
                spanUtils.setForegroundColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_d38a2a))
                spanUtils.appendImage(R.mipmap.icon_member_price)
            } else {
                spanUtils.append("¥")
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                spanUtils.setForegroundColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_main))
                spanUtils.append(PriceFormatter.format(finalPrice))
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(20))
                spanUtils.setForegroundColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_main))
            }
            if (!(viewModel.getMemberState().isMember() && vipPrice > 0 && vipPrice != price) && finalPrice == price) {
                // don't show original price
            } else {
                // The struck-through original price is added whenever the member price is shown,
                // or when finalPrice differs from price. For example, a non-member with finalPrice
                // 8 and price 10 sees 8 followed by 10 struck out.
                spanUtils.appendLine()
                spanUtils.append("¥${PriceFormatter.format(price)}")
                spanUtils.setStrikethrough()
                spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                spanUtils.setForegroundColor(Color.parseColor("#999999"))
            }

            tvTip.text = "库存 : $dayInventory"
            tvPrice.text = spanUtils.create()

            refreshQuantityViews()
        }
        // Passes this fragment and an Observer that reruns the rebuild; GoodsSpecAdapter is handed
        // the same selectedSpecId object below.
        selectedSpecId.a(this, Observer<String> {
            selectSpecChangeListener()
        })

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvList)
        val multiTypeAdapter = c(items)
        // Binders are looked up by element class: the spec list by ArrayList and each note by
        // GoodsSttr. AttrItemBinder gets the same selectedValues map that the click handlers and
        // getSpecCartCount read.
        multiTypeAdapter.i()[ArrayList::class.java] = GoodsSpecAdapter(items, selectedSpecId, multiTypeAdapter)
        val labelItemBinder = AttrItemBinder(items, selectedValues, multiTypeAdapter)
        multiTypeAdapter.i()[GoodsSttr::class.java] = labelItemBinder
        labelItemBinder.setOnSelectChangeListener {
            selectSpecChangeListener()
        }

        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = multiTypeAdapter
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter?.notifyDataSetChanged()
        // Must run after selectedValues is seeded above. Through refreshQuantityViews it reaches
        // getSpecCartCount, which reads the selected value of every attribute id.
        selectSpecChangeListener()

        btnConfirm.setOnClickListener(this)
        flClose.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
        tvSubtract.setOnClickListener(this)

        RetailShoppingCartRepository.getInstance().observeCartEvent(this, viewModel.getShopId(), object : CartEventListener {
            override fun onCartChanged(bean: CartEventBean) {
                // Events for other goods or activities are ignored. Actions 1 and 2 both refresh
                // the quantity views, and any other action does nothing, while a cleared cart
                // always refreshes.
                if (bean.goodId == goodItem.id && bean.activityId == goodItem.activityId) {
                    when (bean.action) {
                        1 -> {
                            refreshQuantityViews()
                        }
                        2 -> {
                            refreshQuantityViews()
                        }
                    }
                }
            }

            override fun onCartCleared() {
                refreshQuantityViews()
            }
        })
    }

    override fun v(): Int {
        return Gravity.CENTER
    }

    override fun w(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * 刷新数量相关的view
     * 1. 更新起售数量的提示
     * 2. 更新数量（对应规格，加减按钮）
     */
    @SuppressLint("SetTextI18n")
    private fun refreshQuantityViews() {
        val intent = requireArguments()
        // Returns quietly when the goodItem argument is missing, unlike the other readers of it,
        // which throw.
        val goodItem = intent.getParcelable<GoodItem>("goodItem") ?: return

        val specCount = getSpecCartCount()
        // A positive count for the selected spec and attributes replaces btnConfirm with the
        // subtract, value and add controls.
        if (specCount > 0) {
            // 显示加减
            showQuantityControls()
            tvValue.text = "${PriceFormatter.format(specCount)}"
        } else {
            // 显示确认按钮
            showConfirmOnly()
        }

        // Whatever tvTip gets here replaces the stock text written just before by
        // selectSpecChangeListener.
        if (goodItem.minSell < 2) {
            tvTip.text = ""
            tvMinSellCount.visibility = View.GONE
        } else {
            tvTip.text = "${goodItem.minSell}份起售"

            // 规格起售
            val cartCount = getCartCount()
            // A negative cart count hides the hint. delta is an Int minus a Float, so it prints
            // with a decimal: minSell 3 and cartCount 1 show a shortfall of "2.0". A cartCount of
            // 0 shows only the minimum.
            if (cartCount >= 0 && goodItem.minSell > cartCount) {
                tvMinSellCount.visibility = View.VISIBLE
                tvMinSellCount.text = if (cartCount == 0f) {
                    "${goodItem.minSell}份起售"
                } else {
                    val delta = goodItem.minSell - cartCount
                    "${goodItem.minSell}份起售，还差${delta}份"
                }
            } else {
                tvMinSellCount.visibility = View.GONE
            }
        }
    }

    /**
     * 获取购物车中该商品（总数量）
     */
    private fun getCartCount(): Float {
        // Passes only the good id and activity id, with no spec or attributes; it throws if there
        // is no parent fragment or the parent is not a PlaceOrderClickProvider.
        val goodItem = checkNotNull(requireArguments().getParcelable<GoodItem>("goodItem"))
        val interceptor = requireParentFragment() as PlaceOrderClickProvider
        return interceptor.getClickHandler().getGoodsCount(goodItem.id, goodItem.activityId)
    }

    /**
     * 获取该商品对应规格数量
     */
    private fun getSpecCartCount(): Float {
        val goodItem = checkNotNull(requireArguments().getParcelable<GoodItem>("goodItem"))
        val spec = goodItem.notes ?: emptyList()
        val attrs = spec.map {
            // Values are seeded only for notes with a non-empty attrVal; any other note gets "".
            GoodAttr(it.attrName, it.id, selectedValues[it.id] ?: "")
        }
        // Queries with the same spec id and attribute list, in note order, that notifySpecSelected
        // and notifySpecConfirmed send to the listener.
        return (requireParentFragment() as PlaceOrderClickProvider).getClickHandler()
            .getSpecGoodsCount(
                goodItem.id, goodItem.activityId, selectedSpecId.a() ?: "",
                attrs
            )
    }

    private fun showQuantityControls() {
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout, so switching
        // between the two states keeps their positions.
        btnConfirm.visibility = View.INVISIBLE

        tvSubtract.visibility = View.VISIBLE
        tvValue.visibility = View.VISIBLE
        tvAdd.visibility = View.VISIBLE
    }

    private fun showConfirmOnly() {
        btnConfirm.visibility = View.VISIBLE

        tvSubtract.visibility = View.INVISIBLE
        tvValue.visibility = View.INVISIBLE
        tvAdd.visibility = View.INVISIBLE
    }

    // Passes the simple class name as the second argument.
    fun show(manager: FragmentManager) {
        super.a(manager, RetailPlaceOrderSpecificationDialogFragment::class.java.simpleName)
    }

    companion object {

        /**
         * Writes every key the fragment reads. "addGoodBean" is set only for a non-null good, and
         * its absence is what makes setup fall back to the first eligible spec. The title is
         * copied from goodsName.
         */
        fun newInstance(id: String, goodItem: GoodItem, position: Int, good: RetailPlaceOrderGood?): RetailPlaceOrderSpecificationDialogFragment {
            val retailPlaceOrderSpecificationDialogFragment = RetailPlaceOrderSpecificationDialogFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("position", position)
            bundle.putParcelable("goodItem", goodItem)
            if (good != null) {
                bundle.putParcelable("addGoodBean", good)
            }
            bundle.putString("title", goodItem.goodsName)
            retailPlaceOrderSpecificationDialogFragment.arguments = bundle
            return retailPlaceOrderSpecificationDialogFragment
        }
    }
}
