package com.cyvilor.youpinapp.ui.placeorder

import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import io.github.evnevan.pomelo.AndroidSubscriber

/**
 * Keeps the user's member detail in this shop; the member prices apply when the user is a member.
 */
class QueryUserIsMemberHandler(private val model: PlaceOrderModel) : (AndroidSubscriber<VipCardUserDetail>) -> Unit {
    override fun invoke(subscriber: AndroidSubscriber<VipCardUserDetail>) {
        subscriber.onSuccess = { detail ->
            model.isMember.set(detail.isVip == 1)
            model._memberDetail.value = detail
            model._isShopOpenMember.value = true
        }
    }
}
