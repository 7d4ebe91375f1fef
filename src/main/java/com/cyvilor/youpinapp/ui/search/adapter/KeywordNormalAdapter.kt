/*
 * Binds suggested-keyword rows in a pager list. Each item is cast to KeywordNormalBean, its
 * keyword is highlighted against the current value of the shared keyword field, and its count
 * label is filled in. markKeyword is also used by KeywordShopAdapter, so a change to it affects
 * both kinds of row.
 */
package com.cyvilor.youpinapp.ui.search.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.KeywordNormalBean
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

/** A suggested keyword row: the word with the typed part marked, and how many results it has. */
class KeywordNormalAdapter(private val keyword: ObservableField<String>, list: ObservableList<Any>) : b<Any>(list) {

    override fun a(holder: d, item: Any, position: Int) {
        // Every item in the list given to this adapter must be a KeywordNormalBean; any other type
        // throws ClassCastException here.
        val bean = item as KeywordNormalBean
        // The typed keyword is read at bind time, so a row keeps its old highlight until it is
        // bound again.
        holder.a(R.id.tvKeyword, markKeyword(bean.keyword, keyword.get()))
        // An empty count gives empty text rather than a label with no number.
        holder.a(R.id.tvKeywordCount, if (bean.wordCount.isEmpty()) "" else "约${bean.wordCount}个结果")
    }

    override fun b(parent: ViewGroup, position: Int): Int {
        return R.layout.search_keyword_normal_item
    }

    companion object {
        /** The text with every occurrence of the typed keyword in the theme orange. */
        fun markKeyword(text: String, keyword: String?): CharSequence {
            val marked = SpannableString(text)
            // Besides having nothing to mark, this guard keeps indexOf with an empty keyword out
            // of the loop, where it would match at the same position forever.
            if (keyword.isNullOrEmpty()) {
                return marked
            }
            var start = text.indexOf(keyword)
            while (start >= 0) {
                marked.setSpan(ForegroundColorSpan(Color.parseColor("#FF6A00")), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the end of each match, so matches never overlap: in
                // "aaa" with keyword "aa" only 0..2 is marked.
                start = text.indexOf(keyword, start + keyword.length)
            }
            return marked
        }
    }
}
