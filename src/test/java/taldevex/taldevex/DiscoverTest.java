/*
 * Opens MainActivity, switches it to the discover tab and checks the FindFragment's two grids, the
 * recommended one and the most viewed one. It also checks their row binding and the header's
 * search and message buttons. discover stores the activity in main so next can read the intents it
 * started. Grid contents are read by building adapter views afresh, so they need not be drawn.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Activity.MePage.MeMessageActivity;
import taldevex.taldevex.Activity.SearchActivity;
import taldevex.taldevex.Fragment.Main.FindFragment;

/** The discover tab: the courses recommended for you and the most viewed ones. */
public class DiscoverTest extends AppTestBase {
    /** Both grids come from the backend and open a course's details; search and messages open their pages. */
    @Test
    public void discoverShowsRecommendationsThatOpenDetails() throws Exception {
        View page = discover();
        AdapterView<?> forYou = page.findViewById(R.id.gv_recommend);
        AdapterView<?> hot = page.findViewById(R.id.gv_hot);
        // Both grids get their adapters only after their requests answer.
        waitUntil(() -> forYou.getAdapter() != null && hot.getAdapter() != null);
        assertEquals(4, forYou.getAdapter().getCount());
        assertEquals("财务报表分析", title(forYou, 0));
        assertEquals("金融市场直播课", title(forYou, 1));
        assertEquals(6, hot.getAdapter().getCount());
        assertEquals("商务英语口语", title(hot, 0));

        // Recommended position 1 is the live course, hence key_zhibo 1.
        forYou.performItemClick(null, 1, 1);
        Intent details = next();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("key_free"));
        assertEquals(1, details.getIntExtra("key_zhibo", 0));
        hot.performItemClick(null, 0, 0);
        // For the most viewed grid only the course id is checked.
        assertEquals("4", next().getStringExtra("key_free"));

        tap(page.findViewById(R.id.iv_main_srarch));
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen learns which page opened it through the "Fragment" extra.
        assertEquals("FindFragment", search.getStringExtra("Fragment"));
        tap(page.findViewById(R.id.iv_news));
        // Messages need a login: logged out the icon opens the login screen, and after loggedIn(1)
        // it opens the messages screen.
        assertEquals(LoginPageActivity.class.getName(), next().getComponent().getClassName());
        loggedIn(1);
        tap(page.findViewById(R.id.iv_news));
        assertEquals(MeMessageActivity.class.getName(), next().getComponent().getClassName());
    }

    /** In both grids a row that showed a free course, reused for a paid one, shows its price and not the free label. */
    @Test
    public void aFreeCoursesRowReusedForAPaidOneShowsThePrice() throws Exception {
        View page = discover();
        AdapterView<?> forYou = page.findViewById(R.id.gv_recommend);
        AdapterView<?> hot = page.findViewById(R.id.gv_hot);
        waitUntil(() -> forYou.getAdapter() != null && hot.getAdapter() != null);
        // In the recommended grid row 3 is free and row 0 paid; in the most viewed grid they are
        // rows 0 and 1.
        reusedRowShowsThePrice(forYou, 3, 0);
        reusedRowShowsThePrice(hot, 0, 1);
    }

    /** The row of the free course at {@code free}, bound again to the paid one at {@code paid}. */
    static void reusedRowShowsThePrice(AdapterView<?> grid, int free, int paid) {
        // With no convertView, the adapter makes a fresh row for the free course.
        View row = grid.getAdapter().getView(free, null, grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.recommend_freePrice).getVisibility());
        // Passing the same row as convertView makes the adapter rebind it, which is where a free
        // label left visible would show.
        grid.getAdapter().getView(paid, row, grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.recommend_currentPrice).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.recommend_freePrice).getVisibility());
    }

    /**
     * Set by discover and read by next, so next only works after discover.
     */
    private MainActivity main;

    private View discover() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_find)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no discover page");
    }

    private static String title(AdapterView<?> grid, int position) {
        View row = grid.getAdapter().getView(position, null, grid);
        return ((TextView) row.findViewById(R.id.recommendTitle)).getText().toString();
    }


    /** The next screen started: a storage permission request is passed over. */
    private Intent next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Intents without a component are skipped; the loop ends on the first one that names a
        // screen, or on null when none remain.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        return intent;
    }
}
