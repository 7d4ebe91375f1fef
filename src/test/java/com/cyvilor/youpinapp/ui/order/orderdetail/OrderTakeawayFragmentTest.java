package com.cyvilor.youpinapp.ui.order.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mall.ExchangeMallActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.order.OrderFixtures;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderFixtures;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The new-generation takeaway order detail, shown by its host for the user's order of shop 1. */
public class OrderTakeawayFragmentTest extends BackendTest {

    private ActivityController<AppCompatActivity> host;

    @Test
    public void unpaidTakeawayOrderShowsItsShopGoodsAndActions() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        JsonObject o = OrderFixtures.order(backend, uid, 2, 1, false, 2);
        host = AppDriver.show(OrderTakeawayFragment.Companion.newInstance(o.get("order_id").getAsString(), "1", 1));

        List<String> texts = AppDriver.texts(host.get());
        assertTrue(texts.toString(), texts.contains("蜀香小馆"));
        assertTrue(texts.toString(), texts.contains("回锅肉"));
        assertTrue(texts.toString(), texts.contains("¥32 * 2"));
        // Not paid yet: the user may still pay or cancel.
        assertTrue(texts.toString(), texts.contains("去支付"));
        assertTrue(texts.toString(), texts.contains("取消订单"));

        // The chat entry opens the chat with the shop.
        host.get().findViewById(R.id.ivChat).performClick();
        assertEquals("101", Uri.parse(MineFixtures.nextStarted(ExchangeMallActivity.class).getStringExtra("route")).getQueryParameter("shop_id"));
    }

    @After
    public void close() {
        if (host != null) host.pause().stop().destroy();
    }
}
