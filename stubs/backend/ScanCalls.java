package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Scanned codes. The printed codes are the seed "qr_codes": a short URL
 * http(s)://.../{type}/{code} where type b is a table (suid, bid, board_num, status 1 in use),
 * w a shop's takeaway code (suid), u / a a shop's counter (suid, code_id, code_name, rule_price:
 * yuan per point, 0 = no points, jifen_total: the most points the counter gives on one payment).
 * Paying at a counter makes an order of table "orders" with order_type 3; it is paid when the
 * payment service says so (Backend.markPaid).
 */
public final class ScanCalls {

    private ScanCalls() {
    }

    public static void install(Backend b) {
        b.register("other/parseShortUrl/index", false, ScanCalls::parse);
        b.register("decometer/payinfo", false, ScanCalls::payInfo);
        b.register("decometer/pay", true, ScanCalls::pay);
        b.register("decometer/orderinfo", true, ScanCalls::orderInfo);
    }

    /** Test hook (the payment service): uid paid yuan at the counter with this code id; returns the order id. */
    public static String paidAtCounter(Backend b, int uid, String codeId, double yuan) {
        String orderId;
        synchronized (b.state) {
            JsonObject q = null;
            for (JsonElement e : b.state.seedArray("qr_codes")) {
                if (Shops.s(e.getAsJsonObject(), "code_id").equals(codeId)) q = e.getAsJsonObject();
            }
            if (q == null) throw new IllegalArgumentException("no counter " + codeId);
            long now = CouponCalls.now();
            JsonObject o = new JsonObject();
            orderId = "S" + now + String.format(Locale.ROOT, "%04d", b.state.nextId("counter_orders"));
            o.addProperty("order_id", orderId);
            o.addProperty("user_id", uid);
            o.addProperty("suid", Shops.i(q, "suid"));
            o.addProperty("platform", 1);
            o.addProperty("order_type", 3);
            o.addProperty("code_id", codeId);
            o.addProperty("is_get_cmt", 0);
            o.addProperty("order_status", 1);
            o.addProperty("pay_status", 0);
            o.addProperty("refund_status", 0);
            o.add("goods", new com.google.gson.JsonArray());
            o.addProperty("total_amount", yuan);
            o.addProperty("pay_amount", yuan);
            o.addProperty("discount", 0d);
            o.addProperty("create_time", now);
            b.state.table("orders").add(o);
        }
        b.markPaid(orderId);
        return orderId;
    }

    /** The seeded code a short URL names, or 6001. */
    static JsonObject code(Call c, String url) {
        if (url != null) {
            for (JsonElement e : c.state.seedArray("qr_codes")) {
                JsonObject q = e.getAsJsonObject();
                String path = "/" + Shops.s(q, "type") + "/" + Shops.s(q, "code");
                int at = url.indexOf(path);
                if (at >= 0 && (at + path.length() == url.length() || "?#/".indexOf(url.charAt(at + path.length())) >= 0)) return q;
            }
        }
        throw new ApiException(6001, "二维码无效");
    }

    /** What a table or takeaway code stands for; every value as text. 6002: the table is not in use. */
    private static Object parse(Call c) {
        JsonObject q = code(c, c.required("url"));
        JsonObject shop = c.state.shop(Shops.s(q, "suid"));
        if (shop == null) throw new ApiException(5010, "店铺不存在");
        String type = Shops.s(q, "type");
        if ("b".equals(type) && Shops.i(q, "status") != 1) throw new ApiException(6002, "该桌台暂停使用");
        Map<String, String> out = new LinkedHashMap<>();
        out.put("type", type);
        out.put("suid", Shops.s(q, "suid"));
        out.put("uid", Shops.s(shop, "uid"));
        if ("b".equals(type)) {
            out.put("bid", Shops.s(q, "bid"));
            out.put("board_id", Shops.s(q, "bid"));
            out.put("board_num", Shops.s(q, "board_num"));
            out.put("status", Shops.s(q, "status"));
            out.put("use", "0");
            out.put("order_id", "");
        }
        return out;
    }

    private static JsonObject counter(Call c, String url) {
        JsonObject q = code(c, url);
        String type = Shops.s(q, "type");
        if (!"u".equals(type) && !"a".equals(type)) throw new ApiException(6003, "不是收款码");
        return q;
    }

    /** The shop and counter a payment code belongs to, and its points rule (null when it gives none). */
    private static Object payInfo(Call c) {
        JsonObject q = counter(c, c.required("short_url"));
        JsonObject shop = c.state.shop(Shops.s(q, "suid"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("shop_name", Shops.s(shop, "shop_name"));
        out.put("shop_img", c.image(Shops.s(shop, "logo_img")));
        out.put("shop_sub_id", Shops.s(q, "suid"));
        out.put("uid", Shops.s(shop, "uid"));
        out.put("address", Shops.s(shop, "address"));
        out.put("code_id", Shops.s(q, "code_id"));
        out.put("code_name", Shops.s(q, "code_name"));
        out.put("coupon_list", new ArrayList<>());
        out.put("member_info", new ArrayList<>());
        out.put("hb_min_amount", 0);
        out.put("hb_url", "");
        out.put("is_yp", 1);
        out.put("js_raw", 0);
        out.put("pay_list_url", "");
        out.put("tk_bind_url", "");
        out.put("time", CouponCalls.now());
        out.put("user_set_status", 0);
        out.put("jifen_total", Shops.d(q, "jifen_total"));
        if (Shops.d(q, "rule_price") > 0) {
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("id", Shops.s(q, "code_id"));
            rule.put("pjname", "积分兑好礼");
            rule.put("rule_price", Shops.d(q, "rule_price"));
            rule.put("shop_uid", Shops.s(shop, "uid"));
            rule.put("createtime", "");
            rule.put("updatetime", "");
            out.put("rule", rule);
        } else {
            out.put("rule", null);
        }
        return out;
    }

    /** Makes the unpaid counter order of price fen (1001 when not above 0, 6004 unknown counter). */
    private static Object pay(Call c) {
        String suid = c.required("suid");
        String codeId = c.required("code_id");
        JsonObject q = null;
        for (JsonElement e : c.state.seedArray("qr_codes")) {
            JsonObject x = e.getAsJsonObject();
            if (Shops.s(x, "suid").equals(suid) && Shops.s(x, "code_id").equals(codeId)) q = x;
        }
        if (q == null) throw new ApiException(6004, "收款码不存在");
        int fen = c.integer("price", 0);
        if (fen <= 0) throw new ApiException(1001, "请输入付款金额");
        long now = CouponCalls.now();
        double yuan = fen / 100d;
        JsonObject o = new JsonObject();
        o.addProperty("order_id", "S" + now + String.format(Locale.ROOT, "%04d", c.state.nextId("counter_orders")));
        o.addProperty("user_id", c.uid());
        o.addProperty("suid", Integer.parseInt(suid));
        o.addProperty("platform", 1);
        o.addProperty("order_type", 3);
        o.addProperty("code_id", codeId);
        o.addProperty("client_type", c.str("client_type", "1"));
        o.addProperty("is_get_cmt", c.integer("is_get_cmt", 0));
        o.addProperty("order_status", 1);
        o.addProperty("pay_status", 0);
        o.addProperty("refund_status", 0);
        o.add("goods", new com.google.gson.JsonArray());
        o.addProperty("total_amount", yuan);
        o.addProperty("pay_amount", yuan);
        o.addProperty("discount", 0d);
        o.addProperty("create_time", now);
        o.addProperty("pay_deadline", now + 900);
        c.state.table("orders").add(o);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_id", o.get("order_id").getAsString());
        out.put("pay_amount", VipcardCalls.money(yuan));
        out.put("platform", "1");
        return out;
    }

    /** The counter order's state: pay_status 0 unpaid, 1 paid; point the points it earned. */
    private static Object orderInfo(Call c) {
        JsonObject o = c.state.order(c.required("order_id"));
        if (o == null || Shops.i(o, "user_id") != c.uid() || Shops.i(o, "order_type") != 3) throw new ApiException(40020, "订单不存在");
        JsonObject q = null;
        for (JsonElement e : c.state.seedArray("qr_codes")) {
            JsonObject x = e.getAsJsonObject();
            if (Shops.s(x, "suid").equals(Shops.s(o, "suid")) && Shops.s(x, "code_id").equals(Shops.s(o, "code_id"))) q = x;
        }
        int point = 0;
        if (q != null && Shops.i(o, "is_get_cmt") == 1 && Shops.d(q, "rule_price") > 0) {
            point = (int) Math.min(Shops.d(q, "jifen_total"), Math.floor(Shops.d(o, "pay_amount") / Shops.d(q, "rule_price")));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_id", Shops.s(o, "order_id"));
        out.put("pay_amount", VipcardCalls.money(Shops.d(o, "pay_amount")));
        out.put("pay_status", Shops.i(o, "pay_status"));
        out.put("code_name", q == null ? "" : Shops.s(q, "code_name"));
        out.put("createtime", VipcardCalls.time(o.get("create_time").getAsLong()));
        out.put("point", point);
        out.put("fail_reason", Shops.i(o, "pay_status") == 1 ? "" : "未支付");
        return out;
    }
}
