package io.github.evnevan.base

import android.app.Application

/**
 * A piece of start-up work run by [Fast4Android.init], in the order it was registered.
 */
interface ApplicationInitTask {

  fun onApplicationCreate(application: Application)
}
