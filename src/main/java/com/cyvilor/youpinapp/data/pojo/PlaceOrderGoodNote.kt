package com.cyvilor.youpinapp.data.pojo

import java.io.Serializable

/**
 * Two notes are equal only when id, name and option name all match.
 */
data class PlaceOrderGoodNote constructor(
    val noteId: String,
    val noteName: String,
    val noteOptionName: String
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlaceOrderGoodNote

        if (noteId != other.noteId) return false
        if (noteName != other.noteName) return false
        if (noteOptionName != other.noteOptionName) return false

        return true
    }

    /**
     * Same fields as equals, so equal notes always hash alike.
     */
    override fun hashCode(): Int {
        var result = noteId.hashCode()
        result = 31 * result + noteName.hashCode()
        result = 31 * result + noteOptionName.hashCode()
        return result
    }
}
