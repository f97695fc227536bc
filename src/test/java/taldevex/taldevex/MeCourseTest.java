package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Backend;
import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MePage.MeCourseActivity;

public class MeCourseTest extends AppTestBase {

    /** My courses lists the bought courses of its sell type, my live courses the live ones; a row opens the course. */
    @Test
    public void myCoursesAndMyLiveCourses() throws Exception {
        loggedIn(1);
        synchronized (backend.lock) {
            JsonArray bought = Backend.user(backend, 1).getAsJsonArray("courseIds");
            bought.add(1);
            bought.add(3);
            bought.add(4);
        }
        MeCourseActivity courses = open(1);
        ListView list = (ListView) courses.findViewById(R.id.lv_me_course);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        Intent details = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("key_free"));
        MeCourseActivity live = open(2);
        ListView liveList = (ListView) live.findViewById(R.id.lv_me_course);
        waitUntil(() -> liveList.getAdapter() != null && liveList.getAdapter().getCount() == 1);
        assertEquals(View.GONE, live.findViewById(R.id.iv_course_me).getVisibility());
    }

    /** Without bought courses of the type the empty picture shows. */
    @Test
    public void noCoursesShowsTheEmptyPicture() throws Exception {
        loggedIn(2);
        MeCourseActivity courses = open(1);
        waitUntil(() -> courses.findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE);
        assertEquals(null, ((ListView) courses.findViewById(R.id.lv_me_course)).getAdapter());
    }

    /** MeCourseActivity as the me tab's course (1) and live (2) rows open it. */
    private static MeCourseActivity open(int mecourse) {
        Intent intent = new Intent().putExtra("mecourse", mecourse);
        return Robolectric.buildActivity(MeCourseActivity.class, intent).setup().get();
    }
}
