/*
 * Fetches keyword suggestions for a search term and turns them into the mixed list the fragment
 * shows. A request reads the last known location and calls searchKeyword. A non-empty reply
 * rebuilds resultList from plain keywords and shop entries, and an empty reply clears it and sets
 * emptyState. The subscription is bound to this view model through autoDispose.
 */
package com.cyvilor.youpinapp.ui.search

import androidx.databinding.ObservableField
import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.KeywordNormalBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.applyScheduler
import com.uber.autodispose.autoDispose

class SearchKeywordModel : AutoDisposeViewModel() {

    private val serviceHolder = io.github.evnevan.pomelo.h.b.a()

    val keyword = ObservableField("")

    val resultList =
        CmObservableArrayList<Any>()

    val emptyState = u<Boolean>()

    /**
     * The service is resolved on every access. When serviceHolder.a() returns null, the
     * one-argument getService is used; otherwise that value is passed to getService as well.
     */
    private val service: IntegralApi
        get() {
            return if (serviceHolder.a() == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(
                    serviceHolder.a(),
                    IntegralApi::class.java
                )
            }
        }


    fun requestKeyWordList(keyword: String) {
        val appLocation = UserRepository.getInstance().lastLocation()
        var latitude: Double? = null
        var longitude: Double? = null

        // Coordinates are sent only for a location whose errorCode is 0. Otherwise both stay null,
        // and the request still goes out without a position.
        if (appLocation != null && appLocation.errorCode == 0) {
            latitude = appLocation.latitude;
            longitude = appLocation.longitude;
        }

        service.searchKeyword(latitude, longitude, keyword).applyScheduler()
            .autoDispose(this)
            .subscribe(io.github.evnevan.pomelo.a<List<KeywordNormalBean>> {
                b { resultList ->
                    if (!resultList.isEmpty()) {
                        val keywordList = arrayListOf<Any>()
                        // keyType 1 keeps the bean itself. keyType 2 keeps its shopData, renamed
                        // to the bean's keyword. Other types, and shop beans without shopData, are
                        // dropped. For example, [type 1 "tea", type 2 "Tea House" with shopData]
                        // becomes [bean, shopData named "Tea House"].
                        resultList.forEach { bean ->
                            //1：普通关键词；2：店铺关键词
                            when (bean.keyType) {
                                1 -> {
                                    keywordList.add(bean)
                                }
                                2 -> {
                                    val shopData = bean.shopData
                                    if (shopData != null) {
                                        shopData.shopName = bean.keyword
                                        keywordList.add(shopData)
                                    }
                                }
                            }
                        }

                        // A single replaceWith swaps the contents. If every bean was dropped, this
                        // leaves an empty list and emptyState is not touched.
                        this@SearchKeywordModel.resultList.replaceWith(keywordList)
                    } else {
                        this@SearchKeywordModel.resultList.clear()
                        // Only this branch touches emptyState, and the fragment reacts to it by
                        // rebinding all rows.
                        emptyState.a(true)
                    }
                }

                a {
                    // This block clears the list without touching emptyState.
                    this@SearchKeywordModel.resultList.clear()
                }
            })
    }
}
