package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the app's backend: its socket.io server (soket/LoginSocket), on "/socket.io/" of
 * the same HttpServer. engine.io protocol 3 over long polling only (the handshake offers no
 * upgrades), socket.io 1.x packets on namespace "/". "LIMIT-LOGIN" {sid, userId, roomKey,
 * lastSystemTime} registers a user's device; when another device (another sid) of the same user
 * registers, the earlier one gets the event named by its room key, carrying the new registration.
 * The registrations live in the backend's data ("devices": userId -> the last registration and its
 * connection), so {@link Backend#reset} forgets them.
 */
final class SocketIoRoutes implements HttpHandler {
    private final Backend backend;
    /** open connections: engine.io sid -> the packets waiting for the client's next poll */
    private final Map<String, BlockingQueue<String>> connections = new ConcurrentHashMap<>();
    private final AtomicInteger opened = new AtomicInteger();

    private SocketIoRoutes(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        backend.standIn.server.createContext("/socket.io/", new SocketIoRoutes(backend));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        Backend.parse(exchange.getRequestURI().getRawQuery(), query);
        String connection = query.get("sid");
        if (connection == null) { // handshake: engine.io "open", then socket.io CONNECT of "/"
            connection = "io" + opened.incrementAndGet();
            connections.put(connection, new LinkedBlockingQueue<>());
            List<String> packets = new ArrayList<>();
            packets.add("0{\"sid\":\"" + connection + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
            packets.add("40");
            send(exchange, 200, "application/octet-stream", encode(packets));
            return;
        }
        BlockingQueue<String> outbox = connections.get(connection);
        if (outbox == null) {
            send(exchange, 400, "application/json", "{\"code\":1,\"message\":\"Session ID unknown\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("POST".equals(exchange.getRequestMethod())) { // packets from the client
            for (String packet : decode(exchange.getRequestBody().readAllBytes())) {
                if (packet.equals("2")) { // ping
                    outbox.add("3");
                } else if (packet.equals("1")) { // close
                    connections.remove(connection);
                } else if (packet.startsWith("42")) { // an event: 42["name",arg]
                    event(connection, JsonParser.parseString(packet.substring(2)).getAsJsonArray());
                }
            }
            send(exchange, 200, "text/html", "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String> packets = new ArrayList<>(); // long poll: what there is to send, else a noop after a while
        try {
            String first = outbox.poll(20, TimeUnit.SECONDS);
            packets.add(first == null ? "6" : first);
        } catch (InterruptedException e) {
            packets.add("6");
        }
        outbox.drainTo(packets);
        send(exchange, 200, "application/octet-stream", encode(packets));
    }

    private void event(String connection, JsonArray event) {
        if (!"LIMIT-LOGIN".equals(event.get(0).getAsString())) {
            return;
        }
        JsonObject login = event.get(1).getAsJsonObject();
        String userId = login.get("userId").getAsString();
        synchronized (backend.lock) {
            if (!backend.data.has("devices")) {
                backend.data.add("devices", new JsonObject());
            }
            JsonObject devices = backend.data.getAsJsonObject("devices");
            JsonObject earlier = devices.getAsJsonObject(userId);
            if (earlier != null && !earlier.get("sid").equals(login.get("sid"))) {
                BlockingQueue<String> outbox = connections.get(earlier.get("connection").getAsString());
                if (outbox != null) {
                    JsonArray kick = new JsonArray();
                    kick.add(earlier.get("roomKey"));
                    kick.add(login);
                    outbox.add("42" + kick);
                }
            }
            JsonObject device = login.deepCopy();
            device.addProperty("connection", connection);
            devices.add(userId, device);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // engine.io 3 binary payload, per packet: 0 (a string packet), the length in bytes as one byte
    // per decimal digit, 255, the packet's UTF-8 bytes. The client POSTs this form and reads it when
    // the Content-Type is application/octet-stream.
    private static byte[] encode(List<String> packets) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String packet : packets) {
            byte[] bytes = packet.getBytes(StandardCharsets.UTF_8);
            out.write(0);
            for (char digit : String.valueOf(bytes.length).toCharArray()) {
                out.write(digit - '0');
            }
            out.write(255);
            out.writeBytes(bytes);
        }
        return out.toByteArray();
    }

    private static List<String> decode(byte[] payload) {
        List<String> packets = new ArrayList<>();
        for (int i = 0; i < payload.length; ) {
            // The packet's type byte is skipped without being read, so a binary packet (type 1)
            // would be decoded as UTF-8 text here, unlike engine.io, which passes it on as binary
            // data.
            i++; // 0: a string packet (the client sends no binary ones)
            int length = 0;
            while ((payload[i] & 0xff) != 255) {
                length = length * 10 + payload[i++];
            }
            i++;
            packets.add(new String(payload, i, length, StandardCharsets.UTF_8));
            i += length;
        }
        return packets;
    }
}
