/*
 * Ignores the emitted score and redraws the header adapter's first item with payload 0 on every
 * change.
 */
package com.cyvilor.youpinapp.module.retail.ui.shop

import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.data.dto.RetailScoreBean
import com.cyvilor.youpinapp.module.retail.adapter.EvaluationHeaderAdapter

internal class ScoreObserver(private val adapter: EvaluationHeaderAdapter) : Observer<RetailScoreBean> {

  override fun onChanged(it: RetailScoreBean?) {
    adapter.notifyItemChanged(0, 0)
  }
}
