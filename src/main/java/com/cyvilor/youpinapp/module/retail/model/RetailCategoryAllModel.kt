/*
 * Loads the retail category tree for the user's current location and flattens it into items. Each
 * top-level category is followed by its children, and each child is tagged with its parent's
 * index. When there is no valid location, the method returns without a request and leaves
 * pageState untouched. Otherwise pageState is set from the result: EMPTY_DATA or ORIGIN on
 * success, NETWORK_ERROR for an IOException, and LOAD_ERROR for any other error. categories, items
 * and pageState are members of BaseCategoryAllModel.
 */
package com.cyvilor.youpinapp.module.retail.model

import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.ui.category.model.BaseCategoryAllModel
import com.cyvilor.youpinapp.util.ext.withLoading
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.state.PageState
import java.io.IOException

class RetailCategoryAllModel : BaseCategoryAllModel() {

    private val categoryApiQualifier = io.github.evnevan.pomelo.h.b.a()

    private val retailService: RetailApi
        get() {
            return if (categoryApiQualifier.a() == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(
                    RetailApi::class.java
                )
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(
                    categoryApiQualifier.a(), RetailApi::class.java
                )
            }
        }

    override fun requestDataList() {
        // Both stay 0.0 unless the stored location exists and has errorCode 0.
        var latitude = 0.0
        var longitude = 0.0
        UserRepository.instance.location.let {
            if (it != null && it.errorCode == 0) {
                latitude = it.latitude
                longitude = it.longitude
            }
        }

        // 0.0/0.0 doubles as "no location", so a real fix at exactly latitude 0, longitude 0 is
        // also skipped.
        if (latitude == 0.0 && longitude == 0.0) {
            return
        }
        // The API takes longitude first, then latitude.
        retailService.getCategories(longitude, latitude)
            .withLoading()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<ArrayList<CategoryBean2>> {
                b {
                    if (it.isNullOrEmpty()) {
                        pageState.a(PageState.EMPTY_DATA)
                    } else {
                        pageState.a(PageState.ORIGIN)
                        // Appends to whatever categories already holds. It is not cleared first.
                        categories.addAll(it)
                        val tempItems = ArrayList<Any>()

                        // Example: [A with children a1, a2; B with child b1] becomes [A, a1, a2,
                        // B, b1]. a1 and a2 get parentPosition 0 and b1 gets 1, which is the index
                        // in the top-level list, not in items.
                        it.forEachIndexed { index, categoryBean2 ->
                            tempItems.add(categoryBean2)
                            categoryBean2.children?.forEach {
                                it.parentPosition = index
                                tempItems.add(it)
                            }
                        }
                        items.addAll(tempItems)
                    }
                }
                a {
                    // An IOException means the request failed at the transport level. Any other
                    // error, including a server-side one, maps to LOAD_ERROR.
                    if (it is IOException) {
                        pageState.a(PageState.NETWORK_ERROR)
                    } else {
                        pageState.a(PageState.LOAD_ERROR)
                    }
                }
            })
    }
}
