package com.cyvilor.youpinapp.ui.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Backend;
import com.cyvilor.youpinapp.AppDriver;

/** Test setup of the order tests: a signed-in user and orders put straight into the stand-in's state. */
public final class OrderFixtures {

    private OrderFixtures() {
    }

    /**
     * Stores an order of shop 1 with its first goods, as placing it would: orderType 1 dine-in /
     * 2 takeaway, status and paid as the Orders header describes.
     */
    public static JsonObject order(Backend backend, int uid, int orderType, int status, boolean paid, int num) {
        synchronized (backend.state) {
            JsonObject shop = backend.state.shop("1");
            JsonObject g = shop.getAsJsonArray("goods").get(0).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("gid", g.get("gid").getAsString());
            item.addProperty("goods_name", g.get("goods_name").getAsString());
            item.addProperty("spec_name", "");
            item.addProperty("price", g.get("price").getAsString());
            item.addProperty("num", num);
            item.addProperty("picture", g.get("picture").getAsString());
            JsonArray goods = new JsonArray();
            goods.add(item);
            String amount = String.format("%.2f", g.get("price").getAsDouble() * num);
            long now = System.currentTimeMillis() / 1000;
            JsonObject o = new JsonObject();
            o.addProperty("order_id", "T" + backend.state.nextId("orders") + now);
            o.addProperty("user_id", uid);
            o.addProperty("suid", "1");
            o.addProperty("platform", 1);
            o.addProperty("order_type", orderType);
            o.addProperty("self_mention", 0);
            o.addProperty("order_status", status);
            o.addProperty("pay_status", paid ? 1 : 0);
            o.addProperty("refund_status", 0);
            o.add("goods", goods);
            o.addProperty("total_amount", amount);
            o.addProperty("pay_amount", amount);
            o.addProperty("discount", "0.00");
            o.addProperty("create_time", now);
            o.addProperty("pay_deadline", now + 900);
            if (paid) o.addProperty("pay_time", now);
            backend.state.table("orders").add(o);
            return o;
        }
    }

    /** Launches the app from its launcher, opens the 订单 tab and returns the main screen. */
    static android.app.Activity ordersTab() throws Exception {
        java.util.List<android.app.Activity> screens = AppDriver.startToMain();
        android.app.Activity main = screens.get(screens.size() - 1);
        AppDriver.tap(main.getWindow().getDecorView(), "订单");
        com.cyvilor.youpinapp.AppDriver.settle(1500);
        return main;
    }

    /** The next started activity of this class (skipping others the app started meanwhile), launched. */
    static android.app.Activity launchNext(Class<?> type) throws Exception {
        android.content.Intent next = com.cyvilor.youpinapp.AppDriver.nextStarted();
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = com.cyvilor.youpinapp.AppDriver.nextStarted();
        }
        if (next == null) throw new AssertionError(type.getSimpleName() + " was not started");
        return com.cyvilor.youpinapp.AppDriver.launch(next);
    }

}
