/*
 * Registers a route that lists a course's downloadable lessons, and an HTTP context under /vod/ on
 * the same server that serves each lesson's generated bytes. The listing marks a lesson
 * downloadable only when the course is free or bought and the lesson's canDown holds, and it hands
 * out a token only for such lessons. serve() finds the lesson under backend.lock, then checks
 * partner_id and token, honours an open-ended Range header, and writes the first half of the
 * bytes. While the static held flag is set, it waits on gate for up to 30 seconds before writing
 * the rest. Any failure during an answer ends the exchange quietly.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the app's backend: the lessons a user may download, and the BaiJiaYun host that
 * serves their bytes. The data's "downloadLessons" holds, per course, its BaiJiaYun partner id and
 * chapters of lessons (fileType VIDEO, LIVE for a playback, AUDIO or a file; videoType; vid, the
 * video id or the playback's room id; size in bytes; canDown, whether the lesson may be saved).
 * A lesson can be downloaded when its canDown holds and the course is free or the user bought it;
 * only then does its token go out: md5("bjy" + partnerId + vid), which the BaiJiaYun host checks.
 * <ul>
 * <li>course/kpointDown: the course's chapters with their lessons and what can be downloaded.</li>
 * <li>GET /vod/&lt;vid&gt;?partner_id=&amp;token=: a video's bytes; /vod/playback/&lt;roomId&gt; a
 * playback's video and /vod/playback/&lt;roomId&gt;/signal its signal file (a quarter of its size),
 * all computed from the lesson, with "Range: bytes=n-" answered 206 (416 past the end).</li>
 * </ul>
 * A test may {@link #holdDownloads hold} the bytes: each answer then sends its first half and waits
 * for {@link #releaseDownloads} before the rest, so that downloads are seen running.
 */
public final class DownloadRoutes {
    private static final Object gate = new Object();
    private static boolean held;

    private DownloadRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/webapp/course/kpointDown", request -> {
            JsonObject course = null;
            for (JsonElement c : backend.data.getAsJsonArray("courses")) {
                if (c.getAsJsonObject().get("courseId").getAsInt() == request.getInt("courseId", -1)) {
                    course = c.getAsJsonObject();
                }
            }
            if (course == null) {
                return Backend.fail("课程不存在");
            }
            JsonObject user = Backend.user(backend, request.getInt("userId", 0));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            boolean mayDownload = course.get("currentPrice").getAsDouble() == 0
                    || user.getAsJsonArray("courseIds").contains(course.get("courseId"));
            JsonArray groups = new JsonArray();
            JsonObject lessons = lessonsOf(backend, course.get("courseId").getAsInt());
            if (lessons != null) {
                String partnerId = lessons.get("partnerId").getAsString();
                for (JsonElement c : lessons.getAsJsonArray("chapters")) {
                    JsonObject chapter = c.getAsJsonObject();
                    JsonObject group = new JsonObject();
                    group.add("kpointId", chapter.get("kpointId"));
                    group.add("name", chapter.get("name"));
                    group.addProperty("kpointType", 0);
                    group.addProperty("fileType", "DIRECTORY");
                    group.addProperty("videoType", "");
                    group.addProperty("partnerId", partnerId);
                    boolean groupCanDown = false;
                    JsonArray kpoints = new JsonArray();
                    for (JsonElement l : chapter.getAsJsonArray("lessons")) {
                        JsonObject lesson = l.getAsJsonObject();
                        boolean canDown = mayDownload && lesson.get("canDown").getAsBoolean();
                        groupCanDown |= canDown;
                        JsonObject kpoint = new JsonObject();
                        kpoint.add("kpointId", lesson.get("kpointId"));
                        kpoint.add("name", lesson.get("name"));
                        kpoint.add("fileType", lesson.get("fileType"));
                        kpoint.add("videoType", lesson.get("videoType"));
                        kpoint.addProperty("canDown", String.valueOf(canDown));
                        kpoint.addProperty("partnerId", partnerId);
                        kpoint.add("vid", lesson.get("vid"));
                        kpoint.addProperty("token", canDown ? token(partnerId, lesson.get("vid").getAsString()) : "");
                        kpoints.add(kpoint);
                    }
                    group.addProperty("canDown", String.valueOf(groupCanDown));
                    group.add("kpointList", kpoints);
                    groups.add(group);
                }
            }
            JsonObject entity = new JsonObject();
            entity.add("parentKpointDownList", groups);
            return Backend.ok(entity);
        });
        backend.standIn.server.createContext("/vod/", exchange -> serve(backend, exchange));
    }

    /** From now on each download answer stops halfway until {@link #releaseDownloads}. */
    public static void holdDownloads() {
        synchronized (gate) {
            held = true;
        }
    }

    /** Lets every held answer go on, and the next ones run straight through. */
    public static void releaseDownloads() {
        synchronized (gate) {
            held = false;
            gate.notifyAll();
        }
    }

    private static JsonObject lessonsOf(Backend backend, int courseId) {
        for (JsonElement l : Backend.list(backend, "downloadLessons")) {
            if (l.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    private static String token(String partnerId, String vid) throws Exception {
        return Backend.md5("bjy" + partnerId + vid);
    }

    private static void serve(Backend backend, HttpExchange exchange) throws IOException {
        try (HttpExchange e = exchange) {
            String[] path = exchange.getRequestURI().getPath().substring("/vod/".length()).split("/");
            boolean playback = path[0].equals("playback");
            boolean signal = playback && path.length == 3 && path[2].equals("signal");
            String vid = playback ? (path.length > 1 ? path[1] : "") : path[0];
            Map<String, String> query = new HashMap<>();
            Backend.parse(exchange.getRequestURI().getRawQuery(), query);
            byte[] bytes = null;
            String partnerId = null;
            synchronized (backend.lock) {
                for (JsonElement course : Backend.list(backend, "downloadLessons")) {
                    for (JsonElement chapter : course.getAsJsonObject().getAsJsonArray("chapters")) {
                        for (JsonElement l : chapter.getAsJsonObject().getAsJsonArray("lessons")) {
                            JsonObject lesson = l.getAsJsonObject();
                            if (lesson.get("vid").getAsString().equals(vid) && lesson.get("canDown").getAsBoolean()
                                    && lesson.get("fileType").getAsString().equals(playback ? "LIVE" : "VIDEO")) {
                                partnerId = course.getAsJsonObject().get("partnerId").getAsString();
                                bytes = bytes(lesson, signal);
                            }
                        }
                    }
                }
            }
            if (bytes == null || (!playback && path.length != 1) || (playback && path.length != 2 && !signal)) {
                text(exchange, 404, "no such video");
                return;
            }
            if (!partnerId.equals(query.get("partner_id")) || !token(partnerId, vid).equals(query.get("token"))) {
                text(exchange, 403, "token invalid");
                return;
            }
            int from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-")) {
                from = Integer.parseInt(range.substring(6, range.length() - 1));
                if (from >= bytes.length) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
            OutputStream out = exchange.getResponseBody();
            int half = from + (bytes.length - from) / 2;
            out.write(bytes, from, half - from);
            out.flush();
            synchronized (gate) {
                long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
                while (held && System.nanoTime() < end) {
                    gate.wait(1000);
                }
            }
            out.write(bytes, half, bytes.length - half);
            out.close();
        } catch (Exception e) {
            // the downloader went away (a paused or removed task)
        }
    }

    /** The lesson's bytes: a line naming it, repeated up to its size (a quarter of it for a signal file). */
    private static byte[] bytes(JsonObject lesson, boolean signal) {
        String line = (signal ? "signal " : "video ") + lesson.get("vid").getAsString() + " "
                + lesson.get("name").getAsString() + "\n";
        byte[] pattern = line.getBytes(StandardCharsets.UTF_8);
        int size = lesson.get("size").getAsInt() / (signal ? 4 : 1);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = pattern[i % pattern.length];
        }
        return bytes;
    }

    private static void text(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
