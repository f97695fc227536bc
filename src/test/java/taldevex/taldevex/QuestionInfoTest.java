package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.AnswerTest.hasFavorite;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals(2, pager.getAdapter().getCount());

        activity.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hasFavorite(1, 1001));

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        activity.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hasFavorite(1, 1003));
        activity.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hasFavorite(1, 1003));
        assertTrue(hasFavorite(1, 1001));
    }
}
