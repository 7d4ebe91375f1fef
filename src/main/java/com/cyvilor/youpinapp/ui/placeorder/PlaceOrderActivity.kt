/*
 * Hosts a shop's order screen: it copies the shop id, order type, table number and bid from the
 * launching intent into PlaceOrderModel, subscribes to the model, then starts the shop-detail and
 * coupon queries. Once the page state reaches ORIGIN the product container fragment is installed,
 * and the shop detail decides whether the bottom cart or an error tip is shown. For type 1,
 * changes in the people count recompute prices with a table fee. The confirm button checks login,
 * runs the model's pre-check, and opens ConfirmOrderActivity, or for type 1 without a table number
 * first scans a table QR code.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.PlaceOrderActivityBinding
import com.cyvilor.youpinapp.ui.placeorder.search.PlaceOrderSearchFragment
import com.cyvilor.youpinapp.widget.PlaceOrderBottomShoppingCartListView
import com.cyvilor.youpinapp.widget.PlaceOrderBottomShoppingCartView
import com.cyvilor.youpinapp.data.exception.MinSellNotEnoughException
import com.cyvilor.youpinapp.data.exception.NotFoundCertainlyGoodException
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.order.ConfirmOrderActivity
import com.cyvilor.youpinapp.ui.scan.ScanCaptureActivity
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.setStatusBarDark
import io.github.evnevan.base.util.translucent
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.rxresult.Result
import io.github.evnevan.rxresult.RxResult
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class PlaceOrderActivity : AbstractActivity<PlaceOrderActivityBinding>() {

    /**
     * The "id" extra is required: the factory reads it with !!, so the first access to model in
     * initVariables throws if the intent lacks it.
     */
    private val model by viewModels<PlaceOrderModel> {
        PlaceOrderModel.PlaceOrderModelFactory(intent.getStringExtra("id")!!)
    }

    /**
     * Kept so onDestroy can unregister it; the callback refers to this activity, so leaving it on
     * the ViewModel's observable would keep a destroyed activity reachable.
     */
    private var pageStateCallback: androidx.databinding.Observable.OnPropertyChangedCallback? = null

    override fun resId(): Int {
        return R.layout.place_order_activity
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        translucent()
        setStatusBarDark()

        dataBinding.lifecycleOwner = this

        // A missing extra falls back to type 3; the code below distinguishes types 0, 1 and 3, and
        // any other value only gets the generic error tip.
        val placeOrderType = intent.getIntExtra("place_order_type", 3)
        model.setPlaceOrderType(placeOrderType)
        val boardNum = intent.getStringExtra("boardNum")
        // Table number and bid arrive only through push(id, boardNum, bid); with push(type, id)
        // they stay unset, so a type 1 confirmation will ask for a QR scan.
        if (!boardNum.isNullOrEmpty()) {
            model.setPlaceOrderTableNum(boardNum)
        }
        val bid = intent.getStringExtra("bid")
        if (!bid.isNullOrEmpty()) {
            model.setBid(bid)
        }
        // Observers are registered before the queries start so the first results from those
        // queries reach them.
        subscribeOnUI()

        model.queryPlaceOrderShopDetail(this)
        model.queryShopCoupons()
    }

    private fun subscribeOnUI() {

        model.pageStateObservable.setupWithPageStateLayout(dataBinding.pageStateLayout)

        model.pageStateObservable.addOnPropertyChangedCallback(object :
            androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: androidx.databinding.Observable?,
                propertyId: Int
            ) {
                // Runs on every page-state change; replace (not add) means a repeated ORIGIN swaps
                // in a fresh container fragment instead of stacking a second one.
                if (model.pageStateObservable.get() == PageState.ORIGIN) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.flPlaceOrderContainer, PlaceOrderContainerFragment.newInstance(model.id))
                        .commit()
                }
            }
        }.also { pageStateCallback = it })

        model.detail.observe(this, Observer {
            // Both the order type and the goods list must already be set; if detailGoodList is
            // still null when detail arrives, this emission is skipped and nothing is shown until
            // detail emits again.
            val placeOrderType = model.placeOrderType.value ?: return@Observer

            model.detailGoodList.value ?: return@Observer
            // Type 3 needs both isRange == 1 and shopBusinessWaimai == 1, every other type only
            // shopBusiness == 1. Example: type 3, isRange 1, shopBusinessWaimai 0 gives false, so
            // the error tip is shown.
            val canPlaceOrder = if (placeOrderType == 3) {
                it.isRange == 1 && it.shopBusinessWaimai == 1
            } else {
                it.shopBusiness == 1
            }

            if (canPlaceOrder) {
                dataBinding.bottomShoppingCartView.visibility = View.VISIBLE
                dataBinding.flErrorTipLayout.visibility = View.GONE

                // Both cart views are set up again on each allowed detail emission, using this
                // activity as owner and the shop id.
                dataBinding.bottomShoppingCartView.setup(this, model.id)
                dataBinding.bottomShoppingCartListView.setup(this, model.id)
            } else {
                dataBinding.bottomShoppingCartView.visibility = View.GONE
                dataBinding.flErrorTipLayout.visibility = View.VISIBLE

                // An out-of-range result wins over the opening-hours message for type 3.
                if (placeOrderType == 3 && it.isRange == 0) {
                    dataBinding.tvErrorTip.text = "本店超出配送范围"
                } else {
                    if (placeOrderType == 3) {
                        val shopTimeBuilder = StringBuilder()
                        // Only a flag of 0 builds text; a non-1, non-0 value leaves the tip empty.
                        if (it.shopBusinessWaimai == 0) {
                            shopTimeBuilder.append("休息中，配送时间为")
                            val tempTimeBuilder = StringBuilder().apply {
                                append(it.shopDateWaimai)
                            }
                            // Times are appended after the date, each prefixed by a comma: date D
                            // with times [T1, T2] gives "D,T1,T2".
                            it.shopTimeWaimai?.forEach { time ->
                                tempTimeBuilder.append(",").append(time)
                            }
                            // With an empty date the text would start with a comma (",T1,T2"), so
                            // the first character is dropped; with an empty date and null times
                            // the builder is empty and nothing is deleted.
                            if (tempTimeBuilder.isNotEmpty() && it.shopDateWaimai.isEmpty()) {
                                tempTimeBuilder.deleteCharAt(0)
                            }
                            shopTimeBuilder.append(tempTimeBuilder.toString())
                        }
                        dataBinding.tvErrorTip.text = shopTimeBuilder.toString()
                    } else if (placeOrderType == 1 || placeOrderType == 0) {
                        val shopTimeBuilder = StringBuilder()
                        if (it.shopBusiness == 0) {
                            shopTimeBuilder.append("休息中，配送时间为")
                            val tempTimeBuilder = StringBuilder().apply {
                                append(it.shopDate)
                            }
                            it.shopTime?.forEach { time ->
                                tempTimeBuilder.append(",").append(time)
                            }
                            if (tempTimeBuilder.isNotEmpty() && it.shopDate.isEmpty()) {
                                tempTimeBuilder.deleteCharAt(0)
                            }
                            shopTimeBuilder.append(tempTimeBuilder.toString())
                        }
                        dataBinding.tvErrorTip.text = shopTimeBuilder.toString()
                    } else {
                        dataBinding.tvErrorTip.text = "无法下单"
                    }
                }
            }
        })

        // Only type 1 recomputes prices, and only once order type, modelSupport and detail are all
        // available; otherwise a count change is ignored.
        model.placeOrderPeopleCount.observe(this, Observer<String> { peopleCount ->
            val placeOrderType = model.placeOrderType.value ?: return@Observer
            val modelSupport = model.modelSupport.value ?: return@Observer
            val shoppingDetail = model.detail.value ?: return@Observer

            if (placeOrderType == 1) {
                // With coverStatus 1, coverChargeType 1 charges coverChargePrice once; any other
                // type multiplies it by the count, e.g. 2.0 × 3 people = 6.0. The count must be a
                // decimal integer string, since toInt throws otherwise. With coverStatus not 1 the
                // fee is 0.
                val tableFee = if (modelSupport.coverStatus == 1) {
                    if (modelSupport.coverChargeType == 1) {
                        // 按桌收
                        modelSupport.coverChargePrice
                    } else {
                        // 按人收
                        modelSupport.coverChargePrice * peopleCount.toInt()
                    }
                } else {
                    0.0f
                }
                // Null rules are passed as an empty list.
                model.priceValueCalculator.syncDineNowCalculate(
                    model.isMember.get(), tableFee, model.secondaryList,
                    shoppingDetail.rules ?: emptyList()
                )
            }
        })


        // While the cart list is showing, the cart bar's tip is hidden, and shown again when the
        // list hides.
        findViewById<PlaceOrderBottomShoppingCartListView>(R.id.bottomShoppingCartListView)
            .setVisibilityChangeListener { visibility ->
                findViewById<PlaceOrderBottomShoppingCartView>(R.id.bottomShoppingCartView)
                    .setTipVisibility(!visibility)
            }
        // Tapping the cart bar toggles the cart list between shown and dismissed.
        findViewById<PlaceOrderBottomShoppingCartView>(R.id.bottomShoppingCartView)
            .setOnClickListener({
                if (findViewById<PlaceOrderBottomShoppingCartListView>(R.id.bottomShoppingCartListView)
                        .isShowing
                ) {
                    findViewById<PlaceOrderBottomShoppingCartListView>(R.id.bottomShoppingCartListView)
                        .dismiss()
                } else {
                    findViewById<PlaceOrderBottomShoppingCartListView>(R.id.bottomShoppingCartListView)
                        .show()
                }
            })
        findViewById<PlaceOrderBottomShoppingCartView>(R.id.bottomShoppingCartView)
            .setOnClickConfirmClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Logged-out users are sent to UnloginActivity; it is started from the
                    // application context, so FLAG_ACTIVITY_NEW_TASK is needed, and the order flow
                    // stops here.
                    if (!UserRepository.getInstance().isLogin()) {
                        val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        Fast4Android.CONTEXT.startActivity(intent)
                        return
                    }

                    // Opens the confirmation for the current type; it runs only after
                    // preConfirmOrderCheckAsync succeeds.
                    fun func1() {
                        val placeOrderType = model.placeOrderType.value
                        if (placeOrderType == 0) {
                            val modelSupport = model.modelSupport.value
                            // The cart is taken via consumeShoppingCart at the moment of opening;
                            // a missing modelSupport passes an empty model string.
                            ConfirmOrderActivity.open(
                                this@PlaceOrderActivity,
                                model.id,
                                model.consumeShoppingCart(),
                                0,
                                modelSupport?.model ?: ""
                            )
                        } else if (placeOrderType == 1) {
                            val modelSupport = model.modelSupport.value
                            val tableNum = model.placeOrderTableNum.value
                            // Without a table number the tap requests the camera, launches
                            // ScanCaptureActivity for a result and hands a non-empty
                            // "result_string" to queryQrUri; this tap returns without opening the
                            // confirmation.
                            if (tableNum.isNullOrEmpty()) {
                                // no table number yet: scan the table QR code first
                                RxPermissions(this@PlaceOrderActivity)
                                    .request(Manifest.permission.CAMERA)
                                    .flatMap { result ->
                                        if (result) {
                                            RxResult(this@PlaceOrderActivity).run {
                                                prepare(
                                                    Intent(
                                                        checkNotNull(context),
                                                        ScanCaptureActivity::class.java
                                                    )
                                                )
                                                    .requestForResult()
                                            }
                                        } else {
                                            // A denied permission yields an empty stream, so the
                                            // subscriber never runs.
                                            Observable.empty<Result>()
                                        }
                                    }
                                    .`as`(AutoDispose.autoDisposable<Result>(model))
                                    .subscribe(Consumer { result: Result ->
                                        if (result.result) {
                                            val bundle = result.data
                                            val string = bundle.getStringExtra("result_string")
                                            if (!string.isNullOrEmpty()) {
                                                model.queryQrUri(this@PlaceOrderActivity, string)
                                            }
                                        }
                                    })
                                return
                            }
                            ConfirmOrderActivity.open(
                                this@PlaceOrderActivity,
                                model.id,
                                model.consumeShoppingCart(),
                                1,
                                modelSupport?.model ?: ""
                            )
                        } else if (placeOrderType == 3) {
                            // Type 3 passes an empty model string regardless of modelSupport.
                            ConfirmOrderActivity.open(
                                this@PlaceOrderActivity, model.id,
                                model.consumeShoppingCart(), 3, ""
                            )
                        }
                    }

                    // Pre-check failures of the two listed exception types are dropped silently
                    // here; any other error shows a toast and logs the stack trace.
                    model.preConfirmOrderCheckAsync()
                        .subscribe({
                            func1()
                        }, {
                            when (it) {
                                is MinSellNotEnoughException, is NotFoundCertainlyGoodException -> {
                                }
                                else -> {
                                    Toaster.s("下单异常")
                                    Logger.e(Log.getStackTraceString(it))
                                }
                            }
                        })
                }
            })
    }

    /**
     * Called from the module's fragments; the search fragment replaces the container and is added
     * to the back stack, so Back restores the previous fragment with the reverse fade.
     */
    internal fun showSearchFragment() {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.anim_alpha_in,
                R.anim.anim_alpha_out,
                R.anim.anim_alpha_in,
                R.anim.anim_alpha_out
            )
            .replace(R.id.flPlaceOrderContainer, PlaceOrderSearchFragment.newInstance(model.id))
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroy() {
        // Unregistered before super so the ViewModel's observable stops calling into this
        // activity.
        pageStateCallback?.let { model.pageStateObservable.removeOnPropertyChangedCallback(it) }
        super.onDestroy()
    }

    /**
     * Back first pops a fragment entry such as the search page, and only closes the activity when
     * the back stack is empty.
     */
    override fun onBackPressed() {
        supportFragmentManager.run {
            if (supportFragmentManager.backStackEntryCount >= 1) {
                supportFragmentManager.popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }


    companion object {

        /**
         * Launches from the application context, hence NEW_TASK; no table number or bid is set.
         */
        fun push(placeOrderType: Int, id: String) {
            val intent = Intent(Fast4Android.CONTEXT, PlaceOrderActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("id", id)
            intent.putExtra("place_order_type", placeOrderType)
            Fast4Android.CONTEXT.startActivity(intent)
        }

        /**
         * Same as push(placeOrderType, id).
         */
        fun start(placeOrderType: Int, id: String) = push(placeOrderType, id)

        /**
         * Always type 1 with table number and bid preset, so confirming does not require a QR
         * scan.
         */
        fun push(id: String, boardNum: String, bid: String) {
            val intent = Intent(Fast4Android.CONTEXT, PlaceOrderActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("id", id)
            intent.putExtra("place_order_type", 1)
            intent.putExtra("bid", bid)
            intent.putExtra("boardNum", boardNum)
            Fast4Android.CONTEXT.startActivity(intent)
        }

    }

}
