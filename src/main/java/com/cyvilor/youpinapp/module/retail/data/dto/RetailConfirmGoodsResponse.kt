/*
 * Models a JSON order summary for retail goods: cart items, coupon lists, price breakdowns,
 * delivery and pickup settings, shop location and four nested PtOrderInfo objects. Gson fills the
 * fields from the keys named in the SerializedName annotations. The Parcelable half lets an
 * instance travel between Android components. writeToParcel emits every field in declaration
 * order, and the Parcel constructor reads them back in that same order and passes them by position
 * to the primary constructor. The framework reaches that constructor through CREATOR, so the write
 * order, the read order and the parameter order must stay in step.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Most fields are nullable or have a default, but deliveryType has neither, so every caller must
 * supply it. currentOrderDiscount, mealFee, model and packagePrice are var and can be changed
 * after parsing. Money is held as Float, Double or Int depending on the field, and that exact type
 * decides which Parcel reader and writer pair each field uses.
 */
data class RetailConfirmGoodsResponse(
        /**
         * 购物车列表
         */
        @SerializedName("shopping_cart")
        val shoppingCart: List<ShoppingCartItem>?,

        /**
         * 订单最终价格（精确到分）
         */
        @SerializedName("order_final_price")
        val orderFinalPrice: Float = 0f,
        /**
         * 外卖商品购买人VIP状态， 0-不是， 1-是
         */
        @SerializedName("shop_vip_status")
        val shopVipStatus: Int = 0,

        /**
         * 优惠券
         */
        @SerializedName("coupon")
        val coupon: ArrayList<CouponItem>?,

        /**
         * 积分优惠券
         */
        @SerializedName("integral_coupons")
        val integralCoupons: ArrayList<CouponItem>?,
        /**
         * 打包费(精确到分)
         */
        @SerializedName("packing_price")
        val packingPrice: Float = 0f,
        /**
         * (会员)折扣价格(精确到分)
         */
        @SerializedName("discount_price")
        val discountPrice: Float = 0f,
        /**
         * VIP差价(精确到分)
         */
        @SerializedName("vip_price_discount")
        val vipPriceDiscount: Double = 0.0,
        /**
         * 用户商品购买人VIP状态， 0-不是， 1-是
         */
        @SerializedName("user_vip_status")
        val userVipStatus: Int = 0,
        /**
         * 订单原始价格（精确到分）
         */
        @SerializedName("order_price")
        val orderPrice: Double = 0.0,
        /**
         * 会员卡折扣后订单最终金额（精确到分）
         */
        @SerializedName("card_money")
        val cardMoney: Float = 0f,
        /**
         * 赠送的商品卡信息
         */
        @SerializedName("cmt")
        val cmt: Cmt? = null,

        @SerializedName("pre_delivery_time")
        val preDeliveryTime: String? = "",
        /**
         * 1 满减
         * 3 满赠
         */
        @SerializedName("discount_type")
        val discountType: List<DiscountTypeItem>?,

        /**
         * 商品总价 （精确到分）
         */
        @SerializedName("products_total_price")
        val productsTotalPrice: Float = 0f,
        /**
         * 应付款， 订单原始金额减去减免和优惠后的金额
         */
        @SerializedName("products_final_total_price")
        val productsFinalTotalPrice: Double = 0.0,
        /**
         * 会员价格和标准价格差价
         */
        @SerializedName("to_vip_discount")
        val toVipDiscount: Float = 0f,

        @SerializedName("pt_order_info")
        val ptOrderInfo: PtOrderInfo? = null,
        /**
         * 当前可使用的订单折扣（精确到分）
         */
        @SerializedName("current_order_discount")
        var currentOrderDiscount: Int = 0,
        /**
         * 配送费(精确到分)
         */
        @SerializedName("delivery_final_price")
        val deliveryFinalPrice: Double = 0.0,
        /**
         * 无精度配送费(分)
         */
        @SerializedName("delivery_price")
        val deliveryPrice: Double = 0.0,
        /**
         * 店铺名称
         */
        @SerializedName("shop_name")
        val shopName: String? = "",

        /**
         * 当前位置
         */
        @SerializedName("shop_location")
        val shopLocation: String? = "",
        /**
         * 店铺 经度
         */
        @SerializedName("shop_lng")
        val shopLng: String? = "",
        /**
         * 店铺 纬度
         */
        @SerializedName("shop_lat")
        val shopLat: String? = "",
        @SerializedName("mj_order_info")
        val mjOrderInfo: PtOrderInfo? = null,
        @SerializedName("vip_order_info")
        val vipOrderInfo: PtOrderInfo? = null,
        @SerializedName("order_info")
        val orderInfo: PtOrderInfo? = null,

        @SerializedName("uid")
        val uid: String? = "",
        /**
         * 预约类型 1-标准预约 2-按日期预约
         */
        @SerializedName("delivery_type")
        val deliveryType: Int,
        /**
         * 预约预约状态， 0-否， 1-是
         */
        @SerializedName("pre_order_status")
        val preOrderStatus: Int = 0,
        /**
         * 需要配送到顾客的商品总数,外卖商品数量
         */
        @SerializedName("customer_products_amount")
        val customerAmount: Double = 0.0,
        /**
         * 自提， 0-不支持， 1-支持
         */
        @SerializedName("pickup_self")
        val pickupSelf: Int = 0,
        /**
         * 店铺地址
         */
        @SerializedName("shop_address")
        val shopAddress: String? = "",

        @SerializedName("shop_logo")
        val shopLogo: String? = "",
        @SerializedName("lat")
        val lat: String? = "",
        @SerializedName("lng")
        val lng: String? = "",
        /**
         * 顾客订单距离， 单位km
         */
        @SerializedName("distance")
        val distance: String? = "",
        @SerializedName("meal_fee_status")
        val mealFeeStatus: String? = "0",
        @SerializedName("meal_fee_type")
        val mealFeeType: String? = "0",
        @SerializedName("meal_fee")
        var mealFee: String? = "0",
        /**
         * 订单配送模式，0-专送，1-达达
         */
        @SerializedName("pay_pattern")
        var model: String? = "0",

        /**
         * 包装费
         */
        @SerializedName("package_price")
        var packagePrice: Float = 0f,
        /**
         * 餐具费
         */
        @SerializedName("dinnerware_price")
        val dinnerwarePrice: Float = 0f,
        /**
         * 餐具费描述
         */
        @SerializedName("dinnerware_price_desc")
        val dinnerwarePriceDesc: String? = "",
        /**
         * 是否包含次日达
         * 0 => 不包含
         * 1 => 包含
         */
        @SerializedName("include_up_goods")
        val includeUpGoods: Int = 0
) : Parcelable {
        // Rebuilds an instance by reading each value with the reader that matches its writer. For
        // example, orderFinalPrice is written with writeFloat and read with readFloat. Reading it
        // with readDouble would also consume the bytes of shopVipStatus and shift every later
        // field. A list written as null comes back null from createTypedArrayList, and a null
        // Parcelable comes back null from readParcelable. The class loaders let the nested
        // Parcelables be found when they are recreated.
        constructor(parcel: Parcel) : this(
                parcel.createTypedArrayList(ShoppingCartItem.CREATOR),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.createTypedArrayList(CouponItem.CREATOR),
                parcel.createTypedArrayList(CouponItem.CREATOR),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readFloat(),
                parcel.readParcelable(Cmt::class.java.classLoader),
                parcel.readString(),
                parcel.createTypedArrayList(DiscountTypeItem.CREATOR),
                parcel.readFloat(),
                parcel.readDouble(),
                parcel.readFloat(),
                parcel.readParcelable(PtOrderInfo::class.java.classLoader),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(PtOrderInfo::class.java.classLoader),
                parcel.readParcelable(PtOrderInfo::class.java.classLoader),
                parcel.readParcelable(PtOrderInfo::class.java.classLoader),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readInt()
        ) {
        }

        // The order of these calls is the wire format. Any new field must be added at the same
        // position here, in the Parcel constructor and in the primary constructor's parameter
        // list.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // writeTypedList records the list size before the items, or a null marker. That
                // lets createTypedArrayList know how many ShoppingCartItem entries to read back.
                parcel.writeTypedList(shoppingCart)
                parcel.writeFloat(orderFinalPrice)
                parcel.writeInt(shopVipStatus)
                parcel.writeTypedList(coupon)
                parcel.writeTypedList(integralCoupons)
                parcel.writeFloat(packingPrice)
                parcel.writeFloat(discountPrice)
                parcel.writeDouble(vipPriceDiscount)
                parcel.writeInt(userVipStatus)
                parcel.writeDouble(orderPrice)
                parcel.writeFloat(cardMoney)
                // writeParcelable stores the concrete class name ahead of the data, which is why
                // the reading side passes Cmt's class loader. The flags are handed down so the
                // nested object can honour them.
                parcel.writeParcelable(cmt, flags)
                parcel.writeString(preDeliveryTime)
                parcel.writeTypedList(discountType)
                parcel.writeFloat(productsTotalPrice)
                parcel.writeDouble(productsFinalTotalPrice)
                parcel.writeFloat(toVipDiscount)
                parcel.writeParcelable(ptOrderInfo, flags)
                parcel.writeInt(currentOrderDiscount)
                parcel.writeDouble(deliveryFinalPrice)
                parcel.writeDouble(deliveryPrice)
                parcel.writeString(shopName)
                parcel.writeString(shopLocation)
                parcel.writeString(shopLng)
                parcel.writeString(shopLat)
                // mjOrderInfo, vipOrderInfo and orderInfo follow ptOrderInfo and share its type.
                // Swapping two of these lines, or their reads, would not fail; it would silently
                // hand each object to the wrong field.
                parcel.writeParcelable(mjOrderInfo, flags)
                parcel.writeParcelable(vipOrderInfo, flags)
                parcel.writeParcelable(orderInfo, flags)
                parcel.writeString(uid)
                // deliveryType, preOrderStatus and pickupSelf are Ints interleaved with a Double.
                // Each must keep its own reader so the byte offsets stay aligned.
                parcel.writeInt(deliveryType)
                parcel.writeInt(preOrderStatus)
                parcel.writeDouble(customerAmount)
                parcel.writeInt(pickupSelf)
                parcel.writeString(shopAddress)
                // Nine strings run in a row from shopAddress to model. Since all share one type, a
                // reorder is never caught at runtime. For example, swapping lat and lng here would
                // return each coordinate in the other's field.
                parcel.writeString(shopLogo)
                parcel.writeString(lat)
                parcel.writeString(lng)
                parcel.writeString(distance)
                parcel.writeString(mealFeeStatus)
                parcel.writeString(mealFeeType)
                parcel.writeString(mealFee)
                parcel.writeString(model)
                // packagePrice and dinnerwarePrice are both Floats, so their relative order
                // matters for the same reason as the strings above.
                parcel.writeFloat(packagePrice)
                parcel.writeFloat(dinnerwarePrice)
                parcel.writeString(dinnerwarePriceDesc)
                // includeUpGoods is the last value in the stream and matches the final readInt in
                // the Parcel constructor.
                parcel.writeInt(includeUpGoods)
        }

        // Zero declares that the written data holds no file descriptors needing special handling.
        override fun describeContents(): Int {
                return 0
        }

        // The companion is named CREATOR so the Parcelable machinery can find the static factory
        // it needs to recreate instances of this class.
        companion object CREATOR : Parcelable.Creator<RetailConfirmGoodsResponse> {
                /**
                 * Delegates to the secondary constructor, which consumes the parcel in write
                 * order.
                 */
                override fun createFromParcel(parcel: Parcel): RetailConfirmGoodsResponse {
                        return RetailConfirmGoodsResponse(parcel)
                }

                /**
                 * Supplies a typed array of the requested size filled with nulls, which the
                 * framework then fills as it unparcels each element.
                 */
                override fun newArray(size: Int): Array<RetailConfirmGoodsResponse?> {
                        return arrayOfNulls(size)
                }
        }
}
