package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluating a restaurant order: what can be evaluated, submitting, reading and deleting
 * one's evaluation. Evaluations are the records of table "evaluations": id, user_id, order_id, suid,
 * population, flavor, packing, content, picture (list of names), hide, goods [{goods_id, name,
 * support}], rider {support, reason, content}, create_time. The order keeps evaluated=true.
 */
final class EvaluationCalls {

    private EvaluationCalls() {
    }

    public static void install(Backend b) {
        b.register("order/comments", true, EvaluationCalls::evaluable);
        b.register("order/comment_submit", true, EvaluationCalls::submit);
        b.register("order/my_comment", true, EvaluationCalls::mine);
        b.register("order/del_comment", true, EvaluationCalls::delete);
    }

    static JsonObject evaluationOf(Call c, String orderId) {
        for (JsonObject e : c.state.ofUser("evaluations", c.uid())) {
            if (Shops.s(e, "order_id").equals(orderId)) return e;
        }
        return null;
    }

    /**
     * An order of the caller not evaluated yet: finished, or dine-in with its dishes served (3/4/5,
     * where the order list offers evaluation); else 40030.
     */
    private static JsonObject evaluableOrder(Call c, String orderId) {
        JsonObject o = OrderListCalls.own(c, orderId);
        int s = Shops.i(o, "order_status");
        boolean served = Orders.dineIn(o) && s >= 3 && s <= 5 && !(o.has("evaluated") && o.get("evaluated").getAsBoolean());
        if (!Orders.canEvaluate(o) && !served) throw new ApiException(40030, "订单暂不能评价");
        return o;
    }

    /** The shop, the goods and (delivered by a rider) the rider of the order to evaluate. */
    private static Object evaluable(Call c) {
        JsonObject o = evaluableOrder(c, c.required("order_id"));
        JsonObject shop = c.state.shop(Shops.s(o, "suid"));
        List<Object> goods = new ArrayList<>();
        if (o.has("goods")) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("goods_id", Shops.s(g, "gid"));
                item.put("goods_name", Shops.s(g, "goods_name"));
                item.put("goods_picture", c.image(Shops.s(g, "picture")));
                item.put("evaluationType", 0);
                item.put("checked", false);
                goods.add(item);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("suid", Shops.s(o, "suid"));
        info.put("shop_name", shop == null ? "" : Shops.s(shop, "shop_name"));
        info.put("shop_logo", shop == null ? "" : c.image(Shops.s(shop, "logo_img")));
        info.put("list", goods);

        Map<String, Object> rider = null;
        if (o.has("rider_name")) {
            long paid = o.has("pay_time") ? o.get("pay_time").getAsLong() : o.get("create_time").getAsLong();
            long arrived = o.has("finish_time") ? o.get("finish_time").getAsLong() : paid;
            rider = new LinkedHashMap<>();
            rider.put("rider_name", Shops.s(o, "rider_name"));
            rider.put("rider_type", 1);
            rider.put("use_time", String.valueOf(Math.max(0, arrived - paid)));
            rider.put("arrived_time", String.valueOf(arrived));
        }
        Map<String, Object> reasons = new LinkedHashMap<>();
        reasons.put("support", new ArrayList<>());
        reasons.put("dissatisfied", new ArrayList<>());

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rider_info", rider);
        out.put("goods_info", info);
        out.put("reason_list", reasons);
        return out;
    }

    private static Object submit(Call c) {
        JsonObject o = evaluableOrder(c, c.required("order_id"));
        JsonObject shopPart = c.body.has("shop") && c.body.get("shop").isJsonObject() ? c.body.getAsJsonObject("shop") : null;
        if (shopPart == null || Shops.i(shopPart, "flavor") <= 0 || Shops.i(shopPart, "packing") <= 0) {
            throw new ApiException(1001, "请为口味和包装评分");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject e = new JsonObject();
        e.addProperty("id", c.state.nextId("evaluations"));
        e.addProperty("user_id", c.uid());
        e.addProperty("order_id", Shops.s(o, "order_id"));
        e.addProperty("suid", Shops.s(o, "suid"));
        e.addProperty("population", Shops.i(shopPart, "population"));
        e.addProperty("flavor", Shops.i(shopPart, "flavor"));
        e.addProperty("packing", Shops.i(shopPart, "packing"));
        e.addProperty("content", Shops.s(shopPart, "content"));
        JsonArray pictures = new JsonArray();
        for (String p : Shops.s(shopPart, "picture").split(",")) if (!p.trim().isEmpty()) pictures.add(p.trim());
        e.add("picture", pictures);
        e.addProperty("hide", c.integer("hide", 0));
        e.add("goods", c.body.has("goods") && c.body.get("goods").isJsonArray() ? c.body.getAsJsonArray("goods") : new JsonArray());
        if (c.body.has("rider") && c.body.get("rider").isJsonObject()) e.add("rider", c.body.getAsJsonObject("rider"));
        e.addProperty("create_time", now);
        c.state.table("evaluations").add(e);
        o.addProperty("evaluated", true);
        o.addProperty("evaluate_time", now);
        return e.get("id").getAsInt();
    }

    /** The caller's evaluation of one order, else 40031. */
    private static Object mine(Call c) {
        String orderId = c.required("order_id");
        JsonObject e = evaluationOf(c, orderId);
        if (e == null) throw new ApiException(40031, "暂无评价");
        JsonObject shop = c.state.shop(Shops.s(e, "suid"));
        Map<String, Object> shopInfo = new LinkedHashMap<>();
        shopInfo.put("suid", Shops.s(e, "suid"));
        shopInfo.put("uid", shop == null ? "" : Shops.s(shop, "uid"));
        shopInfo.put("shop_name", shop == null ? "" : Shops.s(shop, "shop_name"));
        shopInfo.put("logo_img", shop == null ? "" : c.image(Shops.s(shop, "logo_img")));

        List<String> liked = new ArrayList<>();
        for (JsonElement g : e.getAsJsonArray("goods")) {
            JsonObject go = g.getAsJsonObject();
            if ("1".equals(Shops.s(go, "support"))) liked.add(Shops.s(go, "name"));
        }
        List<String> pictures = new ArrayList<>();
        for (JsonElement p : e.getAsJsonArray("picture")) pictures.add(c.image(p.getAsString()));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("population", String.valueOf(Shops.i(e, "population")));
        info.put("content", Shops.s(e, "content"));
        info.put("picture", pictures);
        info.put("support_goods", String.join(",", liked));
        info.put("rider_tags", e.has("rider") ? Shops.s(e.getAsJsonObject("rider"), "reason") : "");
        info.put("shop_reply", new ArrayList<>());

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_id", orderId);
        out.put("created_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(e.get("create_time").getAsLong() * 1000)));
        out.put("shop_info", shopInfo);
        out.put("evaluate_info", info);
        return out;
    }

    private static Object delete(Call c) {
        JsonObject e = evaluationOf(c, c.required("order_id"));
        if (e == null) throw new ApiException(40031, "暂无评价");
        c.state.table("evaluations").remove(e);
        return Shops.s(e, "order_id");
    }
}
