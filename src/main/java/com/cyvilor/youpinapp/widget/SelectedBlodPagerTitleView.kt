/*
 * Pager-indicator title that draws its text in fake bold while its tab is selected and plain
 * otherwise, by toggling a paint flag in the two selection callbacks.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * @Description: 选中加粗
 */
class SelectedBlodPagerTitleView(ctx : Context) : ColorTransitionPagerTitleView(ctx) {
    override fun onDeselected(index: Int, totalCount: Int) {
        paint.isFakeBoldText = false
    }

    override fun onSelected(index: Int, totalCount: Int) {
        paint.isFakeBoldText = true
    }
}
