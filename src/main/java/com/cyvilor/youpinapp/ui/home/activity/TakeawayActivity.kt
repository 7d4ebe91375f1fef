/*
 * Hosts the takeaway list fragment under a collapsing app bar and keeps the header's address label
 * in step with the user's location. initVariables runs setup in order: initData creates and adds
 * the fragment and asks for location permission, initListener wires the header, and initObserver
 * listens for location results. A location comes either from UserRepository's locating, started
 * once permission is granted, or from an address picked in ChooseAddressActivity. Both paths
 * update tvAddressInfo and call onRefresh on the fragment. Both Rx streams are bound to
 * mScopeProvider, so they are disposed when the activity is destroyed.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.LocationBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.ui.home.fragment.TakeawayFragment
import com.cyvilor.youpinapp.ui.search.SearchContainerActivity
import com.cyvilor.youpinapp.ui.search.SearchContainerModel
import com.cyvilor.youpinapp.ui.subscription.ChooseAddressActivity
import com.google.android.material.appbar.AppBarLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.rxresult.RxResult

import kotlinx.android.synthetic.main.activity_takeaway.*

class TakeawayActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * 用于管理RxJava生命周期的
     */
    private val mScopeProvider: ScopeProvider by lazy {
        // Ties AutoDispose to ON_DESTROY, so the permission and address-result subscriptions end
        // with the activity rather than at an earlier lifecycle event.
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    // Assigned in initData, which must run before initObserver because the observer callback calls
    // onRefresh on it.
    private lateinit var mTakeawayFragment: TakeawayFragment

    override fun resId(): Int {
        return R.layout.activity_takeaway
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        initData()
        initListener()
        initObserver()
    }

    private fun initData() {
        // The fragment gets the activity's refresh layout, so both share the same pull-to-refresh
        // view.
        mTakeawayFragment = TakeawayFragment().setRefreshLayout(refreshLayout)
        showTakeawayFragment()
        requestLocationPermission()
    }

    private fun initListener() {
        ivBackIcon.setOnClickListener {
            onBackPressed()
        }
        llLocationContainer.setOnClickListener {
            startActivityToChooseAddress()
        }
        tvSearchWhite.setOnClickListener {
            SearchContainerActivity.pushSearch(SearchContainerModel.PageMode.DELIVERY)
        }

        // The offset is 0 when the app bar is fully expanded and negative as it collapses, so an
        // offset of -120 disables pull-to-refresh while 0 enables it.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            refreshLayout.isEnabled = offset >= 0
        })
    }

    private fun initObserver() {
        UserRepository.getInstance().observerLocation(this, Observer {
            // Any non-null location refreshes the list, even one whose errorCode is non-zero; a
            // null value only sets the failure label.
            if (it != null) {
                mTakeawayFragment.onRefresh()
            }

            if (it != null && it.errorCode == 0) {
                tvAddressInfo.text = it.poiName
            } else {
                tvAddressInfo.text = "定位失败"
            }
        })
    }

    /**
     * 展示外卖Fragment
     */
    private fun showTakeawayFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Tagged with the class's simple name; commit is not executed immediately, so the fragment
        // is attached after this method returns.
        fragmentTransaction.add(R.id.flFragmentContainer, mTakeawayFragment, TakeawayFragment::class.java.simpleName)
        fragmentTransaction.commit()
    }

    private fun requestLocationPermission() {
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .`as`(AutoDispose.autoDisposable(mScopeProvider))
                .subscribe {
                    // When permission is granted, locating starts and its result arrives through
                    // the observer set up in initObserver.
                    if (it) {
                        UserRepository.getInstance().startLocation(this)
                    } else {
                        Toaster.s("请开启定位权限")
                    }
                }
    }

    private fun startActivityToChooseAddress() {
        val rxResult = RxResult(this)
        val context = checkNotNull(rxResult.context)
        rxResult
                .prepare(Intent(context, ChooseAddressActivity::class.java), "addressopen" to 256)
                .requestForResult()
                .`as`(AutoDispose.autoDisposable(mScopeProvider))
                .subscribe {
                    if (it.result) {
                        // The safe cast yields null when the extra is missing or is not a
                        // LocationBean, and then nothing is updated.
                        val addressBean = it.data.getSerializableExtra("address") as? LocationBean
                        addressBean?.also { locationBean ->
                            val appLocation = AppLocation(
                                    locationBean.lat,
                                    locationBean.lng,
                                    locationBean.address
                            )
                            // Stores the picked address in the repository, then sets the label and
                            // refreshes the list directly.
                            UserRepository.getInstance().updateLocation(appLocation)
                            tvAddressInfo.text = locationBean.address  //最终的地址
                            mTakeawayFragment.onRefresh()
                        }
                    }
                }
    }

}
