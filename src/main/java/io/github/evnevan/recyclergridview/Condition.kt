package io.github.evnevan.recyclergridview

/**
 * A layout rule of a [RecyclerGridView]: applies to an item count ([weatherConditionApply]) and
 * then gives the column count, the cell aspect ratio (width / height), how many items show at most
 * and which share of the view's width the grid takes. The block runs at construction.
 */
abstract class Condition(block: Condition.() -> Unit = {}) {

  @set:JvmName("updateAspectRatio")
  var aspectRatio: Float = 1f

  var maxShowCount: Int = Int.MAX_VALUE

  @set:JvmName("updateMaxPercentLayoutInParent")
  var maxPercentLayoutInParent: Float = 1f

  init {
    block()
  }

  abstract fun maxColumn(): Int

  abstract fun weatherConditionApply(count: Int): Boolean

  fun setAspectRatio(aspectRatio: Float) {
    this.aspectRatio = aspectRatio
  }

  fun setMaxPercentLayoutInParent(percent: Float) {
    maxPercentLayoutInParent = percent
  }
}
