/*
 * An image view whose height follows its width.
 */
package io.github.evnevan.pineapple

import android.content.Context
import android.util.AttributeSet

/** A [MiddlewareView] as tall as it is wide. */
open class SquaredMiddlewareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MiddlewareView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing widthMeasureSpec for both sides makes the height measure under the same
        // constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
