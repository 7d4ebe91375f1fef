/*
 * Holds a parsed response: the join count, whether the user joined (defaulting to 1), and nullable
 * user and goods lists.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class LifeCircleReturnBean(
    @SerializedName("subscribe_total")
    val joinNum:Int = 0,//参加人数

    @SerializedName("is_join")
    val isJoin:Int = 1,//是否参加 0未参与，1已参与

    @SerializedName("user_list")
    val userList: List<UserListItem>?,

    @SerializedName("goods_list")
    val goodList: List<LifeCircleGoodBean>?

)
