/*
 * Holds the detail record of one membership card, with its name, level, style, point rates,
 * spending thresholds, upgrade options, deposit activities, gift coupons and the merchant a user
 * applied to, each nested group kept in its own bean type. Every property has a default, so the
 * class can be built with no arguments and read without null checks on most fields.
 */
package com.cyvilor.youpinapp.data.dto

/**
 * Flags such as allow_user_apply are Int values, where 1 means allowed. Money amounts are kept as
 * String. amount2points_points defaults to a plain Any instance, not null. The generated copy and
 * equals cover every property.
 */
data class VipCardDetailBean(
        val allow_user_apply: Int = 0, //是否允许用户申请，1允许
        val amount2points: String = "", //是不是允许有积分转换金额
        val amount2points_amount: String = "", //兑换比例，1积分 = X元
        val amount2points_points: Any? = Any(),
        val apply_suid: String = "", //申请到的商家
        val apply_suid_info: VipCardDetailApplySuidInfo = VipCardDetailApplySuidInfo(),
        val bag_id: Int = 0, //绑定的礼包ID
        val base_rate: Int = 0, //基础积分累计比例
        val boon: List<VipCardBoon> = listOf(),
        val card_name: String = "", //会员卡名称
        val consume_amount: String = "", //会员卡累计金额，为0是未设置
        val consume_count: Int = 0, //会员卡累计消费满多少次，为0是未设置
        val create_time: Int = 0, //创建会员卡的时间
        val create_time_txt: String = "", //创建会员卡的时间文本
        val deposit_activity: Int = 0, //是否开启充值活动
        val deposit_activity_info: List<VipCardBeanDepositActivityInfo> = listOf(),
        val discount: VipCardBeanDiscount = VipCardBeanDiscount(),
        val eatin_rate: Int = 0, //堂食积分比例
        val gift_coupons: List<VipCardeanGiftCoupon> = listOf(),
        val id: Int = 0,
        val is_upgrade: Int = 0, //是否可以升级
        val level: Int = 0, //从0级开始，没有门槛的
        val obtain_conditions: VipCardBeanObtainConditions = VipCardBeanObtainConditions(),
        val obtain_conditions_txt: String = "", //获取条件的文本
        val status: Int = 0, //会员卡状态
        val style: String = "", //会员卡的style
        val style_url: String = "", //会员卡样式的url
        val uid: Int = 0, //生成会员卡的商家U_ID
        val upgrade: List<VipCardDetailUpgrade> = listOf(),
        val user_notes: String = "",
        val vip_card_id: Int = 0, //会员卡ID
        val vip_user_num: Int = 0, //该会员卡的会员数量
        val waimai_rate: Int = 0 //外卖积分比例
)
