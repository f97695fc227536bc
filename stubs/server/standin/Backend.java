package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's backend: every hard-coded host of the app, routed by path only, on the
 * {@link StandIn} proxy. The data lives in memory, seeded from stubs/server/data.json; each
 * endpoint computes its answer from the request and that data, in the envelope the app reads:
 * {"success":…,"message":…,"entity":…}. A request that carries a token is checked
 * (token = md5("inxedu" + tokenTime)); a wrong one is answered with "tokenValidateInfo":"tokenError".
 * Image paths are answered with one placeholder picture, download paths (/upload/) with a small
 * stand-in file. Endpoints are added by {@link #route}.
 */
public final class Backend {
    public static final String DATA = "stubs/server/data.json";
    public static final String PICTURE = "stubs/server/picture.png";

    /** One request: its host, path and parameters (query string and form body together). */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;

        Request(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = params;
        }

        public String get(String name) {
            return params.getOrDefault(name, "");
        }

        public int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /** An endpoint: the whole JSON answer for a request. */
    public interface Route {
        JsonElement answer(Request request) throws Exception;
    }

    public final StandIn standIn;
    /** the in-memory data, seeded from {@link #DATA}; routes read and change it under {@link #lock} */
    public JsonObject data;
    public final Object lock = new Object();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** paths that a test has taken out of reach until the next {@link #reset()}: they answer 503 */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    private final byte[] picture;

    public Backend(int port) throws Exception {
        standIn = new StandIn(port);
        picture = Files.readAllBytes(Paths.get(PICTURE));
        reset();
        standIn.server.createContext("/", this::handle);
        SiteRoutes.register(this);
        CourseRoutes.register(this);
        SocketIoRoutes.register(this);
        DetailRoutes.register(this);
        BuyRoutes.register(this);
        UserRoutes.register(this);
        DownloadRoutes.register(this);
        ExamRoutes.register(this);
        AnswerRoutes.register(this);
    }

    /** Back to the seed data. */
    public void reset() throws IOException {
        down.clear();
        synchronized (lock) {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
    }

    /** Serves {@code path} (e.g. "/webapp/login") on every host. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public static JsonObject ok(JsonElement entity) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "成功");
        answer.add("entity", entity);
        return answer;
    }

    public static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    /** The data's list {@code name}, made empty when missing; callers hold {@link #lock}. */
    public static JsonArray list(Backend backend, String name) {
        if (!backend.data.has(name)) {
            backend.data.add(name, new JsonArray());
        }
        return backend.data.getAsJsonArray(name);
    }

    /** The first object of the data's list {@code list} whose {@code key} is {@code value}, or null. */
    public static JsonObject find(Backend backend, String list, String key, Object value) {
        for (JsonElement e : list(backend, list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** One more than the highest {@code key} of {@code rows}: the id of a new row. */
    public static int nextId(JsonArray rows, String key) {
        int max = 0;
        for (JsonElement row : rows) {
            max = Math.max(max, row.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    /** One page (currentPage from 1, pageSize) of the rows under {@code name}, with the page's counts. */
    public static JsonObject page(Request request, List<JsonObject> rows, String name) {
        int size = Math.max(1, request.getInt("pageSize", 10));
        int current = Math.max(1, request.getInt("currentPage", 1));
        JsonArray shown = new JsonArray();
        rows.stream().skip((long) (current - 1) * size).limit(size).forEach(shown::add);
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("pageSize", size);
        page.addProperty("totalResultSize", rows.size());
        page.addProperty("totalPageSize", (rows.size() + size - 1) / size);
        JsonObject entity = new JsonObject();
        entity.add("page", page);
        entity.add(name, shown);
        return entity;
    }

    /** {@code answer} with its message set. */
    public static JsonObject message(JsonObject answer, String message) {
        answer.addProperty("message", message);
        return answer;
    }

    /** The user of the data with {@code userId}, or null; callers hold {@link #lock}. */
    public static JsonObject user(Backend backend, int userId) {
        for (JsonElement user : backend.data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsInt() == userId) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * token = md5("inxedu" + tokenTime), where the token may be of the second before or after: the
     * app reads the clock once for the token and again for tokenTime, and a second may pass between.
     */
    private static boolean validToken(String token, String time) throws Exception {
        if (token.equals(md5("inxedu" + time))) {
            return true;
        }
        if (time == null || !time.matches("\\d+")) {
            return false;
        }
        long t = Long.parseLong(time);
        return token.equals(md5("inxedu" + (t - 1000))) || token.equals(md5("inxedu" + (t + 1000)));
    }

    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
                send(exchange, 200, "image/png", picture);
                return;
            }
            if (path.startsWith("/upload/")) { // the site's downloads: a stand-in file that names what was asked for
                send(exchange, 200, "application/octet-stream", ("stand-in file " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (down.contains(path)) {
                send(exchange, 503, "text/plain", ("down: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            Request request = new Request(exchange.getRequestHeaders().getFirst("Host"), path, params);
            JsonElement answer;
            if (params.containsKey("token") && !validToken(params.get("token"), params.get("tokenTime"))) {
                JsonObject error = fail("token错误");
                error.addProperty("tokenValidateInfo", "tokenError");
                answer = error;
            } else {
                synchronized (lock) {
                    answer = route.answer(request);
                }
            }
            send(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
