/*
 * Stand-in for ShareSDK (ShareSDK): keeps each platform's developer settings and hands out one
 * Platform object per name.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, HashMap<String, Object>> sDevInfo = new HashMap<>();
    private static final Map<String, Platform> sPlatforms = new HashMap<>();

    public static synchronized void setPlatformDevInfo(String platformName, HashMap<String, Object> info) {
        sDevInfo.put(platformName, new HashMap<>(info));
    }

    public static synchronized HashMap<String, Object> getPlatformDevInfo(String platformName) {
        return sDevInfo.get(platformName);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        // Any name gets a new Platform in this stub, unlike ShareSDK, which gives null for a
        // platform it does not include.
        if (platform == null) {
            platform = new Platform(name);
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
