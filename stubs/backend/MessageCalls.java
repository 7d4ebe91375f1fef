package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages: the user's chats with shops (table "dialogues": immsg_list, del_msgchat, msg_doneread)
 * and system notices (table "notices": notice_list, notice_operate), and push-message clicks
 * (msg_click). The shops' side of a chat is written by the IM host and the notices by the platform,
 * both outside this backend: {@link #shopSays} and {@link #notice} play them (a test's own call).
 *
 * dialogues {id, user_id, channel, shop_id, shop_name, logo_image, dialogueId, fromUser, toUser,
 * lastMsg, lastMsgType, createTime, updateTime (ms), unReadNum, deleted};
 * notices {id, user_id, message_id, title, text, detail, is_jump, msg_type, jump_url, status
 * (0 unread, 1 read), created_at}; message_clicks {user_id, msg_id, time}.
 *
 * Also the report host's one call (`report`, http://report.example/ in the app): a request report
 * is kept whole in table "reports" (reached through an HTTP proxy pointed at this backend).
 */
public final class MessageCalls {

    private MessageCalls() {
    }

    public static void install(Backend b) {
        b.register("user/immsg_list", true, MessageCalls::chats);
        b.register("user/del_msgchat", true, MessageCalls::deleteChat);
        b.register("user/msg_doneread", true, MessageCalls::readChats);
        b.register("user/notice_list", true, MessageCalls::notices);
        b.register("user/notice_operate", true, MessageCalls::operateNotice);
        b.register("user/msg_click", true, MessageCalls::messageClick);
        b.register("report", false, MessageCalls::report);
    }

    /** The shop suid writes text to user uid (channel "cyvilor"): the chat's last message, one more unread. */
    public static JsonObject shopSays(Backend b, int uid, String suid, String text) {
        State state = b.state;
        synchronized (state) {
            JsonObject shop = state.shop(suid);
            if (shop == null) throw new IllegalArgumentException("unknown shop " + suid);
            JsonObject d = null;
            for (JsonObject o : state.ofUser("dialogues", uid)) {
                if (Shops.s(o, "shop_id").equals(suid) && !o.get("deleted").getAsBoolean()) d = o;
            }
            long now = System.currentTimeMillis();
            if (d == null) {
                d = new JsonObject();
                int id = state.nextId("dialogues");
                d.addProperty("id", String.valueOf(id));
                d.addProperty("user_id", uid);
                d.addProperty("channel", "cyvilor");
                d.addProperty("shop_id", suid);
                d.addProperty("shop_name", Shops.s(shop, "shop_name"));
                d.addProperty("logo_image", Shops.s(shop, "logo_img"));
                d.addProperty("dialogueId", "d" + id);
                d.addProperty("fromUser", "shop" + Shops.s(shop, "uid"));
                d.addProperty("toUser", "user" + uid);
                d.addProperty("createTime", now);
                d.addProperty("unReadNum", 0);
                d.addProperty("deleted", false);
                state.table("dialogues").add(d);
            }
            d.addProperty("lastMsg", text);
            d.addProperty("lastMsgType", "text");
            d.addProperty("updateTime", now);
            d.addProperty("unReadNum", d.get("unReadNum").getAsInt() + 1);
            return d;
        }
    }

    /** The platform sends user uid a notice; jumpUrl non-empty makes it open a page when tapped. */
    public static JsonObject notice(Backend b, int uid, String title, String text, String detail, String jumpUrl) {
        State state = b.state;
        synchronized (state) {
            JsonObject n = new JsonObject();
            int id = state.nextId("notices");
            n.addProperty("id", String.valueOf(id));
            n.addProperty("user_id", uid);
            n.addProperty("message_id", String.valueOf(id));
            n.addProperty("title", title);
            n.addProperty("text", text);
            n.addProperty("detail", detail);
            n.addProperty("is_jump", jumpUrl == null || jumpUrl.isEmpty() ? 0 : 1);
            n.addProperty("msg_type", 1);
            n.addProperty("jump_url", jumpUrl == null ? "" : jumpUrl);
            n.addProperty("status", 0);
            n.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            state.table("notices").add(n);
            return n;
        }
    }

    private static List<JsonObject> chatsOf(Call c, String channel) {
        List<JsonObject> out = c.state.select("dialogues", o -> o.get("user_id").getAsInt() == c.uid()
                && !o.get("deleted").getAsBoolean()
                && (channel.isEmpty() || channel.equals(Shops.s(o, "channel"))));
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("updateTime").getAsLong()).reversed());
        return out;
    }

    /** Newest chat first: {current, pages, records, searchCount, size, total}. */
    private static Object chats(Call c) {
        int page = Math.max(1, c.integer("page", 1));
        int size = Math.max(1, c.integer("pagesize", 15));
        List<JsonObject> all = chatsOf(c, c.str("channel", ""));
        List<Object> records = new ArrayList<>();
        for (JsonObject d : State.page(all, page, size)) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"channel", "dialogueId", "fromUser", "id", "lastMsg", "lastMsgType",
                    "shop_id", "shop_name", "toUser"}) {
                r.put(k, Shops.s(d, k));
            }
            r.put("logo_image", c.image(Shops.s(d, "logo_image")));
            r.put("createTime", d.get("createTime").getAsLong());
            r.put("updateTime", d.get("updateTime").getAsLong());
            r.put("unReadNum", d.get("unReadNum").getAsInt());
            records.add(r);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("current", page);
        out.put("pages", State.pages(all.size(), size));
        out.put("records", records);
        out.put("searchCount", true);
        out.put("size", size);
        out.put("total", all.size());
        return out;
    }

    private static JsonObject ownChat(Call c, String id) {
        for (JsonObject d : chatsOf(c, "")) if (Shops.s(d, "id").equals(id)) return d;
        throw new ApiException(40005, "会话不存在");
    }

    private static Object deleteChat(Call c) {
        JsonObject d = ownChat(c, c.required("msg_id"));
        d.addProperty("deleted", true);
        d.addProperty("unReadNum", 0);
        return true;
    }

    /** msg_id empty: every chat of the channel is read; else that chat. */
    private static Object readChats(Call c) {
        String id = c.str("msg_id", "");
        List<JsonObject> chats = id.isEmpty() ? chatsOf(c, c.str("channel", "")) : java.util.Collections.singletonList(ownChat(c, id));
        for (JsonObject d : chats) d.addProperty("unReadNum", 0);
        return true;
    }

    private static List<JsonObject> noticesOf(Call c) {
        List<JsonObject> out = c.state.ofUser("notices", c.uid());
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
        return out;
    }

    /** Newest notice first, as SystemNoticeBean. */
    private static Object notices(Call c) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject n : State.page(noticesOf(c), c.integer("page", 1), c.integer("pagesize", 20))) {
            JsonObject r = n.deepCopy();
            r.addProperty("user_id", String.valueOf(c.uid()));
            rows.add(r);
        }
        return rows;
    }

    /** type 2 clicked (read), 3 all read, 4 deleted; notice_id names the notice for 2 and 4. */
    private static Object operateNotice(Call c) {
        int type = c.integer("type", 0);
        if (type == 3) {
            for (JsonObject n : noticesOf(c)) n.addProperty("status", 1);
            return true;
        }
        String id = c.required("notice_id");
        JsonObject notice = null;
        for (JsonObject n : noticesOf(c)) if (Shops.s(n, "id").equals(id)) notice = n;
        if (notice == null) throw new ApiException(40006, "通知不存在");
        if (type == 2) {
            notice.addProperty("status", 1);
        } else if (type == 4) {
            c.state.table("notices").remove(notice);
        } else {
            throw new ApiException(1006, "不支持的操作");
        }
        return true;
    }

    private static Object messageClick(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", c.uid());
        o.addProperty("msg_id", c.required("msg_id"));
        o.addProperty("time", System.currentTimeMillis() / 1000);
        c.state.table("message_clicks").add(o);
        return true;
    }

    /** A request report (ReportParams); it needs the url and method of the reported request. */
    private static Object report(Call c) {
        c.required("url");
        c.required("method");
        JsonObject o = c.body.deepCopy();
        o.remove("token");
        o.addProperty("received", System.currentTimeMillis() / 1000);
        c.state.table("reports").add(o);
        return null;
    }
}
