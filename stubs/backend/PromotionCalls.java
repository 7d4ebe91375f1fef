/*
 * Serves shop/promotions from the in-memory state. It keeps shops within RANGE_METRES of lat/lng
 * that have at least one good with a positive upin_activity_price, and, when a keyword is given,
 * whose name contains it. It sorts those shops nearest first and pages them. Each good is listed
 * with the activity price as price and its normal price as line_price.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠活动 (shop/promotions): the open shops within 10 km of lat/lng that sell goods at an activity
 * price (upin_activity_price), nearest first, with those goods; keyword keeps the goods whose name
 * holds it.
 */
final class PromotionCalls {

    private static final double RANGE_METRES = 10_000;

    private PromotionCalls() {
    }

    public static void install(Backend b) {
        b.register("shop/promotions", false, PromotionCalls::promotions);
    }

    private static Object promotions(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        String keyword = c.str("keyword", "").trim();
        int size = Math.max(1, c.integer("pagesize", 15));
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.state.shops) {
            if (Shops.distance(s, lat, lng) > RANGE_METRES || !goods(s, keyword).iterator().hasNext()) continue;
            shops.add(s);
        }
        shops.sort(Comparator.comparingDouble(s -> Shops.distance(s, lat, lng)));
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : State.page(shops, c.integer("page", 1), size)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("evaluation", String.valueOf(Shops.d(s, "shop_score")));
            row.put("logo_img", c.image(Shops.s(s, "logo_img")));
            row.put("start_delivery_price", Shops.s(s, "start_delivery_price"));
            List<Object> items = new ArrayList<>();
            for (JsonObject g : goods(s, keyword)) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", Shops.goodsId(g));
                o.put("suid", Shops.id(s));
                o.put("cid", Shops.s(g, "cid"));
                o.put("goods_name", Shops.s(g, "goods_name"));
                o.put("goods_desc", Shops.s(g, "goods_desc"));
                o.put("picture", c.image(Shops.s(g, "picture")));
                o.put("price", Shops.s(g, "upin_activity_price"));
                o.put("line_price", Shops.s(g, "price"));
                o.put("stock", Shops.s(g, "stock"));
                o.put("spec_id", "");
                o.put("upin_activity", "1");
                items.add(o);
            }
            row.put("goods_list", items);
            row.put("distance", Shops.distanceText(Shops.distance(s, lat, lng)));
            row.put("suid", Shops.id(s));
            row.put("shop_name", Shops.s(s, "shop_name"));
            row.put("time_sort", Shops.open(s) ? 1 : 0);
            row.put("platform", Shops.i(s, "platform"));
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total_page", State.pages(shops.size(), size));
        out.put("list", rows);
        out.put("title", "活动规则");
        out.put("content", "活动商品以活动价出售，售完即止");
        return out;
    }

    private static List<JsonObject> goods(JsonObject shop, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : Shops.goods(shop)) {
            if (Shops.d(g, "upin_activity_price") <= 0) continue;
            if (!keyword.isEmpty() && !Shops.s(g, "goods_name").contains(keyword)) continue;
            out.add(g);
        }
        return out;
    }
}
