package com.cyvilor.youpinapp.ui.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.cyvilor.youpinapp.ui.order.ConfirmOrderActivity;
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity;
import com.cyvilor.youpinapp.ui.order.PayResultActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * J18, J27, J32, J33: ordering from a shop's menu (specs, required goods, cart), confirming the
 * order and paying it, against the backend stand-in.
 */
public class PlaceOrderTest extends BackendTest {

    private int uid;

    @Before
    public void signedInNearTheShop() {
        synchronized (backend.state) {
            uid = backend.state.nextId("users");
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("mobile", "1390000" + String.format("%04d", uid));
            u.addProperty("nickname", "用户" + uid);
            u.addProperty("avatar", "");
            u.addProperty("create_time", System.currentTimeMillis() / 1000);
            backend.state.users.put(uid, u);
            backend.state.tokens.put("po-token-" + uid, uid);
            // A delivery address 300 m from 蜀香小馆.
            JsonObject a = new JsonObject();
            a.addProperty("id", backend.state.nextId("addresses"));
            a.addProperty("user_id", uid);
            a.addProperty("is_del", 0);
            a.addProperty("user_name", "张三");
            a.addProperty("mobile", "13900000000");
            a.addProperty("address", "春熙路 1 号");
            a.addProperty("provinces", "四川省成都市锦江区");
            a.addProperty("label_address", "");
            a.addProperty("address_label", "家");
            a.addProperty("lat", "30.6590");
            a.addProperty("lng", "104.0830");
            a.addProperty("saved", backend.state.nextId("address_saves"));
            a.addProperty("create_time", System.currentTimeMillis() / 1000);
            a.addProperty("update_time", System.currentTimeMillis() / 1000);
            backend.state.table("addresses").add(a);
        }
        UserRepository.getInstance().setToken("po-token-" + uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setStandInLocation(30.657, 104.081, "成都市", "春熙路");
        UserRepository.getInstance().updateLocation(new AppLocation(30.657, 104.081, "春熙路", "成都市", 0, ""));
        ShoppingCartRepository.Companion.getInstance().clear("1");
    }

    /** Opens shop 1's menu for delivery, as a shop row does. */
    private static Activity openShop() throws Exception {
        PlaceOrderActivity.Companion.push(3, "1");
        Activity shop = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        return shop;
    }

    /** The good's name on a menu row under root. */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && root.getId() == R.id.tvGoodTitle
                && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = text(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps "+" on the menu row of a good (and confirms the spec dialog when it opens one). */
    private static void add(Activity shop, String goodName) {
        RecyclerView list = shop.findViewById(R.id.recyclerViewSecondary);
        TextView name = text(list, goodName);
        for (int i = 0; name == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.settle(100);
            name = text(list, goodName);
        }
        assertNotNull(goodName + " in " + AppDriver.texts(shop), name);
        View row = name;
        while (row.findViewById(R.id.tvAdd) == null) row = (View) row.getParent();
        row.findViewById(R.id.tvAdd).performClick();
        AppDriver.settle(300);
        DialogFragment spec = specDialog((FragmentActivity) shop);
        if (spec != null) {
            spec.requireView().findViewById(R.id.btnConfirm).performClick();
            AppDriver.settle(300);
        }
    }

    private static DialogFragment specDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                for (Fragment inner : child.getChildFragmentManager().getFragments()) {
                    if (inner instanceof DialogFragment && inner.isAdded()) return (DialogFragment) inner;
                }
            }
        }
        return null;
    }

    private static Intent started(Class<?> type) {
        for (Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError(type.getSimpleName() + " not started; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuToConfirmedUnpaidOrderThenPaid() throws Exception {
        Activity shop = openShop();
        List<String> menu = AppDriver.texts(shop);
        for (String s : new String[]{"蜀香小馆", "招牌菜", "回锅肉"}) assertTrue(s + " in " + menu, menu.contains(s));

        // J18: a good with specs (the first spec in stock, 小份 20.00), one with a note, and the required 餐具.
        add(shop, "宫保鸡丁");
        add(shop, "回锅肉");
        add(shop, "餐具");
        assertEquals(3, ShoppingCartRepository.Companion.getInstance().getShoppingCart("1").goodList().size());

        shop.findViewById(R.id.bottomShoppingCartRightView).performClick();
        AppDriver.settle(500);

        // J27: goods 53.00 - 满50减5 + packing 2.00 + delivery 3.00.
        Activity confirm = AppDriver.launch(started(ConfirmOrderActivity.class));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(confirm);
        assertTrue(texts.toString(), texts.contains("宫保鸡丁"));
        assertEquals("¥53", ((TextView) confirm.findViewById(R.id.tvTotalAmount)).getText().toString());
        confirm.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1000);

        Intent payIntent = started(OrderPaymentActivity.class);
        String orderId = payIntent.getStringExtra(OrderPaymentActivity.ORDERID);
        JsonObject order = backend.state.order(orderId);
        assertEquals("53.00", order.get("pay_amount").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
        assertTrue(ShoppingCartRepository.Companion.getInstance().getShoppingCart("1") == null
                || ShoppingCartRepository.Companion.getInstance().getShoppingCart("1").goodList().isEmpty());

        // J32: paying goes to WeChat; the order stays unpaid until the payment is made.
        Activity pay = AppDriver.launch(payIntent);
        assertTrue(AppDriver.texts(pay).toString(), AppDriver.texts(pay).contains("￥53"));
        pay.findViewById(R.id.btnPay).performClick();
        AppDriver.settle(300);
        assertEquals(0, backend.state.order(orderId).get("pay_status").getAsInt());

        // J33: once paid, the result page says so.
        backend.markPaid(orderId);
        PayResultActivity.Companion.open(pay, orderId, "1", PayResultActivity.PAY_TYPE_PAYSUCCESS, false);
        Activity result = AppDriver.launch(started(PayResultActivity.class));
        AppDriver.settle(800);
        assertTrue(AppDriver.texts(result).toString(), AppDriver.texts(result).contains("支付成功"));
    }

    @Test
    public void checkoutNeedsTheRequiredGood() throws Exception {
        Activity shop = openShop();
        add(shop, "回锅肉");
        shop.findViewById(R.id.bottomShoppingCartRightView).performClick();
        AppDriver.settle(500);
        for (Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted()) {
            assertTrue(i.toString(), !ConfirmOrderActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}
