package com.cyvilor.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public final class JsonUtils {

    private JsonUtils() {
    }

    /** A JSON object text as a map; null or blank text gives an empty map, other text that is no object throws. */
    public static HashMap<String, Object> toMap(String json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        if (json == null || json.trim().isEmpty()) {
            return map;
        }
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
