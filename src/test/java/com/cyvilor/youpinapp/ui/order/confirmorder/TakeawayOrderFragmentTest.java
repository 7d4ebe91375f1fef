/*
 * Shows TakeawayOrderFragment in a host activity with confirmed goods of 2 of goods 1001 at shop
 * 1, and covers three paths. For delivery, the shop, the preset address, an estimated time, the
 * fee and the total are shown, and placing the order starts payment with its amount. With the
 * shop's opening hours emptied, tapping the time row changes nothing. For self pickup, a pickup
 * slot in HH:mm form and the map entry appear, and the phone and agreement checks must pass before
 * an order without delivery fee is placed.
 */
package com.cyvilor.youpinapp.ui.order.confirmorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.MapViewActivity;
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderFixtures;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The new-generation takeaway confirm page, shown by its host with the confirmed goods of shop 1. */
public class TakeawayOrderFragmentTest extends BackendTest {

    /**
     * Set by each test to the controller of the activity showing the fragment.
     */
    private ActivityController<AppCompatActivity> host;

    @Test
    public void deliveryOrderIsPlacedToTheOfferedAddressAndTimeThenPaid() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        String data = ConfirmPageFixtures.confirmedGoods(backend, uid, "{\"token\":\"TOKEN\",\"suid\":\"1\",\"is_waimai\":\"1\",\"goods_list\":[{\"gid\":\"1001\",\"num\":\"2\"}]}");
        host = AppDriver.show(TakeawayOrderFragment.Companion.newInstance("1", data, 2, "1", 0, false));
        AppCompatActivity activity = host.get();

        assertEquals("蜀香小馆", ((TextView) activity.findViewById(R.id.tvShopName)).getText().toString());
        assertEquals("四川省成都市锦江区春熙路 1 号", ((TextView) activity.findViewById(R.id.tvAddress)).getText().toString());
        String time = ((TextView) activity.findViewById(R.id.tvTime)).getText().toString();
        // The exact time depends on the clock, so only its prefix and suffix are checked.
        assertTrue(time, time.startsWith("大约") && time.endsWith("送达"));
        assertEquals("￥3", ((TextView) activity.findViewById(R.id.tvDeliveryFee)).getText().toString());
        // 64.00 of goods less 满50减5, 2.00 packing, 3.00 delivery.
        assertEquals("¥64", ((TextView) activity.findViewById(R.id.tvTotalAmount)).getText().toString());

        activity.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1500);
        Intent pay = PlaceOrderFixtures.started(OrderPaymentActivity.class);
        String orderId = pay.getStringExtra(OrderPaymentActivity.ORDERID);
        JsonObject order = backend.state.order(orderId);
        assertEquals(uid, order.get("user_id").getAsInt());
        // The stored amount and the AMOUNT extra handed to payment both hold 64.00. pay_status 0
        // shows the order is not yet paid.
        assertEquals("64.00", order.get("pay_amount").getAsString());
        assertEquals("64.00", pay.getStringExtra(OrderPaymentActivity.AMOUNT));
        assertEquals(0, order.get("pay_status").getAsInt());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoDeliverySlotLeftTheTimeRowStaysAsItIs() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        String data = ConfirmPageFixtures.confirmedGoods(backend, uid, "{\"token\":\"TOKEN\",\"suid\":\"1\",\"is_waimai\":\"1\",\"goods_list\":[{\"gid\":\"1001\",\"num\":\"2\"}]}");
        // Keeps shop 1's opening hours so the finally block can put them back for later use of the
        // shared state.
        JsonElement hours;
        synchronized (backend.state) {
            hours = backend.state.shop("1").remove("shop_time");
            // An empty shop_time array leaves no slot to offer.
            backend.state.shop("1").add("shop_time", new JsonArray());
        }
        try {
            host = AppDriver.show(TakeawayOrderFragment.Companion.newInstance("1", data, 2, "1", 0, false));
            AppCompatActivity activity = host.get();
            String time = ((TextView) activity.findViewById(R.id.tvTime)).getText().toString();
            activity.findViewById(R.id.tvTime).performClick();
            AppDriver.settle(300);
            // The row's text is the same before and after the tap, so with no slot the tap changes
            // nothing.
            assertEquals(time, ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
        } finally {
            synchronized (backend.state) {
                backend.state.shop("1").add("shop_time", hours);
            }
        }
    }

    @Test
    public void selfPickupNeedsAPhoneAndTheAgreementThenTakesThePickupSlotWithoutDelivery() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        String data = ConfirmPageFixtures.confirmedGoods(backend, uid, "{\"token\":\"TOKEN\",\"suid\":\"1\",\"is_waimai\":\"1\",\"goods_list\":[{\"gid\":\"1001\",\"num\":\"2\"}]}");
        host = AppDriver.show(TakeawayOrderFragment.Companion.newInstance("1", data, 2, "1", 0, false));
        AppCompatActivity activity = host.get();

        ((RadioGroup) activity.findViewById(R.id.rgTakeaway)).getChildAt(1).performClick();
        AppDriver.settle(1000);
        String slot = ((TextView) activity.findViewById(R.id.tvTakeTime)).getText().toString();
        // The pickup slot must be two digits, a colon and two digits.
        assertTrue(slot, slot.matches("\\d\\d:\\d\\d"));
        activity.findViewById(R.id.viewMap).performClick();
        PlaceOrderFixtures.started(MapViewActivity.class);

        ((EditText) activity.findViewById(R.id.editPhoneNum)).setText("1390000");
        activity.findViewById(R.id.btnBill).performClick();
        // A seven-digit phone is rejected before the agreement is checked.
        assertEquals("请输入正确的预留号码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editPhoneNum)).setText("13900001111");
        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(false);
        AppDriver.settle(900); // the button takes one tap in 800 ms
        // With a valid phone and the agreement unchecked, this toast shows and no order is stored
        // for the user.
        activity.findViewById(R.id.btnBill).performClick();
        assertEquals("请先阅读并同意自取服务协议", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.state.ofUser("orders", uid).isEmpty());

        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(true);
        // Waits again so this tap is not swallowed by the tap lock.
        AppDriver.settle(900);
        activity.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1500);
        Intent pay = PlaceOrderFixtures.started(OrderPaymentActivity.class);
        JsonObject order = backend.state.order(pay.getStringExtra(OrderPaymentActivity.ORDERID));
        assertEquals(1, order.get("self_mention").getAsInt());
        // 61.00 is 64.00 less the 3.00 delivery fee, since pickup has no delivery.
        assertEquals("61.00", order.get("pay_amount").getAsString());
        // The reserved phone typed above is saved as the order's mobile.
        assertEquals("13900001111", order.get("mobile").getAsString());
    }
}
