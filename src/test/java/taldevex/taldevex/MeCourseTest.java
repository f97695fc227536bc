package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.CourseListTest.pull;
import static taldevex.taldevex.CourseListTest.pullUpAgainAfterFailure;
import static taldevex.taldevex.CourseListTest.pullUpBeforeTheAnswer;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MePage.MeCourseActivity;

public class MeCourseTest extends AppTestBase {

    /** My courses lists the bought courses of its sell type (also when pulled up before they come), my live courses the live ones; a row opens the course. */
    @Test
    public void myCoursesAndMyLiveCourses() throws Exception {
        loggedIn(1);
        synchronized (backend.lock) {
            // Courses 1, 3 and 4 are bought. Only two are listed for type 1, so one of them has
            // another sell type.
            JsonArray bought = Backend.user(backend, 1).getAsJsonArray("courseIds");
            bought.add(1);
            bought.add(3);
            bought.add(4);
        }
        // Built through pullUpBeforeTheAnswer, so a pull up comes before the first page, and the
        // list must still end with both rows.
        MeCourseActivity courses = pullUpBeforeTheAnswer(Robolectric.buildActivity(MeCourseActivity.class, new Intent().putExtra("mecourse", 1)));
        ListView list = (ListView) courses.findViewById(R.id.lv_me_course);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Lays out the rows so getChildAt returns a view. Without it the list has no children.
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        Intent details = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The second row opens course 4 on the details page.
        assertEquals("4", details.getStringExtra("key_free"));
        MeCourseActivity live = open(2);
        ListView liveList = (ListView) live.findViewById(R.id.lv_me_course);
        waitUntil(() -> liveList.getAdapter() != null && liveList.getAdapter().getCount() == 1);
        // With one live course, the empty picture stays hidden.
        assertEquals(View.GONE, live.findViewById(R.id.iv_course_me).getVisibility());
    }

    /** Without bought courses of the type the empty picture shows. */
    @Test
    public void noCoursesShowsTheEmptyPicture() throws Exception {
        loggedIn(2);
        MeCourseActivity courses = open(1);
        waitUntil(() -> courses.findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE);
        // With no matching courses no adapter is set at all, so the adapter stays null rather than
        // empty.
        assertEquals(null, ((ListView) courses.findViewById(R.id.lv_me_course)).getAdapter());
    }

    /** Leaving my courses before the list is in: the late answer is dropped. */
    @Test
    public void leavingBeforeTheList() {
        loggedIn(1);
        leave(Robolectric.buildActivity(MeCourseActivity.class, new Intent().putExtra("mecourse", 1)));
    }

    /** A load more or refresh that fails or is refused ends its spinner, and the next pull loads that page. */
    @Test
    public void failedPullsCanBeRepeated() throws Exception {
        loggedIn(1);
        JsonObject user;
        // Course 0 is copied six times with ids 101 to 106, and then every course id is added to
        // user 1's bought list. That gives eleven courses: ten on the first page and one on the
        // second.
        synchronized (backend.lock) { // eleven courses: two pages
            user = Backend.user(backend, 1);
            JsonArray all = backend.data.getAsJsonArray("courses");
            for (int id = 101; id <= 106; id++) {
                JsonObject copy = all.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("courseId", id);
                all.add(copy);
            }
            for (JsonElement course : all) {
                user.getAsJsonArray("courseIds").add(course.getAsJsonObject().get("courseId"));
            }
        }
        MeCourseActivity courses = open(1);
        ListView list = (ListView) courses.findViewById(R.id.lv_me_course);
        View layout = courses.findViewById(R.id.refresh_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Scrolls to the last of the ten rows so that a pull up can start.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUpAgainAfterFailure(layout, "/webapp/myCourse");
        waitUntil(() -> list.getAdapter().getCount() == 11);
        CourseListTest.pullUpAfterAFailedPull(list, "/webapp/myCourse", 11);

        // Back at the top, so that a pull down can start.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (backend.lock) {
            // Without user 1, the backend refuses the refresh and the please-log-in toast shows.
            // Adding the user back lets the next pull reload the ten rows of page one.
            backend.data.getAsJsonArray("users").remove(user);
        }
        pull(layout, 400);
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.lock) {
            backend.data.getAsJsonArray("users").add(user);
        }
        pull(layout, 400);
        waitUntil(() -> list.getAdapter().getCount() == 10);
    }

    /** MeCourseActivity as the me tab's course (1) and live (2) rows open it. */
    private static MeCourseActivity open(int mecourse) {
        // The mecourse extra picks the list: 1 for bought courses, 2 for live ones.
        Intent intent = new Intent().putExtra("mecourse", mecourse);
        return Robolectric.buildActivity(MeCourseActivity.class, intent).setup().get();
    }
}
