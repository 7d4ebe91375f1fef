/*
 * Gson target for one upin goods entry: id, picture, name, line and activity prices, and a spec
 * flag.
 */
package com.cyvilor.youpinapp.data.dto;

import com.google.gson.annotations.SerializedName;

public class UpinGoodBean {

    @SerializedName("id")
    public String goodId;
    public String picture;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("line_price")
    public float linePrice;
    @SerializedName("upin_activity_price")
    public float upinActivityPrice;
    @SerializedName("is_spec")
    public int isSpec;
}
