/*
 * Builds the home screen: a toolbar that fades as the app bar collapses, a four-item shortcut
 * grid, a tag grid, a banner carousel, and below them either the recyclerViewUpin list or a
 * tab-and-pager of three child fragments, switched by mUpinDataEmptyLiveData. initVariables runs
 * initData, initListener and initObserver in that order; listeners use adapters that initData
 * creates. The location result from UserRepository picks the content or error layout and reloads
 * the list. Pull-to-refresh reloads tags and whichever section is visible, and child pages report
 * back through onRefreshFinish to stop the spinner. mHomeModel holds the shared data lists and the
 * last location, and also serves as an AutoDispose scope and as the list's load listener.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.HomeFragmentAdapter
import com.cyvilor.youpinapp.adapter.HomeTagAdapter
import com.cyvilor.youpinapp.adapter.HomeTopItemAdapter
import com.cyvilor.youpinapp.adapter.HomeUpinListAdapter
import com.cyvilor.youpinapp.data.dto.BannerListBean
import com.cyvilor.youpinapp.data.dto.HomeTopItemBean
import com.cyvilor.youpinapp.data.dto.LocationBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.home.activity.ConvenientActivity
import com.cyvilor.youpinapp.ui.home.activity.DineNowListActivity
import com.cyvilor.youpinapp.ui.home.activity.TagActivity
import com.cyvilor.youpinapp.ui.home.activity.TakeawayActivity
import com.cyvilor.youpinapp.ui.home.impl.OnFragmentSelectedListener
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshFinishListener
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshListener
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import com.cyvilor.youpinapp.ui.home.widget.UpinListLoadMore
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.mine.membercode.MineMemberCodeActivity
import com.cyvilor.youpinapp.ui.mine.vipcard.MineVipcardActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.scan.ScanCaptureActivity
import com.cyvilor.youpinapp.ui.scan.util.AnalysisQrcodeHelper
import com.cyvilor.youpinapp.ui.subscription.ChooseAddressActivity
import com.cyvilor.youpinapp.util.isLogin
import com.cyvilor.youpinapp.widget.banner.AutoLoopView
import com.cyvilor.youpinapp.widget.banner.BannerInfo
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.rxresult.RxResult
import kotlinx.android.synthetic.main.fragment_home.*
import kotlin.math.abs
import kotlin.math.max

/**
 * Covers the generic cast of itemBean.clazz to Class<out Activity> in the shortcut click handler.
 */
@Suppress("UNCHECKED_CAST")
class HomeFragment : AbstractFragment<ViewDataBinding>(), OnRefreshFinishListener, OnFragmentSelectedListener {

    /**
     * Scoped to this fragment. It is also passed to AutoDispose.autoDisposable for the permission
     * requests and set as the ListBinder load listener.
     */
    private val mHomeModel: HomeModel by viewModels()

    private lateinit var mHomeTagAdapter: HomeTagAdapter
    private lateinit var mHomeTopItemAdapter: HomeTopItemAdapter
    private lateinit var mShopAdapter: HomeFragmentAdapter

    private lateinit var mHomeUpinListAdapter: HomeUpinListAdapter
    private lateinit var mListBinder: ListBinder
    private lateinit var mUpinListLoadMore: UpinListLoadMore

    /**
     * The order must match mTabTitles, because both go to HomeFragmentAdapter. initListener also
     * reads index 2 as FoodFragment.
     */
    private lateinit var mFragments: Array<AbstractFragment<ViewDataBinding>>

    private val mTabTitles = arrayOf("外卖", "便利", "美食")

    private var mAutoLoopView: AutoLoopView? = null
    private var mBannerBeanList: List<BannerListBean>? = null

    /**
     * Lazy, so the provider is built on first use; streams bound to it are disposed at ON_DESTROY.
     * It is used for the activity-result and scan streams.
     */
    private val mScopeProvider: ScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * The bubble is hidden whenever the app bar scrolls up; it comes back here, in onResume and
     * after each location result.
     */
    override fun onFragmentSelected() {
        showAddressInfoBubble(true)
    }

    override fun onResume() {
        super.onResume()
        showAddressInfoBubble(true)
    }

    override fun resId(): Int {
        return R.layout.fragment_home
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        initData()
        initListener()
        initObserver()
    }

    /**
     * Stops the spinner only when the pager is shown and the reporting page is the current one.
     * With page 1 current, a finish from page 0 leaves the spinner running. While the list is
     * shown, the emptiness observer stops the spinner instead.
     */
    override fun onRefreshFinish(pageIndex: Int) {
        if (!isUpinListShow()) {
            val viewPager = view!!.findViewById<ViewPager>(R.id.viewPager)
            if (viewPager.currentItem == pageIndex) {
                refreshLayout.isRefreshing = false
            }
        }
    }

    private fun initData() {
        mFragments = arrayOf(
            TakeawayFragment(),
            ConvenientFragment(), FoodFragment()
        )

        // Top padding equals the status bar height, so the toolbar content sits below the status
        // bar; bottom padding is 5dp.
        llToolbar.setPadding(0, FastStatusBarHelper.getStatusBarHeight(context!!), 0, FastDisplayHelper.dp2px(5))
        recyclerViewTopItem.let {
            (it.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                // Adds to the existing margin, so this must run only once per view; initVariables
                // calls initData a single time.
                topMargin += FastStatusBarHelper.getStatusBarHeight(context!!)
            }
        }
        // Posted so the icon has been laid out before its screen position is read. With the icon
        // at y=60, a height of 48 and 1dp equal to 3px, the bubble moves to 111.
        ivLocationWhite.post {
            val imageLocation = IntArray(2)
            ivLocationWhite.getLocationOnScreen(imageLocation)
            val y = imageLocation[1] + ivLocationWhite.height + FastDisplayHelper.dp2px(1)

            llAddressInfoContainer.translationY = y.toFloat()
        }

        // Adapters must exist before initListener sets their click handlers. initShopSetting
        // creates mAutoLoopView before updateBannerList(null), so the default banner reaches it.
        initTopItemRecyclerView()
        initTagRecyclerView()
        initUpinSetting()
        initShopSetting()

        mHomeModel.requestTagList()
        updateBannerList(null)
        // Starts the location flow; its result arrives later through observerLocation in
        // initObserver.
        requestLocationPermission()
    }

    private fun initListener() {
        // Safe cast: if index 2 is not a FoodFragment, its listeners are simply not set. When set,
        // they mirror the toolbar's own location, search and message handlers.
        val foodFragment = mFragments[2] as? FoodFragment
        ivLocationWhite.setOnClickListener {
            requestPermissionAndChooseAddress()
        }
        foodFragment?.setOnLocationIconClickListener {
            requestPermissionAndChooseAddress()
        }

        tvSearchWhite.setOnClickListener { }
        foodFragment?.setOnSearchClickListener { }

        ivMessageWhite.setOnClickListener { }
        foodFragment?.setOnMessageClickListener { }

        tvSelectPoint.setOnClickListener {
            requestPermissionAndChooseAddress()
        }

        // Retry: shows the loading overlay and asks for permission again; the new location result
        // swaps the overlay out.
        tvLocationAgain.setOnClickListener {
            showLoading()
            requestLocationPermission()
        }

        // verticalOffset is 0 when the bar is fully expanded and negative as it collapses.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Pull-to-refresh works only at the very top, so a downward drag while collapsed
                // expands the bar instead of refreshing.
                refreshLayout.isEnabled = verticalOffset >= 0

                if (verticalOffset < 0) {
                    showAddressInfoBubble(false)
                }

                // Uses the toolbar height, not the app bar's scroll range, so the fade completes
                // once the bar has scrolled by one toolbar height.
                val totalScrollRange = llToolbar.height
                if (totalScrollRange > 0) {
                    // The value is 1 when expanded and falls to 0 at one toolbar height, clamped
                    // at 0. For a 200px toolbar at offset -50, it is 1 - 50/200 = 0.75.
                    val fraction: Float =
                        max(0f, 1 - abs(verticalOffset) * 1f / totalScrollRange).toFloat()

                    // ArgbEvaluator returns the start colour at fraction 0. So the expanded bar is
                    // transparent with white icons, and the collapsed bar is white with #333333
                    // icons.
                    val color = ArgbEvaluator.getInstance().evaluate(fraction, Color.WHITE, Color.TRANSPARENT) as Int
                    view!!.findViewById<LinearLayout>(R.id.llToolbar).setBackgroundColor(color)
                    val iconColor = ArgbEvaluator.getInstance().evaluate(
                        fraction,
                        Color.parseColor("#333333"),
                        Color.WHITE
                    ) as Int
                    ivLocationWhite.drawable.setTint(iconColor)
                    ivMessageWhite.drawable.setTint(iconColor)
                }
            }
        })

        // Chooses the action by the item's target class. The scanner opens for a result, the
        // points mall and the member screens need login, and any other class opens directly.
        mHomeTopItemAdapter.setOnItemClickListener { position, _, _ ->
            val itemBean = mHomeTopItemAdapter.data[position]
            when (itemBean.clazz) {
                ScanCaptureActivity::class.java -> {
                    // 启动扫一扫
                    startActivityToScan()
                }
                WebviewActivity::class.java -> {
                    // 启动积分商城
                    if (!isLogin()) {
                        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                        // needed to start from it.
                        Fast4Android.CONTEXT.startActivity(Intent(Fast4Android.CONTEXT, UnloginActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                        return@setOnItemClickListener
                    }

                    WebviewActivity.enterActivity(requireContext())
                }

                MineMemberCodeActivity::class.java, MineVipcardActivity::class.java -> {
                    startActivityAfterLogin(itemBean.clazz as Class<out Activity>)
                }
                else -> {
                    startActivity(Intent(requireContext(), itemBean.clazz))
                }
            }
        }

        // Positions 0 to 2 always open the three fixed activities, whatever the tag data says.
        // Only position 3 and later read mHomeTagAdapter.data.
        mHomeTagAdapter.setOnItemClickListener { position, _, _ ->
            when (position) {
                0 -> {
                    Fast4Android.CONTEXT.startActivity(Intent(Fast4Android.CONTEXT, TakeawayActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
                1 -> {
                    Fast4Android.CONTEXT.startActivity(Intent(Fast4Android.CONTEXT, ConvenientActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
                2 -> {
                    Fast4Android.CONTEXT.startActivity(Intent(Fast4Android.CONTEXT, DineNowListActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
                else -> {
                    val itemBean = mHomeTagAdapter.data[position]
                    TagActivity.enterActivity(requireContext(), itemBean.tagId, itemBean.tagName)
                }
            }

        }

        mUpinListLoadMore.setOnNoMoreItemClickListener { }

        // Opens the order page for the tapped item's shop.
        mHomeUpinListAdapter.setOnItemClickListener { position, _, _ ->
            val homeUpinBean = mHomeUpinListAdapter.data[position]

            val shopId = homeUpinBean.shopId
            PlaceOrderActivity.push(3, shopId)
        }
        mHomeUpinListAdapter.setOnGoodClickListener { _, _ -> }


        // A tab that gets no custom view keeps its default look, because onTabUnselected restyles
        // only custom TextViews.
        view!!.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            //设置TabLayout切换各页时字体样式
            //选中：放大并标红； 未选中：恢复默认字号与颜色
            override fun onTabUnselected(p0: TabLayout.Tab?) {
                (p0?.customView as? TextView)?.run {
                    // The setter's default unit is sp, so unselected tabs show at 15sp in
                    // color_333.
                    this.textSize = 15f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333))
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                (p0?.customView as? TextView)?.run {
                    this.textSize = 19f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.color_F54D4B))
                } ?: (TextView(requireContext())?.also {
                    it.layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    it.gravity = Gravity.CENTER
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
                    it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_F54D4B))
                    it.paint.apply {
                        isFakeBoldText = true
                    }
                    it.text = p0?.text ?: ""
                    p0?.customView = it
                })
            }
        })

        // Registered before any refresh can start, so every OnRefreshListener page can report
        // completion.
        mFragments.forEach {
            if (it is OnRefreshListener) {
                it.setOnFinishListener(this)
            }
        }
        // Tags always reload. Then either the list resets and reloads, or every child page
        // refreshes, even pages that are not on screen.
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mHomeModel.requestTagList()

                if (isUpinListShow()) {
                    requestUpinDataList()
                } else {
                    for (fragment in mFragments) {
                        if (fragment is OnRefreshListener) {
                            fragment.onRefresh()
                        }
                    }
                }
            }
        })
    }

    private fun initObserver() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        mHomeModel.mBannerListLiveData.observe(viewLifecycleOwner, Observer {
            updateBannerList(it)
        })
        // true means the list has no data: the list and its title are hidden and the tab pager is
        // shown instead. false does the reverse.
        mHomeModel.mUpinDataEmptyLiveData.observe(viewLifecycleOwner, Observer<Boolean> {
            Log.e("vivi", "U品数据为空~$it")
            if (it) {
                tvUpinListTitle.visibility = View.GONE
                recyclerViewUpin.visibility = View.GONE

                tabLayout.visibility = View.VISIBLE
                viewPager.visibility = View.VISIBLE
                // 刷新下面分类界面
                // Posted: the pager was gone, so its pages get their views only at the next layout.
                viewPager.post {
                for (fragment in mFragments) {
                    if (fragment is OnRefreshListener) {
                        fragment.onRefresh()
                    }
                }
                }
            } else {
                tvUpinListTitle.visibility = View.VISIBLE
                recyclerViewUpin.visibility = View.VISIBLE

                tabLayout.visibility = View.GONE
                viewPager.visibility = View.GONE
            }

            // The list's refresh counts as finished when this flag arrives. Pager refreshes end
            // through onRefreshFinish instead.
            if (isUpinListShow()) {
                refreshLayout.isRefreshing = false
            }
        })

        UserRepository.getInstance().apply {
            this.observerLocation(viewLifecycleOwner, Observer<AppLocation> {
                // Stored in the model before the check, so a failed result is kept as well.
                mHomeModel.mLocationBean = it
                when {
                    // Success needs errorCode 0 and a latitude and longitude both above 0. A zero
                    // coordinate therefore takes the error branch.
                    it.errorCode == 0 && it.latitude > 0 && it.longitude > 0 -> {
                        // 定位成功
                        showContentLayout()
                        tvAddressInfo.text = it.poiName
                        requestUpinDataList()
                    }
                    else -> {
                        showLocationErrorLayout()
                    }
                }

                showAddressInfoBubble(true)
                Log.e(
                    "vivi",
                    "HomeFragment页面; 定位结果~${it.errorCode}:${it.errorMessage}; lat = ${it.latitude}; lnt = ${it.longitude}"
                )
            })
        }
    }


    private fun initUpinSetting() {
        // The adapter wraps mHomeModel.mUpinDataList, so the model fills the list and the adapter
        // shows it.
        recyclerViewUpin.layoutManager = LinearLayoutManager(requireContext())

        mHomeUpinListAdapter = HomeUpinListAdapter(mHomeModel.mUpinDataList)
        recyclerViewUpin.adapter = mHomeUpinListAdapter
        mUpinListLoadMore = UpinListLoadMore()

        // Connects the recycler, the adapter and the load-more footer. Load requests go to
        // mHomeModel, which implements the binder's load listener.
        mListBinder = ListBinder(recyclerViewUpin, null, mUpinListLoadMore)
            .addSubAdapter(mHomeUpinListAdapter)
            .setLoadListener(mHomeModel)
            .bind() as ListBinder

    }

    /**
     * 初始化Tablayout与ViewPager
     */
    private fun initShopSetting() {
        // Pages are nested fragments, so they are managed by childFragmentManager.
        mShopAdapter = HomeFragmentAdapter(mTabTitles, mFragments, childFragmentManager)
        setupTitles(mTabTitles)
        viewPager.adapter = mShopAdapter
        tabLayout.setupWithViewPager(viewPager)
        viewPager.currentItem = 0
        // With three pages, a limit of 3 keeps every page alive, so the refresh loops reach pages
        // that are not shown.
        viewPager.offscreenPageLimit = 3

        initAutoLoopView()
    }

    /**
     * 首页Toolbar中地址信息气泡展示与隐藏
     */
    private fun showAddressInfoBubble(isShow: Boolean) {
        if (isShow) {
            llAddressInfoContainer.visibility = View.VISIBLE
        } else {
            llAddressInfoContainer.visibility = View.GONE
        }
    }

    /**
     * 首部Top分类RecyclerView初始与数据填充
     */
    private fun initTopItemRecyclerView() {
        // Four columns, one row for the four shortcuts.
        recyclerViewTopItem.layoutManager = GridLayoutManager(this.context, 4)
        mHomeTopItemAdapter = HomeTopItemAdapter(mHomeModel.mHomeItemDataList)
        recyclerViewTopItem.adapter = mHomeTopItemAdapter

        val topItemDataList = listOf(
            HomeTopItemBean(R.mipmap.icon_scan_it, "扫一扫", ScanCaptureActivity::class.java),
            HomeTopItemBean(R.mipmap.icon_member_code, "会员码", MineMemberCodeActivity::class.java),
            HomeTopItemBean(R.mipmap.icon_member_card, "会员卡", MineVipcardActivity::class.java),
            HomeTopItemBean(R.mipmap.icon_points_mall, "积分商城", WebviewActivity::class.java)
        )
        // Fills the model's list, which the adapter shares.
        mHomeModel.mHomeItemDataList.update(topItemDataList)
    }

    /**
     * 首页Tag分类RecyclerView初始化
     */
    private fun initTagRecyclerView() {
        // Five columns for the tag grid; the tag data comes from requestTagList.
        recyclerViewTag.layoutManager = GridLayoutManager(this.context, 5)
        mHomeTagAdapter = HomeTagAdapter(mHomeModel.mHomeTagDataList)
        recyclerViewTag.adapter = mHomeTagAdapter
    }

    private fun initAutoLoopView() {
        // Images are loaded through Glide tied to this fragment's lifecycle. imgUri may be a URL
        // string or a drawable resource id; updateBannerList supplies the id as the fallback.
        // Loads that fail show icon_mine_default.
        mAutoLoopView = AutoLoopView(requireContext()).apply {
            setLoopSpeed(4000).setLoopDuration(1600).setOnImageLoadListener(object :
                AutoLoopView.OnImageLoadListener {
                override fun onImageLoad(imageView: ImageView, imgUri: Any?) {
                    Glide.with(this@HomeFragment)
                        .load(imgUri)
                        .error(R.mipmap.icon_mine_default)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(6)))
                        .skipMemoryCache(true)
                        .into(imageView)
                }
            })
        }
        // Every banner opens the same WebviewActivity after a login check; index and bannerInfo
        // are not read.
        mAutoLoopView?.setOnBannerClickListener(object : AutoLoopView.OnBannerClickListener {
            override fun onBannerClick(
                index: Int,
                bannerInfo: BannerInfo
            ) {
                if (!isLogin()) {
                    Fast4Android.CONTEXT.startActivity(Intent(Fast4Android.CONTEXT, UnloginActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                    return
                }

                WebviewActivity.enterActivity(requireContext())
            }
        })

        addAutoLoopView()
    }

    /**
     * 待容器布局完成后再置入AutoLoopView
     */
    private fun addAutoLoopView() {
        // Posted so the container has finished its layout before the view is added.
        flAutoLoopViewContainer.post {
            flAutoLoopViewContainer.addView(mAutoLoopView)
        }
    }

    /**
     * 轮播图数据填充，无数据时使用默认图
     */
    private fun updateBannerList(newDataBeanList: List<BannerListBean>?) {
        // Each bean becomes a BannerInfo with its imageUrl and an empty title. A null or empty
        // list becomes one default drawable, so the carousel is never empty.
        mBannerBeanList = newDataBeanList

        val bannerDataList = arrayListOf<BannerInfo>()
        newDataBeanList?.forEach {
            bannerDataList.add(BannerInfo(it.imageUrl, ""))
        }
        if (bannerDataList.isEmpty()) {
            bannerDataList.add(BannerInfo(R.drawable.icon_default_banner, "图1"))
        }
        // Nothing happens here if initAutoLoopView has not run yet.
        mAutoLoopView?.setBannerDataList(bannerDataList)
    }

    /**
     * 请求获取U品商品数据
     */
    private fun requestUpinDataList() {
        // Called after a location success, after a chosen address and on refresh. It resets the
        // binder's load controller, then loads.
        mListBinder.getLoadController().reset()
        mListBinder.load()
    }

    /**
     * 当前U品商品列表是否可见
     */
    private fun isUpinListShow(): Boolean {
        // The list's visibility is the switch set by the emptiness observer. view!! throws if this
        // is called with no view.
        return view!!.findViewById<RecyclerView>(R.id.recyclerViewUpin).visibility == View.VISIBLE
    }

    private fun setupTitles(titles: Array<String>) {
        // Clears the tabs, then adds one tab per title in array order.
        tabLayout.removeAllTabs()
        titles.forEach {
            tabLayout.newTab().let { tab ->
                tab.text = it
                tabLayout.addTab(tab)
            }
        }
    }

    private fun requestLocationPermission() {
        // Disposal is bound to mHomeModel's scope.
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
            .`as`(AutoDispose.autoDisposable(mHomeModel))
            .subscribe {
                if (it) {
                    // Granted: starts location, and the result comes back through
                    // observerLocation.
                    UserRepository.getInstance().startLocation(this)
                } else {
                    // Denied: shows the error layout, which also hides any loading overlay that
                    // tvLocationAgain showed.
                    showLocationErrorLayout()
                    Toaster.s("请开启定位权限")
                }
            }
    }

    private fun requestPermissionAndChooseAddress() {
        // Same permission gate, but it opens the address picker; a denial only shows a toast and
        // leaves the layout unchanged.
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
            .`as`(AutoDispose.autoDisposable(mHomeModel))
            .subscribe {
                if (it) {
                    startActivityToChooseAddress()
                } else {
                    Toaster.s("请开启定位权限")
                }
            }
    }

    private fun startActivityToChooseAddress() {
        val rxResult = RxResult(this)
        // Throws IllegalStateException if RxResult has no context, before the Intent is built.
        checkNotNull(rxResult.context)
        rxResult.prepare(
            Intent(
                rxResult.context,
                ChooseAddressActivity::class.java
            ), "addressopen" to 256
        ).requestForResult()
            .`as`(AutoDispose.autoDisposable(mScopeProvider))
            .subscribe { resultBean ->
                run {
                    if (resultBean.result) {
                        // 判断选择的地址成功
                        val locationBean = resultBean.data.getSerializableExtra("address") as? LocationBean

                        // The repository location is updated for any decoded bean. The address
                        // text and the list reload happen only when both coordinates are above 0.
                        locationBean?.let {
                            UserRepository.getInstance()
                                .updateLocation(AppLocation(it.lat, it.lng, it.address))

                            if (locationBean.lat > 0 && locationBean.lng > 0) {
                                tvAddressInfo.text = it.address
                                requestUpinDataList()
                            }
                        }

                        Log.e(
                            "vivi",
                            "HomeFragment页面; 选择地址结果; lat = ${locationBean?.lat}; lnt = ${locationBean?.lng}"
                        )
                    }
                }
            }
    }

    private fun startActivityToScan() {
        val rxResult = RxResult(this)
        checkNotNull(rxResult.context)
        rxResult.prepare(
            Intent(
                rxResult.context,
                ScanCaptureActivity::class.java
            )
        ).requestForResult()
            .`as`(AutoDispose.autoDisposable(mScopeProvider))
            .subscribe { resultBean ->
                if (resultBean.result) {
                    // 扫码成功且取到了文本结果
                    val resultType = resultBean.data.getIntExtra("result_type", 2)
                    // Only result_type 1 with a non-null result_string is passed to
                    // AnalysisQrcodeHelper. A missing type reads as 2 and is ignored.
                    if (resultType == 1) {
                        resultBean.data.getStringExtra("result_string")?.let {
                            Log.e("vivi", "扫码结果~$it")
                            AnalysisQrcodeHelper.performScanResult(
                                activity!! as Activity,
                                mScopeProvider,
                                it
                            )
                        }
                    }
                }
            }
    }

    /**
     * Shared login gate: without login it opens UnloginActivity and skips the target screen.
     */
    private fun startActivityAfterLogin(clazz: Class<out Activity>) {
        if (!isLogin()) {
            Fast4Android.CONTEXT.startActivity(Intent(Fast4Android.CONTEXT, UnloginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            return
        }
        startActivity(Intent(requireContext(), clazz))
    }

    /**
     * The loading overlay and the location-error overlay are switched as a pair. This shows
     * loading, showLocationErrorLayout shows the error, and showContentLayout hides both.
     */
    private fun showLoading() {
        flLoadingContainer.visibility = View.VISIBLE
        clLocationErrorContainer.visibility = View.GONE
    }

    private fun showLocationErrorLayout() {
        flLoadingContainer.visibility = View.GONE
        clLocationErrorContainer.visibility = View.VISIBLE
    }

    private fun showContentLayout() {
        flLoadingContainer.visibility = View.GONE
        clLocationErrorContainer.visibility = View.GONE
    }
}
