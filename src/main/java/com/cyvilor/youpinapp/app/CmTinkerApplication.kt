/*
 * Hands application startup to Tinker's loader with all patch types enabled, naming the real
 * application class and loader class as strings, and brackets each lifecycle callback with begin
 * and end instrumentation hooks.
 */
package com.cyvilor.youpinapp.app

import android.content.Context

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.tinker.loader.app.TinkerApplication
import com.tencent.tinker.loader.shareutil.ShareConstants

@NBSInstrumented
class CmTinkerApplication : TinkerApplication(ShareConstants.TINKER_ENABLE_ALL,
        "com.cyvilor.youpinapp.App",
        "com.tencent.tinker.loader.TinkerLoader", false) {

    /**
     * The begin and end calls wrap super, so the measured span includes the loader's own context
     * setup.
     */
    override fun attachBaseContext(base: Context) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base)
        super.attachBaseContext(base)
        NBSAppInstrumentation.attachBaseContextEndIns()
    }

    override fun onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns()
        super.onCreate()
        NBSAppInstrumentation.applicationCreateEndIns()
    }

}
