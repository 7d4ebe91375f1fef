/*
 * Fetches the food subcategories and the popular recommendations for one category in parallel and
 * combines them. The category list gets a leading "全部" entry whose parentId is categoryId. Results
 * are written to categories, loaded and popularItems, and requestEndCallback runs whether the
 * combined request succeeds or fails. The caller sets categoryId and subCategoryId before calling
 * requestDataList. Unlike the all-categories model, a missing location does not stop the request:
 * 0.0 is sent for both coordinates.
 */
package com.cyvilor.youpinapp.module.retail.model

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.PopularRecommendBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.ui.category.model.BaseCategoryFoodModel
import com.cyvilor.youpinapp.util.ext.withLoading
import com.uber.autodispose.AutoDispose
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class RetailCategoryFoodModel : BaseCategoryFoodModel() {

    /**
     * Passed to both requests as-is, so null is sent when unset.
     */
    var categoryId: String? = null

    var subCategoryId: String? = null

    var selectedName: String? = ""

    private val popularQualifier = io.github.evnevan.pomelo.h.b.a()

    /**
     * Each service has its own qualifier, so the two services can be resolved independently.
     */
    private val retailQualifier = io.github.evnevan.pomelo.h.b.a()

    private val popularService: CategoryApi get() = if (popularQualifier.a() == null) io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java) else io.github.evnevan.pomelo.NetworkManager.getService(popularQualifier.a(), CategoryApi::class.java)

    private val retailService: RetailApi
        get() {
            return if (retailQualifier.a() == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(
                    RetailApi::class.java
                )
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(
                    retailQualifier.a(), RetailApi::class.java
                )
            }
        }

    override fun requestDataList(requestEndCallback: () -> Unit) {
        var longitude = 0.0
        var latitude = 0.0

        // apply runs on the nullable location, so this is checked for null before use.
        UserRepository.instance.location.apply {
            if (this != null && this.errorCode == 0) {
                longitude = this.longitude
                latitude = this.latitude
            }
        }

        // Both Singles subscribe on the io scheduler, so they run concurrently, and zip waits for
        // both. If either fails, the BiFunction is skipped and categories, loaded and popularItems
        // keep their old values.
        io.github.evnevan.fast4android.arch.util.d.a(
            Single
                .zip(retailService.getCategoryFoods(longitude, latitude, subCategoryId, categoryId)
                    .withLoading()
                    .subscribeOn(Schedulers.io()),
                    popularService.getPopularRecommend(categoryId, longitude, latitude)
                        .withLoading()
                        .subscribeOn(Schedulers.io()),

                    BiFunction<ArrayList<CategoryBean2>?, ArrayList<PopularRecommendBean>, Unit> { t1, t2 ->
                        val categoryList = t1
                            ?: ArrayList()

                        /**增加全部指向自己的子分类*/
                        categoryList.add(
                            0, CategoryBean2(
                                title = "全部",
                                parentId = categoryId,
                                iconResId = R.mipmap.icon_category_all
                            )
                        )

                        // categoryList always holds at least the prepended entry, even when t1 is
                        // null. So after success categories is cleared and refilled with one or
                        // more elements, never left empty.
                        categories.clear()
                        categories.addAll(categoryList)
                        // loaded is set before popularItems, so observers of loaded run before the
                        // popular list is updated.
                        loaded.value = true

                        popularItems.value = t2
                    })
        ).`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<Unit> {
                // Both outcomes call the same callback, so the caller's end-of-request step runs
                // exactly once per request.
                b {
                    requestEndCallback()
                }
                a {
                    requestEndCallback()
                }
            })
    }
}
