/*
 * Drives SearchActivity, opened as from HomeFragment, through keyboard, button, recommended-word
 * and history searches. Results and history share one ListView: row reads a row's tv_Search text
 * by building the row from the adapter. history reads the saved words straight from the tab_search
 * table. Tests check which activity a result starts, whether the loading dialog is closed, and
 * that a search answered after the page is left is dropped.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.SearchActivity;
import taldevex.taldevex.Data.Model;

/** Searching courses by name: recommended words, results, and the history of searches. */
public class SearchTest extends AppTestBase {
    /** A name typed and searched from the keyboard lists the matching courses, which open their details; the word is kept. */
    @Test
    public void searchingByNameOpensACourse() throws Exception {
        synchronized (backend.lock) { // a live course that "英语" finds too
            // Course 6 becomes LIVE so the results for 英语 include a live course and a recorded
            // one.
            backend.data.getAsJsonArray("courses").get(6).getAsJsonObject().addProperty("sellType", "LIVE");
        }
        SearchActivity search = open();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        type(search, field);
        field.setText("英语");
        // tv_Search_click echoes the typed word in quotes with spaces, so typing alone updates it.
        assertEquals("\" 英语 \"", ((TextView) search.findViewById(R.id.tv_Search_click)).getText().toString());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) search.findViewById(R.id.lv_search);
        // The wait checks the text as well as the count, so an earlier adapter of the same size
        // cannot pass.
        waitUntil(() -> results.getAdapter().getCount() == 2 && row(results, 0).equals("考研英语全程班"));
        assertEquals("商务英语口语", row(results, 1));
        results.performItemClick(null, 0, 0);
        // The live course, in row 0, starts its activity with key_zhibo 1.
        assertEquals(1, shadowOf(search).getNextStartedActivity().getIntExtra("key_zhibo", 0));
        results.performItemClick(null, 1, 1);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("key_free"));
        // The recorded course opens CourseDetailsActivity with key_free "4" and key_zhibo 0.
        assertEquals(0, details.getIntExtra("key_zhibo", 0));
        assertEquals(List.of("英语"), history());
    }

    /** A recommended word searches at once; the search button does too; a name nothing matches says so. */
    @Test
    public void recommendedWordsAndNoResult() throws Exception {
        SearchActivity search = open();
        ViewGroup words = (ViewGroup) search.findViewById(R.id.ll_flowlayout);
        // Four recommended words arrive asynchronously.
        waitUntil(() -> words.getChildCount() == 4);
        assertEquals("金融市场直播课", ((TextView) words.getChildAt(1)).getText().toString());
        words.getChildAt(1).performClick();
        ListView results = (ListView) search.findViewById(R.id.lv_search);
        waitUntil(() -> results.getAdapter().getCount() == 1 && row(results, 0).equals("金融市场直播课"));
        // Searching hides the recommended section.
        assertEquals(View.GONE, search.findViewById(R.id.ll_recommend_course).getVisibility());
        results.performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(search).getNextStartedActivity().getIntExtra("key_zhibo", 0));

        EditText field = (EditText) search.findViewById(R.id.et_search);
        type(search, field);
        field.setText("天文");
        search.findViewById(R.id.rl_search_click).performClick();
        TextView none = (TextView) search.findViewById(R.id.tv_no_text_search);
        // A search with no match shows the no-result text and hides the list.
        waitUntil(() -> none.getText().toString().equals("没有相关搜索"));
        assertTrue(none.isShown());
        assertEquals(View.GONE, results.getVisibility());
        // Both searches are kept in history in the order they were made.
        assertEquals(List.of("金融市场直播课", "天文"), history());
    }

    /** The history is listed on opening; a row searches again, one is deleted, then all are cleared. */
    @Test
    public void theHistoryIsListedSearchedAgainAndDeleted() throws Exception {
        Model.getInstace().getDbManager().addsSearch("英语");
        Model.getInstace().getDbManager().addsSearch("法");
        Model.getInstace().getDbManager().addsSearch("Java");
        SearchActivity search = open();
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        assertEquals("英语", row(list, 0));
        assertEquals("Java", row(list, 2));
        // Each row has its own delete button; tapping row 1's removes 法 from the table and from
        // the list.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_delet_singular).performClick();
        assertEquals(List.of("英语", "Java"), history());
        assertEquals("Java", row(list, 1));
        // Tapping a history row searches that word again, and the list then shows results in place
        // of history.
        list.performItemClick(null, 1, 1);
        waitUntil(() -> row(list, 0).equals("Java 编程实战"));
        assertEquals(1, list.getAdapter().getCount());

        SearchActivity again = open();
        again.findViewById(R.id.iv_all_delet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), history());
        // After clearing, the list still holds one row, but that row's content is hidden.
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_search)).getAdapter().getCount());
        assertEquals(View.GONE, ((ListView) again.findViewById(R.id.lv_search)).getAdapter()
                .getView(0, null, list).findViewById(R.id.ll_item_search).getVisibility());
    }

    /** A search that fails closes the loading dialog; an answer that comes after the page is left is dropped. */
    @Test
    public void aFailedOrLateSearch() throws Exception {
        // Putting the path in backend.down makes the course list request fail, so this checks the
        // dialog is closed on failure.
        backend.down.add("/webapp/cou/list");
        Dialog loading = search(open(), "英语");
        waitUntil(() -> !loading.isShowing());

        // Clearing down makes the later search succeed, so its answer arrives after leave.
        backend.down.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("Fragment", "HomeFragment");
        ActivityController<SearchActivity> left = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        leave(left, () -> search(left.get(), "英语"));
    }

    /** Types {@code word} and searches it from the keyboard: the loading dialog it shows. */
    static Dialog search(SearchActivity search, String word) {
        EditText field = (EditText) search.findViewById(R.id.et_search);
        type(search, field);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The ProgressDialog is shown synchronously by the search action, before any answer
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("Fragment", "HomeFragment");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Idling the main looper runs the work the activity posted while opening, such as listing
        // the history.
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /** The user taps into the field; Robolectric keeps the activity's focus as the test sets it. */
    static void type(SearchActivity search, EditText field) {
        field.requestFocus();
        // Robolectric does not move the activity's current focus on requestFocus, so the shadow is
        // set as well.
        shadowOf(search).setCurrentFocus(field);
    }

    static String row(ListView list, int position) {
        // A fresh row is built from the adapter each time, so it reflects the adapter's present
        // data.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_Search)).getText().toString();
    }

    private static List<String> history() {
        List<String> names = new ArrayList<>();
        // The cursor closes with try-with-resources, and rows come back in table order, which for
        // these tests is the order the words were saved.
        try (Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_search", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return names;
    }
}
