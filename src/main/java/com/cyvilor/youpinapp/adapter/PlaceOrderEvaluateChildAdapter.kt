/*
 * Shows a grid of images, one per string in its list, each in a square view with 4 dp rounded
 * corners; setData fills the list that getItemCount and onBindViewHolder read.
 */
package com.cyvilor.youpinapp.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.MiddlewareView
import io.github.evnevan.pineapple.SquaredMiddlewareView
import io.github.evnevan.recyclergridview.RecyclerGridView

class PlaceOrderEvaluateChildAdapter : RecyclerGridView.Adapter() {

    /**
     * Every position reports the same view type, so the grid uses a single kind of cell.
     */
    override fun getItemViewType(position: Int): Int {
        return 516
    }

    private val evaluates = mutableListOf<String>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateView having built this cell as a MiddlewareView.
        ImageLoaderManager.getInstance().showImageView(holder.itemView as MiddlewareView,
            evaluates[position]) {
            setRadius(FastDisplayHelper.dp2px(4))
        }
    }

    override fun getItemCount() = evaluates.size

    /**
     * Clears the held list and copies the given entries in, so later changes to the caller's list
     * don't reach the adapter.
     */
    fun setData(evaluates: List<String>) {
        this.evaluates.clear()
        this.evaluates.addAll(evaluates)
    }

    override fun onCreateView(viewParent: ViewGroup, viewType: Int): View  {
        return SquaredMiddlewareView(viewParent.context)
    }

}
