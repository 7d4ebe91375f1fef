package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Retail store member cards. A store (suid = its merchant uid) has the cards of the
 * seed "retail_vip_cards" (card_id, suid, card_name, level, level_name, card_image, money = deposit
 * needed to open it (0 = free), discount, boon[], gift_coupons[{name, amount, consumeamount,
 * use_type, days, remark}]). A user's card is a record of table "retail_vip_members" (user_id, suid,
 * card_id, balance, create_time); joining gives the card's gift coupons as records of table
 * "retail_vip_coupons" (user_id, suid, coupon_no, ..., start_time, end_time, status 0 unused /
 * 1 used); balance changes are table "retail_vip_records" (user_id, suid, amount, type, create_time).
 */
public final class RetailVipCalls {

    private RetailVipCalls() {
    }

    public static void install(Backend b) {
        b.register("shop/retail/vip/card_detail", false, RetailVipCalls::cardDetail);
        b.register("shop/retail/vip/join", true, RetailVipCalls::join);
        b.register("shop/retail/vip/coupons", true, RetailVipCalls::coupons);
        b.register("shop/retail/vip/balance_record", true, RetailVipCalls::balanceRecord);
    }

    private static List<JsonObject> cardsOf(Call c, String suid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.seedArray("retail_vip_cards")) {
            if (Shops.s(e.getAsJsonObject(), "suid").equals(suid)) out.add(e.getAsJsonObject());
        }
        out.sort((a, z) -> Integer.compare(Shops.i(a, "level"), Shops.i(z, "level")));
        return out;
    }

    private static JsonObject member(Call c, String suid) {
        if (c.user == null) return null;
        for (JsonObject m : c.state.ofUser("retail_vip_members", c.uid())) if (Shops.s(m, "suid").equals(suid)) return m;
        return null;
    }

    private static Object cardDetail(Call c) {
        String suid = c.required("suid");
        List<JsonObject> cards = cardsOf(c, suid);
        if (cards.isEmpty()) throw new ApiException(5010, "该店铺暂无会员卡");
        JsonObject m = member(c, suid);
        List<Object> list = new ArrayList<>();
        for (JsonObject card : cards) {
            boolean held = m != null && Shops.i(m, "card_id") == Shops.i(card, "card_id");
            JsonArray gifts = card.getAsJsonArray("gift_coupons");
            int giftAmount = 0;
            for (JsonElement g : gifts) giftAmount += Shops.i(g.getAsJsonObject(), "amount");
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"card_id", "card_name", "level", "level_name", "money", "discount", "points"}) {
                row.put(k, card.get(k));
            }
            row.put("card_image", c.image(Shops.s(card, "card_image")));
            row.put("join_type", Shops.i(card, "money") > 0 ? 2 : 1);
            row.put("join_mark", held ? 1 : 0);
            row.put("join_status", held ? 1 : 0);
            row.put("coupon_number", gifts.size());
            Map<String, Object> joinCoupons = new LinkedHashMap<>();
            joinCoupons.put("coupon_amount", giftAmount);
            joinCoupons.put("coupon_num", gifts.size());
            row.put("join_vip_coupons", joinCoupons);
            List<Object> boons = new ArrayList<>();
            for (JsonElement e : card.getAsJsonArray("boon")) {
                JsonObject bo = e.getAsJsonObject().deepCopy();
                bo.addProperty("logo", c.image(Shops.s(bo, "logo")));
                boons.add(bo);
            }
            row.put("boon", boons);
            list.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_vip_status", m != null ? 1 : 0);
        out.put("card_list", list);
        return out;
    }

    private static Object join(Call c) {
        String cardId = c.required("card_id");
        JsonObject card = null;
        for (JsonElement e : c.state.seedArray("retail_vip_cards")) {
            if (Shops.s(e.getAsJsonObject(), "card_id").equals(cardId)) card = e.getAsJsonObject();
        }
        if (card == null) throw new ApiException(1001, "会员卡不存在");
        String suid = Shops.s(card, "suid");
        if (member(c, suid) != null) throw new ApiException(1001, "您已是该店会员");
        if (Shops.i(card, "money") > 0) throw new ApiException(1001, "该会员卡需储值开通");
        long now = System.currentTimeMillis();
        JsonObject m = new JsonObject();
        m.addProperty("user_id", c.uid());
        m.addProperty("suid", Integer.parseInt(suid));
        m.addProperty("card_id", Shops.i(card, "card_id"));
        m.addProperty("balance", 0d);
        m.addProperty("create_time", now / 1000);
        c.state.table("retail_vip_members").add(m);
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
        for (JsonElement g : card.getAsJsonArray("gift_coupons")) {
            JsonObject gift = g.getAsJsonObject();
            JsonObject coupon = new JsonObject();
            int no = c.state.nextId("retail_vip_coupons");
            coupon.addProperty("user_id", c.uid());
            coupon.addProperty("suid", Integer.parseInt(suid));
            coupon.addProperty("coupon_id", String.valueOf(no));
            coupon.addProperty("coupon_no", "RV" + no);
            for (String k : new String[]{"name", "amount", "consumeamount", "use_type", "remark"}) coupon.add(k, gift.get(k));
            coupon.addProperty("start_time", day.format(new Date(now)));
            coupon.addProperty("end_time", day.format(new Date(now + Shops.i(gift, "days") * 86400000L)));
            coupon.addProperty("status", 0);
            c.state.table("retail_vip_coupons").add(coupon);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("card_id", Shops.i(card, "card_id"));
        return out;
    }

    private static Object coupons(Call c) {
        String suid = c.required("suid");
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date());
        List<JsonObject> normal = new ArrayList<>();
        List<JsonObject> invalid = new ArrayList<>();
        for (JsonObject coupon : c.state.ofUser("retail_vip_coupons", c.uid())) {
            if (!Shops.s(coupon, "suid").equals(suid)) continue;
            boolean valid = Shops.i(coupon, "status") == 0 && Shops.s(coupon, "end_time").compareTo(today) >= 0;
            (valid ? normal : invalid).add(coupon);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("normal", normal);
        out.put("invalid", invalid);
        return out;
    }

    private static Object balanceRecord(Call c) {
        String suid = c.required("suid");
        int page = Math.max(1, c.integer("page", 1));
        JsonObject m = member(c, suid);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject r : c.state.ofUser("retail_vip_records", c.uid())) if (Shops.s(r, "suid").equals(suid)) records.add(0, r);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("is_member", m != null ? 1 : 0);
        out.put("money", VipcardCalls.money(m == null ? 0 : Shops.d(m, "balance")));
        out.put("now", String.valueOf(page));
        out.put("num", records.size());
        out.put("limit", "10");
        out.put("page", State.pages(records.size(), 10));
        out.put("list", State.page(records, page, 10));
        return out;
    }
}
