/*
 * Builds the header, tab bar and four-page pager of the retail shop order screen for one shop,
 * whose id arrives in the "id" argument. A RetailPlaceOrderModel shared with the host activity
 * supplies LiveData such as shop detail, favourite state, coupons and VIP info, and observers
 * render it into header text, tag chips and coupon chips. Setup runs subscribeOnUi,
 * setupHeaderView, setupPages and then observeShopDetail. Two app bar offset listeners each write
 * the shared scrollFraction before reading it, and use it to fade the header colours and the
 * search controls as the header collapses. Views are looked up through an id cache that is emptied
 * when the view is destroyed.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.children
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.FragmentPagerAdapter as q
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.SubscribeDialog
import com.cyvilor.youpinapp.common.toast.ToastUtil
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.databinding.RetailPlaceOrderContainerFragmentBinding
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderCouponListDialogFragment
import com.cyvilor.youpinapp.module.retail.dialog.ShareDialogFragment
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.module.retail.ui.shop.RetailLifeCircleFragment
import com.cyvilor.youpinapp.module.retail.ui.shop.RetailPlaceOrderEvaluationFragment
import com.cyvilor.youpinapp.module.retail.ui.shop.RetailPlaceOrderShopInfoFragment
import com.cyvilor.youpinapp.module.retail.ui.shop.RetailShopInfoDialogFragment
import com.cyvilor.youpinapp.module.retail.ui.vipcard.RetailVipcardDetailActivity
import com.cyvilor.youpinapp.platform.ChatManager
import com.cyvilor.youpinapp.platform.ChatParams
import com.cyvilor.youpinapp.platform.LoginCallback
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderChoosePeopleCountDialogFragment
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import com.cyvilor.youpinapp.widget.FlowLayout
import com.cyvilor.youpinapp.widget.PlaceOrderCouponView
import com.cyvilor.youpinapp.widget.PlaceOrderMemberCouponView
import com.google.android.material.appbar.AppBarLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.base.util.f_2
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.fast4android.tabsegment.d
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.MiddlewareView
import io.github.evnevan.pineapple.ImageLoaderManager

/**
 * Registers itself as the click listener for the header buttons and routes them through onClick.
 * The host activity must be a RetailPlaceOrderActivity, because the page callbacks and search
 * handling cast requireActivity() to it.
 */
@NBSInstrumented
class RetailPlaceOrderContainerFragment : b<RetailPlaceOrderContainerFragmentBinding>(),
    View.OnClickListener {

    /**
     * Stateless, so one instance serves both header containers. It passes the top system-window
     * inset and a zero to two helper calls.
     */
    private object ContainerInsetListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            io.github.evnevan.fast4android.base.util.h_2.d(v, insets.systemWindowInsetTop)
            io.github.evnevan.fast4android.base.util.h_2.a(v, 0)
            // Returns the insets it received rather than consumed ones, so dispatch goes on with
            // the same values.
            return insets
        }
    }

    companion object {

        /**
         * Stores the shop id under "id". The view-model factory, setupPages and both coupon click
         * handlers read it back from the same key.
         */
        fun newInstance(id: String): RetailPlaceOrderContainerFragment {
            return RetailPlaceOrderContainerFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                }
            }
        }
    }

    /**
     * Ratio of the app bar's scrolled distance to offsetBackground.top: 0 when fully expanded, 1
     * once the scroll reaches that view's top. It is shared by both offset listeners.
     */
    private var scrollFraction = 0.toFloat()
    /**
     * Scoped to the activity, so sibling fragments get the same instance. The factory only runs
     * when the activity has no model yet; a missing id becomes "".
     */
    private val mRetailPlaceOrderModel by activityViewModels<RetailPlaceOrderModel> {
        val shopId = requireArguments().getString("id") ?: ""
        RetailPlaceOrderModel.ShopFactory(shopId)
    }

    /**
     * Tab labels in page order. Pager positions, the cart-visibility range 0..1 and the tab-2 text
     * update all depend on this order.
     */
    private lateinit var tabs: List<String>
    private lateinit var fragments: Map<String, Fragment>

    private lateinit var tabSegmentAdapter: d<String>

    /**
     * Applies insets to both header containers and recolours the foreground bar and the back and
     * chat icons as the app bar collapses.
     */
    private fun setupHeaderView() {
        ViewCompat.setOnApplyWindowInsetsListener(dataBinding.clViewContainerHeader,
                ContainerInsetListener)
        ViewCompat.setOnApplyWindowInsetsListener(dataBinding.flForegroundViewContainer,
                ContainerInsetListener)
        dataBinding.tvSearchKeyword.setChangeAlphaWhenPress(false)
        dataBinding.btnSearch.setChangeAlphaWhenPress(false)
        // Example: a verticalOffset of -150 with offsetBackground.top at 300 gives 150 / 300 =
        // 0.5. The fraction can pass 1 if the bar scrolls beyond that view's top.
        dataBinding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            addOffsetFraction(Math.abs(verticalOffset) / dataBinding.offsetBackground.top.toFloat())

            val blend = f_2.a(0, -1, getScrollFraction())
            dataBinding.flForegroundViewContainer.setBackgroundColor(blend)

            val blend2 = f_2.a(-1, Color.BLACK, getScrollFraction())
            dataBinding.btnChatOption.setColorFilter(blend2)
            dataBinding.btnBack.setColorFilter(blend2)

            // At 0 and below 0.5 one activity helper runs; from 0.5 onward the other does. So the
            // switch happens halfway through the collapse.
            if (getScrollFraction() == 0f) {
                dataBinding.flForegroundViewContainer.setBackgroundColor(blend)
                io.github.evnevan.fast4android.base.util.d.a(requireActivity())
            } else {
                if (getScrollFraction() < 0.5f) {
                    io.github.evnevan.fast4android.base.util.d.a(requireActivity())
                } else if (getScrollFraction() < 1f) {
                    io.github.evnevan.fast4android.base.util.d.b(requireActivity())
                } else if (getScrollFraction() >= 1f) {
                    // At full collapse the blended colour is replaced by solid white.
                    dataBinding.flForegroundViewContainer.setBackgroundColor(Color.WHITE)
                    io.github.evnevan.fast4android.base.util.d.b(requireActivity())
                }
            }
        })
    }

    /**
     * Overwrites the stored value rather than adding to it, so each listener call sees only its
     * own offset.
     */
    private fun addOffsetFraction(scrollFraction: Float) {
        this.scrollFraction = scrollFraction
    }

    private fun getScrollFraction(): Float = this.scrollFraction

    /**
     * Creates the four page fragments, wires the pager to the tab bar with a custom indicator, and
     * keeps the activity's cart bar in step with the current page.
     */
    private fun setupPages() {
        val shopId = requireArguments().getString("id") ?: ""

        // The fragments are keyed by tab label, so the adapter resolves a position through tabs
        // and then this map. Every label in tabs must also be a key here.
        fragments = mapOf(
            "商品" to RetailOrderDishesFragment.newInstance(
                shopId
            ),
            "圈子" to RetailLifeCircleFragment.newInstance(
                shopId
            ),
            "评价" to RetailPlaceOrderEvaluationFragment.newInstance(
                shopId
            ),
            "商家" to RetailPlaceOrderShopInfoFragment.newInstance(shopId)
        )
        tabs = listOf(
            "商品",
            "圈子",
            "评价",
            "商家"
        )

        // Reapplies cart visibility each time the view resumes, because another screen may have
        // changed it while this one was hidden.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                val activity = requireActivity() as RetailPlaceOrderActivity
                activity.changeBottomShoppingCartViewVisibility(
                    dataBinding.viewPager.currentItem in 0..1
                )
            }
        })

        dataBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                val activity = requireActivity() as RetailPlaceOrderActivity
                // The cart bar shows only on the first two pages (positions 0 and 1).
                activity.changeBottomShoppingCartViewVisibility(dataBinding.viewPager.currentItem in 0..1)
                NBSActionInstrumentation.onPageSelectedExit()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

        // Keeping every page off screen alive means switching tabs never recreates a page
        // fragment.
        dataBinding.viewPager.offscreenPageLimit = fragments.size
        // Each position maps to a fragment already built in the map, so getItem never builds a new
        // one.
        dataBinding.viewPager.adapter = object : q(
            childFragmentManager,
            1
        ) {
            override fun getItem(position: Int): Fragment {
                // A label in tabs that is missing from fragments throws here, at the moment the
                // pager asks for that page.
                return fragments[tabs[position]] ?: throw IllegalArgumentException("key not found")
            }

            override fun getCount(): Int {
                return tabs.size
            }

            // Tells the pager to treat every page as changed whenever the adapter is notified.
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }

        }

        // Bolds the selected tab, gives the "评价" tab a two-size review-count label, and draws a
        // short gradient bar under the selected tab.
        tabSegmentAdapter = object : d<String>(tabs) {

            // The gradient spans FastDisplayHelper.dp2px(20) from the bar's left edge, where each draw moves it.
            // CLAMP repeats the end colours beyond that range.
            private val indicatorGradient = LinearGradient(0f, 0f,
                    FastDisplayHelper.dp2px(20).toFloat(), 0f, intArrayOf(Color.parseColor("#EF6541"), Color.parseColor("#FC3656")),
                    floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)

            private val indicatorBounds = RectF()
            private val shaderMatrix = Matrix()
            // A half-width of 10dp makes the bar 20dp wide, the same span as the gradient.
            private val indicatorHalfWidth = FastDisplayHelper.dp2px(10)
            private val indicatorHeight = FastDisplayHelper.dp2px(2)

            // Every tab view is created as a TextView with 16sp text; the cast below relies on
            // that.
            override fun a(parent: ViewGroup, position: Int, selected: Boolean): View {
                return super.a(parent, position, selected).apply {
                    (this as TextView).textSize = 16f
                }
            }

            override fun a(view: View, position: Int, selected: Boolean) {
                super.a(view, position, selected)

                view as TextView

                // Runs on each bind, so typeface follows selection without keeping state.
                if (selected) {
                    view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }

                // Builds "评价" at 16sp followed by "(count)" at 10sp. Before shop detail loads,
                // reviewsCount is missing and the suffix is "()".
                if (tabs[position] == "评价") {
                    val reviewsCount = getOrderModel().orderDetail.value?.shop?.reviewsCount ?: ""

                    val ssb = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
                    ssb.append("评价")
                    ssb.setFontSize(FastDisplayHelper.sp2px(16))
                    ssb.append("($reviewsCount)")
                    ssb.setFontSize(FastDisplayHelper.sp2px(10))
                    view.text = ssb.create()
                }
            }

            override fun a(
                canvas: Canvas,
                parent: ViewGroup,
                absoluteLeft: Int,
                absoluteRight: Int,
                offset: Float,
                indicatorPosition: Rect,
                indicatorPaint: Paint
            ) {
                // The shader is attached once, on the first draw with this paint; later draws only
                // move it.
                if (indicatorPaint.shader == null) {
                    indicatorPaint.shader = indicatorGradient
                }

                // Raises the indicator's right edge to at least 64dp, which also moves its centre.
                // Example: left 100 and right 150 at density 3 become right 192, centre 146.
                indicatorPosition.right = Math.max(indicatorPosition.right, FastDisplayHelper.dp2px(64))

                // A 20dp by 2dp bar centred on the adjusted indicator and sitting on its bottom
                // edge. With centre 146 at density 3, that is left 116 and right 176.
                indicatorBounds.set(
                    indicatorPosition.centerX().toFloat() - indicatorHalfWidth,
                    indicatorPosition.bottom.toFloat() - indicatorHeight,
                    indicatorPosition.centerX().toFloat() + indicatorHalfWidth,
                    indicatorPosition.bottom.toFloat()
                )
                // Moving the gradient origin to the bar's left edge makes the colour ramp line up
                // with the bar wherever it is drawn.
                shaderMatrix.setTranslate(indicatorBounds.left, 0f)
                indicatorGradient.setLocalMatrix(shaderMatrix)
                canvas.drawRect(indicatorBounds, indicatorPaint)
            }
        }

        dataBinding.tabSegment.adapter = tabSegmentAdapter
        dataBinding.tabSegment.a(dataBinding.viewPager)

        // The model decides the starting page. ViewPager clamps values outside 0..3 to the nearest
        // page.
        findById<ViewPager>(R.id.viewPager).currentItem = getOrderModel().sourceType
    }

    /**
     * Rebuilds the promotion tags from each shop-detail emission and drives the search-bar fade
     * through a second offset listener.
     */
    @SuppressLint("SetTextI18n")
    private fun observeShopDetail() {
        // The tag row is cleared first on every emission, so repeated updates replace the tags
        // instead of adding to them.
        getOrderModel().orderDetail.observe(viewLifecycleOwner, Observer { detail ->
            findById<FlowLayout>(R.id.flowLayout).removeAllViews()
            findById<FastAlphaRoundTextView>(R.id.tvDeliveryStartPrice).text = "起送¥${detail.shop.startDeliveryPrice.PriceFormatter()}"
            // A cost of zero or less shows the free-delivery text; otherwise the formatted price
            // follows "配送费¥".
            findById<FastAlphaRoundTextView>(R.id.tvDeliveryPrice).text = if (detail.shop.deliveryCost <= 0) {
                "免配送费"
            } else "配送费¥${detail.shop.deliveryCost.PriceFormatter()}"

            // A null activity, or a type of 0, adds no new-customer tag.
            if ((detail.shop.newCustomerActivity?.type ?: 0) != 0) {
                addGoodsTagView(detail.shop.newCustomerActivity?.indexDesc ?: "")
            }

            // Only the first four activity names (indices 0 to 3) become tags; the rest are
            // dropped.
            detail.activity.name?.forEachIndexed { index, discount ->
                if (index < 4) {
                    addGoodsTagView(discount)
                }
            }

            // The discount tag uses the discount's raw toString followed by "折起", with no price
            // formatting.
            if (detail.shop.lowestDiscount > 0) {
                addDiscountTagView(detail.shop.lowestDiscount.toString() + "折起")
            }
        })

        // Recomputes the same fraction as the header listener, so neither listener depends on the
        // other having run first.
        dataBinding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            addOffsetFraction(Math.abs(verticalOffset) / dataBinding.offsetBackground.top.toFloat())

            dataBinding.tvSearchKeyword.alpha = getScrollFraction()
            // The keyword field fades in as the search button fades out. At 0.25 the field's alpha
            // is 0.25 and the button's is 0.75; above 1 the button stays at 0.
            dataBinding.btnSearch.alpha = 1.0f - if (getScrollFraction() > 1f)
                1f
            else
                getScrollFraction()

            // The keyword field becomes clickable only at full collapse; every lower fraction
            // removes its listener.
            if (getScrollFraction() == 0f) {
                dataBinding.tvSearchKeyword.setOnClickListener(null)
            } else {
                if (getScrollFraction() < 0.5f) {
                    dataBinding.tvSearchKeyword.setOnClickListener(null)
                } else if (getScrollFraction() < 1f) {
                    dataBinding.tvSearchKeyword.setOnClickListener(null)
                } else if (getScrollFraction() >= 1f) {
                    dataBinding.tvSearchKeyword.setOnClickListener(this)
                }
            }
        })
    }

    /**
     * Wires the VIP entry and header clicks and attaches observers for shop detail, collect
     * status, VIP state, favourite state and both coupon feeds.
     */
    @SuppressLint("SetTextI18n")
    private fun subscribeOnUi() {
        findById<ConstraintLayout>(R.id.clVipEnterContainer).setOnClickListener {
            // Logged-in users open the VIP card detail. Before detail loads, uid and shopSubId are
            // null and are passed as the string "null".
            if (UserRepository.getInstance().isLogin()) {
                val shopDetail = getOrderModel().orderDetail.value?.shop
                RetailVipcardDetailActivity.start(
                    requireActivity(),
                    shopDetail?.uid.toString(),
                    shopDetail?.shopSubId.toString(),
                    true)
            } else {
                val intent = Intent(io.github.evnevan.base.Fast4Android.CONTEXT, UnloginActivity::class.java)
                // The login screen is started from an application context, which needs NEW_TASK on
                // the platform because there is no calling activity task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(intent)
            }
        }

        // Renders the logo, name, announcement, tab-2 count and points entry. The delivery texts
        // repeat what observeShopDetail sets from the same emission.
        getOrderModel().orderDetail.observe(viewLifecycleOwner, Observer { detail ->
            ImageLoaderManager.getInstance()
                .showImageView(findById<MiddlewareView>(R.id.ivShopImage), detail.shop.logoImg) {
                    b(FastDisplayHelper.dp2px(6))
                    a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                    b(App.getContext(), R.mipmap.icon_takeaway_list_default)
                    a(App.getContext(), R.mipmap.icon_takeaway_list_default)
                }
            findById<FastAlphaRoundTextView>(R.id.tvDeliveryStartPrice).text = "起送¥${detail.shop.startDeliveryPrice.PriceFormatter()}"
            findById<FastAlphaRoundTextView>(R.id.tvDeliveryPrice).text = if (detail.shop.deliveryCost <= 0) {
                "免配送费"
            } else "配送费¥${detail.shop.deliveryCost.PriceFormatter()}"

            findById<TextView>(R.id.tvShopName).text = detail.shop.shopName
            // The announcement is trimmed. Empty text shows the default welcome notice, text
            // already starting with "公告" is kept, and anything else gets a prefix: "营业中" becomes
            // "公告：营业中".
            val description = detail.shop.content.trim()
            findById<TextView>(R.id.tvDescription).text = if (description.isEmpty()) {
                "公告：欢迎光临本店，很高兴为您服务"
            } else {
                if (description.startsWith("公告")) {
                    description
                } else {
                    "公告：$description"
                }
            }

            (dataBinding.tabSegment.a(2) as TextView).text =
                "评价${detail.shop.reviewsCount}"

            // The points entry shows only when cmt exists and isOpen is exactly 1; every other
            // case hides it.
            val cmt = detail.shop.cmt
            if (cmt != null && cmt.isOpen == 1) {
                findById<ViewGroup>(R.id.clIntegralLayout).visibility = View.VISIBLE
                findById<ConstraintLayout>(R.id.clIntegralLayout).setOnClickListener {
                    ChatManager.getInstance()
                        .showSmallCurrency(requireActivity() as AppCompatActivity, LoginCallback())
                }
            } else {
                findById<ViewGroup>(R.id.clIntegralLayout).visibility = View.GONE
            }
        })

        // True shows the subscribe dialog; false confirms joining with a toast.
        getOrderModel().collectStatusData.observe(viewLifecycleOwner, Observer { needOpenShop ->
            if (needOpenShop) {
                SubscribeDialog.newInstance(childFragmentManager).a(
                    childFragmentManager,
                    "SubscribeDialog"
                )
            } else {
                // The toast is skipped if the fragment is no longer attached to a context.
                context?.let {
                    ToastUtil.show(
                        it,
                        "加入成功，加入后可在‘生活圈’" +
                                "模块查找该商户"
                    )
                }
            }
        })

        // The emitted boolean toggles the VIP entry. A positive discount replaces the crown and
        // VIP icons with text such as "8.5折", depending on how PriceFormatter formats it.
        getOrderModel().loadingLive.observe(viewLifecycleOwner, Observer { isVip ->
            if (isVip) {
                findById<ViewGroup>(R.id.clVipEnterContainer).visibility = View.VISIBLE
                // vipInfoLive is read, not observed, so the discount shown only changes when
                // loadingLive emits again.
                val discount = getOrderModel().vipInfoLive.value?.discount ?: 0f
                if (discount > 0f) {
                    findById<ImageView>(R.id.ivCrownIcon).visibility = View.INVISIBLE
                    findById<ImageView>(R.id.ivVipIcon).visibility = View.INVISIBLE
                    findById<TextView>(R.id.tvVipDiscount).visibility = View.VISIBLE
                    findById<TextView>(R.id.tvVipDiscount).text = discount.PriceFormatter() + "折"
                } else {
                    findById<ImageView>(R.id.ivCrownIcon).visibility = View.VISIBLE
                    findById<ImageView>(R.id.ivVipIcon).visibility = View.VISIBLE
                    findById<TextView>(R.id.tvVipDiscount).visibility = View.INVISIBLE
                }
            } else {
                findById<ViewGroup>(R.id.clVipEnterContainer).visibility = View.GONE
            }
        })

        getOrderModel().favorite.observe(viewLifecycleOwner, Observer { isCollected ->
            if (isCollected) {
                findById<ImageView>(R.id.btnFavorite).setImageResource(R.mipmap.icon_shop_life_circle_joined)
            } else {
                findById<ImageView>(R.id.btnFavorite).setImageResource(
                    R.mipmap.icon_shop_life_circle_normal)
            }
        })

        // Keeps one member coupon view in the container: it is reused when found by type, or else
        // created and inserted.
        getOrderModel().shopCouponLive.observe(viewLifecycleOwner, Observer {
            val llCouponContainer = findById<LinearLayout>(R.id.llCouponContainer)
            val existingMemberView = llCouponContainer.children.filterIsInstance<PlaceOrderMemberCouponView>().firstOrNull()
            if (existingMemberView != null) {
                existingMemberView.value = it.amount
            } else {
                val couponCouponView = PlaceOrderMemberCouponView(requireContext())
                couponCouponView.setOnClickListener {
                    // The click throws if the "id" argument is absent; newInstance always provides
                    // it.
                    val shopId = requireArguments().getString("id")!!
                    val couponListDialogFragment = RetailPlaceOrderCouponListDialogFragment.newInstance(shopId)

                    couponListDialogFragment.a(
                        childFragmentManager,
                        RetailPlaceOrderCouponListDialogFragment::class.java.name
                    )
                }
                couponCouponView.value = it.amount

                // Inserting at index 0 keeps this view first, ahead of the coupon view from the
                // other feed.
                findById<LinearLayout>(R.id.llCouponContainer).addView(couponCouponView, 0)
            }
        })
        // Keeps one coupon view, appended after whatever the container already holds.
        getOrderModel().couponVipLive.observe(viewLifecycleOwner, Observer {
            val llCouponContainer = findById<LinearLayout>(R.id.llCouponContainer)

            // The coupon view is found by type, and its left margin applies only when
            // something precedes it.
            val existingCouponView = llCouponContainer.children.filterIsInstance<PlaceOrderCouponView>().firstOrNull()
            if (existingCouponView != null) {
                existingCouponView.value = it.amount
            } else {
                val memberCouponView = PlaceOrderCouponView(requireContext())
                // -2 is the platform's WRAP_CONTENT for both width and height.
                val params = LinearLayout.LayoutParams(-2, -2)
                if (findById<LinearLayout>(R.id.llCouponContainer).childCount > 0) {
                    params.leftMargin = FastDisplayHelper.dp2px(6)
                }
                memberCouponView.setOnClickListener {
                    val shopId = requireArguments().getString("id")!!
                    val couponListDialogFragment = RetailPlaceOrderCouponListDialogFragment.newInstance(shopId)

                    couponListDialogFragment.a(
                        childFragmentManager,
                        RetailPlaceOrderCouponListDialogFragment::class.java.name
                    )
                }
                memberCouponView.value = it.amount

                findById<LinearLayout>(R.id.llCouponContainer).addView(memberCouponView,
                    params)
            }
        })

        dataBinding.btnChatOptionForeground.setChangeAlphaWhenPress(false)
        dataBinding.btnChatOptionForeground.a(FastDisplayHelper.dp2px(6), FastDisplayHelper.dp2px(6), Color.parseColor("#CBCBCB"), 1f)

        // Raising elevation and calling bringToFront draws the logo above the views it overlaps.
        dataBinding.ivShopImage.elevation = FastDisplayHelper.dp2px(6).toFloat()
        dataBinding.ivShopImage.bringToFront()

        // Tapping the header block opens the shop info dialog for the model's shopId.
        findById<FastAlphaConstantLayout>(R.id.constantHeaderLayout).setOnClickListener {
            RetailShopInfoDialogFragment
                .newInstance(getOrderModel().shopId)
                .a(childFragmentManager, RetailShopInfoDialogFragment::class.java.name)
        }

        dataBinding.tvSearchKeyword.setChangeAlphaWhenPress(false)
        dataBinding.btnSearch.setOnClickListener(this)
        dataBinding.btnFavorite.setOnClickListener(this)
        dataBinding.btnBack.setOnClickListener(this)
        dataBinding.btnChatOption.setOnClickListener(this)
        dataBinding.btnChatOptionForeground.setOnClickListener(this)
    }

    /**
     * Only request 273 with RESULT_OK is handled. The shop detail is reloaded when the returned
     * card marks the user as VIP.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            data?.apply {
                // The result must carry a VipCardUserDetail under "data" for this cast to succeed.
                val vipCardUserDetail = getSerializableExtra("data") as VipCardUserDetail
                if (vipCardUserDetail.isVip == 1) {
                    getOrderModel().queryPlaceOrderShopDetail(requireActivity())
                }
            }
        }
    }

    /**
     * Dispatches every registered header button by view id. Each path ends at the single exit call
     * below, except the share early return, which makes its own exit call.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.btnFavorite -> {
                val isCollected = getOrderModel().favorite.value ?: false
                // Tapping only joins; when already collected the tap does nothing.
                if (!isCollected) {
                    getOrderModel().toggleCollect(requireActivity())
                }
            }
            R.id.tvSearchKeyword, R.id.btnSearch -> {
                val activity = requireActivity() as RetailPlaceOrderActivity
                activity.showSearchFragment()
            }
            R.id.btnShare -> {
                val shop = getOrderModel().orderDetail.value?.shop
                val uid = shop?.uid
                // Sharing needs loaded detail with a uid. The early return makes its own exit call
                // so enter and exit stay paired.
                if (shop == null || uid == null) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                val shopName = shop.shopName
                // With an empty shop name the generic share line is used; otherwise the name is
                // wrapped in 【】 in front of it.
                ShareDialogFragment
                    .newInstance(
                        uid,
                        getOrderModel().shopId,
                        if (shopName.isEmpty()) {
                            "这家店很赞，来看看吧~"
                        } else {
                            "【${shopName}】这家店很赞，来看看吧~"
                        },
                        shop.logoImg)
                    .show(childFragmentManager)
            }
            // Delegates to the activity's back handling, so the screen closes the same way as the
            // system back button.
            R.id.btnBack -> requireActivity().onBackPressed()
            // Chat with the store (platform 5, a retail store), once its detail has loaded.
            R.id.btnChatOption, R.id.btnChatOptionForeground -> getOrderModel().orderDetail.value?.shop?.let { shop ->
                ChatManager.getInstance().startChat(
                    requireActivity() as AppCompatActivity,
                    ChatParams(uid = shop.uid, shopName = shop.shopName, phone = shop.phone, platform = 5)
                )
            }
            // Opens the people-count dialog for the model's shopId.
            R.id.tvDineNowPeopleModifyLabel -> {
                PlaceOrderChoosePeopleCountDialogFragment
                    .newInstance(getOrderModel().shopId)
                    .show(childFragmentManager, PlaceOrderChoosePeopleCountDialogFragment::class.java.name)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Adds a 10sp orange-text chip to the tag row; only the background and colour differ from
     * addGoodsTagView.
     */
    private fun addDiscountTagView(text: String) {
        findById<FlowLayout>(R.id.flowLayout).addView(TextView(requireContext()).apply {
            setBackgroundResource(R.drawable.place_order_discount_background)
            textSize = 10f
            setPadding(
                FastDisplayHelper.dp2px(5),
                FastDisplayHelper.dp2px(2),
                FastDisplayHelper.dp2px(5),
                FastDisplayHelper.dp2px(2)
            )
            setTextColor(
                ContextCompat.getColor(
                    io.github.evnevan.base.Fast4Android.CONTEXT,
                    R.color.color_fda32d))
            setText(text)
        })
    }

    /**
     * Adds a 10sp main-colour chip with the same padding as the discount chip.
     */
    private fun addGoodsTagView(text: String) {
        findById<FlowLayout>(R.id.flowLayout).addView(TextView(requireContext()).apply {
            setBackgroundResource(R.drawable.search_good_item_background)
            textSize = 10f
            setPadding(
                FastDisplayHelper.dp2px(5),
                FastDisplayHelper.dp2px(2),
                FastDisplayHelper.dp2px(5),
                FastDisplayHelper.dp2px(2)
            )
            setTextColor(
                ContextCompat.getColor(
                    io.github.evnevan.base.Fast4Android.CONTEXT,
                    R.color.color_main))
            setText(text)
        })
    }

    /**
     * Binds the data-binding layout to the view lifecycle and the shared model before any setup
     * step reads it, then runs the four setup steps.
     */
    override fun a(savedInstanceState: Bundle?) {
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.inModel = getOrderModel()

        subscribeOnUi()
        setupHeaderView()
        setupPages()
        observeShopDetail()
    }

    /**
     * Maps view id to a found view. It is emptied in onDestroyView so a recreated view never gets
     * views from the old hierarchy.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * Unchecked cast: the caller's type argument must match the real view class for that id.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findById(@IdRes id: Int): T {
        return findChildViewById(id) as T
    }

    /**
     * Searches the view tree only on a miss. A null result is stored as null and searched again
     * next time, and null comes back while the fragment has no view.
     */
    fun findChildViewById(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById(id)
            viewCache[id] = cachedView
        }

        return cachedView
    }

    /**
     * Supplies retail_place_order_container_fragment as the layout resource id.
     */
    override fun m(): Int {
        return R.layout.retail_place_order_container_fragment
    }

    /**
     * Also usable by callers who replace views without destroying the fragment's view.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Clearing the cache here drops references to the destroyed view tree.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The single access point for the shared model used throughout this fragment.
     */
    private fun getOrderModel(): RetailPlaceOrderModel {
        return mRetailPlaceOrderModel
    }
}
