package com.cyvilor.youpinapp.ui.placeorder;

import static org.junit.Assert.assertNotNull;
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
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.cyvilor.youpinapp.ui.order.ConfirmOrderActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The shop-page steps the tests of this package share: a signed-in user near shop 1, opening it, adding goods. */
public final class PlaceOrderFixtures {
    private PlaceOrderFixtures() {
    }

    /** A signed-in user with a delivery address 300 m from shop 1 (蜀香小馆, open all day), located near it; shop 1's cart is empty. */
    public static int signInNearShop(Backend backend) {
        int uid = BackendTest.signIn();
        // A delivery address 300 m from 蜀香小馆.
        addAddress(backend, uid, "春熙路 1 号", "30.6590", "104.0830");
        nearShop(backend);
        return uid;
    }

    /** Shop 1 (蜀香小馆) open all day, the user located near it, shop 1's cart empty. */
    public static void nearShop(Backend backend) {
        synchronized (backend.state) {
            // The merchant opens 蜀香小馆 all day, so the tests do not depend on the clock.
            com.google.gson.JsonArray hours = new com.google.gson.JsonArray();
            hours.add("00:00 - 24:00");
            backend.state.shop("1").add("shop_time", hours);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setStandInLocation(30.657, 104.081, "成都市", "春熙路");
        UserRepository.getInstance().updateLocation(new AppLocation(30.657, 104.081, "春熙路", "成都市", 0, ""));
        ShoppingCartRepository.Companion.getInstance().clear("1");
    }

    /** Opens shop 1's menu for delivery, as a shop row does. */
    public static Activity openShop() throws Exception {
        PlaceOrderActivity.Companion.push(3, "1");
        Activity shop = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        return shop;
    }

    /** Opens shop 1's menu, adds the goods (no spec options) and checks out: the confirm page, loaded. */
    public static Activity checkout(String... goods) throws Exception {
        Activity shop = openShop();
        for (String good : goods) add(shop, good);
        shop.findViewById(R.id.bottomShoppingCartRightView).performClick();
        AppDriver.settle(500);
        Activity confirm = AppDriver.launch(started(ConfirmOrderActivity.class));
        AppDriver.settle(1500);
        return confirm;
    }

    /** The good's name on a menu row under root. */
    public static TextView text(View root, String text) {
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

    /** Taps "+" on the menu row of a good (and, when it opens the spec dialog, taps the given options there and confirms). */
    public static void add(Activity shop, String goodName, String... options) {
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
            for (String option : options) AppDriver.tap(spec.requireView(), option);
            spec.requireView().findViewById(R.id.btnConfirm).performClick();
            AppDriver.settle(300);
        }
    }

    public static DialogFragment specDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                for (Fragment inner : child.getChildFragmentManager().getFragments()) {
                    if (inner instanceof DialogFragment && inner.isAdded()) return (DialogFragment) inner;
                }
            }
        }
        return null;
    }

    public static Intent started(Class<?> type) {
        for (Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError(type.getSimpleName() + " not started; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Saves a delivery address of the user (the newest saved one is offered first). */
    public static void addAddress(Backend backend, int uid, String address, String lat, String lng) {
        synchronized (backend.state) {
            JsonObject a = new JsonObject();
            a.addProperty("id", backend.state.nextId("addresses"));
            a.addProperty("user_id", uid);
            a.addProperty("is_del", 0);
            a.addProperty("user_name", "张三");
            a.addProperty("mobile", "13900000000");
            a.addProperty("address", address);
            a.addProperty("provinces", "四川省成都市锦江区");
            a.addProperty("label_address", "");
            a.addProperty("address_label", "家");
            a.addProperty("lat", lat);
            a.addProperty("lng", lng);
            a.addProperty("saved", backend.state.nextId("address_saves"));
            a.addProperty("create_time", System.currentTimeMillis() / 1000);
            a.addProperty("update_time", System.currentTimeMillis() / 1000);
            backend.state.table("addresses").add(a);
        }
    }
}
