/*
 * Drives the course tab of MainActivity and provides pull-to-refresh helpers that other tests call
 * with their own layouts and paths. Views are found through the CourseFragment's root view, and
 * rows are read by building adapter views afresh. Backend changes are made under backend.lock
 * before a pull, so the reload shows them. pull fakes a drag with raw touch events and then runs
 * the main looper. The static helpers add a path to backend.down to make it fail and then clear it
 * so it answers again.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Fragment.Main.CourseFragment;

/** The course tab: every course, newest first, filtered by subject through the menu. */
public class CourseListTest extends AppTestBase {
    /** The centre button lists all courses; the subject menu narrows them and "全部" widens them again; a course opens its details. */
    @Test
    public void theCourseTabListsAndFiltersCourses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The centre menu button switches MainActivity to the course tab.
        tap(main.findViewById(R.id.Rl_main_menu));
        View page = page(main);
        ListView courses = page.findViewById(R.id.lv_course);
        // The list fills only after the backend answers, so the count is polled.
        waitUntil(() -> courses.getAdapter().getCount() == 8);
        assertEquals("考研英语全程班", name(courses, 0));
        // rowText joins every visible, non-empty text of the row with single spaces in view order,
        // so the expectation holds name, tag, price and view count together.
        assertEquals("金融市场直播课 直播 ￥ 99.0 2400 人浏览", rowText(courses, 2));

        ViewGroup menu = page.findViewById(R.id.course_menu_view);
        // The subject menu entry is added only once the subjects have arrived.
        waitUntil(() -> menu.getChildCount() == 1);
        tap(menu.getChildAt(0));
        // The subject list opens in a popup window, taken from the application shadow as the
        // latest shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView subjects = popup.getContentView().findViewById(R.id.lv_course_subject);
        assertEquals(8, subjects.getAdapter().getCount());
        // Subject position 0 narrows the list to its two courses, and the list reloads
        // asynchronously.
        subjects.performItemClick(null, 0, 0);
        waitUntil(() -> courses.getAdapter().getCount() == 2);
        assertEquals("财务报表分析", name(courses, 0));
        assertEquals("会计基础入门", name(courses, 1));

        tap(menu.getChildAt(0));
        // The all-subjects entry in the same popup restores the full list of 8.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_all_subject));
        waitUntil(() -> courses.getAdapter().getCount() == 8);

        // Position 2 is the live course, so its intent carries key_zhibo 1 next to key_free "3".
        courses.performItemClick(null, 2, 2);
        Intent details = next(main);
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("key_free"));
        assertEquals(1, details.getIntExtra("key_zhibo", 0));
    }

    /** Pulling down loads the list again; pulling up on the last page says there is no more. */
    @Test
    public void pullingReloadsAndTheLastPageEnds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.Rl_main_menu));
        View page = page(main);
        ListView courses = page.findViewById(R.id.lv_course);
        waitUntil(() -> courses.getAdapter().getCount() == 8);
        synchronized (backend.lock) {
            // Gives the first stored course the latest addTime, so a reload sorted newest first
            // must put it on top.
            backend.data.getAsJsonArray("courses").get(0).getAsJsonObject().addProperty("addTime", "2026-12-14 08:00:00");
        }
        // A positive distance drags down from near the top, which refreshes the list.
        pull(page.findViewById(R.id.course_refresh_view), 400);
        waitUntil(() -> name(courses, 0).equals("会计基础入门"));
        assertEquals(8, courses.getAdapter().getCount());
        // Selecting the last row places the list at its end, which a pull up needs; idling lays
        // the list out there.
        courses.setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();
        pull(page.findViewById(R.id.course_refresh_view), -400);
        // With all 8 courses shown there is no further page, so the count stays at 8 and only the
        // toast appears.
        assertEquals("没有更多数据啦", ShadowToast.getTextOfLatestToast());
        assertEquals(8, courses.getAdapter().getCount());
    }

    private static View page(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseFragment) {
                return fragment.getView();
            }
        }
        // Thrown when MainActivity holds no CourseFragment, so a wrong tab fails clearly instead
        // of with a null view.
        throw new AssertionError("no course page");
    }

    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.titleText)).getText().toString();
    }

    private static String rowText(ListView list, int position) {
        StringBuilder text = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden views and all their children add nothing, so the text matches what the row shows.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** With the list's endpoint out of reach (backend.down): a pull up has no page to load and a pull down fails, each ending; then, with it back, a pull down loads the list. */
    static void pullAgainAfterFailure(View layout) {
        // The first loaded lets the screen's own requests end before anything is pulled.
        loaded();
        pullUp(layout);
        pull(layout, 400);
        loaded();
        // Clearing backend.down brings every path back for the final pull down.
        backend.down.clear();
        pull(layout, 400);
    }

    /** A pull up at the list's end while {@code path} is out of reach, then another once it answers. */
    static void pullUpAgainAfterFailure(View layout, String path) {
        // Only this path fails while backend.down holds it; the others still answer.
        backend.down.add(path);
        pullUp(layout);
        loaded();
        backend.down.clear();
        pullUp(layout);
    }

    /** A pull down at the top of a list of two pages while {@code path} is out of reach, then a pull up at its end: the list keeps its {@code rows}, none twice. */
    static void pullUpAfterAFailedPull(ListView list, String path, int rows) {
        // The pull-to-refresh layout is taken to be the list's direct parent.
        View layout = (View) list.getParent();
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The pull down fails, so the list keeps the rows it had before the pull up at its end.
        backend.down.add(path);
        pull(layout, 400);
        loaded();
        backend.down.clear();
        list.setSelection(rows - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(layout);
        loaded();
        // A failed refresh must not make the next pull up load a page already shown, which would
        // raise the count above rows.
        assertEquals(rows, list.getAdapter().getCount());
    }

    /** {@code screen} opened and its list pulled up at once, before its first page is answered: that page then comes as the first. */
    static <T extends Activity> T pullUpBeforeTheAnswer(ActivityController<T> screen) {
        // The method reference passes setup as the opening step, so screen.get runs only after the
        // screen has been set up.
        pullUpBeforeTheAnswer(screen::setup, () -> screen.get().findViewById(R.id.refresh_view));
        return screen.get();
    }

    /** A list opened ({@code open}) and its pull-to-refresh {@code layout} pulled up before the backend answers. */
    static void pullUpBeforeTheAnswer(Runnable open, Supplier<View> layout) {
        // The lock is held across opening and pulling, so a backend that takes the same lock
        // cannot answer the first page before the pull is made.
        synchronized (backend.lock) {
            open.run();
            shadowOf(Looper.getMainLooper()).idle();
            pull(layout.get(), -400);
        }
    }

    static void pull(View layout, float distance) {
        // All four events share one down time, as the events of a single gesture must.
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // A pull down starts 10 px below the top and a pull up 10 px above the bottom. For
        // example, a layout 800 px high with distance -400 is dragged from 790 to 390.
        float y = distance > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, to half and then to the full distance, give the layout a drag to track before
        // the release.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y + distance / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y + distance, 0));
        // Idling runs whatever the release posted, such as the refresh request.
        shadowOf(Looper.getMainLooper()).idle();
    }


}
