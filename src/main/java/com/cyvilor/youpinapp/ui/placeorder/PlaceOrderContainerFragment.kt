/*
 * Hosts a shop's ordering screen: a collapsing header with shop info, coupons and member details
 * above a tab strip whose pages are child fragments. All views read one activity-scoped
 * PlaceOrderModel, keyed by the "id" argument, through LiveData observers registered in
 * initVariables. Three scroll listeners on the app bar share the percent field to fade the top
 * bar, tint the icons, switch the status bar style and toggle the search click target. The
 * placeOrderType value picks one of two setups: 0 or 1 gets the dine-in layout, 3 gets the
 * delivery layout. The tabs list is mutable, and the pager and tab adapter both read it on each
 * notifyDataSetChanged.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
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
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.PagerAdapter
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.RulesItem
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderChoosePeopleCountDialogFragment
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderShareBottomDialogFragment
import com.cyvilor.youpinapp.ui.placeorder.evaluation.PlaceOrderEvaluationFragment
import com.cyvilor.youpinapp.ui.placeorder.shop.PlaceOrderShopInfoFragment
import com.cyvilor.youpinapp.ui.placeorder.shop.ShopInfoDialogFragment
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.formatDecimal
import com.cyvilor.youpinapp.widget.FlowLayout
import com.google.android.material.appbar.AppBarLayout
import com.mylhyl.circledialog.CircleDialog
import com.scwang.smartrefresh.layout.util.DensityUtil
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Fast4Android.CONTEXT
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.base.util.computeColor
import io.github.evnevan.base.util.setStatusBarDark
import io.github.evnevan.base.util.setStatusBarLight
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.fast4android.tabsegment.TextFastTabSegmentAdapter
import io.github.evnevan.peach.DrawableCreator
import com.cyvilor.youpinapp.databinding.PlaceOrderContainerFragmentBinding
import kotlin.math.abs

/**
 * Also acts as the click listener for the header buttons, the search keyword and the people-count
 * modify label, dispatching on view id in onClick.
 */
class PlaceOrderContainerFragment : AbstractFragment<PlaceOrderContainerFragmentBinding>(), View.OnClickListener {

    /**
     * Scoped to the activity, so sibling fragments and dialogs built from the same id share this
     * instance; a missing "id" argument becomes an empty string.
     */
    internal val model: PlaceOrderModel by activityViewModels {
        PlaceOrderModel.PlaceOrderModelFactory(requireArguments().getString("id") ?: "")
    }

    /**
     * How far the app bar has collapsed: the absolute offset divided by offsetBackground's top. It
     * is 0 when expanded and grows past 1 once the offset exceeds that top. It is kept as a field
     * so the favorite observer can re-tint with the current scroll state.
     */
    private var percent = 0F
    /**
     * Ensures the people-count dialog opens automatically at most once per fragment instance, even
     * when modelSupport emits again.
     */
    private var showPeopleCountFlag = false

    /**
     * The order matters: the shared observers and the scroll listener are set up first, then the
     * pager. The type-specific setup needs tabs and tabSegmentAdapter to exist already, because
     * the dine-in branch removes a tab.
     */
    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.model = model

        subscribeOnUi()

        initCoordinatorLayout()
        initViewPager()

        // Type values other than 0, 1 and 3, or null, get neither specific setup.
        when(model.placeOrderType.value) {
            0, 1-> {
                initViewWithDineNow()
            }
            3 -> {
                initViewWithDelivery()
            }
        }
    }

    /**
     * Sets up dine-in mode. It hides the keyword field, shows this mode's discount chip, offers
     * the people-count dialog when the shop charges a cover by head, and keeps the table/people
     * label in sync with the model.
     */
    private fun initViewWithDineNow() {
        /**
         * 修改堂食样式
         */
        dataBinding.tvShopDeliveryDuration.setCompoundDrawables(null,null,null,null)
        dataBinding.tvSearchKeyword.visibility = View.GONE

        dataBinding.tvDineNowPeopleModifyLabel.setOnClickListener(this)

        model.detail.observe(viewLifecycleOwner){
            // The dine-in discount chip is added only while the shop has fewer than 4 rules; null
            // rules count as 0.
            if((it.rules?.size ?: 0) < 4){
                if(it.tangshiDiscountRule.isNotEmpty()){
                    addDiscountRule(it.tangshiDiscountRule,dataBinding.flowLayout)
                }
            }
        }

        // Whatever the mode value is, the dine-type switch stays hidden. Mode "1" additionally
        // forces the order type to 1.
        model.modelSupport.observe(viewLifecycleOwner){
            when(it.model) {
                /**
                 * 开启餐桌模式
                 */
                "1" -> {
                    dataBinding.llDineTypeSwitch.visibility = View.GONE
                    model.setPlaceOrderType(1)
                }
                else -> {
                    dataBinding.llDineTypeSwitch.visibility = View.GONE
                }
            }

            /**
             * 开启坐台费支持以及确定了坐台费计费方式
             */
            if(!showPeopleCountFlag && it.coverStatus == 1 && it.coverChargeType == 0){
                // Opens automatically only when coverStatus is 1 and coverChargeType is 0, the
                // same pair that later makes the modify label visible.
                PlaceOrderChoosePeopleCountDialogFragment.newInstance(model.id).show(childFragmentManager,
                    PlaceOrderChoosePeopleCountDialogFragment::class.java.name)

                showPeopleCountFlag = true
            }
        }

        // Type 0 fills tvTakeWay with a 12dp rounded main-color background and clears tvDineNow.
        // Type 1 does the reverse and shows the people-count label. Type 3 hides both labels, and
        // any other value changes nothing.
        model.placeOrderType.observe(viewLifecycleOwner, {
            when(it) {
                0 -> {
                    dataBinding.tvTakeWay.background = DrawableCreator().rectangle().complete()
                        .cornerRadius(DensityUtil.dp2px(12f)).complete()
                        .solidColor(ContextCompat.getColor(CONTEXT, R.color.color_main)).complete()
                        .build()
                    dataBinding.tvTakeWay.setTextColor(Color.WHITE)

                    dataBinding.tvDineNow.background = null
                    dataBinding.tvDineNow.setTextColor(ContextCompat.getColor(CONTEXT, R.color.color_main))

                    dataBinding.tvDineNowPeopleCountLabel.visibility = View.GONE
                    dataBinding.tvDineNowPeopleModifyLabel.visibility = View.GONE
                }
                1 -> {
                    dataBinding.tvDineNow.background = DrawableCreator().rectangle().complete()
                        .cornerRadius(DensityUtil.dp2px(12f)).complete()
                        .solidColor(ContextCompat.getColor(CONTEXT, R.color.color_main)).complete()
                        .build()
                    dataBinding.tvDineNow.setTextColor(Color.WHITE)

                    dataBinding.tvDineNowPeopleCountLabel.visibility = View.VISIBLE

                    dataBinding.tvTakeWay.background = null
                    dataBinding.tvTakeWay.setTextColor(ContextCompat.getColor(CONTEXT, R.color.color_main))

                    // If modelSupport has not arrived yet, the modify label keeps its previous
                    // visibility; the modelSupport observer does not revisit it.
                    val modelSupport = model.modelSupport.value ?: return@observe
                    if (modelSupport.coverStatus == 1 && modelSupport.coverChargeType == 0) {
                        dataBinding.tvDineNowPeopleModifyLabel.visibility = View.VISIBLE
                    } else {
                        dataBinding.tvDineNowPeopleModifyLabel.visibility = View.GONE
                    }
                }
                3 -> {
                    dataBinding.tvDineNowPeopleModifyLabel.visibility = View.GONE
                    dataBinding.tvDineNowPeopleCountLabel.visibility = View.GONE
                }
                else -> {

                }
            }
        })

        // Builds the table label from the table number and people count. For example, with
        // coverStatus 1, coverChargeType 0, table "5" and 3 people it shows "桌位 5/3人". With charge
        // type 1, or with coverStatus other than 1, it shows just "桌位 5". It throws when
        // modelSupport is still null, so modelSupport must be set before either observed value is
        // delivered.
        val placeOrderTableBlock: () -> Unit = {
            val modelSupport = model.modelSupport.value ?: throw java.lang.IllegalArgumentException("model.modelSupport is null ")
            if (modelSupport.coverStatus == 1) {
                val tableNum = model.placeOrderTableNum.value ?: ""
                val placeOrderPeopleCount = model.placeOrderPeopleCount.value ?: 0
                if (modelSupport.coverChargeType == 1) {
                    dataBinding.tvDineNowPeopleCountLabel.text = "桌位 $tableNum"
                } else {
                    dataBinding.tvDineNowPeopleCountLabel.text = "桌位 $tableNum" + "/" + placeOrderPeopleCount + "人"
                }
            } else {
                val tableNum = model.placeOrderTableNum.value ?: ""
                dataBinding.tvDineNowPeopleCountLabel.text = "桌位 $tableNum"
            }
        }

        // The table number and people count both feed one label, so a change to either rebuilds it
        // with the other's latest value; a missing number shows as an empty string and a missing
        // count as 0.
        model.placeOrderTableNum.observe(
            viewLifecycleOwner
        ) { _ ->
            placeOrderTableBlock.invoke()
        }

        model.placeOrderPeopleCount.observe(
            viewLifecycleOwner
        ) { _ ->
            placeOrderTableBlock.invoke()
        }

        // Dine-in setup always ends in type 1, even when the fragment started with type 0, so the
        // observer above applies the type-1 styling.
        model.setPlaceOrderType(1)

        val color666 = Color.parseColor("#666666")
        // This second scroll listener runs alongside the one from initCoordinatorLayout. It
        // changes the people-count label color from white toward #666666 and the search icon tint
        // from white toward black as percent rises.
        dataBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val absOffset = abs(verticalOffset).toFloat()

            percent = absOffset / dataBinding.offsetBackground.top

            val color = computeColor(Color.WHITE, color666, percent)
            dataBinding.tvDineNowPeopleCountLabel.setTextColor(color)
            dataBinding.btnSearch.setColorFilter(computeColor(Color.WHITE, Color.BLACK, percent))


        })

        // Dine-in mode has no evaluation tab. The adapter must be notified so the tab strip, and
        // through setupWithViewPager the pager, rebuild from the shortened list.
        tabs.remove("评价")
        tabSegmentAdapter.notifyDataSetChanged()
    }

    /**
     * Sets up delivery mode: the delivery label and discount chip come from the shop detail, and
     * the keyword field fades in as the header collapses.
     */
    private fun initViewWithDelivery() {
        model.detail.observe(viewLifecycleOwner){
            // Picks a label for deliveryType 1 or 2, with a fallback label for any other value,
            // then appends the delivery time in minutes. A deliveryType string that is not numeric
            // makes toInt throw.
            dataBinding.tvShopDeliveryDuration.text = "${when(it.deliveryType.toInt()){
                1 -> "商户配送"
                2 -> "蜜蜂配送"
                else -> "达达"
            }}约${it.deliveryTime}分钟"

            // Same threshold as dine-in: the delivery discount chip shows only while there are
            // fewer than 4 rules.
            if((it.rules?.size ?: 0) < 4){
                if(it.waimaiDiscountRule.isNotEmpty()){
                    addDiscountRule(it.waimaiDiscountRule,dataBinding.flowLayout)
                }
            }
        }


        // The keyword field fades in as the search button fades out. For example, percent 0.3
        // gives alpha 0.3 for the keyword and 0.7 for the button. The button's alpha is clamped so
        // it never goes negative once percent exceeds 1.
        dataBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val absOffset = abs(verticalOffset).toFloat()

            percent = absOffset / dataBinding.offsetBackground.top
            dataBinding.tvSearchKeyword.alpha = percent
            dataBinding.btnSearch.alpha = (1f - if (percent > 1f) 1f else percent)

            // The keyword field takes clicks only once the header is fully collapsed (percent ≥
            // 1). While it is still fading in it stays non-clickable.
            when {
                percent == 0F -> {
                    dataBinding.tvSearchKeyword.setOnClickListener(null)
                }
                percent < 0.5f -> {
                    dataBinding.tvSearchKeyword.setOnClickListener(null)
                }
                percent<1f -> {
                    dataBinding.tvSearchKeyword.setOnClickListener(null)
                }
                percent >= 1f -> {
                    dataBinding.tvSearchKeyword.setOnClickListener(this)
                }
                else -> {

                }
            }
        })
    }

    override fun resId(): Int {
        return R.layout.place_order_container_fragment
    }

    /**
     * 初始化CoordinatorLayout
     */
    private fun initCoordinatorLayout() {
        // Registers the base scroll listener that both modes share. It sets the top bar color, the
        // icon tints and the status bar style.
        dataBinding.tvSearchKeyword.setChangeAlphaWhenPress(false)
        dataBinding.btnSearch.setChangeAlphaWhenPress(false)

        /**
         * 监听滚动偏移
         */
        dataBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val absOffset = abs(verticalOffset).toFloat()

            // For example, with offsetBackground.top at 200px and an offset of -100, percent is
            // 0.5. The top bar is then halfway between transparent and white, and the status bar
            // switches to light. At -300, percent is 1.5 and the bar is forced to plain white.
            percent = absOffset / dataBinding.offsetBackground.top
            val color = computeColor(Color.TRANSPARENT, Color.WHITE, percent)
            dataBinding.topBarLayout.setBackgroundColor(color)

            val btnTintColor = computeColor(Color.WHITE, Color.BLACK, percent)

            // A favorited shop keeps its untinted pressed icon. Only the unfavorited icon follows
            // the white-to-black tint.
            if(model.favorite.value == true){
                dataBinding.btnFavorite.colorFilter = null
            }else{
                dataBinding.btnFavorite.setColorFilter(btnTintColor)
            }


            dataBinding.btnShare.setColorFilter(btnTintColor)
            dataBinding.ivBack.setColorFilter(btnTintColor)

            // Below 0.5 the status bar is dark. From 0.5 upward it is light, matching the lighter
            // top bar.
            when {
                percent == 0F -> {
                    dataBinding.topBarLayout.setBackgroundColor(color)
                    setStatusBarDark(requireActivity())
                }
                percent < 0.5f -> {
                    setStatusBarDark(requireActivity())
                }
                percent<1f -> {
                    setStatusBarLight(requireActivity())
                }
                percent >= 1f -> {
                    dataBinding.topBarLayout.setBackgroundColor(Color.WHITE)
                    setStatusBarLight(requireActivity())
                }
            }
        })
    }

    /**
     * Holds one fragment per tab label, created on first access with the same shop id. getItem
     * looks pages up here by the label in tabs, so a label in tabs with no entry here throws.
     */
    val fragments: Map<String, Fragment> by lazy(LazyThreadSafetyMode.NONE) {
        val placeOrderId = requireArguments().getString("id")?:""
        mapOf<String,Fragment>(
            "点菜" to OrderDishesFragment.newInstance(placeOrderId),
            "评价" to PlaceOrderEvaluationFragment.newInstance(placeOrderId),
            "会员" to Fragment(),
            "商家" to PlaceOrderShopInfoFragment.newInstance(placeOrderId)
        )
    }

    /**
     * Labels of the visible tabs, in order. The pager and tab adapters both read this list, so any
     * removal must be followed by tabSegmentAdapter.notifyDataSetChanged.
     */
    val tabs = mutableListOf("点菜" ,"评价","商家")

    private fun initViewPager() {
        // A limit of 4 is at least the tab count, so every page stays alive while switching tabs.
        dataBinding.viewPager.offscreenPageLimit = 4
        dataBinding.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[tabs[position]] ?: throw IllegalArgumentException("key not found")
            }

            override fun getCount() = tabs.size

            // Returning POSITION_NONE makes the pager drop and re-create its pages on each data
            // change. That keeps positions right after a label is removed from tabs.
            override fun getItemPosition(obj: Any): Int {
                return PagerAdapter.POSITION_NONE
            }
        }

        // The tab adapter draws the indicator itself: a 2dp-high bar, 20dp wide, centered under
        // the tab, filled with a horizontal gradient.
        tabSegmentAdapter = object : TextFastTabSegmentAdapter(tabs) {

            // The gradient runs over 20dp from x = 0 and is moved to each bar's left edge before
            // drawing, so every bar shows the full color sweep.
            val linearGradient = LinearGradient(0F,
                0F,
                FastDisplayHelper.dp2px(20).toFloat(),
                0f, intArrayOf(Color.parseColor("#EF6541"),
                    Color.parseColor("#FC3656")),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP)
            val rect = RectF()
            val shaderMatrix = Matrix()
            val dp10 = FastDisplayHelper.dp2px(10)
            val indicatorHeight = FastDisplayHelper.dp2px(2)

            // Selected tabs are bold and others normal. The evaluation tab is re-rendered with a
            // 16sp label followed by a 10sp "(count)", where a missing evaluation detail counts as
            // 0.
            override fun onTabStateChanged(view: View, index: Int, selected: Boolean) {
                super.onTabStateChanged(view, index, selected)
                val textView = view as TextView
                if (selected) {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }

                if(tabs[index] == "评价"){
                    val evaluationNum = model.evaluateDetail.value?.evaluationNum ?: 0
                    textView.text = SpanUtils(CONTEXT).append("评价")
                        .setFontSize(FastDisplayHelper.sp2px(16))
                        .append("($evaluationNum)")
                        .setFontSize(FastDisplayHelper.sp2px(10))
                        .create()
                }
            }

            // Every created tab is assumed to be a TextView, since onTabStateChanged also casts
            // it.
            override fun createTab(parentView: ViewGroup, index: Int, selected: Boolean) =
                super.createTab(parentView, index, selected).apply {
                    this as TextView
                    this.textSize = 16f
                }

            override fun onDrawChildBackground(canvas: Canvas,
                container: ViewGroup,
                position: Int,
                nextPosition: Int,
                positionOffset: Float,
                indicatorRect: Rect,
                indicatorPaint: Paint) {
                // The gradient is attached only once, the first time this paint is seen without a
                // shader.
                if (indicatorPaint.shader == null) {
                    indicatorPaint.shader = linearGradient
                }
                // For example, if the indicator is centered at x = 100px and 10dp is 30px, the bar
                // spans x 70 to 130 and sits 2dp above the indicator's bottom. The gradient is
                // then translated by 70.
                rect.set((indicatorRect.centerX() - dp10).toFloat(),
                    (indicatorRect.bottom - indicatorHeight).toFloat(),
                    (indicatorRect.centerX() + dp10).toFloat(),
                    indicatorRect.bottom.toFloat())
                shaderMatrix.setTranslate(rect.left, 0f)
                linearGradient.setLocalMatrix(shaderMatrix)
                canvas.drawRect(rect, indicatorPaint)
            }
        }

        dataBinding.tabLayout.setAdapter(tabSegmentAdapter)
        // Connecting the strip to the pager keeps the selected tab and the page in step.
        dataBinding.tabLayout.setupWithViewPager(dataBinding.viewPager)
    }

    /**
     * Assigned in initViewPager. Observers and the dine-in setup call notifyDataSetChanged on it
     * after changing tabs.
     */
    internal lateinit var tabSegmentAdapter: TextFastTabSegmentAdapter


    /**
     * Registers the observers that both modes share and wires the header click targets.
     */
    private fun subscribeOnUi() {
        model.detail.observe(
            viewLifecycleOwner
        ) {
            dataBinding.itemShopInfo.tvShopName.text = it.shopName
            Fast4Android.imageLoader.loadImage(it.shopImg,
                dataBinding.ivShopImage,
                placeholderId = R.drawable.shop_img_loader_background)

            // Builds the category line. When cateId is "0", only a non-empty yinCang is used.
            // Otherwise, cateId is used if it is neither empty nor the text "null", then a
            // non-empty yinCang follows. For example, cateId "12" with yinCang "abc" shows
            // "12·abc".
            val mData = mutableListOf<String>()
            if (TextUtils.equals("0", it.cateId)) {
                if (TextUtils.isEmpty(it.yinCang)) {

                } else {
                    mData.add(it.yinCang)
                }
            } else {
                if (TextUtils.isEmpty(it.cateId) || TextUtils.equals("null", it.cateId)) {
                } else {
                    mData.add("" + it.cateId)
                }

                if (TextUtils.isEmpty(it.yinCang)) {

                } else {
                    mData.add(it.yinCang)
                }
            }


            dataBinding.itemShopInfo.tvShopCategory.text = mData.joinToString("·")
            dataBinding.itemShopInfo.regionFilterLayout.filterText = it.area
        }

        model.isShopOpenMember.observe(
            viewLifecycleOwner
        ) {
            if (it) {
                dataBinding.layoutMemberHeader.apply {
                    clMemberHeaderContainer.visibility = View.VISIBLE

                    // Logged-in users see their member username, or a placeholder when it is
                    // missing. Logged-out users see a prompt to join instead.
                    tvUserName.text = if(model.isLogin()){
                        model.memberDetail.value?.username ?: "未设置名字"
                    }else{
                        "开通会员"
                    }

                    Fast4Android.imageLoader.loadImage(
                        model.memberDetail.value?.avatar,
                        ivUserAvatar
                    )

                    //文字阴影
                    ViewCompat.setElevation(tvUserName, DensityUtil.dp2px(3f).toFloat())


                    // Tapping the name opens the member card dialog as a child of this fragment.
                    tvUserName.setOnClickListener {
                        MemberInfoPayCardFragment().show(
                            childFragmentManager,
                            MemberInfoPayCardFragment::class.java.name
                        )
                    }
                }

                tabs.remove("会员")
                tabSegmentAdapter.notifyDataSetChanged()

            }else{
                dataBinding.layoutMemberHeader.apply {
                    clMemberHeaderContainer.visibility = View.GONE
                }
            }
        }

        model.evaluateDetail.observe(
            viewLifecycleOwner
        ) {
            // The evaluation tab may have been removed (dine-in mode), so the label is updated
            // only when it is still in tabs. This plain text lasts until onTabStateChanged
            // restyles the tab.
            val evaluationIndex = tabs.indexOf("评价")
            if (evaluationIndex >= 0) {
                (dataBinding.tabLayout.childTabAt(evaluationIndex) as TextView).text = "评价${it.evaluationNum}"
            }
        }

        model.favorite.observe(
            viewLifecycleOwner
        ) {
            if(it){
                dataBinding.btnFavorite.colorFilter = null
                dataBinding.btnFavorite.setImageResource(R.mipmap.icon_favorite_press)
            }else{
                // Uses the current percent so an unfavorited icon matches the tint the scroll
                // listener would give it at this position.
                val btnTintColor = computeColor(Color.WHITE, Color.BLACK, percent)
                dataBinding.btnFavorite.setColorFilter(btnTintColor)
                dataBinding.btnFavorite.setImageResource(R.drawable.icon_favorite)
            }
        }

        // Both coupon lists drive the same row and dialog. The observer that fires last decides
        // whether the row is visible, so an empty list hides the row even if the other list has
        // items.
        model.memberCoupon.observe(
            viewLifecycleOwner
        ) {
            when {
                it.isNullOrEmpty() -> {
                    dataBinding.layoutAction.apply {
                        llCouponView.visibility = View.GONE
                    }
                }
                else -> {
                    dataBinding.layoutAction.apply {
                        llCouponView.visibility = View.VISIBLE
                        llCouponView.setOnClickListener {
                            // The dialog gets the shop id under "placeOrderShopId", not the "id"
                            // key used by this fragment's own arguments.
                            PreferentialDialogFragment().apply {
                                arguments = Bundle().apply {
                                    putString("placeOrderShopId", model.id)
                                }

                            }.show(childFragmentManager, PreferentialDialogFragment::class.java.name)
                        }
                    }
                }
            }
        }

        model.shopCoupon.observe(viewLifecycleOwner) {
            when {
                it.isNullOrEmpty() -> {
                    dataBinding.layoutAction.apply {
                        llCouponView.visibility = View.GONE
                    }
                }
                else -> {
                    dataBinding.layoutAction.apply {
                        llCouponView.visibility = View.VISIBLE
                        llCouponView.setOnClickListener {
                            PreferentialDialogFragment().apply {
                                arguments = Bundle().apply {
                                    putString("placeOrderShopId", model.id)
                                }

                            }.show(childFragmentManager, PreferentialDialogFragment::class.java.name)
                        }
                    }
                }
            }
        }

        // Balance is shown only for isVip 1. Other values leave the view as it was, so a balance
        // shown earlier is not hidden again.
        model.memberDetail.observe(viewLifecycleOwner) {
            if (it.isVip == 1) {
                dataBinding.tvMemberBalance.visibility = View.VISIBLE
                dataBinding.tvMemberBalance.text = "会员余额: ${it.balance}"
            }
        }

        // The header card gets a 6dp radius and shadow. The shop image is raised to the same 6dp
        // elevation and brought to the front so it draws over the card.
        dataBinding.constantHeaderLayout.setChangeAlphaWhenPress(false)
        dataBinding.constantHeaderLayout.setRadiusAndShadow(DensityUtil.dp2px(6f),
            DensityUtil.dp2px(6f),
            Color.BLACK,
            1f)
        dataBinding.ivShopImage.elevation = DensityUtil.dp2px(6f).toFloat()
        dataBinding.ivShopImage.bringToFront()

        dataBinding.constantHeaderLayout.setOnClickListener {
            ShopInfoDialogFragment.newInstance(model.id)
                .show(childFragmentManager, ShopInfoDialogFragment::class.java.name)
        }

        dataBinding.tvSearchKeyword.setChangeAlphaWhenPress(false)
        dataBinding.btnSearch.setOnClickListener(this)

        dataBinding.btnFavorite.setOnClickListener(this)
        dataBinding.ivBack.setOnClickListener(this)
        dataBinding.btnShare.setOnClickListener(this)
    }

    internal fun addRule(it: RulesItem,flowLayout: FlowLayout){
        TextView(requireContext()).apply {
            setBackgroundResource(R.drawable.search_good_item_background)
            this.textSize = 10f
            val dp5 = FastDisplayHelper.dp2px(5)
            this.setPadding(dp5, FastDisplayHelper.dp2px(2), dp5, FastDisplayHelper.dp2px(2))
            setTextColor(ContextCompat.getColor(CONTEXT, R.color.color_main))
            this.text = "${it.sumMoney.toDouble().formatDecimal()}减${it.saleMoney.toDouble()
                .formatDecimal()}"
            flowLayout.addView(this)
        }
    }

    /**
     * Only one discount chip exists at a time. The chip is tagged, and any earlier chip with the
     * same tag is removed before adding, so repeated detail emissions replace it instead of
     * stacking.
     */
    private fun addDiscountRule(discountRule : String,flowLayout: FlowLayout){
        TextView(requireContext()).apply {
            setBackgroundResource(R.drawable.place_order_discount_background)
            this.textSize = 10f
            val dp5 = FastDisplayHelper.dp2px(5)
            this.setPadding(dp5, FastDisplayHelper.dp2px(2), dp5, FastDisplayHelper.dp2px(2))
            setTextColor(ContextCompat.getColor(CONTEXT, R.color.color_fda32d))
            this.text = discountRule
            tag = "discountRule"
            // The lookup runs before the new view is added, so it can only match an earlier chip.
            flowLayout.findViewWithTag<View>("discountRule")?.let { old -> flowLayout.removeView(old) }
            flowLayout.addView(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnFavorite -> {
                // Removing a favorite asks for confirmation first; toggleCollect runs only on the
                // positive button. Adding a favorite toggles at once.
                if (model.favorite.value == true) {
                    CircleDialog.Builder()
                        .setWidth(0.74F)
                        .setText("确认是否取消收藏该店铺")
                        .configText { params ->
                            params.textColor = ContextCompat.getColor(requireContext(),
                                R.color.color_333)
                            params.padding = intArrayOf(28, 18, 28, 18)
                        }
                        .setNegative("取消", null)
                        .configNegative { params ->
                            params.textColor = ContextCompat.getColor(requireContext(),
                                R.color.color_333)
                        }.setPositive("确定") {
                            model.toggleCollect(requireActivity())
                        }.configPositive { params ->
                            params.textColor = ContextCompat.getColor(requireContext(),
                                R.color.color_FF4D42)
                        }.show(parentFragmentManager)
                } else {
                    model.toggleCollect(requireActivity())
                }
            }
            // Requires the host activity to be PlaceOrderActivity; any other host makes this cast
            // throw.
            R.id.btnSearch , R.id.tvSearchKeyword -> {
                (requireActivity() as PlaceOrderActivity).showSearchFragment()
            }
            R.id.ivBack -> {
                requireActivity().onBackPressed()
            }
            R.id.btnShare -> {
                PlaceOrderShareBottomDialogFragment.newInstance(model.id).show(childFragmentManager, PlaceOrderShareBottomDialogFragment::class.java.name)
            }

            // The same people-count dialog that opens automatically on load, reopened on demand.
            R.id.tvDineNowPeopleModifyLabel -> {
                PlaceOrderChoosePeopleCountDialogFragment.newInstance(model.id).show(childFragmentManager,PlaceOrderChoosePeopleCountDialogFragment::class.java.name)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to request code 1024 with RESULT_OK and an intent. That intent must carry a
        // VipCardUserDetail under "data", or the cast throws. Shop details are reloaded only when
        // the returned user is a VIP (isVip 1).
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK && data != null) {
            val userDetail: VipCardUserDetail =
                data.getSerializableExtra("data") as VipCardUserDetail
            if (userDetail.isVip == 1) {
                model.queryPlaceOrderShopDetail(requireActivity())
            }
        }

    }

    companion object {
        /**
         * The id stored here is what the view model factory and each tab fragment read back from
         * the arguments.
         */
        fun newInstance(id: String): PlaceOrderContainerFragment {
            val fragment = PlaceOrderContainerFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Renders the coordinator layout as it currently looks into a new ARGB_8888 bitmap the size of
     * that view. The view must already be laid out, because a zero width or height makes
     * createBitmap throw.
     */
    fun produceImage(): Bitmap {
        val target = Bitmap.createBitmap(dataBinding.coordinatorLayout.width,
            dataBinding.coordinatorLayout.height,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        dataBinding.coordinatorLayout.draw(canvas)
        canvas.save()

        return target
    }

}
