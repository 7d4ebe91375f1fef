/*
 * Hosts the dine-now list fragment under a search bar, a scan button and a location selector, and
 * keeps SearchDineNowModel supplied with the current location. initVariables installs the
 * fragment, registers the clicks and a location observer, then asks for fine location permission;
 * only a grant starts location updates. Address picks and scan results come back through RxResult,
 * and every Rx subscription here is disposed at ON_DESTROY through mScopeProvider.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.LocationBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.ui.scan.ScanCaptureActivity
import com.cyvilor.youpinapp.ui.scan.util.AnalysisQrcodeHelper
import com.cyvilor.youpinapp.ui.search.SearchContainerActivity
import com.cyvilor.youpinapp.ui.search.SearchContainerModel
import com.cyvilor.youpinapp.ui.search.SearchDineNowFragment
import com.cyvilor.youpinapp.ui.search.SearchDineNowModel
import com.cyvilor.youpinapp.ui.subscription.ChooseAddressActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.rxresult.RxResult
import kotlinx.android.synthetic.main.home_dine_now_list_activity.*

class DineNowListActivity : AbstractActivity<ViewDataBinding>(), View.OnClickListener {

  private val searchDineNowModel: SearchDineNowModel by viewModels()

  // Built lazily and bound to this activity, so any subscription tied to it is disposed when
  // ON_DESTROY fires.
  private val mScopeProvider: ScopeProvider by lazy {
    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
  }

  override fun resId(): Int = R.layout.home_dine_now_list_activity

  override fun initVariables(savedInstanceState: Bundle?) {
    // replace, not add, so whatever sits in flContainer is swapped for a fresh list instance.
    supportFragmentManager
        .beginTransaction()
        .replace(R.id.flContainer, SearchDineNowFragment.newListInstance())
        .commit()
    subscribeOnUI()
    // The location observer is registered before this request, so a location arriving after a
    // grant reaches the model and the label; a denial only shows a toast.
    RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
        .autoDispose(mScopeProvider)
        .subscribe { granted ->
          if (granted) {
            UserRepository.getInstance().startLocation(this)
          } else {
            Toaster.s("请开启定位权限")
          }
        }
  }

  private fun subscribeOnUI() {
    ivBackIcon.setOnClickListener(this)
    tvScanIcon.setOnClickListener(this)
    llLocationContainer.setOnClickListener(this)
    etInputSearchKeyword.setOnClickListener(this)

    // Each delivered location goes to the model first and then sets the header text from poiName.
    UserRepository.getInstance()
        .observerLocation(this, Observer { location ->
          searchDineNowModel.setLocation(location)
          tvAddressInfo.text = location.poiName
        })
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.ivBackIcon -> finish()
      R.id.tvScanIcon -> {
        // 扫码
        startActivityToScan()
      }
      R.id.etInputSearchKeyword -> {
        SearchContainerActivity.pushSearch(SearchContainerModel.PageMode.DINE_NOW)
      }
      R.id.llLocationContainer -> {
        // This subscription is scoped to mScopeProvider. A cancelled
        // result, or one without a LocationBean under "address", changes nothing.
        RxResult(this).prepare<ChooseAddressActivity>("addressopen" to 256)
            .requestForResult()
            .autoDispose(mScopeProvider)
            .subscribe { result ->
              if (result.result) {
                val addressBean =
                  result.data.getSerializableExtra("address")
                if (addressBean is LocationBean) {
                  tvAddressInfo.text = addressBean.address
                  // The label takes the bean's address directly, while the repository gets an
                  // AppLocation built from its lat, lng and address.
                  UserRepository.getInstance()
                      .updateLocation(
                          AppLocation(
                              addressBean.lat,
                              addressBean.lng,
                              addressBean.address
                          )
                      )
                }
              }
            }
      }
    }

  }

  // Only a successful result with result_type 1 and a non-null result_string reaches
  // AnalysisQrcodeHelper, which gets the same scope provider and false. A missing result_type
  // reads as 2, which no branch handles, so nothing happens.
  private fun startActivityToScan() {
    //扫描二维码
    RxResult(this).prepare<ScanCaptureActivity>()
        .requestForResult()
        .autoDispose(mScopeProvider)
        .subscribe { resultBean ->
          if (resultBean.result) {
            val resultType =
              resultBean.data.getIntExtra("result_type", 2)
            when (resultType) {
              1 -> {
                // 处理二维码
                val stringExtra = resultBean.data.getStringExtra("result_string")
                if (stringExtra != null) {
                  Log.e("scan", "扫码结果~$stringExtra")
                  AnalysisQrcodeHelper.performScanResult(this, mScopeProvider, stringExtra, false)
                }
              }
            }
          }
        }
  }
}
