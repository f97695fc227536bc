/*
 * Drives the app's start-up screens end to end against the shared test backend. The splash waits
 * for the register switch and, when it has a welcome picture, shows it. On a first start it hands
 * over to the three-page guide, and otherwise to the main screen after a three-second timer or a
 * tap on skip. The tests steer the outcome by changing the backend's JSON, its failing paths or
 * its route table before building an activity. They then advance the main looper by fixed amounts
 * to land just before or just after the timer.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.LoginAdvertising.GuideActivity;
import taldevex.taldevex.Activity.LoginAdvertising.SplashActivity;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.SPCacheUtils;

/** The start: the splash with its welcome picture, the guide pages on a first start, then the main screen. */
public class StartTest extends AppTestBase {
    /**
     * Constants.REGISTER_SWITCH is static, so an "ON" left by one test would let the next test's
     * wait for "ON" pass before its own splash had fetched anything.
     */
    @After
    public void registerSwitchBack() {
        Constants.REGISTER_SWITCH = "OFF";
    }

    /** A first start shows the welcome picture, takes the register switch and goes to the guide, which enters the main screen. */
    @Test
    public void firstStartGoesThroughTheGuideToTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both conditions are needed: finishing alone does not show that the register-switch
        // answer has already been applied.
        waitUntil(() -> splash.isFinishing() && "ON".equals(Constants.REGISTER_SWITCH));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bt_jump).getVisibility());
        // "1" in showWelcome is what later starts read to skip the guide;
        // laterStartsGoToTheMainScreen presets it to reach the main screen directly.
        assertEquals("1", SPCacheUtils.getString(splash, "showWelcome"));
        Intent next = next(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the exact intent the splash started, so whatever the splash put
        // in it reaches the guide.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // The pager's adapter is filled after setup, so the test waits until the guide's three
        // pages are in.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The newest dialog at this point is the guide's permission prompt; confirming it must
        // lead to a request that includes write access to external storage.
        Dialog permission = ShadowDialog.getLatestDialog();
        tap(permission.findViewById(R.id.bt_login_determine));
        assertTrue(Arrays.asList(shadowOf(guide).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        View start = guide.findViewById(R.id.btn_start_main);
        // The start button is shown only on the last page: index 1 of 0..2 hides it and index 2
        // shows it.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        tap(start);
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
        // start_main is saved as true once the guide hands over to the main screen.
        assertTrue(SPCacheUtils.getBoolean(guide, "start_main"));
    }

    /** With the guide seen, the main screen follows after three seconds, or at once with the skip button, and only once. */
    @Test
    public void laterStartsGoToTheMainScreen() throws Exception {
        SPCacheUtils.putString(RuntimeEnvironment.getApplication(), "showWelcome", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View skip = splash.findViewById(R.id.bt_jump);
        // Waiting until OkHttp has no running calls means the picture and config answers are
        // already handled, so the clock starts from a quiet state.
        waitUntil(() -> skip.getVisibility() == View.VISIBLE && "ON".equals(Constants.REGISTER_SWITCH)
                && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // 2500 ms is short of the 3000 ms timer, so nothing has started yet; the next 600 ms
        // brings the total to 3100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View skipButton = skipped.findViewById(R.id.bt_jump);
        waitUntil(() -> skipButton.getVisibility() == View.VISIBLE);
        tap(skipButton);
        assertEquals(MainActivity.class.getName(), next(skipped).getComponent().getClassName());
        // Four seconds covers the whole three-second timer, so a null here shows that the skip
        // left no second start of the main screen pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(next(skipped));
    }

    /** Without a welcome picture, and with the config unreadable or out of reach, the main screen still follows after three seconds. */
    @Test
    public void withoutPictureOrConfigTheMainScreenStillFollows() throws Exception {
        // The backend's JSON is changed under its lock, as everywhere in these tests, so a request
        // being answered never sees it half-changed.
        synchronized (backend.lock) {
            // An empty array under images "30" gives the splash no welcome picture, and removing
            // appConfig leaves the config unreadable.
            backend.data.getAsJsonObject("images").add("30", new JsonArray());
            backend.data.getAsJsonObject("profile").remove("appConfig");
        }
        SplashActivity unread = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> unread.findViewById(R.id.bt_jump).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(MainActivity.class.getName(), next(unread).getComponent().getClassName());

        // Putting the profile path in backend.down makes that request fail, so the config is out
        // of reach rather than just unreadable.
        backend.down.add("/webapp/websiteProfile/info");
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // loaded() runs before the clock is advanced, so the 3100 ms (just past the three-second
        // timer) is measured after the failed request has been dealt with.
        loaded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(MainActivity.class.getName(), next(failed).getComponent().getClassName());
    }

    /** A token the backend refuses is shown and runs the update check, which offers the newer version. */
    @Test
    public void aTokenErrorRunsTheUpdateCheck() throws Exception {
        synchronized (backend.lock) {
            // 2.0 is above the app's own version (the about screen shows v 1.0), so the update
            // check has a newer version to offer.
            backend.data.getAsJsonObject("profile").getAsJsonObject("appAboutUs").addProperty("android_version", "2.0");
        }
        Map<String, Backend.Route> routes = routes();
        Backend.Route info = routes.get("/webapp/websiteProfile/info");
        // Only the appConfig request gets the token failure; every other type of info request is
        // still answered by the saved original route.
        routes.put("/webapp/websiteProfile/info", request -> {
            if (!"appConfig".equals(request.get("type"))) {
                return info.answer(request);
            }
            JsonObject error = Backend.fail("token错误");
            error.addProperty("tokenValidateInfo", "tokenError");
            return error;
        });
        // The route map belongs to the static backend, so the original info route must be put back
        // even when an assertion fails, or later tests would get token errors too.
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("token错误", ShadowToast.getTextOfLatestToast());
            assertEquals("您是否更新APP到 ：2.0版本",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // While the update offer is showing, the splash has started nothing.
            assertNull(next(splash));
        } finally {
            routes.put("/webapp/websiteProfile/info", info);
        }
    }

    /** The stand-in's routes: it answers a token error only for a wrong token, which the app never sends. */
    @SuppressWarnings("unchecked")
    static Map<String, Backend.Route> routes() throws Exception {
        Field routes = Backend.class.getDeclaredField("routes");
        routes.setAccessible(true);
        // Field.get returns the backend's own map rather than a copy, so a put on the result
        // changes what the backend answers.
        return (Map<String, Backend.Route>) routes.get(backend);
    }


}
