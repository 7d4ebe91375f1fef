package com.cyvilor.youpinapp.ui.subscription

import androidx.databinding.ObservableArrayList
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.SubShop
import com.cyvilor.youpinapp.data.dto.SubShopItem
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.LoadSubscriber
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService

/**
 * The subscribed shops near the last known coordinates, a page of 10 at a time
 * (user/subscribes/index), and unsubscribing one of them (user/collect "uncollect").
 */
class SubscriptionModel : AutoDisposeViewModel(), LoadListener {

    private val service: UserService by findService()

    val pageState = PageStateObservable(PageState.LOADING)
    val dataList = ObservableArrayList<SubShopItem>()

    private var lng: String = ""
    private var lat: String = ""

    /** Coordinates for the next load; the caller reloads from the first page. */
    fun setLatAndLng(lng: String?, lat: String?) {
        this.lng = lng ?: ""
        this.lat = lat ?: ""
    }

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        val page = pagerValue as Int
        service.getSubscribesShoplist(lng, lat, page).ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(LoadSubscriber<SubShop>(controller, { !it.shop_list.isNullOrEmpty() }, pageState) {
                if (controller.isFirstPage(pagerValue)) {
                    dataList.clear()
                    // SubItemAdapter draws position 0 as the header picture, so a blank item holds it.
                    dataList.add(Gson().fromJson("{}", SubShopItem::class.java))
                }
                dataList.addAll(it.shop_list ?: emptyList())
                // The last page is reached once every subscribed shop (after the header) is in the list.
                if (dataList.size - 1 >= it.total) {
                    controller.b()
                }
            })
    }

    /** The whole reply goes to the caller, which checks its code itself. */
    fun uncollect(suid: String, shopName: String, logoImg: String, block: AndroidSubscriber<BaseResponse<String>>.() -> Unit) {
        service.collect(suid = suid, shop_name = shopName, logo_img = logoImg).ioAsyncScheduler()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber(block))
    }
}
