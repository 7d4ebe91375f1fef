package io.github.evnevan.peach

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a GradientDrawable step by step: shape, corner radius, solid fill or start/end gradient,
 * border. Every step returns the creator, so steps come in any order; complete() only closes a
 * step for reading.
 *
 * Short names: e() rectangle, b() complete, d(px) corner radius, c(color) fill, e(color) border
 * colour, l(px) border width, a() build. corners()/fill()/create() are a nested spelling.
 */
class DrawableCreator {

  private var shape = GradientDrawable.RECTANGLE
  private var cornerRadius = 0f
  private var solidColor: Int? = null
  private var startColor: Int? = null
  private var endColor: Int? = null
  private var strokeColor: Int? = null
  private var strokeWidth = 0

  fun rectangle(): DrawableCreator = apply { shape = GradientDrawable.RECTANGLE }

  fun complete(): DrawableCreator = this

  fun cornerRadius(px: Int): DrawableCreator = apply { cornerRadius = px.toFloat() }

  fun solidColor(color: Int): DrawableCreator = apply { solidColor = color }

  /** Switches the fill to a left-to-right gradient from startColor to endColor. */
  fun gradient(): DrawableCreator = this

  fun startColor(color: Int): DrawableCreator = apply { startColor = color }

  fun endColor(color: Int): DrawableCreator = apply { endColor = color }

  fun build(): Drawable {
    val drawable = GradientDrawable()
    drawable.shape = shape
    drawable.cornerRadius = cornerRadius
    val start = startColor
    val end = endColor
    if (start != null || end != null) {
      drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
      drawable.colors = intArrayOf(start ?: end!!, end ?: start!!)
    } else {
      solidColor?.let { drawable.setColor(it) }
    }
    strokeColor?.let { drawable.setStroke(strokeWidth, it) }
    return drawable
  }

  fun e(): DrawableCreator = rectangle()

  fun b(): DrawableCreator = complete()

  fun d(px: Int): DrawableCreator = cornerRadius(px)

  fun c(color: Int): DrawableCreator = solidColor(color)

  fun e(color: Int): DrawableCreator = apply { strokeColor = color }

  fun l(px: Int): DrawableCreator = apply { strokeWidth = px }

  fun a(): Drawable = build()

  fun corners(): Corners = Corners()

  inner class Corners {

    fun cornerViewSize(px: Int): Corners = apply { cornerRadius(px) }

    fun build(): Fill = Fill()
  }

  inner class Fill {

    fun fill(color: Int): Fill = apply { solidColor(color) }

    fun build(): Result = Result()
  }

  inner class Result {

    fun create(): Drawable = this@DrawableCreator.build()
  }
}
