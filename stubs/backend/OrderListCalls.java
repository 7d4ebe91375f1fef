package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders after they are placed: the detail of one order, cancelling it, and where its
 * rider is. Orders are the records of table "orders" (see {@link Orders}); only the signed-in
 * owner reaches them.
 */
final class OrderListCalls {

    private OrderListCalls() {
    }

    public static void install(Backend b) {
        b.register("order/detail", true, OrderListCalls::detail);
        b.register("order/cancelorder", true, OrderListCalls::cancel);
        b.register("order/rider_location/index", true, OrderListCalls::riderLocation);
        b.register("order/search", true, OrderListCalls::search);
        b.register("order/again_order", true, OrderListCalls::again);
    }

    /** The caller's own order, else 40020. */
    static JsonObject own(Call c, String orderId) {
        JsonObject o = c.state.order(orderId);
        if (o == null || Shops.i(o, "user_id") != c.uid()) throw new ApiException(40020, "订单不存在");
        return o;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static boolean takeaway(JsonObject o) {
        return Shops.i(o, "order_type") == 2;
    }

    /** The delivery address record of the order, or null. */
    static JsonObject address(Call c, JsonObject o) {
        String id = Shops.s(o, "address_id");
        for (JsonObject a : c.state.table("addresses")) if (Shops.s(a, "id").equals(id)) return a;
        return null;
    }

    /** The order's state in the terms of the takeaway detail screen (waimai.status). */
    static int waimaiStatus(JsonObject o) {
        int s = Shops.i(o, "order_status");
        if (Orders.cancelled(o)) return Shops.i(o, "refund_status") == 1 ? 10 : 0;
        if (s == 1) return -1;
        if (s == 2) return 2;
        if (s == 5) return 3;
        if (s >= 6 && s <= 10) return 4;
        if (s == 11) return 1;
        return -1;
    }

    private static Object detail(Call c) {
        JsonObject o = own(c, c.required("order_id"));
        JsonObject shop = c.state.shop(Shops.s(o, "suid"));
        boolean paid = Shops.i(o, "pay_status") == 1;

        List<Object> goods = new ArrayList<>();
        double goodsAll = 0;
        if (o.has("goods")) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                int num = Shops.i(g, "num");
                double price = Shops.d(g, "price");
                goodsAll += price * num;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("order_id", Shops.s(o, "order_id"));
                item.put("goods_id", Shops.s(g, "gid"));
                item.put("goods_name", Shops.s(g, "goods_name"));
                item.put("goods_spec", Shops.s(g, "spec_name"));
                item.put("goods_price", money(price));
                item.put("original_price", money(price));
                item.put("goods_number", String.valueOf(num));
                item.put("final_num", num);
                item.put("goods_total_price", money(price * num));
                item.put("original_total_price", money(price * num));
                item.put("picture", c.image(Shops.s(g, "picture")));
                item.put("has_paid", paid ? "1" : "0");
                goods.add(item);
            }
        }

        Map<String, Object> shopInfo = new LinkedHashMap<>();
        shopInfo.put("shop_name", shop == null ? "" : Shops.s(shop, "shop_name"));
        shopInfo.put("sub_shop_name", shop == null ? "" : Shops.s(shop, "sub_shop_name"));
        shopInfo.put("logo_img", shop == null ? "" : c.image(Shops.s(shop, "logo_img")));
        shopInfo.put("phone", shop == null ? "" : Shops.s(shop, "phone"));
        shopInfo.put("address", shop == null ? "" : Shops.s(shop, "address"));
        shopInfo.put("lat", shop == null ? "" : Shops.s(shop, "lat"));
        shopInfo.put("lng", shop == null ? "" : Shops.s(shop, "lng"));

        JsonObject addr = address(c, o);
        Map<String, Object> waimai = new LinkedHashMap<>();
        waimai.put("order_id", Shops.s(o, "order_id"));
        waimai.put("status", waimaiStatus(o));
        waimai.put("user_name", addr == null ? "" : Shops.s(addr, "user_name"));
        waimai.put("user_mobile", addr == null ? "" : Shops.s(addr, "mobile"));
        waimai.put("address", addr == null ? "" : Shops.s(addr, "provinces") + Shops.s(addr, "address"));
        waimai.put("lat", addr == null ? "" : Shops.s(addr, "lat"));
        waimai.put("lng", addr == null ? "" : Shops.s(addr, "lng"));
        waimai.put("delivery_cost", Shops.s(o, "delivery_cost").isEmpty() ? "0.00" : Shops.s(o, "delivery_cost"));
        waimai.put("packing_charges", Shops.s(o, "packing_charges").isEmpty() ? "0.00" : Shops.s(o, "packing_charges"));
        waimai.put("rider_name", o.has("rider_name") ? Shops.s(o, "rider_name") : null);
        waimai.put("rider_mobile", Shops.s(o, "rider_mobile"));
        waimai.put("rider_type_msg", Shops.i(o, "self_mention") == 1 ? "到店自取" : "商家配送");
        waimai.put("pre_shippingtime", Shops.s(o, "pre_shippingtime"));
        waimai.put("parse_order_status", Orders.statusText(o));
        waimai.put("coordinates", coordinates(c, o));

        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", Shops.s(o, "order_id"));
        d.put("suid", Shops.s(o, "suid"));
        d.put("user_id", Shops.s(o, "user_id"));
        d.put("uid", shop == null ? "" : Shops.s(shop, "uid"));
        d.put("platform", Shops.i(o, "platform"));
        d.put("order_type", String.valueOf(Shops.i(o, "order_type")));
        d.put("is_waimai", takeaway(o) ? "1" : "0");
        d.put("is_takeout", takeaway(o) ? "1" : "0");
        d.put("self_mention", String.valueOf(Shops.i(o, "self_mention")));
        d.put("order_status", Shops.i(o, "order_status"));
        d.put("parse_order_status", Orders.statusText(o));
        d.put("pay_status", paid ? "1" : "0");
        d.put("pay_type", Shops.s(o, "pay_type"));
        d.put("parse_pay_type", paid ? "在线支付" : "未支付");
        d.put("total_amount", Shops.s(o, "total_amount"));
        d.put("original_amount", Shops.s(o, "total_amount"));
        d.put("goods_all_price", money(goodsAll));
        d.put("pay_amount", Shops.s(o, "pay_amount"));
        d.put("payment", Shops.d(o, "pay_amount"));
        d.put("discount", Shops.d(o, "discount") > 0 ? Shops.s(o, "discount") : "");
        d.put("discount_type", Shops.i(o, "discount_type"));
        d.put("coupon_amount", Shops.i(o, "coupon_amount"));
        d.put("ignore_small", "0");
        d.put("cover_charge_t_price", Shops.d(o, "cover_charge_price"));
        d.put("cover_charge_price", money(Shops.d(o, "cover_charge_price")));
        d.put("cover_charge_num", Shops.s(o, "cover_charge_num"));
        d.put("createtime", String.valueOf(o.get("create_time").getAsLong()));
        // A deadline in epoch seconds, while the order can still be paid.
        d.put("remaining_paytime", paid || Orders.cancelled(o) ? 0 : Shops.i(o, "pay_deadline"));
        d.put("note_special", Shops.s(o, "remark"));
        d.put("board_num", Shops.s(o, "board_num"));
        d.put("bid", Shops.s(o, "bid"));
        d.put("serial_num", Shops.s(o, "serial_num").isEmpty() ? Shops.s(o, "order_id") : Shops.s(o, "serial_num"));
        d.put("can_evaluate", Orders.canEvaluate(o) ? 1 : 0);
        d.put("evaluate_view", EvaluationCalls.evaluationOf(c, Shops.s(o, "order_id")) == null ? 0 : 1);
        d.put("can_refund", RetailOrderCalls.refundable(o) ? 1 : 0);
        d.put("apply_return_info", RefundCalls.returnInfo(c, Shops.s(o, "order_id")));
        d.put("shop_info", shopInfo);
        d.put("waimai", waimai);
        d.put("order_goods", goods);
        d.put("order_flow", flow(o));
        return d;
    }

    /** What happened to the order, from the times it records. */
    static List<Object> flow(JsonObject o) {
        List<Object> out = new ArrayList<>();
        step(out, o, "create_time", "订单已提交");
        step(out, o, "pay_time", "支付成功");
        step(out, o, "cancel_time", "订单已取消");
        step(out, o, "refund_time", "申请退款");
        step(out, o, "evaluate_time", "已评价");
        return out;
    }

    private static void step(List<Object> out, JsonObject o, String timeField, String name) {
        if (!o.has(timeField)) return;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(out.size() + 1));
        item.put("order_id", Shops.s(o, "order_id"));
        item.put("order_status", String.valueOf(Shops.i(o, "order_status")));
        item.put("status_name", name);
        item.put("create_time", Shops.s(o, timeField));
        out.add(item);
    }

    /**
     * Cancels an order the shop has not accepted yet: unpaid → 3 (cancelled), paid → 16 (refunded
     * to the user). Dine-in orders and accepted orders are cancelled by the shop only.
     */
    private static Object cancel(Call c) {
        JsonObject o = own(c, c.required("order_id"));
        int s = Shops.i(o, "order_status");
        if (Orders.dineIn(o) || Orders.cancelled(o) || Orders.finished(o) || (s != 1 && s != 2)) {
            throw new ApiException(40021, "商家已接单，请联系商家取消");
        }
        boolean paid = Shops.i(o, "pay_status") == 1;
        o.addProperty("order_status", paid ? 16 : 3);
        if (paid) {
            o.addProperty("refund_status", 2);
            o.addProperty("refund_time", System.currentTimeMillis() / 1000);
        }
        o.addProperty("cancel_reason", c.str("reason", ""));
        o.addProperty("cancel_time", System.currentTimeMillis() / 1000);
        return Shops.s(o, "order_id");
    }

    /**
     * My orders whose shop name, a goods name or the order number holds the keyword, newest first,
     * in the rows of order/list.
     */
    private static Object search(Call c) {
        String keyword = c.required("keyword").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : c.state.ofUser("orders", c.uid())) {
            JsonObject shop = c.state.shop(Shops.s(o, "suid"));
            boolean hit = Shops.s(o, "order_id").contains(keyword)
                    || (shop != null && Shops.s(shop, "shop_name").contains(keyword));
            if (!hit && o.has("goods")) {
                for (JsonElement g : o.getAsJsonArray("goods")) {
                    if (Shops.s(g.getAsJsonObject(), "goods_name").contains(keyword)) hit = true;
                }
            }
            if (hit) found.add(o);
        }
        found.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        List<Object> rows = new ArrayList<>();
        for (JsonObject o : State.page(found, c.integer("page", 1), c.integer("pagesize", 10))) rows.add(Orders.row(c, o));
        Map<String, Object> cnt = new LinkedHashMap<>();
        cnt.put("serve_cnt", "0");
        cnt.put("evaluate-cnt", "0");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", found.size());
        out.put("cnt", cnt);
        out.put("list", rows);
        return out;
    }

    /** 再来一单: the goods go back into the app's own cart; the server only checks the order is mine and over. */
    private static Object again(Call c) {
        JsonObject o = own(c, c.required("order_id"));
        if (!Orders.finished(o) && !Orders.cancelled(o)) throw new ApiException(40023, "订单进行中");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("suid", Shops.s(o, "suid"));
        return out;
    }

    /**
     * Where the rider is while delivering: the place a test set as the rider (rider_lat/rider_lng),
     * else the shop, where the rider picked the order up; with the distance to the delivery address.
     */
    private static Object riderLocation(Call c) {
        JsonObject o = own(c, c.required("order_id"));
        int s = Shops.i(o, "order_status");
        if (!takeaway(o) || s < 6 || s > 10) throw new ApiException(40022, "骑手尚未取餐");
        return coordinates(c, o);
    }

    /** Where the rider (lat, lng; the shop until the rider reports), the delivery address (wlat, wlng) and the shop are. */
    static Map<String, Object> coordinates(Call c, JsonObject o) {
        JsonObject shop = c.state.shop(Shops.s(o, "suid"));
        double shopLat = shop == null ? 0 : Shops.d(shop, "lat");
        double shopLng = shop == null ? 0 : Shops.d(shop, "lng");
        double lat = o.has("rider_lat") ? Shops.d(o, "rider_lat") : shopLat;
        double lng = o.has("rider_lng") ? Shops.d(o, "rider_lng") : shopLng;
        JsonObject addr = address(c, o);
        double wlat = addr == null ? 0 : Shops.d(addr, "lat");
        double wlng = addr == null ? 0 : Shops.d(addr, "lng");
        double metres = State.distance(lat, lng, wlat, wlng);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("lat", String.valueOf(lat));
        out.put("lng", String.valueOf(lng));
        out.put("wlat", String.valueOf(wlat));
        out.put("wlng", String.valueOf(wlng));
        out.put("shop_lat", String.valueOf(shopLat));
        out.put("shop_lng", String.valueOf(shopLng));
        out.put("distance", Shops.distanceText(metres));
        out.put("distance_desc", "距您" + Shops.distanceText(metres));
        return out;
    }
}
