package backend;

import com.google.gson.JsonArray;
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
 * Member cards. The shops' cards are the seed "vip_cards" (id, suid, card_name, level,
 * style_url, discount, obtain_conditions {type 1 deposit, value yuan; value 0 = free}, boon[],
 * gift_coupons[coupon ids], deposit_activity_info[{recharge_money, give_money}]). A user's card at a
 * shop is a record of table "memberships" (vip_id, user_id, suid, card_id, balance, points,
 * create_time), its balance changes are table "balance_records" (user_id, vip_id, amount, type,
 * create_time). A recharge is an order of table "orders" with order_type 4: it is credited (money
 * plus the best reached give_money) once it is paid (pay_status 1, e.g. Backend.markPaid) and
 * queried; a paid recharge also makes the member of the card it was for. Also the member code
 * (user/qrcode: a code that changes each minute) and what was paid with it (scan-pay orders).
 */
public final class VipcardCalls {

    private VipcardCalls() {
    }

    public static void install(Backend b) {
        b.register("user/card/card_list", true, VipcardCalls::myCards);
        b.register("shop/vip/user_detail", false, VipcardCalls::userDetail);
        b.register("shop/card/card_list", false, VipcardCalls::shopCards);
        b.register("shop/card/card_detail", false, VipcardCalls::cardDetail);
        b.register("user/card/get_vipcard", true, VipcardCalls::join);
        b.register("user/card/recharge", true, VipcardCalls::recharge);
        b.register("user/card/recharge_query", true, VipcardCalls::rechargeQuery);
        b.register("user/vip/balance_record", true, VipcardCalls::balanceRecord);
        b.register("user/qrcode", true, VipcardCalls::memberCode);
        b.register("user/qrcode_record", true, VipcardCalls::memberCodeRecord);
    }

    /**
     * Test hook (the shop's own till, which the app has not): makes uid a member of the card with
     * this balance, as joining and recharging at the counter would; returns the vip_id.
     */
    public static int member(Backend b, int uid, String cardId, double balance) {
        synchronized (b.state) {
            JsonObject card = null;
            for (JsonElement e : b.state.seedArray("vip_cards")) {
                if (Shops.s(e.getAsJsonObject(), "id").equals(cardId)) card = e.getAsJsonObject();
            }
            if (card == null) throw new IllegalArgumentException("no card " + cardId);
            JsonObject m = new JsonObject();
            m.addProperty("vip_id", b.state.nextId("memberships"));
            m.addProperty("user_id", uid);
            m.addProperty("suid", Shops.i(card, "suid"));
            m.addProperty("card_id", Shops.i(card, "id"));
            m.addProperty("balance", balance);
            m.addProperty("points", 0);
            m.addProperty("create_time", CouponCalls.now() + Shops.i(m, "vip_id"));
            b.state.table("memberships").add(m);
            return Shops.i(m, "vip_id");
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    static JsonObject card(Call c, String id) {
        for (JsonElement e : c.state.seedArray("vip_cards")) {
            if (Shops.s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> cardsOf(Call c, String suid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.seedArray("vip_cards")) {
            if (Shops.s(e.getAsJsonObject(), "suid").equals(suid)) out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingInt(o -> Shops.i(o, "level")));
        return out;
    }

    static JsonObject membership(Call c, String suid) {
        if (c.user == null) return null;
        for (JsonObject m : c.state.ofUser("memberships", c.uid())) if (Shops.s(m, "suid").equals(suid)) return m;
        return null;
    }

    static JsonObject shop(Call c, String suid) {
        JsonObject shop = c.state.shop(suid);
        if (shop == null) throw new ApiException(5010, "店铺不存在");
        return shop;
    }

    static double deposit(JsonObject card) {
        JsonObject cond = card.getAsJsonObject("obtain_conditions");
        return cond == null ? 0 : Shops.d(cond, "value");
    }

    static String conditionText(JsonObject card) {
        double v = deposit(card);
        return v <= 0 ? "无门槛" : "储值满" + money(v) + "元";
    }

    private static List<Object> boons(JsonObject card) {
        List<Object> out = new ArrayList<>();
        if (card.has("boon")) for (JsonElement e : card.getAsJsonArray("boon")) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", e.getAsString());
            b.put("desc", e.getAsString());
            b.put("type", out.size() + 1);
            b.put("icon_url", "");
            out.add(b);
        }
        return out;
    }

    private static List<Object> depositInfo(JsonObject card) {
        List<Object> out = new ArrayList<>();
        if (card.has("deposit_activity_info")) for (JsonElement e : card.getAsJsonArray("deposit_activity_info")) {
            JsonObject d = e.getAsJsonObject();
            String give = Shops.s(d, "give_money");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("recharge_money", Shops.s(d, "recharge_money"));
            row.put("giving_money", "送" + give + "元");
            List<String> content = new ArrayList<>();
            content.add("充" + Shops.s(d, "recharge_money") + "元送" + give + "元");
            row.put("giving_content", content);
            row.put("giving_content_txt", content.get(0));
            List<Object> info = new ArrayList<>();
            Map<String, Object> gi = new LinkedHashMap<>();
            gi.put("type", 1);
            gi.put("value", give);
            info.add(gi);
            row.put("giving_info", info);
            out.add(row);
        }
        return out;
    }

    private static List<Object> giftCoupons(Call c, JsonObject card) {
        List<Object> out = new ArrayList<>();
        if (card.has("gift_coupons")) for (JsonElement e : card.getAsJsonArray("gift_coupons")) {
            JsonObject t = CouponCalls.template(c, e.getAsString());
            if (t == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Shops.i(t, "id"));
            row.put("coupon_id", Shops.i(t, "id"));
            row.put("name", Shops.s(t, "name"));
            row.put("denomination", Shops.s(t, "denomination"));
            row.put("condition", Shops.s(t, "cond"));
            row.put("num", 1);
            out.add(row);
        }
        return out;
    }

    /** A card as VipCardListBean / VipCardDetailBean read it. */
    private static Map<String, Object> cardRow(Call c, JsonObject card) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Shops.i(card, "id"));
        row.put("vip_card_id", Shops.i(card, "id"));
        row.put("card_name", Shops.s(card, "card_name"));
        row.put("level", Shops.i(card, "level"));
        row.put("style", Shops.s(card, "style_url"));
        row.put("style_url", c.image(Shops.s(card, "style_url")));
        row.put("status", 1);
        row.put("allow_user_apply", 1);
        row.put("boon", boons(card));
        Map<String, Object> cond = new LinkedHashMap<>();
        cond.put("deposit_amount", deposit(card) > 0 ? money(deposit(card)) : "");
        cond.put("consume_amount", "");
        cond.put("consume_count", "");
        row.put("obtain_conditions", cond);
        row.put("obtain_conditions_txt", conditionText(card));
        row.put("deposit_activity", card.has("deposit_activity_info") && card.getAsJsonArray("deposit_activity_info").size() > 0 ? 1 : 0);
        row.put("deposit_activity_info", depositInfo(card));
        row.put("gift_coupons", giftCoupons(c, card));
        row.put("user_notes", "会员卡余额仅限本店使用，不可提现。");
        int members = 0;
        for (JsonObject m : c.state.table("memberships")) if (Shops.s(m, "card_id").equals(Shops.s(card, "id"))) members++;
        row.put("vip_user_num", members);
        return row;
    }

    /** The user's cards; order_by balance or creat_time, sort 1 largest / newest first, 2 the other way. */
    private static Object myCards(Call c) {
        String orderBy = c.str("order_by", "balance");
        boolean descending = c.integer("sort", 1) != 2;
        List<JsonObject> mine = c.state.ofUser("memberships", c.uid());
        Comparator<JsonObject> cmp = "creat_time".equals(orderBy)
                ? Comparator.comparingLong((JsonObject m) -> m.get("create_time").getAsLong())
                : Comparator.comparingDouble((JsonObject m) -> Shops.d(m, "balance"));
        mine.sort(descending ? cmp.reversed() : cmp);
        List<Object> out = new ArrayList<>();
        for (JsonObject m : State.page(mine, c.integer("page", 1), c.integer("pagesize", 15))) {
            JsonObject card = card(c, Shops.s(m, "card_id"));
            JsonObject shop = c.state.shop(Shops.s(m, "suid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("vip_id", Shops.i(m, "vip_id"));
            row.put("card_id", Shops.i(m, "card_id"));
            row.put("card_name", card == null ? "" : Shops.s(card, "card_name"));
            row.put("balance", money(Shops.d(m, "balance")));
            row.put("points", Shops.i(m, "points"));
            row.put("suid", Shops.i(m, "suid"));
            row.put("uid", shop == null ? 0 : Shops.i(shop, "uid"));
            row.put("shop_name", shop == null ? "" : Shops.s(shop, "shop_name"));
            row.put("platform", shop == null ? 1 : Shops.i(shop, "platform"));
            row.put("mobile", Shops.s(c.user, "mobile"));
            row.put("style", card == null ? "" : Shops.s(card, "style_url"));
            row.put("style_url", card == null ? "" : c.image(Shops.s(card, "style_url")));
            out.add(row);
        }
        return out;
    }

    /** The signed-in user's standing at the shop (is_vip 0 when not a member or not signed in). */
    static Object userDetail(Call c) {
        String suid = c.required("suid");
        JsonObject shop = shop(c, suid);
        JsonObject m = membership(c, suid);
        JsonObject card = m == null ? null : card(c, Shops.s(m, "card_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("shop_name", Shops.s(shop, "shop_name"));
        out.put("is_vip", m == null ? 0 : 1);
        out.put("vip_id", m == null ? 0 : Shops.i(m, "vip_id"));
        out.put("card_id", m == null ? 0 : Shops.i(m, "card_id"));
        out.put("card_name", card == null ? "" : Shops.s(card, "card_name"));
        out.put("level", card == null ? 0 : Shops.i(card, "level"));
        out.put("balance", money(m == null ? 0 : Shops.d(m, "balance")));
        out.put("points", m == null ? 0 : Shops.i(m, "points"));
        int coupons = 0;
        if (c.user != null) for (JsonObject uc : CouponCalls.held(c, suid)) if (CouponCalls.valid(uc)) coupons++;
        out.put("coupon_num", String.valueOf(coupons));
        out.put("nickname", c.user == null ? "" : Shops.s(c.user, "nickname"));
        Map<String, Object> discount = new LinkedHashMap<>();
        discount.put("base_rate", card == null ? "" : Shops.s(card.getAsJsonObject("discount"), "base_rate"));
        out.put("discount", card == null ? null : discount);
        return out;
    }

    private static Object shopCards(Call c) {
        String suid = c.required("suid");
        shop(c, suid);
        List<Object> out = new ArrayList<>();
        for (JsonObject card : cardsOf(c, suid)) out.add(cardRow(c, card));
        return out;
    }

    /** One card of the shop, with the higher cards it can be upgraded to. */
    private static Object cardDetail(Call c) {
        String suid = c.required("suid");
        JsonObject card = card(c, c.required("card_id"));
        if (card == null || !Shops.s(card, "suid").equals(suid)) throw new ApiException(5020, "会员卡不存在");
        Map<String, Object> row = cardRow(c, card);
        List<Object> upgrade = new ArrayList<>();
        for (JsonObject other : cardsOf(c, suid)) {
            if (Shops.i(other, "level") <= Shops.i(card, "level")) continue;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("card_id", Shops.i(other, "id"));
            u.put("card_name", Shops.s(other, "card_name"));
            u.put("level", Shops.i(other, "level"));
            u.put("obtain_conditions_txt", conditionText(other));
            u.put("style_url", c.image(Shops.s(other, "style_url")));
            upgrade.add(u);
        }
        row.put("upgrade", upgrade);
        row.put("is_upgrade", upgrade.isEmpty() ? 0 : 1);
        return row;
    }

    /** Paid, credited recharges of the user at the shop, in yuan. */
    private static double recharged(Call c, String suid) {
        double sum = 0;
        for (JsonObject o : c.state.ofUser("orders", c.uid())) {
            if (Shops.i(o, "order_type") == 4 && Shops.s(o, "suid").equals(suid) && Shops.i(o, "pay_status") == 1) {
                sum += Shops.d(o, "pay_amount");
            }
        }
        return sum;
    }

    /** Makes the user a member with the card (or moves a member to it) and gives its gift coupons. */
    static JsonObject enrol(Call c, JsonObject card) {
        String suid = Shops.s(card, "suid");
        JsonObject m = membership(c, suid);
        boolean fresh = m == null;
        if (fresh) {
            m = new JsonObject();
            m.addProperty("vip_id", c.state.nextId("memberships"));
            m.addProperty("user_id", c.uid());
            m.addProperty("suid", Integer.parseInt(suid));
            m.addProperty("balance", 0d);
            m.addProperty("points", 0);
            m.addProperty("create_time", CouponCalls.now());
            c.state.table("memberships").add(m);
        }
        if (fresh || !Shops.s(m, "card_id").equals(Shops.s(card, "id"))) {
            m.addProperty("card_id", Shops.i(card, "id"));
            if (card.has("gift_coupons")) for (JsonElement e : card.getAsJsonArray("gift_coupons")) {
                JsonObject t = CouponCalls.template(c, e.getAsString());
                if (t != null && CouponCalls.heldOf(c, e.getAsString()) == null) CouponCalls.give(c, t);
            }
        }
        return m;
    }

    /**
     * Joins a card: free cards at once; a card with a deposit condition once the user's paid
     * recharges at the shop reach it (5021). A card of a lower level than the member's is refused (5022).
     */
    private static Object join(Call c) {
        String suid = c.required("suid");
        JsonObject card = card(c, c.required("card_id"));
        if (card == null || !Shops.s(card, "suid").equals(suid)) throw new ApiException(5020, "会员卡不存在");
        if (recharged(c, suid) < deposit(card)) throw new ApiException(5021, "该会员卡需储值开通");
        JsonObject m = membership(c, suid);
        if (m != null) {
            JsonObject current = card(c, Shops.s(m, "card_id"));
            if (current != null && Shops.i(current, "level") > Shops.i(card, "level")) throw new ApiException(5022, "您已是更高等级会员");
        }
        m = enrol(c, card);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("vip_id", Shops.i(m, "vip_id"));
        return out;
    }

    /** Starts a recharge of total_amt fen for the card: an unpaid order, payable for one minute. */
    private static Object recharge(Call c) {
        String suid = c.required("suid");
        JsonObject card = card(c, c.required("card_id"));
        if (card == null || !Shops.s(card, "suid").equals(suid)) throw new ApiException(5020, "会员卡不存在");
        int fen = c.integer("total_amt", 0);
        if (fen <= 0) throw new ApiException(1001, "请输入充值金额");
        if (membership(c, suid) == null && recharged(c, suid) + fen / 100d < deposit(card)) {
            throw new ApiException(5024, "充值金额需满" + money(deposit(card)) + "元");
        }
        long now = CouponCalls.now();
        double yuan = fen / 100d;
        JsonObject o = new JsonObject();
        o.addProperty("order_id", "R" + now + String.format(Locale.ROOT, "%04d", c.state.nextId("recharges")));
        o.addProperty("user_id", c.uid());
        o.addProperty("suid", Integer.parseInt(suid));
        o.addProperty("platform", 1);
        o.addProperty("order_type", 4);
        o.addProperty("card_id", Shops.i(card, "id"));
        o.addProperty("order_status", 1);
        o.addProperty("pay_status", 0);
        o.addProperty("refund_status", 0);
        o.add("goods", new JsonArray());
        o.addProperty("total_amount", yuan);
        o.addProperty("pay_amount", yuan);
        o.addProperty("discount", 0d);
        o.addProperty("create_time", now);
        o.addProperty("pay_deadline", now + 60);
        o.addProperty("credited", false);
        c.state.table("orders").add(o);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_id", o.get("order_id").getAsString());
        out.put("money", money(yuan));
        out.put("platform", 1);
        out.put("create_time", now);
        out.put("codeimg", "");
        return out;
    }

    /** The recharge's state; the first query after it is paid credits the card (status 1). */
    private static Object rechargeQuery(Call c) {
        JsonObject o = c.state.order(c.required("order_id"));
        if (o == null || Shops.i(o, "user_id") != c.uid() || Shops.i(o, "order_type") != 4) throw new ApiException(40020, "订单不存在");
        double paid = Shops.d(o, "pay_amount");
        double give = 0;
        JsonObject card = card(c, Shops.s(o, "card_id"));
        if (card != null && card.has("deposit_activity_info")) for (JsonElement e : card.getAsJsonArray("deposit_activity_info")) {
            JsonObject d = e.getAsJsonObject();
            if (paid >= Shops.d(d, "recharge_money")) give = Math.max(give, Shops.d(d, "give_money"));
        }
        boolean isPaid = Shops.i(o, "pay_status") == 1;
        if (isPaid && !o.get("credited").getAsBoolean() && card != null) {
            JsonObject m = membership(c, Shops.s(o, "suid"));
            JsonObject current = m == null ? null : card(c, Shops.s(m, "card_id"));
            if (m == null || (recharged(c, Shops.s(o, "suid")) >= deposit(card)
                    && (current == null || Shops.i(current, "level") <= Shops.i(card, "level")))) {
                m = enrol(c, card);
            }
            m.addProperty("balance", Shops.d(m, "balance") + paid + give);
            record(c, m, paid, "充值");
            if (give > 0) record(c, m, give, "充值赠送");
            o.addProperty("credited", true);
            o.addProperty("order_status", 2);
            o.addProperty("vip_id", Shops.i(m, "vip_id"));
            o.addProperty("balance_result", Shops.d(m, "balance"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_id", o.get("order_id").getAsString());
        out.put("status", isPaid ? 1 : 0);
        out.put("money", money(paid));
        out.put("balance_change", money(paid));
        out.put("balance_give", money(give));
        out.put("balance_result", money(Shops.d(o, "balance_result")));
        out.put("create_time_txt", time(o.get("create_time").getAsLong()));
        out.put("operator", "");
        return out;
    }

    static void record(Call c, JsonObject m, double amount, String type) {
        JsonObject r = new JsonObject();
        r.addProperty("id", c.state.nextId("balance_records"));
        r.addProperty("user_id", c.uid());
        r.addProperty("vip_id", Shops.i(m, "vip_id"));
        r.addProperty("amount", amount);
        r.addProperty("type", type);
        r.addProperty("create_time", CouponCalls.now());
        c.state.table("balance_records").add(r);
    }

    /** The card's balance changes, newest first; page is the number of pages. */
    private static Object balanceRecord(Call c) {
        int vipId = c.integer("vip_id", 0);
        JsonObject m = null;
        for (JsonObject x : c.state.ofUser("memberships", c.uid())) if (Shops.i(x, "vip_id") == vipId) m = x;
        if (m == null) throw new ApiException(5023, "会员卡不存在");
        List<JsonObject> all = c.state.select("balance_records", r -> r.get("user_id").getAsInt() == c.uid() && Shops.i(r, "vip_id") == vipId);
        List<JsonObject> newest = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) newest.add(all.get(i));
        int size = c.integer("pagesize", 15);
        List<Object> list = new ArrayList<>();
        for (JsonObject r : State.page(newest, c.integer("page", 1), size)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("amount", money(Shops.d(r, "amount")));
            row.put("type", Shops.s(r, "type"));
            row.put("create_time", time(r.get("create_time").getAsLong()));
            list.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        out.put("money", money(Shops.d(m, "balance")));
        out.put("now", time(CouponCalls.now()));
        out.put("page", State.pages(newest.size(), size));
        out.put("sum", newest.size());
        return out;
    }

    /**
     * The member code: an 18-digit code made from the user and the current minute (so it changes
     * each minute), auth_code a PNG of it as a base64 data URI, barcode the URL of its barcode image.
     */
    private static Object memberCode(Call c) {
        long minute = System.currentTimeMillis() / 60000;
        String code = String.format(Locale.ROOT, "28%08d%08d", c.uid(), Math.abs((minute * 7919 + c.uid()) % 100000000));
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", c.uid());
        entry.addProperty("code", code);
        entry.addProperty("create_time", CouponCalls.now());
        c.state.table("member_codes").add(entry);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("auth_code", "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(codeImage(code)));
        out.put("barcode", c.url("img/barcode_" + code + ".png"));
        return out;
    }

    /** A PNG of the code's digits as black and white bars (a stand-in for a QR image). */
    private static byte[] codeImage(String code) {
        System.setProperty("java.awt.headless", "true");
        int w = code.length() * 4 * 2;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            int digit = code.charAt(x / 8) - '0';
            boolean black = ((digit >> ((x / 2) % 4)) & 1) == 1;
            for (int y = 0; y < 32; y++) img.setRGB(x, y, black ? 0x000000 : 0xffffff);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * What the user paid at counters (paid scan-pay orders, order_type 3), newest first, from the
     * offset the last page ended at (offset_id: records already sent); money is the tea voucher
     * balance the user record holds.
     */
    private static Object memberCodeRecord(Call c) {
        List<JsonObject> paid = c.state.select("orders", o -> o.get("user_id").getAsInt() == c.uid()
                && Shops.i(o, "order_type") == 3 && Shops.i(o, "pay_status") == 1);
        List<JsonObject> newest = new ArrayList<>();
        for (int i = paid.size() - 1; i >= 0; i--) newest.add(paid.get(i));
        int from = Math.max(0, c.integer("offset_id", 0));
        int size = c.integer("pagesize", 15);
        List<Object> list = new ArrayList<>();
        String lastTime = "";
        for (int i = from; i < Math.min(newest.size(), from + size); i++) {
            JsonObject o = newest.get(i);
            JsonObject shop = c.state.shop(Shops.s(o, "suid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("order_id", Shops.s(o, "order_id"));
            row.put("order_desc", (shop == null ? "" : Shops.s(shop, "shop_name")) + " 收银台付款");
            row.put("order_price", (int) Math.round(Shops.d(o, "pay_amount")));
            row.put("time", time(Shops.d(o, "pay_time") > 0 ? (long) Shops.d(o, "pay_time") : o.get("create_time").getAsLong()));
            row.put("type", 1);
            list.add(row);
            lastTime = String.valueOf(o.get("create_time").getAsLong());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        out.put("money", Shops.i(c.user, "tea_balance"));
        out.put("offset_id", String.valueOf(from + list.size()));
        out.put("offset_time", lastTime);
        return out;
    }
}
