/*
 * Loads vip-card data through VipCardApi (card detail, usable and unusable coupons, and paged
 * balance records), joins a card, and stores each result in the holder fields declared here. Every
 * request goes through applySchedulers and is tied to this model's lifetime by
 * AutoDispose.autoDisposable(this). suid must be assigned before allCoupon, queryCardDetail or
 * balanceRecord runs, since reading an unset lateinit throws UninitializedPropertyAccessException.
 * joinVipcard instead takes its ids as arguments, and the load methods only forward to the query
 * methods.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import androidx.lifecycle.u
import androidx.recyclerview.widget.f_2
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import com.cyvilor.youpinapp.network.service.retail.vipcard.VipCardApi
import com.cyvilor.youpinapp.module.retail.data.dto.NormalItem
import com.cyvilor.youpinapp.module.retail.data.dto.RecordItem
import com.cyvilor.youpinapp.module.retail.data.dto.RetailCoupon
import com.cyvilor.youpinapp.module.retail.data.dto.VipCardInfo
import com.cyvilor.youpinapp.module.retail.data.dto.VipCardRecord
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import java.util.ArrayList

class VipcardDetailModel : AutoDisposeViewModel() {

    lateinit var shopId: String

    lateinit var suid: String

    private val serviceQualifier = io.github.evnevan.pomelo.h.b.a()

    /**
     * Chosen again on every access: when serviceQualifier.a() returns null the plain service is
     * used, otherwise the service keyed by that result.
     */
    private val service: VipCardApi
        get() = run {
            if (serviceQualifier.a() == null) {
                NetworkManager.getService(VipCardApi::class.java)
            } else {
                NetworkManager.getService(serviceQualifier.a(), VipCardApi::class.java)
            }
        }

    init {
        // Created and not kept.
        PageStateObservable(PageState.LOADING)
    }

    // 不可用优惠券
    val invalidCoupons = u<ArrayList<NormalItem>>()

    // 用户详情
    val userDetail = u<VipCardUserDetail>()

    init {
        // Created and not kept.
        u<Any>()
    }

    // 可用优惠券
    val normalCoupons = u<ArrayList<NormalItem>>()

    // 会员卡详情
    val cardInfo = u<VipCardInfo>()

    // 余额
    val balance = u<String>()

    // 加入成功成为会员后的 cardId
    val cardId = u<Int>()

    /**
     * The API call receives shopId before uid, the reverse of this method's parameter order.
     */
    fun joinVipcard(cardId: String, uid: String, shopId: String, mobile: String, nickName: String) {
        service
            .joinVipcard(
                cardId, shopId, uid, mobile, nickName
            )
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<JsonObject> {
                b {
                    // The qualifier is needed because the String parameter cardId shadows the
                    // field inside this function.
                    this@VipcardDetailModel.cardId.b(it["card_id"].asInt)
                    Toaster.s("会员加入成功")
                }

                // A failure with a null message shows no toast.
                a {
                    val message = it.message
                    if (message != null) {
                        Toaster.s(message)
                    }
                }
            })
    }

    // The passed value is not stored.
    fun setStub(s: String) {
    }

    /**
     * One response fills both lists: usable coupons go to normalCoupons, unusable ones to
     * invalidCoupons.
     */
    fun allCoupon() {
        service
            .allCoupon(suid)
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<RetailCoupon> {
                b {
                    normalCoupons.b(it.normal)
                    invalidCoupons.b(it.invalid)
                }
            })
    }

    /**
     * The load methods are plain aliases, so a caller gets the same request from either name.
     */
    fun loadCardDetail() = queryCardDetail()

    fun loadAllCoupon() = allCoupon()

    fun loadBalanceRecords(page: Int, controller: LoadController, pageState: PageStateObservable) =
        balanceRecord(page, controller, pageState)

    fun queryCardDetail() {
        service
            .queryCardDetail(suid)
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<VipCardInfo> {
                b {
                    cardInfo.b(it)
                }
            })
    }

    var userId = ""

    /**
     * Both checks compare with ==, so two records count as the same item only when they are fully
     * equal. A record whose fields change is treated as a different item, not as an update of the
     * old one.
     */
    val records = io.github.evnevan.pomelo.d.a<RecordItem>(object : f_2.d<RecordItem>() {
        override fun areContentsTheSame(oldItem: RecordItem, newItem: RecordItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: RecordItem, newItem: RecordItem): Boolean {
            return oldItem == newItem
        }
    })

    init {
        // Created and not kept.
        u<Any>()
    }

    /**
     * The emptiness test passed to the pager helper treats a null list the same as an empty one.
     */
    fun balanceRecord(page: Int, controller: LoadController, pageState: PageStateObservable) {
        service
            .balanceRecord(
                suid, page
            )
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.pager.rx.a<VipCardRecord>(
                    controller,
                    { it.list.isNullOrEmpty() },
                    pageState,
                    {
                        b {
                            // The balance is overwritten on every page that arrives, so the latest
                            // response decides the value.
                            balance.b(it.money)
                            // Whether this response's list goes to records.a or to records.b
                            // depends on controller.a(page) for the requested page number.
                            if (controller.a(page)) {
                                records.a(it.list)
                            } else {
                                records.b(it.list)
                            }
                            // controller.g() is called only after the list has been handed to
                            // records, on each successful page.
                            controller.g()
                        }
                    }
                )
            )
    }

}
