/*
 * Shows a bottom-anchored dialog that lists shops and status rows from RetailNotRangeModel. From
 * it the user can open a shop's order page, fetch the device location again, or pick an address.
 * Setup runs views and adapters first, because the click handlers hang off those adapters, then
 * the handlers, then the location observer. The location flow sets locationRequested, asks for
 * fine-location permission and starts UserRepository's locator, and the shared observer then calls
 * onLocated or restores the page state. The address flow asks the same permission, launches
 * ChooseAddressActivity and calls onAddressSelected when it gets a result.
 */
package com.cyvilor.youpinapp.module.retail.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.RetailTakeawayListAdapter
import com.cyvilor.youpinapp.data.dto.ListEmptyBean
import com.cyvilor.youpinapp.data.dto.NotRangeListTitleBean
import com.cyvilor.youpinapp.data.dto.NotRangeLocationErrorBean
import com.cyvilor.youpinapp.data.dto.NotRangeTopBean
import com.cyvilor.youpinapp.data.dto.ShopItem
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.module.retail.model.RetailNotRangeModel
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.adapter.ListEmptyAdapter
import com.cyvilor.youpinapp.ui.placeorder.adapter.NotRangeListTitleAdapter
import com.cyvilor.youpinapp.ui.placeorder.adapter.NotRangeLocationErrorAdapter
import com.cyvilor.youpinapp.ui.placeorder.adapter.NotRangeTopAdapter
import com.cyvilor.youpinapp.ui.subscription.ChooseAddressActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.rxresult.RxResult
import kotlinx.android.synthetic.main.dialog_not_range.*

class RetailNotRangeDialog : io.github.evnevan.fast4android.arch.a<ViewDataBinding>() {

    // These are assigned in initViews, and initListener reads three of these adapters, so running
    // it first would throw UninitializedPropertyAccessException.
    private lateinit var mTakeawayListAdapter: RetailTakeawayListAdapter
    private lateinit var mNotRangeTopAdapter: NotRangeTopAdapter
    private lateinit var mNotRangeLocationErrorAdapter: NotRangeLocationErrorAdapter
    private lateinit var mMultiTypeListAdapter: io.github.evnevan.pomelo.pager.adapter.c

    // Holds the items list shared by every adapter and the pageState that the location flow
    // switches.
    private val pageModel: RetailNotRangeModel by viewModels()

    //Rxjava页面销毁时处理
    private val mScopeProvider: ScopeProvider by lazy {
        // Only the address-picker result stream is bound to this scope, which ends at ON_DESTROY.
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    private var onAddressSelected: (() -> Unit)? = null
    private var onLocated: (() -> Unit)? = null
    // Gates the location observer: updates that arrive while this is false are ignored, so only a
    // fix started by requestLocation reaches onLocated.
    private var locationRequested = false

    override fun A() = R.layout.dialog_not_range

    override fun B() = -1

    override fun v() = Gravity.BOTTOM

    override fun u() = R.style.BottomDialogAnim

    override fun w() = WindowManager.LayoutParams.WRAP_CONTENT

    override fun a(container: View) {
        initViews()
        initListener()
        observeLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        pageModel.pageState.a(pageStateLayout)
        mTakeawayListAdapter = RetailTakeawayListAdapter(pageModel.items)
        mNotRangeTopAdapter = NotRangeTopAdapter(pageModel.items)
        val notRangeListTitleAdapter = NotRangeListTitleAdapter(pageModel.items)
        val notRangeListEmptyAdapter = ListEmptyAdapter(pageModel.items)
        mNotRangeLocationErrorAdapter = NotRangeLocationErrorAdapter(pageModel.items)
        // All five adapters wrap the same pageModel.items, and each item class is paired with the
        // adapter built for it, so one list holds every row kind.
        mMultiTypeListAdapter = io.github.evnevan.pomelo.pager.adapter.c(pageModel.items).apply {
            i().run {
                put(ShopItem::class.java, mTakeawayListAdapter)
                put(NotRangeTopBean::class.java, mNotRangeTopAdapter)
                put(NotRangeListTitleBean::class.java, notRangeListTitleAdapter)
                put(ListEmptyBean::class.java, notRangeListEmptyAdapter)
                put(NotRangeLocationErrorBean::class.java, mNotRangeLocationErrorAdapter)
            }
        }
        recyclerViewShop.adapter = mMultiTypeListAdapter
        // The list is requested only after every adapter is registered and attached.
        pageModel.requestTakeOutList()
    }

    //Listeners 页面事件处理调用业务
    private fun initListener() {
        mTakeawayListAdapter.a { position, _, _ ->

            m()


            // The safe cast gives no navigation for rows that are not ShopItem, though m() has
            // already been called either way.
            val item = mTakeawayListAdapter.dataList[position] as? ShopItem
            item?.let {
                // The host activity is finished before RetailPlaceOrderActivity.open is called
                // with the shop's shopSubId.
                requireActivity().finish()
                RetailPlaceOrderActivity.open(
                    item.shopSubId
                )
            }

        }
        mNotRangeTopAdapter.a(R.id.cancelText) { _, _, _ -> m() }
        // Both this tvChangeLocation and tvSelectLocation below lead to the address picker, while
        // tvRefreshLocation starts a fresh location fix.
        mNotRangeTopAdapter.a(R.id.tvChangeLocation) { _, _, _ -> retryLocation() }
        mNotRangeLocationErrorAdapter.a(R.id.tvRefreshLocation) { _, _, _ ->
            requestLocation()
        }
        mNotRangeLocationErrorAdapter.a(R.id.tvSelectLocation) { _, _, _ ->
            retryLocation()
        }
    }

    // 定位成功后关闭弹框并回调，定位失败则恢复页面状态
    private fun observeLocation() {
        UserRepository.instance.observeLocation(this, Observer<AppLocation> { location ->
            if (!locationRequested) {
                return@Observer
            }
            // Both errorCode 0 and two coordinates above zero are needed: errorCode 0 with
            // latitude 31.2 and longitude 121.5 passes, while latitude 0.0 or any nonzero
            // errorCode takes the failure branch.
            val located = location.errorCode == 0 && location.latitude > 0 && location.longitude > 0
            if (located) {
                m()
                onLocated?.invoke()
            } else {
                //定位错误处理
                locationRequested = false
                // Clearing the flag makes later updates ignored until the user asks again, and it
                // moves the page out of the LOADING state set in requestLocation.
                pageModel.pageState.a(PageState.ORIGIN) //页面加载转菊花 状态处理
            }
        })
    }

    private fun retryLocation() {
        requestLocationPermission()
    }


    private fun requestLocation() {
        locationRequested = true
        // LOADING is set before the permission prompt, and both the denial branch here and the
        // observer's failure branch set it back to ORIGIN.
        pageModel.pageState.a(PageState.LOADING)
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
            .`as`(AutoDispose.autoDisposable(pageModel))
            .subscribe { granted ->
                if (granted) {
                    // The result arrives through the observer registered in observeLocation, not
                    // in this callback.
                    UserRepository.instance.startLocation(this)
                } else {
                    io.github.evnevan.base.Toaster.s("请开启定位权限")
                    locationRequested = false
                    pageModel.pageState.a(PageState.ORIGIN)
                }
            }
    }

    // Unlike requestLocation, this leaves locationRequested and pageState untouched, and a denial
    // only shows a toast.
    private fun requestLocationPermission() {
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
            .`as`(AutoDispose.autoDisposable(pageModel))
            .subscribe { granted ->
                if (granted) {
                    chooseAddress()
                } else {
                    io.github.evnevan.base.Toaster.s("请开启定位权限")
                }
            }
    }

    // 选择地址后关闭弹框并回调
    @SuppressLint("SetTextI18n")
    private fun chooseAddress() {
        val rxResult = RxResult(this)
        // checkNotNull throws IllegalStateException if rxResult.a is null, before any Intent is
        // built.
        checkNotNull(rxResult.a)
        rxResult.a(Intent(rxResult.a, ChooseAddressActivity::class.java), "addressopen" to 0x100)
        rxResult.a()
            .`as`(AutoDispose.autoDisposable(mScopeProvider))
            .subscribe { response ->
                if (response.b()) {
                    m()
                    // This runs only when response.b() is true, and other responses do nothing.
                    onAddressSelected?.invoke()
                }
            }
    }

    // 传递选中地址和定位事件 被调用方使用
    fun setOnAddressSelected(listener: () -> Unit) = also {
        // also returns this dialog, so calls chain, as in setOnAddressSelected { }.setOnLocated {
        // }.show(manager).
        onAddressSelected = listener
    }

    fun setOnLocated(listener: () -> Unit) = also {
        onLocated = listener
    }

    fun show(manager: FragmentManager) {
        // The class's simple name, RetailNotRangeDialog, is used as the fragment tag.
        super.a(manager, RetailNotRangeDialog::class.java.simpleName)
    }
}
