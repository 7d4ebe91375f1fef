/*
 * Checks the points order list, order detail and QR pickup screens against orders written straight
 * into the backend's points_orders table. The list fragment runs in a bare FragmentActivity.
 * Clicking a row or its QR button starts a screen whose intent is then launched by hand and
 * settled before its texts and QR image are read.
 */
package com.cyvilor.youpinapp.ui.home.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.home.activity.IntegralOrderDetailActivity;
import com.cyvilor.youpinapp.ui.home.activity.IntegralQrcodeActivity;
import com.cyvilor.youpinapp.ui.home.fragment.IntegralOrderListFragment;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The points orders list (a fragment with no host screen), an order's detail with its pickup QR, and the QR page. */
public class IntegralOrderTest extends BackendTest {

    /**
     * Adds one order for uid under the state lock and returns its id, "P" plus the next
     * points_orders number, e.g. "P3" when the counter yields 3. Platform and status vary, while
     * the price "800" and quantity 1 are fixed.
     */
    private static String order(int uid, String goods, int platform, int status) {
        synchronized (backend.state) {
            JsonObject o = new JsonObject();
            String id = "P" + backend.state.nextId("points_orders");
            o.addProperty("user_id", uid);
            o.addProperty("id", id);
            o.addProperty("shop_name", "积分小店");
            o.addProperty("logo_img", "");
            o.addProperty("goods_name", goods);
            o.addProperty("goods_image", "points_1.png");
            o.addProperty("goods_num", 1);
            o.addProperty("points", "800");
            o.addProperty("platform", platform);
            o.addProperty("status", status);
            o.addProperty("createtime_date", "2026-12-01 10:00");
            backend.state.table("points_orders").add(o);
            return id;
        }
    }

    /**
     * Sets up a plain FragmentActivity and adds the list fragment for the tab with commitNow, so
     * it is attached before settle runs. It returns the decor view so the whole window can be
     * searched.
     */
    private static View list(String tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IntegralOrderListFragment.Companion.newInstance(tab)).commitNow();
        AppDriver.settle(1000);
        return host.getWindow().getDecorView();
    }

    /**
     * Casts, so the screen must have ivQrcode as an ImageView; true when an image has been set on
     * it.
     */
    private static boolean hasDrawable(Activity screen) {
        return ((ImageView) screen.findViewById(R.id.ivQrcode)).getDrawable() != null;
    }

    @Test
    public void ordersOpenDetailAndPickupCode() throws Exception {
        int uid = MineFixtures.signIn(backend);
        order(uid, "保温杯", 1, 1);
        String open = order(uid, "定制帆布袋", 2, 0);
        // Tab "0" lists both orders, so both status labels appear.
        View root = list("0");
        assertNotNull(AppDriver.findText(root, "已拿货"));
        assertNotNull(AppDriver.findText(root, "待拿货"));

        RecyclerView rows = root.findViewById(R.id.recyclerView);
        // Row 0 must be the status 0 order added last, since the detail is checked against its id.
        rows.getChildAt(0).performClick();
        Activity detail = AppDriver.launch(MineFixtures.nextStarted(IntegralOrderDetailActivity.class));
        AppDriver.settle(800);
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("订单编号：" + open) && texts.contains("定制帆布袋") && texts.contains("800积分"));
        assertTrue(hasDrawable(detail));

        // The row's tvCheckQrcode button starts the QR page on its own, apart from the row click.
        rows.getChildAt(0).findViewById(R.id.tvCheckQrcode).performClick();
        Activity qrcode = AppDriver.launch(MineFixtures.nextStarted(IntegralQrcodeActivity.class));
        AppDriver.settle(800);
        assertTrue(hasDrawable(qrcode));
        assertTrue(AppDriver.texts(qrcode).toString(), AppDriver.texts(qrcode).contains("定制帆布袋 ×1"));
    }

    @Test
    public void tabFiltersAndCollectedHasNoCode() throws Exception {
        int uid = MineFixtures.signIn(backend);
        String done = order(uid, "保温杯", 2, 1);
        order(uid, "定制帆布袋", 2, 0);
        // Tab "2" lists only the status 1 order.
        View root = list("2");
        assertNotNull(AppDriver.findText(root, "保温杯"));
        assertEquals(null, AppDriver.findText(root, "定制帆布袋"));

        ((RecyclerView) root.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity detail = AppDriver.launch(MineFixtures.nextStarted(IntegralOrderDetailActivity.class));
        AppDriver.settle(800);
        assertTrue(AppDriver.texts(detail).contains("订单编号：" + done));
        // The status 1 order hides the QR view and loads no image into it.
        assertEquals(View.GONE, detail.findViewById(R.id.ivQrcode).getVisibility());
        assertFalse(hasDrawable(detail));
    }
}
