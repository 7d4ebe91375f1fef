package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Points (积分): the points home, the points records, the points-mall switch, points-exchange orders
 * with their pickup QR code, and transferring points with a code (积分转赠).
 *
 * The user's points are the user record's jifen_balance (usable), jifen_total (earned in all) and
 * unentryIntegral (on the way). Tables:
 * - "points_records" {user_id, id, type_name, jifen (+/-), createtime, relation_order_id}: every change.
 * - "points_orders" {user_id, id, shop_name, logo_img, goods_name, goods_image, goods_num, points,
 *   platform 1 in store / 2 online, status 0 to collect / 1 collected / 2 expired, createtime_date}:
 *   made by the points mall (web or Flutter, outside the app), so by a test's own call.
 * - "transfer_codes" {user_id, id, jifen, fee, code, status 0 open / 1 received, created_time,
 *   receiver_id, receive_time}.
 * Seed "points_config" {redirect: 1 opens the Flutter mall, else the web one; service_rate: the
 * giver's fee per point transferred, rounded up}, "points_ads" (the two banners of the points home)
 * and "points_goods" (the exchange goods).
 * Receiving needs the account's mobile confirmed once: without it the answer is 2002, and the field
 * "telephone" then carries the code user/integral/sendsms made for the account's mobile.
 */
final class PointsCalls {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int HISTORY_PAGE_SIZE = 10;

    private PointsCalls() {
    }

    static void install(Backend b) {
        b.register("user/integral/index", true, PointsCalls::home);
        b.register("user/integral/redirect", true, PointsCalls::redirect);
        b.register("user/integral/records", true, PointsCalls::records);
        b.register("user/integral/order_list", true, PointsCalls::orderList);
        b.register("user/integral/order_detail", true, PointsCalls::orderDetail);
        b.register("other/qrcode_img", false, PointsCalls::qrcodeImage);
        b.register("user/integral/query", true, PointsCalls::query);
        b.register("user/integral/generate_code", true, PointsCalls::generateCode);
        b.register("user/integral/sendsms", true, PointsCalls::sendSms);
        b.register("user/integral/receive", true, PointsCalls::receive);
        b.register("user/integral/transfer_history", true, PointsCalls::transferHistory);
    }

    private static JsonObject config(Call c) {
        return c.state.seed.has("points_config") ? c.state.seed.getAsJsonObject("points_config") : new JsonObject();
    }

    private static int points(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsInt() : 0;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Adds a change of the user's usable points and its record; earned points count in the total too. */
    static void change(Call c, JsonObject user, int jifen, String typeName, String relation) {
        user.addProperty("jifen_balance", points(user, "jifen_balance") + jifen);
        if (jifen > 0) user.addProperty("jifen_total", points(user, "jifen_total") + jifen);
        JsonObject r = new JsonObject();
        r.addProperty("user_id", user.get("uid").getAsInt());
        r.addProperty("id", String.valueOf(c.state.nextId("points_records")));
        r.addProperty("type_name", typeName);
        r.addProperty("jifen", jifen);
        r.addProperty("createtime", now("yyyy-MM-dd HH:mm"));
        r.addProperty("relation_order_id", relation);
        c.state.table("points_records").add(r);
    }

    /** The points home: the user's points, the two banners and the exchange goods. */
    private static Object home(Call c) {
        Map<String, Object> integral = new LinkedHashMap<>();
        integral.put("integral", points(c.user, "jifen_balance"));
        integral.put("ontheway", String.valueOf(points(c.user, "unentryIntegral")));
        integral.put("integral_total", String.valueOf(points(c.user, "jifen_total")));
        List<Map<String, Object>> ads = new ArrayList<>();
        if (c.state.seed.has("points_ads")) {
            for (JsonElement e : c.state.seedArray("points_ads")) {
                JsonObject a = e.getAsJsonObject();
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("ad_id", a.get("ad_id").getAsString());
                ad.put("ad_title", a.get("ad_title").getAsString());
                ad.put("ad_img", c.image(a.get("ad_img").getAsString()));
                ad.put("ad_jump_to", a.get("ad_jump_to").getAsString());
                ads.add(ad);
            }
        }
        List<Map<String, Object>> products = new ArrayList<>();
        if (c.state.seed.has("points_goods")) {
            for (JsonElement e : c.state.seedArray("points_goods")) {
                JsonObject g = e.getAsJsonObject();
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", g.get("id").getAsString());
                p.put("product_name", g.get("product_name").getAsString());
                p.put("iamge", c.image(g.get("iamge").getAsString()));
                p.put("point", g.get("point").getAsString());
                products.add(p);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ads", ads);
        out.put("integral", integral);
        out.put("products", products);
        return out;
    }

    private static Object redirect(Call c) {
        JsonObject config = config(c);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("redirect", config.has("redirect") ? config.get("redirect").getAsInt() : 0);
        return out;
    }

    /** The user's points records, newest first, after the cursor (the last shown record's id). */
    private static Object records(Call c) {
        List<JsonObject> mine = c.state.ofUser("points_records", c.uid());
        int size = c.integer("pagesize", 10);
        String nextId = c.str("next_id", "");
        List<JsonObject> newestFirst = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) newestFirst.add(mine.get(i));
        int from = 0;
        if (!nextId.isEmpty()) {
            from = newestFirst.size();
            for (int i = 0; i < newestFirst.size(); i++) {
                if (newestFirst.get(i).get("id").getAsString().equals(nextId)) from = i + 1;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = from; i < Math.min(newestFirst.size(), from + size); i++) {
            JsonObject r = newestFirst.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.get("id").getAsString());
            row.put("type_name", r.get("type_name").getAsString());
            row.put("jifen", r.get("jifen").getAsInt());
            row.put("createtime", r.get("createtime").getAsString());
            row.put("relation_order_id", r.get("relation_order_id").getAsString());
            row.put("next_time", r.get("createtime").getAsString());
            out.add(row);
        }
        return out;
    }

    private static Map<String, Object> orderRow(Call c, JsonObject o) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", o.get("id").getAsString());
        row.put("shop_name", o.get("shop_name").getAsString());
        row.put("logo_img", c.image(o.get("logo_img").getAsString()));
        row.put("goods_name", o.get("goods_name").getAsString());
        row.put("goods_image", c.image(o.get("goods_image").getAsString()));
        row.put("goods_num", o.get("goods_num").getAsInt());
        row.put("points", o.get("points").getAsString());
        row.put("platform", o.get("platform").getAsInt());
        row.put("status", o.get("status").getAsInt());
        row.put("createtime_date", o.get("createtime_date").getAsString());
        return row;
    }

    /**
     * The user's points orders, newest first. last_id is the list's tab: 0 all, 1 to collect, 2 collected,
     * 3 expired. The answer's page is the next page to ask for.
     */
    private static Object orderList(Call c) {
        int tab = c.integer("last_id", 0);
        int page = Math.max(1, c.integer("page", 1));
        int size = c.integer("pagesize", 10);
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> all = c.state.ofUser("points_orders", c.uid());
        for (int i = all.size() - 1; i >= 0; i--) {
            if (tab == 0 || all.get(i).get("status").getAsInt() == tab - 1) mine.add(all.get(i));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : State.page(mine, page, size)) list.add(orderRow(c, o));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("page", page + 1);
        out.put("last_time", System.currentTimeMillis() / 1000);
        out.put("list", list);
        return out;
    }

    private static Object orderDetail(Call c) {
        String id = c.required("order_id");
        for (JsonObject o : c.state.ofUser("points_orders", c.uid())) {
            if (o.get("id").getAsString().equals(id)) return orderRow(c, o);
        }
        throw new ApiException(40004, "订单不存在");
    }

    /** {base64img}: a data URI of a PNG of the content as a QR code, drawn with ZXing core (on the app's class path). */
    private static Object qrcodeImage(Call c) {
        String content = c.required("content");
        int size = 240;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        try {
            Class<?> format = Class.forName("com.google.zxing.BarcodeFormat");
            Object qr = format.getField("QR_CODE").get(null);
            Object writer = Class.forName("com.google.zxing.qrcode.QRCodeWriter").getConstructor().newInstance();
            Object matrix = writer.getClass().getMethod("encode", String.class, format, int.class, int.class)
                    .invoke(writer, content, qr, size, size);
            Method get = matrix.getClass().getMethod("get", int.class, int.class);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    image.setRGB(x, y, (Boolean) get.invoke(matrix, x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("base64img", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
            return out;
        } catch (ReflectiveOperationException | IOException e) {
            throw new ApiException(500, "二维码生成失败");
        }
    }

    private static Object query(Call c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("integral", points(c.user, "jifen_balance"));
        out.put("service_rate", config(c).has("service_rate") ? config(c).get("service_rate").getAsDouble() : 0d);
        return out;
    }

    /** Takes jifen points plus the fee from the giver and makes a 6-digit code holding jifen points. */
    private static Object generateCode(Call c) {
        int jifen = c.integer("jifen", 0);
        if (jifen <= 0) throw new ApiException(1001, "请输入转赠积分");
        double rate = config(c).has("service_rate") ? config(c).get("service_rate").getAsDouble() : 0d;
        int fee = (int) Math.ceil(jifen * rate);
        if (points(c.user, "jifen_balance") < jifen + fee) throw new ApiException(2003, "积分不足");
        String code;
        do {
            code = String.format("%06d", RANDOM.nextInt(1000000));
        } while (findCode(c, code) != null);
        JsonObject t = new JsonObject();
        t.addProperty("user_id", c.uid());
        t.addProperty("id", String.valueOf(c.state.nextId("transfer_codes")));
        t.addProperty("jifen", jifen);
        t.addProperty("fee", fee);
        t.addProperty("code", code);
        t.addProperty("status", 0);
        t.addProperty("created_time", now("yyyy-MM-dd HH:mm"));
        c.state.table("transfer_codes").add(t);
        change(c, c.user, -(jifen + fee), "积分转赠", code);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        return out;
    }

    private static JsonObject findCode(Call c, String code) {
        for (JsonObject t : c.state.table("transfer_codes")) if (t.get("code").getAsString().equals(code)) return t;
        return null;
    }

    /** A 4-digit code for the account's own mobile; nothing is sent: a test reads it with Backend.smsCode. */
    private static Object sendSms(Call c) {
        String mobile = c.user.get("mobile").getAsString();
        c.state.smsCodes.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static Object receive(Call c) {
        String code = c.required("code");
        JsonObject t = findCode(c, code);
        if (t == null || t.get("status").getAsInt() != 0) throw new ApiException(2001, "口令无效或已被领取");
        if (t.get("user_id").getAsInt() == c.uid()) throw new ApiException(2001, "不能领取自己的口令");
        if (!c.user.has("transfer_verified")) {
            String sms = c.str("telephone", "");
            if (sms.isEmpty()) throw new ApiException(2002, "请先验证手机号");
            String mobile = c.user.get("mobile").getAsString();
            if (!sms.equals(c.state.smsCodes.get(mobile))) throw new ApiException(1003, "验证码错误");
            c.state.smsCodes.remove(mobile);
            c.user.addProperty("transfer_verified", true);
        }
        int jifen = t.get("jifen").getAsInt();
        t.addProperty("status", 1);
        t.addProperty("receiver_id", c.uid());
        t.addProperty("receive_time", now("yyyy-MM-dd HH:mm"));
        change(c, c.user, jifen, "领取转赠", code);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("jifen", jifen);
        out.put("integral", points(c.user, "jifen_balance"));
        return out;
    }

    /** type 1: the codes the user made; otherwise the codes the user received. Newest first, pages of 10. */
    private static Object transferHistory(Call c) {
        int type = c.integer("type", 1);
        int page = Math.max(1, c.integer("page", 1));
        int uid = c.uid();
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> all = c.state.table("transfer_codes");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject t = all.get(i);
            boolean made = t.get("user_id").getAsInt() == uid;
            boolean received = t.has("receiver_id") && t.get("receiver_id").getAsInt() == uid;
            if (type == 1 ? made : received) mine.add(t);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject t : State.page(mine, page, HISTORY_PAGE_SIZE)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", t.get("id").getAsString());
            row.put("jifen", t.get("jifen").getAsString());
            row.put("code", t.get("code").getAsString());
            row.put("status", t.get("status").getAsInt());
            row.put("created_time", t.get("created_time").getAsString());
            row.put("receive_time", t.has("receive_time") ? t.get("receive_time").getAsString() : "");
            list.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totals", mine.size());
        out.put("totals_page", String.valueOf(State.pages(mine.size(), HISTORY_PAGE_SIZE)));
        out.put("list", list);
        return out;
    }
}
