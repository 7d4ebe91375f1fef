/*
 * Observes a nullable list of search-history keywords and rebuilds the history label area of
 * FoodRecommendSearchActivity from it. Each update first clears the flow layout. It then either
 * hides the history section for a null or empty list, or shows it and adds one styled, clickable
 * TextView per keyword in list order. Clicking a label goes back through this observer to the
 * activity's performSearch.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.base.util.FastDisplayHelper

class SearchHistoryObserver(val activity: FoodRecommendSearchActivity) : Observer<List<String>?> {

    override fun onChanged(t: List<String>?) {
        renderHistory(t)
    }

    fun renderHistory(historyList: List<String>?) {
        // Clearing first keeps labels from piling up across repeated updates.
        activity.findViewById<FlowLayout>(R.id.flowLayoutLabels).removeAllViews()

        if (historyList.isNullOrEmpty()) {
            activity.showSearchHistoryLayout(false)
        } else {
            activity.showSearchHistoryLayout(true)
            val labelHorizonLayoutPadding = FastDisplayHelper.dp2px(10)
            val labelVerticalLayoutPadding = FastDisplayHelper.dp2px(6)
            // Duplicate keywords each get their own label.
            for (historyKeyword in historyList) {
                val label = TextView(activity)
                label.run {
                    textSize = 12f
                    setTextColor(Color.parseColor("#333333"))
                    text = historyKeyword
                    setPadding(labelHorizonLayoutPadding, labelVerticalLayoutPadding, labelHorizonLayoutPadding, labelVerticalLayoutPadding)
                    setBackgroundResource(R.drawable.shape_search_history_item_bg)
                    setOnClickListener(SearchHistoryItemClickListener(historyKeyword, this@SearchHistoryObserver))
                }
                activity.findViewById<FlowLayout>(R.id.flowLayoutLabels).addView(label)
            }
        }
    }
}
