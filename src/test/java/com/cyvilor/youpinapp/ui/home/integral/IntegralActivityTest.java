/*
 * Launches the points home screen against the test backend and checks its visible texts or the
 * activity it starts. Backend values are written under the backend.state lock before launch, and
 * settle lets the screen finish loading before its texts are read.
 */
package com.cyvilor.youpinapp.ui.home.integral;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.ui.login.UnloginActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The points home shows the user's points and the exchange goods; signed out, it asks to sign in. */
public class IntegralActivityTest extends BackendTest {

    @Test
    public void showsPointsAndGoods() throws Exception {
        int uid = MineFixtures.signIn(backend);
        synchronized (backend.state) {
            // Replaces the 12 that MineFixtures.signIn puts in both point fields, so the three
            // numbers asserted below differ from each other.
            backend.state.users.get(uid).addProperty("jifen_balance", 100);
            backend.state.users.get(uid).addProperty("jifen_total", 300);
            backend.state.users.get(uid).addProperty("unentryIntegral", 20);
        }
        Activity home = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), IntegralActivity.class));
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(home);
        // The texts list doubles as the failure message, so a failing run shows everything the
        // screen rendered.
        assertTrue(texts.toString(), texts.contains("100") && texts.contains("300") && texts.contains("20"));
        assertTrue(texts.toString(), texts.contains("定制帆布袋") && texts.contains("800积分"));
        assertTrue(texts.toString(), texts.contains("保温杯") && texts.contains("2000积分"));
    }

    @Test
    public void oneBannerStillShowsPointsAndGoods() throws Exception {
        MineFixtures.signIn(backend);
        com.google.gson.JsonElement second;
        synchronized (backend.state) {
            // Leaves one banner in points_ads and keeps the removed element so the finally block
            // can add it back for later tests.
            second = backend.state.seedArray("points_ads").remove(1);
        }
        try {
            Activity home = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), IntegralActivity.class));
            AppDriver.settle(1000);
            assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).contains("定制帆布袋"));
        } finally {
            synchronized (backend.state) {
                backend.state.seedArray("points_ads").add(second);
            }
        }
    }

    @Test
    public void signedOutIsSentToSignIn() throws Exception {
        // An empty token signs the app out. The check follows launch with no settle, so
        // UnloginActivity must be started during launch.
        UserRepository.getInstance().setToken("");
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), IntegralActivity.class));
        assertNotNull(MineFixtures.nextStarted(UnloginActivity.class));
    }
}
