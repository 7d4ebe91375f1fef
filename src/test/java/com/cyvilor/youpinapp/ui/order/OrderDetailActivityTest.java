/*
 * Covers the order detail screen for two takeaway orders put straight into the backend. The unpaid
 * order shows its status, shop and dish, is cancelled through the cancel dialog with its preset
 * reason, and then lists its history in the status dialog. The order moved to status 5 shows dial
 * buttons for the shop and the rider, and refuses the user's cancel with a toast, leaving the
 * backend status unchanged. openDetail and submitCancel hold the navigation both tests share.
 */
package com.cyvilor.youpinapp.ui.order;

import static com.cyvilor.youpinapp.ui.order.OrderFixtures.launchNext;
import static com.cyvilor.youpinapp.ui.order.OrderFixtures.order;
import static com.cyvilor.youpinapp.ui.order.OrderFixtures.ordersTab;
import static com.cyvilor.youpinapp.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.common.OrderCancelDialog;
import com.cyvilor.youpinapp.common.OrderStatusDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An order's detail from the 订单 tab: status, goods, cancelling with a reason, the status flow. */
public class OrderDetailActivityTest extends BackendTest {

    /**
     * Opens the orders tab, taps the row found by its goods-count text, and launches the
     * OrderDetailActivity it started, skipping other started intents.
     */
    private static Activity openDetail(String goodsCountText) throws Exception {
        Activity main = ordersTab();
        tap(main.getWindow().getDecorView(), goodsCountText);
        Activity detail = launchNext(OrderDetailActivity.class);
        AppDriver.settle(1000);
        return detail;
    }

    private static void submitCancel(Activity detail) {
        tap(detail.getWindow().getDecorView(), "取消订单");
        AppDriver.settle(300);
        // The dialog is found by its class name used as the fragment tag. If it is not found, the
        // cast yields null and the next line throws.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(OrderCancelDialog.class.getName());
        // Submits without choosing, so the stored reason is whatever the dialog preselects. The
        // first test expects 不想要了.
        dialog.requireView().findViewById(R.id.tvSubmit).performClick();
        AppDriver.settle(1500);
    }

    @Test
    public void unpaidOrderShowsAndIsCancelledWithAReason() throws Exception {
        int uid = signIn();
        // Type 2, status 1, unpaid, 2 items. The tab row then reads 共2件商品, which openDetail taps.
        JsonObject o = order(backend, uid, 2, 1, false, 2);
        Activity detail = openDetail("共2件商品");

        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("订单未支付"));
        assertTrue(texts.toString(), texts.contains("蜀香小馆"));
        assertTrue(texts.toString(), texts.contains("回锅肉"));

        submitCancel(detail);
        synchronized (backend.state) {
            // Cancelling sets order_status to 3 and stores the reason on the same order object the
            // test holds.
            assertEquals(3, o.get("order_status").getAsInt());
            assertEquals("不想要了", o.get("cancel_reason").getAsString());
        }
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("订单已取消"));

        // The status flow lists what happened to the order.
        detail.findViewById(R.id.ivGoto).performClick();
        AppDriver.settle(300);
        DialogFragment flow = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(OrderStatusDialog.class.getName());
        View flowView = flow.requireView();
        assertTrue(AppDriver.findText(flowView, "订单已提交") != null);
    }

    @Test
    public void acceptedOrderIsNotCancelledByTheUser() throws Exception {
        int uid = signIn();
        JsonObject o = order(backend, uid, 2, 1, true, 3);
        // Moves the order to status 5 through the backend, which the screen shows as 商家已接单. The
        // rider fields give the rider button a number to dial.
        backend.setOrderState(o.get("order_id").getAsString(), 5);
        synchronized (backend.state) {
            o.addProperty("rider_name", "李师傅");
            o.addProperty("rider_mobile", "13700001111");
        }
        Activity detail = openDetail("共3件商品");
        assertTrue(AppDriver.texts(detail).contains("商家已接单"));

        // The phone buttons dial the shop and the rider.
        while (AppDriver.nextStarted() != null) { }
        detail.findViewById(R.id.btnPhone).performClick();
        // The shop button dials the phone stored for shop 1 in the backend state.
        assertEquals("tel:" + backend.state.shop("1").get("phone").getAsString(), AppDriver.nextStarted().getDataString());
        detail.findViewById(R.id.btnRider).performClick();
        assertEquals("tel:13700001111", AppDriver.nextStarted().getDataString());

        submitCancel(detail);
        // The refused cancel shows this toast and leaves status 5 in place.
        assertEquals("商家已接单，请联系商家取消", ShadowToast.getTextOfLatestToast());
        synchronized (backend.state) {
            assertEquals(5, o.get("order_status").getAsInt());
        }
    }
}
