/*
 * Stand-in for AgentWeb (com.just.agentweb.WebViewClient): the page-event client an AgentWeb
 * WebView uses; same callbacks as android.webkit.WebViewClient.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
