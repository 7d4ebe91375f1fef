/*
 * Hosts a list of shop entries, an empty header and recommended shops. All three adapters are
 * built over the single viewModel.dataList, which the view model's LiveData updates keep changing.
 * Clicks route to order screens by platform code 1 or 5, and join, leave and good refreshes go
 * through the view model. The search field, the location permission and address picker, and a
 * login prompt each feed reloads. While the fragment is started, a one-second self-reposting
 * runnable refreshes the goods rows that are on screen.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.cyvilor.youpinapp.ui.home.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.EmptyHeaderAdapter
import com.cyvilor.youpinapp.adapter.HomeLifeCircleAdapter
import com.cyvilor.youpinapp.adapter.LifeCircleRecommendAdapter
import com.cyvilor.youpinapp.common.dialog.CommonDialog
import com.cyvilor.youpinapp.data.dto.LifeCircleEmptyHeaderBean
import com.cyvilor.youpinapp.data.dto.LifeCircleGoodBean
import com.cyvilor.youpinapp.data.dto.LifeCircleShopHeaderBean
import com.cyvilor.youpinapp.data.dto.RecommendLifeCircleShopBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.common.listener.LifeCircleItemListener
import com.cyvilor.youpinapp.ui.common.loadmore.HomeLifeCircleLoadMore
import com.cyvilor.youpinapp.ui.home.model.HomeLifeCircleModel
import com.cyvilor.youpinapp.ui.manager.LinearLayoutManagerWrapper
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.subscription.ChooseAddressActivity
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.ext.getTextString
import com.cyvilor.youpinapp.widget.CircleGoodHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable

import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.pomelo.pager.adapter.c
import io.github.evnevan.pomelo.pager.adapter.d
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.rxresult.RxResult

import kotlinx.android.synthetic.main.home_life_circle_fragment.*

class HomeLifeCircleFragment : b<ViewDataBinding>(), LifeCircleItemListener {

    private val viewModel: HomeLifeCircleModel by viewModels()

    // Disposes the address-picker result subscription at ON_DESTROY. The permission requests are
    // scoped to viewModel instead.
    private val mScopeProvider: ScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    private lateinit var mLifeCircleAdapter: HomeLifeCircleAdapter
    private lateinit var mLifeCircleEmptyAdapter: EmptyHeaderAdapter
    private lateinit var mLifeCircleRecommendAdapter: LifeCircleRecommendAdapter
    private lateinit var mMultiTypeListAdapter: c

    // Stays null until initLoadMore runs, and onRefreshIfNeeded relies on this to do nothing
    // before setup.
    private var loadMoreController: io.github.evnevan.pomelo.pager.load.b? = null
    // Set in onResume and never cleared in this class. It keeps keyword and location changes from
    // calling loadMoreData before the first resume.
    private var isResumed = false

    private lateinit var mHomeLifeCircleLoadMore: HomeLifeCircleLoadMore

    override fun m(): Int {
        return R.layout.home_life_circle_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Order matters: initViews creates the adapters, initListener attaches click handlers to them,
    // and only then are the LiveData observers registered.
    override fun a(savedInstanceState: Bundle?) {
        initViews()
        initListener()
        observeViewModel()
    }

    // A blank keyword is ignored here. Clearing the field is handled by the text watcher instead.
    private fun onSearchSubmit() {
        val keyword = etSearchWhite.getTextString()
        if (keyword.isNotEmpty()) {
            search(keyword)
        }
    }

    // The event is tracked for every click, but only platforms 1 and 5 navigate. Any other code
    // does nothing further.
    private fun onShopItemClick(
        platform: Int,
        shopId: String,
        wmStatus: Int,
        show: Int
    ) {
        EventTracker.getInstance().track("uv_event", "goods_takeout_uv_7")

        when (platform) {
            1 -> navigateToShopOrder(shopId, wmStatus, show)
            5 -> navigateToRetailOrder(shopId, wmStatus, show)
        }
    }

    // The safe cast drops positions that do not hold a RecommendLifeCircleShopBean. After the view
    // model's join callback, the shop opens with show forced to 1.
    private fun performJoinBtnClick(position: Int) {
        val recommendBean = mLifeCircleAdapter.h()[position] as? RecommendLifeCircleShopBean
        recommendBean?.let { shopBean ->
            viewModel.joinLifeCircle(
                requireActivity(),
                shopBean.platform,
                shopBean.shopId,
                shopBean.shopName,
                shopBean.shopLogo
            ) {
                // For example, platform 1 with wmStatus 0 and show 1 reaches
                // PlaceOrderActivity.start(1, shopId) instead of the closed-shop toast.
                onShopItemClick(shopBean.platform, shopBean.shopId, shopBean.wmStatus, 1)
            }
        }
    }

    private fun onGoodClickByPlatform(position: Int, goodIndex: Int) {
        // Unchecked cast: this throws if the row at position is not a shop header.
        val headerBean = viewModel.dataList[position] as LifeCircleShopHeaderBean
        when (headerBean.platform) {
            1 -> {
                requestUpdateItemDataUpin(position, goodIndex)
            }
            5 -> {
                requestUpdateItemDataRetail(position, goodIndex)
            }
        }
    }

    // The flag flips before animating, so the branch below follows the new state. A pivotY of 0
    // makes the container scale toward its top edge. The arrow rotates to 180 degrees to open and
    // back to 0 to close. Its start action runs the container runnable, which skips shops without
    // goods, so those only turn the arrow.
    private fun toggleGoodList(header: LifeCircleShopHeaderBean, itemView: View) {
        header.isOpen = !header.isOpen

        val llGoodContainer = itemView.findViewById<View>(R.id.llGoodContainer)
        val ivExpandIcon = itemView.findViewById<View>(R.id.ivExpandIcon)
        llGoodContainer.pivotY = 0f

        if (header.isOpen) {
            ivExpandIcon.animate().setDuration(200).rotation(180f)
                .withStartAction(
                    ExpandAnimationStartRunnable(header, llGoodContainer)
                )
                .start()
        } else {
            ivExpandIcon.animate().setDuration(200).rotation(0f)
                .withStartAction(
                    CollapseAnimationStartRunnable(header, llGoodContainer)
                )
                .start()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun openChooseAddress() {
        val rxResult = RxResult(this)
        val context = checkNotNull(rxResult.a)
        // The picker result is subscribed with no handler and only kept alive until ON_DESTROY.
        rxResult.a(Intent(context, ChooseAddressActivity::class.java), "addressopen" to 256)
        rxResult.a(0)
            .autoDisposable(mScopeProvider)
            .subscribe()
    }

    // On a grant, location starts through UserRepository, and its result reaches the location
    // observer in observeViewModel. On a denial, the error bar is shown and a toast asks for
    // location permission.
    private fun requestLocation() {
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .autoDisposable(viewModel)
            .subscribe { granted ->
                if (granted) {
                    UserRepository.getInstance().startLocation(this)
                } else {
                    updateLocationError(true)
                    io.github.evnevan.base.Toaster.s("请开启定位权限")
                }
            }
    }

    // Uses the same permission gate as requestLocation, but a grant opens the address picker
    // instead of starting location.
    private fun requestLocationAndChooseAddress() {
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .autoDisposable(viewModel)
            .subscribe { granted ->
                if (granted) {
                    openChooseAddress()
                } else {
                    updateLocationError(true)
                    io.github.evnevan.base.Toaster.s("请开启定位权限")
                }
            }
    }

    private fun updateLocationError(isError: Boolean) {
        clLocationErrorContainer.visibility = if (isError) View.VISIBLE else View.GONE
    }

    private fun initViews() {
        // Pushes the location bar below the status bar by the status bar helper's height. This is
        // skipped if the params are not ConstraintLayout params.
        val lp = llLocationContainer.layoutParams as? ConstraintLayout.LayoutParams
        lp?.topMargin = FastStatusBarHelper.b(requireContext())

        val drawable =
            ContextCompat.getDrawable(requireContext(), R.mipmap.icon_search_for_normal)
        drawable?.let {
            // setCompoundDrawables uses the drawable's current bounds, so without setBounds the
            // search icon would draw at zero size. Here it is 14 dp square.
            val size = io.github.evnevan.base.util.FastDisplayHelper.dp2px(14)
            it.setBounds(0, 0, size, size)
            etSearchWhite.setCompoundDrawables(it, null, null, null)
        }

        viewModel.pageState.a(pageStateLayout)

        // lifecircle shop adapter
        mLifeCircleAdapter = HomeLifeCircleAdapter(viewModel.dataList)

        // empty header
        mLifeCircleEmptyAdapter = EmptyHeaderAdapter(viewModel.dataList)

        // recommend list
        mLifeCircleRecommendAdapter = LifeCircleRecommendAdapter(viewModel.dataList)

        // Each bean class is put with its adapter, all sharing viewModel.dataList.
        mMultiTypeListAdapter = c(viewModel.dataList)
        mMultiTypeListAdapter.i().put(LifeCircleShopHeaderBean::class.java, mLifeCircleAdapter)
        mMultiTypeListAdapter.i().put(LifeCircleEmptyHeaderBean::class.java, mLifeCircleEmptyAdapter)
        mMultiTypeListAdapter.i().put(RecommendLifeCircleShopBean::class.java, mLifeCircleRecommendAdapter)

        // Must follow the adapter setup above, because the controller is given
        // mMultiTypeListAdapter.
        initLoadMore()

        updateLoginContainerVisibility()

        // The first load is requested here, and only for a logged-in user.
        loadMoreData()
    }

    private fun initLoadMore() {
        // The value passed is half the page size, truncated: a pageSize of 15 gives 7, and 10
        // gives 5.
        mHomeLifeCircleLoadMore = HomeLifeCircleLoadMore(viewModel.loadMoreEndText).apply {
            c((viewModel.pageSize * 0.5f).toInt())
        }

        loadMoreController = io.github.evnevan.pomelo.pager.load.b(
            recyclerViewLifeCircleShop, io.github.evnevan.pomelo.pager.f(
                refreshLayout
            ), mHomeLifeCircleLoadMore
        ).apply {
            a(LinearLayoutManagerWrapper(requireContext()))
            a(mMultiTypeListAdapter)
            a(viewModel)
            a()
        }
    }

    // An empty list returns early, leaving dataList and the end text as they were. Otherwise every
    // header is opened so its goods show, and the end-of-list text is set before the list goes to
    // dataList.
    private fun showEndOfList(list: List<LifeCircleShopHeaderBean>) {
        if (list.isEmpty()) return

        list.forEach {
            it.isOpen = true
        }
        viewModel.loadMoreEndText.set("已经到底啦，去加入更多圈子吧~")
        viewModel.dataList.a(list)
    }

    private fun loadMoreData() {
        // A logged-out user gets no controller call at all. The login container shown by
        // updateLoginContainerVisibility covers that case instead.
        if (PriceFormatter.isLogin()) {
            loadMoreController?.e()
        }
    }

    private fun initListener() {
        tvLoginBtn.setOnClickListener(LoginClickListener)
        // The refresh button exists only if the NETWORK_ERROR state view provides tvRefresh.
        pageStateLayout.a(PageState.NETWORK_ERROR)?.let {
            it.findViewById<View>(R.id.tvRefresh)?.setOnClickListener { loadMoreData() }
        }
        ivSignInBtn.setOnClickListener(SignInClickListener)
        llLocationContainer.setOnClickListener { requestLocationAndChooseAddress() }
        tvLocationAgain.setOnClickListener { requestLocation() }
        // The id passed to these handlers is the row position. Header and avatar taps both open
        // the shop using the header's own show value.
        mLifeCircleAdapter.a(R.id.clHeaderContainer) { id, _, _ ->
            val headerBean = mLifeCircleAdapter.h()[id] as? LifeCircleShopHeaderBean
            if (headerBean != null) {
                onShopItemClick(
                    headerBean.platform,
                    headerBean.shopId,
                    headerBean.wmStatus,
                    headerBean.show
                )
            }
        }
        mLifeCircleAdapter.setOnDeleteListener { id ->
            showDeleteCollectedDialog(id)
        }
        // Unchecked cast: the expand icon is expected only on shop header rows.
        mLifeCircleAdapter.a(R.id.ivExpandIcon) { id, _, itemView ->
            toggleGoodList(viewModel.dataList[id] as LifeCircleShopHeaderBean, itemView)
        }
        mLifeCircleAdapter.setOnGoodUpdateListener { id, position ->
            onGoodClickByPlatform(id, position)
        }

        // The two add buttons map to goods 0 and 1. getOrNull in onAddOrderClick ignores a button
        // whose good is missing.
        mLifeCircleAdapter.a(R.id.tvAddStateBtnZero) { id, _, _ ->
            onAddOrderClick(id, 0)
        }

        mLifeCircleAdapter.a(R.id.tvAddStateBtnOne) { id, _, _ ->
            onAddOrderClick(id, 1)
        }

        mLifeCircleAdapter.a(R.id.llAvatarsContainer) { id, _, _ ->
            val headerBean = mLifeCircleAdapter.h()[id] as? LifeCircleShopHeaderBean
            if (headerBean != null) {
                onShopItemClick(
                    headerBean.platform,
                    headerBean.shopId,
                    headerBean.wmStatus,
                    headerBean.show
                )
            }
        }

        mLifeCircleRecommendAdapter.a(R.id.tvJoinCircleBtn) { position, _, _ ->
            performJoinBtnClick(position)
        }
        // Returning true consumes every editor action, not only IME_ACTION_SEARCH.
        etSearchWhite.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchSubmit()
            }
            true
        }

        // Emptying the field resets the keyword to an empty string. This reloads through the
        // keyword observer only if a keyword was set before.
        etSearchWhite.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    search("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * 观察ViewMode对应的数据
     */
    private fun observeViewModel() {
        // Observers are registered against the fragment itself, so they stay active across view
        // recreation until the fragment is destroyed.
        UserRepository.getInstance().observeToken(this, Observer {
            updateLoginContainerVisibility()
        })
        viewModel.shopList.observe(this, Observer {
            showEndOfList(it)
        })
        viewModel.moreShopList.observe(this, Observer {
            showShopList(it)
        })
        // Keyword changes reload only after the first resume. Before that, the loadMoreData call
        // in initViews covers the initial load.
        viewModel.searchKeyword.observe(this, Observer {
            if (isResumed){
                loadMoreData()
            }
        })

        viewModel.needActivityAction.observe(this, Observer {
            if (it) {
                viewModel.performActivityAction(requireActivity())
            }
        })
        viewModel.recommendShopList
            .observe(this, Observer { // 推荐列表
                showRecommendList(it)
            })
        // A non-null location triggers a reload once resumed, even when its errorCode reports
        // failure. A null location changes nothing.
        UserRepository.getInstance()
            .observeLocation(this, Observer { // 更新定位信息
                if (it != null && isResumed) {
                    loadMoreData()
                }

                if (it == null) return@Observer

                // An errorCode of 0 counts as success: the error bar is hidden and the POI name is
                // shown. Any other code shows the failure text and the error bar.
                if (it.errorCode == 0) {
                    updateLocationError(false)
                    tvAddressInfo.text = it.poiName
                } else {
                    tvAddressInfo.setText("定位失败")
                    updateLocationError(true)
                }
            })

        // Puts the message into the empty-state page's tvMessage, if that view provides one.
        viewModel.emptyMessage.observe(this, Observer { // 空数据
            pageStateLayout.a(PageState.EMPTY_DATA)
                ?.findViewById<TextView>(R.id.tvMessage)
                ?.text = it
        })

        // After a 500 ms delay, the last visible row has its load-more end view forced visible and
        // its loading and fail views hidden. Nothing happens if no row is visible (position -1) or
        // no holder is bound there.
        viewModel.loadEndEvent.observe(this, Observer {
            if (it){
                recyclerViewLifeCircleShop?.postDelayed({
                    val lastVisibleItemPosition =
                        (recyclerViewLifeCircleShop?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                            ?: -1
                    if (lastVisibleItemPosition >= 0) {
                        val viewHolder =
                            recyclerViewLifeCircleShop?.findViewHolderForAdapterPosition(
                                lastVisibleItemPosition
                            )
                        viewHolder ?: return@postDelayed
                        val holder = viewHolder.itemView

                        holder.findViewById<View>(R.id.pomelo_load_more_loading_view)?.visibility =
                            View.INVISIBLE
                        holder.findViewById<View>(R.id.pomelo_load_more_load_fail_view)?.visibility =
                            View.INVISIBLE
                        holder.findViewById<View>(R.id.pomelo_load_more_load_end_view)?.visibility =
                            View.VISIBLE

                    }
                }, 500)
            }
        })
    }

    private fun showShopList(shopList: List<LifeCircleShopHeaderBean>) {
        viewModel.dataList.b(shopList)
    }

    // Clears the end text and replaces the data with one empty header, flagged with whether any
    // recommendations exist, followed by the recommendations. For example, 3 shops give 4 entries
    // with a true flag, and no shops give a single entry with a false flag.
    private fun showRecommendList(list: List<RecommendLifeCircleShopBean>) {
        viewModel.loadMoreEndText.set("")
        val dataList = arrayListOf<Any>()
        dataList.add(LifeCircleEmptyHeaderBean(list.isNotEmpty()))
        dataList.addAll(list)
        viewModel.dataList.a(dataList)
    }

    // The view model calls back with a replacement good or null. A replacement takes the good's
    // slot, and null removes it: goods [A, B, C] with goodPos 1 and null become [A, C]. The list
    // is copied, reassigned and the row at pos rebound so the adapter redraws it.
    private fun requestUpdateItemDataUpin(pos: Int, goodPos: Int) {
        val shopBean = viewModel.dataList[pos] as LifeCircleShopHeaderBean
        val goods = shopBean.goodList[goodPos]
        viewModel.updateUpinGood(requireActivity(), goods.activityId) {
            if (it != null) {
                shopBean.goodList = shopBean.goodList.toMutableList().apply { set(goodPos, it) }
            } else {
                shopBean.goodList = shopBean.goodList.toMutableList().apply { removeAt(goodPos) }
            }
            mMultiTypeListAdapter.notifyItemChanged(pos)
        }
    }

    // The same replace-or-remove flow as requestUpdateItemDataUpin, but through the retail update
    // in the view model.
    private fun requestUpdateItemDataRetail(pos: Int, goodPos: Int) {
        val shopBean = viewModel.dataList[pos] as LifeCircleShopHeaderBean
        val goods = shopBean.goodList[goodPos]
        viewModel.updateRetailGood(requireActivity(), goods.activityId) {
            if (it != null) {
                shopBean.goodList = shopBean.goodList.toMutableList().apply { set(goodPos, it) }
            } else {
                shopBean.goodList = shopBean.goodList.toMutableList().apply { removeAt(goodPos) }
            }
            mMultiTypeListAdapter.notifyItemChanged(pos)
        }
    }

    private fun deleteCollectedShop(position: Int) {
        viewModel.removeCollectedShop(requireActivity(), position)
    }

    // Cancelling only dismisses. Confirming dismisses first and then asks the view model to remove
    // the shop at position.
    private fun showDeleteCollectedDialog(position: Int) {
        CommonDialog {
            title("确认退出商家圈子")
            positiveText("确认退出")
            negativeText("我再想想")
            negativeAction {
                it.dismiss()
            }
            positiveAction {
                it.dismiss()
                deleteCollectedShop(position)
            }
        }.show(parentFragmentManager)
    }

    private fun search(keyword: String) {
        io.github.evnevan.fast4android.arch.util.b.a(etSearchWhite)
        // Posting only a changed keyword keeps a repeated search from firing the keyword observer
        // and reloading again.
        if (keyword != viewModel.searchKeyword.a()) {
            viewModel.searchKeyword.b(keyword)
        }
    }

    private fun updateLoginContainerVisibility() {
        // The login prompt shows exactly when PriceFormatter.isLogin() is false.
        svLoginContainer.visibility = if (PriceFormatter.isLogin()) View.GONE else View.VISIBLE
    }

    private fun onAddOrderClick(position: Int, AddOrderIndex: Int) {
        val headerBean =
            mLifeCircleAdapter.h()[position] as? LifeCircleShopHeaderBean
        val goods = headerBean?.goodList?.getOrNull(AddOrderIndex)
        if (goods != null) {
            navigateToPlaceOrder(headerBean, goods)
        }
    }

    // The auto-refresh loop runs only between onStart and onStop.
    override fun onStart() {
        super.onStart()
        startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        stopAutoScroll()
    }

    // wmStatus 1 opens mode 3. Any other status opens mode 1 if show is 1, and otherwise shows a
    // toast that the shop is not open.
    private fun navigateToShopOrder(shopId: String, wmStatus: Int, show: Int) {
        if (wmStatus == 1) {
            //店铺营业
            PlaceOrderActivity.start(3, shopId)
        } else {
            //店铺闭店
            if (show == 1) {
                PlaceOrderActivity.start(1, shopId)
            } else {
                io.github.evnevan.base.Toaster.s("店铺暂不营业")
            }
        }
    }

    // Only wmStatus 0 counts as closed here. Any other value, such as 2, opens the retail order
    // screen.
    private fun navigateToRetailOrder(shopId: String, wmStatus: Int, show: Int) {
        if (wmStatus == 0) {
            //店铺闭店
            io.github.evnevan.base.Toaster.s("店铺暂不营业")
        } else {
            RetailPlaceOrderActivity.start(shopId, 3, openState = 1)
        }
    }

    // Platform 1 ignores the chosen good and opens the shop. Platform 5 also passes the good's gid
    // and activityId.
    private fun navigateToPlaceOrder(header: LifeCircleShopHeaderBean, goods: LifeCircleGoodBean) {
        when (header.platform) {
            1 -> PlaceOrderActivity.start(3, header.shopId)
            5 -> RetailPlaceOrderActivity.start(header.shopId, 3, goods.gid, goods.activityId, 1)
        }
    }

    override fun onResume() {
        super.onResume()

        isResumed = true
    }

    override fun onRefreshIfNeeded() {
        if (loadMoreController == null) {
            return
        }
        loadMoreData()
    }

    // Kept as one instance so that removeCallbacks in stopAutoScroll matches the pending post.
    // Each run calls startAutoScroll, which posts it again.
    private val scrollRunnable = Runnable {
        startAutoScroll()
    }

    // refresh the visible goods once a second while started
    private fun startAutoScroll() {
        scrollVisibleGoods()

        // Without the view, no repost is made and the loop ends.
        recyclerViewLifeCircleShop?.postDelayed(scrollRunnable, 1000)
    }

    private fun stopAutoScroll() {
        recyclerViewLifeCircleShop?.removeCallbacks(scrollRunnable)
    }

    // Walks the visible rows and skips anything that is not a shop header. The container's tag is
    // expected to hold an ArrayList<CircleGoodHolder>, and rows without one are skipped. Holders
    // pair with goods by index, so holders beyond goodList's size are left alone. For example, if
    // rows 2 to 5 are visible and row 3 is the empty header, only rows 2, 4 and 5 are updated.
    private fun scrollVisibleGoods() {
        // 遍历当前显示的元素
        val layoutManager = recyclerViewLifeCircleShop.layoutManager as LinearLayoutManager

        val minIndex = layoutManager.findFirstVisibleItemPosition()
        val maxIndex = layoutManager.findLastVisibleItemPosition()

        // A negative first position means nothing is laid out, for example when the list is empty.
        if (minIndex < 0) return

        (minIndex..maxIndex).forEach {
            val headerBean = viewModel.dataList.getOrNull(it) as? LifeCircleShopHeaderBean
            if (headerBean == null) return@forEach

            val holder = recyclerViewLifeCircleShop.findViewHolderForAdapterPosition(it)
             val goodListContainer =
                 (holder as? d)?.a(R.id.llGoodContainer) as LinearLayout?
            val goodFragments = goodListContainer?.tag as? ArrayList<CircleGoodHolder> ?: return@forEach

            goodFragments.forEachIndexed { index, fragment ->
                 headerBean.goodList.getOrNull(index)?.let { goodBean ->
                     fragment.applyActivityStatus(goodBean, it, index)
                 }
            }
        }
    }
}
