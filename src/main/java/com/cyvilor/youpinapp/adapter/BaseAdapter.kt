/*
 * Provides a RecyclerView adapter base whose holder looks up views by id and sets text in chained
 * calls.
 */
package com.cyvilor.youpinapp.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter : RecyclerView.Adapter<BaseAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun <V : View> findViewById(id: Int): V {
            return itemView.findViewById(id)
        }

        /**
         * Empty text is skipped and the view keeps its previous text; returning the holder allows
         * chained calls.
         */
        fun setText(@IdRes id: Int, text: String): Holder {
            if (!TextUtils.isEmpty(text)) {
                findViewById<TextView>(id).text = text
            }
            return this
        }
    }
}
