package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A restaurant's own page: its detail (open, in range, followed), its menu by category
 * with specs and notes, whether it runs a member card, its evaluation summary and list, its hot
 * goods and the goods search inside it. Goods, specs and notes come from the seeded shop.
 */
final class ShopCalls {

    private ShopCalls() {
    }

    public static void install(Backend b) {
        b.register("shop/info/getShopDetailta", false, ShopCalls::detail);
        b.register("goods/info/getGoodsList", false, ShopCalls::goodsList);
        b.register("shop/info/vip2CheckShopIsOpenvip", false, c -> hasVip(shop(c)));
        b.register("order/shop_comment_detail", false, ShopCalls::evaluationSummary);
        b.register("order/shop_comment_list", false, ShopCalls::evaluationList);
        b.register("goods/info/gethotlist", false, ShopCalls::hotGoods);
        b.register("goods/info/searchGoods", false, ShopCalls::searchGoods);
        b.register("shop/life_circle", false, ShopCalls::lifeCircle);
        b.register("shop/life_circle/goods_detail", false, ShopCalls::lifeCircleGood);
        b.register("shop/info/guest_info", false, ShopCalls::guestInfo);
        b.register("goods/cart/list", false, ShopCalls::cartList);
    }

    /**
     * The shop's circle: its followers (user/collect) with their avatars, whether the caller is one
     * of them, and its seeded flash-sale goods ("circle").
     */
    private static Object lifeCircle(Call c) {
        JsonObject shop = shop(c);
        String suid = Shops.id(shop);
        List<JsonObject> followers = c.state.select("collects", o -> Shops.s(o, "suid").equals(suid));
        List<Object> users = new ArrayList<>();
        boolean joined = false;
        for (JsonObject f : followers) {
            joined |= c.user != null && f.get("user_id").getAsInt() == c.uid();
            JsonObject u = c.state.users.get(f.get("user_id").getAsInt());
            if (u == null || Shops.s(u, "avatar").isEmpty()) continue;
            JsonObject a = new JsonObject();
            a.addProperty("avatar_url", c.image(Shops.s(u, "avatar")));
            users.add(a);
        }
        List<Object> goods = new ArrayList<>();
        if (shop.has("circle")) for (JsonElement e : shop.getAsJsonArray("circle")) goods.add(circleGood(c, shop, e.getAsJsonObject()));
        java.util.Map<String, Object> out = new java.util.LinkedHashMap<>();
        out.put("subscribe_total", followers.size());
        out.put("is_join", joined ? 1 : 0);
        out.put("user_list", users);
        out.put("goods_list", goods);
        return out;
    }

    /** One circle good by activity_id, as it stands now; 5011 when no shop runs that activity. */
    private static Object lifeCircleGood(Call c) {
        String activityId = c.required("activity_id");
        for (JsonObject shop : c.state.shops) {
            if (!shop.has("circle")) continue;
            for (JsonElement e : shop.getAsJsonArray("circle")) {
                if (Shops.s(e.getAsJsonObject(), "activity_id").equals(activityId)) return circleGood(c, shop, e.getAsJsonObject());
            }
        }
        throw new ApiException(5011, "活动不存在");
    }

    /**
     * A circle good: the shop's good at the activity's price and stock. The activity runs from
     * starts_in to ends_in seconds after it is first shown; timestamp is its start while it has not
     * begun (activity_status 2), else its end (1 running, 3 over).
     */
    private static JsonObject circleGood(Call c, JsonObject shop, JsonObject a) {
        long now = System.currentTimeMillis() / 1000;
        if (!a.has("start")) {
            a.addProperty("start", now + Shops.i(a, "starts_in"));
            a.addProperty("end", now + Shops.i(a, "ends_in"));
        }
        long start = a.get("start").getAsLong();
        long end = a.get("end").getAsLong();
        JsonObject g = null;
        for (JsonElement e : shop.getAsJsonArray("goods")) if (Shops.s(e.getAsJsonObject(), "gid").equals(Shops.s(a, "gid"))) g = e.getAsJsonObject();
        if (g == null) throw new ApiException(5012, "商品不存在");
        int status = now < start ? 2 : now < end ? 1 : 3;
        JsonObject o = new JsonObject();
        o.addProperty("activity_id", Shops.s(a, "activity_id"));
        o.addProperty("gid", Shops.s(g, "gid"));
        o.addProperty("cid", Shops.s(g, "cid"));
        o.addProperty("suid", Shops.id(shop));
        o.addProperty("goods_name", Shops.s(g, "goods_name"));
        o.addProperty("goods_desc", Shops.s(g, "goods_desc"));
        o.addProperty("picture", c.image(Shops.s(g, "picture")));
        o.addProperty("line_price", Shops.s(g, "line_price"));
        o.addProperty("price", Shops.s(a, "price"));
        o.addProperty("spec_id", Shops.s(a, "spec_id"));
        o.addProperty("stock", Shops.i(a, "stock"));
        o.addProperty("max_sell", Shops.i(a, "max_sell"));
        o.addProperty("sale", Shops.i(g, "sales"));
        o.addProperty("upin_activity", 1);
        o.addProperty("activity_status", status);
        o.addProperty("timestamp", status == 2 ? start : end);
        o.addProperty("space_timestamp", Math.max(0, (status == 2 ? start : end) - now));
        o.add("note", g.has("note") ? g.get("note") : new JsonArray());
        return o;
    }

    /** The caller at the shop: its member card (when it runs one), following it, a first order or not. */
    private static Object guestInfo(Call c) {
        JsonObject shop = shop(c);
        String suid = Shops.id(shop);
        boolean member = VipcardCalls.membership(c, suid) != null;
        boolean collected = c.user != null && !c.state.select("collects",
                o -> o.get("user_id").getAsInt() == c.uid() && Shops.s(o, "suid").equals(suid)).isEmpty();
        boolean ordered = c.user != null && !c.state.select("orders",
                o -> o.get("user_id").getAsInt() == c.uid() && Shops.s(o, "suid").equals(suid)).isEmpty();
        java.util.Map<String, Object> out = new java.util.LinkedHashMap<>();
        out.put("has_vip", Shops.i(shop, "has_vip") == 1 ? 1 : 0);
        out.put("vip_user_info", member ? VipcardCalls.userDetail(c) : null);
        out.put("is_collect", collected ? 1 : 0);
        out.put("flow_source", 0);
        out.put("new_customer", ordered ? 0 : 1);
        return out;
    }

    /** The restaurant cart is kept on the device, so the server holds no goods for it. */
    private static Object cartList(Call c) {
        shop(c);
        java.util.Map<String, Object> out = new java.util.LinkedHashMap<>();
        out.put("cart_list", new ArrayList<>());
        out.put("sellout_list", new ArrayList<>());
        return out;
    }

    /** The shop of field suid; 5010 when there is none. */
    static JsonObject shop(Call c) {
        JsonObject shop = c.state.shop(c.required("suid"));
        if (shop == null) throw new ApiException(5010, "店铺不存在");
        return shop;
    }

    static JsonObject hasVip(JsonObject shop) {
        JsonObject o = new JsonObject();
        o.addProperty("has_vip", Shops.i(shop, "has_vip") == 1 ? 1 : 0);
        return o;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static JsonArray strings(JsonObject o, String name) {
        JsonArray out = new JsonArray();
        if (o.has(name) && o.get(name).isJsonArray()) for (JsonElement e : o.getAsJsonArray(name)) out.add(e.getAsString().replace(" ", ""));
        return out;
    }

    /** Delivery is open: the shop is open now, takes delivery orders and its delivery is on. */
    static boolean deliveryOpen(JsonObject shop) {
        return Shops.open(shop) && Shops.i(shop, "is_waimai") == 1 && Shops.i(shop, "wm_status") == 1;
    }

    private static Object detail(Call c) {
        JsonObject shop = shop(c);
        String suid = Shops.id(shop);
        double metres = Shops.distance(shop, c.dbl("lat", 0), c.dbl("lng", 0));
        boolean collected = c.user != null && !c.state.select("collects",
                o -> o.get("user_id").getAsInt() == c.uid() && Shops.s(o, "suid").equals(suid)).isEmpty();
        MineCalls.browsed(c, suid);

        JsonObject o = new JsonObject();
        o.addProperty("shop_name", Shops.s(shop, "shop_name"));
        o.addProperty("sub_shop_name", Shops.s(shop, "sub_shop_name"));
        o.addProperty("logo_img", c.image(Shops.s(shop, "logo_img")));
        o.addProperty("wx_logo", c.image(Shops.s(shop, "logo_img")));
        o.addProperty("category_name", Shops.s(shop, "category_name"));
        o.addProperty("category", Shops.s(shop, "c_id"));
        o.addProperty("month_sales", Shops.i(shop, "month_sales"));
        o.addProperty("distance", Math.round(metres));
        o.add("rules", Shops.rules(shop));
        o.addProperty("is_waimai", Shops.i(shop, "is_waimai"));
        o.addProperty("is_tangshi", Shops.s(shop, "is_tangshi"));
        o.addProperty("self_mention", Shops.s(shop, "self_mention"));
        o.addProperty("is_collection", collected ? 1 : 0);
        o.addProperty("here_status", Shops.s(shop, "is_tangshi"));
        o.addProperty("content", Shops.s(shop, "sub_shop_name"));
        o.addProperty("delivery_cost", Shops.s(shop, "delivery_cost"));
        o.addProperty("delivery_type", Shops.s(shop, "delivery_type").isEmpty() ? "1" : Shops.s(shop, "delivery_type"));
        o.addProperty("delivery_time", String.valueOf(Shops.i(shop, "need_time")));
        o.addProperty("start_delivery_price", String.valueOf(Shops.i(shop, "start_delivery_price")));
        o.addProperty("address", Shops.s(shop, "address"));
        o.addProperty("phone", Shops.s(shop, "phone"));
        o.addProperty("district", Shops.s(shop, "district"));
        o.add("location", Shops.location(shop));
        JsonObject imgs = new JsonObject();
        JsonArray shopImgs = new JsonArray();
        shopImgs.add(c.image(Shops.s(shop, "logo_img")));
        imgs.add("shop_imgs", shopImgs);
        JsonObject other = new JsonObject();
        other.addProperty("license", Shops.s(shop, "license_img").isEmpty() ? "" : c.image(Shops.s(shop, "license_img")));
        other.addProperty("food", Shops.s(shop, "food_img").isEmpty() ? "" : c.image(Shops.s(shop, "food_img")));
        imgs.add("other_imgs", other);
        o.add("imgs", imgs);
        o.addProperty("is_store", 0);
        o.addProperty("shop_business", Shops.open(shop) ? 1 : 0);
        o.add("shop_time", strings(shop, "shop_time"));
        o.addProperty("shop_date", Shops.s(shop, "shop_date"));
        o.addProperty("in_range", metres <= Shops.rangeMetres(shop) ? 1 : 0);
        o.addProperty("shop_business_waimai", deliveryOpen(shop) ? 1 : 0);
        o.add("shop_time_waimai", strings(shop, "shop_time"));
        o.addProperty("shop_date_waimai", Shops.s(shop, "shop_date"));
        o.addProperty("waimai_discount_rule", "");
        o.addProperty("tangshi_discount_rule", "");
        o.addProperty("vip_discount_rule", "");
        o.addProperty("vip_price_rule", Shops.i(shop, "has_vip") == 1 ? "会员享会员价" : "");
        o.add("goods_hot", new JsonArray());
        o.add("goods_list", new JsonArray());
        return o;
    }

    /** One good (or its spec) as the menu shows it; is_certainly comes from its category. */
    static JsonObject goodsRow(Call c, JsonObject g, boolean certainly) {
        JsonObject o = new JsonObject();
        String price = Shops.s(g, "price");
        o.addProperty("gid", Shops.goodsId(g));
        o.addProperty("cid", Shops.s(g, "cid"));
        o.addProperty("goods_name", Shops.s(g, "goods_name"));
        o.addProperty("picture", c.image(Shops.s(g, "picture")));
        o.addProperty("big_picture", c.image(Shops.s(g, "picture")));
        o.addProperty("price", price);
        o.addProperty("cur_price", price);
        o.addProperty("vip_price", Shops.s(g, "vip_price"));
        o.addProperty("line_price", Shops.s(g, "line_price"));
        o.addProperty("is_line_price", Shops.d(g, "line_price") > Shops.d(g, "price") ? 1 : 0);
        o.addProperty("stock", Shops.i(g, "stock"));
        o.addProperty("sales", Shops.i(g, "sales"));
        o.addProperty("min_sell", Math.max(1, Shops.i(g, "min_sell")));
        o.addProperty("max_sell", Shops.i(g, "max_sell") == 0 ? -1 : Shops.i(g, "max_sell"));
        o.addProperty("sell_limit_type", Shops.i(g, "max_sell") == 0 ? 1 : 2);
        o.addProperty("packing_charges", Shops.s(g, "packing_charges"));
        o.addProperty("goods_unit", Shops.s(g, "goods_unit"));
        o.addProperty("is_certainly", certainly ? "1" : "0");
        o.addProperty("sellout_status", Shops.i(g, "stock") > 0 ? "0" : "1");
        o.addProperty("upin_activity", Shops.d(g, "upin_activity_price") > 0 ? 1 : 0);
        o.addProperty("status", "1");
        JsonArray specs = new JsonArray();
        if (g.has("goods_spec")) {
            for (JsonElement e : g.getAsJsonArray("goods_spec")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject so = new JsonObject();
                so.addProperty("id", Shops.s(s, "id"));
                so.addProperty("gid", Shops.goodsId(g));
                so.addProperty("specification_name", Shops.s(s, "specification_name"));
                so.addProperty("price", Shops.s(s, "price"));
                so.addProperty("spec_price", Shops.s(s, "price"));
                so.addProperty("cur_price", Shops.s(s, "price"));
                so.addProperty("origin_price", Shops.s(g, "line_price"));
                so.addProperty("line_price", Shops.s(g, "line_price"));
                so.addProperty("vip_price", Shops.s(s, "vip_price"));
                so.addProperty("stock", Shops.i(s, "stock"));
                so.addProperty("packing_charges", Shops.s(s, "packing_charges"));
                so.addProperty("pack_fee", Shops.s(s, "packing_charges"));
                so.addProperty("goods_unit", Shops.s(g, "goods_unit"));
                so.addProperty("sellout_status", Shops.i(s, "stock") > 0 ? "0" : "1");
                so.addProperty("upin_activity_price", Shops.s(s, "upin_activity_price"));
                specs.add(so);
            }
        }
        // A good without specs carries an empty text there, as the app's spec adapter reads it (no list).
        if (specs.size() == 0) o.addProperty("goods_spec", "");
        else o.add("goods_spec", specs);
        JsonArray notes = new JsonArray();
        if (g.has("note")) for (JsonElement e : g.getAsJsonArray("note")) notes.add(e.getAsJsonObject().deepCopy());
        o.add("note", notes);
        return o;
    }

    static boolean certainly(JsonObject shop, String cid) {
        for (JsonElement e : shop.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (Shops.s(cat, "cid").equals(cid)) return Shops.i(cat, "is_certainly") == 1;
        }
        return false;
    }

    private static Object goodsList(Call c) {
        JsonObject shop = shop(c);
        JsonObject out = new JsonObject();

        JsonObject info = new JsonObject();
        info.addProperty("id", Shops.id(shop));
        info.addProperty("suid", Shops.id(shop));
        info.addProperty("uid", Shops.s(shop, "uid"));
        info.addProperty("shop_name", Shops.s(shop, "shop_name"));
        info.addProperty("sub_shop_name", Shops.s(shop, "sub_shop_name"));
        info.addProperty("logo_img", c.image(Shops.s(shop, "logo_img")));
        info.addProperty("address", Shops.s(shop, "address"));
        info.addProperty("phone", Shops.s(shop, "phone"));
        info.addProperty("shop_date", Shops.s(shop, "shop_date"));
        info.addProperty("model", Shops.s(shop, "model").isEmpty() ? "0" : Shops.s(shop, "model"));
        int coverType = Shops.i(shop, "cover_charge_type");
        info.addProperty("cover_status", coverType > 0 && Shops.d(shop, "cover_charge_price") > 0 ? 1 : 0);
        info.addProperty("cover_charge_type", coverType);
        info.addProperty("cover_charge_price", Shops.d(shop, "cover_charge_price"));
        info.addProperty("has_waimai", Shops.i(shop, "is_waimai") == 1);
        out.add("shop_info", info);

        JsonObject waimai = new JsonObject();
        waimai.addProperty("suid", Shops.id(shop));
        waimai.addProperty("packing_charges_status", String.valueOf(Shops.i(shop, "packing_charges_status")));
        waimai.addProperty("start_delivery_price", Shops.d(shop, "start_delivery_price"));
        waimai.addProperty("delivery_cost", Shops.s(shop, "delivery_cost"));
        waimai.addProperty("delivery_type", Shops.s(shop, "delivery_type"));
        waimai.addProperty("self_mention", Shops.s(shop, "self_mention"));
        waimai.addProperty("service_range", Shops.s(shop, "service_range"));
        waimai.addProperty("status", String.valueOf(Shops.i(shop, "wm_status")));
        out.add("shop_waimai", waimai);

        JsonArray cates = new JsonArray();
        boolean hasCertainly = false;
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("categories")) categories.add(e.getAsJsonObject());
        categories.sort((a, b2) -> Shops.i(a, "show_sort") - Shops.i(b2, "show_sort"));
        for (JsonObject cat : categories) {
            String cid = Shops.s(cat, "cid");
            boolean certain = Shops.i(cat, "is_certainly") == 1;
            hasCertainly |= certain;
            JsonArray goods = new JsonArray();
            for (JsonObject g : Shops.goods(shop)) if (Shops.s(g, "cid").equals(cid)) goods.add(goodsRow(c, g, certain));
            JsonObject co = new JsonObject();
            co.addProperty("cid", Integer.parseInt(cid));
            co.addProperty("cate_name", Shops.s(cat, "cate_name"));
            co.addProperty("is_certainly", certain ? 1 : 0);
            co.addProperty("show_sort", Shops.i(cat, "show_sort"));
            co.addProperty("is_bestselling", 0);
            co.add("goods", goods);
            cates.add(co);
        }
        out.add("cate_goods", cates);
        out.addProperty("has_certainly", hasCertainly ? 1 : 0);
        out.addProperty("first_access", 0);
        out.addProperty("has_unfinish", false);
        out.addProperty("discount_rule", String.join(",", Shops.ruleNames(shop)));
        JsonObject activity = new JsonObject();
        activity.add("rules", Shops.rules(shop));
        out.add("activity", activity);
        return out;
    }

    private static List<JsonObject> evaluationsOf(Call c, String suid) {
        return c.state.select("evaluations", e -> Shops.s(e, "suid").equals(suid));
    }

    private static double average(List<JsonObject> list, String field) {
        if (list.isEmpty()) return 0;
        double sum = 0;
        for (JsonObject e : list) sum += Shops.d(e, field);
        return sum / list.size();
    }

    private static Object evaluationSummary(Call c) {
        JsonObject shop = shop(c);
        List<JsonObject> list = evaluationsOf(c, Shops.id(shop));
        int good = 0, bad = 0, pictures = 0;
        for (JsonObject e : list) {
            if (Shops.i(e, "population") >= 4) good++;
            if (Shops.i(e, "population") > 0 && Shops.i(e, "population") <= 2) bad++;
            if (e.has("picture") && e.getAsJsonArray("picture").size() > 0) pictures++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("suid", Shops.id(shop));
        o.addProperty("evaluation_num", list.size());
        double population = list.isEmpty() ? Shops.d(shop, "shop_score") : average(list, "population");
        o.addProperty("population", String.format(Locale.ROOT, "%.1f", population));
        o.addProperty("population_score", String.format(Locale.ROOT, "%.1f", population));
        o.addProperty("flavor", (float) average(list, "flavor"));
        o.addProperty("flavor_score", String.format(Locale.ROOT, "%.1f", average(list, "flavor")));
        o.addProperty("packing", (float) average(list, "packing"));
        o.addProperty("packing_score", String.format(Locale.ROOT, "%.1f", average(list, "packing")));
        o.addProperty("fine_num", String.valueOf(good));
        o.addProperty("bad_num", String.valueOf(bad));
        o.addProperty("has_picture_num", String.valueOf(pictures));
        return o;
    }

    /** Newest first, 10 a page after the cursor (last_id); filters has_picture, support 1 good / 2 bad. */
    private static Object evaluationList(Call c) {
        JsonObject shop = shop(c);
        List<JsonObject> list = evaluationsOf(c, Shops.id(shop));
        list.sort((a, b2) -> Shops.i(b2, "id") - Shops.i(a, "id"));
        int lastId = c.integer("last_id", 0);
        boolean pictures = "1".equals(c.str("has_picture"));
        String support = c.str("support", "");
        JsonArray rows = new JsonArray();
        for (JsonObject e : list) {
            if (lastId > 0 && Shops.i(e, "id") >= lastId) continue;
            if (pictures && !(e.has("picture") && e.getAsJsonArray("picture").size() > 0)) continue;
            if ("1".equals(support) && Shops.i(e, "population") < 4) continue;
            if ("2".equals(support) && (Shops.i(e, "population") == 0 || Shops.i(e, "population") > 2)) continue;
            if (rows.size() == 10) break;
            JsonObject user = c.state.users.get(e.get("user_id").getAsInt());
            boolean anonymous = Shops.i(e, "hide") == 1;
            JsonObject r = new JsonObject();
            r.addProperty("id", Shops.s(e, "id"));
            r.addProperty("evaluate_id", Shops.s(e, "id"));
            r.addProperty("created_at", Shops.s(e, "create_time"));
            r.addProperty("content", Shops.s(e, "content"));
            r.addProperty("population", Shops.i(e, "population"));
            r.addProperty("flavor", Shops.i(e, "flavor"));
            r.addProperty("packing", Shops.i(e, "packing"));
            r.addProperty("nick_name", anonymous || user == null ? "匿名用户" : Shops.s(user, "nickname"));
            r.addProperty("avatar", anonymous || user == null ? "" : c.image(Shops.s(user, "avatar")));
            JsonArray pics = new JsonArray();
            if (e.has("picture")) for (JsonElement p : e.getAsJsonArray("picture")) pics.add(c.image(p.getAsString()));
            r.add("picture", pics);
            rows.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("list", rows);
        return o;
    }

    /** The shop's best-selling goods as keywords. */
    private static Object hotGoods(Call c) {
        JsonObject shop = shop(c);
        List<JsonObject> goods = Shops.goods(shop);
        goods.sort((a, b2) -> Shops.i(b2, "sales") - Shops.i(a, "sales"));
        JsonArray out = new JsonArray();
        for (JsonObject g : goods.subList(0, Math.min(6, goods.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("goods_name", Shops.s(g, "goods_name"));
            o.addProperty("gid", Shops.goodsId(g));
            o.addProperty("price", Shops.s(g, "price"));
            out.add(o);
        }
        return out;
    }

    private static Object searchGoods(Call c) {
        JsonObject shop = shop(c);
        String keyword = c.str("keyword", "").trim();
        JsonArray out = new JsonArray();
        if (keyword.isEmpty()) return out;
        for (JsonObject g : Shops.goods(shop)) {
            if (Shops.s(g, "goods_name").contains(keyword)) out.add(goodsRow(c, g, certainly(shop, Shops.s(g, "cid"))));
        }
        return out;
    }
}
