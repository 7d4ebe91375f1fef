package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in by SMS code and the signed-in user: user/sendsms, user/login, user/user_info, and the
 * counters and version check the main screen asks for on start. Also WeChat / Alipay sign-in
 * (user/wechat_login, user/alipay_login, then user/login binds the openid to the mobile) and the start
 * advert (api/advertising).
 *
 * WeChat and Alipay can't be reached: the auth codes they would give the app are the records of table
 * "oauth_codes" {platform: "wechat"|"alipay", code, openid}, put there by a test's own call (as the
 * host would issue them); each code is used once.
 */
final class UserCalls {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserCalls() {
    }

    static void install(Backend b) {
        b.register("user/sendsms", false, UserCalls::sendSms);
        b.register("user/login", false, UserCalls::login);
        b.register("user/user_info", true, c -> userInfo(c, c.user));
        b.register("user/version_check", false, UserCalls::versionCheck);
        b.register("user/vip/number", true, UserCalls::number);
        b.register("user/immsg_number", true, UserCalls::immsgNumber);
        b.register("user/wechat_login", false, c -> otherLogin(c, "wechat", c.required("code")));
        b.register("user/alipay_login", false, c -> otherLogin(c, "alipay", c.required("auth_code")));
        b.register("api/advertising", false, UserCalls::advertising);
    }

    /** Makes a 4-digit code for the mobile; nothing is sent: a test reads it with Backend.smsCode. */
    private static Object sendSms(Call c) {
        String mobile = c.required("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiException(1002, "手机号格式不正确");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        c.state.smsCodes.put(mobile, code);
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** Checks the pending code, makes the user on first sign-in and gives a new token. */
    private static Object login(Call c) {
        String mobile = c.required("mobile");
        String code = c.required("smscode");
        String pending = c.state.smsCodes.get(mobile);
        if (pending == null || !pending.equals(code)) throw new ApiException(1003, "验证码错误");
        c.state.smsCodes.remove(mobile);
        JsonObject user = c.state.userByMobile(mobile);
        if (user == null) {
            int uid = c.state.nextId("users");
            user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "用户" + mobile.substring(7));
            user.addProperty("avatar", "avatar_default.png");
            user.addProperty("jifen_balance", 0);
            user.addProperty("jifen_total", 0);
            user.addProperty("unentryIntegral", 0);
            user.addProperty("create_time", System.currentTimeMillis() / 1000);
            c.state.users.put(uid, user);
        }
        String openid = c.str("openid", "");
        String platform = "1".equals(c.str("login_type", "")) ? "wechat" : "2".equals(c.str("login_type", "")) ? "alipay" : null;
        if (platform != null && !openid.isEmpty()) {
            // The openid now signs in as this mobile's user, and as no other.
            for (JsonObject other : c.state.users.values()) {
                if (other.has(platform + "_openid") && other.get(platform + "_openid").getAsString().equals(openid)) {
                    other.remove(platform + "_openid");
                }
            }
            user.addProperty(platform + "_openid", openid);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        c.state.tokens.put(token, user.get("uid").getAsInt());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token", token);
        out.put("app_plat", c.str("app_plat", ""));
        out.put("mobile_model", c.str("mobile_model", ""));
        out.put("version", c.str("version", ""));
        return out;
    }

    /**
     * Exchanges a WeChat/Alipay auth code for its openid; the user bound to that openid gets a new token,
     * an openid with no user gets an empty token (the app then binds a mobile).
     */
    private static Object otherLogin(Call c, String platform, String code) {
        JsonObject issued = null;
        for (JsonObject o : c.state.table("oauth_codes")) {
            if (platform.equals(o.get("platform").getAsString()) && code.equals(o.get("code").getAsString())) issued = o;
        }
        if (issued == null) throw new ApiException(1004, "授权已失效，请重新授权");
        c.state.table("oauth_codes").remove(issued);
        String openid = issued.get("openid").getAsString();
        JsonObject user = null;
        for (JsonObject u : c.state.users.values()) {
            if (u.has(platform + "_openid") && u.get(platform + "_openid").getAsString().equals(openid)) user = u;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("openid", openid);
        out.put("type", "wechat".equals(platform) ? "1" : "2");
        if (user == null) {
            out.put("token", "");
            return out;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        c.state.tokens.put(token, user.get("uid").getAsInt());
        out.put("token", token);
        out.put("id", user.get("uid").getAsString());
        out.put("uid", user.get("uid").getAsString());
        out.put("mobile", user.get("mobile").getAsString());
        out.put("nickname", user.get("nickname").getAsString());
        return out;
    }

    /** The seeded advert running now (start_time <= now <= end_time, the latest started), or an empty one. */
    private static Object advertising(Call c) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject current = null;
        if (c.state.seed.has("advertising")) {
            for (com.google.gson.JsonElement e : c.state.seedArray("advertising")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("start_time").getAsLong() <= now && now <= ad.get("end_time").getAsLong()
                        && (current == null || ad.get("start_time").getAsLong() > current.get("start_time").getAsLong())) {
                    current = ad;
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (current != null) {
            out.put("id", current.get("id").getAsString());
            out.put("ad_img", c.image(current.get("ad_img").getAsString()));
        }
        return out;
    }

    static Map<String, Object> userInfo(Call c, JsonObject user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("uid", user.get("uid").getAsInt());
        out.put("mobile", user.get("mobile").getAsString());
        out.put("nickname", user.get("nickname").getAsString());
        out.put("avatar", c.image(user.get("avatar").getAsString()));
        out.put("jifen_balance", user.get("jifen_balance").getAsInt());
        out.put("jifen_total", user.get("jifen_total").getAsInt());
        out.put("unentryIntegral", user.get("unentryIntegral").getAsInt());
        String mobile = user.get("mobile").getAsString();
        out.put("account_num", mobile.substring(0, 3) + "****" + mobile.substring(7));
        return out;
    }

    /** Offers the seeded version when it is newer than the one the app sends. */
    private static Object versionCheck(Call c) {
        JsonObject latest = c.state.seed.getAsJsonObject("version");
        String current = c.str("version", "0");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", latest.get("id").getAsInt());
        out.put("version", latest.get("version").getAsString());
        out.put("url", c.url(latest.get("url").getAsString()));
        out.put("is_update", compareVersions(latest.get("version").getAsString(), current) > 0 ? 1 : 0);
        out.put("desc", latest.get("desc").getAsString());
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The user's member cards and unused, unexpired coupons. */
    private static Object number(Call c) {
        int uid = c.uid();
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("card_number", c.state.ofUser("memberships", uid).size());
        out.put("coupon_number", c.state.select("user_coupons", o -> o.get("user_id").getAsInt() == uid
                && o.get("status").getAsInt() == 1
                && (!o.has("end_time") || o.get("end_time").getAsLong() >= now)).size());
        return out;
    }

    /** Unread messages (dialogues of the channel plus unread notices) and followed shops. */
    private static Object immsgNumber(Call c) {
        int uid = c.uid();
        String channel = c.str("channel", "");
        int unread = 0;
        for (JsonObject d : c.state.ofUser("dialogues", uid)) {
            if (channel.isEmpty() || channel.equals(d.get("channel").getAsString())) unread += d.get("unReadNum").getAsInt();
        }
        unread += c.state.select("notices", o -> o.get("user_id").getAsInt() == uid && o.get("status").getAsInt() == 0).size();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msg_count", unread);
        out.put("collected_count", c.state.ofUser("collects", uid).size());
        return out;
    }
}
