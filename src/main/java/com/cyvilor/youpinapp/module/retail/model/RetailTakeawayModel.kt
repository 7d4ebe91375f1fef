/*
 * Loads takeaway shops page by page from RetailApi for a pager that calls onLoad with page numbers
 * starting at 1. A PagerObserver drives pageState from each reply. On success it replaces or
 * extends shopList. On error, business code 50011 turns into an empty page. After either outcome
 * hasData tells whether any shops are loaded. pageIndex and keyword are read when the request is
 * made, so their setters must run before the load that should use them.
 */
package com.cyvilor.youpinapp.module.retail.model

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.RetailListBean
import com.cyvilor.youpinapp.data.dto.ShopListBean
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.toSafeObservable
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.service.ServiceLocator
import io.github.evnevan.pomelo.config.ServiceConfig
import io.github.evnevan.pomelo.config.ServiceConfigFactory
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.PagerObserver
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class RetailTakeawayModel : AutoDisposeViewModel(), LoadListener {

    private val serviceSource: ServiceConfig =
        ServiceConfigFactory.create()
    /**
     * A getter, so each access asks ServiceLocator for a RetailApi, aimed at the configured url
     * when one is set.
     */
    private val service: RetailApi
        get() = if (serviceSource.url == null)
            ServiceLocator.getInstance()
                .create(
                    RetailApi::class.java
                )
        else ServiceLocator.getInstance()
            .create(
                serviceSource.url,
                RetailApi::class.java
            )

    val pageState = PageStateObservable(
        PageState.LOADING
    )

    val pageSize = 10
    /**
     * Sent as pageIndex with every request; it stays 5 until setPageIndex changes it.
     */
    private var pageIndex = 5
    val hasData: MutableLiveData<Boolean> = MutableLiveData()
    val shopList: CmObservableArrayList<ShopListBean> = CmObservableArrayList()

    private var keyword: String? = null

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    override fun defaultValue(): Any {
        return 1
    }

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        // The observer treats a reply whose isData is 0 as an empty page; a null keyword is passed
        // through unchanged.
        service.fetchTakeaway(
            pageIndex = pageIndex, page = pagerValue as Int, category = "", keyword = keyword
        ).toSafeObservable().`as`(AutoDispose.autoDisposable(this)).subscribe(

            PagerObserver<RetailListBean>(
                controller,
                { retailListBean ->
                    retailListBean.isData == 0
                },
                pageState,
                {
                    onSuccess(
                        { listBean ->

                            if (controller.isFirstPage(pagerValue)) {
                                // The first page replaces the list and later pages append to it.
                                shopList.setItems(listBean.shopList)
                            } else {
                                shopList.addAll(listBean.shopList)
                            }

                            controller.loadComplete()
                            // Set after loadComplete; it is true if any page so far brought shops,
                            // e.g. 10 from page 1 even when page 2 adds none.
                            hasData.value = shopList.isNotEmpty()
                        })

                    onError(
                        {
                            // business code 50011 is shown as an empty page
                            if (it is BusinessException) {
                                if (it.response.code == 50011) {
                                    pageState.setPageState(PageState.EMPTY_DATA)
                                }
                            }

                            // The list is untouched on error, so hasData keeps showing earlier
                            // pages: a failed page 3 after 20 loaded shops still leaves it true.
                            hasData.value = shopList.isNotEmpty()
                        }
                    )
                }
            )
        )
    }
}
