/*
 * Stand-in for the vivo push SDK: the notification message, under the R8 names the app calls:
 * e() content, i() message id, k() params (mutable), p() title.
 */
package com.vivo.push.q;

import java.util.HashMap;
import java.util.Map;

public class b {

    private final long msgId;
    private final String title;
    private final String content;
    private final Map<String, String> params;

    public b(long msgId, String title, String content, Map<String, String> params) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    /** Content. */
    public String e() {
        return content;
    }

    /** Message id. */
    public long i() {
        return msgId;
    }

    /** Params. */
    public Map<String, String> k() {
        return params;
    }

    /** Title. */
    public String p() {
        return title;
    }
}
