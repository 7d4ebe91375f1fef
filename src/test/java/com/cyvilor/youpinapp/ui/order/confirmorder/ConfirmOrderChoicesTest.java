/*
 * Runs the checkout confirm page for a user near shop 1 with two addresses and one unused coupon,
 * and picks a remark, the older address and the coupon through chooser screens. choose replays the
 * result flow by hand: it launches the screen the confirm page started, lets the lambda act,
 * requires the chooser to finish, and feeds its result code and intent back to the confirm page.
 * The placed order is then read from the backend state to check the remark, the amount and the
 * picked contact.
 */
package com.cyvilor.youpinapp.ui.order.confirmorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.order.CouponListActivity;
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity;
import com.cyvilor.youpinapp.ui.order.OrderRemarkActivity;
import com.cyvilor.youpinapp.ui.order.address.AddressListActivity;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderFixtures;
import com.google.gson.JsonObject;

import org.junit.Test;

/** At checkout the user writes a remark, picks another address and a coupon; the order carries them. */
public class ConfirmOrderChoicesTest extends BackendTest {

    /** Opens the screen the confirm page started for a result, lets act() work it, and hands its result back. */
    private static void choose(Activity confirm, Class<?> screen, java.util.function.Consumer<Activity> act) throws Exception {
        // The intent the confirm page sent for this screen is passed back to receiveResult
        // unchanged, so the result matches the request.
        Intent request = PlaceOrderFixtures.started(screen);
        Activity chooser = AppDriver.launch(request);
        AppDriver.settle(800);
        act.accept(chooser);
        AppDriver.settle(300);
        // A chooser that has not finished has handed back no result, so the test stops here.
        assertTrue(chooser.isFinishing());
        shadowOf(confirm).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppDriver.settle(500);
    }

    private static boolean contains(View v, String text) {
        // Matches substrings depth first, so a row matches if any text view inside it contains the
        // text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Clicks the first laid-out row that contains text. An id of 0 clicks the row itself, and any
     * other id clicks that child view. Rows not yet bound are not searched.
     */
    private static void tapRow(Activity screen, String text, int id) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, text)) {
                (id == 0 ? row : row.findViewById(id)).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + AppDriver.texts(screen));
    }

    @Test
    public void remarkAddressAndCouponReachTheOrder() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        PlaceOrderFixtures.addAddress(backend, uid, "红星路 8 号", "30.6610", "104.0850");
        synchronized (backend.state) {
            JsonObject uc = new JsonObject();
            long now = System.currentTimeMillis() / 1000;
            // A coupon with coupon_id 1 for shop 1, valid from a minute ago until a day from now,
            // so it is usable at checkout.
            uc.addProperty("u_coupon_id", backend.state.nextId("user_coupons"));
            uc.addProperty("user_id", uid);
            uc.addProperty("coupon_id", "1");
            uc.addProperty("suid", "1");
            uc.addProperty("status", 1);
            uc.addProperty("start_time", now - 60);
            uc.addProperty("end_time", now + 86400);
            uc.addProperty("create_time", now);
            backend.state.table("user_coupons").add(uc);
            // The address picked below has another contact and costs 5.00 to deliver to.
            for (JsonObject a : backend.state.ofUser("addresses", uid)) {
                // Only the older address 春熙路 1 号 is changed. The one added above is the newest and
                // is preset.
                if (!"春熙路 1 号".equals(a.get("address").getAsString())) continue;
                a.addProperty("user_name", "王五");
                a.addProperty("mobile", "13822223333");
                a.addProperty("delivery_cost", "5.00");
            }
        }
        Activity confirm = PlaceOrderFixtures.checkout("宫保鸡丁", "回锅肉", "餐具");

        confirm.findViewById(R.id.clRemark).performClick();
        // The remark screen returns its text once tvComplete is tapped.
        choose(confirm, OrderRemarkActivity.class, remark -> {
            ((EditText) remark.findViewById(R.id.editContent)).setText("少放辣");
            remark.findViewById(R.id.tvComplete).performClick();
        });
        assertEquals("少放辣", ((TextView) confirm.findViewById(R.id.tvRemark)).getText().toString());

        // The newest address is preset; the user picks the other one.
        confirm.findViewById(R.id.tvAddress).performClick();
        choose(confirm, AddressListActivity.class, list -> tapRow(list, "春熙路 1 号", 0));
        assertTrue(((TextView) confirm.findViewById(R.id.tvAddress)).getText().toString().contains("春熙路 1 号"));

        confirm.findViewById(R.id.tvCoupon).performClick();
        choose(confirm, CouponListActivity.class, coupons -> {
            tapRow(coupons, "蜀香小馆满30减5", R.id.cbCoupon);
            coupons.findViewById(R.id.btnConfirm).performClick();
        });
        // The chosen coupon shows as a discount of 5.
        assertEquals("-￥5", ((TextView) confirm.findViewById(R.id.tvCoupon)).getText().toString());
        // Goods 53.00 - 满50减5 - coupon 5 + packing 2.00 + the picked address's delivery 5.00.
        assertEquals("¥50", ((TextView) confirm.findViewById(R.id.tvTotalAmount)).getText().toString());

        // Placing the order starts the payment screen, and its order id extra locates the stored
        // order.
        confirm.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1000);
        JsonObject order = backend.state.order(PlaceOrderFixtures.started(OrderPaymentActivity.class).getStringExtra(OrderPaymentActivity.ORDERID));
        assertEquals("少放辣", order.get("remark").getAsString());
        // 53.00 - 5 - 5 + 2.00 + 5.00 = 50.00, the same sum the total label showed.
        assertEquals("50.00", order.get("pay_amount").getAsString());
        // The address is only checked as text anywhere in the order's JSON.
        assertTrue(order.toString(), order.toString().contains("春熙路 1 号"));
        // The contact name and mobile come from the picked address, as set in the setup above.
        assertEquals("王五", order.get("user_name").getAsString());
        assertEquals("13822223333", order.get("mobile").getAsString());
    }
}
