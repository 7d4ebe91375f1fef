package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reading stored orders (table "orders"). A record holds: order_id, user_id, suid, platform
 * (1 food, 2 retail), order_type (1 dine-in, 2 takeaway, 3 scan-pay, 4 card), self_mention,
 * order_status, pay_status (0/1), refund_status (0 none, 1 asked, 2 refunded), goods
 * [{gid, goods_name, spec_name, price, num, picture}], total_amount, pay_amount, discount,
 * create_time and pay_deadline (epoch seconds), evaluated.
 *
 * order_status: dine-in 1 running, 3/4 dishes partly/all served, 5 dishes added, 6 settled,
 * 2 done, 7/8 refund; other orders 1 unpaid, 2 paid, 5 accepted, 6-10 delivering, 11 done,
 * 3/4/12-16 cancelled or refunded.
 */
public final class Orders {

    private Orders() {
    }

    public static boolean dineIn(JsonObject o) {
        return Shops.i(o, "order_type") == 1;
    }

    public static boolean finished(JsonObject o) {
        int s = Shops.i(o, "order_status");
        return dineIn(o) ? s == 2 : s == 11;
    }

    public static boolean cancelled(JsonObject o) {
        int s = Shops.i(o, "order_status");
        if (dineIn(o)) return s == 7 || s == 8;
        return s == 3 || s == 4 || (s >= 12 && s <= 16);
    }

    public static boolean inProgress(JsonObject o) {
        return !finished(o) && !cancelled(o) && (dineIn(o) || Shops.i(o, "pay_status") == 1);
    }

    public static boolean canEvaluate(JsonObject o) {
        return finished(o) && !(o.has("evaluated") && o.get("evaluated").getAsBoolean());
    }

    /** type: 0 all, 1 unpaid, 2 paid, 3 refund and after-sale, 4 to evaluate. */
    public static boolean ofType(JsonObject o, int type) {
        switch (type) {
            case 1: return Shops.i(o, "pay_status") == 0 && !cancelled(o);
            case 2: return Shops.i(o, "pay_status") == 1;
            case 3: return Shops.i(o, "refund_status") > 0 || (cancelled(o) && Shops.i(o, "pay_status") == 1);
            case 4: return canEvaluate(o);
            default: return true;
        }
    }

    public static String statusText(JsonObject o) {
        int s = Shops.i(o, "order_status");
        if (dineIn(o)) {
            switch (s) {
                case 1: return "用餐中";
                case 3: return "部分上菜";
                case 4: return "已上齐";
                case 5: return "已加菜";
                case 6: return "已结账";
                case 2: return "已完成";
                case 7: return "退款中";
                case 8: return "已退款";
                default: return "";
            }
        }
        if (s == 1) return "待付款";
        if (s == 2) return "待接单";
        if (s == 5) return "已接单";
        if (s >= 6 && s <= 10) return "配送中";
        if (s == 11) return "已完成";
        if (cancelled(o)) return Shops.i(o, "refund_status") == 2 ? "已退款" : "已取消";
        return "";
    }

    /** One row of order/list (the Order DTO). */
    public static Map<String, Object> row(Call c, JsonObject o) {
        JsonObject shop = c.state.shop(Shops.s(o, "suid"));
        boolean paid = Shops.i(o, "pay_status") == 1;
        long now = System.currentTimeMillis() / 1000;
        List<Object> goods = new ArrayList<>();
        int count = 0;
        String firstName = "";
        if (o.has("goods")) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("goods_name", Shops.s(g, "goods_name"));
                item.put("goods_price", Shops.s(g, "price"));
                item.put("num", String.valueOf(Shops.i(g, "num")));
                item.put("goods_pictrue", c.image(Shops.s(g, "picture")));
                goods.add(item);
                count += Shops.i(g, "num");
                if (firstName.isEmpty()) firstName = Shops.s(g, "goods_name");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("out_order_id", Shops.s(o, "order_id"));
        row.put("order_num", Shops.s(o, "order_id"));
        row.put("user_id", Shops.s(o, "user_id"));
        row.put("out_user_id", Shops.s(o, "user_id"));
        row.put("out_shop_id", Shops.s(o, "suid"));
        row.put("out_shop_uid", shop == null ? "" : Shops.s(shop, "uid"));
        row.put("out_shop_name", shop == null ? "" : Shops.s(shop, "shop_name"));
        row.put("out_shop_logo", shop == null ? "" : c.image(Shops.s(shop, "logo_img")));
        row.put("out_order_status", Shops.i(o, "order_status"));
        row.put("order_status_id", Shops.i(o, "order_status"));
        row.put("order_status", statusText(o));
        row.put("pay_status", String.valueOf(Shops.i(o, "pay_status")));
        row.put("pay_platform", Shops.i(o, "pay_type"));
        row.put("total_amt", Shops.s(o, "total_amount"));
        row.put("needpay_amt", paid ? "0.00" : Shops.s(o, "pay_amount"));
        row.put("paded_amt", paid ? Shops.s(o, "pay_amount") : "0.00");
        row.put("discount_amt", Shops.s(o, "discount"));
        row.put("goods_info", goods);
        row.put("goods_total_num", count);
        row.put("goods_name", firstName);
        row.put("order_type", Shops.i(o, "order_type"));
        row.put("self_mention", Shops.i(o, "self_mention"));
        row.put("isWaimai", Shops.i(o, "order_type") == 2 ? "1" : "0");
        // The app opens its retail screens for platform 5: a retail order (stored as platform 2) reads so.
        row.put("platform", Shops.i(o, "platform") == 2 ? "5" : String.valueOf(Shops.i(o, "platform")));
        row.put("tag", statusText(o));
        row.put("can_evaluate", canEvaluate(o) ? 1 : 0);
        row.put("out_order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.get("create_time").getAsLong() * 1000)));
        row.put("pre_shippingtime", Shops.s(o, "pre_shippingtime"));
        row.put("remaining_paytime", paid || cancelled(o) ? 0 : Math.max(0, Shops.i(o, "pay_deadline") - now));
        return row;
    }
}
