/*
 * Shows the user's subscribed shops as a paged, pull-to-refresh list for a longitude/latitude
 * pair, and swaps in empty, error or location-error views through pageStateLayout. initVariables
 * wires the views, asks for location permission, starts observing location and binds
 * SubItemAdapter to the shared SubscriptionModel, which also serves as the load listener.
 * Coordinates reach the model from values saved in SPUtils, from location updates and from an
 * address picked in another screen. Location updates and picked addresses also reset the load
 * controller and reload. Taps in the list open PlaceOrderActivity, open a web chat, or cancel a
 * subscription.
 */
package com.cyvilor.youpinapp.ui.subscription

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.SubItemAdapter
import com.cyvilor.youpinapp.data.dto.LocationBean
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.ui.MainActivity
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.order.ConfirmOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.SPUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PageState
import kotlinx.android.synthetic.main.subscription_fragment_list.*

class SubscriptionFragment : AbstractFragment<ViewDataBinding>(),View.OnClickListener {

    private val scope: ScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this)
    }
    lateinit var tvHandlerLocation: View
    // Shown as the LOAD_ERROR view only while the observed location is null; startLocation puts
    // subError back once a location arrives.
    private lateinit var subLocation: View
    private lateinit var subError: View
    private lateinit var tvPermission: View

    // Scoped to the host activity, so the list data and coordinates are shared with anything else
    // in that activity using SubscriptionModel.
    private val model by activityViewModels<SubscriptionModel>()

    // Result of addSubAdapter(...).bind(); each reload in this class calls loadController.reset()
    // before load().
    private lateinit var bind: BaseBinder

    override fun initVariables(savedInstanceState: Bundle?) {
        initView()
        requestLocationPermission()
        startLocation()

        model.pageState.setupWithPageStateLayout(pageStateLayout)

        val listBinder = ListBinder(recyclerView, SwipeRefreshAble(refreshLayout))

        // The adapter gets model.dataList itself, so removing an item from that list and calling
        // notifyDataSetChanged updates the screen without a new request.
        bind = listBinder.addSubAdapter(SubItemAdapter(model.dataList) {
            setOnItemClick {
                //店铺
                //                        1 预定 2 收藏 3 外卖 4 团购
                if (it.is_waimai() == 1) {
                    // A shop with is_waimai() == 1 opens mode 3; every other value, such as 0,
                    // opens mode 1.
                    PlaceOrderActivity.push(3, it.id)
                } else {
                    PlaceOrderActivity.push(1, it.id)
                }
            }
            setOnGoodsViewClick { shop, goods ->
                if (shop.is_waimai() == 1) {
                    // Only for is_waimai() == 1 shops is one unit of the tapped goods added to the
                    // cart before the screen opens; for other shops the cart is left unchanged.
                    ShoppingCartRepository.getInstance().add(shop.id,goods.gid,1)
                    PlaceOrderActivity.push(3, shop.id)
                } else {
                    PlaceOrderActivity.push(1, shop.id)
                }
            }
            setOnViewClick { shop, view ->
                when (view.id) {
                    R.id.tv_contact -> {
                        // The chat opens only for a logged-in user; otherwise the tap does
                        // nothing.
                        if (UserRepository.getInstance().isLogin()) {

                            val intent = Intent(activity, WebviewActivity::class.java)
                            // The chat URL carries the current user's uid and the shop id as query
                            // parameters.
                            intent.putExtra(
                                "url",
                                "https://im.example/view/im/chat_list?fromUser=${UserRepository.getInstance().user?.uid}&toUser=${shop.id}&type=upin"
                            )
                            intent.putExtra("title", shop.shop_name)
                            startActivity(intent)
                        }

                    }
                    R.id.tv_collect -> {
                        // On code 0 the shop is removed locally instead of reloading the page; any
                        // other code shows the server's msg.
                        model.uncollect(shop.id, shop.shop_name, shop.logo_img) {
                            setOnSuccess { response ->
                                if (response.code == 0) {
                                    Toaster.s("已取消订阅")
                                    model.dataList.remove(shop)
                                    notifyDataSetChanged()
                                } else {
                                    Toaster.s(response.msg)
                                }
                            }
                        }

                    }
                }
            }
        }).setLoadListener(model).bind()

        // Seeds the model with the last saved coordinates, which are strings as stored in SPUtils.
        val longitude = SPUtils.getInstance().getString("longitude")
        val latitude = SPUtils.getInstance().getString("latitude")
        model.setLatAndLng(longitude, latitude)
    }

    private fun initView() {

        ll_address.setOnClickListener(this)

        // Recomputed on every scroll to decide the header background from where item 0 sits.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val dimension = this@SubscriptionFragment.resources.getDimension(R.dimen.dp_45)
                super.onScrolled(recyclerView, dx, dy)
                //获取LinearLayoutManager
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                //第一项的顶部偏移
                val firstVisibleItem = linearLayoutManager.findViewByPosition(0)?.top
                //第一项已不可见或滑动超过45dp时头部显示白色
                if (firstVisibleItem?.let { Math.abs(it) >= dimension } != false) {
                    // White when item 0 is no longer laid out (findViewByPosition gives null) or
                    // its top has moved at least dp_45; for example, with dp_45 at 135px a top of
                    // -140 gives white and -100 gives transparent.
                    rl_head.setBackgroundColor(resources.getColor(R.color.white))
                } else {//否则让布局默认
                    rl_head.setBackgroundColor(resources.getColor(R.color.color_transparent))
                }
            }
        })

        // These views are created once here and handed to pageStateLayout; their buttons route
        // back to onClick.
        val subEmpty = View.inflate(context, R.layout.sub_include_empty, null)
        subEmpty.findViewById<View>(R.id.tv_go_home).setOnClickListener(this)

        subError = View.inflate(context, R.layout.sub_include_error, null)
        subError.findViewById<View>(R.id.tv_refresh).setOnClickListener(this)

        subLocation = View.inflate(context, R.layout.sub_include_location_error, null)
        tvHandlerLocation = subLocation.findViewById<View>(R.id.tv_handler_location)
        tvPermission = subLocation.findViewById<View>(R.id.tv_permission)
        tvHandlerLocation.setOnClickListener(this)
        tvPermission.setOnClickListener(this)

        pageStateLayout.setPageStateView(PageState.EMPTY_DATA, subEmpty)

        // Load and network failures share the same retry view until startLocation swaps
        // LOAD_ERROR.
        pageStateLayout.setPageStateView(PageState.LOAD_ERROR, subError)
        pageStateLayout.setPageStateView(PageState.NETWORK_ERROR, subError)

        // Shows the last saved address at once, before any new fix arrives.
        tv_address.text = SPUtils.getInstance().getString("address") ?: ""
    }

    override fun resId(): Int {
        return R.layout.subscription_fragment_list
    }

    private fun startLocation() {
        // Observed with this fragment as lifecycle owner. A null location switches LOAD_ERROR to
        // the location view and displays it. A non-null one restores subError, makes recyclerView
        // the ORIGIN view, shows loading and reloads with the new coordinates.
        UserRepository.getInstance().observerLocation(this, Observer<AppLocation> {
            tv_address.text = it?.poiName ?: ""
            // Saves the place name so initView can show it on the next start.
            it?.poiName?.let { name -> SPUtils.getInstance().put("address", name) }
            if (it == null) {
                pageStateLayout.setPageStateView(PageState.LOAD_ERROR, subLocation)
                pageStateLayout.displayLoadError()
            } else {
                pageStateLayout.setPageStateView(PageState.LOAD_ERROR, subError)
                pageStateLayout.setPageStateView(PageState.ORIGIN, recyclerView)
                pageStateLayout.displayLoading()

                model.setLatAndLng(it.longitude.toString(), it.latitude.toString())
                bind.loadController.reset()
                bind.load()
            }
        })
    }

    private fun requestLocationPermission() {
        // When granted, UserRepository.startLocation begins producing the updates that the
        // observer in startLocation receives. When denied, only a toast is shown.
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { granted ->
            if (granted) {
                UserRepository.getInstance().startLocation(this)
            } else {
                Toaster.s("请开启定位权限")
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opening the address picker is also gated on the location permission.
            R.id.ll_address, R.id.tv_handler_location -> {
                //跳转地址页面
                RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { granted ->
                    if (granted) {
                        // The picked result is handled in onActivityResult under
                        // ConfirmOrderActivity.CODE_ADDRESS.
                        ChooseAddressActivity.openAddressList(this)
                    } else {
                        Toaster.s("请开启定位权限")
                    }
                }
            }
            // Casts the host to MainActivity, so this fragment must live in MainActivity or the
            // cast throws.
            R.id.tv_go_home -> {
                (activity as MainActivity).showHome()
            }
            // Retry from the error view: resets the load controller, then loads again with the
            // model's current coordinates.
            R.id.tv_refresh -> {
                bind.loadController.reset()
                bind.load()
            }
            R.id.tv_permission -> { //打开应用详情设置页

                // Opens the system settings page for this app so the user can grant location
                // there; NEW_TASK starts it as a separate task.
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", context!!.packageName, null)
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.action = Intent.ACTION_VIEW
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
                    intent.putExtra("com.android.settings.ApplicationPkgName", context!!.packageName)
                }
                startActivity(intent)
                startLocation()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with CODE_ADDRESS is handled; a cancelled pick leaves the address and
        // list as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ConfirmOrderActivity.CODE_ADDRESS -> {
                    // The picked LocationBean's lng and lat are passed as strings, matching the
                    // other paths into setLatAndLng. The list then reloads from a reset
                    // controller.
                    val address = data?.getSerializableExtra("address") as LocationBean?
                    model.setLatAndLng(address?.lng.toString(), address?.lat.toString())
                    tv_address.text = address?.address
                    bind.loadController.reset()
                    bind.load()
                }
            }
        }
    }
}
