package io.github.evnevan.recyclergridview

/**
 * [Condition] under its short names: b() columns, b(count) applies, b(Float) share of the width,
 * a(Float) aspect ratio.
 */
abstract class a(l: a.() -> Unit = {}) : Condition({ (this as a).l() }) {

  abstract fun b(): Int

  abstract fun b(count: Int): Boolean

  override fun maxColumn(): Int = b()

  override fun weatherConditionApply(count: Int): Boolean = b(count)

  fun b(percent: Float) = setMaxPercentLayoutInParent(percent)

  fun a(aspectRatio: Float) = setAspectRatio(aspectRatio)
}
