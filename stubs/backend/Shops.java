package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reading the seeded shops: place, range, opening hours, categories and goods.
 */
public final class Shops {

    private Shops() {
    }

    public static String id(JsonObject shop) {
        return shop.get("id").getAsString();
    }

    public static int i(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? (int) o.get(name).getAsDouble() : 0;
    }

    public static double d(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : 0d;
    }

    public static String s(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Metres from the point to the shop. */
    public static double distance(JsonObject shop, double lat, double lng) {
        return State.distance(lat, lng, d(shop, "lat"), d(shop, "lng"));
    }

    /** The delivery range in metres (service_range is in km). */
    public static double rangeMetres(JsonObject shop) {
        return d(shop, "service_range") * 1000d;
    }

    public static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000d);
    }

    /** Open now by shop_time ("10:00 - 22:00", "00:00 - 24:00") and shop_status. */
    public static boolean open(JsonObject shop) {
        if (i(shop, "shop_status") != 1) return false;
        LocalTime now = LocalTime.now();
        for (JsonElement e : shop.getAsJsonArray("shop_time")) {
            String[] parts = e.getAsString().split("-");
            if (parts.length != 2) continue;
            int from = minutes(parts[0]);
            int to = minutes(parts[1]);
            int m = now.getHour() * 60 + now.getMinute();
            if (from <= m && m < to) return true;
        }
        return false;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    public static List<JsonObject> goods(JsonObject shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("goods")) out.add(e.getAsJsonObject());
        return out;
    }

    public static String goodsId(JsonObject goods) {
        return goods.has("gid") ? goods.get("gid").getAsString() : goods.get("id").getAsString();
    }

    /** Whether the shop is of the platform category c_id, directly or through its parent. */
    public static boolean inCategory(State state, JsonObject shop, String cId) {
        if (cId == null || cId.isEmpty() || "0".equals(cId) || "-2".equals(cId)) return true;
        String own = s(shop, "c_id");
        if (own.equals(cId)) return true;
        for (JsonElement e : state.seedArray("categories")) {
            JsonObject parent = e.getAsJsonObject();
            if (!parent.get("c_id").getAsString().equals(cId)) continue;
            for (JsonElement child : parent.getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("c_id").getAsString().equals(own)) return true;
            }
        }
        return false;
    }

    /** The keyword is in the shop's names, its category or one of its goods. */
    public static boolean matches(JsonObject shop, String keyword) {
        if (keyword == null || keyword.isEmpty()) return true;
        if (s(shop, "shop_name").contains(keyword) || s(shop, "sub_shop_name").contains(keyword)
                || s(shop, "category_name").contains(keyword)) return true;
        for (JsonObject g : goods(shop)) if (s(g, "goods_name").contains(keyword)) return true;
        return false;
    }

    public static boolean hasUpinGoods(JsonObject shop) {
        for (JsonObject g : goods(shop)) if (d(g, "upin_activity_price") > 0) return true;
        return false;
    }

    public static List<String> ruleNames(JsonObject shop) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("rules")) out.add(s(e.getAsJsonObject(), "rule_name"));
        return out;
    }

    /** 满减 rules as {rule_name, sum_money, sale_money}, whichever pair of keys the shop uses. */
    public static JsonArray rules(JsonObject shop) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("rules")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("rule_name", s(r, "rule_name"));
            o.addProperty("sum_money", r.has("sum_money") ? s(r, "sum_money") : s(r, "total_price"));
            o.addProperty("sale_money", r.has("sale_money") ? s(r, "sale_money") : s(r, "discount_price"));
            out.add(o);
        }
        return out;
    }

    public static JsonObject location(JsonObject shop) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", d(shop, "lat"));
        o.addProperty("lng", d(shop, "lng"));
        return o;
    }
}
