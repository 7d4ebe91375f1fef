package com.cyvilor.youpinapp.module.retail.ui.order;

import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Test setup of the retail order tests: a signed-in user near the stores, a cart, an address, stored orders. */
final class RetailOrderFixtures {

    private RetailOrderFixtures() {
    }

    /** Makes a user with a token in the stand-in, gives the app that token and a location by the stores. */
    static int signIn(Backend backend) {
        int uid = BackendTest.signIn();
        UserRepository.getInstanceOf().updateLocation(new AppLocation(30.651, 104.071, "春熙路", "成都", 0, ""));
        return uid;
    }

    /** Puts goods into the user's delivery cart of a store, as the store page's cart does. */
    static void cart(Backend backend, int uid, String shopId, String goodsId, double num) {
        synchronized (backend.state) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", uid);
            row.addProperty("shop_id", shopId);
            row.addProperty("shop_type", "1");
            row.addProperty("goods_id", goodsId);
            row.addProperty("spec_id", goodsId);
            row.addProperty("goods_attr", "");
            row.addProperty("activity_id", "0");
            row.addProperty("active_type", 0);
            row.addProperty("num", num);
            backend.state.table("retail_carts").add(row);
        }
    }

    /** Saves a delivery address of the user at the given place; returns its id. */
    static String address(Backend backend, int uid, String name, double lat, double lng) {
        synchronized (backend.state) {
            JsonObject a = new JsonObject();
            int id = backend.state.nextId("addresses");
            a.addProperty("id", id);
            a.addProperty("user_id", uid);
            a.addProperty("is_del", 0);
            a.addProperty("user_name", name);
            a.addProperty("mobile", "13900001111");
            a.addProperty("address", "红星路 1 号");
            a.addProperty("provinces", "四川省成都市");
            a.addProperty("label_address", "");
            a.addProperty("address_label", "家");
            a.addProperty("lat", String.valueOf(lat));
            a.addProperty("lng", String.valueOf(lng));
            a.addProperty("create_time", System.currentTimeMillis() / 1000);
            a.addProperty("update_time", System.currentTimeMillis() / 1000);
            a.addProperty("saved", backend.state.nextId("address_saves"));
            backend.state.table("addresses").add(a);
            return String.valueOf(id);
        }
    }

    /** The user's retail orders in the stand-in. */
    static List<JsonObject> retailOrders(Backend backend, int uid) {
        synchronized (backend.state) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : backend.state.ofUser("orders", uid)) {
                if (o.get("platform").getAsInt() == 2) out.add(o);
            }
            return out;
        }
    }

    /**
     * Stores a retail delivery order of store 6 (纸巾 x num), as checkout and payment leave it:
     * status as the Orders header describes.
     */
    static JsonObject order(Backend backend, int uid, int status, boolean paid, int num) {
        synchronized (backend.state) {
            JsonObject item = new JsonObject();
            item.addProperty("gid", "6001");
            item.addProperty("goods_name", "纸巾");
            item.addProperty("spec_name", "");
            item.addProperty("price", "3.00");
            item.addProperty("num", num);
            item.addProperty("picture", "goods_6001.png");
            JsonArray goods = new JsonArray();
            goods.add(item);
            String amount = String.format("%.2f", 3.0 * num + 5);
            long now = System.currentTimeMillis() / 1000;
            JsonObject o = new JsonObject();
            o.addProperty("order_id", "R" + backend.state.nextId("orders") + now);
            o.addProperty("user_id", uid);
            o.addProperty("suid", "6");
            o.addProperty("platform", 2);
            o.addProperty("order_type", 2);
            o.addProperty("self_mention", 0);
            o.addProperty("order_status", status);
            o.addProperty("pay_status", paid ? 1 : 0);
            o.addProperty("refund_status", 0);
            o.add("goods", goods);
            o.addProperty("total_amount", amount);
            o.addProperty("pay_amount", amount);
            o.addProperty("discount", "0.00");
            o.addProperty("delivery_cost", "5.00");
            o.addProperty("packing_charges", "0.00");
            o.addProperty("user_name", "王五");
            o.addProperty("mobile", "13900001111");
            o.addProperty("address", "四川省成都市红星路 1 号");
            o.addProperty("create_time", now);
            o.addProperty("pay_deadline", now + 900);
            o.addProperty("evaluated", false);
            if (paid) o.addProperty("pay_time", now);
            backend.state.table("orders").add(o);
            return o;
        }
    }

}
