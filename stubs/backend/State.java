package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * What the stand-in backend knows: the seed it ships (seed.json: shops with categories, goods,
 * specs and attributes, coupons, vip cards, points goods, banners, tags) and what the app sends
 * (users and tokens, pending sms codes, and named tables of records: addresses, orders, ...).
 * Handlers run one at a time on it.
 */
public final class State {

    public final JsonObject seed;
    public final List<JsonObject> shops = new ArrayList<>();
    public final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();

    State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("shops")) shops.add(e.getAsJsonObject());
    }

    /**
     * Reads seed.json from the class path, else from the file youpin.backend.seed names, else
     * stubs/backend/seed.json; then merges each seed-*.json beside it (one a part of the app: its arrays
     * are added to those of the same name, its other entries are added or replace).
     */
    static JsonObject loadSeed() {
        URL url = State.class.getResource("seed.json");
        Path file = url != null && "file".equals(url.getProtocol()) ? toPath(url)
                : Paths.get(System.getProperty("youpin.backend.seed", "stubs/backend/seed.json"));
        JsonObject seed = read(file);
        try (DirectoryStream<Path> parts = Files.newDirectoryStream(file.toAbsolutePath().getParent(), "seed-*.json")) {
            List<Path> sorted = new ArrayList<>();
            for (Path part : parts) sorted.add(part);
            sorted.sort(null);
            for (Path part : sorted) {
                for (Map.Entry<String, JsonElement> e : read(part).entrySet()) {
                    if (e.getValue().isJsonArray() && seed.has(e.getKey()) && seed.get(e.getKey()).isJsonArray()) {
                        seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        seed.add(e.getKey(), e.getValue());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return seed;
    }

    private static Path toPath(URL url) {
        try {
            return Paths.get(url.toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject read(Path file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed not found at " + file.toAbsolutePath(), e);
        }
    }

    /** The records of one kind, in the order they were made. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> select(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) out.add(o);
        return out;
    }

    public List<JsonObject> ofUser(String table, int uid) {
        return select(table, o -> o.has("user_id") && o.get("user_id").getAsInt() == uid);
    }

    public int nextId(String name) {
        int id = sequences.getOrDefault(name, 0) + 1;
        sequences.put(name, id);
        return id;
    }

    public JsonObject shop(String id) {
        if (id == null) return null;
        for (JsonObject s : shops) if (s.get("id").getAsString().equals(id)) return s;
        return null;
    }

    public JsonObject order(String orderId) {
        for (JsonObject o : table("orders")) if (o.get("order_id").getAsString().equals(orderId)) return o;
        return null;
    }

    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Integer uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) if (u.get("mobile").getAsString().equals(mobile)) return u;
        return null;
    }

    public JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Items of one page (1-based); a page past the end is empty. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) return new ArrayList<>(all);
        int from = Math.max(0, (page - 1)) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static int pages(int total, int size) {
        return size <= 0 ? 1 : (total + size - 1) / size;
    }
}
