package com.cyvilor.youpinapp.ui.category.model

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.dto.PopularRecommendBean

/**
 * Model of a category's food screen: the category's sub-categories (an "全部" entry first), one pager
 * page each, and the popular shops recommended above them. Subclasses load both in [requestDataList];
 * they name the same values [items]/[categories], [showContent]/[loaded], [recommends]/[popularItems].
 */
abstract class BaseCategoryFoodModel : AutoDisposeViewModel() {

    val categoryList = ArrayList<CategoryBean2>()

    /** True once [categoryList] holds the loaded categories. */
    val categoryReady = MutableLiveData<Boolean>()

    val recommendList = MutableLiveData<List<PopularRecommendBean>>()

    val items: ArrayList<CategoryBean2> get() = categoryList

    val categories: ArrayList<CategoryBean2> get() = categoryList

    val showContent: MutableLiveData<Boolean> get() = categoryReady

    val loaded: MutableLiveData<Boolean> get() = categoryReady

    val recommends: MutableLiveData<List<PopularRecommendBean>> get() = recommendList

    val popularItems: MutableLiveData<List<PopularRecommendBean>> get() = recommendList

    /** Loads the categories and the recommendations; [requestEndCallback] runs when done, success or not. */
    abstract fun requestDataList(requestEndCallback: () -> Unit)

    fun requestData(requestEndCallback: () -> Unit) = requestDataList(requestEndCallback)
}
