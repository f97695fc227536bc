/*
 * Runs PassThroughActivity, the timed level-by-level challenge, against the test backend. open
 * starts it with paper id 2 and waits for the levels; a start dialog counts down, then a
 * one-minute clock runs while choose answers each level's questions. AnswerTest's clockUntil and
 * nextTick drive the countdowns on the main looper's clock, and each outcome is read from the last
 * record in the backend's paperRecords. Backend data is touched only under backend.lock, and
 * slowRetry holds that lock from another thread to delay the backend's answer.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.AnswerTest.choose;
import static taldevex.taldevex.AnswerTest.clockUntil;
import static taldevex.taldevex.AnswerTest.nextTick;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Test.Activity.PassThroughActivity;

/** The pass-through challenge, opened as TestDetailsActivity opens it (int extra id). */
public class PassThroughTest extends AppTestBase {

    /** Start countdown with the champion and players, two levels answered right, completion recorded as passed. */
    @Test
    public void passAllLevels() throws Exception {
        // Before any play, the champion and the player count already come from records in the
        // data.
        loggedIn(1);
        PassThroughActivity activity = open();
        // The start dialog shows the challenge title, its champion's name and time, and how many
        // have played.
        Dialog start = ShadowDialog.getLatestDialog();
        assertEquals("初级会计闯关赛", text(start, R.id.tv_title));
        assertEquals("学员二", text(start, R.id.tv_champion_name));
        assertEquals("00:01:35", text(start, R.id.tv_cost_time));
        assertEquals("1", text(start, R.id.tv_user_count));
        TextView timing = activity.findViewById(R.id.tv_timing);
        // The dialog counts down on the clock and then closes itself, which starts the minute.
        clockUntil(() -> !start.isShowing());
        assertEquals("00:01:00", timing.getText().toString());
        assertEquals("00:00:59", nextTick(timing));
        assertEquals("00:00:58", nextTick(timing));

        // A level here has two questions; the second right answer brings the success dialog.
        choose(activity, 0, 0);
        choose(activity, 1, 2);
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.btn_next_pt).performClick();
        // The next level loads from the backend, so the level label is polled.
        waitUntil(() -> "第2关".equals(((TextView) activity.findViewById(R.id.tv_pt_number)).getText().toString()));
        choose(activity, 0, 0);
        choose(activity, 1, 1);
        // After the last level the dialog offers completion instead of a next level.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pt_complete).performClick();
        waitUntil(activity::isFinishing);
        JsonObject record = latestRecord();
        assertTrue(record.get("passed").getAsBoolean());
        // All questions answered right score 100.
        assertEquals(100, record.get("userScore").getAsInt());

        // Reopening reads the new record: the champion changes to 学员一 and the player count becomes
        // 2.
        PassThroughActivity again = open();
        assertEquals("学员一", text(ShadowDialog.getLatestDialog(), R.id.tv_champion_name));
        assertEquals("2", text(ShadowDialog.getLatestDialog(), R.id.tv_user_count));
    }

    /** A wrong answer is a defeat and retry starts over; the exit dialog's 继续 resumes the clock; time up is a defeat. */
    @Test
    public void defeatExitAndTimeUp() throws Exception {
        loggedIn(1);
        PassThroughActivity activity = open();
        Dialog start = ShadowDialog.getLatestDialog();
        clockUntil(() -> !start.isShowing());
        // Option 1 is wrong for the first question, and one wrong answer ends the run.
        choose(activity, 0, 1);
        Dialog defeat = ShadowDialog.getLatestDialog();
        assertTrue(defeat.isShowing());
        // Retry reloads the levels, so the reset clock is polled.
        defeat.findViewById(R.id.btn_do_again).performClick();
        TextView timing = activity.findViewById(R.id.tv_timing);
        waitUntil(() -> !defeat.isShowing() && "00:01:00".equals(timing.getText().toString()));
        // The defeat itself was recorded as not passed.
        assertFalse(latestRecord().get("passed").getAsBoolean());
        // Retry starts again at the first question.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());

        // The exit dialog stops the clock: three idle seconds leave the text unchanged.
        activity.findViewById(R.id.iv_exit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        String stopped = timing.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(stopped, timing.getText().toString());
        exit.findViewById(R.id.btn_pt_continue).performClick();
        waitUntil(() -> !exit.isShowing());
        // Continue restarts the clock, so the next tick changes the text.
        assertFalse(stopped.equals(nextTick(timing)));

        // Now the clock runs out; the time-up dialog is the first new dialog after exit.
        clockUntil(() -> ShadowDialog.getLatestDialog() != exit && ShadowDialog.getLatestDialog().isShowing());
        Dialog timeUp = ShadowDialog.getLatestDialog();
        // Its exit closes the activity.
        timeUp.findViewById(R.id.tv_exit).performClick();
        waitUntil(activity::isFinishing);
    }

    /** Retry after time up while the levels take more than a second to come back: the clock starts again and no defeat comes back. */
    @Test
    public void slowRetry() throws Exception {
        loggedIn(1);
        PassThroughActivity activity = open();
        Dialog start = ShadowDialog.getLatestDialog();
        // No answer is given, so the start dialog is followed by the time-up defeat.
        clockUntil(() -> ShadowDialog.getLatestDialog() != start && ShadowDialog.getLatestDialog().isShowing());
        Dialog defeat = ShadowDialog.getLatestDialog();
        // The record count before the retry; the retry adds a record, which tells the thread below
        // when to take the lock.
        int records;
        synchronized (backend.lock) {
            records = Backend.list(backend, "paperRecords").size();
        }
        AtomicBoolean held = new AtomicBoolean();
        CountDownLatch answer = new CountDownLatch(1);
        new Thread(() -> { // holds the stand-in once the retry is recorded, so the levels' reload waits
            // Polls every 5 ms. Once it sees the new record it stays in the synchronized block,
            // waiting on answer with backend.lock held, until the finally below counts answer
            // down.
            while (!held.get()) {
                synchronized (backend.lock) {
                    if (Backend.list(backend, "paperRecords").size() > records) {
                        held.set(true);
                        try {
                            answer.await();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                LockSupport.parkNanos(5_000_000);
            }
        }).start();
        TextView timing = activity.findViewById(R.id.tv_timing);
        // The loop runs at most 1000 rounds of 20 ms, about 20 s, and idles the main looper only
        // once the lock is held, so the retry's own answer is handled but the reload stays
        // blocked.
        try {
            defeat.findViewById(R.id.btn_do_again).performClick();
            for (int i = 0; (!held.get() || defeat.isShowing()) && i < 1000; i++) { // the retry's answer in, the reload held
                LockSupport.parkNanos(20_000_000);
                if (held.get()) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            // With the levels still held, 1.5 s pass on the clock: one tick to 00:00:59 and no
            // dialog, so the old run's time-up does not come back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("00:00:59", timing.getText().toString());
        } finally {
            // Setting held ends the thread's loop if it never took the lock, and countDown frees
            // it if it did, so a failed assert does not leave backend.lock held for later tests.
            held.set(true);
            answer.countDown();
        }
        // Once released, the reload answers and the clock starts over from the full minute.
        waitUntil(() -> "00:01:00".equals(timing.getText().toString()));
        assertEquals("00:00:59", nextTick(timing));
    }

    /** A submission the server refuses (a question left the bank meanwhile) shows its message and takes the progress dialog down. */
    @Test
    public void refusedSubmission() throws Exception {
        loggedIn(1);
        PassThroughActivity activity = open();
        Dialog start = ShadowDialog.getLatestDialog();
        clockUntil(() -> !start.isShowing());
        synchronized (backend.lock) {
            // Removes the sixth question from the bank after the levels were loaded, so the
            // submission names a question the backend no longer has.
            Backend.list(backend, "examQuestions").remove(5);
        }
        // Exit, then tv_pt_exit in its dialog, submits the run.
        activity.findViewById(R.id.iv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pt_exit).performClick();
        // The server's refusal message shows as a toast.
        waitUntil(() -> "试题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static PassThroughActivity open() throws InterruptedException {
        // The int extra id 2 selects the challenge paper; the pager gets its adapter once the
        // levels have loaded.
        PassThroughActivity activity = Robolectric.buildActivity(PassThroughActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PassThroughActivity.class).putExtra("id", 2)).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        waitUntil(() -> pager.getAdapter() != null);
        return activity;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static JsonObject latestRecord() {
        // Keeps the last element of paperRecords, the most recently written record; null when the
        // array is empty.
        JsonObject latest = null;
        synchronized (backend.lock) {
            for (JsonElement e : Backend.list(backend, "paperRecords")) {
                latest = e.getAsJsonObject();
            }
        }
        return latest;
    }
}
