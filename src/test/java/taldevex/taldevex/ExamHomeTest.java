/*
 * These Robolectric tests open MainActivity on its exam tab, pick a subject in the subject dialog,
 * and check the exam home's hot and new paper lists, its article recycler, its shortcuts and the
 * subject switch against the answers from the Backend routes. They also cover a failing article
 * route and answers that arrive after the page has been left. examTab builds the activity, and
 * choose taps a dialog subject between two loaded calls. home and shown search the support
 * fragment manager on every call, so views are always read from the current fragments. rowText
 * builds a fresh row through the adapter to read its text.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Fragment.Main.TestFragment;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Fragment.InfomationDetailFragment;
import taldevex.taldevex.Test.Fragment.InfomationListFragment;
import taldevex.taldevex.Test.Fragment.TestListFragment;
import taldevex.taldevex.Utils.SPCacheUtils;

/** The exam tab: subject dialog, hot and new papers, articles and the shortcuts. */
public class ExamHomeTest extends AppTestBase {
    /** The chosen subject's hot and new papers and recommended articles fill the page and open. */
    @Test
    public void theExamHomeShowsTheChosenSubjectsPapersAndArticles() throws Exception {
        MainActivity main = examTab();
        choose(0);
        // Both lists and the recycler are looked up through home, which returns the TestFragment's
        // view only once that view exists.
        AdapterView<?> hot = home(main).findViewById(R.id.lv_test_hot);
        AdapterView<?> fresh = home(main).findViewById(R.id.lv_test_new);
        RecyclerView articles = home(main).findViewById(R.id.recyclerview_test);
        assertEquals(5, hot.getAdapter().getCount());
        assertEquals("试卷----初级会计实务模拟卷一", rowName(hot, 0));
        assertEquals("练习题库----注册会计师练习题库", rowName(hot, 1));
        assertEquals("试卷----注册会计师税法模拟卷", rowName(fresh, 0));
        assertEquals(2, articles.getAdapter().getItemCount());

        // The click passes a null row view, so this relies on the list's listener needing only the
        // position, here 1.
        hot.performItemClick(null, 1, 1);
        // getNextStartedActivity takes the intent off the queue, so the call below sees only the
        // intent from the new-list click.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("memberPaperId", 0));
        fresh.performItemClick(null, 0, 0);
        assertEquals(9, shadowOf(main).getNextStartedActivity().getIntExtra("memberPaperId", 0));

        // A RecyclerView makes no child views until it is measured and laid out, and getChildAt(0)
        // would be null without these two calls; 0 is an UNSPECIFIED measure spec.
        articles.measure(0, 0);
        articles.layout(0, 0, 1000, 400);
        articles.getChildAt(0).findViewById(R.id.iv_item_test_information).performClick();
        // The fragment switch does not happen during the click, so the test waits before reading
        // the new fragment's view.
        waitUntil(() -> shown(main) instanceof InfomationDetailFragment);
        TextView title = shown(main).getView().findViewById(R.id.tv_title);
        // The title is filled in after the fragment is shown, so the test waits for text before
        // comparing it.
        waitUntil(() -> title.length() > 0);
        assertEquals("会计考试成绩查询入口", title.getText().toString());
    }

    /** The four shortcuts open the paper lists by type, "all" the news list. */
    @Test
    public void theShortcutsOpenTheListsByType() throws Exception {
        MainActivity main = examTab();
        choose(0);
        // The two arrays are parallel: shortcut i must show firstPaper[i] in the first row of its
        // list.
        int[] shortcuts = {R.id.iv_test_pass, R.id.iv_examination, R.id.iv_examination_package, R.id.iv_topic_libray};
        String[] firstPaper = {"初级会计闯关赛", "初级会计实务模拟卷一", "会计考试全程套餐", "注册会计师练习题库"};
        for (int i = 0; i < shortcuts.length; i++) {
            loaded();
            home(main).findViewById(shortcuts[i]).performClick();
            waitUntil(() -> shown(main) instanceof TestListFragment);
            AdapterView<?> papers = shown(main).getView().findViewById(R.id.lv_test_refresh);
            waitUntil(() -> papers.getAdapter() != null);
            // Takes the part between the first and second "--", so "A--B--C" gives "B"; a title
            // with no "--" throws ArrayIndexOutOfBoundsException.
            assertEquals(firstPaper[i], rowText(papers, 0, R.id.tv_title_test).split("--")[1]);
            main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
            // Idling runs the back navigation so the next pass taps a shortcut on the home page
            // again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        loaded();
        home(main).findViewById(R.id.ll_all_test).performClick();
        waitUntil(() -> shown(main) instanceof InfomationListFragment);
    }

    /** "切换" brings the subject dialog back; the choice is kept as subjectid and the page reloads. */
    @Test
    public void switchingTheSubjectReloadsThePage() throws Exception {
        MainActivity main = examTab();
        choose(0);
        AdapterView<?> hot = home(main).findViewById(R.id.lv_test_hot);
        // The hot view captured before the switch is checked again afterwards, so the reload must
        // refill this same list.
        home(main).findViewById(R.id.ll_text_qihuan).performClick();
        choose(1);
        assertEquals(5, hot.getAdapter().getCount());
        // After choosing position 1, the kept value is "2".
        assertEquals("2", SPCacheUtils.getString(RuntimeEnvironment.getApplication(), "subjectid"));
        assertEquals("试卷----证券从业历年真题卷", rowName(hot, 0));
    }

    /** An article list the backend cannot give still closes the loading dialog. */
    @Test
    public void aFailedArticleListClosesTheLoadingDialog() throws Exception {
        Map<String, Backend.Route> routes = StartTest.routes();
        // The original handler is kept so the finally block can put it back, because the routes
        // map is shared with the other tests.
        Backend.Route articles = routes.get("/webapp/exam/informationList");
        routes.put("/webapp/exam/informationList", request -> Backend.fail("资讯暂不可用"));
        try {
            examTab();
            loaded();
            // Every dialog shown so far is checked, not only the latest one.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
            }
        } finally {
            routes.put("/webapp/exam/informationList", articles);
        }
    }

    /** Answers that come after the home and exam home tabs were left for a list are dropped. */
    @Test
    public void answersAfterLeavingTheExamHomeAreDropped() throws Exception {
        synchronized (backend.lock) { // the stand-in answers once a list has taken the tabs' place
            MainActivity main = examTab();
            while (home(main) == null) { // the page is made and asks, and is left at once
                // Runs one queued task at a time, so the loop stops as soon as the home view
                // exists, before the page's answers can be handled.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            home(main).findViewById(R.id.iv_examination).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs after the lock is released, so the held answers arrive while the list is shown; the
        // test passes if they cause no failure.
        loaded();
    }

    private static MainActivity examTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_test)).setChecked(true);
        return main;
    }

    /** Once the page has loaded, taps the subject dialog's subject at {@code position} and waits for the reload. */
    private static void choose(int position) throws InterruptedException {
        loaded();
        // The subject dialog must be the latest dialog shown when this runs.
        AdapterView<?> subjects = ShadowDialog.getLatestDialog().findViewById(R.id.gv_test_dialog);
        assertEquals("会计考试", ((TextView) subjects.getAdapter().getView(0, null, subjects).findViewById(R.id.tv_subject_name)).getText().toString());
        subjects.performItemClick(null, position, position);
        loaded();
    }


    /** Opens tab {@code tab} of the shown exam list's menu bar: its popup's view. */
    static View openMenu(MainActivity main, int tab) {
        ViewGroup tabs = (ViewGroup) shown(main).getView().findViewById(R.id.test_menu_view);
        // The menu bar's child at index tab is treated as that tab; idling lets its popup appear
        // before it is read.
        tabs.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The instanceof check also skips null entries; home returns null until the
            // TestFragment has a view, which the loop in the last test relies on.
            if (fragment instanceof TestFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // When several fragments are visible, the last one in the manager's list wins.
            if (fragment != null && fragment.isVisible()) {
                shown = fragment;
            }
        }
        return shown;
    }

    private static String rowName(AdapterView<?> list, int position) {
        return rowText(list, position, R.id.tv_test_name);
    }

    private static String rowText(AdapterView<?> list, int position, int id) {
        // With a null convertView the adapter builds a new row on every call, so this works
        // whether or not the list has been laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
