package io.github.evnevan.fast4android.tabsegment

/**
 * Text tabs over a list of titles; hooks createTab / onTabStateChanged / onDrawChildBackground.
 */
open class TextFastTabSegmentAdapter(tabs: List<String>) : d<String>(tabs)
