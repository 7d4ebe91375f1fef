/*
 * Stand-in for AgentWeb: calls JavaScript functions of the page. quickCallJs(method, params...)
 * runs method(params...) with the params quoted; a method given with its own argument list runs
 * as written.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class JsAccessEntrace {

    private final WebView mWebView;

    JsAccessEntrace(WebView webView) {
        mWebView = webView;
    }

    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method);
        if (params != null && params.length > 0) {
            js.append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append('\'').append(params[i]).append('\'');
            }
            js.append(')');
        } else if (!method.trim().endsWith(")")) {
            js.append("()");
        }
        mWebView.evaluateJavascript(js.toString(), null);
    }
}
