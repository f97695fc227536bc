/*
 * Drives AnswerActivity end to end against the in-process Backend. Each test seeds or edits
 * backend data under backend.lock, opens the paper with an int paperId extra, moves the ViewPager
 * with page(), answers through choose() and fill(), and reads the outcome back from the backend's
 * JSON lists (paperRecords, favorites, errorQuestions, examNotes). Two clocks are in play.
 * waitUntil from AppTestBase waits in real time for HTTP calls and an idle main looper. clockUntil
 * and nextTick step the main looper's own clock, which the countdown timer follows. Page 11 holds
 * the answer sheet and the submit path, and the question pages used here sit below it.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Test.Activity.AnswerActivity;
import taldevex.taldevex.Test.Activity.AnswerResultsActivity11;
import taldevex.taldevex.Test.Adapter.AnswerPagerAdapter;

/** Taking a paper: AnswerActivity as TestDetailsActivity opens it (int extra paperId). */
public class AnswerTest extends AppTestBase {

    /** Answers every kind of page, favourites a question, jumps from the answer card, submits and gets graded. */
    @Test
    public void takePaper() throws Exception {
        // loggedIn sets the app's login state for seed user 1, and buy adds paper 1 to that user's
        // paperIds; without the purchase the activity refuses the paper, as refusedPapers shows.
        loggedIn(1);
        buy(1, 1);
        AnswerActivity activity = open(1);
        ViewPager pager = activity.findViewById(R.id.vp_content);
        TextView timing = activity.findViewById(R.id.tv_timing);
        // The counter reads /5 while the pager holds 12 pages, so the indexes passed to page(),
        // choose() and fill() below are pager positions, not question numbers.
        assertEquals("/5", ((TextView) activity.findViewById(R.id.tv_question_count)).getText().toString());
        assertEquals(12, pager.getAdapter().getCount());
        // The start dialog must be dismissed through bt_start_answer before the countdown runs;
        // nextTick then steps the looper clock to the first tick, one second off the full hour.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_start_answer).performClick();
        assertEquals("00:59:59", nextTick(timing));

        // choose picks an option by its child index in ll_options. Page 3 gets indexes 0 and 2,
        // which the record later holds as AC for question 1002, so letters follow child order and
        // a multiple choice keeps both picks.
        choose(activity, 1, 1);
        choose(activity, 3, 0);
        choose(activity, 3, 2);
        choose(activity, 5, 0);
        // The two blanks on page 7 are filled in view order, and the record joins them with a
        // comma under question 1004.
        fill(activity, 7, "借", "贷");
        choose(activity, 9, 0);
        fill(activity, 10, "资产");

        // Page 1 holds question 1001, the one favourited below.
        page(activity, 1);
        TextView collection = activity.findViewById(R.id.tv_collection);
        collection.performClick();
        // The label changes only after the backend answers, so waitUntil polls for it rather than
        // reading it right after the click.
        waitUntil(() -> "已收藏".equals(collection.getText().toString()));
        assertTrue(hasFavorite(1, 1001));
        // Paging away and back checks that the favourite state is shown again when page 1 is
        // revisited, not only right after the tap.
        page(activity, 2);
        page(activity, 1);
        assertEquals("已收藏", collection.getText().toString());

        // Pressed away from the last page, this submit icon first moves the pager to the answer
        // sheet at 11 instead of submitting; the idle lets that page change run.
        activity.findViewById(R.id.iv_sheet_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, pager.getCurrentItem());
        ListView sheet = page(activity, 11).findViewById(R.id.lv_end_pager);
        View row = sheet.getAdapter().getView(4, null, sheet);
        // getView with a null parent gives a row that was never laid out, so its RecyclerView has
        // no children until the row is measured (1000 px wide, free height) and laid out.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1000, row.getMeasuredHeight());
        RecyclerView composite = row.findViewById(R.id.rv_qst_number);
        // The second number in row 4 of the sheet leads to page 10, so the sheet's numbers jump to
        // their question's page.
        composite.getChildAt(1).findViewById(R.id.tv_qst_number).performClick();
        assertEquals(10, pager.getCurrentItem());

        // Back on the sheet, the same icon now submits. elapsed is read from the countdown first:
        // a showing of 00:59:59 gives 3600 - 3599 = 1 second, which must match the record's
        // testTime.
        page(activity, 11);
        int elapsed = 3600 - seconds(timing);
        activity.findViewById(R.id.iv_sheet_submit).performClick();
        // The started intent carries the record id as a string extra named paperId, so it is
        // parsed before the record is looked up.
        Intent report = nextStarted(activity);
        assertEquals(AnswerResultsActivity11.class.getName(), report.getComponent().getClassName());
        JsonObject record = record(Integer.parseInt(report.getStringExtra("paperId")));
        assertEquals(100, record.get("userScore").getAsInt());
        assertEquals("借,贷", record.getAsJsonObject("answers").get("1004").getAsString());
        assertEquals("AC", record.getAsJsonObject("answers").get("1002").getAsString());
        assertEquals(elapsed, record.get("testTime").getAsInt());
    }

    /** Pause stops the clock, next time keeps the answers for the next opening, time up submits through the countdown dialog. */
    @Test
    public void pauseNextTimeAndTimeUp() throws Exception {
        // The same login and purchase as takePaper; the paper is then opened twice, so the saved
        // answers must outlive the first activity.
        loggedIn(1);
        buy(1, 1);
        AnswerActivity activity = open(1);
        TextView timing = activity.findViewById(R.id.tv_timing);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_start_answer).performClick();
        assertEquals("00:59:59", nextTick(timing));
        // iv_pause_start pauses the countdown; five seconds of the looper clock then pass with the
        // text still frozen at 00:59:59.
        activity.findViewById(R.id.iv_pause_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:59:59", timing.getText().toString());

        choose(activity, 1, 2);
        fill(activity, 10, "负债");
        // iv_another_do keeps the answers given for a later opening and finishes the activity; no
        // dialog may be left showing once it is finishing.
        activity.findViewById(R.id.iv_another_do).performClick();
        waitUntil(activity::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The first paper's replyTime drops to 1 so that the second opening's countdown ends
        // within clockUntil's two-minute bound; like every backend access here, the edit is made
        // under backend.lock.
        synchronized (backend.lock) {
            Backend.list(backend, "papers").get(0).getAsJsonObject().addProperty("replyTime", 1);
        }
        AnswerActivity again = open(1);
        // The reopened paper restores the saved answers: option index 2 on page 1 shows as C, and
        // page 10's first blank holds its text again.
        TextView yours = page(again, 1).findViewById(R.id.tv_your_answer);
        assertEquals("C", yours.getText().toString());
        List<EditText> blank = new ArrayList<>();
        collect(page(again, 10), blank);
        assertEquals("负债", blank.get(0).getText().toString());
        // guide keeps the start dialog so the wait can tell the time-up dialog apart from it, by
        // looking for a newer dialog that is showing.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.bt_start_answer).performClick();
        clockUntil(() -> ShadowDialog.getLatestDialog() != guide && ShadowDialog.getLatestDialog().isShowing());
        Dialog timeUp = ShadowDialog.getLatestDialog();
        // tv_jiao_juan on the time-up dialog submits, and the record is then marked done with the
        // restored answers.
        timeUp.findViewById(R.id.tv_jiao_juan).performClick();
        JsonObject record = record(Integer.parseInt(nextStarted(again).getStringExtra("paperId")));
        assertEquals("done", record.get("status").getAsString());
        assertEquals("C", record.getAsJsonObject("answers").get("1001").getAsString());
        // The record scores 0, keeps both answers, and question 1007 is added to user 1's
        // errorQuestions.
        assertEquals(0, record.get("userScore").getAsInt());
        assertEquals("负债", record.getAsJsonObject("answers").get("1007").getAsString());
        assertTrue(hasError(1, 1007));
    }

    /** Pulling a question's analysis shows its knowledge point and the user's note; a new note is kept. */
    @Test
    public void analysisAndNote() throws Exception {
        loggedIn(1);
        buy(1, 1);
        AnswerActivity activity = open(1);
        View question = page(activity, 5);
        View pull = question.findViewById(R.id.pullView);
        // A downward drag on pullView from y 10 to y 80 (down at 0 ms, up at 10 ms) opens page 5's
        // analysis; layout_parsing1 turns visible only once its request is answered.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 80, 0));
        waitUntil(() -> question.findViewById(R.id.layout_parsing1).getVisibility() == View.VISIBLE);
        // The knowledge point and the user's saved note both come from the backend's seed data for
        // that question.
        assertEquals("会计要素", ((TextView) question.findViewById(R.id.tv_test_point)).getText().toString());
        EditText note = question.findViewById(R.id.et_note);
        assertEquals("资产=负债+所有者权益", note.getText().toString());

        // The edit icon makes the note editable; IME_ACTION_DONE on the field then sends the save,
        // which the toast and the first examNotes entry confirm.
        question.findViewById(R.id.iv_note_edit_parsing).performClick();
        note.setText("会计恒等式");
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> "笔记保存成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.lock) {
            assertEquals("会计恒等式", Backend.list(backend, "examNotes").get(0).getAsJsonObject().get("noteContent").getAsString());
        }
    }

    /** A short answer's text is 13 dp at any density; an analysis answering after the paper is left is dropped. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void shortAnswerAndLateAnalysis() throws Exception {
        loggedIn(1);
        buy(1, 1);
        synchronized (backend.lock) {
            // qstType 6 on question 1003 makes it a short answer, shown on page 5.
            Backend.find(backend, "examQuestions", "qstId", 1003).addProperty("qstType", 6);
        }
        // The activity is built by hand instead of through open() because leave() needs the
        // controller to pause, stop and destroy the screen.
        ActivityController<AnswerActivity> paper = Robolectric.buildActivity(AnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("paperId", 1)).setup();
        waitUntil(() -> ((ViewPager) paper.get().findViewById(R.id.vp_content)).getAdapter() != null);
        View question = page(paper.get(), 5);
        // Under xhdpi the density is 2, so 13 dp comes out as 26 px; the tolerance of 0.5 px
        // allows for rounding.
        assertEquals(26f, ((TextView) ((ViewGroup) question.findViewById(R.id.ll_options)).getChildAt(0)).getTextSize(), 0.5f);
        View pull = question.findViewById(R.id.pullView);
        // The pull sends the analysis request while leave holds backend.lock, so the answer
        // arrives only after the screen is destroyed; the test passes when that late answer is
        // dropped without an exception.
        leave(paper, () -> {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 80, 0));
        });
    }

    /** A paid paper not bought, and a paper done as often as it allows, are refused and the screen closes. */
    @Test
    public void refusedPapers() throws Exception {
        loggedIn(1);
        // openAndWait waits for the first toast instead of the pager, because a refused paper
        // never gets an adapter.
        AnswerActivity notBought = openAndWait(1);
        assertEquals("请先购买该试卷", ShadowToast.getTextOfLatestToast());
        assertTrue(notBought.isFinishing());

        buy(1, 1);
        synchronized (backend.lock) {
            // Two deep copies of record 2, with ids 10 and 11, add done records. The copies leave
            // the seed record itself unchanged, and the new ids keep lookups by id unique.
            for (int i = 0; i < 2; i++) {
                JsonObject done = record(2).deepCopy();
                done.addProperty("id", 10 + i);
                Backend.list(backend, "paperRecords").add(done);
            }
        }
        AnswerActivity full = openAndWait(1);
        assertEquals("可做次数已满", ShadowToast.getTextOfLatestToast());
        assertTrue(full.isFinishing());
    }

    /** A submission the server refuses (a question left the bank meanwhile) shows its message and takes the progress dialog down. */
    @Test
    public void refusedSubmission() throws Exception {
        loggedIn(1);
        buy(1, 1);
        AnswerActivity activity = open(1);
        // Removing the first question from the bank after the paper has loaded makes the server
        // refuse the submission.
        synchronized (backend.lock) {
            Backend.list(backend, "examQuestions").remove(0);
        }
        // From page 11 the submit icon goes straight to the server, unlike from the other pages.
        page(activity, 11);
        activity.findViewById(R.id.iv_sheet_submit).performClick();
        waitUntil(() -> "试题不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is the latest dialog and must be closed, while the activity stays
        // open on the message.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    /** A blank sent with no saved answers shows; its field's text is 13sp (26 px on xhdpi). */
    @Test
    @Config(qualifiers = "xhdpi")
    public void blankWithoutSavedAnswers() throws Exception {
        loggedIn(1);
        buy(1, 1);
        synchronized (backend.lock) {
            // examQuestions entry 3 loses its userFillList, so page 7's two fields must be built
            // from the question alone.
            Backend.list(backend, "examQuestions").get(3).getAsJsonObject().remove("userFillList");
        }
        List<EditText> blanks = new ArrayList<>();
        collect(page(open(1), 7).findViewById(R.id.ll_options), blanks);
        assertEquals(2, blanks.size());
        // The tolerance is tight here because 13 sp at density 2 gives exactly 26 px.
        assertEquals(26f, blanks.get(0).getTextSize(), 0.01f);
    }

    /** Leaving before the paper, or a favourite, is answered: the late answers are taken without the page. */
    @Test
    public void leaveBeforeAnswers() throws Exception {
        loggedIn(1);
        buy(1, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("paperId", 1);
        // leave with no action runs setup itself while the backend is held, so the paper's own
        // requests are answered only after the screen is destroyed.
        leave(Robolectric.buildActivity(AnswerActivity.class, intent));
        // A second screen is opened normally. Its favourite tap on page 1 is made while the
        // backend is held, and the favourite must still be stored once the backend answers.
        ActivityController<AnswerActivity> favouring = Robolectric.buildActivity(AnswerActivity.class, intent).setup();
        ViewPager pager = favouring.get().findViewById(R.id.vp_content);
        waitUntil(() -> pager.getAdapter() != null);
        page(favouring.get(), 1);
        leave(favouring, () -> favouring.get().findViewById(R.id.tv_collection).performClick());
        assertTrue(hasFavorite(1, 1001));
    }

    /** The seconds a timer shows (HH:mm:ss). */
    static int seconds(TextView timing) {
        // The hour, minute and second fields are summed: 00:59:59 gives 0 + 3540 + 59 = 3599. A
        // text without three numeric parts throws.
        String[] hms = timing.getText().toString().split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    /**
     * Appends paperId to the user's paperIds under backend.lock; a repeated call adds a duplicate
     * entry.
     */
    private static void buy(int userId, int paperId) {
        synchronized (backend.lock) {
            Backend.user(backend, userId).getAsJsonArray("paperIds").add(paperId);
        }
    }

    /**
     * Builds and sets up the activity with the paperId extra, then waits until the pager has its
     * adapter, which marks a loaded paper; a refused paper times out here.
     */
    private static AnswerActivity open(int paperId) throws InterruptedException {
        AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("paperId", paperId)).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        waitUntil(() -> pager.getAdapter() != null);
        return activity;
    }

    /**
     * Clears earlier toasts first, so the wait ends on a toast from this opening and not one left
     * by an earlier test.
     */
    private static AnswerActivity openAndWait(int paperId) throws InterruptedException {
        ShadowToast.reset();
        AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("paperId", paperId)).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    /**
     * Switches pages without smooth scrolling and idles the looper so the page's fragment gets its
     * view; the view returned is that of the fragment the adapter's getItem gives for the index.
     */
    static View page(android.support.v4.app.FragmentActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_content);
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((AnswerPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Clicks the child of the page's ll_options at position option.
     */
    static void choose(android.support.v4.app.FragmentActivity activity, int index, int option) {
        ViewGroup options = page(activity, index).findViewById(R.id.ll_options);
        options.getChildAt(option).performClick();
    }

    /**
     * Fills the page's EditTexts in view order, and fails first if their count differs from the
     * number of texts given.
     */
    static void fill(android.support.v4.app.FragmentActivity activity, int index, String... blanks) {
        List<EditText> fields = new ArrayList<>();
        collect(page(activity, index).findViewById(R.id.ll_options), fields);
        assertEquals(blanks.length, fields.size());
        for (int i = 0; i < blanks.length; i++) {
            fields.get(i).setText(blanks[i]);
        }
    }

    /**
     * A depth-first walk that adds every EditText in layout order and does not descend into one.
     */
    private static void collect(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Runs the main looper's clock on to its next message, one at a time, until {@code done} holds: two minutes of that clock at most. */
    static void clockUntil(BooleanSupplier done) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The bound is on SystemClock uptime, which the looper clock drives, so it limits
        // simulated time, not wall time.
        long end = SystemClock.uptimeMillis() + 120_000;
        // Idles first, so work that is already due runs before the first check.
        main.idle();
        while (!done.getAsBoolean()) {
            // Fails when two minutes of looper time have passed or nothing is scheduled, since the
            // condition could then never change; otherwise runToNextTask advances the clock to the
            // next task and runs it.
            assertTrue("the app's clock ran out", SystemClock.uptimeMillis() < end && !main.getNextScheduledTaskTime().isZero());
            main.runToNextTask();
        }
    }

    /** The timer's text after its next tick on the main looper's clock (a frame also moves that clock, so seconds of it are no measure). */
    static String nextTick(TextView timing) {
        // Waits for any change from the current text, however much looper time that takes.
        String before = timing.getText().toString();
        clockUntil(() -> !before.equals(timing.getText().toString()));
        return timing.getText().toString();
    }

    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it took: getNextStartedActivity
        // removes it from the queue, so a second call would miss it.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Looks up the paperRecords entry with this id under the lock and returns the backend's own
     * element, which callers read afterwards without the lock; fails the test when no record has
     * the id.
     */
    static JsonObject record(int id) {
        synchronized (backend.lock) {
            for (JsonElement e : Backend.list(backend, "paperRecords")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no record " + id);
    }

    /**
     * True when favorites holds an entry for the user with type question and this id.
     */
    static boolean hasFavorite(int userId, int qstId) {
        synchronized (backend.lock) {
            for (JsonElement e : Backend.list(backend, "favorites")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("userId").getAsInt() == userId && "question".equals(f.get("type").getAsString()) && f.get("id").getAsInt() == qstId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when errorQuestions holds an entry for the user with this qstId.
     */
    static boolean hasError(int userId, int qstId) {
        synchronized (backend.lock) {
            for (JsonElement e : Backend.list(backend, "errorQuestions")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("userId").getAsInt() == userId && f.get("qstId").getAsInt() == qstId) {
                    return true;
                }
            }
        }
        return false;
    }
}
