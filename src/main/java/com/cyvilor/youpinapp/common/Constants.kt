/*
 * Holds the app's shared constants in one object, grouped by topic into nested objects: order
 * placement modes, list view-type ids, discount, payment, order and restaurant codes, preference
 * keys, activity request codes, intent keys, address screen modes, collect flags, sort options,
 * location keys and card-list sorting. All are compile-time constants, so callers inline the
 * values and pick up a change only when they are recompiled.
 */
package com.cyvilor.youpinapp.common

@Suppress("PropertyName")
object Constants {

    const val PAGE_SIZE = 10

    /**
     * The three modes are 0, 1 and 3; code comparing against them should use these names rather
     * than assume a contiguous range.
     */
    const val PLACE_ORDER_TAKE_WAY = 0x00

    const val PLACE_ORDER_DINE_NOW = 0x01

    const val PLACE_ORDER_DELIVERY = 0x03

    object Common {
        const val KEY_PAYMENT_PARAMS = "payment_params"
        const val CLIPBOARD_LABEL = "com.cyvilor.youpinapp"
        const val CM_INTE_RULE_PRICE = "cm_inte_rule_price"
    }

    object ViewType {

        /**
         * Values here are not in numeric order. A new id should be checked against every existing
         * one, including the 0x2xx block.
         */
        const val VIEWTYPE_ORDER = 0x100

        const val VIEWTYPE_GOODSITEM = 0x102

        const val VIEWTYPE_ADDRESS = 0x101

        const val VIEWTYPE_ORDERSTATUS = 0x104

        const val VIEWTYPE_ADDRESS_TITLE = 0x103

        const val VIEWTYPE_CONFIRM_GOODS = 0x105

        const val VIEWTYPE_EVALUATION_GOODS = 0x106

        const val VIEW_TYPE_COUPON = 0x106

        const val VIEW_TYPE_PLACE_ORDER_DISHES_SECONDARY_HEADER = 0x200

        const val VIEW_TYPE_PLACE_ORDER_DISHES_SECONDARY_CONTENT = 0x201

        const val VIEW_TYPE_PLACE_ORDER_EVALUATE_HEADER = 0x202

        const val VIEW_TYPE_PLACE_ORDER_EVALUATE_LIST_ITEM = 0x203

        const val VIEW_TYPE_PLACE_ORDER_EVALUATE_LIST_CHILD_ITEM = 0x204

        const val VIEW_TYPE_PLACE_ORDER_SPECIFICATION = 0x205

        const val VIEW_TYPE_PLACE_ORDER_NOTE = 0x206

        const val VIEW_TYPE_PLACE_ORDER_COUPON_TITLE = 0x207

        const val VIEW_TYPE_PLACE_ORDER_COUPON_ITEM = 0x208
    }

    /**
     * 折扣的类型
     */
    object DiscountType {

        /**
         * TYPE_BALANCE is 12, not 4, so these codes are not a contiguous range and cannot be used
         * as array indexes.
         */
        const val TYPE_NOMAL = 1
        const val TYPE_MANJIAN = 2
        const val TYPE_MEMBER = 3
        const val TYPE_BALANCE = 12
    }

    object PayState {

        const val STATE_NOT_PAYMENT = 0
        const val STATE_PAYMENTED = 1
    }

    /**
     * 餐厅类型
     */
    object RestaurantType {
        const val TYPE_BEFORE_MEAL = 0x00
        const val TYPE_AFTER_MEAL = 0x01
    }

    /**
     * 订单类型
     */
    object OrderType {
        /**
         * Zero is reserved for the invalid type; real order types run from 1 to 4.
         */
        const val TYPE_INVALID = 0x00
        const val TYPE_RESTAURANT = 0x01
        const val TYPE_TAKEAWAY = 0x02
        const val TYPE_BASIC_PAYMENT = 0x03
        const val TYPE_TAIKA = 0x04
    }

    /**
     * 订单状态
     */
    object OrderState {
        /**
         * TYPE_ALL takes zero, ahead of the four specific states 1 to 4.
         */
        const val TYPE_ALL = 0x00
        const val TYPE_WAIT_PAYMENT = 0x01
        const val TYPE_ALREADY_PAYMENT = 0x02
        const val TYPE_AFTER_SALE = 0x03
        const val TYPE_WAIT_EVALUATION = 0x04
    }

    /**
     * 订单处理状态
     */
    object OrderStatus {
        const val STATUS_CANCEL = 0x00
        const val STATUS_PROCESSING = 0x01
        const val STATUS_COMPLETE = 0x02
    }

    object SPType {
        //token
        const val SPTYPE_TOKEN = "TOKEN"

        //是否第一次运行
        const val SPTYPE_IS_FIRST = "isFirst"

        const val SPTYPE_QRCODERECORD_OFFSET_ID = "offset_id"

        const val SPTYPE_QRCODERECORD_OFFSET_TIME = "offset_time"

        const val FLOAT_LOCATION_LAT = "double_location_lat"

        const val FLOAT_LOCATION_LNG = "double_location_lng"

        const val STRING_LOCATION_POI = "double_location_poi"
    }


    /**
     * 请求码
     */
    object RequestCode {
        /**
         * Results are matched by these numbers, so codes used by one screen must not collide.
         */
        const val REQUESTCODE_AMAP = 0x100

        const val REQUESTCODE_CODE_CAMERA = 0x101

        const val REQUESTCODE_CODE_ALBUM = 0x102

        const val REQUESTCODE_EDIT_NICKNAME = 0x103

        const val REQUESTCODE_SCAN_CAPTURE = 0x104

        const val REQUESTCODE_ADDRESS = 0x105

    }
    object ScanCode {
        /**
         * These are decimal, unlike the hex block above: 1001 and 1002 sit well apart from 0x100
         * to 0x105, which are 256 to 261.
         */
        const val REQUESTCODE_SCAN_CAPTURE = 1001
    }
    object StartScanCode {
        const val REQUESTCODE_SCAN = 1002
    }


    /**
     * 请求的key
     */
    object RequestKey {
        /**
         * Both keys must match on the sending and receiving side of an intent.
         */
        const val REQUESTKEY_ADDRESS = "address"

        const val REQUESTKEY_ADDRESS_OPEN = "addressopen"
    }

    /**
     * 打开的状态类型
     */
    object AddressOpenType {

        //打开地址列表
        const val TYPE_OPEN_LIST = 0x100

        //打开添加地址
        const val TYPE_OPEN_ADD = 0x101

        //打开编辑地址
        const val TYPE_OPEN_EDIT = 0x102
    }

    /**
     * 收藏状态
     */
    object CollectType {
        /**
         * Collection state is passed as a string flag rather than a boolean.
         */
        const val TYPE_COLLECT = "collect"
        const val TYPE_UNCOLLECT = "uncollect"
    }

    /**
     * 排序类型
     */
    object SortType {

        /**
         * Sort options are numbered 1 to 5, with no zero value.
         */
        const val TYPE_DISTANCE = 1
        const val TYPE_STARTING_PRICE = 2
        const val TYPE_DELIVERY_FEE = 3
        const val TYPE_SALES = 4
        const val TYPE_INTELLIGENT = 5
    }

    /**
     * 定位经纬度的key
     */
    object Location {

        const val KEY_LATITUDE = "latitude"
        const val KEY_LONGITUDE = "longitude"

    }

    /**
     * 卡片分类列表排序
     */
    object CardListType {
        const val SORT_SMALL_LARGE = 1 //余额从小到大排序
        const val SORT_LARGE_SMALL = 2 //余额从大到小

        /**
         * These strings are used exactly as written, so the spelling of creat_time must not change
         * without checking everywhere it is sent.
         */
        const val ORDER_BY_TIME = "creat_time"
        const val ORDER_BY_BALANCE = "balance"

    }

    object VipUserDetailType{
        const val VIPTYPE_IS_VIP = 1 // 0.不是 1.是
    }
}
