package com.cyvilor.youpinapp.ui.mine.coupon

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.MineaCouponBean
import com.cyvilor.youpinapp.data.dto.MineaCouponBeanData
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.LoadSubscriber
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService

/**
 * The user's coupons a page at a time (user/coupon/coupon_list): the usable ones, or with
 * [unsed] the expired / used ones. [unavalible] tells whether the user has any of the latter.
 */
class MineCouponModel : AutoDisposeViewModel(), LoadListener {

    private val service: UserService by findService()

    val pageState = PageStateObservable(PageState.LOADING)
    val couponList = ObservableArrayList<MineaCouponBeanData>()
    val unavalible = MutableLiveData<Boolean>()
    var unsed = false

    /** The kind of a typed coupon tab (CouponListFragment: 3 满减券, 1 积分券, 2 邮费券). */
    var couponType = 0

    private val count = MutableLiveData<Int>()

    fun pageStateObservable() = pageState

    /** How many coupons the list holds, after each page. */
    fun couponCount(): LiveData<Int> = count

    fun listAdapter() = couponList

    fun mode() = couponType

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        service.couponList(pagerValue as Int, PAGE_SIZE).ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(LoadSubscriber<MineaCouponBean>(controller, { page(it).isNotEmpty() }, pageState) {
                if (controller.isFirstPage(pagerValue)) {
                    couponList.clear()
                }
                couponList.addAll(page(it))
                count.value = couponList.size
                unavalible.value = it.unavalible_coupons.isNotEmpty()
                if (page(it).size < PAGE_SIZE) controller.b()
            })
    }

    private fun page(bean: MineaCouponBean) = if (unsed) bean.unavalible_coupons else bean.coupons

    companion object {
        const val PAGE_SIZE = 15
    }
}
