package com.cyvilor.youpinapp.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/** A plain RecyclerView adapter whose rows look their views up by id (getView, setText ...). */
abstract class BaseItemAdapter : RecyclerView.Adapter<BaseItemAdapter.ViewHolder>() {

    open class ViewHolder(itemView: View) : RecyclerViewHolder(itemView)
}
