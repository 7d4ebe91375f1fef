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
 * The calls of the home area beyond the first screen: searching delivery shops by keyword, the
 * signed-in user's search history, keyword suggestions, tracking events, and the home pop-ups:
 * seed "dialog_controls" {id, page_type (1 home, 4 place order), jump_type (1 web, 2 new-user gift,
 * 3 login, 4 share, 5 the user's coupons, 6 points coupons), picture, jump_to} and the coupons of
 * CouponCalls (type 3 the new-user gift, type 4 bought with points, a_integral each).
 */
final class HomeCalls {

    /** How many keywords a user's history keeps. */
    static final int HISTORY_SIZE = 10;

    private HomeCalls() {
    }

    static void install(Backend b) {
        b.register("shop/SearchMixedShop", false, HomeCalls::searchDelivery);
        b.register("user/searchHistory/getHistory", false, HomeCalls::history);
        b.register("user/searchHistory/delHistory", false, HomeCalls::clearHistory);
        b.register("other/track", false, HomeCalls::track);
        b.register("shop/search_keyword", false, HomeCalls::searchKeyword);
        b.register("api/dialog_control", false, HomeCalls::dialogControl);
        b.register("user/coupon/new_bag", true, HomeCalls::newBag);
        b.register("user/coupon/home_coupon", true, HomeCalls::homeCoupons);
        b.register("user/coupon/integral_coupon_list", true, HomeCalls::pointsCoupons);
        b.register("user/coupon/exchange_coupon", true, HomeCalls::exchangeCoupon);
        b.register("shop/new_shop", false, HomeCalls::newShops);
        b.register("api/category", false, HomeCalls::categories);
        b.register("shop/carefully_chosen", false, HomeCalls::carefullyChosen);
        b.register("api/category_recommend", false, HomeCalls::categoryRecommend);
        b.register("shop/food_recommend", false, HomeCalls::foodRecommend);
        b.register("shop/select_for_you", false, HomeCalls::selectForYou);
        b.register("user/share_info", true, c -> java.util.Collections.singletonMap("share_uid", String.valueOf(c.uid())));
        b.register("shop/life_circle/shop_list", true, HomeCalls::lifeCircleShops);
        b.register("shop/life_circle/recommend", false, HomeCalls::lifeCircleRecommend);
    }

    /**
     * The circles the signed-in user joined (shops followed through user/collect, newest first),
     * those matching keyword, paged by page/pagesize. total is the number of pages. No circle goods
     * are listed here, so goods_list is empty.
     */
    private static Object lifeCircleShops(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        String key = c.str("keyword", "").trim();
        List<JsonObject> joined = c.state.ofUser("collects", c.uid());
        joined.sort(Comparator.comparingInt((JsonObject o) -> o.get("time").getAsInt()).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject col : joined) {
            JsonObject s = c.state.shop(Shops.s(col, "suid"));
            if (s == null || !Shops.matches(s, key)) continue;
            double metres = Shops.distance(s, lat, lng);
            Map<String, Object> row = circleRow(c, s, Shops.i(col, "platform"));
            row.put("show", Shops.i(s, "shop_status") == 1 ? 1 : 0);
            row.put("distance", Shops.distanceText(metres));
            row.put("within_range", metres <= Shops.rangeMetres(s));
            row.put("shop_status", Shops.i(s, "shop_status") != 1 ? 3 : Shops.open(s) ? 1 : 2);
            row.put("start_deliver_time", "");
            List<Object> users = new ArrayList<>();
            for (JsonObject m : c.state.select("collects", o -> Shops.s(o, "suid").equals(Shops.id(s)))) {
                JsonObject u = c.state.users.get(m.get("user_id").getAsInt());
                if (u == null || Shops.s(u, "avatar").isEmpty()) continue;
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("out_shop_id", Shops.id(s));
                a.put("avatar_url", c.image(Shops.s(u, "avatar")));
                a.put("user_id", String.valueOf(m.get("user_id").getAsInt()));
                a.put("platform", Shops.s(m, "platform"));
                users.add(a);
            }
            row.put("users", users);
            row.put("goods_list", new ArrayList<>());
            rows.add(row);
        }
        int size = c.integer("pagesize", 10);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("shop_list", State.page(rows, c.integer("page", 1), size));
        out.put("total", State.pages(rows.size(), size));
        return out;
    }

    /** Shops delivering to lat/lng whose circle the caller has not joined, nearest first. */
    private static Object lifeCircleRecommend(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        int uid = c.uid();
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.distance(s, lat, lng) > Shops.rangeMetres(s)) continue;
            if (!c.state.select("collects", o -> o.get("user_id").getAsInt() == uid && Shops.s(o, "suid").equals(Shops.id(s))).isEmpty()) continue;
            shops.add(s);
        }
        shops.sort(Comparator.comparingDouble(s -> Shops.distance(s, lat, lng)));
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : shops) rows.add(circleRow(c, s, Shops.i(s, "is_retail") == 1 ? 5 : 1));
        return rows;
    }

    /** The fields a circle row and a recommended circle share. */
    private static Map<String, Object> circleRow(Call c, JsonObject s, int platform) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("suid", Shops.id(s));
        row.put("shop_name", Shops.s(s, "shop_name"));
        row.put("address", Shops.s(s, "district") + Shops.s(s, "address"));
        row.put("logo_img", c.image(Shops.s(s, "logo_img")));
        row.put("shop_tags", Shops.ruleNames(s));
        row.put("wm_status", Shops.open(s) && Shops.i(s, "wm_status") == 1 ? 1 : 0);
        row.put("platform", platform);
        row.put("user_num", c.state.select("collects", o -> Shops.s(o, "suid").equals(Shops.id(s))).size());
        return row;
    }

    /**
     * Delivering shops whose name or goods match key, near lat/lng. sort: 1 recommended (smart),
     * 2 best-selling, 3 nearest, 4 lowest start-delivery price. Sends page_size, not pagesize.
     */
    private static Object searchDelivery(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        String key = c.str("key", "").trim();
        remember(c, key);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.i(s, "is_waimai") != 1) continue;
            if (!Shops.matches(s, key)) continue;
            shops.add(s);
        }
        Comparator<JsonObject> nearest = Comparator.comparingDouble(s -> Shops.distance(s, lat, lng));
        switch (c.integer("sort", 1)) {
            case 2:
                shops.sort(StartCalls.order(4, lat, lng, true));
                break;
            case 3:
                shops.sort(nearest);
                break;
            case 4:
                shops.sort(Comparator.comparingDouble((JsonObject s) -> Shops.d(s, "start_delivery_price")).thenComparing(nearest));
                break;
            default:
                shops.sort(StartCalls.order(5, lat, lng, true));
        }
        int size = c.integer("page_size", 10);
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : State.page(shops, c.integer("page", 1), size)) {
            Map<String, Object> row = StartCalls.foodRow(c, s, lat, lng, key);
            row.put("service_range", Shops.s(s, "service_range"));
            row.put("waimai_time", Shops.i(s, "need_time"));
            row.put("has_goods", !Shops.goods(s).isEmpty());
            row.put("cm_home", "");
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", shops.size());
        out.put("totalPage", State.pages(shops.size(), size));
        out.put("list", rows);
        return out;
    }

    /** Keeps a signed-in user's keyword at the head of their history (once, newest first). */
    static void remember(Call c, String key) {
        if (c.uid() == 0 || key == null || key.trim().isEmpty()) return;
        String word = key.trim();
        List<JsonObject> table = c.state.table("search_history");
        table.removeIf(r -> Shops.i(r, "user_id") == c.uid() && word.equals(Shops.s(r, "keyword")));
        JsonObject r = new JsonObject();
        r.addProperty("user_id", c.uid());
        r.addProperty("keyword", word);
        r.addProperty("id", c.state.nextId("search_history"));
        table.add(r);
        List<JsonObject> mine = c.state.ofUser("search_history", c.uid());
        for (int i = 0; i < mine.size() - HISTORY_SIZE; i++) table.remove(mine.get(i));
    }

    /** The signed-in user's keywords, newest first; none without a sign-in. */
    private static Object history(Call c) {
        List<String> words = new ArrayList<>();
        List<JsonObject> mine = c.state.ofUser("search_history", c.uid());
        for (int i = mine.size() - 1; i >= 0; i--) words.add(Shops.s(mine.get(i), "keyword"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("history", words);
        return out;
    }

    private static Object clearHistory(Call c) {
        int uid = c.uid();
        int before = c.state.table("search_history").size();
        c.state.table("search_history").removeIf(r -> uid != 0 && Shops.i(r, "user_id") == uid);
        return before - c.state.table("search_history").size();
    }

    /** Stores an event named by event or eventId (or each of a batch in eventList) with the user who sent it. */
    private static Object track(Call c) {
        List<JsonObject> events = new ArrayList<>();
        if (c.body.has("eventList") && c.body.get("eventList").isJsonArray()) {
            c.body.getAsJsonArray("eventList").forEach(e -> events.add(e.getAsJsonObject()));
        } else {
            events.add(c.body);
        }
        int stored = 0;
        for (JsonObject e : events) {
            if (Shops.s(e, "event").isEmpty() && Shops.s(e, "eventId").isEmpty()) continue;
            JsonObject r = e.deepCopy();
            r.remove("eventList");
            r.remove("token");
            r.addProperty("user_id", c.uid());
            c.state.table("track_events").add(r);
            stored++;
        }
        if (stored == 0) throw new ApiException(1001, "缺少参数 event");
        return stored;
    }

    /**
     * Suggestions for what is typed: the open shops whose name holds it (type 2, nearest first,
     * with the shop in extend_data), then the dish and category names that hold it (type 1, with
     * match_num the number of shops they lead to). Nothing for an empty keyword.
     */
    private static Object searchKeyword(Call c) {
        String key = c.str("keyword", "").trim();
        List<Object> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        List<JsonObject> shops = new ArrayList<>(c.state.shops);
        shops.sort(Comparator.comparingDouble(s -> Shops.distance(s, lat, lng)));
        Map<String, Integer> words = new LinkedHashMap<>();
        for (JsonObject s : shops) {
            if (Shops.s(s, "shop_name").contains(key)) {
                Map<String, Object> shop = new LinkedHashMap<>();
                shop.put("suid", Shops.id(s));
                shop.put("shop_name", Shops.s(s, "shop_name"));
                shop.put("start_delivery_price", Shops.d(s, "start_delivery_price"));
                shop.put("delivery_cost", Shops.s(s, "delivery_cost"));
                shop.put("platform", Shops.i(s, "is_retail") == 1 ? 5 : 1);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type", 2);
                row.put("name", Shops.s(s, "shop_name"));
                row.put("match_num", "");
                row.put("extend_data", shop);
                out.add(row);
            }
            List<String> names = new ArrayList<>();
            names.add(Shops.s(s, "category_name"));
            for (JsonObject g : Shops.goods(s)) names.add(Shops.s(g, "goods_name"));
            for (String name : new java.util.LinkedHashSet<>(names)) {
                if (name.contains(key)) words.merge(name, 1, Integer::sum);
            }
        }
        for (Map.Entry<String, Integer> w : words.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", 1);
            row.put("name", w.getKey());
            row.put("match_num", String.valueOf(w.getValue()));
            out.add(row);
        }
        return out;
    }

    /**
     * The newly opened shops (seed "new_shops" {suid, opened}) that deliver or sell to lat/lng, newest
     * first, at most pagesize; platform 5 for a retail store, 1 for a restaurant.
     */
    private static Object newShops(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        List<JsonObject> opened = new ArrayList<>();
        for (JsonElement e : c.state.seedArray("new_shops")) opened.add(e.getAsJsonObject());
        opened.sort(Comparator.comparing((JsonObject o) -> Shops.s(o, "opened")).reversed());
        int size = c.integer("pagesize", 10);
        List<Object> rows = new ArrayList<>();
        for (JsonObject o : opened) {
            if (rows.size() >= size) break;
            JsonObject s = c.state.shop(Shops.s(o, "suid"));
            if (s == null || Shops.i(s, "shop_status") != 1) continue;
            if (Shops.i(s, "is_waimai") != 1 && Shops.i(s, "is_retail") != 1) continue;
            if (Shops.distance(s, lat, lng) > Shops.rangeMetres(s)) continue;
            Map<String, Object> row = StartCalls.takeawayRow(c, s, lat, lng, c.uid());
            row.put("platform", Shops.i(s, "is_retail") == 1 ? 5 : 1);
            rows.add(row);
        }
        return rows;
    }

    /**
     * The sub-categories of c_id (the top categories, with their children, when c_id is empty, "0"
     * or "-2"); count is the number of open shops in each (and in each child) that reach lat/lng.
     * data = {list}.
     */
    private static Object categories(Call c) {
        String cId = c.str("c_id", "");
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        JsonArray level = c.state.seedArray("categories");
        if (!cId.isEmpty() && !"0".equals(cId) && !"-2".equals(cId)) {
            JsonArray found = null;
            for (JsonElement e : level) {
                JsonObject parent = e.getAsJsonObject();
                if (Shops.s(parent, "c_id").equals(cId)) found = parent.getAsJsonArray("children");
            }
            if (found == null) throw new ApiException(1001, "分类不存在");
            level = found;
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : level) {
            JsonObject cat = e.getAsJsonObject().deepCopy();
            cat.addProperty("pic_path", c.image(Shops.s(cat, "pic_path")));
            cat.addProperty("count", shopCount(c, Shops.s(cat, "c_id"), lat, lng));
            if (cat.has("children")) {
                for (JsonElement child : cat.getAsJsonArray("children")) {
                    JsonObject o = child.getAsJsonObject();
                    o.addProperty("pic_path", c.image(Shops.s(o, "pic_path")));
                    o.addProperty("count", shopCount(c, Shops.s(o, "c_id"), lat, lng));
                }
            }
            list.add(cat);
        }
        return java.util.Collections.singletonMap("list", list);
    }

    private static int shopCount(Call c, String cId, double lat, double lng) {
        int count = 0;
        for (JsonObject s : c.state.shops) {
            if (Shops.i(s, "shop_status") == 1 && Shops.inCategory(c.state, s, cId)
                    && Shops.distance(s, lat, lng) <= Shops.rangeMetres(s)) count++;
        }
        return count;
    }

    /**
     * The popular shops of c_id (and its sub-categories): open, reaching lat/lng, most monthly sales
     * first, at most 5, each with its first 3 goods.
     */
    private static Object categoryRecommend(Call c) {
        String cId = c.str("c_id", "");
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.i(s, "shop_status") != 1 || !Shops.inCategory(c.state, s, cId)) continue;
            if (Shops.distance(s, lat, lng) > Shops.rangeMetres(s)) continue;
            shops.add(s);
        }
        shops.sort(Comparator.comparingInt((JsonObject s) -> Shops.i(s, "month_sales")).reversed());
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : shops.subList(0, Math.min(5, shops.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("suid", Shops.id(s));
            row.put("shop_name", Shops.s(s, "shop_name"));
            row.put("sub_shop_name", Shops.s(s, "sub_shop_name"));
            row.put("background", c.image(Shops.s(s, "logo_img")));
            row.put("logo_img", c.image(Shops.s(s, "logo_img")));
            row.put("month_sales", Shops.i(s, "month_sales"));
            row.put("delivery_cost", Shops.s(s, "delivery_cost"));
            row.put("rules_desc", Shops.ruleNames(s));
            row.put("platform", Shops.i(s, "is_retail") == 1 ? 5 : 1);
            List<Object> goods = new ArrayList<>();
            for (JsonObject g : Shops.goods(s)) {
                if (goods.size() >= 3) break;
                Map<String, Object> good = new LinkedHashMap<>();
                good.put("gid", Shops.goodsId(g));
                good.put("goods_name", Shops.s(g, "goods_name"));
                good.put("picture", c.image(Shops.s(g, "picture")));
                good.put("price", Shops.d(g, "price"));
                good.put("line_price", Shops.d(g, "line_price"));
                goods.add(good);
            }
            row.put("goods", goods);
            rows.add(row);
        }
        return rows;
    }

    /**
     * The 精心优选 feed: the open delivering shops that reach lat/lng, of c_id, serving within speed_id
     * minutes (need_time), by sort (4 most sales, 6 best score, else nearest), a page of them as
     * show_type 1; the first page unfiltered also holds the nearest dine-in shops (show_type 2, at
     * most 3) and the points goods (show_type 3, at most 4) after its third shop.
     */
    private static Object carefullyChosen(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        String cId = c.str("c_id", "");
        int speed = c.integer("speed_id", 0);
        int sort = c.integer("sort", 0);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.i(s, "shop_status") != 1 || Shops.i(s, "is_waimai") != 1) continue;
            if (!Shops.inCategory(c.state, s, cId) || Shops.distance(s, lat, lng) > Shops.rangeMetres(s)) continue;
            if (speed > 0 && Shops.i(s, "need_time") > speed) continue;
            shops.add(s);
        }
        Comparator<JsonObject> nearest = Comparator.comparingDouble(s -> Shops.distance(s, lat, lng));
        if (sort == 4) shops.sort(Comparator.comparingInt((JsonObject s) -> Shops.i(s, "month_sales")).reversed().thenComparing(nearest));
        else if (sort == 6) shops.sort(Comparator.comparingDouble((JsonObject s) -> Shops.d(s, "shop_score")).reversed().thenComparing(nearest));
        else shops.sort(nearest);
        int page = c.integer("page", 1);
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : State.page(shops, page, c.integer("pagesize", 10))) {
            Map<String, Object> shop = StartCalls.takeawayRow(c, s, lat, lng, c.uid());
            shop.put("platform", Shops.i(s, "is_retail") == 1 ? 5 : 1);
            rows.add(chosen(1, shop));
        }
        boolean filtered = !cId.isEmpty() || speed > 0 || sort > 0;
        if (page == 1 && !filtered) {
            List<JsonObject> dineIn = new ArrayList<>();
            for (JsonObject s : c.state.shops) if (Shops.i(s, "is_tangshi") == 1 && Shops.i(s, "shop_status") == 1) dineIn.add(s);
            dineIn.sort(nearest);
            List<Object> food = new ArrayList<>();
            for (JsonObject s : dineIn.subList(0, Math.min(3, dineIn.size()))) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("suid", Shops.id(s));
                f.put("logo_img", c.image(Shops.s(s, "logo_img")));
                f.put("shop_name", Shops.s(s, "shop_name"));
                f.put("sub_shop_name", Shops.s(s, "sub_shop_name"));
                f.put("month_sale", Shops.i(s, "month_sales"));
                f.put("distance", Shops.distanceText(Shops.distance(s, lat, lng)));
                f.put("address", Shops.s(s, "address"));
                food.add(f);
            }
            List<Object> goods = new ArrayList<>();
            JsonArray points = c.state.seedArray("points_goods");
            for (int i = 0; points != null && i < points.size() && goods.size() < 4; i++) {
                JsonObject g = points.get(i).getAsJsonObject();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Shops.s(g, "id"));
                item.put("picture", c.image(Shops.s(g, "iamge")));
                item.put("point", Shops.s(g, "point"));
                goods.add(item);
            }
            int at = Math.min(3, rows.size());
            if (!goods.isEmpty()) rows.add(at, chosen(3, goods));
            if (!food.isEmpty()) rows.add(at, chosen(2, food));
        }
        return java.util.Collections.singletonMap("list", rows);
    }

    private static Map<String, Object> chosen(int type, Object info) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("show_type", type);
        row.put("show_info", info);
        row.put("bg_img", "");
        row.put("title", type == 3 ? "积分兑换" : "");
        return row;
    }

    /** The pop-up of the page: the first seeded one of page_type, or none. */
    private static Object dialogControl(Call c) {
        int pageType = c.integer("page_type", 1);
        for (JsonElement e : c.state.seedArray("dialog_controls")) {
            JsonObject d = e.getAsJsonObject();
            if (Shops.i(d, "page_type") != pageType) continue;
            JsonObject out = d.deepCopy();
            out.addProperty("picture", c.image(Shops.s(d, "picture")));
            return out;
        }
        return null;
    }

    /** The new-user gift: the type 3 coupons still left; is_get 1 once the user holds one of them. */
    private static Object newBag(Call c) {
        List<Object> coupons = new ArrayList<>();
        int got = 0;
        for (JsonElement e : c.state.seedArray("coupons")) {
            JsonObject t = e.getAsJsonObject();
            if (Shops.i(t, "type") != 3) continue;
            if (CouponCalls.heldOf(c, Shops.s(t, "id")) != null) got = 1;
            if (Shops.i(t, "left_num") <= 0) continue;
            JsonObject shop = c.state.shop(Shops.s(t, "suid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Shops.s(t, "id"));
            row.put("shop_id", Shops.s(t, "suid"));
            row.put("name", Shops.s(t, "name"));
            row.put("sub_name", shop == null ? "" : Shops.s(shop, "shop_name"));
            row.put("amount", Shops.s(t, "denomination"));
            row.put("type", 3);
            row.put("platform", Shops.s(t, "platform"));
            row.put("platform_type", Shops.i(t, "platform"));
            row.put("valid_type", Shops.i(t, "validity") + "天内有效");
            coupons.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("act_type", 1);
        out.put("is_get", got);
        out.put("is_pop", 0);
        out.put("coupon_list", coupons);
        return out;
    }

    /** The user's coupons that can still be used (unused, not past their end), newest first. */
    private static Object homeCoupons(Call c) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> held = CouponCalls.held(c, null);
        List<Object> out = new ArrayList<>();
        for (int i = held.size() - 1; i >= 0; i--) {
            JsonObject uc = held.get(i);
            if (Shops.i(uc, "status") != 1 || uc.get("end_time").getAsLong() < now) continue;
            JsonObject t = CouponCalls.template(c, Shops.s(uc, "coupon_id"));
            JsonObject shop = c.state.shop(Shops.s(uc, "suid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("coupin_id", Shops.s(uc, "coupon_id"));
            row.put("suid", Shops.s(uc, "suid"));
            row.put("shop_name", shop == null ? "" : Shops.s(shop, "shop_name"));
            row.put("shop_logo", shop == null ? "" : c.image(Shops.s(shop, "logo_img")));
            row.put("is_vip", t != null && Shops.i(t, "type") == 2 ? 1 : 0);
            row.put("discount", t == null ? 0 : Shops.d(t, "denomination"));
            row.put("start_date", date(uc.get("start_time").getAsLong()));
            row.put("end_date", date(uc.get("end_time").getAsLong()));
            row.put("platform", shop == null ? 1 : Shops.i(shop, "platform"));
            out.add(row);
        }
        return out;
    }

    /**
     * The coupons a user can still take, nearest shop first: coupon_type 1 those bought with points
     * (type 4), 0 the shops' free coupons (type 1); none already held or all given out.
     */
    private static Object pointsCoupons(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        List<JsonObject> templates = new ArrayList<>();
        for (JsonElement e : c.state.seedArray("coupons")) {
            JsonObject t = e.getAsJsonObject();
            int type = Shops.i(t, "type");
            if (type != 4 && type != 1 || Shops.i(t, "left_num") <= 0 || CouponCalls.heldOf(c, Shops.s(t, "id")) != null) continue;
            templates.add(t);
        }
        templates.sort(Comparator.comparingDouble(t -> {
            JsonObject shop = c.state.shop(Shops.s(t, "suid"));
            return shop == null ? Double.MAX_VALUE : Shops.distance(shop, lat, lng);
        }));
        long now = System.currentTimeMillis() / 1000;
        List<Object> out = new ArrayList<>();
        for (JsonObject t : templates) {
            JsonObject shop = c.state.shop(Shops.s(t, "suid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("coupon_type", Shops.i(t, "type") == 4 ? 1 : 0);
            row.put("id", Shops.s(t, "id"));
            row.put("suid", Shops.s(t, "suid"));
            row.put("shop_logo", shop == null ? "" : c.image(Shops.s(shop, "logo_img")));
            row.put("platform", shop == null ? 1 : Shops.i(shop, "platform"));
            // The app reads a_integral here as the coupon's value (shown with ¥).
            row.put("a_integral", Shops.d(t, "denomination"));
            row.put("channel_name", shop == null ? "" : Shops.s(shop, "shop_name"));
            row.put("name", Shops.s(t, "name"));
            row.put("user_limit", "满" + Shops.s(t, "cond") + "元可用");
            row.put("start_time", now);
            row.put("end_time", now + Math.max(1, Shops.i(t, "validity")) * 86400L);
            row.put("jump_url", "");
            out.add(row);
        }
        return out;
    }

    /** Takes a coupon once per user: a type 4 one costs its a_integral points, a type 1 one is free. */
    private static Object exchangeCoupon(Call c) {
        JsonObject t = CouponCalls.template(c, c.required("coupon_id"));
        if (t == null || Shops.i(t, "type") != 4 && Shops.i(t, "type") != 1 || !Shops.s(t, "suid").equals(c.str("suid", ""))) throw new ApiException(5011, "优惠券不存在");
        if (CouponCalls.heldOf(c, Shops.s(t, "id")) != null) throw new ApiException(5012, "您已领取过该优惠券");
        if (Shops.i(t, "left_num") <= 0) throw new ApiException(5013, "优惠券已领完");
        int cost = Shops.i(t, "type") == 4 ? Shops.i(t, "a_integral") : 0;
        int balance = Shops.i(c.user, "jifen_balance");
        if (balance < cost) throw new ApiException(5015, "积分不足");
        CouponCalls.give(c, t);
        if (cost == 0) return "领取成功";
        c.user.addProperty("jifen_balance", balance - cost);
        JsonObject r = new JsonObject();
        r.addProperty("user_id", c.uid());
        r.addProperty("id", c.state.nextId("points_records"));
        r.addProperty("type_name", "兑换" + Shops.s(t, "name"));
        r.addProperty("jifen", -cost);
        r.addProperty("createtime", System.currentTimeMillis() / 1000);
        r.addProperty("relation_order_id", "");
        c.state.table("points_records").add(r);
        return "兑换成功";
    }

    private static String date(long seconds) {
        return new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.CHINA).format(new java.util.Date(seconds * 1000));
    }

    /**
     * Dishes of the open delivery restaurants (not retail stores) that reach lat/lng, best sold first; key (when given) must be
     * in the dish or shop name and joins the signed-in user's history. data = {list, totalpage}.
     */
    private static Object foodRecommend(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        String key = c.str("key", "").trim();
        remember(c, key);
        List<Map<String, Object>> dishes = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.i(s, "shop_status") != 1 || Shops.i(s, "is_waimai") != 1 || Shops.i(s, "is_retail") == 1) continue;
            if (Shops.distance(s, lat, lng) > Shops.rangeMetres(s)) continue;
            java.util.Set<String> fixed = new java.util.HashSet<>();
            if (s.has("categories")) for (JsonElement e : s.getAsJsonArray("categories")) {
                if (Shops.i(e.getAsJsonObject(), "is_certainly") == 1) fixed.add(Shops.s(e.getAsJsonObject(), "cid"));
            }
            for (JsonObject g : Shops.goods(s)) {
                if (fixed.contains(Shops.s(g, "cid"))) continue;
                String name = Shops.s(g, "goods_name");
                if (!key.isEmpty() && !name.contains(key) && !Shops.s(s, "shop_name").contains(key)) continue;
                double price = Shops.d(g, "price");
                double act = Shops.d(g, "upin_activity_price") > 0 ? Shops.d(g, "upin_activity_price") : price;
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("id", Shops.goodsId(g));
                f.put("goods_id", Shops.goodsId(g));
                f.put("goods_name", name);
                f.put("goods_logo", c.image(Shops.s(g, "picture")));
                f.put("goods_price", price);
                f.put("act_price", act);
                f.put("discount", price > 0 ? Math.round(act * 100 / price) / 10.0 : 10);
                f.put("sale", Shops.i(g, "sales"));
                f.put("suid", Shops.id(s));
                f.put("shop_name", Shops.s(s, "shop_name"));
                f.put("sub_shop_name", Shops.s(s, "sub_shop_name"));
                f.put("shop_logo", c.image(Shops.s(s, "logo_img")));
                f.put("shop_evaluation", Shops.d(s, "shop_score"));
                f.put("delivery_cost", Shops.s(s, "delivery_cost"));
                f.put("start_delivery_cost", Shops.d(s, "start_delivery_price"));
                f.put("service_range", Shops.s(s, "service_range"));
                f.put("need_time", Shops.i(s, "need_time"));
                f.put("distance", Shops.distanceText(Shops.distance(s, lat, lng)));
                f.put("lat", Shops.s(s, "lat"));
                f.put("lng", Shops.s(s, "lng"));
                f.put("platform", 1);
                dishes.add(f);
            }
        }
        dishes.sort(Comparator.comparingInt((Map<String, Object> f) -> (Integer) f.get("sale")).reversed());
        int size = c.integer("pagesize", 10);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", State.page(dishes, c.integer("page", 1), size));
        out.put("totalpage", State.pages(dishes.size(), size));
        return out;
    }

    /**
     * The delivery shops picked for lat/lng (those that reach it first, then smart order): page 1
     * holds first_pagesize of them, each later page the next pagesize. data = {list, total}.
     */
    private static Object selectForYou(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.i(s, "shop_status") == 1 && Shops.i(s, "is_waimai") == 1) shops.add(s);
        }
        shops.sort(Comparator.comparing((JsonObject s) -> Shops.distance(s, lat, lng) > Shops.rangeMetres(s))
                .thenComparing(StartCalls.order(5, lat, lng, true)));
        int first = c.integer("first_pagesize", 6);
        int size = c.integer("pagesize", 10);
        int page = c.integer("page", 1);
        int from = page <= 1 ? 0 : first + (page - 2) * size;
        int to = Math.min(shops.size(), page <= 1 ? first : from + size);
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : shops.subList(Math.min(from, shops.size()), to)) {
            Map<String, Object> row = StartCalls.takeawayRow(c, s, lat, lng, c.uid());
            row.put("sub_shop_name", Shops.s(s, "sub_shop_name"));
            row.put("waimai_time", Shops.open(s) ? Shops.i(s, "need_time") : 0);
            row.put("evaluation", String.valueOf(Shops.d(s, "shop_score")));
            row.put("has_goods", !Shops.goods(s).isEmpty());
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", rows);
        out.put("total", shops.size());
        return out;
    }
}
