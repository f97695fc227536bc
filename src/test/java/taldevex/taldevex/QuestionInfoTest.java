/*
 * Opens QuestionInfoActivity with comma-separated question ids and checks its pages, its favourite
 * toggle and its option text size. Each test waits for the asynchronously loaded questions, either
 * the pager adapter or the options layout. It then acts on the page and reads the result from
 * toasts and from the backend favourites.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.AnswerTest.hasFavorite;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Test.Activity.QuestionInfoActivity;

/** Question details, opened as the wrong-question book opens them (String extra qstId, the ids comma-separated). */
public class QuestionInfoTest extends AppTestBase {

    /** Pages the questions and favourites, then unfavourites, the question shown by its own id. */
    @Test
    public void favouriteShownQuestion() throws Exception {
        loggedIn(1);
        QuestionInfoActivity activity = Robolectric.buildActivity(QuestionInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("qstId", "1001,1003")).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_question);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals("试题详情", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());
        // Two ids in qstId give two pages.
        assertEquals(2, pager.getAdapter().getCount());

        // The favourite button acts on the question of the current page, 1001 on page 0.
        activity.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hasFavorite(1, 1001));

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is reset so that the next wait cannot match the success toast already shown
        // for 1001.
        ShadowToast.reset();
        activity.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hasFavorite(1, 1003));
        activity.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hasFavorite(1, 1003));
        // Unfavouriting 1003 leaves 1001's favourite in place.
        assertTrue(hasFavorite(1, 1001));
    }

    /** A short answer's text is 13 dp at any density; an analysis answering after the page is left is dropped. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void shortAnswerAndLateAnalysis() throws Exception {
        loggedIn(1);
        synchronized (backend.lock) {
            // Setting qstType to 6 makes question 1003 a short-answer question before the page
            // loads.
            Backend.find(backend, "examQuestions", "qstId", 1003).addProperty("qstType", 6);
        }
        ActivityController<QuestionInfoActivity> info = Robolectric.buildActivity(QuestionInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("qstId", "1003")).setup();
        waitUntil(() -> info.get().findViewById(R.id.ll_options) != null);
        // xhdpi has density 2, so 13 dp comes out as 26 px, with half a pixel allowed.
        assertEquals(26f, ((TextView) ((ViewGroup) info.get().findViewById(R.id.ll_options)).getChildAt(0)).getTextSize(), 0.5f);
        View pull = info.get().findViewById(R.id.pullView);
        leave(info, () -> {
            // A press at y 10 released at y 80 drags pullView down 70 px, which asks for the
            // analysis; leave takes the page down before the answer arrives.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 80, 0));
        });
    }
}
