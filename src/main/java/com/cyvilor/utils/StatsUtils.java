package com.cyvilor.utils;

import android.util.Log;

/**
 * Push statistics: what happened (type, content), the event code and the push channel. The app has
 * no statistics service to send them to, so they are written to the log.
 */
public final class StatsUtils {

    private static final String TAG = "PushStats";

    private StatsUtils() {
    }

    public static void report(String type, String content, int event, int channel) {
        Log.i(TAG, type + " event=" + event + " channel=" + channel + " " + content);
    }
}
