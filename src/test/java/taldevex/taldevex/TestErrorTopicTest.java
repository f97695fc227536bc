/*
 * Checks the wrong-question book for user 1, whose wrong questions the backend groups by subject
 * and knowledge point. It checks the subject spinner, the per-point rows and the three practice
 * intents a row starts. It also checks deleting a point's questions, which it confirms through
 * AnswerTest.hasError against the backend's data. Other tests cover the empty state for user 2,
 * leaving before answers arrive, and a refused points request. Rows are built straight from the
 * list's adapter, so clicks reach the listeners the adapter sets in getView.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.AnswerTest.hasError;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taldevex.taldevex.Activity.MePage.TestErrorTopicActivity;
import taldevex.taldevex.Test.Activity.PractiseActivity;
import taldevex.taldevex.Test.Activity.QuestionInfoActivity;

/** The wrong-question book, opened from the me page with no extras. */
public class TestErrorTopicTest extends AppTestBase {

    /** Subjects and their knowledge points, opening all, random or ordered practice, and deleting a point's questions. */
    @Test
    public void wrongQuestionBook() throws Exception {
        loggedIn(1);
        TestErrorTopicActivity activity = Robolectric.buildActivity(TestErrorTopicActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_me_error_topic);
        // The first subject's points load after setup; the test waits until the list holds its
        // three rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        AppCompatSpinner spinner = (AppCompatSpinner) activity.findViewById(R.id.spinner);
        // User 1 has wrong questions in two subjects, and the first is the one shown on opening.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("初级会计", spinner.getAdapter().getItem(0));
        View points = row(list, 1);
        assertEquals("会计要素", ((TextView) points.findViewById(R.id.test_name)).getText().toString());
        assertEquals("共2题", ((TextView) points.findViewById(R.id.test_number)).getText().toString());

        points.findViewById(R.id.test_all_error_topic).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionInfoActivity.class.getName(), all.getComponent().getClassName());
        // The all-questions intent carries the point's question ids joined by commas: "1003,1002"
        // for its 2 questions.
        assertEquals("1003,1002", all.getStringExtra("qstId"));
        points.findViewById(R.id.test_random_error_topic).performClick();
        Intent random = shadowOf(activity).getNextStartedActivity();
        assertEquals(PractiseActivity.class.getName(), random.getComponent().getClassName());
        // Random practice asks for 30 questions of type Error.
        assertEquals(30, random.getIntExtra("questionsNum", 0));
        assertEquals("Error", random.getStringExtra("type"));
        points.findViewById(R.id.test_all_error_order).performClick();
        // The default of -1 makes a missing extra fail the check, so 0 has to be present in the
        // ordered-practice intent.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("questionsNum", -1));

        // loaded() lets the first subject's request finish before the second is asked for.
        loaded();
        spinner.setSelection(1);
        // The selection listener is called directly, so the second subject's points are requested
        // now instead of whenever the spinner would dispatch the selection.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        waitUntil(() -> list.getAdapter().getCount() == 1 && "审计概念".equals(((TextView) row(list, 0).findViewById(R.id.test_name)).getText().toString()));

        activity.findViewById(R.id.iv_me_error_editor).performClick();
        // The editor icon puts the rows into delete mode, in which a row's delete icon shows.
        View deletable = row(list, 0);
        assertEquals(View.VISIBLE, deletable.findViewById(R.id.iv_guanbi).getVisibility());
        deletable.findViewById(R.id.iv_guanbi).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.iv_me_error_editor).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_guanbi).getVisibility());
        // Deleting starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Questions 3001 and 3003 are gone from user 1's wrong questions while 1001 stays, so the
        // delete touched only the chosen point's questions.
        assertFalse(hasError(1, 3001));
        assertFalse(hasError(1, 3003));
        assertTrue(hasError(1, 1001));
    }

    /** A user with no wrong questions sees the empty state. */
    @Test
    public void emptyBook() throws Exception {
        loggedIn(2);
        TestErrorTopicActivity activity = Robolectric.buildActivity(TestErrorTopicActivity.class).setup().get();
        // User 2 has no wrong questions, so the empty-state image shows and the content area is
        // hidden.
        waitUntil(() -> activity.findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
    }

    /** Leaving the book before its subjects, or a subject's points, are in: the late answers are dropped. */
    @Test
    public void leavingBeforeTheAnswers() throws Exception {
        loggedIn(1);
        // The first pass leaves before setup, so before the subjects are in. The second sets up
        // and lets the subjects load, then leaves while the second subject's points are being
        // fetched.
        for (boolean points : new boolean[] {false, true}) {
            ActivityController<TestErrorTopicActivity> book = Robolectric.buildActivity(TestErrorTopicActivity.class);
            if (points) {
                book.setup();
                loaded();
            }
            if (points) {
                AppCompatSpinner spinner = (AppCompatSpinner) book.get().findViewById(R.id.spinner);
                leave(book, () -> spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1));
            } else {
                leave(book);
            }
        }
    }

    /** A subject whose points are refused: the loading dialog goes. */
    @Test
    public void refusedPointsCloseTheDialog() throws Exception {
        loggedIn(1);
        TestErrorTopicActivity activity = Robolectric.buildActivity(TestErrorTopicActivity.class).setup().get();
        loaded();
        synchronized (backend.lock) {
            // Removing the first user from the backend makes the points request for the second
            // subject be refused.
            backend.data.getAsJsonArray("users").remove(0);
        }
        AppCompatSpinner spinner = (AppCompatSpinner) activity.findViewById(R.id.spinner);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        loaded();
        // After the refusal is handled, the loading dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static View row(ListView list, int index) {
        // A null convertView makes the adapter inflate a new row each time, so a row read again
        // after a change shows the current state.
        return list.getAdapter().getView(index, null, list);
    }
}
