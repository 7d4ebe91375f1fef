/*
 * A selectable note option that Gson maps from note_id, is_check and remarks. It is parceled field
 * by field, so writeToParcel and the Parcel constructor must use the same order: string, int,
 * string.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OptionItem(
    @SerializedName("note_id") val noteId: String = "",
    // 是否选中
    @SerializedName("is_check") val isCheck: Boolean = false,
    // 备注
    @SerializedName("remarks") val remarks: String = ""
) : Parcelable {
    /**
     * A null string read back becomes "". The flag is true only when the stored int is exactly 1.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        1 == source.readInt(),
        source.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(noteId)
        // The flag is stored as 1 or 0 so that the 1 == readInt() check in the constructor can
        // restore it.
        writeInt((if (isCheck) 1 else 0))
        writeString(remarks)
    }

    /**
     * Compares the same three constructor fields that a data class would compare on its own.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OptionItem

        if (noteId != other.noteId) return false
        if (isCheck != other.isCheck) return false
        if (remarks != other.remarks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = noteId.hashCode()
        result = 31 * result + isCheck.hashCode()
        result = 31 * result + remarks.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionItem> = object : Parcelable.Creator<OptionItem> {
            override fun createFromParcel(source: Parcel): OptionItem
                    = OptionItem(source)

            override fun newArray(size: Int): Array<OptionItem?> = arrayOfNulls(size)
        }
    }
}
