/*
 * Sets up every app test. The first @Before starts Backend, and unless the proxy properties
 * already name its port, routes HTTP and HTTPS through it and trusts its keystore before the app
 * opens any connection. Before each test it resets the backend's data, the login constants,
 * ButterKnife's click flag, the app's database manager and EventBus's default instance; after each
 * test it waits for outstanding requests. waitUntil steps the main looper until a condition holds,
 * the OkHttp dispatcher of OkHttpUtils is empty and the looper is idle, and leave() pairs it with
 * backend.lock so that answers arrive after a screen is gone.
 */
package taldevex.taldevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import standin.Backend;
import taldevex.taldevex.Data.Model;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.SPCacheUtils;

/**
 * Base of the app's tests: the backend stand-in (stubs/server) runs on the proxy port that the JVM
 * flags name (see the pom), or, without the flags or when that port is taken, on a free one that is
 * then set as the proxy here, before any connection; each test starts from its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Built once and shared by all tests. Its lock is held while a test edits its lists and while
     * a screen must not get answers.
     */
    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Only the first test starts the backend; later tests reuse it and only reset its data.
        if (backend == null) {
            try {
                backend = new Backend(Integer.getInteger("https.proxyPort", 0));
            } catch (java.net.BindException busy) { // another run holds the flags' port: take a free one
                backend = new Backend(0);
                // Clearing the property sends control into the branch below, which points both
                // proxies at the free port that was actually taken.
                System.clearProperty("https.proxyPort");
            }
            // Runs when no port was given or the given one was taken; the trust store settings let
            // TLS to the backend's certificate succeed.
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
        Constants.ID = 0;
        Constants.LONGIN_BOOLEAN = false;
        armClicks();
        // the app's database, like each test's application, starts empty
        Field db = Model.class.getDeclaredField("dbManager");
        db.setAccessible(true);
        // Nulling the private dbManager lets init build it again for this test's application
        // instead of keeping the one from an earlier test.
        db.set(Model.getInstace(), null);
        Model.getInstace().init(RuntimeEnvironment.getApplication());
        // and so do the subscribers of events: the screens of earlier tests are gone
        Field events = EventBus.class.getDeclaredField("defaultInstance");
        events.setAccessible(true);
        // EventBus.getDefault then creates a new instance, so subscribers registered by earlier
        // screens get no events.
        events.set(null, null);
    }

    /** A test's requests answer within it: none is left to call back into the next test. */
    @After
    public void finishRequests() {
        loaded();
    }

    /** ButterKnife ignores clicks until its static flag is set again by a posted frame that a test may have ended before. */
    private static void armClicks() throws ReflectiveOperationException {
        // Sets the private static enabled flag back to true through reflection.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A tap as a user makes it, on a loaded page, a frame after the last one: ButterKnife's listeners take it, then that frame runs. */
    protected static void tap(View view) throws ReflectiveOperationException {
        // loaded comes first so the page's answers are in. armClicks follows because an earlier
        // click may have left the flag off with its re-enabling frame never run. The final idle
        // runs that frame and whatever the click posted.
        loaded();
        armClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) throws ReflectiveOperationException {
        tap(activity.findViewById(id));
    }

    /** A finger dragged up the pull-to-refresh layout at the end of its list (load more). */
    protected static void pullUp(View layout) {
        // All events share time t. The finger goes down at y 600, moves up in 40 px steps from 580
        // to 100 (13 moves) and lifts at 100, always at x 10.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        for (int y = 580; y >= 100; y -= 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** The user opens {@code screen} and leaves it (back) before its requests are answered. */
    protected static void leave(ActivityController<?> screen) {
        // setup itself is the action, so even the screen's first requests are held back until it
        // is destroyed.
        leave(screen, screen::setup);
    }

    /** The user does {@code what} on {@code screen} (opens it, taps) and leaves it (back): the backend answers only once it is gone. */
    protected static void leave(ActivityController<?> screen, Runnable what) {
        // While the lock is held the backend cannot answer, so requests that the action sends wait
        // until the screen is finished and destroyed; loaded then lets them complete and their
        // callbacks run against the destroyed screen.
        synchronized (backend.lock) {
            what.run();
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        loaded();
    }

    /** The next screen started, passing over a storage permission request. */
    protected static Intent next(Activity activity) {
        // Skips started intents with no component, as a permission request has; returns null when
        // none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** Waits until the page's requests are answered and their answers shown, as a user waits for a page. */
    protected static void loaded() {
        // The condition is always true, so only the request count and the looper decide when this
        // returns.
        waitUntil(() -> true);
    }

    /** What LoginPageActivity leaves after {@code userId} of the seed data logs in. */
    protected static void loggedIn(int userId) {
        // Reads the seed user under the lock, then sets the static login fields and writes three
        // cached strings under the keys as given: the user's id, displayName and picImg.
        JsonObject user;
        synchronized (backend.lock) {
            user = Backend.user(backend, userId);
        }
        Constants.ID = userId;
        Constants.NAME = user.get("displayName").getAsString();
        Constants.LONGIN_BOOLEAN = true;
        Context app = RuntimeEnvironment.getApplication();
        SPCacheUtils.putString(app, "http://www.taldevex.com/webapp/login?&account=&password=ID", String.valueOf(userId));
        SPCacheUtils.putString(app, "http://www.taldevex.com/webapp/login?&account=&password=NAME", Constants.NAME);
        SPCacheUtils.putString(app, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG", user.get("picImg").getAsString());
    }

    /** Runs the main looper until {@code done} holds and the page's requests are answered and shown (HTTP callbacks arrive there), 20 s at most. */
    protected static void waitUntil(BooleanSupplier done) {
        // Allows 20 s of real time. Each round parks 20 ms so OkHttp's threads can finish and post
        // their callbacks, then idles the looper to run them.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        Dispatcher requests = OkHttpUtils.getOkHttpClient().dispatcher();
        shadowOf(Looper.getMainLooper()).idle();
        // The wait continues while the condition fails, while any call is queued or running on
        // OkHttpUtils' client, or while the looper has work pending, so a true condition alone
        // does not end it.
        while (!done.getAsBoolean() || requests.queuedCallsCount() + requests.runningCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
