/*
 * Tells a list differ which keyword entries changed. Both checks compare with equals, so an entry
 * whose fields differ counts as removed and re-added rather than updated in place.
 */
package com.cyvilor.youpinapp.ui.order

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.KeywordNormalBean

class KeywordDiffCallback : DiffUtil.ItemCallback<KeywordNormalBean>() {
    override fun areItemsTheSame(
        oldItem: KeywordNormalBean,
        newItem: KeywordNormalBean
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: KeywordNormalBean,
        newItem: KeywordNormalBean
    ): Boolean {
        return oldItem == newItem
    }
}
