package com.cyvilor.youpinapp.module.retail.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.state.PageState
import kotlinx.android.synthetic.main.activity_retail_place_order.*

/**
 * Ordering in a retail store: the store page (goods, circle, evaluations, store info) over the
 * bottom cart, which keeps the server cart of the store.
 */
class RetailPlaceOrderActivity : AbstractActivity<ViewDataBinding>() {

    private val shopId: String by lazy { intent.getStringExtra(KEY_SHOP_ID) ?: "" }

    val placeOrderModel by viewModels<RetailPlaceOrderModel> {
        RetailPlaceOrderModel.ShopFactory(shopId)
    }

    private val homeModel by viewModels<HomeModel>()

    private var pageStateCallback: androidx.databinding.Observable.OnPropertyChangedCallback? = null

    override fun resId(): Int = R.layout.activity_retail_place_order

    override fun initVariables(savedInstanceState: Bundle?) {
        placeOrderModel.deliveryType = intent.getIntExtra(KEY_TYPE, 4)
        placeOrderModel.sourceType = intent.getIntExtra(KEY_OPEN_STATE, 0)
        // The good to scroll to on the circle page (id and activity) or to add on the goods page.
        placeOrderModel.tip = intent.getStringExtra(KEY_GOOD_ID)
        placeOrderModel.remark = intent.getStringExtra(KEY_ACTIVITY_ID)
        placeOrderModel.selectedGood = intent.getParcelableExtra(KEY_GOOD)
        // The good to scroll to and mark on the goods page, without adding it.
        intent.getStringExtra(KEY_SHOWN_GOOD_ID)?.let { placeOrderModel.orderNoteData.value = it }

        placeOrderModel.pageState.setupWithPageStateLayout(pageStateLayout)
        // The store page is made once, when the store has loaded.
        val callback = object :
            androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                if (placeOrderModel.pageState.b() == PageState.ORIGIN &&
                    supportFragmentManager.findFragmentById(R.id.flPlaceOrderContainer) == null
                ) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.flPlaceOrderContainer, RetailPlaceOrderContainerFragment.newInstance(shopId))
                        .commit()
                }
            }
        }
        pageStateCallback = callback
        placeOrderModel.pageState.addOnPropertyChangedCallback(callback)

        placeOrderModel.orderDetailLive.observe(this, PlaceOrderDetailObserver<RetailPlaceOrderDetail>(this))

        bottomShoppingCartView.bind(this, shopId)
        bottomShoppingCartListView.setup(this, shopId)
        bottomShoppingCartListView.setVisibilityChangeListener { showing ->
            bottomShoppingCartView.setTipVisibility(!showing)
        }
        bottomShoppingCartView.setOnClickListener {
            if (bottomShoppingCartListView.isShowing()) {
                bottomShoppingCartListView.hide()
            } else {
                bottomShoppingCartListView.show()
            }
        }
        bottomShoppingCartView.setOnClickConfirmClickListener(SubmitOrderClickListener(this))

        placeOrderModel.queryPlaceOrderShopDetail(this)
    }

    /** The notice over the cart bar: shown while the store takes no orders. */
    fun showOfflineHint(show: Boolean) {
        tvErrorTip.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** After the out-of-range notice (the location may have been changed there): reload the store. */
    fun handleOutOfRange() {
        placeOrderModel.queryPlaceOrderShopDetailOnly(this)
    }

    /** Only the goods and circle pages show the cart bar. */
    fun changeBottomShoppingCartViewVisibility(visible: Boolean) {
        if (visible) {
            bottomShoppingCartView.animateShow()
        } else {
            if (bottomShoppingCartListView.isShowing()) {
                bottomShoppingCartListView.hide()
            }
            bottomShoppingCartView.animateHide()
        }
    }

    fun showSearchFragment() {
        val flowSource = placeOrderModel.orderDetailLive.value?.shop?.flowSource ?: 0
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
                RetailPlaceOrderSearchFragment.newInstance(shopId, flowSource, placeOrderModel.placeOrderType.value ?: 4)
            )
            .addToBackStack(null)
            .commit()
    }

    fun getEventReporter(): EventReporter = EventReporter(homeModel)

    /** Sends the screen's tracking events. */
    class EventReporter(private val model: HomeModel) {
        fun report(event: TrackEvent) = model.reportEvent(event)
    }

    override fun onDestroy() {
        pageStateCallback?.let { placeOrderModel.pageState.removeOnPropertyChangedCallback(it) }
        pageStateCallback = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The search page sits on the back stack: back closes it before leaving the store.
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val KEY_SHOP_ID = "id"
        private const val KEY_TYPE = "type"
        private const val KEY_GOOD_ID = "good_id"
        private const val KEY_ACTIVITY_ID = "activity_id"
        private const val KEY_OPEN_STATE = "open_state"
        private const val KEY_GOOD = "good"
        private const val KEY_SHOWN_GOOD_ID = "shown_good_id"

        private fun intent(context: Context, shopId: String, type: Int): Intent =
            Intent(context, RetailPlaceOrderActivity::class.java)
                .putExtra(KEY_SHOP_ID, shopId)
                .putExtra(KEY_TYPE, type)

        /**
         * openState is the page opened first (0 goods, 1 circle); goodId and activityId name the
         * circle good to go to.
         */
        fun start(
            shopId: String,
            type: Int = 4,
            goodId: String? = null,
            activityId: String? = null,
            openState: Int = 0
        ) {
            val intent = intent(Fast4Android.CONTEXT, shopId, type)
                .putExtra(KEY_GOOD_ID, goodId)
                .putExtra(KEY_ACTIVITY_ID, activityId)
                .putExtra(KEY_OPEN_STATE, openState)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
        }

        fun open(shopId: String) = start(shopId)

        fun launch(shopId: String, type: Int = 4) = start(shopId, type)

        /** Opens the store on the goods page, at the good goodId. */
        fun launch(context: Context, shopId: String, type: Int, goodId: String) {
            val intent = intent(context, shopId, type)
                .putExtra(KEY_SHOWN_GOOD_ID, goodId)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Opens the store on the goods page and adds the good once. */
        fun startWithGood(shopId: String, type: Int, good: RetailPlaceOrderGood) {
            val intent = intent(Fast4Android.CONTEXT, shopId, type).putExtra(KEY_GOOD, good as Parcelable)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
        }

        fun launchWithGood(shopId: String, type: Int, good: RetailPlaceOrderGood) = startWithGood(shopId, type, good)
    }
}
