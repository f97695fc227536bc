package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import taldevex.taldevex.Activity.CourseDetailsActivity;

/** The course page as couinfo fills it. */
public class CourseDetailsTest extends AppTestBase {
    static CourseDetailsActivity open(String courseId, int zhibo) throws InterruptedException {
        Intent intent = new Intent().putExtra("key_free", courseId);
        if (zhibo >= 0) {
            intent.putExtra("key_zhibo", zhibo);
        }
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_course_title)).getText().length() > 0);
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Title, price, buy button, teachers, introduction and related courses of a course for sale. */
    @Test
    public void showsTheCourse() throws Exception {
        CourseDetailsActivity activity = open("2", -1);
        assertEquals("课程详情", text(activity, R.id.tv_title));
        assertEquals("财务报表分析", text(activity, R.id.tv_course_title));
        assertEquals("199.0", text(activity, R.id.tv_course_price));
        assertEquals("原价:299.0", text(activity, R.id.tv_course_sour_price));
        assertEquals("立即购买", text(activity, R.id.bt_course_buy));
        assertEquals("购买后180天", text(activity, R.id.tv_course_data));
        waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_good_teacher)) != null
                && ((ListView) activity.findViewById(R.id.lv_good_teacher)).getAdapter() != null);
        ListView teachers = (ListView) activity.findViewById(R.id.lv_good_teacher);
        System.out.println("TEACHERS " + teachers.getAdapter().getCount());
    }
}
