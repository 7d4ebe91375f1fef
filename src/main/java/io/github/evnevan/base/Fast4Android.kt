package io.github.evnevan.base

import android.app.Application
import android.content.Context
import android.view.View
import io.github.evnevan.pineapple.ImageLoaderManager

/**
 * Framework bootstrap: keeps the application context and runs the registered init tasks
 * synchronously, in registration order.
 */
object Fast4Android {

  /** The Application (callers cast it to Application and start activities from it). */
  @JvmStatic
  lateinit var CONTEXT: Context
    private set

  /** Short form of the image loader for screens that only need a url and a placeholder. */
  @JvmStatic
  val imageLoader = ImageLoader()

  @JvmStatic
  fun init(context: Context, block: Config.() -> Unit) {
    val application = context.applicationContext as Application
    CONTEXT = application
    val config = Config().apply(block)
    config.tasks.forEach { it.onApplicationCreate(application) }
  }

  class Config {

    internal val tasks = mutableListOf<ApplicationInitTask>()

    fun applicationInitTask(task: ApplicationInitTask) {
      tasks.add(task)
    }
  }

  class ImageLoader {

    fun loadImage(url: String?, view: View, placeholderId: Int = 0) {
      ImageLoaderManager.getInstance().showImageView(view, url) {
        if (placeholderId != 0) {
          setPlaceHolderRes(placeholderId)
        }
      }
    }
  }
}
