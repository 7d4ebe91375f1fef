/*
 * Holds the data of one message record and does no work of its own. Every property has an empty or
 * zero default, so an instance can be built with no arguments. Value equality and hashing are
 * written out by hand over all thirteen properties.
 */
package com.cyvilor.youpinapp.data.dto

data class MineMessageRecord(
    val channel: String = "",
    val createTime: Long = 0,
    val dialogueId: String = "",
    val fromUser: String = "",
    val id: String = "",
    val lastMsg: String = "",
    val lastMsgType: String = "",
    val logo_image: String = "",
    val shop_id: String = "",
    val shop_name: String = "",
    val toUser: String = "",
    val unReadNum: Int = 0,
    val updateTime: Long = 0
) {

    /**
     * Two records are equal only when all thirteen properties match. The javaClass test returns
     * false for null or any other class before the cast runs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MineMessageRecord

        if (channel != other.channel) return false
        if (createTime != other.createTime) return false
        if (dialogueId != other.dialogueId) return false
        if (fromUser != other.fromUser) return false
        if (id != other.id) return false
        if (lastMsg != other.lastMsg) return false
        if (lastMsgType != other.lastMsgType) return false
        if (logo_image != other.logo_image) return false
        if (shop_id != other.shop_id) return false
        if (shop_name != other.shop_name) return false
        if (toUser != other.toUser) return false
        if (unReadNum != other.unReadNum) return false
        if (updateTime != other.updateTime) return false

        return true
    }

    /**
     * Folds each property into the result by multiplying by 31 and adding its hash, using the same
     * properties that equals compares, so equal records give equal hashes. The Int unReadNum is
     * added as it is.
     */
    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + dialogueId.hashCode()
        result = 31 * result + fromUser.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + lastMsg.hashCode()
        result = 31 * result + lastMsgType.hashCode()
        result = 31 * result + logo_image.hashCode()
        result = 31 * result + shop_id.hashCode()
        result = 31 * result + shop_name.hashCode()
        result = 31 * result + toUser.hashCode()
        result = 31 * result + unReadNum
        result = 31 * result + updateTime.hashCode()
        return result
    }
}
