/*
 * Holds one evaluation record read by Gson and overrides equals and hashCode over all fourteen
 * properties. equals checks identity, then exact class, then each field in declaration order,
 * stopping at the first mismatch. hashCode folds the same fields with the 31 multiplier, so equal
 * beans hash alike.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class EvaluationBean(
    @SerializedName("id")val evaluateId: String="",
    @SerializedName("shop_sub_id")val shopId:String="",
    @SerializedName("head_img")val headImg:String= "",
    @SerializedName("nick_name")val nickName:String="",
    @SerializedName("hide")val hide:Int=0,
    @SerializedName("population")val population:Float=0f,
    @SerializedName("content")val content:String="",
    @SerializedName("picture")val picture:List<String>?=null,
    @SerializedName("shop_reply")val shopReply: String="",
    @SerializedName("reply_time")val replyTime:String="",
    @SerializedName("create_time")val createTime:String="",
    @SerializedName("rider_tags") val riderTags:List<String>?=null,
    @SerializedName("goods_like")val goodsLike:List<GoodLikeBean>?=null,
    @SerializedName("real_use_time") val realUseTime:Int = 0
) {
    // Equality requires the exact same class, not just an instance of it
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // For a null argument other?.javaClass is null, so the check fails and null is never
        // equal.
        if (javaClass != other?.javaClass) return false

        // After the class check this cast cannot fail, and it lets the comparisons below read
        // other's properties.
        other as EvaluationBean

        if (evaluateId != other.evaluateId) return false
        if (shopId != other.shopId) return false
        if (headImg != other.headImg) return false
        if (nickName != other.nickName) return false
        if (hide != other.hide) return false
        if (population != other.population) return false
        if (content != other.content) return false
        // Lists compare element by element, and two null lists count as equal.
        if (picture != other.picture) return false
        if (shopReply != other.shopReply) return false
        if (replyTime != other.replyTime) return false
        if (createTime != other.createTime) return false
        if (riderTags != other.riderTags) return false
        if (goodsLike != other.goodsLike) return false
        return realUseTime == other.realUseTime
    }

    override fun hashCode(): Int {
        // Starts from evaluateId; each later step multiplies the running value by 31 and adds the
        // next field's hash.
        var result = evaluateId.hashCode()
        result = 31 * result + shopId.hashCode()
        result = 31 * result + headImg.hashCode()
        result = 31 * result + nickName.hashCode()
        // Int fields add their raw value, e.g. hide = 1 adds 1 after the multiply.
        result = 31 * result + hide
        result = 31 * result + population.hashCode()
        result = 31 * result + content.hashCode()
        // A null list contributes 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + shopReply.hashCode()
        result = 31 * result + replyTime.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (riderTags?.hashCode() ?: 0)
        result = 31 * result + (goodsLike?.hashCode() ?: 0)
        result = 31 * result + realUseTime
        return result
    }
}
