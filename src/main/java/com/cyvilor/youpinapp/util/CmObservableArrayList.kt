package com.cyvilor.youpinapp.util

import androidx.databinding.ObservableArrayList

/**
 * An ObservableArrayList that can swap its whole content, e.g. when the first page of a list is
 * loaded again. A null list just empties it.
 */
class CmObservableArrayList<T> : ObservableArrayList<T>() {

    fun replace(list: Collection<T>?): Boolean {
        clear()
        return if (list == null) false else addAll(list)
    }

    fun replaceData(list: Collection<T>?): Boolean = replace(list)

    fun resetAll(list: Collection<T>?): Boolean = replace(list)

    fun setAll(list: Collection<T>?): Boolean = replace(list)

    fun setItems(list: Collection<T>?): Boolean = replace(list)

    fun setNewData(list: Collection<T>?): Boolean = replace(list)

    fun setData(list: Collection<T>?): Boolean = replace(list)

    fun replaceWith(list: Collection<T>?): Boolean = replace(list)
}
