/*
 * Stand-in for the vivo push SDK (OpenClientPushMessageReceiver), under the R8 names the app
 * overrides: a(Context, b) = notification clicked, a(Context, String) = reg id received. No vivo
 * push service runs here, so no broadcast carries events to it.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.q.b;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Notification clicked. */
    public abstract void a(Context context, b message);

    /** Registration id received. */
    public abstract void a(Context context, String regId);
}
