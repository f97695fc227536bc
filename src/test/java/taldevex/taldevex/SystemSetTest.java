/*
 * Exercises the settings screen and the screens it opens for a user logged in as id 1: clearing
 * the cache through a confirmation popup, the Wi-Fi-only switch, sending feedback, the update
 * check through to the install intent, and about us. Each check is made on what the user would see
 * and on the state the app leaves behind. That state is the cache directory, the saved
 * preferences, the backend's stored JSON and the intents started.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.MePage.AboutActivity;
import taldevex.taldevex.Activity.MePage.OpinionActivity;
import taldevex.taldevex.Activity.MePage.SystemSetActivity;
import taldevex.taldevex.Utils.SPCacheUtils;

public class SystemSetTest extends AppTestBase {

    /** The cache's size shows and clearing empties it; the Wi-Fi-only switch is saved as "wifi". */
    @Test
    public void clearTheCacheAndSetWifiOnly() throws Exception {
        loggedIn(1);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // 300 × 1024 = 307,200 bytes of zeros give the cache a size that does not read as 0.0M, so
        // the drop to 0.0M after clearing is a real change.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        assertFalse("0.0M".equals(text(settings, R.id.tv_digital)));
        tap(settings, R.id.rl_remove);
        // The confirmation is a PopupWindow rather than a dialog, so it is taken from the
        // application's shadow, and its confirm button is clicked directly.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定清空？", ((TextView) popup.getContentView().findViewById(R.id.tv_prompt)).getText().toString());
        popup.getContentView().findViewById(R.id.bt_login_determine).performClick();
        assertEquals("0.0M", text(settings, R.id.tv_digital));
        assertFalse(cached.exists());
        // Each tap flips the switch, so two taps go true then false, and each state must be saved
        // under "wifi".
        tap(settings, R.id.bt_wifi);
        assertTrue(SPCacheUtils.getBoolean(settings, "wifi"));
        tap(settings, R.id.bt_wifi);
        assertFalse(SPCacheUtils.getBoolean(settings, "wifi"));
    }

    /** Feedback: empty text is refused; a text is kept by the backend with the user. */
    @Test
    public void sendFeedback() throws Exception {
        loggedIn(1);
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        tap(settings, R.id.rl_feedback);
        Intent next = shadowOf(settings).getNextStartedActivity();
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class, next).setup().get();
        // With the text field still empty, the send is refused by a toast and nothing is sent.
        tap(opinion, R.id.bt_opinion);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) opinion.findViewById(R.id.et_opinion)).setText("视频偶尔卡顿");
        tap(opinion, R.id.bt_opinion);
        waitUntil(opinion::isFinishing);
        synchronized (backend.lock) {
            // The first errorChecks entry is taken as the one just sent; its userId "1" comes from
            // loggedIn(1).
            JsonElement kept = Backend.list(backend, "errorChecks").get(0);
            assertEquals("视频偶尔卡顿", kept.getAsJsonObject().get("content").getAsString());
            assertEquals("1", kept.getAsJsonObject().get("userId").getAsString());
        }
    }

    /** The update check says the app is up to date, or offers the newer version; about us shows the site's details. */
    @Test
    public void checkForAnUpdateAndAboutUs() throws Exception {
        loggedIn(1);
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        tap(settings, R.id.rl_update);
        // The backend's version at this point matches the app's, so the check ends with the
        // up-to-date toast and no dialog.
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.lock) {
            backend.data.getAsJsonObject("profile").getAsJsonObject("appAboutUs").addProperty("android_version", "1.1");
        }
        tap(settings, R.id.rl_update);
        // The wait is for an AlertDialog in particular, because while the check runs the newest
        // dialog may be some other kind.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("您是否更新APP到 ：1.1版本",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The install intent is started from the application context, so it is looked for on the
        // application's shadow and not on the activity's.
        waitUntil(() -> shadowOf(settings.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent must point at an apk file the download actually wrote, with more than zero
        // bytes.
        assertTrue(new File(install.getData().getPath()).length() > 0);
        tap(settings, R.id.rl_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The site's name comes from the backend and appears once its answer arrives; the version
        // text comes from the app itself.
        waitUntil(() -> "示例教育".equals(text(about, R.id.about_name)));
        assertEquals("v 1.0", text(about, R.id.tv_version));
    }

    /** Leaving about us before its answer arrives closes it quietly. */
    @Test
    public void leaveAboutUsBeforeTheAnswer() {
        loggedIn(1);
        // The controller is passed to leave without setup, so the screen goes away before its
        // request can be answered; the test passes if that late answer causes no failure.
        leave(Robolectric.buildActivity(AboutActivity.class));
    }


    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
