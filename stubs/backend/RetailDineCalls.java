/*
 * Handles retail dine-in orders for a store, using in-memory tables in c.state that its five
 * registered handlers share. addOrder turns the caller's cart rows with shop_type "2" into goods
 * lines priced by their spec, then writes an "orders" record and deletes those cart rows. The
 * record has a 15-minute pay deadline, or 0 when the store has is_tangshi 1. addDish and
 * bindCoupon go through openOrder, so they work only on the caller's dine-in order while it is
 * unpaid, not finished and not cancelled. addDish merges new cart lines into that order's goods by
 * gid and spec name and recomputes its totals. bindCoupon marks one held coupon used, sets the
 * discount and pay amount and restarts the deadline. againOrder copies goods the store still
 * stocks into the shop_type "1" cart, with quantities capped at stock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Retail dine-in orders: an order placed at a table of a store from the user's
 * dine-in server cart ("retail_carts", shop_type "2"), dishes added to it later, its checkout (with a
 * coupon) and ordering again.
 *
 * A dine-in order is an "orders" record (see Orders) with platform 2, order_type 1 (self_mention 1:
 * taken away), beside the common fields: board_num (the table), meal_num (diners), remark, model
 * (the store's pay_pattern: "1" paid when ordering, "2" after the meal, in stores that also serve
 * at table, is_tangshi 1). order_status: 1 placed, 5 dishes added (see Orders).
 */
public final class RetailDineCalls {

    private RetailDineCalls() {
    }

    static final int PAY_MINUTES = 15;

    public static void install(Backend b) {
        b.register("order/retail/addorder_dine", true, RetailDineCalls::addOrder);
        b.register("order/retail/add_order_info", true, RetailDineCalls::addOrderInfo);
        b.register("order/retail/add_dish", true, RetailDineCalls::addDish);
        b.register("order/retail/bind_coupon", true, RetailDineCalls::bindCoupon);
        b.register("order/retail/again_order", true, RetailDineCalls::againOrder);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static List<JsonObject> dineCart(Call c, String shopId) {
        int uid = c.uid();
        return c.state.select("retail_carts", o -> Shops.i(o, "user_id") == uid
                && Shops.s(o, "shop_id").equals(shopId) && "2".equals(Shops.s(o, "shop_type")));
    }

    /** The cart's lines as order goods, each priced by its spec; the cart must not be empty. */
    private static JsonArray lines(Call c, JsonObject store, List<JsonObject> cart) {
        if (cart.isEmpty()) throw new ApiException(41015, "购物车是空的");
        JsonArray lines = new JsonArray();
        for (JsonObject row : cart) {
            JsonObject g = RetailCalls.goods(store, Shops.s(row, "goods_id"));
            if (g == null) throw new ApiException(41012, "商品已下架");
            JsonObject sp = RetailCalls.spec(g, Shops.s(row, "spec_id"));
            if (sp == null) sp = RetailCalls.specs(g).get(0).getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("gid", Shops.s(g, "id"));
            line.addProperty("goods_name", Shops.s(g, "goods_name"));
            line.addProperty("spec_name", Shops.s(sp, "name"));
            line.addProperty("price", money(Shops.d(sp, "price")));
            line.addProperty("num", Shops.d(row, "num"));
            line.addProperty("picture", Shops.s(g, "picture"));
            lines.add(line);
        }
        return lines;
    }

    private static double total(JsonArray goods) {
        double total = 0;
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            total += Shops.d(g, "price") * Shops.d(g, "num");
        }
        return Math.round(total * 100) / 100d;
    }

    /** The user's own dine-in order that is not paid yet. */
    private static JsonObject openOrder(Call c) {
        JsonObject o = RetailOrderCalls.own(c);
        if (!Orders.dineIn(o)) throw new ApiException(40004, "订单不存在");
        if (Shops.i(o, "pay_status") == 1 || Orders.finished(o) || Orders.cancelled(o)) {
            throw new ApiException(41031, "订单已结账");
        }
        return o;
    }

    /** Places the dine-in order from the cart; eating in needs the table (board_num) scanned. */
    private static Object addOrder(Call c) {
        JsonObject store = RetailCalls.store(c, c.required("shop_sub_id"));
        String shopId = Shops.id(store);
        int pickup = c.integer("pickup_self", 0) == 1 ? 1 : 0;
        String board = c.str("board_num", "");
        if (pickup == 0 && board.isEmpty()) throw new ApiException(1001, "请先扫描桌台码");
        List<JsonObject> cart = dineCart(c, shopId);
        JsonArray goods = lines(c, store, cart);
        double total = total(goods);

        long now = System.currentTimeMillis() / 1000;
        boolean payNow = Shops.i(store, "is_tangshi") != 1;
        long deadline = payNow ? now + PAY_MINUTES * 60 : 0;
        JsonObject o = new JsonObject();
        String orderId = now + String.format(Locale.ROOT, "%04d", c.state.nextId("orders"));
        o.addProperty("order_id", orderId);
        o.addProperty("user_id", c.uid());
        o.addProperty("suid", shopId);
        o.addProperty("platform", 2);
        o.addProperty("order_type", 1);
        o.addProperty("self_mention", pickup);
        o.addProperty("order_status", 1);
        o.addProperty("pay_status", 0);
        o.addProperty("refund_status", 0);
        o.add("goods", goods);
        o.addProperty("total_amount", money(total));
        o.addProperty("pay_amount", money(total));
        o.addProperty("discount", money(0));
        o.addProperty("packing_charges", money(0));
        o.addProperty("delivery_cost", money(0));
        o.addProperty("board_num", pickup == 0 ? board : "");
        o.addProperty("meal_num", Math.max(1, c.integer("meal_num", 1)));
        o.addProperty("remark", c.str("mark", ""));
        o.addProperty("model", payNow ? "1" : "2");
        o.addProperty("create_time", now);
        o.addProperty("pay_deadline", deadline);
        o.addProperty("evaluated", false);
        c.state.table("orders").add(o);
        c.state.table("retail_carts").removeAll(cart);

        Map<String, Object> res = new LinkedHashMap<>();
        res.put("order_id", orderId);
        res.put("payment", money(total));
        res.put("remaining_paytime", String.valueOf(deadline));
        res.put("platform", 5);
        res.put("jf_order_id", "");
        res.put("pay_finish", 0);
        return res;
    }

    /** The table of a placed order, for adding dishes to it. */
    private static Object addOrderInfo(Call c) {
        JsonObject o = openOrder(c);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("board_num", Shops.s(o, "board_num"));
        out.put("meal_num", Shops.i(o, "meal_num"));
        out.put("pickup_self", Shops.i(o, "self_mention"));
        out.put("platform", 5);
        return out;
    }

    /** Adds the goods of the dine-in cart to the placed order. */
    private static Object addDish(Call c) {
        JsonObject o = openOrder(c);
        JsonObject store = RetailCalls.store(c, c.required("shop_sub_id"));
        if (!Shops.id(store).equals(Shops.s(o, "suid"))) throw new ApiException(40004, "订单不存在");
        List<JsonObject> cart = dineCart(c, Shops.id(store));
        JsonArray added = lines(c, store, cart);
        JsonArray goods = o.getAsJsonArray("goods");
        for (JsonElement e : added) {
            JsonObject line = e.getAsJsonObject();
            JsonObject same = null;
            for (JsonElement h : goods) {
                JsonObject had = h.getAsJsonObject();
                if (Shops.s(had, "gid").equals(Shops.s(line, "gid")) && Shops.s(had, "spec_name").equals(Shops.s(line, "spec_name"))) {
                    same = had;
                }
            }
            if (same == null) goods.add(line); else same.addProperty("num", Shops.d(same, "num") + Shops.d(line, "num"));
        }
        double total = total(goods);
        o.addProperty("total_amount", money(total));
        o.addProperty("pay_amount", money(total - Shops.d(o, "discount")));
        o.addProperty("order_status", 5);
        c.state.table("retail_carts").removeAll(cart);
        return "加菜成功";
    }

    /**
     * Checks out a placed order: the held coupon use_coupon_id (u_coupon_id, of this store, unused, the
     * order reaching its threshold) comes off; the answer is the amount to pay and its deadline.
     */
    private static Object bindCoupon(Call c) {
        JsonObject o = openOrder(c);
        double total = Shops.d(o, "total_amount");
        double couponValue = 0;
        String couponId = c.str("use_coupon_id", "");
        if (!couponId.isEmpty() && !"0".equals(couponId)) {
            int uid = c.uid();
            JsonObject held = null;
            for (JsonObject uc : c.state.ofUser("user_coupons", uid)) {
                if (Shops.s(uc, "u_coupon_id").equals(couponId)) held = uc;
            }
            if (held == null || Shops.i(held, "status") != 1 || !Shops.s(held, "suid").equals(Shops.s(o, "suid"))) {
                throw new ApiException(1009, "优惠券不可用");
            }
            JsonObject template = null;
            for (JsonElement e : c.state.seedArray("coupons")) {
                if (Shops.s(e.getAsJsonObject(), "id").equals(Shops.s(held, "coupon_id"))) template = e.getAsJsonObject();
            }
            if (template == null || total < Shops.d(template, "cond") || total <= Shops.d(template, "denomination")) {
                throw new ApiException(1009, "优惠券不可用");
            }
            couponValue = Shops.d(template, "denomination");
            held.addProperty("status", 2);
        }
        double pay = Math.round((total - couponValue) * 100) / 100d;
        long deadline = System.currentTimeMillis() / 1000 + PAY_MINUTES * 60;
        o.addProperty("discount", money(couponValue));
        o.addProperty("pay_amount", money(pay));
        o.addProperty("pay_deadline", deadline);

        Map<String, Object> res = new LinkedHashMap<>();
        res.put("order_id", Shops.s(o, "order_id"));
        res.put("payment", money(pay));
        res.put("remaining_paytime", String.valueOf(deadline));
        res.put("platform", 5);
        res.put("jf_order_id", "");
        res.put("pay_finish", 0);
        return res;
    }

    /** Puts the goods of an order, those the store still sells, back into the store's cart. 41015: none. */
    private static Object againOrder(Call c) {
        JsonObject o = RetailOrderCalls.own(c);
        JsonObject store = RetailCalls.store(c, Shops.s(o, "suid"));
        String shopId = Shops.id(store);
        int uid = c.uid();
        List<JsonObject> cart = c.state.select("retail_carts", x -> Shops.i(x, "user_id") == uid
                && Shops.s(x, "shop_id").equals(shopId) && "1".equals(Shops.s(x, "shop_type")));
        int put = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = RetailCalls.goods(store, Shops.s(line, "gid"));
            if (g == null || Shops.i(g, "stock") <= 0) continue;
            String specId = Shops.s(RetailCalls.specs(g).get(0).getAsJsonObject(), "id");
            JsonObject row = null;
            for (JsonObject r : cart) {
                if (Shops.s(r, "goods_id").equals(Shops.s(g, "id")) && Shops.s(r, "spec_id").equals(specId)) row = r;
            }
            double num = Math.min(Shops.d(line, "num"), Shops.i(g, "stock"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", uid);
                row.addProperty("shop_id", shopId);
                row.addProperty("shop_type", "1");
                row.addProperty("goods_id", Shops.s(g, "id"));
                row.addProperty("spec_id", specId);
                row.addProperty("goods_attr", "");
                row.addProperty("activity_id", "0");
                row.addProperty("active_type", 0);
                row.addProperty("num", num);
                c.state.table("retail_carts").add(row);
            } else {
                row.addProperty("num", Math.min(Shops.d(row, "num") + num, Shops.i(g, "stock")));
            }
            put++;
        }
        if (put == 0) throw new ApiException(41015, "订单中的商品已下架");
        return "已加入购物车";
    }
}
