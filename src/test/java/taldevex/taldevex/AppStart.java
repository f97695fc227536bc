/*
 * Runs the app in a Robolectric sandbox as a manual start. main hands the single test to JUnitCore
 * so that RobolectricTestRunner builds the sandbox. start then starts Backend, launches the
 * launcher activity and steps the main looper in 50 ms rounds, following each activity the app
 * starts and tapping through the guide pages. The last screen reached has its visible texts
 * printed and its decor view drawn to a PNG, with native graphics mode drawing real pixels.
 */
package taldevex.taldevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.Backend;

/**
 * "start": runs the app under Robolectric outside of mvn test (not a *Test, so surefire skips it):
 *   mvn -q test-compile exec:exec [-Dstart.seconds=N]
 * Starts the manifest's launcher activity, keeps the main looper going for N seconds (following
 * the activities it starts, and tapping through the guide pages as a user does), prints the text of every TextView on screen and saves the screen
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Prints each failure's trace to stderr, then exits with 0 only when every test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The backend stand-in on the port of -Dhttp(s).proxyPort (see the pom). Started here,
        // inside the sandbox, so its TLS is Conscrypt's like the app's.
        new Backend(Integer.getInteger("https.proxyPort", 0));

        // The intent comes from the manifest's launcher entry for the app's own package.
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // Let background work (HTTP, Glide) post back to the main looper, and run it; follow
        // startActivity() calls (e.g. splash -> main) by building the started activity.
        long end = System.nanoTime() + Duration.ofSeconds(Long.getLong("start.seconds", 3)).toNanos();
        // The sleep gives background threads real time, then idleFor advances the looper clock by
        // the same 50 ms and runs what they posted; the default of 3 seconds makes about 60
        // rounds.
        while (System.nanoTime() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Started intents without a component are skipped; each one built becomes the screen
            // that is tapped and, at the end, printed.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
            // Called every round, so a button that appears only after a page change is clicked on
            // a later round.
            tapThrough(activity);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " ==");
        printVisibleTexts(root);

        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality
        // argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to target/screen.png ==");
    }

    /**
     * What a user does on the first start: on the guide pages, swipe to the last one and tap the
     * button that enters the app (the ids in -Dstart.tap, "btn_start_main" by default).
     */
    private static void tapThrough(Activity activity) {
        // Each name is looked up as an id resource in the app's package. When the button exists
        // but is hidden and the activity has a pager with an adapter, the pager jumps to its last
        // page. The button is clicked only once it is shown, which may happen on a later round.
        for (String name : System.getProperty("start.tap", "btn_start_main").split(",")) {
            View button = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            ViewPager pager = activity.findViewById(R.id.viewpager);
            if (button != null && !button.isShown() && pager != null && pager.getAdapter() != null) {
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            }
            if (button != null && button.isShown()) {
                button.performClick();
            }
        }
    }

    /**
     * Builds and sets up the activity that the intent names by class, passing the intent itself so
     * its extras reach the activity.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("== starting " + intent.getComponent().getClassName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Skips whole subtrees that are not shown, and prints a TextView's text only when it is
     * non-empty and part of the view lies on screen.
     */
    private static void printVisibleTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printVisibleTexts(group.getChildAt(i));
            }
        }
    }
}
