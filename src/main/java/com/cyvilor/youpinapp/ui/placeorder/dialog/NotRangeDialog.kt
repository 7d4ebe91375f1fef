/*
 * Shows shops from NotRangeModel in one multi-type list. From that list the user can pick a shop,
 * open the address chooser, or retry the device location. initAdapters builds one adapter per row
 * bean class over the shared viewModel.listData and starts loading. initListeners wires the rows,
 * and observeLocation watches UserRepository location results, gated by the shared
 * locationRequested flag. Success leaves through PlaceOrderActivity or through the two listeners
 * set by the chained setters.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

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
import com.cyvilor.youpinapp.data.dto.ListEmptyBean
import com.cyvilor.youpinapp.data.dto.NotRangeListTitleBean
import com.cyvilor.youpinapp.data.dto.NotRangeLocationErrorBean
import com.cyvilor.youpinapp.data.dto.NotRangeTopBean
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.adapter.ListEmptyAdapter
import com.cyvilor.youpinapp.ui.placeorder.adapter.NotRangeListTitleAdapter
import com.cyvilor.youpinapp.ui.placeorder.adapter.NotRangeLocationErrorAdapter
import com.cyvilor.youpinapp.ui.placeorder.adapter.NotRangeTopAdapter
import com.cyvilor.youpinapp.ui.placeorder.adapter.TakeawayListAdapterCopy
import com.cyvilor.youpinapp.ui.placeorder.model.NotRangeModel
import com.cyvilor.youpinapp.ui.subscription.ChooseAddressActivity
import com.cyvilor.youpinapp.widget.MaxHeightRecyclerView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.github.evnevan.fast4android.arch.a
import io.github.evnevan.pomelo.pager.adapter.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout
import io.github.evnevan.rxresult.RxResult

/**
 * Callers chain setOnAddressSelected and setOnLocationReady, then call show; both setters return
 * this same instance.
 */
class NotRangeDialog : a<ViewDataBinding>() {

    private val viewModel: NotRangeModel by viewModels()
    /**
     * Each callback stays null until its setter runs, and the ?. call sites skip an unset one.
     */
    private var addressListener: (() -> Unit)? = null
    private var locationListener: (() -> Unit)? = null
    private lateinit var takeawayAdapter: TakeawayListAdapterCopy
    private lateinit var notRangeTopAdapter: NotRangeTopAdapter
    private lateinit var notRangeLocationErrorAdapter: NotRangeLocationErrorAdapter

    /**
     * Built over the same listData as the five adapters registered into it by bean class.
     */
    private lateinit var multiTypeListAdapter: c

    /**
     * Set by requestLocationWithLoading and cleared on denied permission or an unusable fix; while
     * false, observeLocation ignores incoming locations.
     */
    private var locationRequested = false

    /**
     * requireView() throws if no view exists yet, and initListeners reads the lateinit adapters
     * assigned here, so this must run first.
     */
    private fun initAdapters() {
        viewModel.pageState.a(requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))

        takeawayAdapter = TakeawayListAdapterCopy(viewModel.listData)
        notRangeTopAdapter = NotRangeTopAdapter(viewModel.listData)
        val notRangeListTitleAdapter = NotRangeListTitleAdapter(viewModel.listData)
        val listEmptyAdapter = ListEmptyAdapter(viewModel.listData)
        notRangeLocationErrorAdapter = NotRangeLocationErrorAdapter(viewModel.listData)

        multiTypeListAdapter = c(viewModel.listData)
        multiTypeListAdapter.i()[TakeawayOrderBean::class.java] = takeawayAdapter
        multiTypeListAdapter.i()[NotRangeTopBean::class.java] = notRangeTopAdapter
        multiTypeListAdapter.i()[NotRangeListTitleBean::class.java] = notRangeListTitleAdapter
        multiTypeListAdapter.i()[ListEmptyBean::class.java] = listEmptyAdapter
        multiTypeListAdapter.i()[NotRangeLocationErrorBean::class.java] = notRangeLocationErrorAdapter

        requireView().findViewById<MaxHeightRecyclerView>(R.id.recyclerViewShop).adapter = multiTypeListAdapter

        // Called last, after the adapters are attached to the RecyclerView.
        viewModel.loadShops()
    }

    private fun initListeners() {
        takeawayAdapter.a { position, _, _ ->
            m()

            // The safe cast gives null for rows of other bean types, so nothing more happens for
            // them; a null shopId is passed on as an empty string.
            val shopBean = takeawayAdapter.h()[position] as? TakeawayOrderBean

            if (shopBean != null) {
                PlaceOrderActivity.start(3, shopBean.shopId ?: "")
                requireActivity().finish()
            }
        }

        notRangeTopAdapter.a(R.id.tvDes) { _, _, _ ->
            m()
        }
        // This and tvSelectLocation both reach the address chooser; only tvRefreshLocation asks
        // for a new location fix.
        notRangeTopAdapter.a(R.id.tvChangeLocation) { _, _, _ ->
            this@NotRangeDialog.locateWithPermission()
        }

        notRangeLocationErrorAdapter.a(R.id.tvRefreshLocation) { _, _, _ ->
            this@NotRangeDialog.retryLocation()
        }
        notRangeLocationErrorAdapter.a(R.id.tvSelectLocation) { _, _, _ ->
            this@NotRangeDialog.locateWithPermission()
        }
    }

    /**
     * Disposes at this component's ON_DESTROY and is used only by openAddressChooser; the
     * permission requests dispose with viewModel instead.
     */
    private val scopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    private fun locateWithPermission() {
        this@NotRangeDialog.checkLocationPermission()
    }

    private fun retryLocation() {
        requestLocationWithLoading()
    }

    private fun requestLocationWithLoading() {
        // Set before the permission request so that observeLocation accepts the result that
        // follows.
        locationRequested = true
        viewModel.pageState.a(PageState.LOADING)
        RxPermissions(this)
                .request("android.permission.ACCESS_FINE_LOCATION")
                .`as`(AutoDispose.autoDisposable(viewModel))
                .subscribe {
                    if (it) {
                        // The location itself arrives later through observeLocation, not in this
                        // callback.
                        UserRepository.instance.requestLocation(this@NotRangeDialog)
                    } else {
                        io.github.evnevan.base.Toaster.s("请开启定位权限")
                        locationRequested = false
                        viewModel.pageState.a(PageState.ORIGIN)
                    }
                }
    }

    fun setOnAddressSelected(listener: () -> Unit): NotRangeDialog {
        this.addressListener = listener

        return this
    }

    fun setOnLocationReady(listener: () -> Unit): NotRangeDialog {
        this.locationListener = listener

        return this
    }

    /**
     * Leaves locationRequested and pageState untouched; a granted permission only opens the
     * address chooser.
     */
    private fun checkLocationPermission() {
        RxPermissions(this)
                .request("android.permission.ACCESS_FINE_LOCATION")
                .`as`(AutoDispose.autoDisposable(viewModel))
                .subscribe {
                    if (it) {
                        this@NotRangeDialog.openAddressChooser()
                    } else {
                        io.github.evnevan.base.Toaster.s("请开启定位权限")
                    }
                }
    }

    private fun observeLocation() {
        UserRepository.instance.observeLocation(this, Observer<AppLocation> { location ->
            // Only location results that follow a refresh request are handled here
            if (locationRequested) {
                // A fix counts only with errorCode 0 and both coordinates above zero. For example,
                // errorCode 0 with latitude 0.0 takes the else branch and passes ORIGIN back to
                // pageState.
                if (location.errorCode == 0 && location.latitude > 0 && location.longitude > 0) {
                    m()
                    locationListener?.invoke()
                } else {
                    locationRequested = false
                    viewModel.pageState.a(PageState.ORIGIN)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun openAddressChooser() {
        val rxResult = RxResult(this)
        // checkNotNull throws IllegalStateException when rxResult.a is null, before any Intent is
        // built.
        val context = checkNotNull(rxResult.a)
        rxResult.a(Intent(context, ChooseAddressActivity::class.java), "addressopen" to 256)
        rxResult.a(0)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    // Only an emission whose b() is true reaches m() and the address listener; any
                    // other is ignored.
                    if (it.b()) {
                        m()
                        addressListener?.invoke()
                    }
                }
    }

    /**
     * Fixed values handed to the superclass: -1, WRAP_CONTENT, bottom gravity, the
     * BottomDialogAnim style and the dialog_not_range layout.
     */
    override fun B() = -1

    override fun w() = WindowManager.LayoutParams.WRAP_CONTENT

    override fun v() = Gravity.BOTTOM

    override fun u() = R.style.BottomDialogAnim

    override fun A() = R.layout.dialog_not_range

    /**
     * Order matters here: initListeners would throw UninitializedPropertyAccessException if it ran
     * before initAdapters.
     */
    override fun a(container: View) {
        initAdapters()
        initListeners()
        observeLocation()
    }

    fun show(manager: FragmentManager) {
        // The simple class name is used as the tag.
        super.a(manager, NotRangeDialog::class.java.simpleName)
    }
}
