package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of the home area beyond the first screen: searching delivery shops by keyword, the
 * signed-in user's search history, and tracking events.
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
        c.state.table("search_history").removeIf(r -> uid != 0 && Shops.i(r, "user_id") == uid);
        return null;
    }

    /** Stores an event (or each of a batch in eventList) with the user who sent it. */
    private static Object track(Call c) {
        List<JsonObject> events = new ArrayList<>();
        if (c.body.has("eventList") && c.body.get("eventList").isJsonArray()) {
            c.body.getAsJsonArray("eventList").forEach(e -> events.add(e.getAsJsonObject()));
        } else {
            events.add(c.body);
        }
        int stored = 0;
        for (JsonObject e : events) {
            if (Shops.s(e, "event").isEmpty()) continue;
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
}
