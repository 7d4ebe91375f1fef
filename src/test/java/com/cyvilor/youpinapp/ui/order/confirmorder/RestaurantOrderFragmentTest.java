/*
 * Gets the confirmed goods for a dine-in order at table A8 of shop 1 from the backend, shows
 * RestaurantOrderFragment in a host activity, and checks the table, eating type and total. It then
 * places the order and checks the stored order and that the page finishes. The host controller is
 * kept in a field so the After method can tear it down even when an assertion fails.
 */
package com.cyvilor.youpinapp.ui.order.confirmorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderFixtures;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The new-generation dine-in confirm page, shown by its host with the confirmed goods of a table of shop 1. */
public class RestaurantOrderFragmentTest extends BackendTest {

    private ActivityController<AppCompatActivity> host;

    @Test
    public void dineInOrderIsPlacedForTheTableThenPaid() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        // TOKEN is replaced by the user's token. The body asks for 3 of goods 1003, with 2 covers
        // at table A8.
        String data = ConfirmPageFixtures.confirmedGoods(backend, uid, "{\"token\":\"TOKEN\",\"suid\":\"1\",\"is_waimai\":\"0\",\"board_num\":\"A8\",\"cover_charge_num\":\"2\",\"goods_list\":[{\"gid\":\"1003\",\"num\":\"3\"}]}");
        host = AppDriver.show(RestaurantOrderFragment.Companion.newInstance("1", "", data, 1, "1", 0));
        AppCompatActivity activity = host.get();

        assertEquals("A8", ((TextView) activity.findViewById(R.id.tvTableNumber)).getText().toString());
        assertEquals("堂食", ((TextView) activity.findViewById(R.id.tvEatType)).getText().toString());
        // 3 x 2.00 of rice and the table's cover charge of 2.00.
        assertEquals("¥8", ((TextView) activity.findViewById(R.id.tvTotalAmount)).getText().toString());

        activity.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1500);
        Intent pay = PlaceOrderFixtures.started(OrderPaymentActivity.class);
        JsonObject order = backend.state.order(pay.getStringExtra(OrderPaymentActivity.ORDERID));
        assertEquals("A8", order.get("board_num").getAsString());
        assertEquals(1, order.get("order_type").getAsInt());
        // The stored amount keeps two decimals, while the label drops them.
        assertEquals("8.00", order.get("pay_amount").getAsString());
        assertTrue(activity.isFinishing());
    }

    @After
    public void close() {
        // Moves the host through pause, stop and destroy after each test. It is skipped when show
        // never ran.
        if (host != null) host.pause().stop().destroy();
    }
}
