package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkout of a restaurant order: pricing the chosen goods (order/confirmgoods/index),
 * the user's usable coupons of the shop, the arrival time, hot remarks, the points an order earns,
 * placing the order (order/addorder) and asking whether it is paid (order/order_query).
 *
 * Prices are always computed here from the seeded goods, never taken from the app: goods (or spec)
 * price times count, member prices for a member of the shop's card, the best 满减 rule reached,
 * packing fees for takeaway when the shop charges them, the dine-in cover charge (type 1 per table,
 * 2 per diner), the delivery fee for delivery, then a held coupon. An order is a record of table
 * "orders" in the form Orders describes; it stays unpaid (pay_status 0) until the payment is made
 * (Backend.markPaid), or is paid at once when the member card balance covers it.
 */
final class OrderCalls {

    /** Minutes an order waits for its payment. */
    static final int PAY_MINUTES = 15;

    private OrderCalls() {
    }

    public static void install(Backend b) {
        b.register("order/confirmgoods/index", true, OrderCalls::confirmGoods);
        b.register("user/coupon/vip2CouponUserHasGot", true, OrderCalls::usableCoupons);
        b.register("order/arrive_time/index", false, OrderCalls::arriveTime);
        b.register("order/getnotes/index", true, OrderCalls::notes);
        b.register("order/orderjifen", true, OrderCalls::orderPoints);
        b.register("order/addorder", true, OrderCalls::addOrder);
        b.register("order/order_query", true, OrderCalls::payQuery);
        b.register("order/subscribe_time", true, OrderCalls::subscribeTime);
    }

    /** The goods of a request priced: lines, sums and the discounts that apply. */
    static final class Priced {
        final List<JsonObject> lines = new ArrayList<>();
        double goodsTotal;
        double vipTotal;
        double packing;
        double cover;
        double ruleDiscount;
        int count;
    }

    /**
     * Prices goods_list ([{gid, num, goods_spec: spec id or {id}}]); refuses an empty list, an
     * unknown good or spec, and a count above the stock.
     */
    static Priced price(Call c, JsonObject shop, JsonArray goods, boolean packed, int coverNum) {
        if (goods == null || goods.size() == 0) throw new ApiException(1001, "请选择商品");
        Priced p = new Priced();
        for (JsonElement e : goods) {
            JsonObject line = e.getAsJsonObject();
            String gid = Shops.s(line, "gid").isEmpty() ? Shops.s(line, "goods_id") : Shops.s(line, "gid");
            JsonObject g = null;
            for (JsonObject candidate : Shops.goods(shop)) if (Shops.goodsId(candidate).equals(gid)) g = candidate;
            if (g == null) throw new ApiException(1001, "商品不存在");
            int num = Shops.i(line, "num");
            if (num <= 0) throw new ApiException(1001, "商品数量有误");
            String specId = "";
            if (line.has("goods_spec") && !line.get("goods_spec").isJsonNull()) {
                JsonElement spec = line.get("goods_spec");
                specId = spec.isJsonObject() ? Shops.s(spec.getAsJsonObject(), "id") : spec.getAsString();
            }
            JsonObject source = g;
            if (!specId.isEmpty()) {
                source = null;
                for (JsonElement s : g.getAsJsonArray("goods_spec")) {
                    if (Shops.s(s.getAsJsonObject(), "id").equals(specId)) source = s.getAsJsonObject();
                }
                if (source == null) throw new ApiException(1001, "规格不存在");
            }
            if (num > Shops.i(source, "stock")) throw new ApiException(1006, Shops.s(g, "goods_name") + "库存不足");
            double price = Shops.d(source, "price");
            double vip = Shops.d(source, "vip_price") > 0 ? Shops.d(source, "vip_price") : price;
            p.goodsTotal += price * num;
            p.vipTotal += vip * num;
            if (packed) p.packing += Shops.d(source, "packing_charges") * num;
            p.count += num;

            JsonObject row = new JsonObject();
            row.addProperty("gid", gid);
            row.addProperty("goods_id", gid);
            row.addProperty("goods_name", Shops.s(g, "goods_name"));
            row.addProperty("picture", c.image(Shops.s(g, "picture")));
            row.addProperty("num", num);
            row.addProperty("price", price);
            row.addProperty("old_price", Shops.s(g, "line_price"));
            row.addProperty("line_price", Shops.d(g, "line_price"));
            row.addProperty("original_price", price);
            row.addProperty("goods_total_price", price * num);
            row.addProperty("original_total_price", ShopCalls.money(price * num));
            row.addProperty("goods_unit", Shops.s(g, "goods_unit"));
            row.addProperty("is_certainly", ShopCalls.certainly(shop, Shops.s(g, "cid")) ? "1" : "0");
            // The notes: remarks_text when the goods are confirmed, the confirmed row's quick_note in the order.
            JsonElement note = line.has("remarks_text") ? line.get("remarks_text") : line.get("quick_note");
            row.addProperty("quick_note", note != null && note.isJsonPrimitive() ? note.getAsString() : "");
            if (!specId.isEmpty()) {
                JsonObject spec = new JsonObject();
                spec.addProperty("id", specId);
                spec.addProperty("gid", gid);
                spec.addProperty("specification_name", Shops.s(source, "specification_name"));
                spec.addProperty("price", Shops.s(source, "price"));
                spec.addProperty("vip_price", Shops.s(source, "vip_price"));
                row.add("goods_spec", spec);
                row.addProperty("spec_name", Shops.s(source, "specification_name"));
            }
            p.lines.add(row);
        }
        // The best rule the goods reach.
        for (JsonElement e : Shops.rules(shop)) {
            JsonObject r = e.getAsJsonObject();
            if (p.goodsTotal >= Shops.d(r, "sum_money")) p.ruleDiscount = Math.max(p.ruleDiscount, Shops.d(r, "sale_money"));
        }
        int coverType = Shops.i(shop, "cover_charge_type");
        if (coverNum > 0 && coverType == 1) p.cover = Shops.d(shop, "cover_charge_price");
        if (coverNum > 0 && coverType == 2) p.cover = Shops.d(shop, "cover_charge_price") * coverNum;
        return p;
    }

    private static boolean packed(JsonObject shop, boolean waimai, boolean takeout) {
        return (waimai || takeout) && Shops.i(shop, "packing_charges_status") == 1;
    }

    private static Object confirmGoods(Call c) {
        JsonObject shop = ShopCalls.shop(c);
        boolean waimai = c.integer("is_waimai", 0) == 1;
        boolean takeout = c.integer("is_takeout", 0) == 1;
        String boardNum = c.str("board_num", "");
        boolean dineIn = !waimai && !takeout;
        if (waimai && !ShopCalls.deliveryOpen(shop)) throw new ApiException(1007, "商家休息中，暂不接受外卖订单");
        if (!waimai && !Shops.open(shop)) throw new ApiException(1007, "商家休息中");
        JsonArray goods = c.body.has("goods_list") && c.body.get("goods_list").isJsonArray() ? c.body.getAsJsonArray("goods_list") : null;
        Priced p = price(c, shop, goods, packed(shop, waimai, takeout), dineIn ? Math.max(1, c.integer("cover_charge_num", 1)) : 0);
        // The diners stay with the user's checkout of this shop until the order is placed.
        String uidText = String.valueOf(c.uid());
        c.state.table("checkouts").removeIf(k -> Shops.s(k, "user_id").equals(uidText) && Shops.s(k, "suid").equals(Shops.id(shop)));
        JsonObject checkout = new JsonObject();
        checkout.addProperty("user_id", c.uid());
        checkout.addProperty("suid", Shops.id(shop));
        checkout.addProperty("cover_charge_num", dineIn ? Math.max(1, c.integer("cover_charge_num", 1)) : 0);
        c.state.table("checkouts").add(checkout);
        JsonObject member = VipcardCalls.membership(c, Shops.id(shop));

        double pay = p.goodsTotal - p.ruleDiscount + p.packing + p.cover;
        JsonObject o = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("id", Shops.id(shop));
        info.addProperty("suid", Shops.id(shop));
        info.addProperty("shop_name", Shops.s(shop, "shop_name"));
        info.addProperty("logo_img", c.image(Shops.s(shop, "logo_img")));
        info.add("rules", Shops.rules(shop));
        info.addProperty("provinces", Shops.s(shop, "provinces"));
        info.addProperty("address", Shops.s(shop, "address"));
        info.addProperty("lat", Shops.s(shop, "lat"));
        info.addProperty("lng", Shops.s(shop, "lng"));
        info.addProperty("shop_is_cmt", 0);
        info.addProperty("user_is_cmt", 0);
        o.add("shop_info", info);
        JsonArray lines = new JsonArray();
        for (JsonObject l : p.lines) lines.add(l);
        o.add("goods_list", lines);
        o.addProperty("num", p.count);
        o.addProperty("goods_total_price", ShopCalls.money(p.goodsTotal));
        o.addProperty("original_total_price", ShopCalls.money(p.goodsTotal));
        o.addProperty("total", ShopCalls.money(p.goodsTotal + p.packing + p.cover));
        o.addProperty("packing_charges", ShopCalls.money(p.packing));
        o.addProperty("discount", ShopCalls.money(p.ruleDiscount));
        o.addProperty("discount_info", p.ruleDiscount > 0 ? "满减优惠" : "");
        o.addProperty("discount_type", p.ruleDiscount > 0 ? 2 : 0);
        if (member != null && p.vipTotal < p.goodsTotal) {
            JsonObject vip = new JsonObject();
            vip.addProperty("discount", ShopCalls.money(p.goodsTotal - p.vipTotal));
            vip.addProperty("pay_amount", ShopCalls.money(p.vipTotal + p.packing + p.cover));
            vip.addProperty("discount_type", 3);
            o.add("vip_discount", vip);
        }
        o.addProperty("pay_amount", ShopCalls.money(pay));
        o.addProperty("board_num", boardNum);
        o.addProperty("is_takeout", takeout ? 1 : 0);
        o.addProperty("cover_charge_num", dineIn ? Math.max(1, c.integer("cover_charge_num", 1)) : 0);
        o.addProperty("cover_charge_type", Shops.i(shop, "cover_charge_type"));
        o.addProperty("cover_charge_price", Shops.d(shop, "cover_charge_price"));
        o.addProperty("cover_charge_t_price", p.cover > 0 ? ShopCalls.money(p.cover) : "");
        o.addProperty("self_mention", Shops.i(shop, "self_mention"));
        o.addProperty("has_unfinished", false);
        return o;
    }

    /** One held coupon of the shop as the checkout reads it; usable while unused and in time. */
    static Map<String, Object> couponRow(Call c, JsonObject held) {
        JsonObject t = CouponCalls.template(c, Shops.s(held, "coupon_id"));
        long now = System.currentTimeMillis() / 1000;
        boolean usable = Shops.i(held, "status") == 1 && held.get("end_time").getAsLong() >= now;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("u_coupon_id", Shops.s(held, "u_coupon_id"));
        row.put("name", t == null ? "" : Shops.s(t, "name"));
        row.put("cond", t == null ? "0" : Shops.s(t, "cond"));
        row.put("denomination", t == null ? "0" : Shops.s(t, "denomination"));
        row.put("end_date", CouponCalls.date(held.get("end_time").getAsLong()));
        row.put("start_timestamp", Shops.s(held, "start_time"));
        row.put("end_timestamp", Shops.s(held, "end_time"));
        row.put("is_available", usable ? 1 : 0);
        List<String> provide = new ArrayList<>();
        List<String> scene = new ArrayList<>();
        if (t != null) {
            for (Integer i : CouponCalls.provideType(t)) provide.add(String.valueOf(i));
            for (Integer i : CouponCalls.sceneType(c, t)) scene.add(String.valueOf(i));
        }
        row.put("provide_type", provide);
        row.put("scene_type", scene);
        return row;
    }

    private static Object usableCoupons(Call c) {
        JsonObject shop = ShopCalls.shop(c);
        List<Object> out = new ArrayList<>();
        for (JsonObject held : CouponCalls.held(c, Shops.id(shop))) {
            if (Shops.i(held, "status") != 1) continue;
            out.add(couponRow(c, held));
        }
        return out;
    }

    /** When a delivery ordered now arrives: now plus the shop's time (30 minutes without a shop). */
    private static Object arriveTime(Call c) {
        JsonObject shop = c.str("suid") == null ? null : c.state.shop(c.str("suid"));
        int minutes = shop == null || Shops.i(shop, "need_time") == 0 ? 30 : Shops.i(shop, "need_time");
        JsonObject o = new JsonObject();
        o.addProperty("time", LocalTime.now().plusMinutes(minutes).format(DateTimeFormatter.ofPattern("HH:mm")));
        return o;
    }

    /** The hot remarks (seed) and the user's own earlier remarks, newest first. */
    private static Object notes(Call c) {
        JsonObject o = new JsonObject();
        JsonArray hot = new JsonArray();
        for (JsonElement e : c.state.seedArray("remarks")) {
            JsonObject n = new JsonObject();
            n.addProperty("name", e.getAsString());
            n.addProperty("is_selected", false);
            hot.add(n);
        }
        o.add("hot_note", hot);
        JsonArray history = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<JsonObject> mine = c.state.ofUser("orders", c.uid());
        for (int i = mine.size() - 1; i >= 0; i--) {
            String remark = Shops.s(mine.get(i), "remark");
            if (remark.isEmpty() || seen.contains(remark)) continue;
            seen.add(remark);
            JsonObject n = new JsonObject();
            n.addProperty("name", remark);
            n.addProperty("is_selected", false);
            history.add(n);
        }
        o.add("history_note", history);
        return o;
    }

    /** Points an order of pay_price earns: one per full "points_price" yuan of the shop (10 by default). */
    static int points(JsonObject shop, double payPrice) {
        double per = Shops.d(shop, "points_price") > 0 ? Shops.d(shop, "points_price") : 10d;
        return (int) Math.floor(payPrice / per);
    }

    private static Object orderPoints(Call c) {
        JsonObject shop = ShopCalls.shop(c);
        double price = c.dbl("pay_price", -1);
        if (price < 0) throw new ApiException(1001, "金额有误");
        JsonObject o = new JsonObject();
        o.addProperty("send_jifen", points(shop, price));
        return o;
    }

    /**
     * Places the order from the ConfirmOrder body: a delivery when address_id is given, a dine-in when
     * board_num is, else take-out. The amount is computed again here.
     */
    private static Object addOrder(Call c) {
        JsonObject shop = ShopCalls.shop(c);
        String suid = Shops.id(shop);
        String boardNum = c.str("board_num", "");
        String addressId = c.str("address_id", "");
        boolean takeout = c.integer("is_takeout", 0) == 1;
        boolean dineIn = !boardNum.isEmpty() && !takeout;
        boolean selfTake = !dineIn && c.integer("self_mention", 0) == 1;
        if (selfTake && Shops.i(shop, "self_mention") != 1) throw new ApiException(41020, "该店铺不支持到店自取");
        boolean delivery = !dineIn && !takeout && !selfTake;
        if (selfTake && c.str("mobile", "").isEmpty()) throw new ApiException(1001, "请输入预留号码");
        JsonObject address = null;
        if (delivery) {
            if (addressId.isEmpty()) throw new ApiException(1001, "请选择收货地址");
            for (JsonObject a : c.state.ofUser("addresses", c.uid())) {
                if (Shops.s(a, "id").equals(addressId) && Shops.i(a, "is_del") == 0) address = a;
            }
            if (address == null) throw new ApiException(40004, "地址不存在");
            if (State.distance(Shops.d(address, "lat"), Shops.d(address, "lng"), Shops.d(shop, "lat"), Shops.d(shop, "lng")) > Shops.rangeMetres(shop)) {
                throw new ApiException(1008, "该地址超出配送范围");
            }
            if (!ShopCalls.deliveryOpen(shop)) throw new ApiException(1007, "商家休息中，暂不接受外卖订单");
        } else if (!Shops.open(shop)) {
            throw new ApiException(1007, "商家休息中");
        }
        JsonArray goods = c.body.has("goods_list") && c.body.get("goods_list").isJsonArray() ? c.body.getAsJsonArray("goods_list") : null;
        int coverNum = 0;
        if (dineIn) {
            // The diners given when the goods were confirmed.
            coverNum = 1;
            for (JsonObject k : c.state.ofUser("checkouts", c.uid())) if (Shops.s(k, "suid").equals(suid)) coverNum = Shops.i(k, "cover_charge_num");
        }
        Priced p = price(c, shop, goods, packed(shop, delivery || selfTake, takeout), coverNum);
        JsonObject member = VipcardCalls.membership(c, suid);
        boolean vipPrices = member != null && c.integer("discount_type", 0) == 3;
        double goodsPart = (vipPrices ? p.vipTotal : p.goodsTotal - p.ruleDiscount) + p.packing + p.cover;
        double deliveryFee = delivery ? Shops.d(address.has("delivery_cost") ? address : shop, "delivery_cost") : 0;

        JsonObject usedCoupon = null;
        double couponValue = 0;
        String uCouponId = c.str("u_coupon_id", "");
        if (!uCouponId.isEmpty() && !"null".equals(uCouponId)) {
            for (JsonObject held : CouponCalls.held(c, suid)) if (Shops.s(held, "u_coupon_id").equals(uCouponId)) usedCoupon = held;
            if (usedCoupon == null || Shops.i(usedCoupon, "status") != 1
                    || usedCoupon.get("end_time").getAsLong() < System.currentTimeMillis() / 1000) {
                throw new ApiException(1009, "优惠券不可用");
            }
            JsonObject t = CouponCalls.template(c, Shops.s(usedCoupon, "coupon_id"));
            couponValue = t == null ? 0 : Shops.d(t, "denomination");
            if (t == null || goodsPart < Shops.d(t, "cond") || goodsPart <= couponValue) throw new ApiException(1009, "优惠券不可用");
        }
        goodsPart -= couponValue;

        // The member card pays the goods part, leaving the delivery fee (or 0.01 without one).
        double cardPaid = 0;
        if (c.integer("vip_card_pay", 0) == 1 && member != null) {
            double balance = Shops.d(member, "balance");
            double payable = deliveryFee > 0 ? goodsPart : goodsPart - 0.01;
            cardPaid = Math.max(0, Math.min(balance, payable));
            member.addProperty("balance", ShopCalls.money(balance - cardPaid));
        }
        double pay = Math.round((goodsPart - cardPaid + deliveryFee) * 100) / 100d;

        long now = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        String orderId = String.valueOf(now) + String.format(java.util.Locale.ROOT, "%04d", c.state.nextId("orders"));
        o.addProperty("order_id", orderId);
        o.addProperty("user_id", c.uid());
        o.addProperty("suid", suid);
        o.addProperty("platform", 1);
        o.addProperty("order_type", dineIn ? 1 : 2);
        o.addProperty("self_mention", takeout || selfTake ? 1 : 0);
        o.addProperty("booking_time", c.str("booking_time", ""));
        o.addProperty("order_status", 1);
        o.addProperty("pay_status", 0);
        o.addProperty("refund_status", 0);
        JsonArray lines = new JsonArray();
        for (JsonObject l : p.lines) {
            JsonObject g = new JsonObject();
            g.addProperty("gid", Shops.s(l, "gid"));
            g.addProperty("goods_name", Shops.s(l, "goods_name"));
            g.addProperty("spec_name", Shops.s(l, "spec_name"));
            g.addProperty("quick_note", Shops.s(l, "quick_note"));
            g.addProperty("price", ShopCalls.money(Shops.d(l, "price")));
            g.addProperty("num", Shops.i(l, "num"));
            String picture = Shops.s(l, "picture");
            g.addProperty("picture", picture.contains("img/") ? picture.substring(picture.lastIndexOf("img/") + 4) : picture);
            lines.add(g);
        }
        o.add("goods", lines);
        o.addProperty("total_amount", ShopCalls.money(p.goodsTotal + p.packing + p.cover + deliveryFee));
        o.addProperty("pay_amount", ShopCalls.money(pay));
        o.addProperty("discount", ShopCalls.money(p.goodsTotal + p.packing + p.cover + deliveryFee - pay - cardPaid));
        o.addProperty("card_paid", ShopCalls.money(cardPaid));
        o.addProperty("packing_charges", ShopCalls.money(p.packing));
        o.addProperty("delivery_cost", ShopCalls.money(deliveryFee));
        o.addProperty("board_num", boardNum);
        o.addProperty("bid", c.str("bid", ""));
        if (usedCoupon != null) {
            o.addProperty("u_coupon_id", uCouponId);
            usedCoupon.addProperty("status", 2);
        }
        if (address != null) {
            o.addProperty("address_id", addressId);
            o.addProperty("address", c.str("address", ""));
            o.addProperty("user_name", c.str("user_name", ""));
            o.addProperty("mobile", c.str("mobile", ""));
        }
        if (selfTake) o.addProperty("mobile", c.str("mobile", ""));
        JsonElement note = c.body.get("order_note");
        o.addProperty("remark", note != null && note.isJsonObject() ? Shops.s(note.getAsJsonObject(), "note_general") : "");
        o.addProperty("get_points", c.integer("is_get_cmt", 0) == 1 ? points(shop, pay) : 0);
        o.addProperty("create_time", now);
        o.addProperty("pay_deadline", now + PAY_MINUTES * 60);
        o.addProperty("evaluated", false);
        if (pay <= 0) {
            o.addProperty("pay_status", 1);
            o.addProperty("pay_time", now);
            o.addProperty("order_status", 2);
        }
        c.state.table("orders").add(o);
        c.state.table("checkouts").removeIf(k -> Shops.s(k, "user_id").equals(String.valueOf(c.uid())) && Shops.s(k, "suid").equals(suid));

        JsonObject res = new JsonObject();
        res.addProperty("order_id", orderId);
        res.addProperty("payment", ShopCalls.money(pay));
        res.addProperty("remaining_paytime", String.valueOf(Shops.i(o, "pay_deadline")));
        res.addProperty("platform", 1);
        res.addProperty("model", 0);
        return res;
    }

    /**
     * The times a delivery (self_mention 0) or a self-pickup (1) can be booked: today's and
     * tomorrow's half-hour slots within shop_time, the first one need_time after now. A delivery slot
     * costs the shop's delivery_cost and needs the address (when given) within the service range;
     * a pickup costs nothing and needs a shop that allows it. The slot's id is its timestamp.
     */
    private static Object subscribeTime(Call c) {
        JsonObject shop = ShopCalls.shop(c);
        boolean pickup = c.integer("self_mention", 0) == 1;
        if (pickup && Shops.i(shop, "self_mention") != 1) throw new ApiException(41020, "该店铺不支持到店自取");
        String addressId = c.str("address_id", "");
        if (!pickup && !addressId.isEmpty()) {
            JsonObject address = null;
            for (JsonObject a : c.state.ofUser("addresses", c.uid())) {
                if (Shops.s(a, "id").equals(addressId) && Shops.i(a, "is_del") == 0) address = a;
            }
            if (address == null) throw new ApiException(40004, "地址不存在");
            if (State.distance(Shops.d(address, "lat"), Shops.d(address, "lng"), Shops.d(shop, "lat"), Shops.d(shop, "lng")) > Shops.rangeMetres(shop)) {
                throw new ApiException(1008, "该地址超出配送范围");
            }
        }
        String cost = pickup ? "0" : ShopCalls.money(Shops.d(shop, "delivery_cost"));
        long now = System.currentTimeMillis();
        java.time.LocalDate today = java.time.LocalDate.now();
        List<Object> days = new ArrayList<>();
        for (int day = 0; day < 2; day++) {
            long midnight = today.plusDays(day).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<Object> slots = new ArrayList<>();
            for (JsonElement e : shop.getAsJsonArray("shop_time")) {
                String[] parts = e.getAsString().split("-");
                if (parts.length != 2) continue;
                int from = minuteOfDay(parts[0]);
                int to = minuteOfDay(parts[1]);
                for (int m = from; m + 30 <= to; m += 30) {
                    long at = midnight + m * 60_000L;
                    if (at < now + Shops.i(shop, "need_time") * 60_000L) continue;
                    Map<String, Object> slot = new LinkedHashMap<>();
                    slot.put("time", String.format(java.util.Locale.ROOT, "%02d:%02d", m / 60, m % 60));
                    slot.put("timestamp", String.valueOf(at / 1000));
                    slot.put("delivery_cost", cost);
                    slot.put("subscribe_time_id", String.valueOf(at / 1000));
                    slots.add(slot);
                }
            }
            if (slots.isEmpty()) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", day == 0 ? "今天" : "明天");
            d.put("time_list", slots);
            days.add(d);
        }
        if (days.isEmpty()) throw new ApiException(1007, "暂无可预约时间");
        return days;
    }

    private static int minuteOfDay(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Whether the user's order is paid (pay_status 1), as the payment result page polls it. */
    private static Object payQuery(Call c) {
        JsonObject order = c.state.order(c.required("order_id"));
        if (order == null || Shops.i(order, "user_id") != c.uid()) throw new ApiException(40004, "订单不存在");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", Shops.s(order, "order_id"));
        o.addProperty("pay_status", Shops.i(order, "pay_status"));
        o.addProperty("order_status", Shops.i(order, "order_status"));
        o.addProperty("pay_amount", Shops.s(order, "pay_amount"));
        return o;
    }
}
