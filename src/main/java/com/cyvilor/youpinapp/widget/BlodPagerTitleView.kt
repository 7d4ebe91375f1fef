/*
 * MagicIndicator pager title that switches on fake bold text once, when it is constructed.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class BlodPagerTitleView(ctx: Context) : ColorTransitionPagerTitleView(ctx) {
    init {
        paint.isFakeBoldText = true
    }
}
