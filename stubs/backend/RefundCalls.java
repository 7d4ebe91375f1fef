/*
 * Handles three refund calls over the state's "refunds" table. refundableOrder gates both
 * refund_goods and refund_submit: the order must exist, be paid and have no refund_status yet.
 * submit sets refund_status to 1, so a second application fails with 40041. submit matches the
 * requested goods_ids to the order's goods and sums price × num, capped at pay_amount, then
 * appends a record with status 1. refund_detail and returnInfo find that record by order_id among
 * the caller's own records. The detail flow shows a second step only once status is not 1 and
 * handle_time is set.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Refunds of restaurant orders: what can be refunded, applying, and the progress.
 * Applications are the records of table "refunds": id, user_id, order_id, reason, content,
 * picture (urls from user/upload), goods [{goods_id, goods_name, num, price}], refund_price,
 * status (1 waiting for the shop, 2 refunded, 3 refused; the shop's answer is a test's own call,
 * with handle_time), create_time. The order gets refund_status 1 and refund_time.
 */
final class RefundCalls {

    private RefundCalls() {
    }

    public static void install(Backend b) {
        b.register("order/refund_goods", true, RefundCalls::refundGoods);
        // The app sends this body (RefundParams) without a token: the order names its owner.
        b.register("order/refund_submit", false, RefundCalls::submit);
        b.register("order/refund_detail", true, RefundCalls::detail);
    }

    private static JsonObject refundOf(Call c, String orderId) {
        for (JsonObject r : c.state.ofUser("refunds", c.uid())) {
            if (Shops.s(r, "order_id").equals(orderId)) return r;
        }
        return null;
    }

    /**
     * A paid order with no refund asked yet, else 40040 / 40041. With a signed-in caller it must be
     * the caller's; without one (refund_submit) the order's owner asks.
     */
    private static JsonObject refundableOrder(Call c, String orderId) {
        JsonObject o = c.user != null ? OrderListCalls.own(c, orderId) : c.state.order(orderId);
        if (o == null) throw new ApiException(40020, "订单不存在");
        if (Shops.i(o, "pay_status") != 1) throw new ApiException(40040, "订单未支付");
        if (Shops.i(o, "refund_status") > 0) throw new ApiException(40041, "已申请过退款");
        return o;
    }

    private static Map<String, Object> goodsRow(Call c, JsonObject o, JsonObject g) {
        int num = Shops.i(g, "num");
        double price = Shops.d(g, "price");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("order_id", Shops.s(o, "order_id"));
        item.put("goods_id", Shops.s(g, "gid"));
        item.put("goods_name", Shops.s(g, "goods_name"));
        item.put("goods_spec", Shops.s(g, "spec_name"));
        item.put("goods_price", OrderListCalls.money(price));
        item.put("goods_number", String.valueOf(num));
        item.put("final_num", num);
        item.put("goods_total_price", OrderListCalls.money(price * num));
        item.put("picture", c.image(Shops.s(g, "picture")));
        return item;
    }

    private static Object refundGoods(Call c) {
        JsonObject o = refundableOrder(c, c.required("order_id"));
        JsonObject shop = c.state.shop(Shops.s(o, "suid"));
        List<Object> goods = new ArrayList<>();
        if (o.has("goods")) for (JsonElement e : o.getAsJsonArray("goods")) goods.add(goodsRow(c, o, e.getAsJsonObject()));
        List<Object> reasons = new ArrayList<>();
        for (JsonElement e : c.state.seedArray("cancel_reasons")) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("checked", false);
            r.put("title", e.getAsString());
            reasons.add(r);
        }
        Map<String, Object> shopInfo = new LinkedHashMap<>();
        shopInfo.put("shop_name", shop == null ? "" : Shops.s(shop, "shop_name"));
        shopInfo.put("phone", shop == null ? "" : Shops.s(shop, "phone"));
        shopInfo.put("logo_img", shop == null ? "" : c.image(Shops.s(shop, "logo_img")));

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_id", Shops.s(o, "order_id"));
        out.put("suid", Shops.s(o, "suid"));
        out.put("is_waimai", OrderListCalls.takeaway(o) ? "1" : "0");
        out.put("pay_status", "1");
        out.put("pay_amount", Shops.s(o, "pay_amount"));
        out.put("total_amount", Shops.s(o, "total_amount"));
        out.put("total_refund_price", Shops.d(o, "pay_amount"));
        out.put("parse_order_status", Orders.statusText(o));
        out.put("createtime", String.valueOf(o.get("create_time").getAsLong()));
        out.put("shop_info", shopInfo);
        out.put("order_goods", goods);
        out.put("cancelreason", reasons);
        return out;
    }

    /** The goods asked for are matched to the order's by goods_id; the amount is theirs, at most what was paid. */
    private static Object submit(Call c) {
        JsonObject o = refundableOrder(c, c.required("order_id"));
        String reason = c.str("reason", "").trim();
        if (reason.isEmpty()) throw new ApiException(1001, "请选择退款原因");
        JsonArray asked = c.body.has("goods") && c.body.get("goods").isJsonArray() ? c.body.getAsJsonArray("goods") : new JsonArray();
        JsonArray goods = new JsonArray();
        double sum = 0;
        for (JsonElement a : asked) {
            String gid = Shops.s(a.getAsJsonObject(), "goods_id");
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!Shops.s(g, "gid").equals(gid)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("goods_id", gid);
                row.addProperty("goods_name", Shops.s(g, "goods_name"));
                row.addProperty("num", Shops.i(g, "num"));
                row.addProperty("price", Shops.s(g, "price"));
                goods.add(row);
                sum += Shops.d(g, "price") * Shops.i(g, "num");
            }
        }
        if (goods.size() == 0) throw new ApiException(1001, "请选择退款商品");
        long now = System.currentTimeMillis() / 1000;
        JsonObject r = new JsonObject();
        r.addProperty("id", c.state.nextId("refunds"));
        r.addProperty("user_id", Shops.i(o, "user_id"));
        r.addProperty("order_id", Shops.s(o, "order_id"));
        r.addProperty("reason", reason);
        r.addProperty("content", c.str("content", ""));
        r.add("picture", c.body.has("picture") && c.body.get("picture").isJsonArray() ? c.body.getAsJsonArray("picture") : new JsonArray());
        r.add("goods", goods);
        r.addProperty("refund_price", OrderListCalls.money(Math.min(sum, Shops.d(o, "pay_amount"))));
        r.addProperty("status", 1);
        r.addProperty("create_time", now);
        c.state.table("refunds").add(r);
        o.addProperty("refund_status", 1);
        o.addProperty("refund_time", now);
        return r.get("id").getAsInt();
    }

    private static String statusName(JsonObject r) {
        int status = Shops.i(r, "status");
        return status == 2 ? "退款成功" : status == 3 ? "商家拒绝退款" : "等待商家处理";
    }

    /** The order's refund application as the order detail reads it (apply_return_info), or null. */
    static Map<String, Object> returnInfo(Call c, String orderId) {
        JsonObject r = refundOf(c, orderId);
        if (r == null) return null;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("created_time", time(r.get("create_time").getAsLong()));
        out.put("remark", Shops.s(r, "reason"));
        out.put("status_name", statusName(r));
        return out;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static Object detail(Call c) {
        String orderId = c.required("order_id");
        OrderListCalls.own(c, orderId);
        JsonObject r = refundOf(c, orderId);
        if (r == null) throw new ApiException(40042, "没有退款申请");
        int status = Shops.i(r, "status");
        String name = statusName(r);

        List<Object> flow = new ArrayList<>();
        Map<String, Object> asked = new LinkedHashMap<>();
        asked.put("status_name", "提交申请");
        asked.put("content", Shops.s(r, "reason"));
        asked.put("createtime", time(r.get("create_time").getAsLong()));
        flow.add(asked);
        if (status != 1 && r.has("handle_time")) {
            Map<String, Object> handled = new LinkedHashMap<>();
            handled.put("status_name", name);
            handled.put("content", status == 2 ? "¥" + Shops.s(r, "refund_price") + " 已原路退回" : Shops.s(r, "refuse_reason"));
            handled.put("createtime", time(r.get("handle_time").getAsLong()));
            flow.add(handled);
        }
        List<Object> goods = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goods_id", Shops.s(g, "goods_id"));
            item.put("goods_name", Shops.s(g, "goods_name"));
            item.put("goods_number", String.valueOf(Shops.i(g, "num")));
            item.put("goods_price", Shops.s(g, "price"));
            goods.add(item);
        }
        List<String> pictures = new ArrayList<>();
        for (JsonElement p : r.getAsJsonArray("picture")) pictures.add(p.getAsString());

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("status_name", name);
        out.put("refund_price", Shops.s(r, "refund_price"));
        out.put("reason", Shops.s(r, "reason"));
        out.put("content", Shops.s(r, "content"));
        out.put("picture", pictures);
        out.put("goods", goods);
        out.put("flow_log", flow);
        return out;
    }
}
