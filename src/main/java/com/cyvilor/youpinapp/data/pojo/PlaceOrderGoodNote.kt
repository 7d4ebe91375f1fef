/*
 * Describes one note on an ordered good by id, name and chosen option name, and can travel by Java
 * serialization or Android Parcel. writeToParcel writes the three strings in a fixed order, and
 * the Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.cyvilor.youpinapp.data.pojo

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PlaceOrderGoodNote constructor(
    val noteId: String,
    val noteName: String,
    val noteOptionName: String
) : Serializable, Parcelable {

    /**
     * A null string read from the parcel becomes "", so a round trip never yields a null field.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(noteId)
        dest.writeString(noteName)
        dest.writeString(noteOptionName)
    }

    /**
     * Zero means the written contents include no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceOrderGoodNote> = object : Parcelable.Creator<PlaceOrderGoodNote> {
            override fun createFromParcel(source: Parcel): PlaceOrderGoodNote = PlaceOrderGoodNote(source)
            override fun newArray(size: Int): Array<PlaceOrderGoodNote?> = arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlaceOrderGoodNote

        if (noteId != other.noteId) return false
        if (noteName != other.noteName) return false
        if (noteOptionName != other.noteOptionName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = noteId.hashCode()
        result = 31 * result + noteName.hashCode()
        result = 31 * result + noteOptionName.hashCode()
        return result
    }
}
