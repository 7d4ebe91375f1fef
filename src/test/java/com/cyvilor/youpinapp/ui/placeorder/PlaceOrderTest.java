/*
 * Checks ordering from a shop end to end through the UI: the menu, adding goods with specs and
 * notes, the required 餐具, checkout, the stored order and the payment result page. Before each test
 * the user signs in near the shop. The cart is read through ShoppingCartRepository under shop id
 * "1", and the order is read from the backend's state by the id the app passes to
 * OrderPaymentActivity. The member test edits one good's prices in place and restores them in a
 * finally block. The last test checks that checking out without the required good starts no
 * confirm page.
 */
package com.cyvilor.youpinapp.ui.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository;
import com.cyvilor.youpinapp.ui.order.ConfirmOrderActivity;
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity;
import com.cyvilor.youpinapp.ui.order.PayResultActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import backend.RetailCalls;
import backend.VipcardCalls;

/**
 * Ordering from a shop's menu (specs, required goods, cart), confirming the
 * order and paying it, against the backend stand-in.
 */
public class PlaceOrderTest extends BackendTest {

    @Before
    public void signedInNearTheShop() {
        PlaceOrderFixtures.signInNearShop(backend);
    }

    @Test
    public void menuToConfirmedUnpaidOrderThenPaid() throws Exception {
        Activity shop = PlaceOrderFixtures.openShop();
        List<String> menu = AppDriver.texts(shop);
        // The shop name, a menu category and a dish must all be on screen; a failure names the
        // missing string and lists the texts that were found.
        for (String s : new String[]{"蜀香小馆", "招牌菜", "回锅肉"}) assertTrue(s + " in " + menu, menu.contains(s));
        // A delivery menu offers no 堂食/外带 switch.
        assertFalse(menu.toString(), menu.contains("外带"));

        // A good with specs (the first spec in stock, 小份 20.00), one with the note 特辣, and the required 餐具.
        PlaceOrderFixtures.add(shop, "宫保鸡丁");
        PlaceOrderFixtures.add(shop, "回锅肉", "特辣");
        PlaceOrderFixtures.add(shop, "餐具");
        // Three adds give three cart entries for shop "1".
        assertEquals(3, ShoppingCartRepository.Companion.getInstance().getShoppingCart("1").goodList().size());

        // Tapping the cart's right-hand button checks out; the confirm page is then launched from
        // the intent this tap started.
        shop.findViewById(R.id.bottomShoppingCartRightView).performClick();
        AppDriver.settle(500);

        // Goods 53.00 - 满50减5 + packing 2.00 + delivery 3.00.
        Activity confirm = AppDriver.launch(PlaceOrderFixtures.started(ConfirmOrderActivity.class));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(confirm);
        assertTrue(texts.toString(), texts.contains("宫保鸡丁"));
        // 53 − 5 + 2 + 3 = 53, so the total shown equals the goods sum once the discount, packing
        // and delivery are applied.
        assertEquals("¥53", ((TextView) confirm.findViewById(R.id.tvTotalAmount)).getText().toString());
        String time = ((TextView) confirm.findViewById(R.id.tvTime)).getText().toString();
        // The delivery time must read 大约HH:MM送达, with two digits for the hour and two for the
        // minute.
        assertTrue(time, time.matches("大约\\d\\d:\\d\\d送达"));
        confirm.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1000);

        Intent payIntent = PlaceOrderFixtures.started(OrderPaymentActivity.class);
        // The order id is taken from the extra on the payment intent that the confirm page
        // started.
        String orderId = payIntent.getStringExtra(OrderPaymentActivity.ORDERID);
        JsonObject order = backend.state.order(orderId);
        assertEquals("53.00", order.get("pay_amount").getAsString());
        // Right after submitting, the order's pay_status is 0, the same value that is checked
        // after tapping pay to show the order is still unpaid.
        assertEquals(0, order.get("pay_status").getAsInt());
        // The note picked when adding 回锅肉 is stored as quick_note in the order's goods JSON; the
        // check only matches the start of that value.
        assertTrue(order.get("goods").toString(), order.get("goods").toString().contains("\"quick_note\":\"特辣"));
        // After submitting, the cart for shop "1" is either gone or empty, and either state
        // passes.
        assertTrue(ShoppingCartRepository.Companion.getInstance().getShoppingCart("1") == null
                || ShoppingCartRepository.Companion.getInstance().getShoppingCart("1").goodList().isEmpty());

        // Paying goes to WeChat; the order stays unpaid until the payment is made.
        Activity pay = AppDriver.launch(payIntent);
        assertTrue(AppDriver.texts(pay).toString(), AppDriver.texts(pay).contains("￥53"));
        pay.findViewById(R.id.btnPay).performClick();
        AppDriver.settle(300);
        assertEquals(0, backend.state.order(orderId).get("pay_status").getAsInt());

        // Once paid, the result page says so.
        backend.markPaid(orderId);
        // Opens the result page with the success type; its intent is then taken from the started
        // ones and launched.
        PayResultActivity.Companion.open(pay, orderId, "1", PayResultActivity.PAY_TYPE_PAYSUCCESS, false);
        Activity result = AppDriver.launch(PlaceOrderFixtures.started(PayResultActivity.class));
        AppDriver.settle(800);
        assertTrue(AppDriver.texts(result).toString(), AppDriver.texts(result).contains("支付成功"));
    }

    @Test
    public void aMemberSeesTheVipPriceOfACartGoodWithoutLinePrice() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        // Makes the user a member of shop "1" before the shop opens.
        VipcardCalls.member(backend, uid, "1", 0);
        // Edits good 1003 inside the backend's own shop data, which the add below finds as 米饭: it
        // drops line_price and sets vip_price to 1.50.
        JsonObject rice = RetailCalls.goods(backend.state.shop("1"), "1003");
        rice.remove("line_price");
        rice.addProperty("vip_price", "1.50");
        try {
            Activity shop = PlaceOrderFixtures.openShop();
            PlaceOrderFixtures.add(shop, "米饭");
            shop.findViewById(R.id.bottomShoppingCartView).performClick();
            AppDriver.settle(500);
            TextView price = shop.findViewById(R.id.bottomShoppingCartListView).findViewById(R.id.tvPrice);
            // startsWith lets both ￥1.5 and ￥1.50 pass.
            assertTrue(price.getText().toString(), price.getText().toString().startsWith("￥1.5"));
        } finally {
            rice.addProperty("line_price", "2.00");
            rice.addProperty("vip_price", "2.00");
        }
    }

    @Test
    public void checkoutNeedsTheRequiredGood() throws Exception {
        Activity shop = PlaceOrderFixtures.openShop();
        PlaceOrderFixtures.add(shop, "回锅肉");
        shop.findViewById(R.id.bottomShoppingCartRightView).performClick();
        AppDriver.settle(500);
        // Drains every intent started since the tap; nextStarted returns null once none are left,
        // and none of them may target ConfirmOrderActivity, because no 餐具 was added.
        for (Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted()) {
            assertTrue(i.toString(), !ConfirmOrderActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}
