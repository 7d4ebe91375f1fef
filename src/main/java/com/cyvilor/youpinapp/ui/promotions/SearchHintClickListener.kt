/*
 * Handles a tap on a search hint by searching for the hint's trimmed text. It hides the history
 * block and the tip, writes the keyword into the search box and passes that box to b.a. It then
 * updates the model's keyword and refreshes the activity's list.
 */
package com.cyvilor.youpinapp.ui.promotions

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.util.b
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText

internal class SearchHintClickListener(
    private val textView: TextView,
    private val activity: PromotionsSearchActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val content = textView.text.toString()
        val keyword = content.trim()
        activity.findViewById<ConstraintLayout>(R.id.clHistory).visibility = View.GONE

        activity.findViewById<TextView>(R.id.tvTip).visibility = View.GONE
        activity.findViewById<FastAlphaRoundEditText>(R.id.editSearch).setText(keyword)
        b.a(activity.findViewById<FastAlphaRoundEditText>(R.id.editSearch))
        // The keyword is stored before the refresh so that the reload sends the tapped hint and
        // not the previous keyword.
        activity.model.setKeyword(keyword)
        activity.listBinder.refresh()
    }
}
