/*
 * Sorts RulesItem entries in ascending order of their numeric sumMoney.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.cyvilor.youpinapp.data.dto.RulesItem

/**
 * 检查满减列表中的规则按照满减值来重新排序
 */
object RulesSumComparator : Comparator<RulesItem> {
    override fun compare(o1: RulesItem, o2: RulesItem): Int {
        // Text that does not parse counts as 0.0, so "abc" sorts before "50" because 0.0 is
        // compared with 50.0.
        val o1Price = o1.sumMoney.toDoubleOrNull() ?: 0.0
        val o2Price = o2.sumMoney.toDoubleOrNull() ?: 0.0

        return o1Price.compareTo(o2Price)
    }
}
