/*
 * Drives KpointDetailsActivity for package 7, opened by passing "7" as the string extra
 * "key_free". open waits until the title is filled before returning. Tests read the package's
 * course list and follow its item clicks and buy-button intents. They change the backend's bargain
 * activities and user 1's courseIds to switch the page between bargaining, plain buying and
 * bought.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Backend;
import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.KpointDetailsActivity;
import taldevex.taldevex.Entity.CoursePlayEntity;

/** A package's page: its courses, bargaining and buying it, a course opening its own page. */
public class PackageDetailsTest extends AppTestBase {
    /** The package lists its courses and bargains; a course opens its details; without a bargain it is bought as a package. */
    @Test
    public void packageCoursesBargainAndBuy() throws Exception {
        loggedIn(1);
        KpointDetailsActivity activity = open();
        assertEquals("考研英语全程班", text(activity, R.id.tv_course_title));
        ListView courses = (ListView) activity.findViewById(R.id.lv_package_course);
        assertEquals(3, courses.getAdapter().getCount());
        assertEquals("财务报表分析", ((TextView) courses.getAdapter().getView(0, null, courses).findViewById(R.id.titleText)).getText().toString());
        // performItemClick passes a null view, so the click handler must rely on the position
        // only; row 0 is course 2.
        courses.performItemClick(null, 0, 0);
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra("key_free"));

        // The package has a bargain activity, so the button offers bargaining instead of buying.
        assertEquals("我要砍价", text(activity, R.id.bt_course_buy));
        tap(activity.findViewById(R.id.bt_course_buy));
        waitUntil(() -> text(activity, R.id.bt_course_buy).equals("查看我的砍价"));
        synchronized (backend.lock) {
            // The new bargain publish records activity 2.
            assertEquals(2, backend.data.getAsJsonArray("bargainPublishes").get(0).getAsJsonObject().get("activityId").getAsInt());
            // Removing bargain activity index 1 leaves package 7 without a bargain, so a fresh
            // page offers plain buying.
            backend.data.getAsJsonArray("bargainActivities").remove(1);
        }
        KpointDetailsActivity plain = open();
        assertEquals("立即购买", text(plain, R.id.bt_course_buy));
        tap(plain.findViewById(R.id.bt_course_buy));
        Intent buy = shadowOf(plain).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        // The buy page receives the package itself (course id 7) as a serialized EntityBean under
        // "buy_entity".
        assertEquals(7, ((CoursePlayEntity.EntityBean) buy.getSerializableExtra("buy_entity")).getCourse().getCourseId());
    }

    /** A bought package hides its buy button and opens its courses as bought. */
    @Test
    public void boughtPackageOpensItsCourses() throws Exception {
        loggedIn(1);
        synchronized (backend.lock) {
            // Owning package 7 is enough: its buy button is hidden, and course 5 inside it opens
            // as already bought.
            Backend.user(backend, 1).getAsJsonArray("courseIds").add(new JsonPrimitive(7));
        }
        KpointDetailsActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.bt_course_buy).getVisibility());
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "5")).setup().get();
        // The course page fills its button after its own answer; the watch label marks course 5 as
        // bought through the package.
        waitUntil(() -> text(course, R.id.bt_course_buy).equals("立即观看"));
        assertTrue(text(course, R.id.tv_course_title).contains("Java"));
    }


    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This opens package 7 and waits for the title, which is empty until the details answer
     * arrives.
     */
    private static KpointDetailsActivity open() throws InterruptedException {
        KpointDetailsActivity activity = Robolectric.buildActivity(KpointDetailsActivity.class,
                new Intent().putExtra("key_free", "7")).setup().get();
        waitUntil(() -> text(activity, R.id.tv_course_title).length() > 0);
        return activity;
    }
}
