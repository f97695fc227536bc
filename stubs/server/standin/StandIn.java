package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stands in for the app's backend hosts (see Backend): the local stand-in for every hard-coded host, reached as the JVM's HTTP(S) proxy
 * (http.proxyHost/Port and https.proxyHost/Port = 127.0.0.1:port()). Handlers go on {@link #server}
 * (a plain HttpServer on a private loopback port) and are routed by path, whatever the host.
 * The proxy port ("front") passes a plain request ("GET http://host/path HTTP/1.1") through to the
 * HttpServer; for "CONNECT host:443" it answers 200, ends TLS with the certificate in standin.p12
 * (subjectAltNames = the app's https hosts) and passes the decrypted HTTP to the HttpServer.
 */
public final class StandIn implements Closeable {
    /** made once with keytool -genkeypair ... -ext SAN=dns:host1,dns:host2,... (the app's https hosts) */
    public static final String KEYSTORE = "stubs/server/standin.p12";
    public static final String PASSWORD = "standin";

    public final HttpServer server;
    /** the first request line of every connection made to the proxy port */
    public final Queue<String> requests = new ConcurrentLinkedQueue<>();
    private final ServerSocket front;
    private final SSLContext tls;

    public StandIn(int port) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> { // handlers may block (long polls)
            Thread thread = new Thread(task, "stand-in-handler");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS"); // Conscrypt's under Robolectric, else the JDK's
        tls.init(kmf.getKeyManagers(), null, null);
        front = new ServerSocket(port, 50, loopback);
        daemon(() -> {
            while (!front.isClosed()) {
                Socket client = front.accept();
                daemon(() -> handle(client));
            }
        });
    }

    public int port() {
        return front.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        front.close();
        server.stop(0);
    }

    private void handle(Socket client) throws IOException {
        try (Socket c = client; Socket backend = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            String first = readLine(c.getInputStream());
            requests.add(first); // e.g. "CONNECT host:443 HTTP/1.1", "GET http://host/path HTTP/1.1"
            Socket plain = c;
            // Every CONNECT gets 200 whatever host and port it names, and no connection is ever
            // opened to that host: the tunnel always ends at the local HttpServer, unlike a real
            // proxy, which connects to the named host first.
            if (first.startsWith("CONNECT ")) {
                while (!readLine(c.getInputStream()).isEmpty()) { } // skip the CONNECT headers
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket tlsSocket = (SSLSocket) tls.getSocketFactory().createSocket(c, "localhost", c.getPort(), true);
                tlsSocket.setUseClientMode(false); // TLS over c, as the server
                plain = tlsSocket;
            } else {
                backend.getOutputStream().write((first + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            Socket from = plain;
            daemon(() -> { // client -> HttpServer
                try (Socket b = backend) {
                    from.getInputStream().transferTo(b.getOutputStream());
                }
            });
            backend.getInputStream().transferTo(plain.getOutputStream()); // HttpServer -> client
            plain.close();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) throw new IOException("closed");
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private interface IoRunnable {
        void run() throws IOException;
    }

    private static void daemon(IoRunnable body) {
        Thread thread = new Thread(() -> {
            try {
                body.run();
            } catch (IOException ignored) {
                // a connection (or the front) was closed
            }
        }, "stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
