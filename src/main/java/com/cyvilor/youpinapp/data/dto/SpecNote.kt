/*
 * Describes a specification note and its options, read from JSON by Gson and passed between
 * Android components as a Parcelable; CREATOR rebuilds instances through the parcel constructor,
 * which must read fields in the same order writeToParcel writes them.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SpecNote(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("note_name")
    val noteName: String = "",
    @SerializedName("option")
    val option: List<OptionItem>?
) : Parcelable {
    /**
     * Null strings read from the parcel fall back to empty, so id and noteName are never null.
     */
    constructor(source: Parcel) : this(
        source.readString()?:"",
        source.readString()?:"",
        source.createTypedArrayList(OptionItem.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(noteName)
        // A null list is written as a marker that createTypedArrayList reads back as null.
        writeTypedList(option)
    }

    // Equality requires the exact same runtime class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpecNote

        if (id != other.id) return false
        if (noteName != other.noteName) return false
        if (option != other.option) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + noteName.hashCode()
        // A null option list hashes as 0, matching equals, which treats two null lists as equal.
        result = 31 * result + (option?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecNote> = object : Parcelable.Creator<SpecNote> {
            override fun createFromParcel(source: Parcel): SpecNote = SpecNote(source)
            override fun newArray(size: Int): Array<SpecNote?> = arrayOfNulls(size)
        }
    }
}
