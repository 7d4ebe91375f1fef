package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (https://api.shop.example/), which can't be had: a small HTTP
 * server on 127.0.0.1 that answers the app's calls from its own state (see State). Every call is a
 * POST whose body is JSON (NetworkTask rewrites form bodies to JSON with token, app_plat, version
 * and mobile_model); the answer is {"code":0,"msg":...,"data":...}, or 44001 when the call needs a
 * signed-in user and the token is missing or unknown. It sends no SMS and takes no money: the code
 * of a pending sign-in and the payment of an order come only from a test's own call
 * (smsCode, markPaid, setOrderState).
 *
 * Calls are routed by path through a map; each area installs its handlers (see install below).
 */
public final class Backend {

    /** Computes the data of one call from the request and the state; throws ApiException to refuse. */
    public interface Handler {
        Object handle(Call call);
    }

    private static final class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public final State state;
    private HttpServer server;

    /** The areas whose calls this backend answers: each a class with static install(Backend). */
    private static final String[] AREAS = {
            "UserCalls",
            "StartCalls",
            "AddressCalls",
            "VipcardCalls",
            "CouponCalls",
            "ScanCalls",
            "MineCalls",
            "MessageCalls",
            "PromotionCalls",
            "HomeCalls",
            "OrderListCalls",
            "EvaluationCalls",
            "RefundCalls",
            "RetailCalls",
            "RetailOrderCalls",
            "RetailDineCalls",
            "ShopCalls",
            "OrderCalls",
            "PointsCalls",
            "RetailVipCalls",
    };

    public Backend() {
        state = new State(State.loadSeed());
        for (String area : AREAS) {
            try {
                Method install = Class.forName("backend." + area).getDeclaredMethod("install", Backend.class);
                install.setAccessible(true);
                install.invoke(null, this);
            } catch (ClassNotFoundException e) {
                // an area whose calls are not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    /** Adds the handler of one path (without a leading slash), e.g. "user/login". */
    public void register(String path, boolean needsLogin, Handler handler) {
        routes.put(path, new Route(needsLogin, handler));
    }

    /** Starts a backend on 127.0.0.1; port 0 takes a free one. */
    public static Backend start(int port) {
        Backend backend = new Backend();
        backend.listen(port);
        return backend;
    }

    private void listen(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The base URL to give the app, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** The code user/sendsms made for this mobile and user/login has not used yet, or null. */
    public String smsCode(String mobile) {
        synchronized (state) {
            return state.smsCodes.get(mobile);
        }
    }

    /** Marks an order paid, as the payment service would. */
    public void markPaid(String orderId) {
        synchronized (state) {
            JsonObject order = existing(orderId);
            order.addProperty("pay_status", 1);
            order.addProperty("pay_time", System.currentTimeMillis() / 1000);
            if (order.has("order_status") && order.get("order_status").getAsInt() == 1) {
                order.addProperty("order_status", 2);
            }
        }
    }

    /** Moves an order to a state, as the merchant or the rider would. */
    public void setOrderState(String orderId, int orderStatus) {
        synchronized (state) {
            existing(orderId).addProperty("order_status", orderStatus);
        }
    }

    private JsonObject existing(String orderId) {
        JsonObject order = state.order(orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        return order;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("img/")) {
                image(ex, path.substring(4));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, envelope(405, "POST only", JsonNull.INSTANCE));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, envelope(404, "no such call: " + path, JsonNull.INSTANCE));
                return;
            }
            JsonObject body = parse(readAll(ex.getRequestBody()));
            JsonObject answer;
            synchronized (state) {
                JsonElement token = body.get("token");
                JsonObject user = state.userByToken(token == null || token.isJsonNull() ? null : token.getAsString());
                if (route.needsLogin && user == null) {
                    answer = envelope(44001, "请先登录", JsonNull.INSTANCE);
                } else {
                    try {
                        Object data = route.handler.handle(new Call(path, body, user, state, url()));
                        answer = envelope(0, "success", gson.toJsonTree(data));
                    } catch (ApiException e) {
                        answer = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
                    }
                }
            }
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            send(ex, 500, envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    /** A JSON object, or form fields (a=b&c=d) as strings, or nothing. */
    private static JsonObject parse(String text) {
        String t = text.trim();
        if (t.isEmpty()) return new JsonObject();
        if (t.startsWith("{")) return JsonParser.parseString(t).getAsJsonObject();
        JsonObject form = new JsonObject();
        for (String pair : t.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.addProperty(decode(key), decode(value));
        }
        return form;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An uploaded image as stored; a seeded image name is drawn as a plain tile of its own colour. */
    private void image(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (state) {
            bytes = state.images.get(name);
        }
        if (bytes == null) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the backend alone: java backend.Backend [port] (default 8090). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Backend backend = start(port);
        System.out.println("backend stand-in at " + backend.url()
                + "  (point the app at it with -Dyoupin.api.base=" + backend.url() + ")");
        Thread.currentThread().join();
    }
}
