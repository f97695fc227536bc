/*
 * Drives the exam paper list of MainActivity under Robolectric against the shared test backend.
 * examHome picks the exam tab and a subject, examPapers opens the list from the home, and each
 * test then acts through list, row, pull and the menus that openMenu opens. The backend's data is
 * read and changed only inside synchronized (backend.lock), so a test can hold that lock to delay
 * an answer. Answers come back asynchronously, so results are checked with waitUntil or after
 * loaded() rather than straight after a click.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static taldevex.taldevex.ExamHomeTest.home;
import static taldevex.taldevex.ExamHomeTest.openMenu;
import static taldevex.taldevex.ExamHomeTest.shown;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Fragment.TestListFragment;
import taldevex.taldevex.Utils.EventBus.MessageEvent;

/** The paper lists by type: paging, filters and sort from the menus, a paper opening its details. */
public class PaperListTest extends AppTestBase {
    /**
     * Types of every MessageEvent received while this object is registered with the default
     * EventBus; a copy-on-write list, so an add from the posting thread can run while a test reads
     * it.
     */
    private final List<String> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        posted.add(event.type);
    }

    /** Ten papers a page, the next page on pulling up; a paper opens its details; pulling down shows page one again. */
    @Test
    public void theListPagesAndOpensAPaper() throws Exception {
        // Eight more papers (ids 20 to 27) raise this subject's papers from 5 to 13, so a second
        // page exists: 10 rows on the first and 3 on the second.
        morePapers();
        MainActivity main = examPapers();
        AdapterView<?> papers = list(main);
        assertEquals(10, papers.getAdapter().getCount());
        // Kept to prove that the refresh later puts the same paper back at the top.
        String first = row(papers, 0);
        // A negative distance moves the finger up at the list's end, which asks for page two.
        pull(main, -400);
        // 10 + 3 = 13 once page two is appended after page one.
        waitUntil(() -> papers.getAdapter().getCount() == 13);
        // The last paper added by morePapers comes last; a row title is the paper's type, two
        // dashes and its name.
        assertEquals("试卷--练习卷27", row(papers, 12));
        papers.performItemClick(null, 12, 12);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the paper's id, 27, under memberPaperId; 0 is only the
        // default for a missing extra.
        assertEquals(27, details.getIntExtra("memberPaperId", 0));
        // A positive distance pulls down at the top, which is a refresh that starts again from
        // page one.
        pull(main, 400);
        loaded();
        // The refresh replaces the 13 rows with page one instead of adding to them.
        assertEquals(10, papers.getAdapter().getCount());
        assertEquals(first, row(papers, 0));
    }

    /** A failed load closes its progress dialog and a pull loads the list; a failed next page comes on the next pull; a refresh answering after the list is left is dropped. */
    @Test
    public void failedAndLateLoads() throws Exception {
        morePapers();
        // Every request to this path fails while it is in backend.down, so the list's first load
        // fails.
        backend.down.add("/webapp/exam/list");
        MainActivity main = examHome();
        home(main).findViewById(R.id.iv_examination).performClick();
        loaded();
        // The progress dialog shown for the failed load has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        backend.down.clear();
        // With the path working again, a refresh pull loads page one into the list that failed.
        pull(main, 400);
        loaded();
        AdapterView<?> papers = list(main);
        assertEquals(10, papers.getAdapter().getCount());
        // This load of page two fails and the list stays at 10 rows.
        backend.down.add("/webapp/exam/list");
        pull(main, -400);
        loaded();
        backend.down.clear();
        // The next pull still asks for page two, so the list reaches 10 + 3 rows and no page is
        // skipped.
        pull(main, -400);
        loaded();
        assertEquals(13, papers.getAdapter().getCount());

        // While this block holds backend.lock, the refresh it starts cannot be answered, so the
        // back key brings in the home first and the refresh's answer arrives only after the list
        // has been left.
        synchronized (backend.lock) {
            pull(main, 400);
            main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
            // Runs the back key's fragment change on the main looper while the answer is still
            // held.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released the late answer comes in, and the home must still be the one
        // shown.
        loaded();
        assertTrue(home(main).isShown());
    }

    /**
     * Appends copies of the first paper with ids 20 to 27 and names 练习卷20 to 练习卷27; deepCopy keeps
     * each edit off the original and off the earlier copies.
     */
    private static void morePapers() {
        synchronized (backend.lock) {
            for (int id = 20; id < 28; id++) {
                JsonObject paper = backend.data.getAsJsonArray("papers").get(0).getAsJsonObject().deepCopy();
                paper.addProperty("id", id);
                paper.addProperty("name", "练习卷" + id);
                backend.data.getAsJsonArray("papers").add(paper);
            }
        }
    }

    /** A son subject, the free condition and a price order narrow and sort the list. */
    @Test
    public void theMenusFilterAndSort() throws Exception {
        MainActivity main = examPapers();
        AdapterView<?> papers = list(main);
        // Five papers before any filter or sort.
        assertEquals(5, papers.getAdapter().getCount());
        // Menu 2 is the sort menu; after its item 4 the same five rows come back reordered, with
        // 初级会计实务模拟卷一 first and 注册会计师税法模拟卷 last.
        View menu = openMenu(main, 2);
        ((AdapterView<?>) menu.findViewById(R.id.mLvSort)).performItemClick(null, 4, 4);
        waitUntil(() -> papers.getAdapter().getCount() == 5 && row(papers, 0).equals("试卷--初级会计实务模拟卷一"));
        assertEquals("试卷--注册会计师税法模拟卷", row(papers, 4));

        // Menu 1 holds the conditions; checking free and pressing determine leaves 4 papers,
        // headed by a 闯关 row.
        menu = openMenu(main, 1);
        menu.findViewById(R.id.cb_test_free).performClick();
        menu.findViewById(R.id.bt_test_determine).performClick();
        waitUntil(() -> papers.getAdapter().getCount() == 4);
        assertEquals("闯关--初级会计闯关赛", row(papers, 0));
        // The first parent type, added to the free condition, narrows the 4 rows to 2.
        menu = openMenu(main, 1);
        ((android.view.ViewGroup) menu.findViewById(R.id.fl_parents_type)).getChildAt(0).performClick();
        menu.findViewById(R.id.bt_test_determine).performClick();
        waitUntil(() -> papers.getAdapter().getCount() == 2);
        // Reset clears both conditions, after which the list shows 8 papers.
        openMenu(main, 1).findViewById(R.id.bt_test_reset).performClick();
        waitUntil(() -> papers.getAdapter().getCount() == 8);
        // Free alone again gives the same 4 rows as before.
        menu = openMenu(main, 1);
        menu.findViewById(R.id.cb_test_free).performClick();
        menu.findViewById(R.id.bt_test_determine).performClick();
        waitUntil(() -> papers.getAdapter().getCount() == 4);

        // Menu 0 lists this subject's two son subjects; picking the second narrows the 4 rows to
        // 2.
        menu = openMenu(main, 0);
        AdapterView<?> subjects = menu.findViewById(R.id.lv_test_professional);
        assertEquals(2, subjects.getAdapter().getCount());
        subjects.performItemClick(null, 1, 1);
        waitUntil(() -> papers.getAdapter().getCount() == 2);
        assertEquals("练习题库--注册会计师练习题库", row(papers, 0));
        // tv_all_test drops the son subject choice, so row 1 of the subject menu goes back to
        // color_33.
        openMenu(main, 0).findViewById(R.id.tv_all_test).performClick();
        loaded();
        assertEquals(ContextCompat.getColor(main, R.color.color_33), subjectColor(subjects, 1));
    }

    /** "切换科目" in the subject menu tells the exam home and brings the subject dialog back; the list and the home follow the new subject. */
    @Test
    public void switchingTheSubjectFromTheList() throws Exception {
        MainActivity main = examPapers();
        // Kept to tell the new subject dialog apart from the one examHome already used.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        // Registered only here, so posted holds just the events from this click on.
        EventBus.getDefault().register(this);
        openMenu(main, 0).findViewById(R.id.tv_one_test).performClick();
        // The event is posted during the click itself, exactly once.
        assertEquals(java.util.Collections.singletonList("tvOneTest"), posted);
        waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv_test_dialog)).performItemClick(null, 1, 1);
        // The list view is rebuilt for the new subject, so list(main) is looked up on every poll
        // instead of being kept.
        waitUntil(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getCount() == 5);
        assertEquals("试卷--证券从业历年真题卷", row(list(main), 0));
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> home(main) != null && home(main).isShown());
        AdapterView<?> hot = home(main).findViewById(R.id.lv_test_hot);
        waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        // The home's hot list follows the new subject too; its row text has four dashes where the
        // list has two.
        assertEquals("试卷----证券从业历年真题卷", ((TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.tv_test_name)).getText().toString());
        ((RadioButton) main.findViewById(R.id.rb_find)).setChecked(true); // the new subject's list is left with the exam tab
        loaded();
        // No TestListFragment may stay visible under the other tab.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof TestListFragment && fragment.isVisible());
        }
    }

    /** Exam tab, subject 会计考试. */
    static MainActivity examHome() {
        // setup() takes the activity to resumed, so its views exist for the clicks below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_test)).setChecked(true);
        // Waits for the exam tab's subject dialog before reaching for it.
        loaded();
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv_test_dialog)).performItemClick(null, 0, 0);
        // Waits for the home to load for the chosen subject.
        loaded();
        return main;
    }

    /** Then the examination library. */
    private static MainActivity examPapers() throws InterruptedException {
        MainActivity main = examHome();
        home(main).findViewById(R.id.iv_examination).performClick();
        // Done once the list fragment is shown and has its adapter.
        waitUntil(() -> list(main) != null && list(main).getAdapter() != null);
        return main;
    }


    private static AdapterView<?> list(MainActivity main) {
        Fragment shown = shown(main);
        // Returns null rather than throwing while another fragment is shown, so waitUntil
        // conditions can poll it through fragment changes.
        return shown instanceof TestListFragment ? (AdapterView<?>) shown.getView().findViewById(R.id.lv_test_refresh) : null;
    }

    private static String row(AdapterView<?> list, int position) {
        // getView with no recycled view builds a fresh row, so the title is read without the row
        // being on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_title_test)).getText().toString();
    }

    /** The text color of a row of the subject menu: color_53 when it is the chosen subject. */
    static int subjectColor(AdapterView<?> subjects, int position) {
        return ((TextView) subjects.getAdapter().getView(position, null, subjects).findViewById(R.id.tv_course_professional)).getCurrentTextColor();
    }

    /** Pulls the shown exam list up at its end (load more) or down at its top (refresh). */
    static void pull(MainActivity main, float distance) {
        // Selects the last row when pulling up and the first when pulling down, then idles so the
        // selection is applied before the gesture starts.
        android.widget.ListView papers = shown(main).getView().findViewById(R.id.lv_test_refresh);
        papers.setSelection(distance < 0 ? papers.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = shown(main).getView().findViewById(R.id.test_refresh_view);
        // One gesture on the refresh layout: down at y 500, two moves reaching y + distance, then
        // up, 10 ms apart. With -400 the finger goes 500, 300, 100; with 400 it goes 500, 700,
        // 900.
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = 500;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y + distance / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y + distance, 0));
    }
}
