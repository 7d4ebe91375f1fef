/*
 * Tests the dine-in order detail screen against the in-process backend. finishedOrder writes a
 * paid order of two of one good straight into the backend's "orders" table. Each test then
 * launches NewRetailDineOrderDetailActivity on that id, waits, and checks the shown texts or the
 * intent the screen starts. The third test turns the same stored order into an open, unpaid one,
 * adds dishes to it through the store page and its confirmation, and reads the stored JsonObject
 * back to check the merged result.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.order.orderdetail.NewRetailDineOrderDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The detail of a retail dine-in order, and ordering in its store again from there. */
@Config(qualifiers = "w400dp-h1600dp")
public class RetailDineOrderDetailTest extends BackendTest {

    /** A finished dine-in order of the user at table D01 of store 5: two bananas, paid. */
    static String finishedOrder(int uid) {
        // Holds the lock on backend.state for both the id draw and the insert, so other code
        // locking the same object never sees the id taken without its row.
        synchronized (backend.state) {
            // The id is "88" followed by the next "orders" counter value, so a counter value of 7
            // gives "887".
            String orderId = "88" + backend.state.nextId("orders");
            JsonObject g = new JsonObject();
            g.addProperty("gid", "5002");
            g.addProperty("goods_name", "香蕉");
            g.addProperty("spec_name", "");
            g.addProperty("price", "6.00");
            g.addProperty("num", 2);
            g.addProperty("picture", "goods_5002.png");
            JsonArray goods = new JsonArray();
            goods.add(g);
            JsonObject o = new JsonObject();
            o.addProperty("order_id", orderId);
            o.addProperty("user_id", uid);
            o.addProperty("suid", "5");
            o.addProperty("platform", 2);
            o.addProperty("order_type", 1);
            o.addProperty("self_mention", 0);
            o.addProperty("order_status", 2);
            o.addProperty("pay_status", 1);
            o.addProperty("refund_status", 0);
            o.add("goods", goods);
            // The totals agree with the single line: 6.00 × 2 = 12.00, with no discount, packing
            // or delivery charge.
            o.addProperty("total_amount", "12.00");
            o.addProperty("pay_amount", "12.00");
            o.addProperty("discount", "0.00");
            o.addProperty("packing_charges", "0.00");
            o.addProperty("delivery_cost", "0.00");
            o.addProperty("board_num", "D01");
            o.addProperty("meal_num", 2);
            // Seconds since the epoch, not milliseconds.
            o.addProperty("create_time", System.currentTimeMillis() / 1000);
            o.addProperty("pay_deadline", 0);
            o.addProperty("evaluated", false);
            // Tests fetch this row back with backend.state.order and edit or read it in place.
            backend.state.table("orders").add(o);
            return orderId;
        }
    }

    @Test
    public void detailShowsTheOrderAndTheStoreNameLeadsBackToOrdering() throws Exception {
        int uid = RetailDineOrderingTest.signIn();
        String orderId = finishedOrder(uid);
        // Launches the detail for the new order with the store id "5". settle gives the screen
        // time to load the order before its texts are read.
        Activity detail = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), NewRetailDineOrderDetailActivity.class)
                .putExtra("order_id", orderId).putExtra("shop_id", "5").putExtra("platform", "5"));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("香蕉"));
        // The price and count as the screen formats them: unit price 6, and num 2 shown as 2.0.
        assertTrue(texts.toString(), texts.contains("¥6×2.0"));
        assertTrue(texts.toString(), texts.contains("鲜果生鲜"));

        // The store name is clickable. The intent it starts is only captured, and it must open the
        // dine-in store page with store id "5" and type 6, the same extras openStore passes.
        detail.findViewById(R.id.tvShopName).performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(RetailDinePlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        assertEquals(6, next.getIntExtra("type", 0));
    }

    @Test
    public void anOrderWithoutPayAmountStillShows() throws Exception {
        int uid = RetailDineOrderingTest.signIn();
        String orderId = finishedOrder(uid);
        // Drops pay_amount from the stored order before the screen loads it. The test passes as
        // long as the goods still render.
        backend.state.order(orderId).remove("pay_amount");
        Activity detail = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), NewRetailDineOrderDetailActivity.class)
                .putExtra("order_id", orderId).putExtra("shop_id", "5").putExtra("platform", "5"));
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(detail).contains("香蕉"));
    }

    @Test
    public void dishesAddedToAPlacedOrderJoinItAndItsDetailFollows() throws Exception {
        int uid = RetailDineOrderingTest.signIn();
        String orderId = finishedOrder(uid);
        JsonObject order = backend.state.order(orderId);
        // Status 1 and pay status 0 make the finished order an open, unpaid one for the add-dishes
        // flow.
        order.addProperty("order_status", 1);
        order.addProperty("pay_status", 0);

        // Only records the store-page intent. The test launches it itself on the next lines.
        RetailDinePlaceOrderActivity.Companion.startAddDishes("5", orderId);
        Intent store = AppDriver.nextStarted();
        Activity page = AppDriver.launch(store);
        AppDriver.settle(1500);
        // The good's add control puts its minimum of 2 into the cart, so the order should go from
        // 2 to 4 of this good.
        RetailDineOrderingTest.goodRow(page, "香蕉").findViewById(R.id.imageViewSpecifications).performClick();
        AppDriver.settle(800);
        page.findViewById(R.id.bottomShoppingCartRightView).performClick();
        AppDriver.settle(800);
        // The confirmation intent must carry the open order's id, so the dishes join that order
        // and are not placed as a new one.
        Intent confirm = AppDriver.nextStarted();
        assertEquals(orderId, confirm.getStringExtra("order_id"));
        Activity addPage = AppDriver.launch(confirm);
        AppDriver.settle(800);

        addPage.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(800);
        Intent next = AppDriver.nextStarted();
        assertEquals(NewRetailDineOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // After the bill, the assertions require status 5 and the goods merged into the first row
        // (2 + 2 = 4). They also require the total recomputed as 6.00 × 4 = 24.00 and this good
        // cleared from the dine-in cart.
        assertEquals(5, order.get("order_status").getAsInt());
        assertEquals(4.0, order.getAsJsonArray("goods").get(0).getAsJsonObject().get("num").getAsDouble(), 0.001);
        assertEquals("24.00", order.get("total_amount").getAsString());
        assertEquals(0.0, RetailDineOrderingTest.cartCount(uid, "5002"), 0.001);
    }
}
