/*
 * Shows the confirmation screen for adding dishes to an existing dine-in order: the cart passed in
 * the arguments, its total, and the table and diner count loaded for that order. newInstance packs
 * the ids, VIP status and goods response into a bundle, and a() unpacks them before initContent,
 * initDineTypeSwitch and initListeners run. initContent wires two observers on the
 * ConfirmOrderModel and starts the order-info load. Tapping btnBill submits the dishes, and the
 * addDishSuccess observer then clears the local cart, opens the order detail and closes the
 * activity.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.databinding.FragmentRetailDineAddOrderBinding
import com.cyvilor.youpinapp.module.retail.adapter.AddShoppingCartAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse
import com.cyvilor.youpinapp.module.retail.data.dto.ShoppingCartItem
import com.cyvilor.youpinapp.module.retail.ui.order.orderdetail.NewRetailDineOrderDetailActivity
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.peach.DrawableCreator
import io.github.evnevan.pomelo.state.PageState
import kotlinx.android.synthetic.main.retail_dine_add_order_fragment_confirm_order.*

/**
 * desc   : 门店订单确认订单界面
 */
class RetailDineAddOrderFragment : b<FragmentRetailDineAddOrderBinding>(), View.OnClickListener {

    private val viewModel: ConfirmOrderModel by viewModels()

    private var confirmGoodsResponse: RetailConfirmGoodsResponse? = null

    // Only the value 1 counts as VIP; it is passed to the cart adapter as a flag.
    private var userVipStatus: Int = 0

    // Passed to the order detail screen after a successful add, and never reassigned within this
    // class.
    var dineType: String = "5"
        private set

    // Returns the same layout whose synthetic views are imported and used by name throughout this
    // class.
    override fun m(): Int = R.layout.retail_dine_add_order_fragment_confirm_order

    private var shopSubId: String? = ""
    private var shopId: String? = ""
    private var orderId: String? = ""

    // Filled once in initContent from the response's shopping cart, using ItemDiffCallback to
    // compare entries.
    private val cartItemList = io.github.evnevan.pomelo.d.a<ShoppingCartItem>(ItemDiffCallback())

    companion object {
        fun newInstance(
            shopId: String,
            shopSubId: String,
            orderId: String,
            userVipStatus: Int,
            data: RetailConfirmGoodsResponse
        ): RetailDineAddOrderFragment {
            // The bundle keys must match the ones read back in a(), and the response must be
            // Parcelable to travel in the bundle.
            val fragment = RetailDineAddOrderFragment()
            val bundle = Bundle()
            bundle.putString("shopSubId", shopSubId)
            bundle.putString("shopId", shopId)
            bundle.putString("orderId", orderId)
            bundle.putInt("is_user_vip_status", userVipStatus)
            bundle.putParcelable("data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Both checks use equals, so an item whose fields change is treated as a different item rather
    // than an updated one.
    class ItemDiffCallback : DiffUtil.ItemCallback<ShoppingCartItem>() {

        override fun areItemsTheSame(oldItem: ShoppingCartItem, newItem: ShoppingCartItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ShoppingCartItem, newItem: ShoppingCartItem): Boolean {
            return oldItem == newItem
        }
    }

    private fun initContent() {
        // The adapter is set before the list is filled, so the cart rows appear as soon as the
        // items are added.
        recyclerViewAdd.adapter = AddShoppingCartAdapter(cartItemList, userVipStatus == 1)
        recyclerViewAdd.layoutManager = LinearLayoutManager(context)
        confirmGoodsResponse?.also { data ->
            val shoppingCart = data.shoppingCart
            // A null or empty cart leaves the list untouched rather than clearing it.
            if (!shoppingCart.isNullOrEmpty()) {
                cartItemList.a(shoppingCart)
            }
            // The total takes the first positive orderFinalPrice, from orderInfo and then
            // ptOrderInfo, and otherwise falls back to productsFinalTotalPrice. For example,
            // orderInfo at 0 and ptOrderInfo at 25 display the formatted 25.
            tvTotalAmount.text = "¥${PriceFormatter.formatPrice(with(data) {
                orderInfo?.also { info ->
                    if (info.orderFinalPrice > 0) {
                        return@with info.orderFinalPrice.toString()
                    }
                }

                data.ptOrderInfo?.also { info ->
                    if (info.orderFinalPrice > 0) {
                        return@with info.orderFinalPrice.toString()
                    }
                }

                data.productsFinalTotalPrice.toString()
            })}"
        }

        // Runs on each table-info update, and keeps the state layout visible until the page state
        // returns to ORIGIN.
        viewModel.orderTableInfo.observe(this, Observer { info ->
            if (viewModel.pageState.b() == PageState.ORIGIN) {
                pageStateLayout.visibility = GONE
            } else {
                pageStateLayout.visibility = VISIBLE
            }

            // A pickupSelf value of "1" means take-out, and table and diner details are filled
            // only for dine-in.
            val isTakeOut = info.pickupSelf == "1"
            val boardNum = info.boardNum
            val mealsNum = info.mealNum

            updateDineTypeTabs(!isTakeOut)

            if (!isTakeOut) {
                run {
                    // 桌号
                    val text = if (boardNum.isNullOrEmpty()) {
                        tvTableNum.setTextColor(resources.getColor(R.color.color_999))
                        tvTableNum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        "扫描桌台码"
                    } else {
                        tvTableNum.setTextColor(resources.getColor(R.color.color_333))
                        tvTableNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        "${boardNum}号桌"
                    }
                    tvTableNum.text = text
                }

                // 更新就餐人数
                tvPeopleValue.text = mealsNum.toString()
            }
        })

        // orderId is never null here, because both its initializer and the argument read fall back
        // to an empty string, so the load always starts once the state layout is attached and set
        // to LOADING.
        orderId?.also { orderId ->
            pageStateLayout.visibility = VISIBLE
            viewModel.pageState.a(pageStateLayout)
            viewModel.pageState.a(PageState.LOADING)
            viewModel.loadAddOrderInfo(activity, orderId)
        }

        // Receives the result of addDishGoods from onClick. On success, the cart is cleared and
        // the detail screen is opened before this activity finishes.
        viewModel.addDishSuccess.observe(this, Observer {
            if (it) {
                RetailShoppingCartRepository.getInstance()
                    .clearCart(shopId.toString(), 6)
                activity.let {
                    NewRetailDineOrderDetailActivity.start(requireActivity(), orderId!!, shopId!!, dineType)
                    io.github.evnevan.base.Toaster.s("加菜成功")
                    activity?.finish()
                }
            }
        })
    }

    // Builds the rounded outline behind the dine-type tabs from a 12dp corner value, the
    // color_ffccc9 color and a 1dp width.
    private fun initDineTypeSwitch() {
        val creator = DrawableCreator()
        creator.e()
        val cornerBuilder = creator.b()
        cornerBuilder.d(io.github.evnevan.base.util.FastDisplayHelper.dp2px(12))
        val borderCreator = cornerBuilder.b()
            .e(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_ffccc9))
        borderCreator.l(io.github.evnevan.base.util.FastDisplayHelper.dp2px(1))
        borderCreator.b()
        llDineTypeSwitch.background = borderCreator.a()
    }

    private fun initListeners() {
        ivReturn.setOnClickListener(this)
        btnBill.setOnClickListener(this)

        scroll_view_add.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val toolbarHeight = toolbar.measuredHeight
            // Each direction only recomputes alpha while the toolbar has not yet reached the bound
            // it is moving toward.
            if (scrollY < oldScrollY) {
                // 手指向下滑动
                if (toolbar.alpha > 0) {
                    // Alpha follows the scroll offset as a fraction of the toolbar height: with a
                    // toolbar 120 px high, scrollY 60 gives 0.5, so the toolbar fades gradually.
                    val h = scrollY.toFloat() / toolbarHeight.coerceAtLeast(1)
                    toolbar.alpha = h.toFloat()
                }
            } else {
                // 手指向上滑动
                if (toolbar.alpha < 1) {
                    val h = scrollY.toFloat() / toolbarHeight.coerceAtLeast(1)
                    toolbar.alpha = h.toFloat()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivReturn -> {
                activity?.finish()
            }
            R.id.btnBill -> {
                // Uses the ids read from the arguments in a(). The outcome arrives through the
                // addDishSuccess observer, not here.
                viewModel.addDishGoods(requireActivity(), orderId = orderId!!, uid = shopSubId!!, shopId = shopId!!)
            }

            else -> {
            }
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun a(savedInstanceState: Bundle?) {
        // Arguments must be read before initContent, which uses userVipStatus,
        // confirmGoodsResponse and orderId.
        activity?.let { io.github.evnevan.fast4android.base.util.d.c(it) }

        FastStatusBarHelper.e.b(activity)

        // The same top padding is applied to toolbar, clTop and titleBar so all three line up.
        toolbar.setPadding(0, FastStatusBarHelper.e.b(requireContext()), 0, 0)
        clTop.setPadding(0, FastStatusBarHelper.e.b(requireContext()), 0, 0)
        titleBar.setPadding(0, FastStatusBarHelper.e.b(requireContext()), 0, 0)

        arguments?.also {
            shopSubId = it.getString("shopSubId") ?: ""
            shopId = it.getString("shopId") ?: ""
            orderId = it.getString("orderId") ?: ""
            userVipStatus = it.getInt("is_user_vip_status", 0)
            confirmGoodsResponse = it.getParcelable("data")
        }

        initContent()
        initDineTypeSwitch()
        initListeners()
    }

    // The selected tab gets a filled rounded background with white text and the other tab is
    // hidden, not just deselected. groupTS appears only for dine-in and the take-out hint only for
    // take-out.
    fun updateDineTypeTabs(isDineNow: Boolean) {
        val creator = DrawableCreator()
        creator.e()
        val cornerBuilder = creator.b()
        cornerBuilder.d(io.github.evnevan.base.util.FastDisplayHelper.dp2px(12))
        val shapeBuilder = cornerBuilder.b()
        shapeBuilder.c(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_main))
        val selectBackgroundDrawable = shapeBuilder.b().a()

        if (isDineNow) {
            tvDineNow.background = selectBackgroundDrawable
            tvDineNow.setTextColor(Color.WHITE)

            tvTakeWay.visibility = GONE

            groupTS.visibility = VISIBLE

            tvTakeOutHint.visibility = GONE
        } else {
            tvTakeWay.background = selectBackgroundDrawable
            tvTakeWay.setTextColor(Color.WHITE)

            tvDineNow.visibility = GONE

            groupTS.visibility = GONE

            tvTakeOutHint.visibility = VISIBLE
        }
    }
}
