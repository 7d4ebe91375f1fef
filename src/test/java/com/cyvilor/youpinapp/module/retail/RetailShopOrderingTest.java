package com.cyvilor.youpinapp.module.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.dialog.RetailSpecificationDialogFragment;
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Ordering in a retail store: goods, specs, the server cart, submitting; the store's ordering rules. */
public class RetailShopOrderingTest extends BackendTest {

    private int uid;

    @Before
    public void signedInNearTheStore() {
        uid = RetailShopFixtures.signIn(backend);
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void addGoodsToTheServerCartAndSubmit() throws Exception {
        RetailPlaceOrderActivity.Companion.start("5", 4, null, null, 0);
        Activity store = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(store);
        assertTrue(texts.toString(), texts.contains("苹果") && texts.contains("橙子"));
        // The tabs: 商品, 圈子, 评价 with its count, 商家.
        assertTrue(texts.toString(), texts.contains("圈子"));

        // Two 斤 of apples, then the 大果 spec of the oranges from the spec dialog.
        RetailShopFixtures.clickInRow(store, "苹果", R.id.ivAddGood);
        AppDriver.settle(800);
        RetailShopFixtures.clickInRow(store, "苹果", R.id.ivAddGood);
        AppDriver.settle(800);
        RetailShopFixtures.clickInRow(store, "橙子", R.id.ivAddGood);
        AppDriver.settle(500);
        View spec = RetailShopFixtures.dialogView(store, RetailSpecificationDialogFragment.class);
        RetailShopFixtures.clickText(spec, "大果");
        AppDriver.settle(300);
        spec.findViewById(R.id.btnConfirm).performClick();
        AppDriver.settle(800);

        texts = AppDriver.texts(store);
        assertTrue(texts.toString(), texts.toString().contains("合计¥39"));
        List<JsonObject> cart = backend.state.ofUser("retail_carts", uid);
        assertEquals(2, cart.size());
        assertEquals(2.0, cart.get(0).get("num").getAsDouble(), 0);
        assertEquals("50032", cart.get(1).get("spec_id").getAsString());

        // Submitting checks the prices with the store and goes on to the checkout screen.
        AppDriver.nextStarted();
        long submitted = System.currentTimeMillis();
        store.findViewById(R.id.bottomShoppingCartRightView).performClick();
        AppDriver.settle(1000);
        Intent checkout = AppDriver.nextStarted();
        // The checkout screen takes it from here.
        assertEquals("com.cyvilor.youpinapp.module.retail.ui.order.confirmorder.RetailOrderActivity",
                checkout.getComponent().getClassName());
        assertEquals("5", checkout.getStringExtra("shop_sub_id"));
        JsonObject priced = JsonParser.parseString(checkout.getStringExtra("data")).getAsJsonObject();
        assertEquals(39.0, priced.get("order_final_price").getAsDouble(), 0.001);
        assertEquals(2, priced.getAsJsonArray("shopping_cart").size());
        // There the goods arrive the store's 40 minutes after the order, and no new-customer discount shows.
        Activity screen = AppDriver.launch(checkout);
        String arrival = ((TextView) screen.findViewById(R.id.tvTime)).getText().toString();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        assertTrue(arrival, arrival.equals("大约" + hm.format(new Date(submitted + 2_400_000)) + "送达")
                || arrival.equals("大约" + hm.format(new Date(System.currentTimeMillis() + 2_400_000)) + "送达"));
        assertFalse(AppDriver.texts(screen).contains("新客专享优惠"));
        // The pay bar and 商品总价 show the checked price.
        assertEquals("¥39", ((TextView) screen.findViewById(R.id.tvPayAmount)).getText().toString());
        assertEquals("¥39", ((TextView) screen.findViewById(R.id.tvTotalAmount)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void minimumSaleAndClosedStore() throws Exception {
        // 香蕉 sells from 2: one tap adds 2, one tap on minus takes both away.
        RetailPlaceOrderActivity.Companion.start("5", 4, null, null, 0);
        Activity store = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(store).contains("+2份起"));
        RetailShopFixtures.clickInRow(store, "香蕉", R.id.ivAddGood);
        AppDriver.settle(800);
        assertEquals(2.0, backend.state.ofUser("retail_carts", uid).get(0).get("num").getAsDouble(), 0);
        assertTrue(AppDriver.texts(store).toString(), AppDriver.texts(store).toString().contains("合计¥12"));
        RetailShopFixtures.clickInRow(store, "香蕉", R.id.ivRemoveGood);
        AppDriver.settle(800);
        assertTrue(backend.state.ofUser("retail_carts", uid).isEmpty());

        // A store closed by its owner says so and takes no order.
        RetailPlaceOrderActivity.Companion.start("6", 4, null, null, 0);
        Activity closed = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(closed).toString(), AppDriver.texts(closed).contains("店铺歇业中"));
        assertEquals(View.GONE, closed.findViewById(R.id.bottomShoppingCartView).getVisibility());
    }
}
