/*
 * Base for app start-up tasks, which run off the main thread unless isRunOnMain is true.
 */
package com.cyvilor.youpinapp.common

import com.cyvilor.youpinapp.App
import com.wxy.appstartfaster.task.AppStartTask

abstract class AppStartTaskBase(val isRunOnMain: Boolean = false) : AppStartTask() {

    val context = App.get()

    override fun isRunOnMainThread(): Boolean {
        return isRunOnMain
    }

}
