/*
 * Gson target for one page of upin shop entries plus the total page count.
 */
package com.cyvilor.youpinapp.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeUpinReturnBean {

    @SerializedName("list")
    public List<HomeUpinListBean> upinList;
    @SerializedName("total_page")
    public int totalPage;
}
