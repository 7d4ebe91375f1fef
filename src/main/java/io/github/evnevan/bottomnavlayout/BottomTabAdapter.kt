package io.github.evnevan.bottomnavlayout

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The tabs of a [BottomTabLayout] and the manager that shows their fragments; list order is tab
 * order.
 */
class BottomTabAdapter(val fragmentManager: FragmentManager, val tabs: List<Tab>) {

  /** One tab: title, icons and title colours (resource ids) for normal and selected, its page. */
  class Tab(val context: Context, block: Tab.() -> Unit) {

    var title: String = ""
    var iconRes: Int = 0
    var iconSelRes: Int = 0
    var selectColorRes: Int = 0
    var colorRes: Int = 0
    lateinit var fragment: Fragment

    init {
      block()
    }
  }
}
