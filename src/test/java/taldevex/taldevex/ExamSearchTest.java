/*
 * Tests the exam paper search page. Each test starts with an empty test_tab_search table and opens
 * SearchActivity with the "search" extra set to "test", as the exam home does. The search is
 * started by the keyboard, the search button, a recommended word or a history row. The tests check
 * the results list, the details intent a result starts and the history, which history() reads
 * straight from the database in row order.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static taldevex.taldevex.ExamHomeTest.home;
import static taldevex.taldevex.SearchTest.row;
import static taldevex.taldevex.SearchTest.type;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.SearchActivity;
import taldevex.taldevex.Data.Model;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;

/** Searching exam papers: recommended words, results by name, and the history of searches. */
public class ExamSearchTest extends AppTestBase {
    /**
     * Model is initialised with the application before its database manager is used, and every
     * history row is deleted, so each test's history asserts start from nothing.
     */
    @Before
    public void noHistory() {
        Model.getInstace().init(RuntimeEnvironment.getApplication());
        Model.getInstace().getDbManager().deleteValue("test_tab_search", null, null);
    }

    /** From the exam tab, a name searched from the keyboard lists the matching papers, which open their details; the word is kept. */
    @Test
    public void searchingByNameOpensAPaper() throws Exception {
        // The exam tab is checked, subject 0 is picked in its dialog, and only then is the search
        // icon tapped from the exam home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_test)).setChecked(true);
        loaded();
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv_test_dialog)).performItemClick(null, 0, 0);
        loaded();
        home(main).findViewById(R.id.iv_main_srarch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started intents without starting them, so the search page is built
        // from the recorded intent; its "search" extra must be "test".
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("test", opened.getStringExtra("search"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        type(search, field);
        field.setText("注册会计师");
        // The keyboard's search action submits on its own, without the search button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) search.findViewById(R.id.lv_search);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 3);
        assertEquals("注册会计师练习题库", row(results, 0));
        assertEquals("注册会计师税法模拟卷", row(results, 2));
        // Result row 2 is the tax paper, whose intent carries memberPaperId 9.
        results.performItemClick(null, 2, 2);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(9, details.getIntExtra("memberPaperId", 0));
        // Only the searched word is kept as history, not the paper opened from the results.
        assertEquals(List.of("注册会计师"), history());
    }

    /** A recommended word opens its paper; a name nothing matches says so; both are kept. */
    @Test
    public void recommendedWordsAndNoResult() throws Exception {
        SearchActivity search = open();
        ViewGroup words = (ViewGroup) search.findViewById(R.id.ll_flowlayout);
        // The recommended words are added to ll_flowlayout as six TextViews once they load.
        waitUntil(() -> words.getChildCount() == 6);
        assertEquals("证券从业历年真题卷", ((TextView) words.getChildAt(0)).getText().toString());
        words.getChildAt(0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A recommended word opens its paper (memberPaperId 5) directly, without listing any
        // results.
        assertEquals(5, details.getIntExtra("memberPaperId", 0));

        EditText field = (EditText) search.findViewById(R.id.et_search);
        type(search, field);
        field.setText("天文");
        // rl_search_click submits the typed word in the same way as the keyboard action.
        search.findViewById(R.id.rl_search_click).performClick();
        TextView none = (TextView) search.findViewById(R.id.tv_no_text_search);
        waitUntil(() -> none.getText().toString().equals("没有相关搜索"));
        assertTrue(none.isShown());
        // Both words are kept in the order they were used: the recommended word tapped first, then
        // the unmatched "天文".
        assertEquals(List.of("证券从业历年真题卷", "天文"), history());
    }

    /** The history is listed on opening; a row searches again, one is deleted, then all are cleared. */
    @Test
    public void theHistoryIsListedSearchedAgainAndDeleted() throws Exception {
        // The three history rows are written before the page opens, so the list shows them as soon
        // as the page is set up.
        Model.getInstace().getDbManager().addsTestSearch("闯关");
        Model.getInstace().getDbManager().addsTestSearch("套餐");
        Model.getInstace().getDbManager().addsTestSearch("银行");
        SearchActivity search = open();
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        assertEquals("闯关", row(list, 0));
        assertEquals("银行", row(list, 2));
        // The delete icon on a freshly inflated row 1 removes "套餐" from the database at once.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_delet_singular).performClick();
        assertEquals(List.of("闯关", "银行"), history());
        // After the delete, row 1 is "银行". Tapping it searches that word again and turns the list
        // into its two results.
        list.performItemClick(null, 1, 1);
        waitUntil(() -> row(list, 0).equals("银行从业法律法规模拟卷"));
        assertEquals(2, list.getAdapter().getCount());

        // A second page is opened so it lists the history again. The idle runs the clear-all
        // before the database is read.
        SearchActivity again = open();
        again.findViewById(R.id.iv_all_delet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), history());
    }

    /** A search that fails closes the loading dialog; an answer that comes after the page is left is dropped. */
    @Test
    public void aFailedOrLateSearch() throws Exception {
        // With the paper list endpoint down, the search fails; the loading dialog must close
        // anyway.
        backend.down.add("/webapp/exam/list");
        Dialog loading = SearchTest.search(open(), "注册会计师");
        waitUntil(() -> !loading.isShowing());

        backend.down.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search", "test");
        // The controller is kept, not only the activity, so that leave can take the page through
        // its lifecycle while the search answer is pending.
        ActivityController<SearchActivity> left = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        leave(left, () -> SearchTest.search(left.get(), "注册会计师"));
    }

    private static SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search", "test");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The idle runs the loads the page starts when it is set up, such as the recommended words
        // and the history.
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    private static List<String> history() {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor. The names come from the test_name column in the
        // order the rows come back, and an empty table gives an empty list.
        try (Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from test_tab_search", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("test_name")));
            }
        }
        return names;
    }
}
