/*
 * Runs the shared screen for category food pages: a collapsing app bar with a shop recommendation
 * banner, a tab strip bound to a content ViewPager, pull-to-refresh and a popup grid of
 * categories. Subclasses supply the view model, intent reading, page setup, search and click
 * handling. initVariables sets up the toolbar first, which reads intent data and starts the first
 * request, then wires listeners, then observers. The model's recommendList drives the banner, and
 * categoryReady hands the category list to initShopSetting. App bar offsets switch refresh on or
 * off, keep the first page's scroll position and pass a reached-top flag to each page that is
 * itself a FoodListPageHost.
 */
package com.cyvilor.youpinapp.ui.category.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.PopCategoryAdapter
import com.cyvilor.youpinapp.adapter.ShopAdapter
import com.cyvilor.youpinapp.adapter.ShopRecommendAdapter
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.dto.PopularRecommendBean
import com.cyvilor.youpinapp.data.dto.PopularRecommendGoodBean
import com.cyvilor.youpinapp.module.retail.ui.RetailTakeawayFragment
import com.cyvilor.youpinapp.ui.common.listener.FoodListPageHost
import com.cyvilor.youpinapp.ui.category.model.BaseCategoryFoodModel
import com.cyvilor.youpinapp.ui.home.fragment.ConvenientFragment
import com.cyvilor.youpinapp.ui.home.fragment.TakeawayFragment
import com.cyvilor.youpinapp.widget.FixedBehavior
import com.cyvilor.youpinapp.widget.SelectedBlodPagerTitleView
import com.cyvilor.youpinapp.widget.banner.ScaleInTransformer
import com.google.android.material.appbar.AppBarLayout
import com.youth.banner.indicator.RectangleIndicator
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.base.util.d
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.popwindowplus.FastPopWindowPlus
import kotlinx.android.synthetic.main.category_food_activity.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Implements FoodListPageHost itself so that app bar state can be relayed down to each page
 * fragment that also implements it.
 */
abstract class BaseCategoryFoodActivity : AbstractActivity<ViewDataBinding>(),FoodListPageHost {

    /**
     * Last reached-top state sent to the pages; onAppbarOffsetChanged compares against it so pages
     * hear only real changes, not every scroll pixel.
     */
    private var appbarToTop = false

    /**
     * App bar offset saved only while page 0 is showing; it is pushed back into FixedBehavior when
     * page 0 is selected again with the banner visible.
     */
    protected var topOffset = 0
        private set

    protected lateinit var mShopAdapter: ShopAdapter

    protected lateinit var mCommonNavigator: CommonNavigator

    protected var categoryPopWindow: FastPopWindowPlus? = null

    protected val shopRecommendAdapter: ShopRecommendAdapter =
        ShopRecommendAdapter()

    /**
     * Pager fragments, indexed the same as the tabs; empty until a subclass assigns them, so the
     * relay and lazy loading do nothing before then.
     */
    protected var pages = arrayOf<androidx.fragment.app.Fragment>()

    abstract fun getCategoryFoodModel(): BaseCategoryFoodModel

    abstract fun initIntentData()

    abstract fun initShopSetting(categoryList: List<CategoryBean2>)

    /**
     * 点击了搜索
     */
    abstract fun turnToSearchPage()

    /**
     * 外卖推荐商铺被点击
     */
    abstract fun performShopRecommendItemClick(
        bean: PopularRecommendBean
    )

    /**
     * 外卖推荐商铺里面的商品被点击
     */
    abstract fun performShopRecommendGoodItemClick(
        bean: PopularRecommendBean,
        goodBean: PopularRecommendGoodBean
    )

    override fun resId(): Int {
        return R.layout.category_food_activity
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        initToolbar()
        initListeners()
        initObservers()
    }

    protected fun initToolbar() {
        d.c(this)
        d.b(this)
        // Deferred with post so the container's layout params are in place. The toolbar grows by
        // the status bar height: with a 24 px status bar and a 48 px toolbar it becomes 72 px, the
        // banner's top margin becomes 72 plus 9 dp, and the collapsing layout keeps at least 72 px
        // so the collapsed bar still covers the status bar.
        clToolbarContainer.post {
            val statusBarHeight = FastStatusBarHelper.b(this).toInt()
            val currentToolbarHeight =
                statusBarHeight + clToolbarContainer.layoutParams.height
            clToolbarContainer.layoutParams.height = currentToolbarHeight
            clToolbarContainer.d(statusBarHeight)
            (bannerShopRecommend.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                    currentToolbarHeight + io.github.evnevan.base.util.FastDisplayHelper.dp2px(9)
            collapsingToolbarLayout.minimumHeight = currentToolbarHeight
        }

        // Runs before requestDataList, so whatever the subclass reads from the intent is already
        // set when the model's request starts.
        initIntentData()
        requestDataList()
    }

    protected fun initListeners() {
        ivBackIcon.setOnClickListener { onBackPressed(); }
        tvSearchWhite.setOnClickListener {
            turnToSearchPage()
        }

        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            onAppbarOffsetChanged(verticalOffset)
        })
        // The completion callback in requestDataList clears the spinner that this gesture starts.
        refreshLayout.setOnRefreshListener { requestDataList() }

        shopRecommendAdapter.setShopClickListener { _, bean ->
            performShopRecommendItemClick(bean)
        }
        shopRecommendAdapter.setGoodClickListener { _, bean, goodBean ->
            performShopRecommendGoodItemClick(bean, goodBean)
        }

        ivExpandArrow.setOnClickListener {
            showCategoryAllPop(tvSearchWhite)
        }

        viewPagerContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The banner belongs only to the first page and only when the adapter holds items.
                val isShowShopRecommend = position == 0 && shopRecommendAdapter.getRealCount() > 0
                bannerShopRecommend.visibility = if (isShowShopRecommend) View.VISIBLE else View.GONE
                // Without the banner the app bar is treated as fully expanded and every page is
                // told it is at the top; with it, page 0's saved offset is applied again so the
                // header returns to where the user left it.
                if (!isShowShopRecommend) {
                    onAppbarOffsetChanged(0)
                    onAppbarToTopChange(true)
                } else {
                    ((appBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
                        .behavior as FixedBehavior)
                        .setTopAndBottomOffset(topOffset)
                }

                // Lazy loading: one of the three known list fragments loads only when its list is
                // empty, so revisiting a filled page does not reload it. getOrNull returns null
                // past the end, the as? cast yields null, and null == 0 is false.
                if ((pages.getOrNull(position) as? TakeawayFragment)?.getListItemCount()==0) {

                    (pages.getOrNull(position) as TakeawayFragment).loadData()
                }else if ((pages.getOrNull(position) as? RetailTakeawayFragment)?.getListItemCount()==0) {

                    (pages.getOrNull(position) as RetailTakeawayFragment).loadData()
                }
                else if ((pages.getOrNull(position) as? ConvenientFragment)?.getListItemCount()==0) {

                    (pages.getOrNull(position) as ConvenientFragment).loadData()
                }
            }
        })
    }

    protected fun initObservers() {
        //商铺推荐
        getCategoryFoodModel().recommendList.observe(this, Observer {
            showShopRecommend(it)
        })
        // A false value is ignored; true passes a copy of categoryList, so later changes to the
        // model's list do not reach the subclass.
        getCategoryFoodModel().categoryReady.observe(this, Observer {
            if (it) {
                initShopSetting(getCategoryFoodModel().categoryList.toList())
            }
        })
    }

    protected fun initBanner() {
        // The cast gives the banner's generic setAdapter the matching types for
        // ShopRecommendAdapter.
        @Suppress("UNCHECKED_CAST")
        (bannerShopRecommend as com.youth.banner.Banner<PopularRecommendBean, ShopRecommendAdapter>).setAdapter(shopRecommendAdapter)
        bannerShopRecommend.addPageTransformer(ScaleInTransformer())
        bannerShopRecommend.setIntercept(false)
        bannerShopRecommend.setIndicator(RectangleIndicator(this))
        bannerShopRecommend.setIndicatorSelectedColor(Color.parseColor("#F14D4D"))
        bannerShopRecommend.setIndicatorNormalColor(Color.parseColor("#E6E6E6"))
        bannerShopRecommend.setIndicatorHeight(io.github.evnevan.base.util.FastDisplayHelper.dp2px(1))
        bannerShopRecommend.setIndicatorWidth(io.github.evnevan.base.util.FastDisplayHelper.dp2px(9), io.github.evnevan.base.util.FastDisplayHelper.dp2px(9))
    }


    protected fun requestDataList() {
        getCategoryFoodModel().requestData {
            refreshLayout.isRefreshing = false
        }
    }

    /**
     * Pages that are not FoodListPageHost are skipped.
     */
    override fun onAppbarToTopChange(toTop: Boolean) {
        pages.forEach {
            (it as? FoodListPageHost)?.onAppbarToTopChange(toTop)
        }
    }

    @SuppressLint("RestrictedApi")
    protected fun onAppbarOffsetChanged(verticalOffset: Int) {
        // Pull-to-refresh works only while the app bar is fully expanded.
        refreshLayout.isEnabled = verticalOffset >= 0

        // top is negative while collapsing, so the sum is the distance left to full collapse. With
        // a range of 300 and top at -298 the sum is 2, at most 4 dp, so the bar counts as at the
        // top.
        val newToTopValue = appBarLayout.totalScrollRange + appBarLayout.top <= io.github.evnevan.base.util.FastDisplayHelper.dp2px(4)

        if (appbarToTop != newToTopValue) {
            appbarToTop = newToTopValue
            onAppbarToTopChange(appbarToTop)
        }

        // Only page 0 shows the banner, so only its offset is worth restoring.
        if (viewPagerContent.currentItem == 0) {
            topOffset = verticalOffset
        }
    }

    protected fun showShopRecommend(recommendList: List<PopularRecommendBean>?) {
        // A null or empty list hides the banner and stops it, and the adapter keeps its previous
        // items.
        if (recommendList.isNullOrEmpty()) {
            bannerShopRecommend.stop()
            bannerShopRecommend.visibility = View.GONE
            return
        }
        bannerShopRecommend.visibility = View.VISIBLE
        shopRecommendAdapter.setDatas(recommendList!!)
        shopRecommendAdapter.notifyDataSetChanged()
        if (recommendList!!.isEmpty()) {
            bannerShopRecommend.stop()
        }
    }

    /**
     * 初始化分类选项卡
     */
    protected fun initCategoryTabs(titles: Array<String>) {
        // A new navigator adapter is built on each call. Each title view switches the pager to its
        // own index, and the indicator line is 21 dp wide, 4 dp high with 2 dp corners.
        mCommonNavigator.also {
            it.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = titles.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = SelectedBlodPagerTitleView(context)
                    simplePagerTitleView.text = titles[index]
                    simplePagerTitleView.normalColor = Color.parseColor("#333333")!!
                    simplePagerTitleView.selectedColor = Color.parseColor("#FF4818")!!
                    simplePagerTitleView.textSize = 14f
                    simplePagerTitleView.setOnClickListener {
                        viewPagerContent.setCurrentItem(index)
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    indicator.lineWidth = io.github.evnevan.base.util.FastDisplayHelper.dp2px(21).toFloat()
                    indicator.lineHeight = io.github.evnevan.base.util.FastDisplayHelper.dp2px(4).toFloat()
                    indicator.roundRadius = io.github.evnevan.base.util.FastDisplayHelper.dp2px(2).toFloat()
                    indicator.setColors(Color.parseColor("#FF4441")!!)
                    return indicator
                }

            }

            magicIndicator.navigator = it
        }
        // Keeps the tab strip in step with pager swipes and page selection.
        ViewPagerHelper.bind(magicIndicator, viewPagerContent)

    }


    protected fun showCategoryAllPop(anchorView: View) {
        // 弹窗已存在时再次点击只关闭弹窗
        categoryPopWindow?.a()

        // Toggle behaviour: a tap while the popup is open drops the reference and builds nothing
        // new.
        if (null != categoryPopWindow) {
            categoryPopWindow = null
            return
        }

        val categoryList =
            getCategoryFoodModel().categoryList.toMutableList()
                .apply {
                    // The first category has no entry in the popup, so popup index n maps to pager
                    // page n + 1. An empty list stays empty.
                    removeFirstOrNull()
                }

        // With zero or one category there is nothing to list, so no popup is built.
        if (categoryList.isEmpty()) {
            return
        }

        val popWindow = FastPopWindowPlus(this)
        // Clearing the reference on dismiss lets the next tap build a fresh popup instead of
        // taking the toggle branch.
        popWindow.setOnDismissListener {
            categoryPopWindow = null
        }

        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.pop_category, clToolbarContainer, false)
        val categoryRecyclerView =
            contentView.findViewById<RecyclerView>(R.id.recyclerViewPopCategory)
                .apply {
                    // Four categories per row.
                    layoutManager = GridLayoutManager(this@BaseCategoryFoodActivity, 4)
                }
        val categoryPopAdapter = PopCategoryAdapter(categoryList)
        categoryRecyclerView.adapter = categoryPopAdapter
        popWindow.setContentView(contentView)
        // With categories A, B, C the popup lists B, C; tapping C at popup index 1 selects page 2.
        categoryPopAdapter.a { position, _, _ ->
            viewPagerContent.setCurrentItem(position + 1)
            categoryPopWindow?.a()
        }
        contentView.findViewById<View>(R.id.ivCloseArrow).setOnClickListener {
            categoryPopWindow?.a()
        }

        popWindow.a(anchorView)
        // Stored only after the popup is built and shown, so the item and close handlers act on
        // this popup.
        categoryPopWindow = popWindow
    }

}
