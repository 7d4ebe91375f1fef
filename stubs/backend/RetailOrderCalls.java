/*
 * Handles retail delivery and self-pickup orders, registering thirteen handlers that read and
 * write shared tables in c.state. addOrder checks the address range or pickup rules and prices the
 * caller's shop_type "1" cart rows, using the vip price for members. It adds packing and delivery,
 * subtracts coupons and, on request, the member-card balance, then stores an "orders" record,
 * which counts as paid at once when nothing is left to pay. The detail, cancel, refund and
 * evaluation handlers all start from own(), which rejects orders of other users or with a platform
 * other than 2. refund writes a "refunds" record with status 1 and sets the order's refund_status,
 * which refundDetail later reads back. evaluate needs an order that Orders.canEvaluate accepts,
 * stores an "evaluations" record and flags the order; myEvaluation and deleteEvaluation look that
 * record up by order_id. takeTime lists half-hour slots for today and tomorrow within the store's
 * hours.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Retail orders: checkout by delivery or self-pickup from the user's server cart of a
 * store ("retail_carts", shop_type "1"), the delivery / pickup times, the points an order gives,
 * and whether the user follows the store.
 *
 * A retail order is an "orders" record (see Orders) with platform 2, order_type 2, self_mention
 * (1 self-pickup), and beside the common fields: pre_delivery_time, mobile, user_name, address,
 * address_id, remark, use_card_money. Refunds and evaluations are the records of the tables
 * "refunds" and "evaluations" (the fields of RefundCalls / EvaluationCalls); the rider tags an
 * evaluation offers are the seed's "retail_rider_reasons".
 */
public final class RetailOrderCalls {

    private RetailOrderCalls() {
    }

    static final int PAY_MINUTES = 15;

    public static void install(Backend b) {
        b.register("order/retail/take_time", false, RetailOrderCalls::takeTime);
        b.register("order/retail/orderjifen", true, RetailOrderCalls::orderPoints);
        b.register("order/retail/addorder", true, RetailOrderCalls::addOrder);
        b.register("user/collect_status", true, RetailOrderCalls::collectStatus);
        b.register("order/retail/detail", true, RetailOrderCalls::detail);
        b.register("order/retail/cancel", true, RetailOrderCalls::cancel);
        b.register("order/retail/cancel_reason", true, RetailOrderCalls::cancelReasons);
        b.register("order/retail/refund", true, RetailOrderCalls::refund);
        b.register("order/retail/refund_detail", true, RetailOrderCalls::refundDetail);
        b.register("order/retail/comments", true, RetailOrderCalls::evaluable);
        b.register("order/retail/comment_submit", true, RetailOrderCalls::evaluate);
        b.register("order/retail/my_comment", true, RetailOrderCalls::myEvaluation);
        b.register("order/retail/del_comment", true, RetailOrderCalls::deleteEvaluation);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ---- times ----

    /**
     * Today's and tomorrow's half-hour slots within the store's hours, the first one the store's
     * need_time after now. A delivery slot costs the store's delivery_cost, a pickup (type 1) nothing.
     */
    private static Object takeTime(Call c) {
        JsonObject s = RetailCalls.store(c, c.required("shop_sub_id"));
        boolean pickup = c.integer("type", 0) == 1;
        if (pickup && Shops.i(s, "self_mention") != 1) throw new ApiException(41020, "该门店不支持到店自取");
        double cost = pickup ? 0 : Shops.d(s, "delivery_cost");
        int need = Shops.i(s, "need_time");
        long now = System.currentTimeMillis();
        List<Object> days = new ArrayList<>();
        for (int day = 0; day < 2; day++) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(now);
            start.add(Calendar.DAY_OF_MONTH, day);
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            long midnight = start.getTimeInMillis();
            List<Object> slots = new ArrayList<>();
            for (JsonObject range : hours(s)) {
                for (int m = range.get("from").getAsInt(); m + 30 <= range.get("to").getAsInt(); m += 30) {
                    long at = midnight + m * 60_000L;
                    if (at < now + need * 60_000L) continue;
                    Map<String, Object> slot = new LinkedHashMap<>();
                    slot.put("time", new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(at)));
                    slot.put("timestamp", at / 1000);
                    slot.put("delivery_cost", cost);
                    slots.add(slot);
                }
            }
            if (slots.isEmpty()) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", day == 0 ? "今天" : "明天");
            d.put("date_format", new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date(midnight)));
            d.put("date_timestamp", midnight / 1000);
            d.put("time_list", slots);
            days.add(d);
        }
        if (days.isEmpty()) throw new ApiException(1007, "门店暂无可选时间");
        return days;
    }

    /** The store's opening ranges in minutes of the day. */
    private static List<JsonObject> hours(JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : s.getAsJsonArray("shop_time")) {
            String[] parts = e.getAsString().split("-");
            if (parts.length != 2) continue;
            JsonObject r = new JsonObject();
            r.addProperty("from", minutes(parts[0]));
            r.addProperty("to", minutes(parts[1]));
            out.add(r);
        }
        return out;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    // ---- points ----

    /** price is the amount to pay in cents; a point for each points_price yuan (10 by default). */
    private static Object orderPoints(Call c) {
        JsonObject s = RetailCalls.store(c, c.required("shop_sub_id"));
        double cents = c.dbl("price", -1);
        if (cents < 0) throw new ApiException(1001, "金额有误");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("send_point", OrderCalls.points(s, cents / 100));
        return out;
    }

    // ---- ordering ----

    /**
     * Makes an unpaid order of the user's cart at the store. Delivery needs one of the user's
     * addresses within the store's range; self-pickup needs a store that offers it and a phone
     * number. use_coupon_id lists held coupons of the store; use_card_money 1 pays the goods from
     * the member card.
     */
    private static Object addOrder(Call c) {
        JsonObject s = RetailCalls.store(c, c.required("shop_sub_id"));
        String suid = Shops.id(s);
        boolean pickup = c.integer("pickup_self", 0) == 1;
        JsonObject address = null;
        if (pickup) {
            if (Shops.i(s, "self_mention") != 1) throw new ApiException(41020, "该门店不支持到店自取");
            if (c.str("mobile", "").isEmpty()) throw new ApiException(1001, "请输入手机号");
            if (!Shops.open(s)) throw new ApiException(1007, "门店休息中");
        } else {
            String addressId = c.str("address_id", "");
            if (addressId.isEmpty()) throw new ApiException(1001, "请选择收货地址");
            for (JsonObject a : c.state.ofUser("addresses", c.uid())) {
                if (Shops.s(a, "id").equals(addressId) && Shops.i(a, "is_del") == 0) address = a;
            }
            if (address == null) throw new ApiException(40004, "地址不存在");
            if (State.distance(Shops.d(address, "lat"), Shops.d(address, "lng"), Shops.d(s, "lat"), Shops.d(s, "lng")) > Shops.rangeMetres(s)) {
                throw new ApiException(1008, "该地址超出配送范围");
            }
            if (RetailCalls.status(s, 0, 0) != 1) throw new ApiException(1007, "门店休息中");
        }
        int uid = c.uid();
        List<JsonObject> rows = c.state.select("retail_carts", o -> Shops.i(o, "user_id") == uid
                && Shops.s(o, "shop_id").equals(suid) && Shops.s(o, "shop_type").equals("1"));
        if (rows.isEmpty()) throw new ApiException(41017, "购物车是空的");

        JsonObject member = VipcardCalls.membership(c, suid);
        double goodsTotal = 0;
        double packing = 0;
        JsonArray lines = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject g = RetailCalls.goods(s, Shops.s(row, "goods_id"));
            JsonObject sp = g == null ? null : RetailCalls.spec(g, Shops.s(row, "spec_id"));
            if (g == null || sp == null) throw new ApiException(41012, "商品已下架");
            double num = Shops.d(row, "num");
            double price = member != null && Shops.d(sp, "vip_price") > 0 ? Shops.d(sp, "vip_price") : Shops.d(sp, "price");
            goodsTotal += price * num;
            packing += Shops.d(sp, "packageprice") * Math.ceil(num);
            JsonObject l = new JsonObject();
            l.addProperty("gid", Shops.goodsId(g));
            l.addProperty("goods_name", Shops.s(g, "goods_name"));
            l.addProperty("spec_name", Shops.s(sp, "name"));
            l.addProperty("price", money(price));
            l.addProperty("num", num);
            l.addProperty("picture", Shops.s(g, "picture"));
            lines.add(l);
        }
        double goodsPart = goodsTotal + packing;
        double deliveryFee = pickup ? 0 : Shops.d(s, "delivery_cost");

        List<JsonObject> used = new ArrayList<>();
        double couponValue = 0;
        for (String id : c.str("use_coupon_id", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject held = null;
            for (JsonObject h : CouponCalls.held(c, suid)) if (Shops.s(h, "u_coupon_id").equals(id.trim())) held = h;
            JsonObject t = held == null ? null : CouponCalls.template(c, Shops.s(held, "coupon_id"));
            if (t == null || !CouponCalls.valid(held) || goodsPart < Shops.d(t, "cond")
                    || goodsPart - couponValue <= Shops.d(t, "denomination")) {
                throw new ApiException(1009, "优惠券不可用");
            }
            couponValue += Shops.d(t, "denomination");
            used.add(held);
        }
        goodsPart -= couponValue;

        double cardPaid = 0;
        if (c.integer("use_card_money", 0) == 1 && member != null) {
            double balance = Shops.d(member, "balance");
            double payable = deliveryFee > 0 ? goodsPart : goodsPart - 0.01;
            cardPaid = Math.max(0, Math.min(balance, payable));
            member.addProperty("balance", money(balance - cardPaid));
        }
        double pay = Math.round((goodsPart - cardPaid + deliveryFee) * 100) / 100d;

        long now = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        String orderId = now + String.format(Locale.ROOT, "%04d", c.state.nextId("orders"));
        o.addProperty("order_id", orderId);
        o.addProperty("user_id", uid);
        o.addProperty("suid", suid);
        o.addProperty("platform", 2);
        o.addProperty("order_type", 2);
        o.addProperty("self_mention", pickup ? 1 : 0);
        o.addProperty("order_status", 1);
        o.addProperty("pay_status", 0);
        o.addProperty("refund_status", 0);
        o.add("goods", lines);
        o.addProperty("total_amount", money(goodsTotal + packing + deliveryFee));
        o.addProperty("pay_amount", money(pay));
        o.addProperty("discount", money(couponValue));
        o.addProperty("card_paid", money(cardPaid));
        o.addProperty("use_card_money", cardPaid > 0 ? 1 : 0);
        o.addProperty("packing_charges", money(packing));
        o.addProperty("delivery_cost", money(deliveryFee));
        o.addProperty("pre_delivery_time", c.str("pre_delivery_time", ""));
        o.addProperty("mobile", c.str("mobile", ""));
        o.addProperty("user_name", c.str("name", ""));
        if (address != null) {
            o.addProperty("address_id", Shops.s(address, "id"));
            o.addProperty("address", Shops.s(address, "provinces") + Shops.s(address, "address"));
            o.addProperty("lat", Shops.s(address, "lat"));
            o.addProperty("lng", Shops.s(address, "lng"));
        }
        o.addProperty("remark", c.str("mark", ""));
        o.addProperty("get_points", c.integer("join_cmt", 0) == 1 ? OrderCalls.points(s, pay) : 0);
        o.addProperty("create_time", now);
        o.addProperty("pay_deadline", now + PAY_MINUTES * 60);
        o.addProperty("evaluated", false);
        for (JsonObject held : used) held.addProperty("status", 2);
        if (pay <= 0) {
            o.addProperty("pay_status", 1);
            o.addProperty("pay_time", now);
            o.addProperty("order_status", 2);
        }
        c.state.table("orders").add(o);

        Map<String, Object> res = new LinkedHashMap<>();
        res.put("order_id", orderId);
        res.put("payment", money(pay));
        res.put("remaining_paytime", String.valueOf(now + PAY_MINUTES * 60));
        res.put("platform", 2);
        res.put("jf_order_id", "");
        res.put("pay_finish", pay <= 0 ? 1 : 0);
        return res;
    }

    // ---- follow ----

    /** status 1 when the user follows the shop (table "collects"), else 0. */
    private static Object collectStatus(Call c) {
        String suid = c.required("suid");
        int uid = c.uid();
        boolean collected = !c.state.select("collects", o -> Shops.i(o, "user_id") == uid && Shops.s(o, "suid").equals(suid)).isEmpty();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", collected ? 1 : 0);
        return out;
    }

    // ---- detail and cancel ----

    /** The user's retail order, or 40004. */
    static JsonObject own(Call c) {
        JsonObject o = c.state.order(c.required("order_id"));
        if (o == null || Shops.i(o, "user_id") != c.uid() || Shops.i(o, "platform") != 2) {
            throw new ApiException(40004, "订单不存在");
        }
        return o;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    /** An unpaid order can be cancelled, a paid one only before the store accepts it. */
    static boolean cancellable(JsonObject o) {
        int s = Shops.i(o, "order_status");
        return !Orders.dineIn(o) && (s == 1 || s == 2);
    }

    /** A paid order the store has accepted and that is not cancelled, refunded or being refunded. */
    static boolean refundable(JsonObject o) {
        return Shops.i(o, "pay_status") == 1 && Shops.i(o, "refund_status") == 0 && !Orders.cancelled(o)
                && Shops.i(o, "order_status") != 2;
    }

    /** The order as the detail screens read it (RetailOrderDetail). */
    static Map<String, Object> detailOf(Call c, JsonObject o) {
        JsonObject s = c.state.shop(Shops.s(o, "suid"));
        long now = System.currentTimeMillis() / 1000;
        boolean paid = Shops.i(o, "pay_status") == 1;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", Shops.s(o, "order_id"));
        d.put("uid", s == null ? "" : Shops.s(s, "uid"));
        d.put("shop_sub_id", Shops.s(o, "suid"));
        d.put("shop_name", s == null ? "" : Shops.s(s, "shop_name"));
        d.put("shop_img", s == null ? "" : c.image(Shops.s(s, "logo_img")));
        d.put("shop_phone", s == null ? "" : Shops.s(s, "phone"));
        d.put("shop_address", s == null ? "" : Shops.s(s, "address"));
        d.put("shop_lat", s == null ? "" : Shops.s(s, "lat"));
        d.put("shop_lng", s == null ? "" : Shops.s(s, "lng"));
        d.put("platform", 2);
        d.put("order_type", Shops.i(o, "order_type"));
        d.put("is_takeout", Shops.i(o, "self_mention"));
        d.put("order_status", Shops.i(o, "order_status"));
        d.put("pay_status", Shops.i(o, "pay_status"));
        d.put("status_text", Orders.statusText(o));
        d.put("create_time", time(Shops.i(o, "create_time")));
        long left = Shops.i(o, "pay_deadline") - now;
        d.put("countdown", !paid && !Orders.cancelled(o) && left > 0 ? left : 0);
        List<Object> goods = new ArrayList<>();
        for (com.google.gson.JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Shops.s(g, "gid"));
            item.put("goods_id", Shops.s(g, "gid"));
            item.put("goods_name", Shops.s(g, "goods_name"));
            item.put("goods_spec_text", Shops.s(g, "spec_name"));
            item.put("goods_price", Shops.d(g, "price"));
            item.put("discount_price", Shops.d(g, "price"));
            item.put("goods_number", Shops.d(g, "num"));
            item.put("total_price", Shops.d(g, "price") * Shops.d(g, "num"));
            item.put("final_total_price", Shops.d(g, "price") * Shops.d(g, "num"));
            item.put("refund_number", String.valueOf(g.has("refund_num") ? Shops.d(g, "refund_num") : 0));
            item.put("picture", c.image(Shops.s(g, "picture")));
            item.put("active_type", 0);
            item.put("active_price", 0);
            item.put("type", 0);
            item.put("status", 0);
            item.put("num_served", 0);
            item.put("num_retire", 0);
            goods.add(item);
        }
        d.put("goods_list", goods);
        d.put("goods_number", String.valueOf(goods.size()));
        d.put("total_amount", (int) Math.round(Shops.d(o, "total_amount")));
        d.put("pay_amount", Shops.s(o, "pay_amount"));
        d.put("delivery_cost", Shops.d(o, "delivery_cost"));
        d.put("packing_charges", Shops.s(o, "packing_charges"));
        d.put("discount", Shops.d(o, "discount"));
        d.put("coupon_amount", Shops.s(o, "discount"));
        d.put("address", Shops.s(o, "address"));
        d.put("user_name", Shops.s(o, "user_name"));
        d.put("user_mobile", Shops.s(o, "mobile"));
        d.put("mark", Shops.s(o, "remark"));
        d.put("pre_shipping_time", Shops.s(o, "pre_delivery_time"));
        d.put("get_point", Shops.i(o, "get_points"));
        d.put("show_cancel_btn", cancellable(o));
        d.put("show_apply_refund_btn", refundable(o));
        d.put("show_refund_detail_btn", Shops.i(o, "refund_status") > 0);
        d.put("can_evaluate", Orders.canEvaluate(o) ? 1 : 0);
        d.put("show_can_evaluate_btn", Orders.canEvaluate(o));
        d.put("look_evaluate", o.has("evaluated") && o.get("evaluated").getAsBoolean());
        int uid = c.uid();
        String suid = Shops.s(o, "suid");
        boolean follows = !c.state.select("collects", x -> Shops.i(x, "user_id") == uid && Shops.s(x, "suid").equals(suid)).isEmpty();
        if (!follows && s != null) {
            Map<String, Object> circle = new LinkedHashMap<>();
            circle.put("shop_name", Shops.s(s, "shop_name"));
            circle.put("join_num", c.state.select("collects", x -> Shops.s(x, "suid").equals(suid)).size());
            circle.put("join_user_photo", new ArrayList<>());
            d.put("life_circle", circle);
        }
        return d;
    }

    private static Object detail(Call c) {
        return detailOf(c, own(c));
    }

    /**
     * Cancels an unpaid order, or a paid one the store has not accepted yet (paid back at once);
     * later the user asks for a refund instead.
     */
    private static Object cancel(Call c) {
        JsonObject o = own(c);
        if (!cancellable(o)) throw new ApiException(41030, "商家已接单，请申请退款");
        if (Shops.i(o, "pay_status") == 1) {
            o.addProperty("order_status", 4);
            o.addProperty("refund_status", 2);
        } else {
            o.addProperty("order_status", 3);
        }
        o.addProperty("cancel_reason", c.str("reason", ""));
        o.addProperty("cancel_time", System.currentTimeMillis() / 1000);
        return "取消成功";
    }

    // ---- refund ----

    private static Object cancelReasons(Call c) {
        return c.state.seedArray("cancel_reasons");
    }

    private static JsonObject refundOf(Call c, String orderId) {
        for (JsonObject r : c.state.ofUser("refunds", c.uid())) {
            if (Shops.s(r, "order_id").equals(orderId)) return r;
        }
        return null;
    }

    /**
     * Asks for a refund of a paid order the store has accepted: total 1 refunds the whole order
     * (goods, packing and delivery: what was paid), else the goods of goods_list [{id, num}] at
     * their price. The application waits for the store (a "refunds" record, status 1, as in
     * RefundCalls); the order gets refund_status 1.
     */
    private static Object refund(Call c) {
        JsonObject o = own(c);
        if (Shops.i(o, "pay_status") != 1) throw new ApiException(40040, "订单未支付");
        if (Shops.i(o, "refund_status") > 0) throw new ApiException(40041, "已申请过退款");
        if (!refundable(o)) throw new ApiException(40042, "订单当前不可退款");
        String reason = c.required("reason");
        boolean whole = c.integer("total", 0) == 1;
        JsonArray asked;
        try {
            asked = com.google.gson.JsonParser.parseString(c.str("goods_list", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiException(1001, "退款商品有误");
        }
        JsonArray goods = new JsonArray();
        double price = 0;
        for (com.google.gson.JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            double num = whole ? Shops.d(g, "num") : 0;
            for (com.google.gson.JsonElement a : asked) {
                JsonObject x = a.getAsJsonObject();
                if (!whole && Shops.s(x, "id").equals(Shops.s(g, "gid"))) num = Math.min(Shops.d(x, "num"), Shops.d(g, "num"));
            }
            if (num <= 0) continue;
            JsonObject r = new JsonObject();
            r.addProperty("goods_id", Shops.s(g, "gid"));
            r.addProperty("goods_name", Shops.s(g, "goods_name"));
            r.addProperty("num", num);
            r.addProperty("price", Shops.s(g, "price"));
            r.addProperty("picture", Shops.s(g, "picture"));
            goods.add(r);
            price += Shops.d(g, "price") * num;
        }
        if (goods.size() == 0) throw new ApiException(1001, "请选择退款商品");
        double paid = Shops.d(o, "pay_amount");
        double refundPrice = whole ? paid : Math.min(price, paid);
        long now = System.currentTimeMillis() / 1000;
        JsonObject r = new JsonObject();
        r.addProperty("id", c.state.nextId("refunds"));
        r.addProperty("user_id", c.uid());
        r.addProperty("order_id", Shops.s(o, "order_id"));
        r.addProperty("reason", reason);
        r.addProperty("content", c.str("other_reason", ""));
        JsonArray pictures = new JsonArray();
        for (String p : c.str("img", "").split(",")) if (!p.trim().isEmpty()) pictures.add(p.trim());
        r.add("picture", pictures);
        r.add("goods", goods);
        r.addProperty("refund_price", money(refundPrice));
        r.addProperty("refund_delivery_cost", whole ? Shops.d(o, "delivery_cost") : 0);
        r.addProperty("refund_packing_charges", whole ? Shops.s(o, "packing_charges") : "0.00");
        r.addProperty("status", 1);
        r.addProperty("create_time", now);
        c.state.table("refunds").add(r);
        o.addProperty("refund_status", 1);
        o.addProperty("refund_time", now);
        return "退款申请已提交";
    }

    private static Object refundDetail(Call c) {
        JsonObject o = own(c);
        JsonObject r = refundOf(c, Shops.s(o, "order_id"));
        if (r == null) throw new ApiException(40043, "没有退款申请");
        int status = Shops.i(r, "status");
        String[] texts = {"", "退款申请已提交，等待商家处理", "退款成功", "商家拒绝退款"};
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", Shops.s(o, "order_id"));
        d.put("status", String.valueOf(status));
        d.put("status_text", status >= 1 && status <= 3 ? texts[status] : "");
        d.put("refund_price", Shops.s(r, "refund_price"));
        d.put("refund_delivery_cost", Shops.d(r, "refund_delivery_cost"));
        d.put("refund_packing_charges", Shops.s(r, "refund_packing_charges"));
        d.put("channel_common", Shops.s(r, "refund_price"));
        d.put("channel_vip", money(0));
        List<Object> img = new ArrayList<>();
        for (com.google.gson.JsonElement p : r.getAsJsonArray("picture")) img.add(p.getAsString());
        d.put("img", img);
        List<Object> info = new ArrayList<>();
        for (com.google.gson.JsonElement e : r.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goods_name", Shops.s(g, "goods_name"));
            item.put("refund_number", Shops.s(g, "num"));
            item.put("refund_price", money(Shops.d(g, "price") * Shops.d(g, "num")));
            item.put("picture", c.image(Shops.s(g, "picture")));
            info.add(item);
        }
        d.put("refund_info", info);
        List<Object> flow = new ArrayList<>();
        Map<String, Object> asked = new LinkedHashMap<>();
        asked.put("status", 1);
        asked.put("status_text", "提交退款申请");
        asked.put("cancel_reason", Shops.s(r, "reason"));
        asked.put("create_time", time(Shops.i(r, "create_time")));
        flow.add(asked);
        if (status != 1) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", status);
            answer.put("status_text", texts[status]);
            answer.put("cancel_reason", "");
            answer.put("create_time", time(r.has("handle_time") ? Shops.i(r, "handle_time") : Shops.i(r, "create_time")));
            flow.add(answer);
        }
        d.put("flow_list", flow);
        return d;
    }

    // ---- evaluation ----

    /** A finished retail order of the caller not evaluated yet, else 40030. */
    private static JsonObject evaluableOrder(Call c) {
        JsonObject o = own(c);
        if (!Orders.canEvaluate(o)) throw new ApiException(40030, "订单暂不能评价");
        return o;
    }

    /** The store, the goods and (a delivery with a rider) the rider of the order to evaluate. */
    private static Object evaluable(Call c) {
        JsonObject o = evaluableOrder(c);
        JsonObject s = c.state.shop(Shops.s(o, "suid"));
        List<Object> goods = new ArrayList<>();
        for (com.google.gson.JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goods_id", Shops.s(g, "gid"));
            item.put("goods_name", Shops.s(g, "goods_name"));
            item.put("picture", c.image(Shops.s(g, "picture")));
            item.put("checked", false);
            goods.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_id", Shops.s(o, "order_id"));
        info.put("uid", s == null ? "" : Shops.s(s, "uid"));
        info.put("suid", Shops.s(o, "suid"));
        info.put("shop_name", s == null ? "" : Shops.s(s, "shop_name"));
        info.put("shop_logo", s == null ? "" : c.image(Shops.s(s, "logo_img")));
        info.put("list", goods);

        Map<String, Object> rider = null;
        if (o.has("rider_name") && Shops.i(o, "self_mention") == 0) {
            long paid = o.has("pay_time") ? o.get("pay_time").getAsLong() : o.get("create_time").getAsLong();
            long arrived = o.has("finish_time") ? o.get("finish_time").getAsLong() : paid;
            rider = new LinkedHashMap<>();
            rider.put("rider_name", Shops.s(o, "rider_name"));
            rider.put("rider_type", "1");
            rider.put("rider_type_name", "平台配送");
            rider.put("use_time", (int) Math.max(0, arrived - paid));
            rider.put("arrived_time", String.valueOf(arrived));
        }
        JsonObject seeded = c.state.seed.has("retail_rider_reasons") ? c.state.seed.getAsJsonObject("retail_rider_reasons") : new JsonObject();
        Map<String, Object> reasons = new LinkedHashMap<>();
        for (String kind : new String[]{"support", "dissatisfied"}) {
            List<Object> list = new ArrayList<>();
            if (seeded.has(kind)) {
                for (com.google.gson.JsonElement e : seeded.getAsJsonArray(kind)) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("name", e.getAsString());
                    r.put("checked", false);
                    list.add(r);
                }
            }
            reasons.put(kind, list);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("goods_info", info);
        out.put("reason_list", reasons);
        out.put("rider_info", rider);
        return out;
    }

    /**
     * Keeps the evaluation (quality and packing scored 1-5), the goods' thumbs (goods_reviews, a
     * JSON list of {goods_id, goods_name, support}) and, with rider_info 1, the rider's.
     */
    private static Object evaluate(Call c) {
        JsonObject o = evaluableOrder(c);
        int quality = c.integer("quality", 0);
        int packing = c.integer("packing", 0);
        if (quality < 1 || quality > 5 || packing < 1 || packing > 5) throw new ApiException(1001, "请为商品质量和包装评分");
        long now = System.currentTimeMillis() / 1000;
        JsonObject e = new JsonObject();
        e.addProperty("id", c.state.nextId("evaluations"));
        e.addProperty("user_id", c.uid());
        e.addProperty("order_id", Shops.s(o, "order_id"));
        e.addProperty("suid", Shops.s(o, "suid"));
        e.addProperty("population", c.integer("population", (quality + packing + 1) / 2));
        e.addProperty("quality", quality);
        e.addProperty("packing", packing);
        e.addProperty("content", c.str("content", ""));
        JsonArray pictures = new JsonArray();
        for (String p : c.str("picture", "").split(",")) if (!p.trim().isEmpty()) pictures.add(p.trim());
        e.add("picture", pictures);
        e.addProperty("hide", c.integer("hide", 0));
        JsonArray goods = new JsonArray();
        try {
            for (com.google.gson.JsonElement g : com.google.gson.JsonParser.parseString(c.str("goods_reviews", "[]")).getAsJsonArray()) {
                JsonObject x = g.getAsJsonObject();
                JsonObject r = new JsonObject();
                r.addProperty("goods_id", Shops.s(x, "goods_id"));
                r.addProperty("name", Shops.s(x, "goods_name"));
                r.addProperty("support", Shops.i(x, "support"));
                goods.add(r);
            }
        } catch (RuntimeException ex) {
            throw new ApiException(1001, "商品评价有误");
        }
        e.add("goods", goods);
        if (c.integer("rider_info", 0) == 1) {
            JsonObject rider = new JsonObject();
            rider.addProperty("support", c.integer("rider_support", 0));
            rider.addProperty("reason", c.str("rider_tags", ""));
            rider.addProperty("content", c.str("rider_review", ""));
            e.add("rider", rider);
        }
        e.addProperty("create_time", now);
        c.state.table("evaluations").add(e);
        o.addProperty("evaluated", true);
        o.addProperty("evaluate_time", now);
        return e.get("id").getAsInt();
    }

    /** The caller's evaluation of the retail order, else 40031. */
    private static JsonObject evaluationOf(Call c) {
        JsonObject o = own(c);
        for (JsonObject e : c.state.ofUser("evaluations", c.uid())) {
            if (Shops.s(e, "order_id").equals(Shops.s(o, "order_id"))) return e;
        }
        throw new ApiException(40031, "暂无评价");
    }

    /** My evaluation: the store, the goods with their thumbs, the rider's part and the review. */
    private static Object myEvaluation(Call c) {
        JsonObject e = evaluationOf(c);
        JsonObject s = c.state.shop(Shops.s(e, "suid"));
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("uid", s == null ? "" : Shops.s(s, "uid"));
        shop.put("shop_logo", s == null ? "" : c.image(Shops.s(s, "logo_img")));
        shop.put("shop_name", s == null ? "" : Shops.s(s, "shop_name"));
        shop.put("shop_sub_id", Shops.s(e, "suid"));
        List<Object> goods = new ArrayList<>();
        for (com.google.gson.JsonElement g : e.getAsJsonArray("goods")) {
            JsonObject x = g.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goods_name", Shops.s(x, "name"));
            item.put("id", Shops.s(x, "goods_id"));
            item.put("liked", String.valueOf(Shops.i(x, "support")));
            goods.add(item);
        }
        Map<String, Object> rider = null;
        if (e.has("rider")) {
            JsonObject r = e.getAsJsonObject("rider");
            rider = new LinkedHashMap<>();
            rider.put("rider_review", Shops.s(r, "content"));
            rider.put("rider_support", String.valueOf(Shops.i(r, "support")));
            List<String> tags = new ArrayList<>();
            for (String t : Shops.s(r, "reason").split(",")) if (!t.trim().isEmpty()) tags.add(t.trim());
            rider.put("rider_tags", tags);
        }
        List<String> pictures = new ArrayList<>();
        for (com.google.gson.JsonElement p : e.getAsJsonArray("picture")) pictures.add(c.image(p.getAsString()));
        Map<String, Object> review = new LinkedHashMap<>();
        review.put("score", String.valueOf(Shops.i(e, "population")));
        review.put("create_time", time(e.get("create_time").getAsLong()));
        review.put("content", Shops.s(e, "content"));
        review.put("picture", pictures);
        review.put("shop_reply", Shops.s(e, "shop_reply"));
        review.put("reply_time", Shops.s(e, "reply_time"));
        review.put("shop_reply_status", Shops.s(e, "shop_reply").isEmpty() ? 0 : 1);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("shop_info", shop);
        out.put("goods_info", goods);
        out.put("rider_info", rider);
        out.put("review_info", review);
        out.put("order_id", Shops.s(e, "order_id"));
        return out;
    }

    private static Object deleteEvaluation(Call c) {
        JsonObject e = evaluationOf(c);
        c.state.table("evaluations").remove(e);
        return Shops.s(e, "order_id");
    }
}
