package taldevex.taldevex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/**
 * Base of the app's tests: the backend stand-in (stubs/server) runs on the proxy port that the JVM
 * flags name (see the pom), or on a free one that is then set as the proxy here, before any
 * connection; each test starts from its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = new Backend(Integer.getInteger("https.proxyPort", 0));
            if (System.getProperty("https.proxyPort") == null) {
                for (String scheme : new String[] {"http", "https"}) {
                    System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                    System.setProperty(scheme + ".proxyPort", String.valueOf(backend.standIn.port()));
                }
                System.setProperty("javax.net.ssl.trustStore", standin.StandIn.KEYSTORE);
                System.setProperty("javax.net.ssl.trustStorePassword", standin.StandIn.PASSWORD);
            }
        }
        backend.reset();
    }

    /** Runs the main looper until {@code done} holds (HTTP callbacks arrive there), 10 s at most. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
