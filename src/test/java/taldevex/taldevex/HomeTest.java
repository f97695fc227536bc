/*
 * Tests MainActivity's home tab as loaded from the backend: the banner pages, the subject tiles,
 * the free, hot and new course grids, and the intent extras a tapped course carries. Tiles also
 * switch to the course tab, and the messages icon and the unread badges depend on the login.
 * rowText gathers every visible, non-empty TextView of a freshly inflated row, depth first and
 * joined by spaces, so the asserts either compare the whole row or split off its first word.
 * meBadge finds the MeFragment among the activity's fragments, since the me tab's view exists only
 * after that tab is shown.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static taldevex.taldevex.CourseListTest.pull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Activity.MePage.MeMessageActivity;
import taldevex.taldevex.Activity.SearchActivity;
import taldevex.taldevex.Fragment.Main.MeFragment;

/** The home tab: banner, subject tiles, the three course grids, search, messages and the unread badge. */
public class HomeTest extends AppTestBase {
    /** Tiles and grids come from the backend; a course opens its details, a live one as live. */
    @Test
    public void homeShowsTheSubjectsAndCoursesAndOpensACourse() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> tiles = main.findViewById(R.id.gv_gridview);
        AdapterView<?> free = main.findViewById(R.id.gv_home_free);
        AdapterView<?> hot = main.findViewById(R.id.gv_home_hot);
        AdapterView<?> fresh = main.findViewById(R.id.gv_home_good);
        // Each adapter is set only when its own load answers, so all four are awaited before
        // anything is read.
        waitUntil(() -> tiles.getAdapter() != null && free.getAdapter() != null && hot.getAdapter() != null
                && fresh.getAdapter() != null);
        // The banner pager holds two pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter().getCount());
        assertEquals(8, tiles.getAdapter().getCount());
        assertEquals("会计", rowText(tiles, 0));
        // The eighth tile, at position 7, is "全部", after the seven subject tiles.
        assertEquals("全部", rowText(tiles, 7));
        assertEquals(3, free.getAdapter().getCount());
        assertEquals("会计基础入门", title(free, 0));
        assertEquals("商务英语口语", title(hot, 0));
        assertEquals("金融市场直播课", title(hot, 1));
        assertEquals("考研英语全程班", title(fresh, 0));
        DiscoverTest.reusedRowShowsThePrice(hot, 0, 1);

        // The live course at hot position 1 carries key_zhibo 1; the free course at position 0
        // below carries 0. Each carries its own key_free value.
        hot.performItemClick(null, 1, 1);
        Intent details = next(main);
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("key_free"));
        assertEquals(1, details.getIntExtra("key_zhibo", 0));
        free.performItemClick(null, 0, 0);
        details = next(main);
        assertEquals("1", details.getStringExtra("key_free"));
        assertEquals(0, details.getIntExtra("key_zhibo", 0));
    }

    /** A subject tile opens the course tab on that subject's courses; "全部" on all of them. */
    @Test
    public void aSubjectTileOpensTheCourseTabFiltered() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> tiles = main.findViewById(R.id.gv_gridview);
        waitUntil(() -> tiles.getAdapter() != null);
        // Tile 0, "会计", switches to the course tab with its two courses. split(" ")[0] keeps only
        // the row's first text, the course title.
        tiles.performItemClick(null, 0, 0);
        waitUntil(() -> courses(main) != null && courses(main).getAdapter().getCount() == 2);
        assertEquals("财务报表分析", rowText(courses(main), 0).split(" ")[0]);
        assertEquals("会计基础入门", rowText(courses(main), 1).split(" ")[0]);
        // The home tiles are hidden while the course tab is shown.
        assertFalse(tiles.isShown());

        // Back from the course tab brings the home tab back instead of leaving the activity.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tiles.isShown());
        // Tile 7 opens the course tab on all eight courses.
        tiles.performItemClick(null, 7, 7);
        waitUntil(() -> courses(main) != null && courses(main).isShown() && courses(main).getAdapter().getCount() == 8);
    }

    /** Search opens the search page; messages asks a logged-out user to log in. */
    @Test
    public void searchAndMessagesIcons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The idle lets the home tab finish its setup before its icons are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.iv_main_srarch));
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
        // Logged out, the messages icon starts the login page instead of the messages page.
        tap(main.findViewById(R.id.iv_news));
        assertEquals(LoginPageActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** Logged in, the badge counts the unread letters on home and me; reading them clears both. */
    @Test
    public void theUnreadBadgeClearsOnceTheLettersAreRead() throws Exception {
        // Logged in as user 1, who has two unread letters, so both badges show "2".
        loggedIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView homeBadge = main.findViewById(R.id.tv_prompt);
        waitUntil(() -> homeBadge.isShown() && homeBadge.getText().toString().equals("2"));
        ((android.widget.RadioButton) main.findViewById(R.id.rb_me)).setChecked(true);
        waitUntil(() -> meBadge(main) != null && meBadge(main).isShown());
        assertEquals("2", meBadge(main).getText().toString());
        ((android.widget.RadioButton) main.findViewById(R.id.rb_home)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();

        tap(main.findViewById(R.id.iv_news));
        // The home badge is hidden as soon as the icon is tapped. The me badge is cleared later,
        // so the test waits for it.
        assertEquals(View.GONE, homeBadge.getVisibility());
        waitUntil(() -> !meBadge(main).isShown());
        Intent messages = next(main);
        assertEquals(MeMessageActivity.class.getName(), messages.getComponent().getClassName());
        MeMessageActivity page = Robolectric.buildActivity(MeMessageActivity.class, messages).setup().get();
        ListView letters = (ListView) page.findViewById(R.id.lv_me_message);
        waitUntil(() -> letters.getAdapter() != null);
        assertEquals(2, letters.getAdapter().getCount());
        // Opening the messages page sets every letter's status to 1 in the backend; they are
        // checked under the lock.
        synchronized (backend.lock) {
            for (JsonElement letter : backend.data.getAsJsonArray("letters")) {
                assertEquals(1, letter.getAsJsonObject().get("status").getAsInt());
            }
        }
    }

    /** Pulling the home page down loads it again from the backend. */
    @Test
    public void pullingDownReloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> free = main.findViewById(R.id.gv_home_free);
        waitUntil(() -> free.getAdapter() != null);
        synchronized (backend.lock) {
            // Course 4 is made free in the backend after the first load. Only a reload can show
            // it, so the grid grows from 3 to 4 with it third.
            JsonObject course = backend.data.getAsJsonArray("courses").get(4).getAsJsonObject();
            course.addProperty("currentPrice", 0);
        }
        // A reload installs a new adapter, so the wait compares adapter identity rather than
        // counts.
        Object before = free.getAdapter();
        pull(main.findViewById(R.id.refresh_view), 400);
        waitUntil(() -> free.getAdapter() != before);
        assertEquals(4, free.getAdapter().getCount());
        assertEquals("Java 编程实战", title(free, 2));
    }



    /**
     * Returns null until the course tab has been shown and its list created.
     */
    private static ListView courses(MainActivity main) {
        return main.findViewById(R.id.lv_course);
    }

    private static TextView meBadge(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.tv_prompt);
            }
        }
        // Null while MeFragment has no view, which the waits above allow for.
        return null;
    }

    private static String title(AdapterView<?> grid, int position) {
        View row = grid.getAdapter().getView(position, null, grid);
        // Reads only recommendTitle from a freshly inflated row, so the price and other texts are
        // left out.
        return ((TextView) row.findViewById(R.id.recommendTitle)).getText().toString();
    }

    private static String rowText(AdapterView<?> list, int position) {
        StringBuilder text = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), text);
        // trim drops the space that collect leaves after the last text.
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden and empty TextViews add nothing, so a row's text holds only what the user can
        // see.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            text.append(((TextView) view).getText()).append(' ');
        }
        // Children are visited in order after their parent, so the text follows the order of the
        // view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
