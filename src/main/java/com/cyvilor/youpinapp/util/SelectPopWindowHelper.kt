/*
 * Drives a dropdown picker for a header made of an item view, a title and an arrow. The first show
 * with a non-empty list builds the popup and a SelectTypeAdapter over that list, and keeps both.
 * Later calls reuse them, so the first list stays in use. Picking a row updates the selection,
 * reports it and dismisses, and each reported dismissal restyles the header through resetStyle.
 */
package com.cyvilor.youpinapp.util

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.SelectTypeAdapter
import com.cyvilor.youpinapp.data.dto.AbstractSelectBean

import io.github.evnevan.popwindowplus.FastPopWindowPlus

class SelectPopWindowHelper {

    private var titleText: TextView? = null
    private var arrowIcon: ImageView? = null
    private var itemView: View? = null
    /**
     * resetStyle compares selectedIndex with this value to decide whether the header drops its
     * highlight once the popup closes.
     */
    private var defaultIndex = 0
    /**
     * Read by show when it first builds the adapter, to pick the initially highlighted row.
     */
    private var selectedIndex = 0
    private var popWindow: FastPopWindowPlus? = null
    private var onSelectListener: ((Int, AbstractSelectBean) -> Unit)? = null
    private var selectTypeAdapter: SelectTypeAdapter? = null
    private var selectedBean: AbstractSelectBean? = null

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * Does nothing until show has built the adapter. Otherwise it returns the selection to the
     * default, moves the adapter's highlight only if it is elsewhere, then restyles the header.
     */
    fun resetToDefault() {
        selectTypeAdapter?.apply {
            selectedIndex = defaultIndex
            if (getSelectedPosition() != selectedIndex) {
                changeSelectedPosition(selectedIndex)
            }
            resetStyle()
        }
    }

    fun setItemView(itemView: View?) {
        this.itemView = itemView
    }

    fun setTitleText(titleText: TextView?) {
        this.titleText = titleText
    }

    fun setArrowIcon(arrowIcon: ImageView?) {
        this.arrowIcon = arrowIcon
    }

    /**
     * Highlights the header: the title becomes selected and fake bold, and the arrow turns to 180
     * degrees over 200 ms, then takes the selected tint.
     */
    private fun applySelectedStyle() {
        itemView?.isSelected = true
        titleText?.apply {
            isSelected = true
            paint.isFakeBoldText = true
        }
        arrowIcon?.apply {
            animate()
                .rotation(180f)
                .setDuration(200)
                .withEndAction(SelectedTintRunnable(this))
                .start()
        }
    }

    private fun resetStyle() {
        // With defaultIndex 0, picking row 2 leaves selectedIndex at 2, so closing only turns the
        // arrow back and the header stays bold and selected, marking a non-default choice.
        if (selectedIndex == defaultIndex) {
            itemView?.isSelected = false
            titleText?.apply {
                isSelected = false
                paint.isFakeBoldText = false
            }
            arrowIcon?.apply {
                animate()
                    .rotation(0f)
                    .setDuration(200)
                    .withEndAction(DeselectedTintRunnable(this))
                    .start()
            }
        } else {
            arrowIcon?.apply {
                animate()
                    .rotation(0f)
                    .setDuration(200)
                    .start()
            }
        }

    }

    fun getOnSelectListener(): ((Int, AbstractSelectBean) -> Unit)? {
        return onSelectListener
    }

    fun setDefaultIndex(defaultIndex: Int) {
        this.defaultIndex = defaultIndex
    }

    fun setOnSelectListener(onSelectListener: ((Int, AbstractSelectBean) -> Unit)?) {
        this.onSelectListener = onSelectListener
    }

    fun show(ctx: Context, anchorView: ViewGroup, dataList: List<AbstractSelectBean>) {
        // When the kept popup's c() reports true, the call dismisses and stops here.
        if (popWindow?.c() == true) {
            dismiss()
            return
        }
        // Later calls reuse the kept popup and adapter and ignore ctx and dataList.
        if (popWindow != null) {
            popWindow?.a(anchorView)
            applySelectedStyle()
            return
        }
        // An empty list builds nothing and leaves popWindow null, so a later call starts over.
        if(dataList.isEmpty()){
            return
        }
        val popWindowPlus = FastPopWindowPlus(ctx)

        val rootView =
            LayoutInflater.from(ctx).inflate(R.layout.pop_carefully_chosen, anchorView, false)
        val recyclerViewPopCategory =
            rootView.findViewById<RecyclerView>(R.id.recyclerViewPopCategory)
        recyclerViewPopCategory!!.layoutManager = LinearLayoutManager(ctx)
        val adapter = SelectTypeAdapter(dataList)

        recyclerViewPopCategory.adapter = adapter

        adapter.setSelectedPosition(selectedIndex)
        popWindowPlus.setContentView(rootView)

        // Records the chosen position and its bean, notifies the listener, then calls dismiss.
        adapter.a { position, _, _ ->
            adapter.changeSelectedPosition(position)
            setSelectedIndex(position)
            selectedBean = dataList[position]
            getOnSelectListener()?.invoke(position, dataList[position])
            dismiss()
        }
        selectTypeAdapter = adapter

        // Restyles the header whenever the popup reports dismissal.
        popWindowPlus.setOnDismissListener { resetStyle() }
        popWindowPlus.a(anchorView)
        applySelectedStyle()
        popWindow = popWindowPlus
    }

    fun dismiss() {
        popWindow?.a()
    }

    private class SelectedTintRunnable(private val imageView: ImageView) : Runnable {

        override fun run() {
            imageView.drawable.setTint(Color.parseColor("#FDABA6"))
        }
    }

    private class DeselectedTintRunnable(private val imageView: ImageView) : Runnable {

        override fun run() {
            imageView.drawable.setTint(Color.parseColor("#D2D2D2"))
        }
    }
}
