/*
 * Asks the server which promotional popup a page should show, then shows it. queryNeedShowDialog
 * sends the page type and the cached location. performDialogShow branches on the returned
 * jumpType: it shows an image dialog, checks for the new-user gift pack, or fetches a coupon list
 * when isLogin is true. Each request goes through handleResponse and is bound to the caller's
 * ScopeProvider with AutoDispose, so a subscription is disposed once that scope ends. All state
 * lives in the companion: currentDialog keeps gift-pack dialogs from stacking, and two holders
 * decide how CategoryApi and IntegralApi are obtained.
 */
package com.cyvilor.youpinapp.util

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.common.dialog.ControlDialog
import com.cyvilor.youpinapp.common.dialog.HomeCouponDialog
import com.cyvilor.youpinapp.common.dialog.HomeIntegralDialog
import com.cyvilor.youpinapp.common.dialog.NormalDialog
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.dto.CouponListItem
import com.cyvilor.youpinapp.data.dto.DialogControlBean
import com.cyvilor.youpinapp.data.dto.HomeCouponBean
import com.cyvilor.youpinapp.data.dto.HomeReduceCouponBean
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.platform.ChatManager
import com.cyvilor.youpinapp.platform.LoginCallback
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.common.listener.AppbarCloseListener
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.ext.handleResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

class DialogControlHelper {

    /**
     * Members live in the companion, so callers use them without an instance, and currentDialog is
     * shared by every caller in the process.
     */
    companion object {
        /**
         * Set only by showNewUserGiftDialog and cleared by that dialog's dismiss listener. While
         * it is non-null, queryNewBag and showNewUserGiftDialog both bail out. NormalDialog,
         * HomeCouponDialog and HomeIntegralDialog are not tracked here.
         */
        private var currentDialog: ControlDialog? = null

        //双Service路由
        private val primaryHolder = io.github.evnevan.pomelo.h.b.a()
        private val secondaryHolder = io.github.evnevan.pomelo.h.b.a()

        /**
         * Supplies the CategoryApi used by every request here except receiveReduceCoupon. When
         * primaryHolder.a() is null, the one-argument getService is used; otherwise that value is
         * passed in too. getService is called afresh for each request, so a change in the holder
         * applies to the next call.
         */
        private fun getDataService(): CategoryApi {
            return if (primaryHolder.a() == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(primaryHolder.a(), CategoryApi::class.java)
            }
        }

        /**
         * Makes the same choice as getDataService, but against secondaryHolder and IntegralApi.
         * Only receiveReduceCoupon uses it.
         */
        private fun getHomeService(): IntegralApi {
            return if (secondaryHolder.a() == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(secondaryHolder.a(), IntegralApi::class.java)
            }
        }

        /**
         * Entry point for a page: the DialogControlBean returned by the server decides which
         * popup, if any, appears. pageType.type is sent as is, e.g. HOME_PAGE_TYPE sends 1.
         * Nothing is shown if the subscription is disposed before a result arrives.
         */
        fun queryNeedShowDialog(activity: AppCompatActivity, manager: FragmentManager, scopeProvider: ScopeProvider, pageType: PageType) {
            val location = UserRepository.instance.getLocalData()
            // Coordinates default to 0.0 and are replaced only by a cached location whose
            // errorCode is 0. A null location, or one with errorCode 12, sends 0.0, 0.0.
            // queryNewBag and queryHomeIntegralCouponList repeat this rule.
            var latitude = 0.0
            var longitude = 0.0
            if (location != null) {
                if (location.errorCode == 0) {
                    latitude = location.latitude
                    longitude = location.longitude
                }
            }
            getDataService().getDialogControl(pageType.type, latitude, longitude)
                .handleResponse()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(io.github.evnevan.pomelo.a {
                    b { bean ->
                        performDialogShow(activity, manager, scopeProvider, bean)
                    }
                })
        }

        /**
         * A null bean or an unlisted jumpType shows nothing. Types 1, 3 and 4 show the server's
         * picture in a NormalDialog; a click closes it and then acts. Type 2 checks for the gift
         * pack. Types 5 and 6 need isLogin and start another request whose result decides the
         * dialog.
         */
        private fun performDialogShow(activity: AppCompatActivity, manager: FragmentManager, scopeProvider: ScopeProvider, bean: DialogControlBean?) {
            if (bean != null) {
                when (bean.jumpType) {
                    1 -> {//跳转外链
                        showControlNormalDialog(manager, bean.picture) {
                            it.close()
                            // A null jumpTo opens WebviewActivity with an empty string.
                            WebviewActivity.start(activity, bean.jumpTo ?: "")
                        }
                    }
                    2 -> {//新人大礼包
                        queryNewBag(activity, manager, scopeProvider)
                    }
                    3 -> {//登录
                        showControlNormalDialog(manager, bean.picture) {
                            it.close()
                            // When isLogin is true, the click calls ChatManager login with a fresh
                            // LoginCallback. Otherwise it launches UnloginActivity.
                            if (PriceFormatter.isLogin()) {
                                ChatManager.instance.login(activity, LoginCallback())
                            } else {
                                val intent = Intent(io.github.evnevan.base.Fast4Android.CONTEXT, UnloginActivity::class.java)
                                // Needed because the start goes through CONTEXT rather than
                                // activity, and Android requires this flag when the starting
                                // context is not an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(intent)
                            }
                        }
                    }
                    4 -> {//小程序分享
                        showControlNormalDialog(manager, bean.picture) {
                            it.close()
                            // The path ends with shareId= so that shareMiniProgram can append the
                            // server's shareUid to it.
                            shareMiniProgram(scopeProvider, "新用户下单即送新人大礼包哦~", "212", "/pageUPin/webView/webView?isNewBag=true&shareId=", R.mipmap.icon_control_dialog_share)
                        }
                    }
                    5 -> {//优惠券
                        // When isLogin is false, jumpType 5 and 6 make no request and show no
                        // dialog.
                        if (PriceFormatter.isLogin()) {
                            queryHomeCouponList(manager, scopeProvider)
                        }
                    }
                    6 -> {//领取积分
                        if (PriceFormatter.isLogin()) {
                            queryHomeIntegralCouponList(activity, manager, scopeProvider)
                        }
                    }
                    else -> {
                        //不需要处理的情况
                    }
                }
            }
        }

        /**
         * 新用户大礼包弹窗
         *
         */
        private fun queryNewBag(activity: AppCompatActivity, manager: FragmentManager, scopeProvider: ScopeProvider) {
            // Both guards are checked before the request. Because the result arrives later,
            // showNewUserGiftDialog checks currentDialog again.
            if (PriceFormatter.isLogin() && currentDialog == null) {
                val location = UserRepository.instance.getLocalData()
                var latitude = 0.0
                var longitude = 0.0
                if (location != null) {
                    if (location.errorCode == 0) {
                        latitude = location.latitude
                        longitude = location.longitude
                    }
                }
                getDataService().getNewBag(latitude,longitude)
                    .handleResponse()
                    .`as`(AutoDispose.autoDisposable(scopeProvider))
                    .subscribe(io.github.evnevan.pomelo.a {
                        b { newGiftPack ->
                            AppLog.log("返回结果~ isGet = ${newGiftPack.isGet}; isPop = ${newGiftPack.isPop}; listSize = ${newGiftPack.couponList?.size}")
                            // Shown only when isGet and isPop are both 0 and the coupon list is
                            // non-empty. For example, isGet 1, or isPop 0 with an empty list,
                            // shows nothing.
                            if (newGiftPack.isGet == 0 && newGiftPack.isPop == 0) {
                                if (!newGiftPack.couponList.isNullOrEmpty()) {
                                    showNewUserGiftDialog(activity, manager, scopeProvider, newGiftPack.couponList)
                                }
                            }
                        }
                    })
            }
        }

        /**
         * 显示普通弹窗
         *
         */
        private fun showControlNormalDialog(manager: FragmentManager, imgUrl: String?, listener: (NormalDialog) -> Unit) {
            // imgUrl is passed to setContent as is, null included. The listener receives the
            // dialog itself so the caller can close it before acting.
            NormalDialog()
                .setContent(imgUrl)
                .setListener {
                    listener.invoke(it)
                }
                .show(manager)
        }

        /**
         * 显示新用户大礼包
         *
         * @param manager
         */
        private fun showNewUserGiftDialog(activity: AppCompatActivity, manager: FragmentManager, scopeProvider: ScopeProvider, couponList: List<CouponListItem>) {
            // Second guard against stacking: if a gift-pack dialog opened between queryNewBag's
            // check and this response, the new list is dropped.
            if (currentDialog != null) {
                return
            }
            val dialog = ControlDialog().setCouponList(couponList).setListener {
                it.close()
                // forEach keeps overwriting, so wumc ends as the last item with platformType 2. If
                // there is none, receiveNewUserCoupon is sent an empty shopId and id.
                var wumc: CouponListItem? = null
                couponList.forEach {
                    if (it.platformType == 2) {//零售
                        wumc = it
                    }
                }
                // The claim is not awaited: the web page opens right after subscribing, and the
                // toast appears only when the block given to b runs.
                getDataService().receiveNewUserCoupon(wumc?.shopId ?: "", wumc?.id ?: "")
                    .handleResponse()
                    .`as`(AutoDispose.autoDisposable(scopeProvider))
                    .subscribe(io.github.evnevan.pomelo.a {
                        b { _ ->
                            io.github.evnevan.base.Toaster.s("优惠券已领取成功")
                        }
                    })
                WebviewActivity.start(
                    activity,
                    "https://shop.example/share_h5/index.html#/pages/new-bag/"
                )
            }
            // Clearing on dismiss lets a later queryNewBag show the pack again; without it, both
            // guards would block every later gift-pack dialog.
            dialog.setDismissListener {
                currentDialog = null
            }
            // Assigned before show, so a call arriving while the dialog is appearing already sees
            // it.
            currentDialog = dialog
            dialog.show(manager)
        }

        /**
         * 小程序分享
         */
        private fun shareMiniProgram(scopeProvider: ScopeProvider, title: String, description: String, path: String, imageRes: Int) {
            // Share info is fetched first because the mini-program path needs its shareUid. With
            // shareUid u1, a path ending in shareId= becomes one ending in shareId=u1.
            getDataService().getShareInfo()
                .handleResponse()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(io.github.evnevan.pomelo.a {
                    b { bean ->
                        val bitmap = BitmapFactory.decodeResource(App.instance.resources, imageRes)
                        WXShapeManager.instance.shareMiniProgram(
                            title, description,
                            path + bean.shareUid,
                            bitmap
                        )
                    }
                })
        }

        /**
         * 获取首页优惠券列表
         *
         */
        private fun queryHomeCouponList(manager: FragmentManager, scopeProvider: ScopeProvider) {
            // Reached only for jumpType 5 after the isLogin check. The list goes to
            // showHomeCouponDialog, which returns on null or empty.
            getDataService().getHomeCouponList()
                .handleResponse()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(io.github.evnevan.pomelo.a {
                    b { list ->
                        showHomeCouponDialog(manager, list)
                    }
                })
        }

        /**
         * 首页优惠券弹窗
         *
         * @param manager
         * @param list
         */
        private fun showHomeCouponDialog(manager: FragmentManager, list: List<HomeCouponBean>?) {
            if (list.isNullOrEmpty()) {
                return
            }
            // Tapping a coupon always closes the dialog first. Navigation then depends on the
            // tapped bean alone.
            HomeCouponDialog().setDataList(list).setListener { dialog, _, bean ->
                dialog.close()
                val platformType = bean.platform
                // Platform 1 calls PlaceOrderActivity.start with 3 and the shop id; 2 calls
                // RetailPlaceOrderActivity.start. Any other value only closes the dialog.
                when (platformType) {
                    //微商城
                    1 -> PlaceOrderActivity.start(3, bean.shopId)
                    //零售
                    2 -> RetailPlaceOrderActivity.start(bean.shopId)
                }
            }.show(manager)
        }

        /**
         * 获取首页积分券列表
         *
         * @param manager
         */
        private fun queryHomeIntegralCouponList(ctx: Context, manager: FragmentManager, scopeProvider: ScopeProvider) {
            val location = UserRepository.instance.getLocalData()
            var latitude = 0.0
            var longitude = 0.0
            if (location != null) {
                if (location.errorCode == 0) {
                    latitude = location.latitude
                    longitude = location.longitude
                }
            }

            // Sends coordinates under the same rule as queryNeedShowDialog, so a missing or failed
            // location sends 0.0, 0.0.
            getDataService().getHomeIntegralCoupons(latitude, longitude)
                .handleResponse()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(io.github.evnevan.pomelo.a {
                    b { data ->
                        showHomeIntegralDialog(ctx, manager, scopeProvider, data)
                    }
                })
        }

        /**
         * 首页积分券弹窗
         *
         * @param manager
         * @param list
         */
        private fun showHomeIntegralDialog(
            ctx: Context,
            manager: FragmentManager,
            scopeProvider: ScopeProvider,
            list: List<HomeReduceCouponBean>?
        ) {
            // Returning here, before the exposure event, means invint_PV is only created when the
            // dialog is about to be shown.
            if (list.isNullOrEmpty()) {
                return
            }
            //埋点曝光
            TrackEvent(eventName = "invint_PV")
                .let { getDataService().track(it) }

            // There are two click paths: integral coupons are claimed through
            // receiveIntegralCoupon, and reduce coupons through receiveReduceCoupon. In both, the
            // dialog closes first and any navigation waits for the claim's success block.
            HomeIntegralDialog().setReduceCoupons(list)
                .setIntegralListener { dialog, bean ->
                    dialog.close()
                    val linkUrl = bean.jumpUrl
                    receiveIntegralCoupon(scopeProvider, bean.shopId, bean.couponId) {
                        // With no jumpUrl, ctx is asked to close its app bar if it implements
                        // AppbarCloseListener; otherwise nothing happens. A non-empty URL opens in
                        // WebviewActivity instead.
                        if (linkUrl.isNullOrEmpty()) {
                            if (ctx is AppbarCloseListener) {
                                ctx.onCloseAppbar()
                            }
                        } else {
                            WebviewActivity.start(ctx, linkUrl)
                        }
                    }
                }
                .setReduceListener { dialog, bean ->
                    dialog.close()
                    val shopId = bean.shopId
                    // A null shopId skips both the claim and the navigation, so the tap only
                    // closes the dialog.
                    if (shopId != null)
                        receiveReduceCoupon(scopeProvider, shopId, bean.couponId) {
                            //领取成功之后直接跳转
                            val platformType = bean.platform
                            // Uses the same mapping as showHomeCouponDialog: 1 goes to
                            // PlaceOrderActivity with 3, 2 goes to RetailPlaceOrderActivity, and
                            // other values do nothing.
                            when (platformType) {
                                //微商城
                                1 -> PlaceOrderActivity.start(3, shopId)
                                //零售
                                2 -> RetailPlaceOrderActivity.start(shopId)
                            }
                        }
                }.show(manager)
        }

        /**
         * 首页积分券领取
         *
         * @param scopeProvider
         * @param shopId
         * @param couponId
         * @param successCallback
         */
        private fun receiveIntegralCoupon(
            scopeProvider: ScopeProvider,
            shopId: String?,
            couponId: String?,
            successCallback: () -> Unit
        ) {
            // shopId and couponId go through unchanged, nulls included, with a fixed 2 as the
            // third argument. The caller's navigation runs only inside the block given to b.
            getDataService().receiveIntegralCoupon(shopId, couponId, 2)
                .handleResponse()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(io.github.evnevan.pomelo.a {
                    b {
                        successCallback.invoke()
                    }
                })
        }

        /**
         * 首页减免券领取
         *
         * @param scopeProvider
         * @param shopId
         * @param couponId
         */
        private fun receiveReduceCoupon(
            scopeProvider: ScopeProvider,
            shopId: String?,
            couponId: String?,
            successCallback: () -> Unit
        ) {
            // Uses getHomeService, unlike the integral claim. A null shopId becomes an empty
            // string, while couponId is passed as given.
            getHomeService().receiveReduceCoupon(shopId ?: "", couponId)
                .handleResponse()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(io.github.evnevan.pomelo.a {
                    b {
                        successCallback.invoke()
                    }
                })
        }
    }

    /**
     * type is the number sent to getDialogControl: HOME_PAGE_TYPE sends 1 and PLACE_ORDER_TYPE
     * sends 4. A new page needs its own constant carrying its number.
     */
    enum class PageType(val type: Int) {
        HOME_PAGE_TYPE(1),
        PLACE_ORDER_TYPE(4)
    }
}
