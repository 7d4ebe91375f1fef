package com.cyvilor.youpinapp.ui.category.ui

import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.dto.PopularRecommendBean
import com.cyvilor.youpinapp.data.dto.PopularRecommendGoodBean
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.category.model.BaseCategoryFoodModel
import com.cyvilor.youpinapp.ui.category.model.CategoryFoodModel
import com.cyvilor.youpinapp.ui.home.fragment.TakeawayFragment
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.search.SearchContainerActivity
import com.cyvilor.youpinapp.ui.search.SearchContainerModel
import com.cyvilor.youpinapp.util.PriceFormatter
import kotlinx.android.synthetic.main.category_food_activity.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The shops of one category (extra [EXTRA_CATEGORY_ID], optional [EXTRA_KEYWORD]): a delivery list page
 * for "全部" and for each sub-category, under the category's popular shops.
 */
class CategoryFoodActivity : BaseCategoryFoodActivity() {

    private val model by viewModels<CategoryFoodModel>()

    private var secondCategoryId: String? = null

    override fun getCategoryFoodModel(): BaseCategoryFoodModel = model

    override fun initIntentData() {
        model.categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID)
        model.keyword = intent.getStringExtra(EXTRA_KEYWORD)
        secondCategoryId = intent.getStringExtra(EXTRA_SECOND_CATEGORY_ID)
        initBanner()
    }

    /**
     * Builds the pages once; a later pull to refresh reloads the page shown. The pull stays with
     * this screen (requestDataList), so the pages get no refresh layout of their own.
     */
    override fun initShopSetting(categoryList: List<CategoryBean2>) {
        if (pages.isNotEmpty()) {
            (pages.getOrNull(viewPagerContent.currentItem) as? TakeawayFragment)?.loadData()
            return
        }
        pages = categoryList.map {
            TakeawayFragment().setTagId(it.categoryId)
        }.toTypedArray<Fragment>()
        viewPagerContent.adapter = object : FragmentPagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = pages.size

            override fun getItem(position: Int): Fragment = pages[position]
        }
        mCommonNavigator = CommonNavigator(this)
        initCategoryTabs(categoryList.map { it.name }.toTypedArray())
        // The pager's change listener loads the pages chosen later; the first one loads now. A
        // sub-category given by the caller is shown first.
        (pages.firstOrNull() as? TakeawayFragment)?.loadData()
        val second = categoryList.indexOfFirst { it.categoryId == secondCategoryId }
        if (!secondCategoryId.isNullOrEmpty() && second > 0) viewPagerContent.currentItem = second
    }

    override fun turnToSearchPage() {
        SearchContainerActivity.pushSearch(SearchContainerModel.PageMode.DELIVERY)
    }

    override fun performShopRecommendItemClick(bean: PopularRecommendBean) {
        openShop(bean, null)
    }

    override fun performShopRecommendGoodItemClick(bean: PopularRecommendBean, goodBean: PopularRecommendGoodBean) {
        openShop(bean, goodBean.goodId)
    }

    /** A guest is asked to sign in first; a retail store (platform 5) opens on the good, if one was tapped. */
    private fun openShop(bean: PopularRecommendBean, goodId: String?) {
        if (!PriceFormatter.isLoggedIn()) {
            startActivity(Intent(this, UnloginActivity::class.java))
            return
        }
        if (bean.platform == 5) {
            RetailPlaceOrderActivity.launch(this, bean.shopId, 4, goodId.orEmpty())
        } else {
            PlaceOrderActivity.start(3, bean.shopId)
        }
    }

    companion object {
        const val EXTRA_CATEGORY_ID = "categoryId"
        const val EXTRA_KEYWORD = "keyword"
        const val EXTRA_SECOND_CATEGORY_ID = "secondCategoryId"
    }
}
