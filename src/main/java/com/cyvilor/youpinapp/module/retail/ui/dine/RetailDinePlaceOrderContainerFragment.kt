/*
 * Builds the header, tag strip, coupon row and tabbed pager of a dine-in ordering screen from a
 * RetailDinePlaceOrderModel shared with the host activity and keyed by the "id" argument.
 * onInitialize runs setup in a fixed order: subscribeOnUi wires observers and clicks,
 * bindToolbarColorEffects ties colours to the app bar's collapse, and setupPagerAndTabs fills
 * `tabs`, `fragments` and the tab adapter from the current place-order type. Type 5 or 6 then
 * switches to the dine-now variant, which edits those tabs, and type 4 adds the search-bar fade
 * instead. Several app-bar listeners recompute the shared `scrollOffset`. Clicks go through
 * onClick, and the pager callbacks cast the host to RetailDinePlaceOrderActivity, so the fragment
 * only works inside that activity.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.OnApplyWindowInsetsListener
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

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.SubscribeDialog
import com.cyvilor.youpinapp.common.util.ToastUtil
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.databinding.RetailDinePlaceOrderContainerBinding
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.cyvilor.youpinapp.module.retail.dialog.RetailDinePlaceOrderCouponListDialogFragment
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderChoosePeopleCountDialogFragment
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderCouponListDialogFragment
import com.cyvilor.youpinapp.module.retail.dialog.ShareDialogFragment
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.module.retail.ui.shop.RetailDineShopInfoDialogFragment
import com.cyvilor.youpinapp.module.retail.ui.shop.RetailShopInfoDialogFragment
import com.cyvilor.youpinapp.module.retail.ui.vipcard.RetailVipcardDetailActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import com.cyvilor.youpinapp.widget.FlowLayout
import com.cyvilor.youpinapp.widget.PlaceOrderCouponView
import com.cyvilor.youpinapp.widget.PlaceOrderMemberCouponView
import com.google.android.material.appbar.AppBarLayout

import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.fast4android.base.app.AppContext
import io.github.evnevan.fast4android.base.util.ColorUtil
import io.github.evnevan.fast4android.base.util.DisplayUtil
import io.github.evnevan.fast4android.base.util.StatusBarUtil
import io.github.evnevan.fast4android.base.util.ViewUtil
import io.github.evnevan.fast4android.tabsegment.TextTabSegmentAdapter
import io.github.evnevan.peach.DrawableCreator
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.ImageLoaderOptions

import kotlinx.android.synthetic.main.retail_dine_place_order_container_fragment.*

class RetailDinePlaceOrderContainerFragment : AbstractFragment<RetailDinePlaceOrderContainerBinding>() ,View.OnClickListener{

    // Pages keyed by tab title; getItem looks pages up by the title at a position and throws
    // IllegalArgumentException when that title has no entry here.
    private lateinit var fragments : Map<String, Fragment>
    // Tab titles in display order, shared by the pager adapter and the tab adapter, so any change
    // to this list must be followed by notifying both adapters, as initViewWithDineNow does.
    private lateinit var tabs:MutableList<String>
    // Assigned only in setupPagerAndTabs, so initViewWithDineNow, which notifies it, has to run
    // after that setup.
    private lateinit var tabSegmentAdapter : TextTabSegmentAdapter
    // Collapse fraction of the app bar, |verticalOffset| / offsetBackground.top: 0 when fully
    // expanded, 1 once scrolled by offsetBackground.top pixels, and larger beyond that. Each
    // app-bar listener recomputes it the same way before using it, so their call order does not
    // change the value.
    private var scrollOffset = 0f
    // Set to true by the dine-now detail observer once the shop qualifies; nothing here sets it
    // back, and once true the observer stops checking.
    private var mealFeeEligible = false // 是否有资格获取餐位费

    // Scoped to the host activity, so other fragments of that activity that ask for it the same
    // way get this instance; the factory runs only when the activity holds no model yet and passes
    // the "id" argument, or "" when it is absent.
    private val mRetailPlaceOrderModel : RetailDinePlaceOrderModel by activityViewModels<RetailDinePlaceOrderModel>(factoryProducer = {
        RetailDinePlaceOrderModel.Factory(requireArguments().getString("id") ?: "")
    })

    companion object {
        // The id goes into the arguments bundle so it survives recreation; the model factory, the
        // pager pages and the coupon click handlers all read it back from there.
        fun newInstance(id:String) : RetailDinePlaceOrderContainerFragment{
            val retailPlaceOrderContainerFragment = RetailDinePlaceOrderContainerFragment()
            val bundle = bundleOf("id" to id)
            retailPlaceOrderContainerFragment.arguments = bundle
            return retailPlaceOrderContainerFragment
        }
    }

    // Attaches the inset listeners and an app-bar listener that fades the toolbar from transparent
    // to white and the close and share icons from white to black as the header collapses.
    private fun bindToolbarColorEffects() = dataBinding.run {
        // Both inset listeners pad the top by the system window inset so the header and toolbar
        // sit below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(headerContainer, ViewInsetsApplier)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, ViewInsetsApplierSecond)

        tvSearchKeyword.setChangeAlphaWhenPress(false)
        btnSearch.setChangeAlphaWhenPress(false)

        appBarLayout.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Example: offsetBackground.top = 200 px and verticalOffset = -50 give 50 / 200 =
                // 0.25.
                scrollOffset =
                    (Math.abs(verticalOffset) * 1.0f / (offsetBackground.top)).toFloat()
                val int = 0
                val white = -1
                // 0 is fully transparent and -1 is opaque white as an ARGB int; scrollOffset is
                // the blend ratio between them.
                @ColorInt val color = ColorUtil.blend(int, white,  scrollOffset)
                toolbar.setBackgroundColor(color)
                val dark = 0xFF000000.toInt()
                // Icons go the other way, from opaque white toward opaque black (0xFF000000), with
                // the same ratio.
                @ColorInt val darkColor = ColorUtil.blend(white, dark, scrollOffset)
                btnClose.setColorFilter(darkColor)
                btnShare.setColorFilter(darkColor)

                // The status-bar mode switches at 0.5: below it setStatusBarDarkMode, from 0.5 on
                // setStatusBarLightMode. At 1 or more the toolbar is set to opaque white directly
                // instead of keeping the blended value, which matters when scrollOffset runs past
                // 1.
                if (scrollOffset == 0f) {
                    toolbar.setBackgroundColor(color)
                    StatusBarUtil.setStatusBarDarkMode(requireActivity())
                } else if (scrollOffset < 0.5) {
                    StatusBarUtil.setStatusBarDarkMode(requireActivity())
                } else if (scrollOffset < 1) {
                    StatusBarUtil.setStatusBarLightMode(requireActivity())
                } else if (scrollOffset >= 1) {
                    toolbar.setBackgroundColor(white)
                    StatusBarUtil.setStatusBarLightMode(requireActivity())
                }
            }

        })
    }

    // Pads the view's top by the system window top inset and clears its bottom padding; it returns
    // the insets it received, so they are not consumed and remain available to children.
    private object ViewInsetsApplier : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            ViewUtil.setPaddingTop(v, insets.systemWindowInsetTop)

            ViewUtil.setPaddingBottom(v, 0)
            return insets
        }
    }
    // Same steps as ViewInsetsApplier; this instance is attached to the toolbar.
    private object ViewInsetsApplierSecond : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            ViewUtil.setPaddingTop(v, insets.systemWindowInsetTop)
            ViewUtil.setPaddingBottom(v, 0)
            return insets
        }
    }

    override fun layoutResId(): Int {
        return R.layout.retail_dine_place_order_container_fragment
    }

    // The order matters: setupPagerAndTabs must run before initViewWithDineNow, which removes a
    // tab and notifies the adapter that setup creates.
    override fun onInitialize(savedInstanceState: Bundle?)  = dataBinding.run{
        setLifecycleOwner(viewLifecycleOwner)
        setModel(mRetailPlaceOrderModel)
        subscribeOnUi()
        bindToolbarColorEffects()
        setupPagerAndTabs()
        // The type is read once, synchronously; 5 or 6 selects the dine-now layout, 4 the
        // search-bar fade, and any other value or null takes neither branch. Later changes to the
        // type do not re-run this choice.
        val placeOrderType = mRetailPlaceOrderModel.getPlaceOrderTypeLiveData().value
        if (placeOrderType == 5
            || placeOrderType == 6) {
            initViewWithDineNow()
        } else if (placeOrderType == 4) {
            bindSearchBarFade()
        }

        // 订阅标签
        subscribeDetailTags()

        return@run
    }

    @SuppressLint("SetTextI18n")
    private fun subscribeDetailTags() {
        // Rebuilds the tag strip from scratch on every detail update: it clears the FlowLayout
        // first so repeated emissions do not stack duplicate tags.
        mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().observe(viewLifecycleOwner, Observer {
            flowLayout.removeAllViews()
            // `?:` binds tighter than `!=`, so this reads (type ?: 0) != 0; a missing activity or
            // a missing type counts as 0 and adds no new-customer tag.
            if (it.shop.newCustomerActivity?.type ?: 0 != 0) {
                addGoodTag(it.shop.newCustomerActivity?.indexDesc ?: "",flowLayout)
            }

            // Only the first four names become tags; with six names, indexes 0 to 3 are added and
            // 4 and 5 are skipped.
            it.activity.name?.forEachIndexed { index, s ->
                if (index < 4) {
                    addGoodTag(s, flowLayout)
                }
            }

            // A discount tag appears only for a positive lowestDiscount, with its toString form
            // followed by "折起".
            if (it.shop.lowestDiscount > 0) {
                val discountText = it.shop.lowestDiscount.toString() + "折起"
                addDiscountTag(discountText, flowLayout)
            }
        })
    }

    // Creates the pages and titles for the current type, wires cart visibility to the selected
    // page, and builds the tab strip with a custom gradient indicator.
    private fun setupPagerAndTabs() = dataBinding.run{
        // create page and tabs
        val id = requireArguments().getString("id") ?: ""
        // Precondition: the place-order type must already be set. When it is null this returns
        // before `fragments`, `tabs` and `tabSegmentAdapter` are assigned, and any later read of
        // them throws.
        val placeOrderType = mRetailPlaceOrderModel.getPlaceOrderTypeLiveData().value ?: return@run

        // Type 4 lists four titles and any other type three, but in both cases only two titles
        // have a page in `fragments`.
        if(placeOrderType == 4) {
            fragments = mapOf(
                    "商品" to RetailDineOrderDishesFragment.newInstance(id),
                    "商家" to RetailDinePlaceOrderShopInfoFragment.newInstance(id)
            )
            tabs = mutableListOf("商品", "福利", "评价", "商家")
        } else {
            fragments = mapOf(
                    "点菜" to RetailDineOrderDishesFragment.newInstance(id),
                    "商家" to RetailDinePlaceOrderShopInfoFragment.newInstance(id)
            )
            tabs = mutableListOf("点菜", "评价", "商家")
        }

        //恢复时根据当前页决定底部购物车是否显示
        viewLifecycleOwner.lifecycle.addObserver(object:LifecycleObserver{
            // On every resume of the view lifecycle the host's bottom cart is shown only while
            // page 0 or 1 is current, so returning to the screen restores the right state.
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() = dataBinding.run{
                (requireActivity() as RetailDinePlaceOrderActivity).changeBottomShoppingCartViewVisibility(viewPager.currentItem in 0..1)

            }
        })


        viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {  }

            // Applies the same rule as the resume observer whenever the user switches pages: cart
            // visible on positions 0 and 1, hidden elsewhere.
            override fun onPageSelected(position: Int) = dataBinding.run{
                val activity = requireActivity() as RetailDinePlaceOrderActivity
                activity.changeBottomShoppingCartViewVisibility(viewPager.currentItem in 0..1)
            }
        })
        // The limit equals the page count of the map, 2, and keeps that many pages alive on each
        // side of the current one; with three tabs and page 0 current, pages 1 and 2 stay created.
        viewPager.offscreenPageLimit = fragments.size
        // 1: 仅当前页面进入 RESUMED 状态
        viewPager.adapter = object : q(childFragmentManager, 1) {
            // Pages are built through childFragmentManager, so they are children of this fragment
            // and share its lifecycle.
            override fun getItem(position: Int): Fragment {
                return fragments[tabs[position]] ?: throw IllegalArgumentException(
                    "key not found"
                )
            }

            override fun getCount(): Int {
                return tabs.size
            }

            // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged re-places
            // all pages; initViewWithDineNow relies on this after it removes a tab.
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }
        }

        // setup tab layout
        tabSegmentAdapter = object : TextTabSegmentAdapter(tabs) {

            // The gradient spans 20dp from the bar's left edge, where each draw moves it. CLAMP
            // repeats the edge colours outside that span.
            private val indicatorGradient = LinearGradient(
                0f,
                0f,
                DisplayUtil.dp2px(20).toFloat(),
                0f,
                intArrayOf(Color.parseColor("#EF6541"), Color.parseColor("#FC3656")),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )

            // Reused on every draw instead of allocating a new RectF per frame.
            private val indicatorBounds = RectF()
            // Moves the gradient to the bar's left edge; reset with setTranslate on each draw, so
            // offsets never accumulate.
            private val shaderMatrix = Matrix()

            // Half of the bar width: the bar is 20 dp wide, the same width as the gradient span,
            // so the whole colour range falls across it.
            private val indicatorHalfWidth = DisplayUtil.dp2px(10)
            private val indicatorHeight = DisplayUtil.dp2px(2)

            override fun layoutItemAtNormal(
                parentView: ViewGroup,
                position: Int,
                selected: Boolean
            ): View {
                // Relies on the base adapter producing a TextView for each item; every tab label
                // gets a 16 sp size here.
                val textView = super.layoutItemAtNormal(parentView, position, selected) as TextView
                textView.textSize = 16f
                return textView
            }

            override fun onSelectedPropertyChanged(
                view: View,
                itemPosition: Int,
                selected: Boolean
            ) {
                // Selected tabs are bold and the others normal; the base call runs first so these
                // settings are applied after it.
                super.onSelectedPropertyChanged(view, itemPosition, selected)
                val textView = view as TextView
                if (selected) {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                // The 评价 tab label is rebuilt as 评价 at 16 sp plus "(count)" at 10 sp, using the
                // current detail's reviewsCount, or empty parentheses before any detail has
                // loaded. subscribeOnUi also writes this label, as plain 评价 followed by the count,
                // and whichever runs last wins.
                if (tabs[itemPosition] == "评价") {
                    val shop = (mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().value)
                    val scoreString = shop?.shop?.reviewsCount ?: ""
                    textView.text = SpanUtils(AppContext.get()).apply {
                        append("评价")
                        setFontSize(DisplayUtil.sp2px(16))
                        append("($scoreString)")
                        setFontSize(DisplayUtil.sp2px(10))
                    }.create()
                }
            }

            override fun onDrawIndicatorRect(
                canvas: Canvas,
                container: ViewGroup,
                currentPosition: Int,
                nextPosition: Int,
                offset: Float,
                indicatorRect: Rect,
                indicatorPaint: Paint
            ) {
                // draw indicator color
                if (indicatorPaint.shader == null) {
                    // The gradient is installed once on the shared paint and reused; only its
                    // local matrix changes per frame.
                    indicatorPaint.shader = indicatorGradient
                }
                // Widens the rect in place so its right edge is at least 64 dp, which shifts
                // centerX for narrow tabs; for a rect spanning 0 to 40 dp, right becomes 64 dp and
                // the bar centres at 32 dp.
                indicatorRect.right = Math.max(indicatorRect.right, DisplayUtil.dp2px(64))

                // draw indicator shape
                indicatorBounds.set(
                    (indicatorRect.centerX() - indicatorHalfWidth).toFloat(),
                    (indicatorRect.bottom - indicatorHeight).toFloat(),
                    (indicatorRect.centerX() + indicatorHalfWidth).toFloat(),
                    indicatorRect.bottom.toFloat()
                )
                // Example: a bar whose left is 100 px gets a gradient running from 100 px to 100
                // px + 20 dp, so every position shows the full colour sweep.
                shaderMatrix.setTranslate(indicatorBounds.left, 0f)
                indicatorGradient.setLocalMatrix(shaderMatrix)
                // Only the 20 dp by 2 dp bar is drawn, centred on the rect and resting on its
                // bottom edge.
                canvas.drawRect(indicatorBounds, indicatorPaint)
            }
        }
        tabSegmentLayout.setAdapter(tabSegmentAdapter)
        tabSegmentLayout.setupWithViewPager(viewPager)

        val pager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // The model's packing mode is used directly as the starting page index, so 0 opens the
        // first tab.
        pager.currentItem = mRetailPlaceOrderModel.getPackingMode()
    }

    @SuppressLint("SetTextI18n")
    private fun bindSearchBarFade()  = dataBinding.run{
        mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().observe(viewLifecycleOwner, Observer {

        })

        // The keyword text fades in as the header collapses while the search button fades out; at
        // 0.3 the keyword alpha is 0.3 and the button 0.7, and past 1 the button stays at 0.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            scrollOffset = (Math.abs(verticalOffset) * 1.0f / (offsetBackground.top)).toFloat()

            tvSearchKeyword.alpha = scrollOffset
            btnSearch.alpha = 1f - if (scrollOffset > 1) 1f else scrollOffset

            // Only at a collapse fraction of 1 or more does tapping the keyword open search
            // through onClick; all lower fractions clear the listener.
            if (scrollOffset == 0f) {
                tvSearchKeyword.setOnClickListener(null)
            } else if (scrollOffset < 0.5) {
                tvSearchKeyword.setOnClickListener(null)
            } else if (scrollOffset < 1) {
                tvSearchKeyword.setOnClickListener(null)
            } else if (scrollOffset >= 1) {
                tvSearchKeyword.setOnClickListener(this@RetailDinePlaceOrderContainerFragment)
            }
        })
    }

    // Switches the header to the dine-now variant: hides the keyword, shows the dine-now and
    // take-away buttons and the table and people label, and drops the 评价 tab.
    @SuppressLint("SetTextI18n")
    private fun initViewWithDineNow() = dataBinding.run {
        tvSearchKeyword.visibility = View.GONE
        tvDineNowPeopleModifyLabel.setOnClickListener(this@RetailDinePlaceOrderContainerFragment)
        mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().observe(viewLifecycleOwner, Observer {
            // The flag is set only when shopStatus is 1, status is "1", mealFeeStatus is "1" and
            // mealFeeType is "1".
            if (it.shop.shopStatus == 1 && it.shop.status == "1" && !this@RetailDinePlaceOrderContainerFragment.mealFeeEligible) {
                if (it.shop.mealFeeStatus == "1" && it.shop.mealFeeType == "1") {
                    // 商家支持"餐位费"模式
                    this@RetailDinePlaceOrderContainerFragment.mealFeeEligible = true
                }
            }
        })
        mRetailPlaceOrderModel.getPlaceOrderTypeLiveData().observe(viewLifecycleOwner, Observer {
            // Type 7 highlights take-away and hides the people labels; type 6 highlights dine-now.
            // Each highlighted button gets a rounded rectangle filled with R.color.color_main and
            // white text, and the other button gets no background and color_main text.
            if (it == 7) {
                // 高亮外带按钮
                tvTakeWay.background = DrawableCreator().run {
                    rectangle()
                    corners().run {
                        cornerViewSize(DisplayUtil.dp2px(12))
                        build().run {
                            fill(
                                ContextCompat.getColor(AppContext.get(), R.color.color_main)
                            )
                            build()
                        }.create()
                    }
                }
                tvTakeWay.setTextColor(Color.WHITE)
                tvDineNow.background = null
                tvDineNow.setTextColor(
                    ContextCompat.getColor(AppContext.get(), R.color.color_main)
                )

                tvDineNowPeopleCountLabel.visibility = View.GONE
                tvDineNowPeopleModifyLabel.visibility = View.GONE
            } else if (it == 6) {
                // 高亮堂食按钮
                tvDineNow.background = DrawableCreator().run {
                    rectangle()
                    corners().run {
                        cornerViewSize(DisplayUtil.dp2px(12))
                        build().run {
                            fill(
                                ContextCompat.getColor(AppContext.get(), R.color.color_main)
                            )
                            build()
                        }.create()
                    }
                }
                tvDineNow.setTextColor(Color.WHITE)
                // 外带按钮取消高亮显示
                tvTakeWay.background = null
                tvTakeWay.setTextColor(
                    ContextCompat.getColor(AppContext.get(), R.color.color_main)
                )

                val shop = mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().value
                    ?: return@Observer
            }
        })
        // Table and people observers share the same label logic, so the label stays current
        // whichever value changes. With mealFeeStatus "1", mealFeeType "1", table "A3" and 4
        // people, it reads "桌位 A3/4人"; a missing mealFeeType defaults to "2", which leaves only
        // "桌位 A3".
        mRetailPlaceOrderModel.getTableNumLiveData().observe(viewLifecycleOwner, Observer {
            val place = mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().value?.shop?.mealFeeStatus ?: ""
            val type = mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().value?.shop?.mealFeeType ?: "2"
            if (place == "1") {
                // 开启"餐位费"的商家，显示桌位与人数
                val shop = mRetailPlaceOrderModel.getTableNumLiveData().value ?: ""
                val person = mRetailPlaceOrderModel.getPeopleCountLiveData().value
                tvDineNowPeopleCountLabel.text = if (type == "2") {
                    "桌位 $shop"
                } else {
                    "桌位 $shop/${person}人"
                }
            } else {
                val shop = mRetailPlaceOrderModel.getTableNumLiveData().value ?: ""
                tvDineNowPeopleCountLabel.text = "桌位 $shop"
            }
        })
        // Mirror of the table observer, so a change in the people count alone also refreshes the
        // label.
        mRetailPlaceOrderModel.getPeopleCountLiveData().observe(viewLifecycleOwner, Observer {
            val tables = mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().value?.shop?.mealFeeStatus ?: ""
            val type = mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().value?.shop?.mealFeeType ?: "2"
            if (tables == "1") {
                // 开启"餐位费"的商家，显示桌位与人数
                val shop = mRetailPlaceOrderModel.getTableNumLiveData().value ?: ""
                val person = mRetailPlaceOrderModel.getPeopleCountLiveData().value
                tvDineNowPeopleCountLabel.text = if (type == "2") {
                    "桌位 $shop"
                } else {
                    "桌位 $shop/${person}人"
                }
            } else {
                val shop = mRetailPlaceOrderModel.getTableNumLiveData().value ?: ""
                tvDineNowPeopleCountLabel.text = "桌位 $shop"
            }
        })

        // Set after the type observer is registered, so the dine-now button starts highlighted
        // even when the screen was opened with type 5.
        mRetailPlaceOrderModel.setPlaceOrderType(6)
        // As the header collapses, the table label moves from white toward #666666 and the search
        // icon from white toward black.
        val tabSelectedColor = Color.parseColor("#666666")
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            scrollOffset = (Math.abs(verticalOffset) * 1.0f / (offsetBackground.top)).toFloat()
            val color = ColorUtil.blend(Color.WHITE, tabSelectedColor, scrollOffset)
            tvDineNowPeopleCountLabel.setTextColor(color)

            val dark = 0xFF000000.toInt()
            val white = Color.WHITE
            @ColorInt val darkColor = ColorUtil.blend(white, dark, scrollOffset)
            btnSearch.setColorFilter(darkColor)
        })

        // Only the two paged tabs remain after this removal; both adapters are notified because
        // both read `tabs`, and subscribeOnUi then finds no 评价 index and skips its label update.
        tabs.remove("评价")
        tabSegmentAdapter.notifyDataSetChanged()
        viewPager.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun subscribeOnUi() = dataBinding.run {
        // A logged-in user opens the VIP card detail with the shop's uid and shopSubId as strings;
        // otherwise the login screen is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK because that context is not an Activity.
        clVipEnterContainer.setOnClickListener {
            if (UserRepository.getInstance().isLogin()) {
                val shop = mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().value?.shop

                RetailVipcardDetailActivity.start(
                    this@RetailDinePlaceOrderContainerFragment.requireActivity(),
                    shop?.uid.toString(),
                    shop?.shopSubId.toString(),
                    isVipCard = true
                )
            } else {
                val intent = Intent(AppContext.get(), UnloginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(intent)
            }
        }

        mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().observe(viewLifecycleOwner, Observer<RetailPlaceOrderDetail> {
            // The shop logo is loaded centre-cropped with a 6 dp corner radius.
            ImageLoaderManager.getInstance().showImageView(this@RetailDinePlaceOrderContainerFragment.ivShopImage,it.shop.logoImg){
                scaleType = ImageLoaderOptions.ScaleType.CENTER_CROP
                radius = DisplayUtil.dp2px(6)
            }
            tvShopName.text = it.shop.shopName
            // The notice is trimmed first. When empty it becomes the default greeting; otherwise
            // "公告：" is prefixed unless the text already contains "公告", so "  今日特价 " becomes
            // "公告：今日特价".
            tvDescription.text = it.shop.content.trim().let {
                if (it.isEmpty()) {
                    "公告：欢迎光临本店，很高兴为您服务"
                } else {
                    if (!it.contains("公告")) {
                        "公告：" + it
                    } else {
                        it
                    }
                }
            }

            // The index is -1 once dine-now mode has removed the 评价 tab, and the label update is
            // then skipped.
            val reviewIndex = tabs.indexOf("评价")
            if (reviewIndex >= 0) {
                (tabSegmentLayout.getTabItemView(reviewIndex) as TextView).text = "评价" + it.shop.reviewsCount
            }
        })

        // This observer and the coupon observer are tied to viewLifecycleOwner, so they are
        // removed when the view itself is torn down. A true result shows SubscribeDialog; false
        // only shows the toast.
        mRetailPlaceOrderModel.getSubscribeLiveData().observe(viewLifecycleOwner, Observer {result ->
            if (result) {
                // 关注商户
                SubscribeDialog
                    .newInstance(childFragmentManager)
                    .show(childFragmentManager, "SubscribeDialog")
            } else {
                // The toast is shown only while the fragment is attached to a context.
                context?.let {
                    ToastUtil.show(it, "关注成功，收藏后可在‘生活圈’模块查找该商户")
                }
            }
        })

        // The discount is read from the VIP info at the moment visibility changes; a positive
        // value shows the formatted discount followed by "折", otherwise the crown and VIP icons.
        // INVISIBLE keeps each hidden view's space in the layout.
        mRetailPlaceOrderModel.getVipEntryVisibleLiveData().observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                clVipEnterContainer.visibility = View.VISIBLE
                val discount = mRetailPlaceOrderModel.getVipInfoLiveData().value?.discount ?: 0f
                if (discount > 0) {
                    ivCrownIcon.visibility = View.INVISIBLE
                    ivVipIcon.visibility = View.INVISIBLE
                    tvVipDiscount.visibility = View.VISIBLE
                    tvVipDiscount.text = "${PriceFormatter.format(discount)}折"
                } else {
                    ivCrownIcon.visibility = View.VISIBLE
                    ivVipIcon.visibility = View.VISIBLE
                    tvVipDiscount.visibility = View.INVISIBLE
                }
            } else {
                clVipEnterContainer.visibility = View.GONE
            }
        })

        // A favorited shop shows icon_subscribed and an unfavorited one icon_subscribe; the two
        // images are set through different calls.
        mRetailPlaceOrderModel.favorite.observe(viewLifecycleOwner, Observer {result->
            if (result) {
                // 店铺已经收藏
                btnFavorite.setImageResource(R.mipmap.icon_subscribed)
            } else {
                // 店铺未收藏
                ImageLoaderManager.getInstance()
                    .showImageView(btnFavorite, R.mipmap.icon_subscribe)
            }
        })

        // 订阅优惠券事件
        mRetailPlaceOrderModel.getCouponLiveData().observe(viewLifecycleOwner, Observer {couponItem ->
            val memberCouponView = llCouponContainer.children.filterIsInstance<PlaceOrderMemberCouponView>().firstOrNull()
            // At most one member coupon view exists: a later emission updates its amount, and the
            // first one creates it at index 0 so it comes before the shop coupon.
            if (memberCouponView != null) {
                // 已经有
                memberCouponView.setValue(couponItem.amount)
            } else {
                val couponView = PlaceOrderMemberCouponView(requireContext())
                couponView.apply {
                    setOnClickListener {
                        // The id comes from the arguments at click time and the click throws
                        // NullPointerException if it is absent.
                        val currentId = requireArguments().getString("id") ?: throw NullPointerException()
                        RetailDinePlaceOrderCouponListDialogFragment.newInstance(currentId)
                            .show(childFragmentManager, RetailPlaceOrderCouponListDialogFragment::class.java.name)
                    }
                    setValue(couponItem.amount)
                }
                llCouponContainer.addView(couponView, 0)
            }
        })

        // 订阅商家优惠券事件
        mRetailPlaceOrderModel.getDiscountCouponLiveData().observe(viewLifecycleOwner, Observer { discountCoupon ->
            val discountCouponView = llCouponContainer.children.filterIsInstance<PlaceOrderCouponView>().firstOrNull()
            // At most one shop coupon view exists; later emissions only update its amount.
            if (discountCouponView != null) {
                // 已经有
                discountCouponView.setValue(discountCoupon.amount)
            } else {
                // 优惠券
                val couponView = PlaceOrderCouponView(requireContext())
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The 6 dp left margin is added only when a view already precedes it; if the shop
                // coupon arrives first it gets none, and a member coupon inserted later at index 0
                // has no margin either.
                if (llCouponContainer.childCount > 0) {
                    params.leftMargin = DisplayUtil.dp2px(6)
                }
                couponView.apply {
                    setOnClickListener {
                        val currentId = requireArguments().getString("id") ?: throw NullPointerException()
                        RetailDinePlaceOrderCouponListDialogFragment.newInstance(currentId)
                            .show(childFragmentManager, RetailPlaceOrderCouponListDialogFragment::class.java.name)
                    }
                    setValue(discountCoupon.amount)
                }
                llCouponContainer.addView(couponView, params)
            }
        })

        headerShadowLayout.setChangeAlphaWhenPress(false)
        headerShadowLayout.setRadiusAndShadow(DisplayUtil.dp2px(6), DisplayUtil.dp2px(6), Color.parseColor("#CBCBCB"), 1f)

        // Elevation plus bringToFront make the logo draw above the shadowed header card it
        // overlaps.
        ivShopImage.elevation = DisplayUtil.dp2px(6).toFloat()
        ivShopImage.bringToFront()

        // Tapping the header opens the dine shop info dialog for the model's shopId.
        constantHeaderLayout.setOnClickListener {
            RetailDineShopInfoDialogFragment.newInstance(mRetailPlaceOrderModel.shopId)
                    .show(childFragmentManager, RetailShopInfoDialogFragment::class.java.name)
        }

        tvSearchKeyword.setChangeAlphaWhenPress(false)
        // Search, favorite, share and close all route through onClick.
        btnSearch.setOnClickListener(this@RetailDinePlaceOrderContainerFragment)

        btnFavorite.setOnClickListener(this@RetailDinePlaceOrderContainerFragment)
        btnShare.setOnClickListener(this@RetailDinePlaceOrderContainerFragment)
        btnClose.setOnClickListener(this@RetailDinePlaceOrderContainerFragment)
    }

    // Handles result code 0x111: on RESULT_OK with data, the "data" extra is cast to
    // VipCardUserDetail, and the shop detail is reloaded only when isVip is 1, so VIP pricing can
    // refresh.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x111 && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getSerializableExtra("data") as VipCardUserDetail
            if (result.isVip == 1){
                mRetailPlaceOrderModel.loadShopDetail(requireActivity())
            }
        }
    }

    // Dispatches on the clicked view's id; ids not listed here do nothing.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnShare -> {
                val shop = mRetailPlaceOrderModel.getPlaceOrderDetailLiveData().value?.shop

                // Sharing needs a shop uid; the message names the shop when shopName is not empty
                // and uses the generic text otherwise.
                if (shop?.uid != null) {
                    ShareDialogFragment.newInstance(shop.uid,mRetailPlaceOrderModel.shopId,if(shop.shopName.isEmpty()) "这家店很赞，来看看吧~" else "【${shop.shopName}】这家店很赞，来看看吧~",shop.logoImg)
                        .show(childFragmentManager)
                }
            }
            R.id.btnFavorite -> {
                // Favorite only acts while the shop is not yet favorited (false or no value yet),
                // so tapping here never removes a favorite.
                if (mRetailPlaceOrderModel.favorite.value != true) {
                    mRetailPlaceOrderModel.toggleCollect(requireActivity())
                }
            }
            // Both the search button and the keyword text open the host activity's search
            // fragment.
            R.id.btnSearch,R.id.tvSearchKeyword -> {
                (requireActivity() as RetailDinePlaceOrderActivity).showSearchFragment()
            }
            // Close behaves like the system back action of the host activity.
            R.id.btnClose -> {
                this@RetailDinePlaceOrderContainerFragment.requireActivity().onBackPressed()
            }
            // Opens the people-count picker for the model's shopId.
            R.id.tvDineNowPeopleModifyLabel -> {
                RetailPlaceOrderChoosePeopleCountDialogFragment
                        .newInstance(mRetailPlaceOrderModel.shopId)
                        .show(childFragmentManager, RetailPlaceOrderChoosePeopleCountDialogFragment::class.java.name)
            }
        }
    }

    // Adds a 10 sp activity tag with 5 dp by 2 dp padding, the search_good_item_background
    // drawable and color_main text.
    private fun addGoodTag(title: String,flowLayout: FlowLayout) {
        val textView = TextView(requireContext())
        textView.setBackgroundResource(R.drawable.search_good_item_background)
        textView.textSize = 10f
        textView.setPadding(
            DisplayUtil.dp2px(5),
            DisplayUtil.dp2px(2),
            DisplayUtil.dp2px(5),
            DisplayUtil.dp2px(2)
        )
        textView.setTextColor(ContextCompat.getColor(AppContext.get(), R.color.color_main))
        textView.text = title
        flowLayout.addView(textView)
    }

    // Same sizing and padding as addGoodTag, with the place_order_discount_background drawable and
    // the R.color.color_fda32d text colour.
    private fun addDiscountTag(title: String,flowLayout: FlowLayout) {
        val textView = TextView(requireContext())
        textView.setBackgroundResource(R.drawable.place_order_discount_background)
        textView.textSize = 10f
        textView.setPadding(
            DisplayUtil.dp2px(5),
            DisplayUtil.dp2px(2),
            DisplayUtil.dp2px(5),
            DisplayUtil.dp2px(2)
        )
        textView.setTextColor(ContextCompat.getColor(AppContext.get(), R.color.color_fda32d))
        textView.text = title
        flowLayout.addView(textView)
    }

}

/** The layout's `model` variable. */
private fun RetailDinePlaceOrderContainerBinding.setModel(model: RetailDinePlaceOrderModel) {
    // setVariable returns false rather than throwing when the layout declares no such variable,
    // and that result is ignored here.
    setVariable(com.cyvilor.youpinapp.BR.model, model)
}
