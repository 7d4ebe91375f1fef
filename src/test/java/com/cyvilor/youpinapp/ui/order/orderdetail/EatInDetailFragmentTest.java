/*
 * Signs a user in near shop 1, creates an unpaid order through OrderFixtures, and shows
 * EatInDetailFragment for it in a host activity. The assertions read only the visible texts: the
 * shop name, the good with its unit price and count as ¥32 * 2, and the 用餐中 and 未支付 states.
 */
package com.cyvilor.youpinapp.ui.order.orderdetail;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.ui.order.OrderFixtures;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderFixtures;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The new-generation dine-in order detail (the bill), shown by its host for the user's table order of shop 1. */
public class EatInDetailFragmentTest extends BackendTest {

    /**
     * Kept in a field so that close can tear the activity down after the test.
     */
    private ActivityController<AppCompatActivity> host;

    @Test
    public void unpaidTableBillShowsItsShopAndGoods() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        JsonObject o = OrderFixtures.order(backend, uid, 1, 1, false, 2);
        host = AppDriver.show(EatInDetailFragment.Companion.newInstance(o.get("order_id").getAsString(), "1", 1, false));

        List<String> texts = AppDriver.texts(host.get());
        assertTrue(texts.toString(), texts.contains("蜀香小馆"));
        assertTrue(texts.toString(), texts.contains("回锅肉"));
        assertTrue(texts.toString(), texts.contains("¥32 * 2"));
        // The table is still eating and has not paid.
        assertTrue(texts.toString(), texts.contains("用餐中"));
        assertTrue(texts.toString(), texts.contains("未支付"));
    }

    @After
    public void close() {
        // The null check covers a test that fails before show returns; pause, stop and destroy run
        // in lifecycle order.
        if (host != null) host.pause().stop().destroy();
    }
}
