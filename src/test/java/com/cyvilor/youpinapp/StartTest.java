package com.cyvilor.youpinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.ui.MainActivity;
import com.cyvilor.youpinapp.ui.home.fragment.HomeFragment;

import org.junit.Test;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** J1: the launcher (SplashActivity) leads, through the screens a user passes, to the main screen with its four tabs. */
public class StartTest extends BackendTest {

    @Test
    public void launcherEndsOnMainScreenWithFourTabs() throws Exception {
        AppDriver.grantPermissions();
        Intent intent = AppDriver.launcherIntent();
        assertEquals("com.cyvilor.youpinapp.ui.login.SplashActivity", intent.getComponent().getClassName());
        Activity screen = null;
        for (int hop = 0; hop < 4 && !(screen instanceof MainActivity); hop++) {
            assertNotNull("a next screen after " + screen, intent);
            screen = AppDriver.launch(intent);
            intent = AppDriver.nextStarted();
            for (int waited = 0; intent == null && waited < 5000 && !(screen instanceof MainActivity); waited += 250) {
                AppDriver.settle(250);
                intent = AppDriver.nextStarted();
            }
        }
        assertTrue("ends on the main screen, not " + screen, screen instanceof MainActivity);
        List<String> texts = AppDriver.texts(screen);
        for (String tab : new String[]{"首页", "订阅", "订单", "我的"}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
        boolean homeShown = false;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.isVisible()) homeShown = true;
        }
        assertTrue("home tab shown", homeShown);
    }
}
