package io.github.evnevan.base.util

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * Posts to the main thread without the looper keeping the callbacks (and what they capture)
 * alive: the queue holds only weak references, this handler holds the callbacks until they ran.
 */
class WeakHandler {

  private val handler = Handler(Looper.getMainLooper())

  private val pending = mutableSetOf<Runnable>()

  fun postDelayed(r: Runnable, delayMillis: Long): Boolean {
    pending.add(r)
    return handler.postDelayed(WeakRunnable(WeakReference(r), WeakReference(this)), delayMillis)
  }

  private class WeakRunnable(
    private val target: WeakReference<Runnable>,
    private val owner: WeakReference<WeakHandler>
  ) : Runnable {
    override fun run() {
      val r = target.get() ?: return
      owner.get()?.pending?.remove(r)
      r.run()
    }
  }
}
