package com.cyvilor.youpinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvilor.youpinapp.ui.home.fragment.HomeFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The launcher (SplashActivity) shows a fresh install the welcome pages, whose last page leads to the
 * main screen; the next start goes through the advert to the main screen with its four tabs.
 */
public class StartTest extends BackendTest {

    /**
     * Maps each screen to its simple class name, so List.toString gives e.g. "[SplashActivity,
     * WelComeActivity, MainActivity]" and a whole route compares as one string.
     */
    private static List<String> names(List<Activity> screens) {
        List<String> out = new ArrayList<>();
        for (Activity a : screens) out.add(a.getClass().getSimpleName());
        return out;
    }

    @Test
    public void freshInstallSeesWelcomeOnceAndLaterStartsEndOnMainScreen() throws Exception {
        assertEquals("com.cyvilor.youpinapp.ui.login.SplashActivity", AppDriver.launcherIntent().getComponent().getClassName());
        assertEquals("[SplashActivity, WelComeActivity, MainActivity]", names(AppDriver.startToMain()).toString());

        // This run must come after the first one, because the different route it expects depends
        // on what that run left behind.
        List<Activity> next = AppDriver.startToMain();
        assertEquals("[SplashActivity, AdvertisingActivity, MainActivity]", names(next).toString());
        Activity screen = next.get(next.size() - 1);
        List<String> texts = AppDriver.texts(screen);
        for (String tab : new String[]{"首页", "订阅", "订单", "我的"}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
        boolean homeShown = false;
        // Only fragments held by the activity's own manager are checked, and only a visible
        // HomeFragment counts.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.isVisible()) homeShown = true;
        }
        assertTrue("home tab shown", homeShown);
    }
}
