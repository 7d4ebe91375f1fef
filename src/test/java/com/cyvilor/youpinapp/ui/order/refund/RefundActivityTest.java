/*
 * Seeds user 801 with a paid order R801 of shop 1, signs in, and checks that the takeaway detail
 * offers 申请退款. It then starts RefundActivity from a bare host and checks the amount shown.
 * Submitting without a reason must only toast. After a reason is picked from RefundDialog and a
 * note is entered, submitting must mark the order and write a refunds row. The test then follows
 * the refund detail. Finally it edits that row as the shop would and checks that a freshly started
 * RefundDetailActivity shows 退款成功.
 */
package com.cyvilor.youpinapp.ui.order.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.common.dialog.RefundDialog;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.ui.order.orderdetail.OrderTakeawayFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Applying for a refund of a paid order (the screen the order detail's 申请退款 starts) and
 * following it until the shop refunds.
 */
public class RefundActivityTest extends BackendTest {

    /**
     * Seeds user uid, its token and one order R plus uid with one good, 回锅肉 at 32.00 times 2, so
     * total_amount and pay_amount are both 64.00, with refund_status 0. The mobile is 1380000
     * followed by the uid, e.g. 13800000801 for 801. The order object itself is returned so the
     * test can read the fields the backend changes in it.
     */
    private static JsonObject paidOrder(int uid, String token) {
        // The same monitor guards every read and write of backend.state in this test.
        synchronized (backend.state) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("mobile", "1380000" + uid);
            backend.state.users.put(uid, u);
            backend.state.tokens.put(token, uid);
            JsonObject g = new JsonObject();
            g.addProperty("gid", "1001");
            g.addProperty("goods_name", "回锅肉");
            g.addProperty("price", "32.00");
            g.addProperty("num", 2);
            g.addProperty("picture", "goods_1001.png");
            JsonArray goods = new JsonArray();
            goods.add(g);
            JsonObject o = new JsonObject();
            o.addProperty("order_id", "R" + uid);
            o.addProperty("user_id", uid);
            o.addProperty("suid", "1");
            o.addProperty("order_type", 2);
            o.addProperty("order_status", 5);
            o.addProperty("pay_status", 1);
            o.addProperty("refund_status", 0);
            o.add("goods", goods);
            o.addProperty("total_amount", "64.00");
            o.addProperty("pay_amount", "64.00");
            o.addProperty("create_time", System.currentTimeMillis() / 1000);
            backend.state.table("orders").add(o);
            return o;
        }
    }

    @Test
    public void refundIsAppliedForAndFollowed() throws Exception {
        JsonObject o = paidOrder(801, "refund-token");
        // The token is set before any screen is shown, so every request acts as user 801.
        UserRepository.getInstanceOf().tokenSet("refund-token");
        // The detail of the paid, accepted order offers the refund.
        assertTrue(AppDriver.texts(AppDriver.show(OrderTakeawayFragment.Companion.newInstance("R801", "1", 1)).get()).contains("申请退款"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start queues the refund screen for R801 with a phone number, and nextStarted hands that
        // intent to launch.
        RefundActivity.Companion.start(host, "R801", "028-80000001");
        Activity refund = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(refund);
        // The amount shown is the order's 64.00 written without decimals.
        assertTrue(texts.toString(), texts.contains("退款金额：¥64"));

        // Without a reason nothing is sent.
        refund.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

        refund.findViewById(R.id.tvSelectReason).performClick();
        AppDriver.settle(500);
        // RefundDialog is found in the activity's support fragment manager by its class name as
        // tag.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) refund).getSupportFragmentManager()
                .findFragmentByTag(RefundDialog.class.getName());
        // findText searches the dialog's own window, where the reason rows are.
        View reason = AppDriver.findText(dialog.getDialog().getWindow().getDecorView(), "商家缺货");
        assertNotNull(reason);
        reason.performClick();
        AppDriver.settle(800);
        // The chosen reason is written back to tvSelectReason with a leading "* ".
        assertEquals("* 商家缺货", ((TextView) refund.findViewById(R.id.tvSelectReason)).getText().toString());
        ((EditText) refund.findViewById(R.id.editContent)).setText("等了很久");
        refund.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(1500);

        synchronized (backend.state) {
            // The backend updated the returned order object in place, moving refund_status from 0
            // to 1. It also wrote one refunds row whose refund_price is the full 64.00 paid.
            assertEquals(1, o.get("refund_status").getAsInt());
            assertEquals("64.00", backend.state.ofUser("refunds", 801).get(0).get("refund_price").getAsString());
        }
        // Submitting starts the refund detail as the next intent; before any handling by the shop
        // it shows 等待商家处理.
        Activity detail = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1000);
        assertTrue(AppDriver.texts(detail).contains("等待商家处理"));
        // A newly shown order detail now offers 退款详情 for the same order.
        assertTrue(AppDriver.texts(AppDriver.show(OrderTakeawayFragment.Companion.newInstance("R801", "1", 1)).get()).contains("退款详情"));

        // The shop refunds (the test acts as the shop), and the progress shows it.
        synchronized (backend.state) {
            JsonObject r = backend.state.ofUser("refunds", 801).get(0);
            // A status of 2 with a handle_time on the user's refund row is the state that the
            // detail below must show as 退款成功.
            r.addProperty("status", 2);
            r.addProperty("handle_time", System.currentTimeMillis() / 1000);
        }
        // The detail is started again so that it loads the edited row.
        RefundDetailActivity.Companion.start(host, "R801");
        Activity again = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1000);
        assertTrue(AppDriver.texts(again).toString(), AppDriver.texts(again).contains("退款成功"));
    }
}
