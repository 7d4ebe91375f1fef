package com.cyvilor.youpinapp.ui.order.confirmorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** The steps the new-generation confirm page tests share: the confirmed goods, a host page showing the page. */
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

    /** Shows the page in a host activity; the caller destroys the returned controller. */
    static ActivityController<AppCompatActivity> show(Fragment page) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
        AppCompatActivity activity = host.get();
        activity.setTheme(R.style.AppTheme);
        host.setup();
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), page).commitNow();
        AppDriver.settle(1500);
        return host;
    }
}
