/*
 * Init task, run by Fast4Android at startup, that registers a Logger adapter using pretty
 * formatting under the tag UTaste, with thread info hidden and method offset 2. Logger calls made
 * before this task runs have no adapter registered yet.
 */
package com.cyvilor.youpinapp

import android.app.Application
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import io.github.evnevan.base.ApplicationInitTask

class CommonTask : ApplicationInitTask {

    override fun onApplicationCreate(application: Application) {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodOffset(2)
                .tag("UTaste")
                .build()

        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
    }
}
