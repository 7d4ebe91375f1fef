/*
 * Checks the mine tab with the user signed in and signed out. Signed in, it seeds one follow and
 * two shop messages, then expects the counters to read 1, 2 and 0 coupons, along with the user
 * name and the balance of 12 that MineFixtures.signIn sets. Signed out, the counters show dashes
 * and account entries open the login gate.
 */
package com.cyvilor.youpinapp.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.ui.login.UnloginActivity;
import com.cyvilor.youpinapp.ui.mine.subscribe.MineSubscribeActivity;

import org.junit.Test;

import java.util.List;

import backend.MessageCalls;

/** The 我的 tab shows the signed-in user and the counters; account entries need a sign-in. */
public class MineFragmentTest extends BackendTest {

    @Test
    public void mineTabShowsUserAndCounters() throws Exception {
        int uid = MineFixtures.signIn(backend);
        MineFixtures.follow(backend, uid, "1");
        // Both messages come from shop "2" and give the message count of 2.
        MessageCalls.shopSays(backend, uid, "2", "您的订单已出餐");
        MessageCalls.shopSays(backend, uid, "2", "请取餐");

        Activity main = MineFixtures.mainTab(3);
        List<String> texts = AppDriver.texts(main);
        // The nickname is "用户" followed by the uid, e.g. "用户5" for uid 5.
        assertTrue(texts.toString(), texts.contains("用户" + uid));
        assertTrue(texts.toString(), texts.contains("12"));
        assertEquals("1", ((TextView) main.findViewById(R.id.tvSubscriptionNum)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tvMessageNum)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tvCouponNum)).getText().toString());

        // Signed in, the subscription entry starts its screen rather than the gate.
        main.findViewById(R.id.flSubscription).performClick();
        assertNotNull(MineFixtures.nextStarted(MineSubscribeActivity.class));
    }

    @Test
    public void signedOutShowsDashesAndGatesEntries() throws Exception {
        UserRepository.getInstance().setToken("");
        Activity main = MineFixtures.mainTab(3);
        assertEquals("--", ((TextView) main.findViewById(R.id.tvMessageNum)).getText().toString());
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).contains("浏览记录"));

        main.findViewById(R.id.flMessage).performClick();
        assertNotNull(MineFixtures.nextStarted(UnloginActivity.class));
    }
}
