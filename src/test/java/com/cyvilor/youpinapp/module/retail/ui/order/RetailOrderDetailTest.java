/*
 * Tests the retail delivery order detail screen. detail launches RetailOrderDetailActivity from a
 * fixture order's order_id and suid, with platform 2, and waits for it to load. Other test classes
 * reuse it to reach screens started from the detail. The tests check the shown status and amounts,
 * act through the screen's buttons and read the change back from the backend.
 */
package com.cyvilor.youpinapp.module.retail.ui.order;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.order.orderdetail.RetailOrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The detail of a retail delivery order, opened from the order list. */
public class RetailOrderDetailTest extends BackendTest {

    /** The intent RetailOrderDetailActivity.start builds for an order of the list. */
    static Activity detail(JsonObject order) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetailOrderDetailActivity.class)
                .putExtra("order_id", order.get("order_id").getAsString())
                .putExtra("shop_id", order.get("suid").getAsString())
                .putExtra("platform", 2);
        Activity activity = AppDriver.launch(intent);
        AppDriver.settle(1500);
        return activity;
    }

    @Test
    public void unpaidOrderShowsItsGoodsAndCanBeCancelled() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        // With these fixture arguments the order is unpaid, as the "待付款" status assertion
        // requires.
        JsonObject order = RetailOrderFixtures.order(backend, uid, 1, false, 2);
        Activity screen = detail(order);

        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("待付款"));
        assertTrue(texts.toString(), texts.contains("实付 ¥11.00"));
        // A goods row starts with the name and may carry more text, so only the prefix is matched.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("纸巾")));
        screen.findViewById(R.id.btnCancel).performClick();
        AppDriver.settle(1500);

        // Cancelling must set order_status 3 in the backend, relabel the screen and hide the
        // cancel button.
        assertEquals(3, order.get("order_status").getAsInt());
        assertTrue(AppDriver.texts(screen).contains("已取消"));
        assertFalse(screen.findViewById(R.id.btnCancel).isShown());
    }

    @Test
    public void joiningTheStoreCircleHidesTheInvitation() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        JsonObject order = RetailOrderFixtures.order(backend, uid, 11, true, 1);
        Activity screen = detail(order);

        assertTrue(screen.findViewById(R.id.clCircle).isShown());
        assertFalse(screen.findViewById(R.id.btnCancel).isShown());
        // Joining must hide the circle invitation and add exactly one "collects" row for the user.
        screen.findViewById(R.id.btnJoin).performClick();
        AppDriver.settle(1500);

        assertFalse(screen.findViewById(R.id.clCircle).isShown());
        synchronized (backend.state) {
            assertEquals(1, backend.state.select("collects", o -> o.get("user_id").getAsInt() == uid).size());
        }
    }
}
