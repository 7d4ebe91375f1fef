/*
 * Stand-in for Tencent push (XG/TPNS): the push service can't be had here, so registration
 * fails (posted on the main thread) with an error saying so; no token is ever issued.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_SERVICE_UNAVAILABLE, "Tencent push service is not available (stand-in)");
            }
        });
    }
}
