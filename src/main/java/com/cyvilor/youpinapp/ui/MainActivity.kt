/*
 * Hosts the app's four bottom tabs and routes scan results. On creation it styles the status bar,
 * builds the tabs, and runs a version check that can show an update prompt. Each resume re-reads
 * the stored token and either reloads the user info or posts null. Results arrive in a fixed
 * order: request 1002 opens the scanner under request 1001. The 1001 result then goes either to
 * the login screen or to the payment screen.
 */
package com.cyvilor.youpinapp.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.ui.home.fragment.HomeFragment
import com.cyvilor.youpinapp.ui.home.impl.OnFragmentSelectedListener
import com.cyvilor.youpinapp.ui.login.LoginModel
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.mine.MineFragment
import com.cyvilor.youpinapp.ui.mine.MineModel
import com.cyvilor.youpinapp.ui.order.OrdersFragment
import com.cyvilor.youpinapp.ui.scan.ScanCaptureActivity
import com.cyvilor.youpinapp.ui.scan.receptionpay.ScanReceptionPayActivity
import com.cyvilor.youpinapp.ui.subscription.SubscriptionFragment
import com.cyvilor.youpinapp.util.SPUtils
import com.cyvilor.youpinapp.util.ext.showUpdate
import com.cyvilor.youpinapp.util.ext.versionName
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.github.evnevan.base.util.setStatusBarLight
import io.github.evnevan.base.util.translucent
import io.github.evnevan.bottomnavlayout.BottomTabAdapter
import io.github.evnevan.bottomnavlayout.BottomTabLayout
import io.github.evnevan.fast4android.arch.AbstractActivity

class MainActivity : AbstractActivity<ViewDataBinding>() {

    private val scope: ScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this)
    }

    private val model by viewModels<LoginModel>()


    private val mineModel by viewModels<MineModel>()

    /**
     * The update prompt appears whenever the returned version string differs from versionName in
     * any way. An older server version therefore triggers it too, since only inequality is tested.
     */
    override fun initVariables(savedInstanceState: Bundle?) {
        translucent(this)
        setStatusBarLight(this)
        initBottomTabLayout()
        mineModel.versionCheck {
            onSuccess = {
                val flag = it.version != versionName(this@MainActivity)

                if (flag) {
                    showUpdate(this@MainActivity, it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning from login or logout refreshes the state.
        // Posting null on an empty token lets userInfo observers see a signed-out user instead of
        // keeping stale data.
        val string = SPUtils.getInstance().getString("TOKEN")
        if(string.isNotEmpty()){
            model.userInfo(this)
        }else{
            model.userInfo.postValue(null)
        }
    }

    /**
     * Position 0 is the first entry of tabList, which is HomeFragment.
     */
    fun showHome() {
        findViewById<BottomTabLayout>(R.id.bottomNavLayout).setCurrentPosition(0)
    }

    private fun initBottomTabLayout() {
        // Tab positions equal list indices. onTabSelect relies on this to index tabList. Each
        // fragment instance is created once here and reused for the activity's lifetime.
        val tabList = listOf(
            BottomTabAdapter.Tab(applicationContext) {
                title = "首页"
                iconRes = R.mipmap.icon_home_normal
                iconSelRes = R.mipmap.icon_home_press
                selectColorRes = R.color.color_main
                colorRes = R.color.color_a1a1a1
                fragment = HomeFragment()
            },

            BottomTabAdapter.Tab(applicationContext) {
                title = "订阅"
                iconRes = R.mipmap.icon_subscription_normal
                iconSelRes = R.mipmap.icon_subscription_press
                selectColorRes = R.color.color_main
                colorRes = R.color.color_a1a1a1
                fragment = SubscriptionFragment()
            },
            BottomTabAdapter.Tab(applicationContext) {
                title = "订单"
                iconRes = R.mipmap.icon_order_normal
                iconSelRes = R.mipmap.icon_order_press
                selectColorRes = R.color.color_main
                colorRes = R.color.color_a1a1a1
                fragment = OrdersFragment()
            },
            BottomTabAdapter.Tab(applicationContext) {
                title = "我的"
                iconRes = R.mipmap.icon_mine_normal
                iconSelRes = R.mipmap.icon_mine_press
                selectColorRes = R.color.color_main
                colorRes = R.color.color_a1a1a1
                fragment = MineFragment()
            }
        )

        // The adapter shows the selected tab's fragment inside the container FrameLayout, using
        // the supportFragmentManager.
        findViewById<BottomTabLayout>(R.id.bottomNavLayout).setBottomTabAdapter(
            BottomTabAdapter(supportFragmentManager, tabList), findViewById<FrameLayout>(R.id.container)
        )

        findViewById<BottomTabLayout>(R.id.bottomNavLayout).addOnTabSelectedListener(
            object : BottomTabLayout.OnTabChangeListener {
                override fun onTabSelect(position: Int) {
                    // Only fragments that implement OnFragmentSelectedListener hear about
                    // reselection; the other tabs are silently skipped.
                    if (tabList[position].fragment is OnFragmentSelectedListener) {
                        (tabList[position].fragment as OnFragmentSelectedListener).onFragmentSelected()
                    }
                }

                override fun onTabUnSelect(position: Int) {

                }
            }
        )
    }

    override fun resId(): Int {
        return R.layout.activity_main
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result_type defaults to 2 when the extra is missing, so only an explicit 1 is handled. A
        // null data or a missing result_string also ends here without action.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            val bundle = data?.getIntExtra("result_type", 2)
            if(bundle == 1){
                val scanString: String? = data?.getStringExtra("result_string")
                scanString?.let {
                    // This branch reads the token from UserRepository, while onResume reads
                    // SPUtils. If the token equals the empty string the user is sent to
                    // UnloginActivity; otherwise the scanned text is passed on as the "url" extra.
                    if(UserRepository.getInstance().token == ""){
                        startActivity(Intent(this,UnloginActivity::class.java))
                    }else{
                        val intent = Intent(this,ScanReceptionPayActivity::class.java)
                        intent.putExtra("url",scanString)
                        startActivity(intent)
                    }
                }
            }
        }

        // This check runs independently of the first. A successful 1002 result starts the scanner
        // for request 1001, so its outcome comes back through the branch above.
        if(resultCode == Activity.RESULT_OK && requestCode == 1002){
            val intent = Intent(this,ScanCaptureActivity::class.java)
            startActivityForResult(intent,1001)
        }
    }
}
