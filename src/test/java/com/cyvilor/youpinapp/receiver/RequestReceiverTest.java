package com.cyvilor.youpinapp.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.data.dto.ReportParams;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;

/** A report broadcast is sent to the report host (here the stand-in, reached as an HTTP proxy). */
public class RequestReceiverTest extends BackendTest {

    @Test
    public void reportBroadcastReachesTheReportHost() throws Exception {
        URI base = URI.create(backend.url());
        System.setProperty("http.proxyHost", base.getHost());
        System.setProperty("http.proxyPort", String.valueOf(base.getPort()));
        System.setProperty("http.nonProxyHosts", base.getHost());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ReportParams params = new Gson().fromJson(
                    "{\"url\":\"https://api.shop.example/order/list\",\"method\":\"POST\",\"status_code\":500}", ReportParams.class);
            app.sendBroadcast(new Intent(app, RequestReceiver.class).putExtra("data", params));
            // A broadcast without the report sends nothing.
            app.sendBroadcast(new Intent(app, RequestReceiver.class));
            // Fire and forget: wait for the report to arrive.
            for (int i = 0; i < 30 && backend.state.table("reports").isEmpty(); i++) {
                AppDriver.settle(100);
                Thread.sleep(100);
            }
        } finally {
            // Cleared in finally because these properties are process-wide and would reroute the
            // traffic of later tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        List<JsonObject> reports = backend.state.table("reports");
        // Exactly one row, because the broadcast without the extra added none.
        assertEquals(1, reports.size());
        assertEquals("https://api.shop.example/order/list", reports.get(0).get("url").getAsString());
        assertEquals(500, reports.get(0).get("status_code").getAsInt());
    }
}
