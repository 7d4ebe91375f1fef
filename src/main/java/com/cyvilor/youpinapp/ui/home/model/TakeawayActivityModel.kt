/*
 * Loads the takeaway screen's category list and popular recommendations together for the user's
 * stored location, and puts the results into fields the UI reads. requestDataList reads the
 * location and zips two CategoryApi requests that are subscribed on the IO scheduler. The zip
 * function puts an "all" entry at the front of the categories, replaces the contents of
 * categoryList, and passes the recommendations to popularRecommendList.b. The subscription is tied
 * to this view model through AutoDispose, and the caller's callbacks are invoked from the
 * observer's blocks.
 */
package com.cyvilor.youpinapp.ui.home.model

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.u
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.CategoryResponse
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.PopularRecommendBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.ext.withStandardToast
import com.uber.autodispose.AutoDispose
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class TakeawayActivityModel : AutoDisposeViewModel() {

    private var keyword: String? = null

    private val serviceName = io.github.evnevan.pomelo.h.b.a()

    /**
     * The getter runs on every access. When serviceName.a() returns null, the plain getService
     * overload is used; otherwise that value is passed to getService.
     */
    private val api: CategoryApi
        get() = if (serviceName.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceName.a(), CategoryApi::class.java)
        }

    val popularRecommendList = u<List<PopularRecommendBean>>()
    val categoryList = ObservableArrayList<CategoryBean2>()

    fun requestDataList(successCallback: () -> Unit, errorCallback: () -> Unit) {
        val appLocation = UserRepository.getInstance().getLocation()
        // Both coordinates stay 0.0 when no location is stored or its errorCode is nonzero, and
        // both requests still go out with those values.
        var latitude = 0.0
        var longitude = 0.0
        if (appLocation != null) {
            if (appLocation.errorCode == 0) {
                latitude = appLocation.latitude
                longitude = appLocation.longitude
            }
        }
        // Single.zip waits for both requests. If either one fails, the zip function never runs, so
        // neither list is changed.
        io.github.evnevan.fast4android.arch.util.d.a(
            Single.zip(
                api.getCategoryList("0", longitude, latitude, keyword).withStandardToast()
                    .subscribeOn(Schedulers.io()),

                api.getPopularRecommendList(longitude, latitude).withStandardToast()
                    .subscribeOn(Schedulers.io())
            ) { response: CategoryResponse, popularRecommendList: ArrayList<PopularRecommendBean> ->
                val categoryList = response.list ?: ArrayList()
                // Index 0 keeps "全部" first. With three categories from the server the list holds
                // four items; with a null list it holds only this entry.
                categoryList.add(0, CategoryBean2(name = "全部", icon = R.mipmap.icon_category_all))

                // Clearing before adding replaces the old contents, so categories do not pile up
                // when requestDataList is called again.
                this@TakeawayActivityModel.categoryList.clear()
                this@TakeawayActivityModel.categoryList.addAll(categoryList)

                this@TakeawayActivityModel.popularRecommendList.b(popularRecommendList)
            }
        )
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<Unit> {
                b {
                    successCallback.invoke()
                }

                a {
                    errorCallback.invoke()
                }
            })
    }

}
