package com.cyvilor.youpinapp.ui.common.loadmore

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import io.github.evnevan.pomelo.R
import io.github.evnevan.pomelo.pager.SampleLoadMore

/**
 * The load-more footer of a list whose end-of-list text the page sets (an empty text leaves the
 * end row blank).
 */
class HomeLifeCircleLoadMore(private val endText: ObservableField<String>) : SampleLoadMore() {

    override fun onCreateView(viewParent: ViewGroup, viewType: Int): View {
        val view = super.onCreateView(viewParent, viewType)
        val end = view.findViewById<TextView>(R.id.pomelo_load_more_load_end_view)
        end.text = endText.get() ?: ""
        endText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                end.text = endText.get() ?: ""
            }
        })
        return view
    }
}
