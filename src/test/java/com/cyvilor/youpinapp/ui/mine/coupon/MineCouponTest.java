/*
 * Checks the coupon list reached from the 我的 tab, and the entry to expired coupons in its title
 * bar. Coupons are handed to the user directly in the backend, one valid and one expired. The
 * valid list must leave out the expired one, and the expired list must leave out the valid one.
 * With no expired coupon the entry is gone.
 */
package com.cyvilor.youpinapp.ui.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import org.junit.Test;

import java.util.List;

import backend.CouponCalls;

/** My coupons from the 我的 tab; the expired ones under 失效优惠券; none at all shows no such entry. */
public class MineCouponTest extends BackendTest {

    @Test
    public void validAndExpiredCoupons() throws Exception {
        int uid = MineFixtures.signIn(backend);
        // The last argument marks the held coupon as expired: coupon 3, shown as 茶小满, is expected
        // only on the expired screen.
        CouponCalls.hold(backend, uid, "1", false);
        CouponCalls.hold(backend, uid, "3", true);

        Activity main = MineFixtures.mainTab(3);
        main.findViewById(R.id.rlCoupon).performClick();
        Intent open = MineFixtures.nextStarted(MineCouponActivity.class);
        assertNotNull(open);
        Activity coupons = AppDriver.launch(open);
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(coupons);
        // The valid coupon 1 is shown with its shop and the amount 5, together with its usage
        // note.
        assertTrue(texts.toString(), texts.contains("蜀香小馆") && texts.contains("5"));
        assertTrue(texts.toString(), texts.contains("仅限堂食、外卖、基础支付使用"));
        assertFalse(texts.toString(), texts.contains("茶小满"));

        View expiredEntry = coupons.findViewById(R.id.tvTitleRight);
        // The title-bar entry is visible because an expired coupon exists; the second test holds
        // only a valid one and expects GONE.
        assertEquals(View.VISIBLE, expiredEntry.getVisibility());
        expiredEntry.performClick();
        Activity expired = AppDriver.launch(MineFixtures.nextStarted(MineCouponUnsedActivity.class));
        AppDriver.settle(1500);
        texts = AppDriver.texts(expired);
        assertTrue(texts.toString(), texts.contains("茶小满") && !texts.contains("蜀香小馆"));
    }

    @Test
    public void noExpiredCouponsNoEntry() throws Exception {
        int uid = MineFixtures.signIn(backend);
        CouponCalls.hold(backend, uid, "1", false);
        Activity coupons = AppDriver.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineCouponActivity.class));
        AppDriver.settle(1500);
        assertEquals(View.GONE, coupons.findViewById(R.id.tvTitleRight).getVisibility());
    }
}
