package com.cyvilor.youpinapp.ui.order.confirmorder;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** The step the new-generation confirm page tests share: the confirmed goods their host hands over. */
final class ConfirmPageFixtures {
    private ConfirmPageFixtures() {
    }

    /** The confirmed goods (order/confirmgoods/index data) of a body with TOKEN for the user's token, as the page's host hands them over. */
    static String confirmedGoods(Backend backend, int uid, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + "order/confirmgoods/index").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.replace("TOKEN", "token-" + uid).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.get("data").toString();
    }
}
