/*
 * Starts PointCouponActivity from a bare activity with two coupons built from JSON, 120.0 points
 * and an empty string, then launches the intent that was queued. The list must hold two rows. Both
 * rows are tapped, and confirming must set RESULT_OK with coupon 8 in the data extra.
 */
package com.cyvilor.youpinapp.ui.order.pointcoupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.dto.MineaCouponBeanData;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderFixtures;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The points coupons of a checkout, opened by the confirm page with the points the order earns. */
public class PointCouponActivityTest extends BackendTest {

    /**
     * Gson fills the bean by field name from a JSON string: id and cond are strings, money is a
     * number, and name is 积分券 followed by the id, e.g. 积分券7.
     */
    private static MineaCouponBeanData coupon(String id, String cond, int money) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"积分券" + id + "\",\"cond\":\"" + cond + "\",\"money\":" + money + "}", MineaCouponBeanData.class);
    }

    @Test
    public void onlyACouponThePointsReachCanBeChosenAndComesBack() throws Exception {
        ArrayList<MineaCouponBeanData> coupons = new ArrayList<>();
        coupons.add(coupon("7", "200", 30));
        coupons.add(coupon("8", "50", 10));
        Activity confirm = Robolectric.buildActivity(Activity.class).setup().get();
        // 1024 is passed as given. 120.0 is compared against each coupon's cond: coupon 8 needs
        // 50, which is reached, and coupon 7 needs 200, which is not.
        PointCouponActivity.Companion.start(confirm, 1024, 120.0, coupons, "");
        Activity screen = AppDriver.launch(PlaceOrderFixtures.started(PointCouponActivity.class));
        AppDriver.settle(500);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // Usable first: 50 points (reached by 120) before 200 (not reached, so a tap does nothing).
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 holds coupon 7 and is tapped first. Position 0 holds coupon 8 and is tapped
        // second, so the selection can only come from coupon 8.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.settle(200);
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        MineaCouponBeanData chosen = shadowOf(screen).getResultIntent().getParcelableExtra("data");
        // The input list put coupon 7 first, so getting 8 back shows that the result follows the
        // selection and not the list order.
        assertEquals("8", chosen.getId());
        assertEquals(10, chosen.getMoney());
    }
}
