/*
 * Drives course 2's details screen under Robolectric and checks its favourite star against the
 * backend's shared "favorites" array. Each test opens the screen and clicks the star. It then
 * polls until the icon or a toast changes, because the answer arrives asynchronously. Finally it
 * counts user 1's favourites under backend.lock. The star's state is read from the resource id its
 * drawable was created from.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import taldevex.taldevex.Activity.CourseDetailsActivity;

/** Favouriting and unfavouriting a course from its page. */
public class CourseFavoriteTest extends AppTestBase {
    /** The star adds then removes the favourite; the icon follows, and a reopened page shows it. */
    @Test
    public void favoriteAndUnfavorite() throws Exception {
        loggedIn(1);
        CourseDetailsActivity activity = open();
        assertEquals(R.drawable.collect, icon(activity));
        activity.findViewById(R.id.iv_collection).performClick();
        // The click starts a request whose answer lands later, so the icon is polled instead of
        // being asserted at once.
        waitUntil(() -> icon(activity) == R.drawable.collect_click);
        assertEquals(1, favorites());
        // A second, freshly built screen must already show the filled star, which proves the state
        // comes from the backend and not from the first screen's view.
        assertEquals(R.drawable.collect_click, icon(open()));
        activity.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> icon(activity) == R.drawable.collect);
        assertEquals(0, favorites());
    }

    /** Logged out, the stand-in refuses the favourite and the icon stays. */
    @Test
    public void loggedOutIsRefused() throws Exception {
        CourseDetailsActivity activity = open();
        activity.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.collect, icon(activity));
        assertEquals(0, favorites());
    }

    /** When the course could not be loaded, the star does nothing. */
    @Test
    public void starWithoutTheCourse() throws Exception {
        loggedIn(1);
        // With the course info path out of reach, the title never fills. The screen is therefore
        // built directly instead of through open, whose title wait would never end.
        backend.down.add("/webapp/front/couinfo");
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "2")).setup().get();
        tap(activity.findViewById(R.id.iv_collection));
        // Lets the pending requests settle before the icon and the count are checked.
        loaded();
        assertEquals(R.drawable.collect, icon(activity));
        assertEquals(0, favorites());
    }

    private static int favorites() {
        // The backend's data is read under its lock, because requests answered on other threads
        // may change it.
        synchronized (backend.lock) {
            int count = 0;
            for (com.google.gson.JsonElement favorite : backend.data.getAsJsonArray("favorites")) {
                // Only entries for user 1, the user loggedIn(1) signs in, are counted. For
                // example, one entry for user 1 and one for user 2 gives 1.
                count += favorite.getAsJsonObject().get("userId").getAsInt() == 1 ? 1 : 0;
            }
            return count;
        }
    }

    private static int icon(CourseDetailsActivity activity) {
        // Robolectric's shadow records the resource id a drawable was inflated from, which is how
        // collect and collect_click are told apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    private static CourseDetailsActivity open() throws InterruptedException {
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "2")).setup().get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_course_title)).getText().length() > 0);
        return activity;
    }
}
