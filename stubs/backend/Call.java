package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One request to the stand-in backend: its path, its JSON body (form fields arrive as strings),
 * the signed-in user (null without a valid token) and the state it is answered from.
 */
public final class Call {

    public final String path;
    public final JsonObject body;
    public final JsonObject user;
    public final State state;
    private final String baseUrl;

    Call(String path, JsonObject body, JsonObject user, State state, String baseUrl) {
        this.path = path;
        this.body = body;
        this.user = user;
        this.state = state;
        this.baseUrl = baseUrl;
    }

    /** The field as text, or null when absent or null. */
    public String str(String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    /** The field as a number; absent, empty or unparsable text gives def. */
    public int integer(String name, int def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name, double def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The field as text; absent or empty is refused with code 1001. */
    public String required(String name) {
        String v = str(name);
        if (v == null || v.isEmpty()) throw new ApiException(1001, "缺少参数 " + name);
        return v;
    }

    public int uid() {
        return user == null ? 0 : user.get("uid").getAsInt();
    }

    /** The URL this server serves an image name (seeded or uploaded) under. */
    public String image(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return baseUrl + "img/" + name;
    }

    public String url(String relative) {
        return baseUrl + relative;
    }
}
