package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "mine" area: the user's profile (update_userinfo, upload of an image), followed shops
 * (collect / uncollect, collected, subscribes/list), the browsing history (table "browses", written
 * by {@link #browsed} when a signed-in user opens a shop) and feedback.
 *
 * Records: collects {user_id, suid, platform, shop_name, logo_img, time}; browses {user_id, suid,
 * time}; feedback {user_id, type, tags, content, time}.
 */
final class MineCalls {

    private MineCalls() {
    }

    public static void install(Backend b) {
        b.register("user/update_userinfo", true, MineCalls::updateUserInfo);
        b.register("user/upload", true, MineCalls::upload);
        b.register("user/collect", true, MineCalls::collect);
        b.register("user/collected", true, MineCalls::collected);
        b.register("user/subscribes/list", true, MineCalls::subscribeList);
        b.register("user/browse_history", true, MineCalls::browseHistory);
        b.register("user/feedback", true, MineCalls::feedback);
    }

    /** Records that the signed-in user opened shop suid (newest visit replaces an older one). */
    static void browsed(Call c, String suid) {
        if (c.user == null || c.state.shop(suid) == null) return;
        int uid = c.uid();
        c.state.table("browses").removeIf(o -> o.get("user_id").getAsInt() == uid && Shops.s(o, "suid").equals(suid));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", uid);
        o.addProperty("suid", suid);
        o.addProperty("time", c.state.nextId("browse_seq"));
        c.state.table("browses").add(o);
    }

    /**
     * nick_name and avatar (a URL from user/upload); an empty one (or "null") keeps the current
     * value, but one of them must be given.
     */
    private static Object updateUserInfo(Call c) {
        String nick = c.str("nick_name", "").trim();
        String avatar = c.str("avatar", "").trim();
        boolean hasNick = !nick.isEmpty() && !"null".equals(nick);
        boolean hasAvatar = !avatar.isEmpty() && !"null".equals(avatar);
        if (!hasNick && !hasAvatar) throw new ApiException(1001, "昵称不能为空");
        if (nick.length() > 20) throw new ApiException(1004, "昵称不能超过20个字");
        if (hasNick) c.user.addProperty("nickname", nick);
        if (hasAvatar) c.user.addProperty("avatar", avatar);
        return "修改成功";
    }

    /** image: base64, with or without a "data:image/...;base64," prefix. Kept and served under img/. */
    private static Object upload(Call c) {
        String image = c.required("image");
        String ext = "png";
        int comma = image.indexOf(',');
        if (image.startsWith("data:") && comma > 0) {
            String head = image.substring(5, comma);
            int slash = head.indexOf('/');
            int semi = head.indexOf(';');
            if (slash > 0 && semi > slash) ext = head.substring(slash + 1, semi);
            image = image.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            throw new ApiException(1005, "图片格式不正确");
        }
        if (bytes.length == 0) throw new ApiException(1005, "图片格式不正确");
        String name = "upload_" + c.state.nextId("uploads") + "." + ext;
        c.state.images.put(name, bytes);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cos_img", c.image(name));
        return out;
    }

    private static List<JsonObject> collects(Call c) {
        List<JsonObject> out = c.state.ofUser("collects", c.uid());
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get("time").getAsInt()).reversed());
        return out;
    }

    /** action "collect" follows the shop (once per platform), anything else unfollows it. */
    private static Object collect(Call c) {
        String suid = c.required("suid");
        JsonObject shop = c.state.shop(suid);
        if (shop == null) throw new ApiException(5010, "店铺不存在");
        String action = c.str("action", "uncollect");
        int uid = c.uid();
        if ("collect".equals(action)) {
            String platform = c.str("platform", "1");
            for (JsonObject o : c.state.ofUser("collects", uid)) {
                if (Shops.s(o, "suid").equals(suid) && Shops.s(o, "platform").equals(platform)) return "已关注";
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", uid);
            o.addProperty("suid", suid);
            o.addProperty("platform", platform);
            o.addProperty("shop_name", c.str("shop_name", Shops.s(shop, "shop_name")));
            o.addProperty("logo_img", c.str("logo_img", ""));
            o.addProperty("time", c.state.nextId("collect_seq"));
            c.state.table("collects").add(o);
            return "关注成功";
        }
        boolean removed = c.state.table("collects").removeIf(o -> o.get("user_id").getAsInt() == uid && Shops.s(o, "suid").equals(suid));
        if (!removed) throw new ApiException(5011, "未关注该店铺");
        return "已取消关注";
    }

    /** A followed shop as MineSubscribeBean. */
    private static Map<String, Object> subscribeRow(Call c, JsonObject col, JsonObject shop) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("address_show", Shops.s(shop, "district") + Shops.s(shop, "address"));
        row.put("delivery_start_amt", Shops.s(shop, "delivery_cost"));
        row.put("logo_img", c.image(Shops.s(shop, "logo_img")));
        row.put("month_sales", Shops.i(shop, "month_sales"));
        row.put("out_shop_delivery_type", Shops.s(shop, "delivery_type"));
        row.put("out_shop_start_delivery_price_status", Shops.i(shop, "start_delivery_price") > 0 ? "1" : "0");
        row.put("platform", Shops.s(col, "platform"));
        row.put("send_start_amt", Shops.s(shop, "start_delivery_price"));
        row.put("shop_name", Shops.s(shop, "shop_name"));
        row.put("shop_type_name_show", Shops.s(shop, "category_name"));
        row.put("suid", Shops.id(shop));
        row.put("uid", Shops.s(shop, "uid"));
        row.put("zimu", "");
        return row;
    }

    /** Followed shops whose name holds keyword; one group per shop (its follows on each platform). */
    private static Object collected(Call c) {
        String keyword = c.str("keyword", "").trim();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (JsonObject col : collects(c)) {
            JsonObject shop = c.state.shop(Shops.s(col, "suid"));
            if (shop == null) continue;
            if (!keyword.isEmpty() && !Shops.s(shop, "shop_name").contains(keyword)) continue;
            groups.computeIfAbsent(Shops.id(shop), k -> new ArrayList<>()).add(subscribeRow(c, col, shop));
        }
        return new ArrayList<>(groups.values());
    }

    /** Followed shops, nearest to lat/lng first. */
    private static Object subscribeList(Call c) {
        double lat = c.dbl("lat", 0);
        double lng = c.dbl("lng", 0);
        List<JsonObject> cols = collects(c);
        cols.removeIf(col -> c.state.shop(Shops.s(col, "suid")) == null);
        cols.sort(Comparator.comparingDouble(col -> Shops.distance(c.state.shop(Shops.s(col, "suid")), lat, lng)));
        List<Object> rows = new ArrayList<>();
        for (JsonObject col : cols) rows.add(subscribeRow(c, col, c.state.shop(Shops.s(col, "suid"))));
        return rows;
    }

    /** Shops the user opened, most recent first: {history_list, total: [{total}]}. */
    private static Object browseHistory(Call c) {
        List<JsonObject> visits = c.state.ofUser("browses", c.uid());
        visits.sort(Comparator.comparingInt((JsonObject o) -> o.get("time").getAsInt()).reversed());
        List<Object> rows = new ArrayList<>();
        for (JsonObject v : State.page(visits, c.integer("page", 1), c.integer("pagesize", 15))) {
            JsonObject shop = c.state.shop(Shops.s(v, "suid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("logo_img", c.image(Shops.s(shop, "logo_img")));
            row.put("shop_name", Shops.s(shop, "shop_name"));
            row.put("suid", Shops.id(shop));
            rows.add(row);
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("total", visits.size());
        List<Object> totals = new ArrayList<>();
        totals.add(total);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("history_list", rows);
        out.put("total", totals);
        return out;
    }

    private static Object feedback(Call c) {
        String content = c.str("content", "").trim();
        if (content.isEmpty()) throw new ApiException(1001, "请填写反馈内容");
        JsonObject o = new JsonObject();
        o.addProperty("id", c.state.nextId("feedback"));
        o.addProperty("user_id", c.uid());
        o.addProperty("type", c.integer("type", 0));
        o.addProperty("tags", c.str("tags", ""));
        o.addProperty("content", content);
        o.addProperty("time", System.currentTimeMillis() / 1000);
        c.state.table("feedback").add(o);
        return o.get("id").getAsInt();
    }
}
