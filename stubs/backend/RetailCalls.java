/*
 * Serves retail-store calls from seeded shops with is_retail 1 and from state tables. store()
 * rejects any other shop with 5010. status() returns 4 when closed by the shop, 2 outside opening
 * hours, 3 out of range, and 1 when open. shopList sorts by the chosen order, then stably moves
 * every store whose status is not 1 to the end. specs() makes a single spec with the goods id when
 * none is seeded, so spec_id "0" resolves to the first spec. Cart rows in "retail_carts" are
 * matched by user, store, shop_type, goods, spec, attribute text and activity. confirmGoods prices
 * the lines, then applies whichever is larger: the best reached rule discount or the member
 * saving.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Retail stores (shops with is_retail 1; a store is shop_sub_id = the shop id): the store list, the
 * store page with its goods, the server cart (table "retail_carts") and the price check before
 * checkout.
 *
 * A cart record: user_id, shop_id, shop_type ("1" delivery, "2" dine-in), goods_id, spec_id,
 * goods_attr (the chosen attributes as JSON text), activity_id, active_type, num (a weight may be
 * fractional).
 */
public final class RetailCalls {

    private RetailCalls() {
    }

    public static void install(Backend b) {
        b.register("shop/retail/shop_list", false, RetailCalls::shopList);
        b.register("shop/retail/shop_detail", false, RetailCalls::shopDetail);
        b.register("shop/retail/life_circle_goods", false, RetailCalls::lifeCircleGoods);
        b.register("goods/retail/cart_info", true, RetailCalls::cartInfo);
        b.register("goods/retail/update_cart", true, RetailCalls::updateCart);
        b.register("goods/retail/hot_list", false, RetailCalls::hotList);
        b.register("goods/retail/search", false, RetailCalls::search);
        b.register("order/retail/shop_comment_list", false, RetailCalls::commentList);
        b.register("order/retail/confirm_goods", true, RetailCalls::confirmGoods);
    }

    static JsonObject store(Call c, String id) {
        JsonObject s = c.state.shop(id);
        if (s == null || Shops.i(s, "is_retail") != 1) throw new ApiException(5010, "门店不存在");
        return s;
    }

    /**
     * 1 open, 2 outside opening hours, 3 out of delivery range (only when lat/lng are sent),
     * 4 closed by the shop.
     */
    static int status(JsonObject s, double lat, double lng) {
        if (Shops.i(s, "shop_status") != 1) return 4;
        if (!Shops.open(s)) return 2;
        if ((lat != 0 || lng != 0) && Shops.distance(s, lat, lng) > Shops.rangeMetres(s)) return 3;
        return 1;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The goods' specs; a good without specs has one, named after nothing, with its own id. */
    static JsonArray specs(JsonObject g) {
        JsonArray seeded = g.has("goods_spec") ? g.getAsJsonArray("goods_spec") : new JsonArray();
        JsonArray out = new JsonArray();
        if (seeded.size() == 0) {
            JsonObject one = new JsonObject();
            one.addProperty("id", Shops.goodsId(g));
            one.addProperty("name", "");
            one.addProperty("price", Shops.d(g, "price"));
            one.addProperty("vip_price", Shops.d(g, "vip_price"));
            one.addProperty("inventory", String.valueOf(Shops.i(g, "stock")));
            seeded = new JsonArray();
            seeded.add(one);
        }
        for (JsonElement e : seeded) {
            JsonObject sp = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", Shops.s(sp, "id"));
            o.addProperty("goodsid", Shops.goodsId(g));
            o.addProperty("name", Shops.s(sp, "name"));
            o.addProperty("price", Shops.d(sp, "price"));
            o.addProperty("vip_price", Shops.d(sp, "vip_price"));
            o.addProperty("final_price", Shops.d(sp, "price"));
            o.addProperty("packageprice", Shops.d(sp, "packageprice"));
            o.addProperty("inventory", sp.has("inventory") ? Shops.s(sp, "inventory") : String.valueOf(Shops.i(g, "stock")));
            o.addProperty("dayinventory", "0");
            o.addProperty("flag", "0");
            o.addProperty("portion", "");
            o.addProperty("unit", Shops.s(g, "unit"));
            out.add(o);
        }
        return out;
    }

    static JsonObject spec(JsonObject g, String specId) {
        for (JsonElement e : specs(g)) {
            JsonObject sp = e.getAsJsonObject();
            if (Shops.s(sp, "id").equals(specId)) return sp;
        }
        return null;
    }

    public static JsonObject goods(JsonObject shop, String goodsId) {
        for (JsonObject g : Shops.goods(shop)) if (Shops.goodsId(g).equals(goodsId)) return g;
        return null;
    }

    private static List<JsonObject> cart(Call c, String shopId, String shopType) {
        int uid = c.uid();
        return c.state.select("retail_carts", o -> Shops.i(o, "user_id") == uid
                && Shops.s(o, "shop_id").equals(shopId) && Shops.s(o, "shop_type").equals(shopType));
    }

    private static double cartCount(Call c, String shopId, String shopType, String goodsId) {
        if (c.user == null) return 0;
        double n = 0;
        for (JsonObject o : cart(c, shopId, shopType)) {
            if (goodsId == null || Shops.s(o, "goods_id").equals(goodsId)) n += Shops.d(o, "num");
        }
        return n;
    }

    // ---- store list ----

    /**
     * order: 1 recommended, 2 best-selling, 3 nearest, 4 lowest start price; the takeaway page (the
     * caller sending c_id) numbers its sorts 1 nearest, 2 lowest delivery cost, 4 best-selling, 5 lowest
     * start price. keyword, c_id; paging.
     */
    private static Object shopList(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        String keyword = c.str("keyword", "");
        String cId = c.str("c_id", "");
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.i(s, "is_retail") != 1) continue;
            if (!Shops.matches(s, keyword) || !Shops.inCategory(c.state, s, cId)) continue;
            // The convenience page's list (paged by last_value) holds the stores that deliver to the place.
            if (c.str("last_value") != null && Shops.distance(s, lat, lng) > Shops.rangeMetres(s)) continue;
            shops.add(s);
        }
        int order = c.integer("order", 1);
        shops.sort(c.str("c_id") == null ? listOrder(order, lat, lng)
                : order == 5 ? listOrder(4, lat, lng) : StartCalls.order(order, lat, lng, true));
        // Closed stores go last, in the same order among themselves.
        shops.sort(Comparator.comparingInt(s -> status(s, lat, lng) == 1 ? 0 : 1));
        int page = c.integer("last_value", c.integer("page", 1));
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : State.page(shops, page, c.integer("pagesize", 10))) rows.add(listRow(c, s, lat, lng, keyword));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("is_data", rows.isEmpty() ? 0 : 1);
        out.put("page", page);
        out.put("order", order);
        out.put("shop_list", rows);
        return out;
    }

    static Comparator<JsonObject> listOrder(int order, double lat, double lng) {
        Comparator<JsonObject> nearest = Comparator.comparingDouble(s -> Shops.distance(s, lat, lng));
        switch (order) {
            case 2: return Comparator.comparingInt((JsonObject s) -> Shops.i(s, "month_sales")).reversed().thenComparing(nearest);
            case 3: return nearest;
            case 4: return Comparator.comparingDouble((JsonObject s) -> Shops.d(s, "start_delivery_price")).thenComparing(nearest);
            default: return StartCalls.order(5, lat, lng, true);
        }
    }

    private static Map<String, Object> listRow(Call c, JsonObject s, double lat, double lng, String keyword) {
        String id = Shops.id(s);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("shop_sub_id", id);
        row.put("uid", Shops.s(s, "uid"));
        row.put("shop_name", Shops.s(s, "shop_name") + "(" + Shops.s(s, "sub_shop_name") + ")");
        row.put("shop_logo", c.image(Shops.s(s, "logo_img")));
        row.put("logo_img", c.image(Shops.s(s, "logo_img")));
        row.put("month_sales", String.valueOf(Shops.i(s, "month_sales")));
        row.put("start_delivery_price", Shops.d(s, "start_delivery_price"));
        row.put("delivery_cost", Shops.d(s, "delivery_cost"));
        row.put("need_time", Shops.i(s, "need_time"));
        row.put("distance", lat == 0 && lng == 0 ? "" : Shops.distanceText(Shops.distance(s, lat, lng)));
        row.put("lat", Shops.s(s, "lat"));
        row.put("lng", Shops.s(s, "lng"));
        row.put("service_range", Shops.s(s, "service_range"));
        row.put("shop_time", String.join(",", names(s.getAsJsonArray("shop_time"))));
        row.put("shop_date", Shops.s(s, "shop_date"));
        row.put("type", status(s, lat, lng));
        row.put("is_vip", Shops.i(s, "has_vip"));
        row.put("is_cmt", 0);
        row.put("cart_num", cartCount(c, id, "1", null));
        List<Object> activity = new ArrayList<>();
        JsonArray rules = Shops.rules(s);
        for (int i = 0; i < rules.size(); i++) {
            JsonObject r = rules.get(i).getAsJsonObject();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", String.valueOf(i + 1));
            a.put("name", Shops.s(r, "rule_name"));
            a.put("total_price", Shops.s(r, "sum_money"));
            a.put("discount_price", Shops.s(r, "sale_money"));
            activity.add(a);
        }
        row.put("activity", activity);
        List<Object> goods = new ArrayList<>();
        for (JsonObject g : Shops.goods(s)) {
            // Goods matching the keyword first; otherwise the store's first goods.
            if (!keyword.isEmpty() && !Shops.s(g, "goods_name").contains(keyword)) continue;
            goods.add(listGoods(c, s, g));
            if (goods.size() == 3) break;
        }
        if (goods.isEmpty()) {
            for (JsonObject g : Shops.goods(s)) {
                goods.add(listGoods(c, s, g));
                if (goods.size() == 3) break;
            }
        }
        row.put("goods_list", goods);
        return row;
    }

    private static Map<String, Object> listGoods(Call c, JsonObject s, JsonObject g) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", Shops.goodsId(g));
        o.put("shop_sub_id", Shops.id(s));
        o.put("cid", Shops.s(g, "cid"));
        o.put("goods_name", Shops.s(g, "goods_name"));
        o.put("picture", c.image(Shops.s(g, "picture")));
        o.put("price", money(Shops.d(g, "price")));
        o.put("final_price", money(Shops.d(g, "price")));
        o.put("vip_price", money(Shops.d(g, "vip_price")));
        o.put("status", Shops.i(g, "stock") > 0 ? "1" : "0");
        return o;
    }

    static List<String> names(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    // ---- store page ----

    /** The store, its offers and its goods by category; order_source / shop_type 2 is dine-in. */
    private static Object shopDetail(Call c) {
        JsonObject s = store(c, c.required("shop_sub_id"));
        String shopType = c.integer("shop_type", 1) == 2 ? "2" : "1";
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("shop", shopInfo(c, s));
        Map<String, Object> activity = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        List<Object> rules = new ArrayList<>();
        JsonArray seededRules = Shops.rules(s);
        for (JsonElement e : seededRules) {
            JsonObject r = e.getAsJsonObject();
            names.add(Shops.s(r, "rule_name"));
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("name", Shops.s(r, "rule_name"));
            rule.put("total_price", Shops.s(r, "sum_money"));
            rule.put("discount_price", Shops.s(r, "sale_money"));
            rules.add(rule);
        }
        activity.put("name", names);
        activity.put("rule", rules);
        out.put("activity", activity);
        Map<String, Object> waimai = new LinkedHashMap<>();
        waimai.put("id", Shops.id(s));
        waimai.put("suid", Shops.id(s));
        waimai.put("status", Shops.i(s, "wm_status"));
        waimai.put("delivery_cost", Shops.s(s, "delivery_cost"));
        waimai.put("start_delivery_price", Shops.d(s, "start_delivery_price"));
        waimai.put("service_range", Shops.s(s, "service_range"));
        waimai.put("self_mention", Shops.i(s, "self_mention"));
        waimai.put("delivery_type", Shops.s(s, "delivery_type"));
        out.put("shop_waimai", waimai);
        List<Object> categories = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            String cid = Shops.s(cat, "id");
            List<Object> goods = new ArrayList<>();
            for (JsonObject g : Shops.goods(s)) {
                if (Shops.s(g, "cid").equals(cid)) goods.add(goodItem(c, s, g, shopType));
            }
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put("id", cid);
            cm.put("category_name", Shops.s(cat, "category_name"));
            cm.put("fixed_mark", Shops.i(cat, "fixed_mark"));
            cm.put("is_requiredmenu", Shops.i(cat, "is_requiredmenu"));
            cm.put("goods", goods);
            categories.add(cm);
        }
        out.put("goods", categories);
        return out;
    }

    static Map<String, Object> shopInfo(Call c, JsonObject s) {
        String id = Shops.id(s);
        int uid = c.uid();
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("shop_sub_id", id);
        shop.put("uid", Shops.s(s, "uid"));
        shop.put("shop_name", Shops.s(s, "shop_name") + "(" + Shops.s(s, "sub_shop_name") + ")");
        shop.put("logo_img", c.image(Shops.s(s, "logo_img")));
        shop.put("wx_logo", c.image(Shops.s(s, "logo_img")));
        shop.put("provinces", Shops.s(s, "provinces"));
        shop.put("address", Shops.s(s, "address"));
        shop.put("location", Shops.s(s, "provinces") + Shops.s(s, "address"));
        shop.put("lat", Shops.d(s, "lat"));
        shop.put("lng", Shops.d(s, "lng"));
        shop.put("phone", Shops.s(s, "phone"));
        shop.put("service_phone", Shops.s(s, "phone"));
        shop.put("waimai_phone", Shops.s(s, "phone"));
        int status = status(s, 0, 0);
        shop.put("shop_status", status);
        shop.put("status", String.valueOf(Shops.i(s, "shop_status")));
        shop.put("start_delivery_time", "");
        List<String> times = names(s.getAsJsonArray("shop_time"));
        shop.put("shop_time", String.join(",", times));
        shop.put("shop_date", Shops.s(s, "shop_date"));
        if (!times.isEmpty()) {
            String[] parts = times.get(0).split("-");
            shop.put("service_start_time", parts[0].trim());
            shop.put("service_end_time", parts.length > 1 ? parts[1].trim() : "");
        }
        shop.put("delivery_cost", Shops.d(s, "delivery_cost"));
        shop.put("start_delivery_price", Shops.d(s, "start_delivery_price"));
        shop.put("service_range", (int) Shops.d(s, "service_range"));
        shop.put("delivery_type", Shops.i(s, "delivery_type"));
        shop.put("self_pick_up_status", Shops.i(s, "self_mention"));
        shop.put("packing_charges_status", Shops.i(s, "packing_charges_status"));
        shop.put("packing", 0);
        shop.put("pre_delivery_time", Shops.i(s, "need_time"));
        shop.put("content", Shops.s(s, "category_name"));
        List<String> pictures = new ArrayList<>();
        for (String p : names(s.getAsJsonArray("merchant_pictures"))) pictures.add(c.image(p));
        shop.put("merchant_pictures", pictures);
        shop.put("business_license", Shops.s(s, "business_license").isEmpty() ? "" : c.image(Shops.s(s, "business_license")));
        shop.put("food_license", Shops.s(s, "food_license").isEmpty() ? "" : c.image(Shops.s(s, "food_license")));
        shop.put("other_license", "");
        shop.put("share_bg_picture", "");
        shop.put("pay_pattern", Shops.i(s, "is_tangshi") == 1 ? "2" : "1");
        shop.put("meal_fee_status", "0");
        shop.put("meal_fee_type", "0");
        shop.put("meal_fee", "0");
        int reviews = c.state.select("evaluations", o -> Shops.s(o, "suid").equals(id)).size();
        shop.put("reviews_count", String.valueOf(reviews));
        boolean collected = uid != 0 && !c.state.select("collects",
                o -> Shops.i(o, "user_id") == uid && Shops.s(o, "suid").equals(id)).isEmpty();
        shop.put("is_collect", collected ? 1 : 0);
        int hasVip = Shops.i(s, "has_vip");
        shop.put("shop_vip_status", hasVip);
        shop.put("vip_entrance", hasVip == 1 ? "1" : "0");
        shop.put("vip_price_status", hasVip);
        boolean member = VipcardCalls.membership(c, id) != null;
        shop.put("user_vip_status", member ? 1 : 0);
        JsonObject card = vipCard(c, id);
        Map<String, Object> vipInfo = new LinkedHashMap<>();
        vipInfo.put("level_name", card == null ? "" : Shops.s(card, "card_name"));
        vipInfo.put("show_name", card == null ? "" : Shops.s(card, "card_name"));
        vipInfo.put("discount", card == null ? "10" : Shops.s(card.getAsJsonObject("discount"), "waimai_rate"));
        shop.put("vip_info", vipInfo);
        shop.put("lowest_discount", card == null ? 10 : Shops.d(card.getAsJsonObject("discount"), "waimai_rate"));
        Map<String, Object> cmt = new LinkedHashMap<>();
        cmt.put("is_open", 0);
        cmt.put("rule_price", 1);
        shop.put("cmt", cmt);
        List<Object> shopCoupons = new ArrayList<>();
        List<Object> vipCoupons = new ArrayList<>();
        for (JsonElement e : c.state.seedArray("coupons")) {
            JsonObject cp = e.getAsJsonObject();
            if (!Shops.s(cp, "suid").equals(id)) continue;
            Map<String, Object> item = coupon(c, cp);
            if (Shops.i(cp, "type") == 2) vipCoupons.add(item); else shopCoupons.add(item);
        }
        Map<String, Object> show = new LinkedHashMap<>();
        show.put("shop", shopCoupons);
        show.put("vip", vipCoupons);
        shop.put("show_coupon", show);
        List<Object> all = new ArrayList<>(shopCoupons);
        all.addAll(vipCoupons);
        shop.put("coupon", all);
        return shop;
    }

    static JsonObject vipCard(Call c, String shopId) {
        for (JsonElement e : c.state.seedArray("vip_cards")) {
            if (Shops.s(e.getAsJsonObject(), "suid").equals(shopId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A seeded coupon as the store page shows it; status 1 when the user already holds it. */
    static Map<String, Object> coupon(Call c, JsonObject cp) {
        String couponId = Shops.s(cp, "id");
        int uid = c.uid();
        boolean held = uid != 0 && !c.state.select("user_coupons",
                o -> Shops.i(o, "user_id") == uid && Shops.s(o, "coupon_id").equals(couponId)).isEmpty();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", couponId);
        item.put("name", Shops.s(cp, "name"));
        item.put("type", Shops.i(cp, "type"));
        item.put("amount", Shops.d(cp, "denomination"));
        item.put("consumeamount", Shops.d(cp, "cond"));
        item.put("time_type", Shops.i(cp, "time_type"));
        item.put("validity", Shops.i(cp, "validity"));
        item.put("user_num", held ? 1 : 0);
        item.put("maxget", "1");
        item.put("status", held ? 1 : 0);
        item.put("can_apply", Shops.i(cp, "left_num") > 0 && !held ? 1 : 0);
        item.put("use_type", "1");
        item.put("limitflag", 0);
        return item;
    }

    static Map<String, Object> goodItem(Call c, JsonObject s, JsonObject g, String shopType) {
        String gid = Shops.goodsId(g);
        int stock = Shops.i(g, "stock");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", gid);
        o.put("cid", Shops.s(g, "cid"));
        o.put("shop_sub_id", Shops.id(s));
        o.put("goods_name", Shops.s(g, "goods_name"));
        o.put("picture", c.image(Shops.s(g, "picture")));
        o.put("picture_detail", c.image(Shops.s(g, "picture")));
        o.put("goods_desc", Shops.s(g, "goods_desc"));
        o.put("price", Shops.d(g, "price"));
        o.put("final_price", Shops.d(g, "price"));
        o.put("vip_price", Shops.d(g, "vip_price"));
        o.put("stock", stock);
        o.put("sellout_status", stock > 0 ? 0 : 1);
        o.put("sell_status", 1);
        o.put("status", "1");
        o.put("single_limit_num", Shops.i(g, "single_limit_num"));
        o.put("min_sell", Shops.i(g, "min_sell"));
        o.put("max_sell", Shops.i(g, "max_sell"));
        o.put("points", Shops.i(g, "points"));
        o.put("month_sales", Shops.i(g, "sales"));
        o.put("definitionprice", g.has("definitionprice") ? Shops.s(g, "definitionprice") : "0");
        o.put("unit", Shops.s(g, "unit"));
        o.put("active_type", 0);
        o.put("activity_id", "0");
        o.put("cart_num", (int) Math.ceil(cartCount(c, Shops.id(s), shopType, gid)));
        o.put("goods_spec", specs(g));
        JsonArray attrs = new JsonArray();
        if (g.has("goods_attr")) {
            for (JsonElement e : g.getAsJsonArray("goods_attr")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("goodsid", gid);
                attrs.add(a);
            }
        }
        o.put("goods_attr", attrs);
        return o;
    }

    /** The store's group-buy (life circle) goods: none are seeded, so the list is empty. */
    private static Object lifeCircleGoods(Call c) {
        store(c, c.required("shop_sub_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("join_num", 0);
        out.put("join_user_photo", new ArrayList<>());
        out.put("list", new ArrayList<>());
        return out;
    }

    // ---- cart ----

    /** type "1" delivery cart, "2" dine-in cart; goods no longer sold are listed apart. */
    private static Object cartInfo(Call c) {
        JsonObject s = store(c, c.required("shop_sub_id"));
        String shopType = "2".equals(c.str("shop_type", "1")) ? "2" : "1";
        List<Object> normal = new ArrayList<>();
        List<Object> abnormal = new ArrayList<>();
        for (JsonObject row : cart(c, Shops.id(s), shopType)) {
            JsonObject g = goods(s, Shops.s(row, "goods_id"));
            JsonObject sp = g == null ? null : spec(g, Shops.s(row, "spec_id"));
            Map<String, Object> item = cartItem(c, row, g, sp);
            if (g == null || sp == null || Shops.i(g, "stock") <= 0) abnormal.add(item); else normal.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("normal_total", normal.size());
        out.put("abnormal_total", abnormal.size());
        out.put("total", normal.size() + abnormal.size());
        out.put("update_time", System.currentTimeMillis() / 1000);
        out.put("ver", "1");
        out.put("normal_products", normal);
        out.put("products", normal);
        out.put("abnormal_products", abnormal);
        return out;
    }

    private static Map<String, Object> cartItem(Call c, JsonObject row, JsonObject g, JsonObject sp) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Shops.s(row, "goods_id"));
        item.put("active_type", Shops.i(row, "active_type"));
        item.put("activity_id", Shops.s(row, "activity_id"));
        item.put("cart_num", Shops.d(row, "num"));
        item.put("goods_number", (int) Math.ceil(Shops.d(row, "num")));
        item.put("spec_id", Shops.s(row, "spec_id"));
        item.put("goods_name", g == null ? "" : Shops.s(g, "goods_name"));
        item.put("picture", g == null ? "" : c.image(Shops.s(g, "picture")));
        item.put("cid", g == null ? "" : Shops.s(g, "cid"));
        double price = sp != null ? Shops.d(sp, "price") : 0;
        item.put("price", price);
        item.put("final_price", price);
        item.put("vip_price", sp != null ? Shops.d(sp, "vip_price") : 0);
        item.put("goods_spec", sp);
        item.put("goods_attr", JsonParser.parseString(Shops.s(row, "goods_attr").isEmpty() ? "[]" : Shops.s(row, "goods_attr")));
        return item;
    }

    /**
     * action 1 adds goods_number (a count or a weight) of one good / spec / attribute choice,
     * 2 takes goods_number (default 1) away (the record goes at zero), 3 empties the cart of this store and type.
     */
    private static Object updateCart(Call c) {
        JsonObject s = store(c, c.required("shop_sub_id"));
        String shopId = Shops.id(s);
        String shopType = "2".equals(c.str("shop_type", "1")) ? "2" : "1";
        int action = c.integer("action", 0);
        if (action == 3) {
            c.state.table("retail_carts").removeAll(cart(c, shopId, shopType));
            return cartCount(c, shopId, shopType, null);
        }
        String goodsId = c.required("goods_id");
        JsonObject g = goods(s, goodsId);
        if (g == null) throw new ApiException(41012, "商品已下架");
        String specId = c.str("spec_id", "0");
        JsonObject sp = "0".equals(specId) ? specs(g).get(0).getAsJsonObject() : spec(g, specId);
        if (sp == null) throw new ApiException(41013, "商品规格不存在");
        specId = Shops.s(sp, "id");
        JsonElement attrElement = c.body.get("goods_attr");
        String attr = attrElement == null || attrElement.isJsonNull() ? "" : attrElement.toString();
        if ("[]".equals(attr)) attr = "";
        String activityId = c.str("activity_id", "0");
        String finalSpec = specId;
        String finalAttr = attr;
        JsonObject row = null;
        for (JsonObject o : cart(c, shopId, shopType)) {
            if (Shops.s(o, "goods_id").equals(goodsId) && Shops.s(o, "spec_id").equals(finalSpec)
                    && Shops.s(o, "goods_attr").equals(finalAttr) && Shops.s(o, "activity_id").equals(activityId)) {
                row = o;
            }
        }
        if (action == 1) {
            double num = c.dbl("goods_number", 1);
            if (num <= 0) throw new ApiException(1001, "数量不正确");
            double now = row == null ? 0 : Shops.d(row, "num");
            double stock = Double.parseDouble(Shops.s(sp, "inventory").isEmpty() ? "0" : Shops.s(sp, "inventory"));
            if (now + num > stock) throw new ApiException(41014, "库存不足");
            int limit = Shops.i(g, "single_limit_num");
            if (limit > 0 && now + num > limit) throw new ApiException(41014, "该商品限购" + limit + "件");
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", c.uid());
                row.addProperty("shop_id", shopId);
                row.addProperty("shop_type", shopType);
                row.addProperty("goods_id", goodsId);
                row.addProperty("spec_id", finalSpec);
                row.addProperty("goods_attr", finalAttr);
                row.addProperty("activity_id", activityId);
                row.addProperty("active_type", c.integer("active_type", 0));
                row.addProperty("num", 0d);
                c.state.table("retail_carts").add(row);
            }
            row.addProperty("num", now + num);
        } else if (action == 2) {
            if (row == null) throw new ApiException(41016, "购物车中没有该商品");
            double left = Shops.d(row, "num") - c.dbl("goods_number", 1);
            if (left <= 0) c.state.table("retail_carts").remove(row); else row.addProperty("num", left);
        } else {
            throw new ApiException(1001, "action 不正确");
        }
        return cartCount(c, shopId, shopType, null);
    }

    // ---- search in a store ----

    /** The store's best-selling goods (seeded sales, then paid counts), as the keywords offered. */
    private static Object hotList(Call c) {
        JsonObject s = store(c, c.required("shop_sub_id"));
        List<JsonObject> goods = new ArrayList<>(Shops.goods(s));
        goods.sort((a, b) -> Shops.i(b, "sales") - Shops.i(a, "sales"));
        List<Object> out = new ArrayList<>();
        for (JsonObject g : goods.subList(0, Math.min(8, goods.size()))) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", Shops.goodsId(g));
            o.put("goods_name", Shops.s(g, "goods_name"));
            out.add(o);
        }
        return out;
    }

    /** Goods whose name holds the keyword, paged; type 1 counts the delivery cart, 2 the dine-in one. */
    private static Object search(Call c) {
        JsonObject s = store(c, c.required("shop_sub_id"));
        String keyword = c.str("keyword", "").trim();
        String shopType = c.integer("type", 1) == 2 ? "2" : "1";
        List<JsonObject> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject g : Shops.goods(s)) if (Shops.s(g, "goods_name").contains(keyword)) found.add(g);
        }
        int size = c.integer("pagesize", 10);
        List<Object> out = new ArrayList<>();
        for (JsonObject g : State.page(found, c.integer("page", 1), size <= 0 ? 10 : size)) {
            Map<String, Object> item = goodItem(c, s, g, shopType);
            String cid = Shops.s(g, "cid");
            for (JsonElement e : s.getAsJsonArray("categories")) {
                if (Shops.s(e.getAsJsonObject(), "id").equals(cid)) item.put("category_name", Shops.s(e.getAsJsonObject(), "category_name"));
            }
            out.add(item);
        }
        return out;
    }

    // ---- evaluations of a store ----

    private static final String[] COMMENT_TYPES = {"全部", "满意", "不满意", "有图"};

    /** type 0 all, 1 satisfied (4 stars and up), 2 dissatisfied (1 or 2), 3 with pictures; newest first, 10 a page. */
    private static boolean ofType(JsonObject e, int type) {
        int population = Shops.i(e, "population");
        switch (type) {
            case 1: return population >= 4;
            case 2: return population > 0 && population <= 2;
            case 3: return e.has("picture") && e.getAsJsonArray("picture").size() > 0;
            default: return true;
        }
    }

    private static double average(List<JsonObject> list, String field) {
        double sum = 0;
        for (JsonObject e : list) sum += Shops.d(e, field);
        return list.isEmpty() ? 0 : sum / list.size();
    }

    private static Object commentList(Call c) {
        JsonObject s = store(c, c.required("shop_sub_id"));
        String id = Shops.id(s);
        List<JsonObject> all = c.state.select("evaluations", e -> Shops.s(e, "suid").equals(id));
        all.sort((a, b) -> Shops.i(b, "id") - Shops.i(a, "id"));
        int type = c.integer("type", 0);
        Map<String, Object> score = new LinkedHashMap<>();
        score.put("population", all.isEmpty() ? Shops.d(s, "shop_score") : average(all, "population"));
        score.put("quality", average(all, "flavor"));
        score.put("packing", average(all, "packing"));
        score.put("rider_score", average(all, "rider_score"));
        List<Object> types = new ArrayList<>();
        for (int t = 0; t < COMMENT_TYPES.length; t++) {
            int n = 0;
            for (JsonObject e : all) if (ofType(e, t)) n++;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("type", t);
            o.put("name", COMMENT_TYPES[t]);
            o.put("count", n);
            types.add(o);
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject e : all) if (ofType(e, type)) matching.add(e);
        List<Object> rows = new ArrayList<>();
        for (JsonObject e : State.page(matching, c.integer("page", 1), 10)) {
            JsonObject user = c.state.users.get(Shops.i(e, "user_id"));
            boolean anonymous = Shops.i(e, "hide") == 1 || user == null;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", Shops.s(e, "id"));
            r.put("shop_sub_id", id);
            r.put("head_img", anonymous ? "" : c.image(Shops.s(user, "avatar")));
            r.put("nick_name", anonymous ? "匿名用户" : Shops.s(user, "nickname"));
            r.put("hide", Shops.i(e, "hide"));
            r.put("population", Shops.i(e, "population"));
            r.put("content", Shops.s(e, "content"));
            List<String> pictures = new ArrayList<>();
            if (e.has("picture")) for (JsonElement p : e.getAsJsonArray("picture")) pictures.add(c.image(p.getAsString()));
            r.put("picture", pictures);
            r.put("shop_reply", Shops.s(e, "shop_reply"));
            r.put("reply_time", Shops.s(e, "reply_time"));
            long created = e.has("create_time") ? e.get("create_time").getAsLong() : 0;
            r.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date(created * 1000)));
            r.put("rider_tags", new ArrayList<>());
            List<Object> likes = new ArrayList<>();
            if (e.has("goods")) {
                for (JsonElement ge : e.getAsJsonArray("goods")) {
                    JsonObject go = ge.getAsJsonObject();
                    JsonObject g = goods(s, Shops.s(go, "goods_id").isEmpty() ? Shops.s(go, "id") : Shops.s(go, "goods_id"));
                    Map<String, Object> like = new LinkedHashMap<>();
                    like.put("id", g == null ? Shops.s(go, "id") : Shops.goodsId(g));
                    like.put("liked", Shops.i(go, "liked"));
                    like.put("goods_name", g == null ? Shops.s(go, "goods_name") : Shops.s(g, "goods_name"));
                    likes.add(like);
                }
            }
            r.put("goods_like", likes);
            r.put("real_use_time", Shops.i(e, "real_use_time"));
            rows.add(r);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("score", score);
        out.put("reviews_type", types);
        out.put("lists", rows);
        return out;
    }

    // ---- price check before checkout ----

    /**
     * shopping_cart is the JSON text of the chosen lines (id, number, spec_id, goods_attr, activity_id);
     * each is priced from the store's goods, the best offer of the store's rules is taken off, and the
     * delivery cost is added unless pickup_self is 1. Goods no longer sold or short of stock refuse.
     */
    private static Object confirmGoods(Call c) {
        JsonObject s = store(c, c.required("shop_sub_id"));
        JsonElement cartElement = c.body.get("shopping_cart");
        if (cartElement == null || cartElement.isJsonNull()) throw new ApiException(1001, "缺少 shopping_cart");
        JsonArray lines = cartElement.isJsonArray() ? cartElement.getAsJsonArray()
                : JsonParser.parseString(cartElement.getAsString()).getAsJsonArray();
        if (lines.size() == 0) throw new ApiException(41015, "购物车是空的");
        List<Object> items = new ArrayList<>();
        double total = 0, vipTotal = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = goods(s, Shops.s(line, "id"));
            if (g == null) throw new ApiException(41012, "商品已下架");
            String specId = Shops.s(line, "spec_id");
            JsonObject sp = specId.isEmpty() || "0".equals(specId) ? specs(g).get(0).getAsJsonObject() : spec(g, specId);
            if (sp == null) throw new ApiException(41013, "商品规格不存在");
            double num = Shops.d(line, "number");
            if (num <= 0) throw new ApiException(1001, "数量不正确");
            String inventory = Shops.s(sp, "inventory");
            if (num > Double.parseDouble(inventory.isEmpty() ? "0" : inventory)) {
                throw new ApiException(41014, Shops.s(g, "goods_name") + "库存不足");
            }
            double price = Shops.d(sp, "price");
            total += price * num;
            vipTotal += (Shops.d(sp, "vip_price") > 0 ? Shops.d(sp, "vip_price") : price) * num;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Shops.goodsId(g));
            item.put("goods_name", Shops.s(g, "goods_name"));
            item.put("picture", c.image(Shops.s(g, "picture")));
            item.put("cid", Shops.s(g, "cid"));
            item.put("goods_number", num);
            item.put("price", price);
            item.put("final_price", price);
            item.put("vip_price", Shops.d(sp, "vip_price"));
            item.put("active_type", Shops.i(line, "active_type"));
            item.put("active_price", 0);
            item.put("spec_id", Shops.s(sp, "id"));
            item.put("final_total_price", money(price * num));
            item.put("goods_spec", sp);
            item.put("goods_attr", line.has("goods_attr") && line.get("goods_attr").isJsonArray() ? line.get("goods_attr") : new JsonArray());
            item.put("type", 0);
            item.put("num_served", 0);
            item.put("num_retire", 0);
            item.put("status", 1);
            items.add(item);
        }
        double discount = 0;
        String discountName = "";
        for (JsonElement e : Shops.rules(s)) {
            JsonObject r = e.getAsJsonObject();
            if (total >= Shops.d(r, "sum_money") && Shops.d(r, "sale_money") > discount) {
                discount = Shops.d(r, "sale_money");
                discountName = Shops.s(r, "rule_name");
            }
        }
        boolean pickup = c.integer("pickup_self", 0) == 1 && Shops.i(s, "self_mention") == 1;
        double delivery = pickup ? 0 : Shops.d(s, "delivery_cost");
        boolean member = VipcardCalls.membership(c, Shops.id(s)) != null;
        // the offer the page prices by: 0 none, 1 the store's full-reduction rule, 2 the member price
        double vipSaving = member ? total - vipTotal : 0;
        int plan = discount <= 0 && vipSaving <= 0 ? 0 : discount >= vipSaving ? 1 : 2;
        double pay = total - (plan == 1 ? discount : plan == 2 ? vipSaving : 0) + delivery;
        Map<String, Object> planInfo = new LinkedHashMap<>();
        planInfo.put("order_final_price", Double.parseDouble(money(pay)));
        planInfo.put("discount_price", plan == 1 ? discount : 0);
        planInfo.put("card_pay_money", 0);
        planInfo.put("customer_discount", 0);
        double lat = c.dbl("lat", 0), lng = c.dbl("lng", 0);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("shopping_cart", items);
        out.put("uid", Shops.s(s, "uid"));
        out.put("shop_name", Shops.s(s, "shop_name") + "(" + Shops.s(s, "sub_shop_name") + ")");
        out.put("shop_logo", c.image(Shops.s(s, "logo_img")));
        out.put("shop_address", Shops.s(s, "address"));
        out.put("shop_location", Shops.s(s, "provinces") + Shops.s(s, "address"));
        out.put("shop_lat", Shops.s(s, "lat"));
        out.put("shop_lng", Shops.s(s, "lng"));
        out.put("lat", Shops.s(s, "lat"));
        out.put("lng", Shops.s(s, "lng"));
        out.put("distance", lat == 0 && lng == 0 ? "" : Shops.distanceText(Shops.distance(s, lat, lng)));
        out.put("delivery_type", Shops.i(s, "delivery_type"));
        out.put("pickup_self", Shops.i(s, "self_mention"));
        out.put("pre_delivery_time", String.valueOf(System.currentTimeMillis() / 1000 + Shops.i(s, "need_time") * 60L));
        out.put("products_total_price", total);
        out.put("products_final_total_price", total);
        out.put("discount_price", discount);
        List<Object> discountTypes = new ArrayList<>();
        if (discount > 0) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("name", discountName);
            d.put("price", discount);
            discountTypes.add(d);
        }
        out.put("discount_type", discountTypes);
        out.put("packing_price", 0);
        out.put("package_price", 0);
        out.put("delivery_price", Shops.d(s, "delivery_cost"));
        out.put("delivery_final_price", delivery);
        out.put("order_price", total + delivery);
        out.put("order_final_price", pay);
        out.put("current_order_discount", plan);
        out.put(plan == 1 ? "mj_order_info" : plan == 2 ? "vip_order_info" : "order_info", planInfo);
        out.put("shop_vip_status", Shops.i(s, "has_vip"));
        out.put("user_vip_status", member ? 1 : 0);
        out.put("vip_price_discount", vipSaving);
        out.put("to_vip_discount", total - vipTotal);
        out.put("card_money", 0);
        out.put("coupon", new ArrayList<>());
        out.put("integral_coupons", new ArrayList<>());
        out.put("meal_fee_status", "0");
        out.put("meal_fee_type", "0");
        out.put("meal_fee", "0");
        out.put("pay_pattern", Shops.i(s, "is_tangshi") == 1 ? "2" : "1");
        return out;
    }
}
