/*
 * Gson target for one takeaway shop entry: identity, display text, delivery terms, rating, sales,
 * activity flags and rule descriptions, plus an isExpand flag with no JSON name. equals and
 * hashCode use the same twenty fields. Fields such as platform, subShopName, shopUsp, isBrand,
 * isRest, cartCount, goodId and isExpand take no part, so two entries that differ only in those
 * fields compare equal.
 */
package com.cyvilor.youpinapp.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class TakeawayOrderBean {

    @SerializedName("id")
    public String shopId;
    // 1 restaurant, 5 retail store
    public int platform;
    @SerializedName("logo_img")
    public String logoImg;
    @SerializedName("shop_name")
    public String shopName;
    /**
     * Fields without SerializedName, such as location, platform, distance and waimaiTime, are read
     * from JSON keys spelled exactly like the field.
     */
    public String location;
    public boolean upin_act;
    @SerializedName("sub_shop_name")
    public String subShopName;
    @SerializedName("shop_usp")
    public String shopUsp;
    @SerializedName("is_brand")
    public int isBrand;
    @SerializedName("is_rest")
    public int isRest;
    @SerializedName("start_delivery_time")
    public String startDeliveryTime;
    // 购物车中的商品数
    @SerializedName("cart_num")
    public float cartCount;
    // 积分商品的id
    @SerializedName("good_id")
    public String goodId;
    // 评分
    @SerializedName("shop_score")
    public float shopScore;
    @SerializedName("delivery_cost")
    public String deliveryCost;
    // 起送 价
    @SerializedName("start_delivery_price")
    public float startDeliveryPrice;
    @SerializedName("category_name")
    public String categoryName;
    // 月销
    @SerializedName("month_sales")
    public int monthSales;
    @SerializedName("is_retail")
    public int isRetail;
    // 1.1km
    public String distance;
    // 多少分钟
    public int waimaiTime;
    /**
     * withinRange is a boolean field, so Gson's boolean adapter accepts true or false, or a string
     * it parses. A numeric 0 or 1, as the int flags such as isRest would carry, fails for this
     * field.
     */
    @SerializedName("within_range")
    public boolean withinRange;
    // 好评 优惠
    public String evaluation;

    @SerializedName("consume_times")
    public int consumeTimes;
    public int act_type;
    @SerializedName("is_youpin")
    public int isUpin;
    // 规则
    @SerializedName("rules_desc")
    public List<String> rulesDesc;
    // 用时
    @SerializedName("need_time")
    public int needTime;
    // 是否收缩所有优惠信息
    public boolean isExpand;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TakeawayOrderBean that = (TakeawayOrderBean) o;
        // Floats go through Float.compare, so NaN equals NaN and 0.0f differs from -0.0f. This
        // matches the boxed Float hashing that Objects.hash uses below.
        return upin_act == that.upin_act &&
                Float.compare(that.shopScore, shopScore) == 0 &&
                Float.compare(that.startDeliveryPrice, startDeliveryPrice) == 0 &&
                monthSales == that.monthSales &&
                isRetail == that.isRetail &&
                waimaiTime == that.waimaiTime &&
                withinRange == that.withinRange &&
                consumeTimes == that.consumeTimes &&
                act_type == that.act_type &&
                isUpin == that.isUpin &&
                needTime == that.needTime &&
                Objects.equals(shopId, that.shopId) &&
                Objects.equals(logoImg, that.logoImg) &&
                Objects.equals(shopName, that.shopName) &&
                Objects.equals(location, that.location) &&
                Objects.equals(deliveryCost, that.deliveryCost) &&
                Objects.equals(categoryName, that.categoryName) &&
                Objects.equals(distance, that.distance) &&
                Objects.equals(evaluation, that.evaluation) &&
                Objects.equals(rulesDesc, that.rulesDesc);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal entries always share a hash
        // code.
        return Objects.hash(shopId, logoImg, shopName, location, upin_act, shopScore, deliveryCost, startDeliveryPrice, categoryName, monthSales, isRetail, distance, waimaiTime, withinRange, consumeTimes, act_type, evaluation, isUpin, rulesDesc, needTime);
    }

}
