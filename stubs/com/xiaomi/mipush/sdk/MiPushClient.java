/*
 * Stand-in for the Xiaomi MiPush SDK (MiPushClient): no MiPush service is reachable here, so
 * registration never completes and getRegId stays null; the other calls change nothing remote.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static String getRegId(Context context) {
        return null;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void enablePush(Context context) {
    }

    public static void disablePush(Context context) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }
}
