/*
 * Starts the crash-reporting SDK with an app ID chosen by isDebug.
 */
package com.cyvilor.youpinapp.util

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport

class Bugly {

    companion object {

        /**
         * isDebug both selects the ID and is passed on as the SDK's debug-mode flag.
         */
        fun init(app: Application, isDebug: Boolean) {
            if (isDebug) {
                CrashReport.initCrashReport(
                    app,
                    "YOUR_BUGLY_DEBUG_APP_ID",
                    isDebug
                )
            } else {
                CrashReport.initCrashReport(
                    app,
                    "YOUR_BUGLY_RELEASE_APP_ID",
                    isDebug
                )
            }
        }
    }
}
