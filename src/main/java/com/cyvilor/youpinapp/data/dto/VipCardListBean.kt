/*
 * Holds one VIP card record with a default for every field, so it can be built with no arguments.
 * It extends XBanner's SimpleBannerInfo so that a list of cards can feed a banner directly.
 */
package com.cyvilor.youpinapp.data.dto

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

data class VipCardListBean(
    val allow_user_apply: Int = 0,
    val amount2points: VipCardListBeanAmount2points = VipCardListBeanAmount2points(),
    val apply_suid: String = "",
    val bag_id: Int = 0,
    val boon: List<VipCardBoon> = listOf(),
    val card_name: String = "",
    val create_time: Int = 0,
    val deposit_activity: Int = 0,
    val deposit_activity_info: List<VipCardBeanDepositActivityInfo> = listOf(),
    val discount: VipCardBeanDiscount = VipCardBeanDiscount(),
    val gift_coupons: List<VipCardeanGiftCoupon> = listOf(),
    val id: Int = 0,
    val is_check: Boolean = false,
    val is_upgrade: Int = 0,
    val level: Int = 0,
    val obtain_conditions: VipCardBeanObtainConditions = VipCardBeanObtainConditions(),
    val obtain_conditions_txt: String = "",
    val status: Int = 0,
    val style : String = "",
    val style_url : String = "",
    val uid: Int = 0,
    val user_notes: String = "",
    val vip_card_id: Int = 0,
    val vip_user_num: Int = 0
) : SimpleBannerInfo() {
    /**
     * The banner asks each item for its image source through this override. The card returns
     * style_url, which is never null because it defaults to empty.
     */
    override fun getXBannerUrl(): Any {
        return this.style_url
    }
}
