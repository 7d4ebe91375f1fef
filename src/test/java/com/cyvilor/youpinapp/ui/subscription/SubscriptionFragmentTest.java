/*
 * Checks the 订阅 tab of the main screen for a signed-in user. A followed shop is listed there, and
 * unfollowing it with 取消关注 removes both the backend's collects row and the shop from the screen.
 * With no follows the empty view shows, and its tv_go_home button leaves the tab. Fine location is
 * granted and a location is set before each test.
 */
package com.cyvilor.youpinapp.ui.subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The 订阅 tab lists the followed shops near the user's location; unfollowing removes one. */
public class SubscriptionFragmentTest extends BackendTest {

    @Before
    public void locate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setStandInLocation(30.658, 104.082, "成都市", "春熙路");
    }

    @Test
    public void subscriptionTabListsFollowedShopsAndUnfollows() throws Exception {
        int uid = MineFixtures.signIn(backend);
        // The follow is written straight into the backend before the tab opens, so the list loads
        // it.
        MineFixtures.follow(backend, uid, "1");

        // Tab index 1 is the 订阅 tab.
        Activity main = MineFixtures.mainTab(1);
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("蜀香小馆"));

        AppDriver.tap(main.getWindow().getDecorView(), "取消关注");
        AppDriver.settle(1000);
        // Unfollowing must empty the user's collects table and take the shop off the screen.
        assertTrue(backend.state.ofUser("collects", uid).isEmpty());
        assertFalse(AppDriver.texts(main).contains("蜀香小馆"));
    }

    @Test
    public void noFollowsShowsEmptyViewWhoseButtonGoesHome() throws Exception {
        MineFixtures.signIn(backend);
        Activity main = MineFixtures.mainTab(1);
        assertTrue(main.findViewById(R.id.tv_go_home).isShown());
        main.findViewById(R.id.tv_go_home).performClick();
        AppDriver.settle(300);
        // After the tap the button is no longer shown, because the tab is no longer on screen.
        assertFalse(main.findViewById(R.id.tv_go_home).isShown());
    }
}
