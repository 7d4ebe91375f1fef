package com.cyvilor.utils;

import android.util.Log;

/** Log lines of the push receivers. */
public final class LogUtils {

    private static final String TAG = "Push";

    private LogUtils() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
