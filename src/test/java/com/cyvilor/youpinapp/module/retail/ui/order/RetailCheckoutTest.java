/*
 * Tests the retail checkout screen for delivery and self-pickup. priceCheck builds the JSON of a
 * one-good price check, and checkout launches RetailOrderActivity with it as the data extra. Each
 * test first seeds a signed-in user, a cart and any addresses through RetailOrderFixtures. A
 * submit with btnBill is judged by the backend's order rows afterwards, the latest toast and the
 * next started intent, so the JSON totals must agree with the cart the fixtures seeded.
 */
package com.cyvilor.youpinapp.module.retail.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderParams;
import com.cyvilor.youpinapp.module.retail.ui.order.address.RetailAddressListActivity;
import com.cyvilor.youpinapp.module.retail.ui.order.confirmorder.RetailOrderActivity;
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout of a retail store's cart, by delivery or self-pickup. */
public class RetailCheckoutTest extends BackendTest {

    /** The price check's answer for a cart of one good, as the store page hands it to checkout. */
    private static String priceCheck(String shopUid, String shopName, String gid, String name, double price,
                                     int num, double deliveryFee, int pickupSelf, double lat, double lng) {
        // One cart line. spec_id reuses the good id, and price equals final_price, so no per-good
        // discount enters the totals.
        JsonObject item = new JsonObject();
        item.addProperty("id", gid);
        item.addProperty("goods_name", name);
        item.addProperty("price", price);
        item.addProperty("final_price", price);
        item.addProperty("goods_number", num);
        item.addProperty("spec_id", gid);
        JsonArray cart = new JsonArray();
        cart.add(item);
        JsonObject info = new JsonObject();
        // The final price is goods plus delivery: 6 × 2 with no delivery fee gives 12.0, the
        // amount the delivery test expects to pay.
        info.addProperty("order_final_price", price * num + deliveryFee);
        JsonObject d = new JsonObject();
        d.add("shopping_cart", cart);
        d.addProperty("uid", shopUid);
        d.addProperty("shop_name", shopName);
        // The goods total without delivery, 6 × 2 = 12.0 in the delivery test.
        d.addProperty("products_total_price", price * num);
        d.addProperty("delivery_final_price", deliveryFee);
        d.addProperty("current_order_discount", 0);
        d.add("order_info", info);
        // The expected delivery time as a string of epoch seconds, 1800 seconds (half an hour)
        // from now.
        d.addProperty("pre_delivery_time", String.valueOf(System.currentTimeMillis() / 1000 + 1800));
        // The pickup test passes 1 here and the other tests 0.
        d.addProperty("pickup_self", pickupSelf);
        d.addProperty("shop_address", "总府路 20 号");
        d.addProperty("shop_lat", lat);
        d.addProperty("shop_lng", lng);
        // Empty coupon and discount lists leave nothing to subtract from the total.
        d.add("coupon", new JsonArray());
        d.add("integral_coupons", new JsonArray());
        d.add("discount_type", new JsonArray());
        return d.toString();
    }

    /** The intent RetailOrderActivity.start builds on the store page's submit. */
    private static Activity checkout(String shopId, String shopUid, String data, int serviceRange) throws Exception {
        // Passes order_type 1, a total_price of 0 and a fresh RetailOrderParams. The tests still
        // expect 12.00 to be paid, the figure carried in data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetailOrderActivity.class)
                .putExtra("shop_sub_id", shopId)
                .putExtra("shop_uid", shopUid)
                .putExtra("data", data)
                .putExtra("order_type", 1)
                .putExtra("total_price", 0f)
                .putExtra("service_range", serviceRange)
                .putExtra("flow_source", 0)
                .putExtra("params", new RetailOrderParams());
        Activity activity = AppDriver.launch(intent);
        // Waits for the screen to load the user's address and lay out before the caller reads
        // texts.
        AppDriver.settle(1500);
        return activity;
    }

    @Test
    public void deliveryOrderOfTheCartGoesToPayment() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        RetailOrderFixtures.cart(backend, uid, "5", "5002", 2);
        RetailOrderFixtures.address(backend, uid, "王五", 30.652, 104.072);
        // Two at 6 with a delivery fee of 0 and pickup 0, so the total is 12. serviceRange 3 is
        // passed through as given.
        Activity screen = checkout("5", "105", priceCheck("105", "鲜果生鲜", "5002", "香蕉", 6, 2, 0, 0, 30.658, 104.083), 3);

        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("鲜果生鲜"));
        assertTrue(texts.toString(), texts.contains("四川省成都市红星路 1 号"));
        assertTrue(((RadioButton) screen.findViewById(R.id.rbtnWaimai)).isChecked());
        // The submit should write one backend order and start payment.
        screen.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1500);

        List<JsonObject> orders = RetailOrderFixtures.retailOrders(backend, uid);
        // The latest toast serves as the failure message, so a refused submit shows its reason.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 1, orders.size());
        assertEquals("12.00", orders.get(0).get("pay_amount").getAsString());
        // self_mention 0 marks a delivery order, where the pickup test expects 1.
        assertEquals(0, orders.get(0).get("self_mention").getAsInt());
        // The started payment intent must carry the same "12.00" string the order stores.
        Intent pay = AppDriver.nextStarted();
        assertNotNull(pay);
        assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("12.00", pay.getStringExtra(OrderPaymentActivity.AMOUNT));
    }

    @Test
    public void selfPickupNeedsTheAgreementAndCostsNoDelivery() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        RetailOrderFixtures.cart(backend, uid, "5", "5001", 1);
        // One good at 12 with pickup offered (1).
        Activity screen = checkout("5", "105", priceCheck("105", "鲜果生鲜", "5001", "苹果", 12, 1, 0, 1, 30.658, 104.083), 3);

        // Switches the screen to self-pickup by its tab text.
        AppDriver.findText(screen.getWindow().getDecorView(), "到店自取").performClick();
        ((CheckBox) screen.findViewById(R.id.cbAgreement)).setChecked(false);
        screen.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(500);
        // With the agreement unchecked, the submit is refused with this toast and no order is
        // written.
        assertEquals("请先阅读并同意自取服务协议", ShadowToast.getTextOfLatestToast());
        assertTrue(RetailOrderFixtures.retailOrders(backend, uid).isEmpty());

        // past the submit button's guard against double clicks
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((CheckBox) screen.findViewById(R.id.cbAgreement)).setChecked(true);
        ((android.widget.EditText) screen.findViewById(R.id.editPhoneNum)).setText("13900002222");
        // With the agreement checked and a phone entered, the order is pickup (self_mention 1). It
        // costs 12 × 1 + 0 = 12.00 and stores the typed phone as mobile.
        screen.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1500);
        List<JsonObject> orders = RetailOrderFixtures.retailOrders(backend, uid);
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 1, orders.size());
        assertEquals(1, orders.get(0).get("self_mention").getAsInt());
        assertEquals("12.00", orders.get(0).get("pay_amount").getAsString());
        assertEquals("13900002222", orders.get(0).get("mobile").getAsString());
    }

    @Test
    public void anotherAddressIsPickedFromTheStoreAddressList() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        RetailOrderFixtures.cart(backend, uid, "5", "5002", 2);
        // Only the first address's id is kept. The second one, 王五, is the one the screen must show
        // first, as the next assertion checks.
        String picked = RetailOrderFixtures.address(backend, uid, "张三", 30.655, 104.080);
        RetailOrderFixtures.address(backend, uid, "王五", 30.652, 104.072);
        Activity screen = checkout("5", "105", priceCheck("105", "鲜果生鲜", "5002", "香蕉", 6, 2, 0, 0, 30.658, 104.083), 3);
        assertTrue(AppDriver.texts(screen).contains("王五  13900001111"));

        // The address line opens the store address list. The intent is only captured, and the test
        // launches it itself.
        screen.findViewById(R.id.tvAddress).performClick();
        Intent open = AppDriver.nextStarted();
        assertEquals(RetailAddressListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = AppDriver.launch(open);
        AppDriver.settle(1000);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Clicks each shown row that holds 张三. The click must pick that address and finish the
        // list.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.findText(rows.getChildAt(i), "张三") != null) rows.getChildAt(i).performClick();
        }
        assertTrue(list.isFinishing());
        // The list ran as a separate launch, so its result code and intent are handed to the
        // checkout screen by hand as the activity result.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppDriver.settle(500);
        assertTrue(AppDriver.texts(screen).contains("张三  13900001111"));

        // The order must record the picked address's id, not the one shown first.
        screen.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1500);
        assertEquals(picked, RetailOrderFixtures.retailOrders(backend, uid).get(0).get("address_id").getAsString());
    }

    @Test
    public void deliveryWithoutAnAddressIsRefused() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        RetailOrderFixtures.cart(backend, uid, "5", "5001", 1);
        // No address is seeded and pickup is 0, so the order can only be a delivery with nowhere
        // to go.
        Activity screen = checkout("5", "105", priceCheck("105", "鲜果生鲜", "5001", "苹果", 12, 1, 0, 0, 30.658, 104.083), 3);

        screen.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(500);
        // The refusal shows as this toast, with no order row written.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(RetailOrderFixtures.retailOrders(backend, uid).isEmpty());
    }
}
