package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Coupons: the shops' coupon templates (seed "coupons": id, suid, type 1 shop /
 * 2 member / 3 new user / 4 points exchange, name, denomination, cond, validity days, provide_num,
 * left_num) and the coupons users hold (table "user_coupons": u_coupon_id, user_id, coupon_id,
 * suid, status 1 unused / 2 used, start_time, end_time, create_time). A held coupon is valid while
 * unused and not past its end time. Claiming takes one from left_num; a user holds one of each.
 */
public final class CouponCalls {

    private CouponCalls() {
    }

    public static void install(Backend b) {
        b.register("shop/coupon/coupon_list", false, CouponCalls::shopCoupons);
        b.register("shop/coupon/user_coupon", true, CouponCalls::userShopCoupons);
        b.register("shop/coupon/coupon_detail", false, CouponCalls::detail);
        b.register("user/coupon/get_coupon", true, CouponCalls::claim);
        b.register("user/coupon/coupon_list", true, CouponCalls::mine);
        b.register("user/coupon/home_coupon_list", false, CouponCalls::centre);
    }

    /**
     * Test hook: uid holds a coupon of the template, valid for its days or, with expired, ended
     * yesterday; returns the u_coupon_id.
     */
    public static int hold(Backend b, int uid, String couponId, boolean expired) {
        synchronized (b.state) {
            JsonObject t = null;
            for (JsonElement e : b.state.seedArray("coupons")) {
                if (Shops.s(e.getAsJsonObject(), "id").equals(couponId)) t = e.getAsJsonObject();
            }
            if (t == null) throw new IllegalArgumentException("no coupon " + couponId);
            long now = now();
            JsonObject uc = new JsonObject();
            int id = b.state.nextId("user_coupons");
            uc.addProperty("u_coupon_id", id);
            uc.addProperty("user_id", uid);
            uc.addProperty("coupon_id", couponId);
            uc.addProperty("suid", Shops.s(t, "suid"));
            uc.addProperty("status", 1);
            uc.addProperty("start_time", now - 86400L * 10);
            uc.addProperty("end_time", expired ? now - 86400L : now + Math.max(1, Shops.i(t, "validity")) * 86400L);
            uc.addProperty("create_time", now);
            b.state.table("user_coupons").add(uc);
            return id;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date(seconds * 1000));
    }

    static JsonObject template(Call c, String id) {
        for (JsonElement e : c.state.seedArray("coupons")) {
            if (Shops.s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> templatesOf(Call c, String suid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.seedArray("coupons")) {
            JsonObject t = e.getAsJsonObject();
            if (Shops.s(t, "suid").equals(suid) && Shops.i(t, "type") != 4) out.add(t);
        }
        return out;
    }

    /** Who may claim it: 1 new users, 2 old users, 3 members. */
    static List<Integer> provideType(JsonObject t) {
        List<Integer> out = new ArrayList<>();
        switch (Shops.i(t, "type")) {
            case 2: out.add(3); break;
            case 3: out.add(1); break;
            case 4: break;
            default: out.add(1); out.add(2); out.add(3);
        }
        return out;
    }

    /** Where it can be used: 1 dine-in, 2 delivery (as the shop offers them), 3 paying at the counter. */
    static List<Integer> sceneType(Call c, JsonObject t) {
        List<Integer> out = new ArrayList<>();
        JsonObject shop = c.state.shop(Shops.s(t, "suid"));
        if (shop != null && Shops.i(shop, "is_tangshi") == 1) out.add(1);
        if (shop != null && Shops.i(shop, "is_waimai") == 1) out.add(2);
        out.add(3);
        return out;
    }

    static boolean valid(JsonObject uc) {
        return Shops.i(uc, "status") == 1 && uc.get("end_time").getAsLong() >= now();
    }

    static List<JsonObject> held(Call c, String suid) {
        int uid = c.uid();
        return c.state.select("user_coupons", o -> o.get("user_id").getAsInt() == uid
                && (suid == null || Shops.s(o, "suid").equals(suid)));
    }

    static JsonObject heldOf(Call c, String couponId) {
        for (JsonObject o : held(c, null)) if (Shops.s(o, "coupon_id").equals(couponId)) return o;
        return null;
    }

    /** Gives the user one coupon of the template (claiming or a gift). */
    static JsonObject give(Call c, JsonObject t) {
        long now = now();
        JsonObject uc = new JsonObject();
        uc.addProperty("u_coupon_id", c.state.nextId("user_coupons"));
        uc.addProperty("user_id", c.uid());
        uc.addProperty("coupon_id", Shops.s(t, "id"));
        uc.addProperty("suid", Shops.s(t, "suid"));
        uc.addProperty("status", 1);
        uc.addProperty("start_time", now);
        uc.addProperty("end_time", now + Math.max(1, Shops.i(t, "validity")) * 86400L);
        uc.addProperty("create_time", now);
        c.state.table("user_coupons").add(uc);
        t.addProperty("left_num", Shops.i(t, "left_num") - 1);
        return uc;
    }

    /** The shop's coupons; user_is_get / got_status tell whether the signed-in user holds each. */
    private static Object shopCoupons(Call c) {
        String suid = c.required("suid");
        List<Object> out = new ArrayList<>();
        for (JsonObject t : templatesOf(c, suid)) {
            JsonObject uc = c.user == null ? null : heldOf(c, Shops.s(t, "id"));
            long start = now();
            long end = start + Shops.i(t, "validity") * 86400L;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Shops.s(t, "id"));
            row.put("name", Shops.s(t, "name"));
            row.put("denomination", Shops.s(t, "denomination"));
            row.put("condition", Shops.s(t, "cond"));
            row.put("cond", Shops.s(t, "cond"));
            row.put("start_date", date(uc == null ? start : uc.get("start_time").getAsLong()));
            row.put("end_date", date(uc == null ? end : uc.get("end_time").getAsLong()));
            row.put("time_type", Shops.i(t, "time_type"));
            row.put("provide_num", Shops.i(t, "provide_num"));
            row.put("left_num", Shops.i(t, "left_num"));
            row.put("num_y", Shops.i(t, "provide_num") - Shops.i(t, "left_num"));
            row.put("provide_type", provideType(t));
            row.put("scene_type", sceneType(c, t));
            row.put("status", 1);
            row.put("stores", new ArrayList<>());
            row.put("user_is_get", uc == null ? 0 : 1);
            row.put("got_status", uc == null ? 0 : 1);
            out.add(row);
        }
        return out;
    }

    /** The user's coupons of one shop: coupon_type 1 the valid ones, else the used or expired ones. */
    private static Object userShopCoupons(Call c) {
        String suid = c.required("suid");
        boolean validOnes = c.integer("coupon_type", 1) == 1;
        List<Object> out = new ArrayList<>();
        for (JsonObject uc : held(c, suid)) {
            if (valid(uc) != validOnes) continue;
            JsonObject t = template(c, Shops.s(uc, "coupon_id"));
            if (t == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("u_coupon_id", Shops.i(uc, "u_coupon_id"));
            row.put("s_coupon_id", Shops.i(t, "id"));
            row.put("name", Shops.s(t, "name"));
            row.put("denomination", Shops.i(t, "denomination"));
            row.put("cond", Shops.i(t, "cond"));
            row.put("start_date", date(uc.get("start_time").getAsLong()));
            row.put("end_date", date(uc.get("end_time").getAsLong()));
            row.put("got_status", validOnes ? 1 : 2);
            row.put("got_status_text", validOnes ? "未使用" : (Shops.i(uc, "status") == 2 ? "已使用" : "已过期"));
            row.put("provide_type", provideType(t));
            row.put("scene_type", sceneType(c, t));
            row.put("scope_type", 0);
            row.put("type", Shops.i(t, "type"));
            out.add(row);
        }
        return out;
    }

    private static Object detail(Call c) {
        JsonObject t = template(c, c.required("coupon_id"));
        if (t == null || !Shops.s(t, "suid").equals(c.required("suid"))) throw new ApiException(5011, "优惠券不存在");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Shops.s(t, "id"));
        row.put("suid", Shops.s(t, "suid"));
        row.put("name", Shops.s(t, "name"));
        row.put("denomination", Shops.s(t, "denomination"));
        row.put("condition", Shops.s(t, "cond"));
        row.put("provide_num", Shops.s(t, "provide_num"));
        row.put("left_num", Shops.s(t, "left_num"));
        row.put("take_num", String.valueOf(Shops.i(t, "provide_num") - Shops.i(t, "left_num")));
        row.put("provide_type", provideType(t));
        row.put("scene_type", sceneType(c, t));
        row.put("start_date", date(now()));
        row.put("end_date", date(now() + Shops.i(t, "validity") * 86400L));
        row.put("is_own", c.user != null && heldOf(c, Shops.s(t, "id")) != null ? "1" : "0");
        row.put("status", "1");
        return row;
    }

    /** Claims a coupon of the shop: 5011 unknown, 5012 already held, 5013 none left, 5014 members only. */
    private static Object claim(Call c) {
        String suid = c.required("suid");
        JsonObject t = template(c, c.required("coupon_id"));
        if (t == null || !Shops.s(t, "suid").equals(suid) || Shops.i(t, "type") == 4) throw new ApiException(5011, "优惠券不存在");
        if (heldOf(c, Shops.s(t, "id")) != null) throw new ApiException(5012, "您已领取过该优惠券");
        if (Shops.i(t, "left_num") <= 0) throw new ApiException(5013, "优惠券已领完");
        if (Shops.i(t, "type") == 2 && VipcardCalls.membership(c, suid) == null) throw new ApiException(5014, "请先加入会员");
        give(c, t);
        return "领取成功";
    }

    private static Map<String, Object> mineRow(Call c, JsonObject uc) {
        JsonObject t = template(c, Shops.s(uc, "coupon_id"));
        JsonObject shop = c.state.shop(Shops.s(uc, "suid"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("coupon_no", Shops.i(uc, "u_coupon_id"));
        row.put("name", t == null ? "" : Shops.s(t, "name"));
        row.put("money", t == null ? 0 : Shops.i(t, "denomination"));
        row.put("cond", t == null ? "0" : Shops.s(t, "cond"));
        row.put("suid", Shops.i(uc, "suid"));
        row.put("shop_name", shop == null ? "" : Shops.s(shop, "shop_name"));
        row.put("shop_logo", shop == null ? "" : c.image(Shops.s(shop, "logo_img")));
        row.put("platform", shop == null ? 1 : Shops.i(shop, "platform"));
        row.put("start_date", date(uc.get("start_time").getAsLong()));
        row.put("end_date", date(uc.get("end_time").getAsLong()));
        row.put("cou_star_time", uc.get("start_time").getAsLong());
        row.put("cou_end_time", uc.get("end_time").getAsLong());
        row.put("inserttime", uc.get("create_time").getAsLong());
        row.put("status", Shops.i(uc, "status"));
        row.put("scopetype", t != null && Shops.i(t, "type") == 2 ? 1 : 0);
        row.put("scope", t == null ? new ArrayList<>() : sceneType(c, t));
        row.put("use_type", "");
        row.put("uid", c.uid());
        return row;
    }

    /**
     * The user's coupons, newest first: coupons the valid ones, unavalible_coupons the used or
     * expired ones, each list paged by page / pagesize; total counts the valid ones (vip: member
     * coupons).
     */
    private static Object mine(Call c) {
        int page = c.integer("page", 1);
        int size = c.integer("pagesize", 15);
        List<JsonObject> all = held(c, null);
        List<Object> valid = new ArrayList<>();
        List<Object> invalid = new ArrayList<>();
        int vip = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject uc = all.get(i);
            Map<String, Object> row = mineRow(c, uc);
            if (valid(uc)) {
                valid.add(row);
                if ((int) row.get("scopetype") == 1) vip++;
            } else {
                invalid.add(row);
            }
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("coupon_total", valid.size() - vip);
        total.put("vip_coupon_total", vip);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("coupons", State.page(valid, page, size));
        out.put("total", total);
        out.put("unavalible_coupons", State.page(invalid, page, size));
        return out;
    }

    /**
     * The coupon centre: the shops' claimable templates (not points exchange), nearest shop first
     * when lat/lng are given, matching keyword (coupon or shop name), paged. status per user:
     * 0 can be claimed, 1 all claimed, 2 held and still valid (to use). type 1 only those the user
     * can claim, 3 only those the user held that expired, else all.
     */
    private static Object centre(Call c) {
        int type = c.integer("type", 2);
        String keyword = c.str("keyword", "").trim();
        double lat = c.dbl("lat", Double.NaN);
        double lng = c.dbl("lng", Double.NaN);
        List<JsonObject> rows = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        for (JsonElement e : c.state.seedArray("coupons")) {
            JsonObject t = e.getAsJsonObject();
            if (Shops.i(t, "type") == 4) continue;
            JsonObject shop = c.state.shop(Shops.s(t, "suid"));
            if (shop == null) continue;
            String shopName = Shops.s(shop, "shop_name");
            if (!keyword.isEmpty() && !Shops.s(t, "name").contains(keyword) && !shopName.contains(keyword)) continue;
            JsonObject uc = heldOf(c, Shops.s(t, "id"));
            int status = uc != null && valid(uc) ? 2 : Shops.i(t, "left_num") <= 0 ? 1 : 0;
            boolean expired = uc != null && !valid(uc) && Shops.i(uc, "status") == 1;
            if (type == 1 && (status != 0 || uc != null)) continue;
            if (type == 3 && !expired) continue;
            long start = uc == null ? now() : uc.get("start_time").getAsLong();
            long end = uc == null ? start + Shops.i(t, "validity") * 86400L : uc.get("end_time").getAsLong();
            JsonObject row = new JsonObject();
            row.addProperty("id", Shops.s(t, "id"));
            row.addProperty("suid", Shops.s(t, "suid"));
            row.addProperty("shop_name", shopName);
            row.addProperty("logo_img", c.image(Shops.s(shop, "logo_img")));
            row.addProperty("name", Shops.s(t, "name"));
            row.addProperty("denomination", Shops.s(t, "denomination"));
            row.addProperty("condition", Shops.s(t, "cond"));
            row.addProperty("provide_num", Shops.i(t, "provide_num"));
            row.addProperty("left_num", Shops.i(t, "left_num"));
            row.addProperty("plat", Shops.s(t, "platform"));
            row.addProperty("start_date", date(start));
            row.addProperty("end_date", date(end));
            row.addProperty("status", status);
            distances.add(Double.isNaN(lat) || Double.isNaN(lng) ? 0 : Shops.distance(shop, lat, lng));
            rows.add(row);
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) order.add(i);
        order.sort(Comparator.comparingDouble(distances::get));
        List<JsonObject> sorted = new ArrayList<>();
        for (int i : order) sorted.add(rows.get(i));
        return State.page(sorted, c.integer("page", 1), c.integer("pagesize", 10));
    }
}
