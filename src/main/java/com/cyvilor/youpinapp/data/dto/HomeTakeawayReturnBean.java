/*
 * Gson target that pairs a total count with a list of takeaway shop entries.
 */
package com.cyvilor.youpinapp.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeTakeawayReturnBean {

    public int total;

    @SerializedName("history_list")
    public List<TakeawayOrderBean> shopList;
}
