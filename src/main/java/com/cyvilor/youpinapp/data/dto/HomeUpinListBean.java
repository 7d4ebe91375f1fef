/*
 * Gson target for one shop in the upin list: its id, names, logo, goods and rules. equals and
 * hashCode cover all six fields, so two shops are equal only when every field matches.
 */
package com.cyvilor.youpinapp.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class HomeUpinListBean {

    @SerializedName("id")
    public String shopId;
    @SerializedName("shop_name")
    public String shopName;
    @SerializedName("sub_shop_name")
    public String subShopName;
    @SerializedName("logo_img")
    public String logoImg;
    @SerializedName("goods_list")
    public List<UpinGoodBean> goodsList;
    /**
     * This field has no SerializedName, so Gson reads it from the JSON key rules, which is spelled
     * like the field.
     */
    public List<UpinRuleBean> rules;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeUpinListBean that = (HomeUpinListBean) o;
        // The goods and rules lists are compared element by element. UpinGoodBean and UpinRuleBean
        // keep Object's identity equals, so two separately parsed shops are equal only when both
        // lists are null on both sides or empty on both sides.
        return Objects.equals(shopId, that.shopId) &&
                Objects.equals(shopName, that.shopName) &&
                Objects.equals(subShopName, that.subShopName) &&
                Objects.equals(logoImg, that.logoImg) &&
                Objects.equals(goodsList, that.goodsList) &&
                Objects.equals(rules, that.rules);
    }

    @Override
    public int hashCode() {
        return Objects.hash(shopId, shopName, subShopName, logoImg, goodsList, rules);
    }
}
