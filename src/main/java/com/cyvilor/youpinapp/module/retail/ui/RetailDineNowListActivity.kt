/*
 * Hosts the nearby-shop list fragment and feeds it the user's location. Each location that the
 * user repository reports is set on the shared RetailSearchDineNowModel and its POI name is shown
 * in the address bar. Location permission is requested at start, and locating starts only once it
 * is granted.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.module.retail.model.RetailSearchDineNowModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity
import kotlinx.android.synthetic.main.retail_dine_now_list_activity.*

/** 零售堂食: the retail shops near the user, listed by RetailSearchDineNowFragment in its activity-scoped mode. */
class RetailDineNowListActivity : AbstractActivity<ViewDataBinding>(), View.OnClickListener {

  // The fragment reads the same model from this activity's store, so the location set here drives
  // its requests.
  private val searchDineNowModel by ViewModelLazy(
    RetailSearchDineNowModel::class,
    RetailDineNowListViewModelStore(this),
    RetailDineNowListViewModelFactory(this)
  )

  // Ties the permission subscription to ON_DESTROY, so AutoDispose drops the grant callback once
  // the activity is destroyed.
  private val mScopeProvider: ScopeProvider by lazy {
    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
  }

  override fun resId(): Int = R.layout.retail_dine_now_list_activity

  override fun initVariables(savedInstanceState: Bundle?) {
    supportFragmentManager
        .beginTransaction()
        .replace(R.id.flContainer, RetailSearchDineNowFragment.createActivityScoped())
        .commit()
    ivBackIcon.setOnClickListener(this)
    UserRepository.getInstance()
        .observerLocation(this, Observer { location ->
          searchDineNowModel.setLocation(location)
          tvAddressInfo.text = location.poiName
        })
    // The request answers asynchronously. When it is denied, no new locating is started, and the
    // list relies only on locations the repository already reports.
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

  override fun onClick(v: View) {
    when (v.id) {
      // ivBackIcon is the only view given this listener, so this is the only branch.
      R.id.ivBackIcon -> finish()
    }
  }
}
