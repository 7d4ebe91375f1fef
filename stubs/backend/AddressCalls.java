package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's delivery addresses: list, add or edit (edit_address with an empty or unknown
 * address_id makes a new one), delete, and which of them a shop can deliver to. Lists are newest
 * saved first; the most recently saved address that a shop reaches is its default (is_selected).
 */
final class AddressCalls {

    private AddressCalls() {
    }

    static void install(Backend b) {
        b.register("user/get_address", true, AddressCalls::list);
        b.register("user/edit_address", true, AddressCalls::edit);
        b.register("user/delete_address", true, AddressCalls::delete);
        b.register("user/available_address", true, AddressCalls::available);
    }

    /** The user's addresses not deleted, newest saved first. */
    static List<JsonObject> addresses(Call c) {
        List<JsonObject> out = c.state.select("addresses",
                a -> a.get("user_id").getAsInt() == c.uid() && a.get("is_del").getAsInt() == 0);
        out.sort(Comparator.comparingInt((JsonObject a) -> a.get("saved").getAsInt()).reversed());
        return out;
    }

    /** id, when given, keeps only that address. */
    private static Object list(Call c) {
        String id = c.str("id", "");
        List<Object> rows = new ArrayList<>();
        for (JsonObject a : addresses(c)) {
            if (!id.isEmpty() && !a.get("id").getAsString().equals(id)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"id", "user_id", "user_name", "mobile", "provinces", "address",
                    "label_address", "address_label", "lat", "lng", "is_del", "create_time", "update_time"}) {
                row.put(k, a.get(k).getAsString());
            }
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject own(Call c, String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonObject a : addresses(c)) if (a.get("id").getAsString().equals(id)) return a;
        return null;
    }

    private static Object edit(Call c) {
        String userName = c.required("user_name");
        String mobile = c.required("mobile");
        String address = c.required("address");
        long now = System.currentTimeMillis() / 1000;
        JsonObject a = own(c, c.str("address_id"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", c.state.nextId("addresses"));
            a.addProperty("user_id", c.uid());
            a.addProperty("is_del", 0);
            a.addProperty("create_time", now);
            c.state.table("addresses").add(a);
        }
        a.addProperty("user_name", userName);
        a.addProperty("mobile", mobile);
        a.addProperty("address", address);
        a.addProperty("provinces", c.str("provinces", ""));
        a.addProperty("label_address", c.str("label_address", ""));
        a.addProperty("address_label", c.str("address_label", ""));
        a.addProperty("lat", c.str("latitude", "0"));
        a.addProperty("lng", c.str("longitude", "0"));
        a.addProperty("update_time", now);
        a.addProperty("saved", c.state.nextId("address_saves"));
        return a.get("id").getAsString();
    }

    private static Object delete(Call c) {
        JsonObject a = own(c, c.required("address_id"));
        if (a == null) throw new ApiException(40004, "地址不存在");
        a.addProperty("is_del", 1);
        a.addProperty("update_time", System.currentTimeMillis() / 1000);
        return a.get("id").getAsString();
    }

    /**
     * Splits the addresses by whether the shop delivers there: within service_range (km) of the
     * shop. A retail caller may send the shop's place, range and delivery cost itself; an address
     * with its own delivery_cost (set by a test) costs that.
     */
    private static Object available(Call c) {
        JsonObject shop = c.state.shop(c.str("suid"));
        double shopLat = c.dbl("shop_lat", shop == null ? Double.NaN : Shops.d(shop, "lat"));
        double shopLng = c.dbl("shop_lng", shop == null ? Double.NaN : Shops.d(shop, "lng"));
        if (Double.isNaN(shopLat) || Double.isNaN(shopLng)) throw new ApiException(5010, "店铺不存在");
        double range = c.dbl("service_range", shop == null ? 0 : Shops.d(shop, "service_range")) * 1000d;
        String cost = c.str("delivery_cost", "");
        if (cost.isEmpty()) cost = shop == null ? "0" : Shops.s(shop, "delivery_cost");
        List<Object> yes = new ArrayList<>();
        List<Object> no = new ArrayList<>();
        for (JsonObject a : addresses(c)) {
            double metres = State.distance(Shops.d(a, "lat"), Shops.d(a, "lng"), shopLat, shopLng);
            boolean reachable = metres <= range;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", a.get("id").getAsString());
            row.put("user_id", a.get("user_id").getAsInt());
            row.put("user_name", a.get("user_name").getAsString());
            row.put("mobile", a.get("mobile").getAsString());
            row.put("provinces", a.get("provinces").getAsString());
            row.put("address", a.get("address").getAsString());
            row.put("label_address", a.get("label_address").getAsString());
            row.put("address_label", a.get("address_label").getAsString());
            row.put("lat", a.get("lat").getAsString());
            row.put("lng", a.get("lng").getAsString());
            row.put("is_del", 0);
            row.put("create_time", a.get("create_time").getAsInt());
            row.put("update_time", a.get("update_time").getAsInt());
            row.put("distance", (int) Math.round(metres));
            row.put("delivery_cost", a.has("delivery_cost") ? Shops.s(a, "delivery_cost") : cost);
            row.put("flag", reachable ? 1 : 0);
            row.put("is_selected", reachable && yes.isEmpty());
            (reachable ? yes : no).add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("available", yes);
        out.put("not_available", no);
        return out;
    }
}
