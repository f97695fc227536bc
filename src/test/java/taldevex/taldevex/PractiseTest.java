/*
 * Runs PractiseActivity against the backend data and checks the record it posts on submission. A
 * test builds the activity from the extras questionsNum, id and type, then waits until the
 * ViewPager has an adapter, which marks the questions as loaded. AnswerTest's helpers choose
 * options, fill blanks and change pages. Submitting takes two taps of iv_sheet_submit: the first
 * moves to the last page and the second posts the record. latestRecord then reads that record back
 * from paperRecords.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static taldevex.taldevex.AnswerTest.choose;
import static taldevex.taldevex.AnswerTest.fill;
import static taldevex.taldevex.AnswerTest.hasError;
import static taldevex.taldevex.AnswerTest.hasFavorite;
import static taldevex.taldevex.AnswerTest.nextTick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import taldevex.taldevex.Test.Activity.PractiseActivity;
import taldevex.taldevex.View.AnswerGuideDialog;

/** Practice, opened as TestDetailsActivity (questionsNum, String id, type "Practise") or the wrong-question book (type "Error") opens it. */
public class PractiseTest extends AppTestBase {

    /** Practises a question bank in order: answers every question and sub-question, favourites one, submits and is graded. */
    @Test
    public void practiseInOrder() throws Exception {
        loggedIn(1);
        PractiseActivity activity = open(0, "3", "Practise");
        ViewPager pager = activity.findViewById(R.id.vp_content);
        // Six pages for four questions: the count includes sub-question pages and a last page
        // after the questions.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("/4", ((TextView) activity.findViewById(R.id.tv_question_count)).getText().toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AnswerGuideDialog) {
                // The guide dialog has to be dismissed through its start button before the timer
                // is checked.
                dialog.findViewById(R.id.bt_start_answer).performClick();
            }
        }
        // The timer is shown counting on from an hour, so its next tick reads 01:00:01, and the
        // recorded time later subtracts 3600.
        assertEquals("01:00:01", nextTick(activity.findViewById(R.id.tv_timing)));

        choose(activity, 0, 3);
        TextView collection = activity.findViewById(R.id.tv_collection);
        collection.performClick();
        waitUntil(() -> "已收藏".equals(collection.getText().toString()));
        assertTrue(hasFavorite(1, 3001));
        AnswerTest.page(activity, 1);
        // Paging away and back shows the favourite mark is kept per question, not reset with the
        // page.
        AnswerTest.page(activity, 0);
        assertEquals("已收藏", collection.getText().toString());
        choose(activity, 1, 0);
        // Picking two options on page 1 gives the answer AB for question 3002, which is then
        // graded wrong and lands in the wrong-question book.
        choose(activity, 1, 1);
        choose(activity, 2, 0);
        choose(activity, 3, 0);
        fill(activity, 4, "适当性");
        collection.performClick();
        waitUntil(() -> "已收藏".equals(collection.getText().toString()));
        // Favouriting from page 4 records 3004. Page 1 then reads as not favourited while page 3
        // reads as favourited, so pages 3 and 4 both show question 3004's mark.
        assertTrue(hasFavorite(1, 3004));
        AnswerTest.page(activity, 1);
        assertEquals("收藏试题", collection.getText().toString());
        AnswerTest.page(activity, 3);
        assertEquals("已收藏", collection.getText().toString());

        activity.findViewById(R.id.iv_sheet_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first submit tap only moves to page 5, the last one; nothing is posted yet.
        assertEquals(5, pager.getCurrentItem());
        // The timer is read before the posting tap. For example, 01:00:07 gives 3607 seconds,
        // minus 3600, giving an expected testTime of 7.
        int elapsed = AnswerTest.seconds(activity.findViewById(R.id.tv_timing)) - 3600;
        activity.findViewById(R.id.iv_sheet_submit).performClick();
        waitUntil(activity::isFinishing);
        JsonObject record = latestRecord(1);
        assertEquals(elapsed, record.get("testTime").getAsInt());
        assertEquals(3, record.get("paperId").getAsInt());
        // The answers are stored by question id: sub-questions 3005 and 3006 are stored
        // separately, and the whole submission scores 75.
        assertEquals(75, record.get("userScore").getAsInt());
        assertEquals("AB", record.getAsJsonObject("answers").get("3002").getAsString());
        assertEquals("A", record.getAsJsonObject("answers").get("3005").getAsString());
        assertEquals("适当性", record.getAsJsonObject("answers").get("3006").getAsString());
        assertTrue(hasError(1, 3002));
    }

    /** Thirty at random gives every question of a small bank once; practising wrong questions grades just those. */
    @Test
    public void randomAndWrongQuestions() throws Exception {
        loggedIn(1);
        PractiseActivity random = open(30, "3", "Practise");
        // Asking for 30 from a bank of four gives the same six pages as practising in order: each
        // question once, none repeated.
        assertEquals(6, ((ViewPager) random.findViewById(R.id.vp_content)).getAdapter().getCount());
        assertEquals("/4", ((TextView) random.findViewById(R.id.tv_question_count)).getText().toString());

        PractiseActivity wrong = open(0, "1001,1003", "Error");
        // Two wrong-book questions plus the last page make three pages.
        assertEquals(3, ((ViewPager) wrong.findViewById(R.id.vp_content)).getAdapter().getCount());
        choose(wrong, 0, 1);
        choose(wrong, 1, 1);
        wrong.findViewById(R.id.iv_sheet_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        wrong.findViewById(R.id.iv_sheet_submit).performClick();
        waitUntil(wrong::isFinishing);
        JsonObject answers = latestRecord(1).getAsJsonObject("answers");
        assertEquals(2, answers.size());
        assertEquals("B", answers.get("1001").getAsString());
        // Only the two ids given are answered and graded, scoring 20.
        assertEquals(20, latestRecord(1).get("userScore").getAsInt());
    }

    /** Practice the server refuses (not logged in) takes its loading dialog down. */
    @Test
    public void refusedPractice() throws Exception {
        Robolectric.buildActivity(PractiseActivity.class, intent(0, "3", "Practise")).setup();
        // With no login the request is refused, and loaded() waits for that answer before the
        // dialog is checked.
        loaded();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Leaving before the practice, the wrong questions or a favourite are answered: the late answers are taken without the page. */
    @Test
    public void leaveBeforeAnswers() throws Exception {
        loggedIn(1);
        for (String type : new String[] {"Practise", "Error"}) {
            // The Error type takes wrong-question ids, so it gets 1001 while Practise gets bank 3.
            leave(Robolectric.buildActivity(PractiseActivity.class, intent(0, type.equals("Error") ? "1001" : "3", type)));
        }
        ActivityController<PractiseActivity> favouring = Robolectric.buildActivity(PractiseActivity.class, intent(0, "3", "Practise")).setup();
        ViewPager pager = favouring.get().findViewById(R.id.vp_content);
        // The favourite tap needs the pages in place, so it waits for the adapter before leaving.
        waitUntil(() -> pager.getAdapter() != null);
        leave(favouring, () -> favouring.get().findViewById(R.id.tv_collection).performClick());
        // The favourite tapped just before leaving still reaches the backend.
        assertTrue(hasFavorite(1, 3001));
    }

    private static Intent intent(int questionsNum, String id, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), PractiseActivity.class)
                .putExtra("questionsNum", questionsNum).putExtra("id", id).putExtra("type", type);
    }

    private static PractiseActivity open(int questionsNum, String id, String type) throws InterruptedException {
        // setup() runs create, start and resume, and the questions then arrive asynchronously.
        PractiseActivity activity = Robolectric.buildActivity(PractiseActivity.class, intent(questionsNum, id, type)).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        waitUntil(() -> pager.getAdapter() != null);
        return activity;
    }

    private static JsonObject latestRecord(int userId) {
        JsonObject latest = null;
        synchronized (backend.lock) {
            for (JsonElement e : Backend.list(backend, "paperRecords")) {
                // Records are appended in order, so the last one matching the user is the newest;
                // with none, null is returned.
                if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                    latest = e.getAsJsonObject();
                }
            }
        }
        return latest;
    }
}
