package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of the main screen's tabs on open: the home feed (banners, tags, filter keys, food,
 * takeaway and U品 shop lists), the subscription tab's followed shops and the orders tab's list.
 */
final class StartCalls {

    private StartCalls() {
    }

    static void install(Backend b) {
        b.register("api/get_banner", false, StartCalls::banners);
        b.register("api/tags_list", false, StartCalls::tags);
        b.register("api/get_search_condition", false, c -> c.state.seed.get("search_condition"));
        b.register("shop/info/getShopListta", false, StartCalls::foodShops);
        b.register("shop/takeoutlist", false, StartCalls::takeawayShops);
        b.register("shop/UpinActivityShop", false, StartCalls::upinShops);
        b.register("user/subscribes/index", true, StartCalls::subscribedShops);
        b.register("order/list", true, StartCalls::orders);
    }

    private static Object banners(Call c) {
        int platform = c.integer("platform", 1);
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.seedArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (Shops.i(b, "platform") != platform) continue;
            b.remove("platform");
            b.addProperty("image_url", c.image(Shops.s(b, "image_url")));
            out.add(b);
        }
        return out;
    }

    private static Object tags(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.seedArray("tags")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("pic_path", c.image(Shops.s(t, "pic_path")));
            out.add(t);
        }
        return out;
    }

    /**
     * Dine-in shops near lat/lng. order: 1 nearest, 2 best-selling, 3 best-rated, else smart
     * (rating weighted by sales, nearer first on ties); dis limits the distance in metres (0 all);
     * key, c_id and district filter.
     */
    private static Object foodShops(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        int dis = c.integer("dis", 0);
        String key = c.str("key", "");
        String cId = c.str("c_id", "");
        String district = c.str("district", "");
        HomeCalls.remember(c, key);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.i(s, "is_tangshi") != 1) continue;
            if (dis > 0 && Shops.distance(s, lat, lng) > dis) continue;
            if (!Shops.matches(s, key) || !Shops.inCategory(c.state, s, cId)) continue;
            if (!district.isEmpty() && !district.equals(Shops.s(s, "district"))) continue;
            shops.add(s);
        }
        shops.sort(order(c.integer("order", 0), lat, lng, false));
        int size = c.integer("pagesize", 10);
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : State.page(shops, c.integer("page", 1), size)) rows.add(foodRow(c, s, lat, lng, key));
        out.put("shop_list", rows);
        out.put("total", shops.size());
        return out;
    }

    static Comparator<JsonObject> order(int order, double lat, double lng, boolean takeaway) {
        Comparator<JsonObject> nearest = Comparator.comparingDouble(s -> Shops.distance(s, lat, lng));
        Comparator<JsonObject> sales = Comparator.comparingInt((JsonObject s) -> Shops.i(s, "month_sales")).reversed();
        Comparator<JsonObject> score = Comparator.comparingDouble((JsonObject s) -> Shops.d(s, "shop_score")).reversed();
        Comparator<JsonObject> cost = Comparator.comparingDouble(s -> Shops.d(s, "delivery_cost"));
        Comparator<JsonObject> smart = Comparator.comparingDouble(
                (JsonObject s) -> Shops.d(s, "shop_score") * Math.log(2 + Shops.i(s, "month_sales"))).reversed().thenComparing(nearest);
        if (takeaway) {
            // Takeaway sorts: 1 distance, 2 delivery price, 4 sales, 5 smart.
            switch (order) {
                case 1: return nearest;
                case 2: return cost.thenComparing(nearest);
                case 4: return sales.thenComparing(nearest);
                default: return smart;
            }
        }
        switch (order) {
            case 1: return nearest;
            case 2: return sales.thenComparing(nearest);
            case 3: return score.thenComparing(nearest);
            default: return smart;
        }
    }

    static Map<String, Object> foodRow(Call c, JsonObject s, double lat, double lng, String key) {
        double metres = Shops.distance(s, lat, lng);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Shops.id(s));
        row.put("uid", Shops.s(s, "uid"));
        row.put("shop_name", Shops.s(s, "shop_name"));
        row.put("sub_shop_name", Shops.s(s, "sub_shop_name"));
        row.put("logo_img", c.image(Shops.s(s, "logo_img")));
        row.put("address", Shops.s(s, "address"));
        row.put("district", Shops.s(s, "district"));
        row.put("category", Shops.s(s, "c_id"));
        row.put("category_name", Shops.s(s, "category_name"));
        row.put("month_sales", Shops.i(s, "month_sales"));
        row.put("shop_score", Shops.d(s, "shop_score"));
        row.put("distance", Shops.distanceText(metres));
        row.put("is_waimai", Shops.i(s, "is_waimai"));
        row.put("is_retail", Shops.i(s, "is_retail"));
        row.put("is_store", Shops.i(s, "is_tangshi"));
        row.put("delivery_cost", Shops.s(s, "delivery_cost"));
        row.put("delivery_type", Shops.s(s, "delivery_type"));
        row.put("start_delivery_price", Shops.i(s, "start_delivery_price"));
        row.put("within_range", metres <= Shops.rangeMetres(s));
        row.put("shop_time", String.join(",", names(s.getAsJsonArray("shop_time"))));
        row.put("shop_date", Shops.s(s, "shop_date"));
        row.put("shop_business", Shops.open(s) ? 1 : 0);
        row.put("location", Shops.location(s));
        row.put("rules", Shops.rules(s));
        row.put("evaluation", String.valueOf(c.state.select("evaluations", e -> Shops.s(e, "suid").equals(Shops.id(s))).size()));
        List<Object> goods = new ArrayList<>();
        int similar = 0;
        for (JsonObject g : Shops.goods(s)) {
            boolean hit = key != null && !key.isEmpty() && Shops.s(g, "goods_name").contains(key);
            if (hit) similar++;
            if (goods.size() < 3 || hit) goods.add(foodBean(c, s, g, hit));
        }
        row.put("goods_list", goods);
        row.put("goodsSimilar", similar);
        row.put("shopSimilar", key != null && !key.isEmpty() && Shops.s(s, "shop_name").contains(key) ? 1 : 0);
        row.put("sumSimilar", similar + (Integer) row.get("shopSimilar"));
        return row;
    }

    private static Map<String, Object> foodBean(Call c, JsonObject shop, JsonObject g, boolean similar) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("gid", Shops.goodsId(g));
        o.put("goods_name", Shops.s(g, "goods_name"));
        o.put("picture", c.image(Shops.s(g, "picture")));
        o.put("price", Shops.d(g, "price"));
        o.put("line_price", Shops.d(g, "line_price"));
        o.put("sales", Shops.i(g, "sales"));
        o.put("stock", Shops.s(g, "stock"));
        o.put("min_sell", Shops.i(g, "min_sell"));
        o.put("is_spec", g.has("goods_spec") && g.getAsJsonArray("goods_spec").size() > 0 ? 1 : 0);
        o.put("sellout_status", Shops.i(g, "stock") > 0 ? "0" : "1");
        o.put("category_name", categoryName(shop, Shops.s(g, "cid")));
        o.put("similar", similar ? 1 : 0);
        return o;
    }

    static String categoryName(JsonObject shop, String cid) {
        for (JsonElement e : shop.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            String id = cat.has("cid") ? Shops.s(cat, "cid") : Shops.s(cat, "id");
            if (id.equals(cid)) return cat.has("cate_name") ? Shops.s(cat, "cate_name") : Shops.s(cat, "category_name");
        }
        return "";
    }

    private static List<String> names(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /**
     * Delivering shops near lat/lng, sorted by order; tag keeps the shops of a home tag or of a
     * platform category (the category pages send its c_id there); footmark "true" keeps the shops the
     * signed-in user has ordered from.
     */
    private static Object takeawayShops(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        String tag = c.str("tag", "");
        boolean footmark = "true".equals(c.str("footmark"));
        int uid = c.uid();
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.i(s, "is_waimai") != 1) continue;
            if (!tag.isEmpty() && !names(s.getAsJsonArray("tags")).contains(tag) && !Shops.inCategory(c.state, s, tag)) continue;
            if (footmark && consumeTimes(c, uid, s) == 0) continue;
            shops.add(s);
        }
        shops.sort(order(c.integer("order", 5), lat, lng, true));
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : State.page(shops, c.integer("page", 1), c.integer("pagesize", 10))) {
            rows.add(takeawayRow(c, s, lat, lng, uid));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("history_list", rows);
        out.put("total", shops.size());
        return out;
    }

    private static int consumeTimes(Call c, int uid, JsonObject shop) {
        if (uid == 0) return 0;
        int n = 0;
        for (JsonObject o : c.state.ofUser("orders", uid)) {
            if (Shops.s(o, "suid").equals(Shops.id(shop)) && Shops.i(o, "pay_status") == 1) n++;
        }
        return n;
    }

    static Map<String, Object> takeawayRow(Call c, JsonObject s, double lat, double lng, int uid) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Shops.id(s));
        row.put("logo_img", c.image(Shops.s(s, "logo_img")));
        row.put("shop_name", Shops.s(s, "shop_name"));
        row.put("shop_score", Shops.d(s, "shop_score"));
        row.put("evaluation", String.valueOf(Shops.d(s, "shop_score")));
        row.put("is_rest", Shops.i(s, "shop_status") == 1 ? 0 : 1);
        row.put("waimaiTime", Shops.open(s) ? 1 : 0);
        row.put("delivery_cost", Shops.s(s, "delivery_cost"));
        row.put("start_delivery_price", Shops.d(s, "start_delivery_price"));
        row.put("category_name", Shops.s(s, "category_name"));
        row.put("month_sales", Shops.i(s, "month_sales"));
        row.put("is_retail", Shops.i(s, "is_retail"));
        row.put("within_range", Shops.distance(s, lat, lng) <= Shops.rangeMetres(s));
        row.put("distance", Shops.distanceText(Shops.distance(s, lat, lng)));
        row.put("consume_times", consumeTimes(c, uid, s));
        row.put("is_youpin", Shops.hasUpinGoods(s) ? 1 : 0);
        row.put("rules_desc", Shops.ruleNames(s));
        row.put("need_time", Shops.i(s, "need_time"));
        return row;
    }

    /** Shops with U品 activity goods that serve lat/lng (within their range), nearest first. */
    private static Object upinShops(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.hasUpinGoods(s) && Shops.distance(s, lat, lng) <= Shops.rangeMetres(s)) shops.add(s);
        }
        shops.sort(Comparator.comparingDouble(s -> Shops.distance(s, lat, lng)));
        int size = c.integer("pagesize", 10);
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : State.page(shops, c.integer("page", 1), size)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Shops.id(s));
            row.put("shop_name", Shops.s(s, "shop_name"));
            row.put("sub_shop_name", Shops.s(s, "sub_shop_name"));
            row.put("logo_img", c.image(Shops.s(s, "logo_img")));
            List<Object> goods = new ArrayList<>();
            for (JsonObject g : Shops.goods(s)) {
                if (Shops.d(g, "upin_activity_price") <= 0) continue;
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", Shops.goodsId(g));
                o.put("goods_name", Shops.s(g, "goods_name"));
                o.put("picture", c.image(Shops.s(g, "picture")));
                o.put("line_price", Shops.d(g, "line_price"));
                o.put("upin_activity_price", Shops.d(g, "upin_activity_price"));
                o.put("is_spec", g.getAsJsonArray("goods_spec").size() > 0 ? 1 : 0);
                goods.add(o);
            }
            row.put("goods_list", goods);
            row.put("rules", Shops.rules(s));
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", rows);
        out.put("total_page", State.pages(shops.size(), size));
        return out;
    }

    /** The signed-in user's followed shops, nearest first; cover counts those that deliver to lat/lng. */
    private static Object subscribedShops(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject col : c.state.ofUser("collects", c.uid())) {
            JsonObject s = c.state.shop(Shops.s(col, "suid"));
            if (s != null) shops.add(s);
        }
        shops.sort(Comparator.comparingDouble(s -> Shops.distance(s, lat, lng)));
        int cover = 0;
        for (JsonObject s : shops) if (Shops.distance(s, lat, lng) <= Shops.rangeMetres(s)) cover++;
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : State.page(shops, c.integer("page", 1), c.integer("pagesize", 10))) rows.add(subShopRow(c, s, lat, lng));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", shops.size());
        out.put("cover", cover);
        out.put("shop_list", rows);
        return out;
    }

    private static Map<String, Object> subShopRow(Call c, JsonObject s, double lat, double lng) {
        double metres = Shops.distance(s, lat, lng);
        boolean open = Shops.open(s);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Shops.id(s));
        row.put("area_code", Shops.s(s, "city"));
        row.put("cm_home", "");
        row.put("delivery_cost", Shops.s(s, "delivery_cost"));
        row.put("delivery_type", Shops.s(s, "delivery_type"));
        row.put("distance", Math.round(metres / 10d) / 100d);
        row.put("final_create_time", "");
        List<Object> goods = new ArrayList<>();
        for (JsonObject g : Shops.goods(s)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("gid", Shops.goodsId(g));
            o.put("cid", Shops.s(g, "cid"));
            o.put("category_name", categoryName(s, Shops.s(g, "cid")));
            o.put("goods_name", Shops.s(g, "goods_name"));
            o.put("goods_desc", "");
            o.put("picture", c.image(Shops.s(g, "picture")));
            o.put("price", Shops.d(g, "price"));
            o.put("line_price", Shops.s(g, "line_price"));
            o.put("sales", Shops.s(g, "sales"));
            o.put("stock", Shops.s(g, "stock"));
            o.put("min_sell", Shops.s(g, "min_sell"));
            o.put("is_spec", g.getAsJsonArray("goods_spec").size() > 0 ? "1" : "0");
            o.put("sellout_status", Shops.i(g, "stock") > 0 ? "0" : "1");
            o.put("status", "1");
            goods.add(o);
        }
        row.put("goods_list", goods);
        row.put("hot_word", "");
        row.put("in_range", open ? 1 : 0);
        row.put("is_store", Shops.i(s, "is_tangshi"));
        row.put("is_test", "0");
        row.put("is_waimai", Shops.i(s, "is_waimai"));
        row.put("location", Shops.location(s));
        row.put("logo_img", c.image(Shops.s(s, "logo_img")));
        row.put("month_sales", Shops.i(s, "month_sales"));
        row.put("rules", Shops.rules(s));
        row.put("score", String.valueOf(Shops.d(s, "shop_score")));
        row.put("sales", String.valueOf(Shops.i(s, "month_sales")));
        row.put("service_range", Shops.s(s, "service_range"));
        row.put("service_time", String.join(",", names(s.getAsJsonArray("shop_time"))));
        row.put("shop_name", Shops.s(s, "shop_name"));
        row.put("shop_time", names(s.getAsJsonArray("shop_time")));
        row.put("shop_time_status", open ? 1 : 0);
        row.put("start_delivery_price", Shops.s(s, "start_delivery_price"));
        row.put("start_delivery_price_status", Shops.i(s, "start_delivery_price") > 0 ? "1" : "0");
        row.put("status", String.valueOf(Shops.i(s, "shop_status")));
        row.put("white_list", "0");
        row.put("wm_status", String.valueOf(Shops.i(s, "wm_status")));
        row.put("shop_usp", Shops.s(s, "sub_shop_name"));
        row.put("toUserid", "shop" + Shops.s(s, "uid"));
        row.put("formuseriD", "user" + c.uid());
        row.put("within_range", metres <= Shops.rangeMetres(s));
        return row;
    }

    /**
     * The signed-in user's orders, newest first. type: 0 all, 1 unpaid, 2 paid, 3 refund and
     * after-sale, 4 to evaluate.
     */
    private static Object orders(Call c) {
        int type = c.integer("type", 0);
        List<JsonObject> mine = c.state.ofUser("orders", c.uid());
        List<JsonObject> list = new ArrayList<>();
        int serving = 0;
        int toEvaluate = 0;
        for (JsonObject o : mine) {
            if (Orders.inProgress(o)) serving++;
            if (Orders.canEvaluate(o)) toEvaluate++;
            if (Orders.ofType(o, type)) list.add(o);
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("create_time").getAsLong()).reversed());
        List<Object> rows = new ArrayList<>();
        for (JsonObject o : State.page(list, c.integer("page", 1), c.integer("pagesize", 10))) rows.add(Orders.row(c, o));
        Map<String, Object> cnt = new LinkedHashMap<>();
        cnt.put("serve_cnt", String.valueOf(serving));
        cnt.put("evaluate-cnt", String.valueOf(toEvaluate));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", list.size());
        out.put("cnt", cnt);
        out.put("list", rows);
        return out;
    }
}
