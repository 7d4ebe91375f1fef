package com.cyvilor.youpinapp.ui.category.model

import androidx.databinding.ObservableArrayList
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.CategoryBean2
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

/**
 * Model of the all-categories screen: the primary categories on the left and, on the right, the same
 * tree flattened (each primary [CategoryBean2] followed by its CategorySecondBean children). Subclasses
 * load it in [requestDataList]; they name the values [categories]/[items] and [pages]/[pageState].
 */
abstract class BaseCategoryAllModel : AutoDisposeViewModel() {

    val pageStateObservable = PageStateObservable(PageState.LOADING)

    val primaryCategoryList = ObservableArrayList<CategoryBean2>()

    val secondaryCategoryList = ObservableArrayList<Any>()

    val pages: PageStateObservable get() = pageStateObservable

    val pageState: PageStateObservable get() = pageStateObservable

    val categories: ObservableArrayList<CategoryBean2> get() = primaryCategoryList

    val items: ObservableArrayList<Any> get() = secondaryCategoryList

    abstract fun requestDataList()

    fun loadCategories() = requestDataList()
}
