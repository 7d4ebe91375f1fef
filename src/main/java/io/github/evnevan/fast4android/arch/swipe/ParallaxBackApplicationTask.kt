/*
 * Adds an edge swipe to each activity annotated with ParallaxBack by wrapping its window callback,
 * which sees every touch before the views do. A down near the left edge arms the drag. Past the
 * touch slop, the views get a cancel and the content view follows the finger. On release it either
 * slides out and finishes the activity or slides back.
 */
package io.github.evnevan.fast4android.arch.swipe

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import io.github.evnevan.base.ApplicationInitTask

/**
 * For every activity annotated with [ParallaxBack]: a drag that starts at the left edge moves the
 * screen with the finger; released past a third of the width the activity finishes, otherwise
 * the screen slides back.
 */
class ParallaxBackApplicationTask : ApplicationInitTask {

  override fun onApplicationCreate(application: Application) {
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity.javaClass.isAnnotationPresent(ParallaxBack::class.java)) {
          val window = activity.window
          // Delegation forwards every other callback to the original one.
          window.callback = SwipeBackCallback(activity, window.callback)
        }
      }

      override fun onActivityStarted(activity: Activity) {}
      override fun onActivityResumed(activity: Activity) {}
      override fun onActivityPaused(activity: Activity) {}
      override fun onActivityStopped(activity: Activity) {}
      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
      override fun onActivityDestroyed(activity: Activity) {}
    })
  }

  private class SwipeBackCallback(
    private val activity: Activity,
    private val delegate: Window.Callback
  ) : Window.Callback by delegate {

    private val edge = 20 * activity.resources.displayMetrics.density

    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop

    private var dragging = false

    private var intercepted = false

    private var downX = 0f

    private fun content(): View? = activity.findViewById(android.R.id.content)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
      val content = content() ?: return delegate.dispatchTouchEvent(event)
      when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
          downX = event.rawX
          // Only a down this close to the left edge, in screen pixels, can start a swipe.
          dragging = downX <= edge
          intercepted = false
        }
        MotionEvent.ACTION_MOVE -> if (dragging) {
          if (!intercepted) {
            // Until the finger is a touch slop to the right, events still reach the views, so taps
            // and small moves work.
            if (event.rawX - downX < touchSlop) return delegate.dispatchTouchEvent(event)
            intercepted = true
            // A cancelled copy tells the views their gesture is over before the swipe takes the
            // event stream.
            val cancel = MotionEvent.obtain(event)
            cancel.action = MotionEvent.ACTION_CANCEL
            delegate.dispatchTouchEvent(cancel)
            cancel.recycle()
          }
          // Clamped at 0, so dragging back left past the start never moves the content the other
          // way.
          content.translationX = (event.rawX - downX).coerceAtLeast(0f)
          return true
        }
        // An armed drag that never passed the slop just ends, and the event goes to the views; an
        // intercepted one is settled here.
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging && !intercepted) {
          dragging = false
        } else if (dragging) {
          dragging = false
          val width = content.width.toFloat()
          // Only a real lift beyond a third of the width closes: on a 1080 px wide content, more
          // than 360 px. A cancel always slides back.
          if (event.actionMasked == MotionEvent.ACTION_UP && content.translationX > width / 3) {
            content.animate().translationX(width).withEndAction {
              activity.finish()
              // 0, 0 suppresses the exit animation, since the content has already slid off.
              activity.overridePendingTransition(0, 0)
            }.start()
          } else {
            content.animate().translationX(0f).start()
          }
          return true
        }
      }
      return delegate.dispatchTouchEvent(event)
    }
  }
}
