package com.cyvilor.youpinapp.module.retail.ui.dine

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.databinding.RetailDinePlaceOrderActivityBinding
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderSearchFragment
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.state.PageState
import io.reactivex.functions.Consumer

/**
 * Dine-in ordering in a retail store: the store page (goods, store info) over the bottom cart, which
 * keeps the server cart of the store for the dine-in type. Submitting goes to the dine-in
 * confirmation (or, when adding dishes to an order, to the add-dishes confirmation).
 */
class RetailDinePlaceOrderActivity : AbstractActivity<RetailDinePlaceOrderActivityBinding>() {

    private val shopId: String by lazy { intent.getStringExtra(KEY_SHOP_ID) ?: "" }

    val mRetailPlaceOrderModel by viewModels<RetailDinePlaceOrderModel> {
        RetailDinePlaceOrderModel.Factory(shopId)
    }

    private var pageStateCallback: androidx.databinding.Observable.OnPropertyChangedCallback? = null

    override fun resId(): Int = R.layout.retail_dine_place_order_activity

    override fun onDestroy() {
        pageStateCallback?.let { mRetailPlaceOrderModel.pageState.removeOnPropertyChangedCallback(it) }
        pageStateCallback = null
        super.onDestroy()
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        mRetailPlaceOrderModel.setPlaceOrderType(intent.getIntExtra(KEY_TYPE, 6))
        intent.getStringExtra(KEY_ORDER_ID)?.let { mRetailPlaceOrderModel.isAddDishOrderId.value = it }

        mRetailPlaceOrderModel.pageState.setupWithPageStateLayout(dataBinding.pageStateLayout)
        // The store page is made once, when the store has loaded.
        mRetailPlaceOrderModel.pageState.addOnPropertyChangedCallback(object :
            androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                if (mRetailPlaceOrderModel.pageState.b() == PageState.ORIGIN &&
                    supportFragmentManager.findFragmentById(R.id.flPlaceOrderContainer) == null
                ) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.flPlaceOrderContainer, RetailDinePlaceOrderContainerFragment.newInstance(shopId))
                        .commit()
                }
            }
        }.also { pageStateCallback = it })

        mRetailPlaceOrderModel.placeOrderDetail.observe(this, PlaceOrderDetailObserver(this))

        val cartView = dataBinding.bottomShoppingCartView
        val cartListView = dataBinding.bottomShoppingCartListView
        cartView.bind(this, shopId)
        cartListView.setup(this, shopId)
        cartListView.setVisibilityChangeListener { showing -> cartView.setTipVisibility(!showing) }
        cartView.setOnClickListener {
            if (cartListView.isShowing()) cartListView.hide() else cartListView.show()
        }
        cartView.setOnClickConfirmClickListener(View.OnClickListener { submit() })

        mRetailPlaceOrderModel.loadShopDetail(this)
    }

    /** Checks the cart (minimum sales, required categories), then confirms the goods with the server. */
    private fun submit() {
        if (!UserRepository.getInstance().isLogin()) {
            startActivity(Intent(this, UnloginActivity::class.java))
            return
        }
        mRetailPlaceOrderModel.getPlaceOrderStatusLiveData().subscribe(Consumer {
            mRetailPlaceOrderModel.submitConfirmGoods(mRetailPlaceOrderModel.buildConfirmGoods())
                .subscribe(io.github.evnevan.pomelo.c<RetailConfirmGoodsResponse>(this, LoadingConfig()) {
                    SubmitGoodsConfigurer(this@RetailDinePlaceOrderActivity).configureSubmit(this)
                })
        }, ErrorHandler.instance)
    }

    /** The notice over the cart bar: shown while the store takes no orders. */
    fun showOfflineHint(show: Boolean) {
        dataBinding.tvErrorTip.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** After the out-of-range notice: reload the store. */
    fun onNotRangeDialogAction() {
        mRetailPlaceOrderModel.loadShopDetailOnly(this)
    }

    /** Only the goods page shows the cart bar. */
    fun changeBottomShoppingCartViewVisibility(visible: Boolean) {
        if (visible) {
            dataBinding.bottomShoppingCartView.show()
        } else {
            if (dataBinding.bottomShoppingCartListView.isShowing()) {
                dataBinding.bottomShoppingCartListView.hide()
            }
            dataBinding.bottomShoppingCartView.hide()
        }
    }

    /** The header's search: the store's goods search over the store page; back closes it. */
    fun showSearchFragment() {
        val flowSource = mRetailPlaceOrderModel.placeOrderDetail.value?.shop?.flowSource ?: 0
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.anim_alpha_in,
                R.anim.anim_alpha_out,
                R.anim.anim_alpha_in,
                R.anim.anim_alpha_out
            )
            .replace(
                R.id.flPlaceOrderContainer,
                RetailPlaceOrderSearchFragment.newInstance(shopId, flowSource, mRetailPlaceOrderModel.placeOrderType.value ?: 6)
            )
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val KEY_SHOP_ID = "id"
        private const val KEY_TYPE = "type"
        private const val KEY_ORDER_ID = "order_id"

        private fun open(shopId: String, type: Int, orderId: String?) {
            val intent = Intent(Fast4Android.CONTEXT, RetailDinePlaceOrderActivity::class.java)
                .putExtra(KEY_SHOP_ID, shopId)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_ORDER_ID, orderId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
        }

        /** type: 6 dine-in (5 is shown as 6), 7 take away, 4 store. */
        fun start(shopId: String, type: Int) = open(shopId, type, null)

        /** Adds dishes to the placed order orderId. */
        fun startAddDishes(shopId: String, orderId: String) = open(shopId, 6, orderId)

        fun startWithOrder(shopId: String, orderId: String) = startAddDishes(shopId, orderId)

        fun b(shopId: String, orderId: String) = startAddDishes(shopId, orderId)
    }
}
