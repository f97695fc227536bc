/*
 * Exercises the answer report screens, mainly AnswerResultsActivity11, against records, notes and
 * error checks kept in the shared backend. open starts the screen for a record id and waits until
 * the list has rows. rows unwraps the HeaderViewListAdapter, so row positions do not count the
 * header. Notes and corrections are checked by reading the backend's examNotes and errorChecks
 * under backend.lock, the same lock taken when a test adds a record. Extra records are made by
 * deep-copying the second stored record and changing its id and paperId.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Test.Activity.AnswerResultsActivity;
import taldevex.taldevex.Test.Activity.AnswerResultsActivity11;

/** The answer report, opened as AnswerActivity opens it after a submit (String extra paperId = the record id). */
public class AnswerReportTest extends AppTestBase {

    /** Shows the paper, score, times and every question; switches to the wrong ones; keeps a note and a correction. */
    @Test
    public void answerReport() throws Exception {
        loggedIn(1);
        // Record 2 is user 1's and gives six rows, the first starting the single-choice group.
        AnswerResultsActivity11 activity = open("2");
        ListView list = (ListView) activity.findViewById(R.id.lv);
        assertEquals("初级会计实务模拟卷一", ((TextView) activity.findViewById(R.id.tv_results_name)).getText().toString());
        assertEquals("70分", ((TextView) activity.findViewById(R.id.tv_potic_number)).getText().toString());
        assertEquals("得分数：70", ((TextView) activity.findViewById(R.id.tv_get_scroe)).getText().toString());
        assertEquals("总分数 100      60分及格", ((TextView) activity.findViewById(R.id.tv_display_total_scroe)).getText().toString());
        assertEquals("2026-12-10 09:00:00", ((TextView) activity.findViewById(R.id.tv_answer_time)).getText().toString());
        assertEquals("2026-12-10 09:25:00", ((TextView) activity.findViewById(R.id.tv_volume_time)).getText().toString());
        assertEquals(6, rows(list).getCount());
        assertEquals("单选题", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.tv_title_name)).getText().toString());

        // The wrong-answers view has two rows; the first shows the user's A against the correct
        // AC. The tab back restores all six.
        activity.findViewById(R.id.tv_error_parsing).performClick();
        waitUntil(() -> rows(list).getCount() == 2);
        View wrong = rows(list).getView(0, null, list);
        assertEquals("A", ((TextView) wrong.findViewById(R.id.tv_your_answer)).getText().toString());
        assertEquals("AC", ((TextView) wrong.findViewById(R.id.tv_correct_answer)).getText().toString());
        activity.findViewById(R.id.tv_all_parsing).performClick();
        waitUntil(() -> rows(list).getCount() == 6);

        View sub = rows(list).getView(4, null, list);
        // The note icon is tapped twice: the first tap opens the editor and the second saves what
        // was typed.
        sub.findViewById(R.id.iv_note_edit_parsing).performClick();
        ((EditText) sub.findViewById(R.id.et_note)).setText("会计主体是基本假设");
        sub.findViewById(R.id.iv_note_edit_parsing).performClick();
        waitUntil(() -> "笔记保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 4 is question 1006, and its note is stored under user 1.
        assertEquals("会计主体是基本假设", note(1, 1006));

        // Tapping the collapse icon shows the correction panel, and the submitted content is
        // stored without its surrounding spaces.
        sub.findViewById(R.id.iv_packup_parsing).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_edit_correction).getVisibility());
        ((EditText) activity.findViewById(R.id.et_error_correction)).setText("  选项B的表述有误 ");
        activity.findViewById(R.id.tv_tijiao_correction).performClick();
        waitUntil(() -> checks().size() == 1);
        JsonObject check = checks().get(0).getAsJsonObject();
        assertEquals("1006", check.get("qstId").getAsString());
        assertEquals("2", check.get("paperId").getAsString());
        assertEquals("选项B的表述有误", check.get("content").getAsString());
    }

    /** An empty correction and an empty note are refused; another user's record is not shown. */
    @Test
    public void refusals() throws Exception {
        loggedIn(1);
        AnswerResultsActivity11 activity = open("2");
        ListView list = (ListView) activity.findViewById(R.id.lv);
        View first = rows(list).getView(0, null, list);
        first.findViewById(R.id.iv_packup_parsing).performClick();
        ((EditText) activity.findViewById(R.id.et_error_correction)).setText("   ");
        activity.findViewById(R.id.tv_tijiao_correction).performClick();
        first.findViewById(R.id.iv_note_edit_parsing).performClick();
        first.findViewById(R.id.iv_note_edit_parsing).performClick();
        waitUntil(() -> "笔记内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, checks().size());
        assertEquals(null, note(1, 1001));

        // Record 1 is not user 1's: it is refused with a toast and the loading dialog must be
        // closed.
        Robolectric.buildActivity(AnswerResultsActivity11.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerResultsActivity11.class).putExtra("paperId", "1")).setup();
        waitUntil(() -> "没有该考试记录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Rows drawn again or out of order show their own header and note; a note is saved from, and shown in, its own row. */
    @Test
    public void reboundRows() throws Exception {
        loggedIn(1);
        ListView list = (ListView) open("2").findViewById(R.id.lv);
        ListAdapter rows = rows(list);
        // Row 2 shows its stored note. Row 5 is drawn in between, and then row 0 is drawn into row
        // 2's recycled view. That view must show row 0's empty note, its visible group header and
        // its own number, not row 2's.
        View noted = rows.getView(2, null, list);
        assertEquals("资产=负债+所有者权益", text(noted, R.id.et_note));
        rows.getView(5, null, list);
        View first = rows.getView(0, noted, list);
        assertEquals("", text(first, R.id.et_note));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_title).getVisibility());
        assertEquals("1", text(first, R.id.tv_title_num));
        assertEquals("2", text(rows.getView(1, null, list), R.id.tv_title_num));

        // Two live row views are held. Saving from the fill-in-the-blank row must write question
        // 1004 and leave the other view's note field untouched.
        View blank = rows.getView(3, null, list);
        View last = rows.getView(0, null, list);
        blank.findViewById(R.id.iv_note_edit_blanks).performClick();
        ((EditText) blank.findViewById(R.id.et_note_blanks_)).setText("借和贷 ");
        blank.findViewById(R.id.iv_note_edit_blanks).performClick();
        loaded();
        assertEquals("借和贷", note(1, 1004));
        assertEquals("借和贷", text(blank, R.id.et_note_blanks_));
        assertEquals("", text(last, R.id.et_note));
    }

    /** A report without questions shows an empty list; a failed one closes its dialog and its tabs do nothing; one answering after the screen closed is dropped. */
    @Test
    public void emptyFailedAndLateReports() throws Exception {
        loggedIn(1);
        synchronized (backend.lock) {
            // Record 3 is pointed at paper 4, whose report has no questions, so the list is empty
            // but present.
            JsonObject record = Backend.list(backend, "paperRecords").get(1).getAsJsonObject().deepCopy();
            record.addProperty("id", 3);
            record.addProperty("paperId", 4);
            Backend.list(backend, "paperRecords").add(record);
        }
        ListView list = (ListView) start(AnswerResultsActivity11.class, "3").get().findViewById(R.id.lv);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, rows(list).getCount());

        // This screen closes before its answer, and the late answer must be dropped without
        // touching it.
        leave(Robolectric.buildActivity(AnswerResultsActivity11.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerResultsActivity11.class).putExtra("paperId", "2")));

        // With the report path failing, both report screens must close their dialog, and their
        // tabs must take taps with no report loaded.
        backend.down.add("/webapp/exam/paperReport");
        for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(AnswerResultsActivity11.class, AnswerResultsActivity.class)) {
            android.app.Activity failed = start(type, "2").get();
            loaded();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            tap(failed, R.id.tv_all_parsing);
            tap(failed, R.id.tv_error_parsing);
        }
    }

    /** A past-exam paper's report shows each question's option rates once and the user's answer, also when a row is drawn again; a note is saved from its own row. */
    @Test
    public void optionRateReport() throws Exception {
        loggedIn(1);
        synchronized (backend.lock) {
            // Here record 3 points at paper 5, with answer B for question 5001.
            JsonObject record = Backend.list(backend, "paperRecords").get(1).getAsJsonObject().deepCopy();
            record.addProperty("id", 3);
            record.addProperty("paperId", 5);
            record.getAsJsonObject("answers").addProperty("5001", "B");
            Backend.list(backend, "paperRecords").add(record);
        }
        ListView list = (ListView) open("3").findViewById(R.id.lv);
        View row = rows(list).getView(0, null, list);
        // For this paper the choice block is hidden, and the option-rate block with the user's
        // answer is shown instead.
        assertEquals(View.GONE, row.findViewById(R.id.layout_parsing_xuanze).getVisibility());
        assertEquals("B", ((TextView) row.findViewById(R.id.tv_your_answer_progress)).getText().toString());
        ViewGroup rates = row.findViewById(R.id.ll_progress_count);
        int options = rates.getChildCount();
        // Drawing row 0 again into its own view must keep the same number of rate rows rather than
        // add a second set.
        rows(list).getView(0, row, list);
        assertEquals(options, rates.getChildCount());

        // Another row is drawn before saving, so the save must use the tapped row's question,
        // 5001, and not the row drawn last.
        rows(list).getView(1, null, list);
        row.findViewById(R.id.iv_note_edit_progress).performClick();
        ((EditText) row.findViewById(R.id.et_note_progress)).setText("选B");
        row.findViewById(R.id.iv_note_edit_progress).performClick();
        loaded();
        assertEquals("选B", note(1, 5001));

        // The older AnswerResultsActivity puts its question views straight into
        // ll_answer_results_topic, and the first must show the same answer.
        ViewGroup older = (ViewGroup) start(AnswerResultsActivity.class, "3").get().findViewById(R.id.ll_answer_results_topic);
        waitUntil(() -> older.getChildCount() > 0);
        assertEquals("B", text(older.getChildAt(0), R.id.tv_your_answer_progress));
    }

    private static <T extends android.app.Activity> ActivityController<T> start(Class<T> type, String recordId) {
        // Passes the record id under the extra name paperId, as the report screens read it, and
        // runs the activity through setup.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("paperId", recordId)).setup();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AnswerResultsActivity11 open(String recordId) throws InterruptedException {
        AnswerResultsActivity11 activity = start(AnswerResultsActivity11.class, recordId).get();
        ListView list = (ListView) activity.findViewById(R.id.lv);
        // The adapter becomes a HeaderViewListAdapter only once a header is added; the wait also
        // needs the wrapped adapter to hold rows.
        waitUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter && rows(list) != null && rows(list).getCount() > 0);
        return activity;
    }

    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Searches examNotes in order and returns the first match, or null when that user has no note
     * on that question.
     */
    private static String note(int userId, int qstId) {
        synchronized (backend.lock) {
            for (JsonElement e : Backend.list(backend, "examNotes")) {
                JsonObject note = e.getAsJsonObject();
                if (note.get("userId").getAsInt() == userId && note.get("qstId").getAsInt() == qstId) {
                    return note.get("noteContent").getAsString();
                }
            }
        }
        return null;
    }

    private static com.google.gson.JsonArray checks() {
        synchronized (backend.lock) {
            // Returns a deep copy, so callers can read it after the lock is released.
            return Backend.list(backend, "errorChecks").deepCopy();
        }
    }
}
