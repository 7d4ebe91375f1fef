/*
 * Checks the two entries to the points mall from the signed-in main screen on the mine tab. The
 * mine page image starts WebviewActivity with a fixed URL. Opening MallEntryPath through
 * ChatManager starts the Flutter ExchangeMallActivity on the /mall route when the backend's
 * points_config redirect is 1, and WebviewActivity with PlatformPath.MALL_URL when it is 0.
 */
package com.cyvilor.youpinapp.ui.home.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.platform.ChatManager;
import com.cyvilor.youpinapp.platform.MallEntryPath;
import com.cyvilor.youpinapp.platform.PlatformPath;
import com.cyvilor.youpinapp.ui.WebviewActivity;
import com.cyvilor.youpinapp.ui.mall.ExchangeMallActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The points mall opens on the web from the mine page, and as Flutter or web as the server's switch says. */
public class PointsMallTest extends BackendTest {

    @Test
    public void mineImageOpensWebMall() throws Exception {
        MineFixtures.signIn(backend);
        Activity main = MineFixtures.mainTab(3);
        main.findViewById(R.id.imageview).performClick();
        AppDriver.settle(500);
        Intent web = MineFixtures.nextStarted(WebviewActivity.class);
        assertNotNull(web);
        assertEquals("http://app.shop.example/jifen_h5", web.getStringExtra("url"));
    }

    @Test
    public void mallEntryFollowsServerSwitch() throws Exception {
        int uid = MineFixtures.signIn(backend);
        AppCompatActivity main = (AppCompatActivity) MineFixtures.mainTab(3);

        ChatManager.getInstance().open(main, new MallEntryPath());
        AppDriver.settle(800);
        Intent flutter = MineFixtures.nextStarted(ExchangeMallActivity.class);
        assertNotNull(flutter);
        FlutterActivity mall = (FlutterActivity) AppDriver.launch(flutter);
        assertEquals("/mall", mall.getInitialRoute());
        final List<Object> token = new ArrayList<>();
        // Calls "token" on the Flutter "user" channel as the Dart side would. The error and
        // notImplemented branches add markers, so a wrong answer fails the comparison below with a
        // readable value.
        mall.getFlutterEngine().getDartExecutor().send("user", new MethodCall("token", null), new MethodChannel.Result() {
            public void success(Object result) { token.add(result); }
            public void error(String code, String message, Object details) { token.add("error"); }
            public void notImplemented() { token.add("notImplemented"); }
        });
        // Reads the reply at once, so the handler must answer synchronously; for uid 7 the
        // expected value is "token-7".
        assertEquals("token-" + uid, token.get(0));

        synchronized (backend.state) {
            // Switches the server to the web route; the finally block puts back 1 so later tests
            // sharing the seed get Flutter again.
            backend.state.seed.getAsJsonObject("points_config").addProperty("redirect", 0);
        }
        try {
            ChatManager.getInstance().open(main, new MallEntryPath());
            AppDriver.settle(800);
            Intent web = MineFixtures.nextStarted(WebviewActivity.class);
            assertNotNull(web);
            assertEquals(PlatformPath.MALL_URL, web.getStringExtra("url"));
        } finally {
            synchronized (backend.state) {
                backend.state.seed.getAsJsonObject("points_config").addProperty("redirect", 1);
            }
        }
    }
}
