/*
 * Covers the comments tab of CourseDetailsActivity for course 2, where the backend holds twelve
 * comments, loaded ten at a time through queryCommon. The list view is found by polling the
 * fragment manager for a CourseCommentsFragment that has a view. Further pages load when the list
 * is scrolled to its last row and its parent layout is pulled up. Posting goes through the comment
 * bar shown on the third tab. The backend's comments array is counted under backend.lock to tell
 * whether a comment was stored. The last two tests make queryCommon fail, or leave the page, to
 * check failed and late answers.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Fragment.Course.CourseCommentsFragment;

/** The comments tab: the list, ten a page, and posting a comment. */
public class CourseCommentsTest extends AppTestBase {
    /** The list pages through queryCommon; a posted comment is kept and heads the list. */
    @Test
    public void readAndPostComments() throws Exception {
        loggedIn(2);
        CourseDetailsActivity activity = open();
        ListView list = comments(activity);
        // The first page holds ten of the twelve comments; the pull-up below fetches the remaining
        // two, giving twelve rows.
        assertEquals(10, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_comments_content)).getText().toString().startsWith("第12条评论"));
        // Selecting row 9, the last of the first page, and idling the main looper lets the list
        // settle at its end before the pull-up.
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pullUp((View) list.getParent());
        waitUntil(() -> list.getAdapter().getCount() == 12);

        ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).setCurrentItem(2);
        // Tab index 2 is the comments tab; on it the comment bar replaces the bottom buy bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_course_comment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom_course).getVisibility());
        ((EditText) activity.findViewById(R.id.et_comments)).setText("老师讲得真好");
        activity.findViewById(R.id.bt_comments).performClick();
        // After a post the list reloads from the first page, so it drops back to ten rows with the
        // new comment first.
        waitUntil(() -> list.getAdapter().getCount() == 10 && ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_comments_content)).getText().toString().equals("老师讲得真好"));
        assertEquals("学员二", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_comments_name)).getText().toString());
        // The input is cleared once the post succeeds, and the stored count grows from 12 to 13.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_comments)).getText().toString());
        synchronized (backend.lock) {
            assertEquals(13, backend.data.getAsJsonArray("comments").size());
        }
    }

    /** An empty comment is refused on the spot; logged out, posting asks to log in first. */
    @Test
    public void emptyOrLoggedOutIsNotPosted() throws Exception {
        // No login here, so the second click must go to the login page instead of posting.
        CourseDetailsActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).setCurrentItem(2);
        activity.findViewById(R.id.bt_comments).performClick();
        // The empty check runs before any request, so the toast is there at once without waiting.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_comments)).setText("写一条");
        activity.findViewById(R.id.bt_comments).performClick();
        // Asking to log in stores nothing, so the backend keeps its twelve comments.
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        synchronized (backend.lock) {
            assertEquals(12, backend.data.getAsJsonArray("comments").size());
        }
    }

    /** After a failed first page, load more ends and a refresh fills the list; a failed load more can be pulled again. */
    @Test
    public void pullingAfterFailedLoads() throws Exception {
        // While the queryCommon path is in backend.down, those loads fail, so the first page and
        // the pull-up after it both come back without comments.
        backend.down.add("/webapp/ajax/queryCommon");
        ListView list = comments(open());
        View layout = (View) list.getParent();
        pullUp(layout);
        loaded();
        backend.down.clear();
        // With requests working again, pulling down on the layout refreshes from the first page
        // and fills ten rows.
        CourseListTest.pull(layout, 400);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A pull-up that fails on queryCommon must not block the next one; the later pull loads
        // the last two comments.
        CourseListTest.pullUpAgainAfterFailure(layout, "/webapp/ajax/queryCommon");
        waitUntil(() -> list.getAdapter().getCount() == 12);
    }

    /** Leaving the page while more comments load and a posted comment is answered drops the late answers. */
    @Test
    public void leavingBeforeTheAnswers() throws Exception {
        loggedIn(2);
        // Built through a controller so that leave can take the page down while its answers are
        // still pending.
        ActivityController<CourseDetailsActivity> page = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "2")).setup();
        CourseDetailsActivity activity = page.get();
        ListView list = comments(activity);
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The next-page load and the post both start inside the block, so neither answer has come
        // back when the page is left.
        leave(page, () -> {
            pullUp((View) list.getParent());
            ((EditText) activity.findViewById(R.id.et_comments)).setText("老师讲得真好");
            activity.findViewById(R.id.bt_comments).performClick();
        });
    }

    private static CourseDetailsActivity open() throws InterruptedException {
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "2")).setup().get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_course_title)).getText().length() > 0);
        return activity;
    }

    private static ListView comments(CourseDetailsActivity activity) throws InterruptedException {
        ListView[] found = new ListView[1];
        // Polls, because the fragment and its view may not exist right after setup; the
        // one-element array carries the found list out of the lambda.
        waitUntil(() -> {
            if (activity.getSupportFragmentManager().getFragments() == null) { // none added yet
                return false;
            }
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CourseCommentsFragment && fragment.getView() != null) {
                    found[0] = (ListView) fragment.getView().findViewById(R.id.lv_courser_comments);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
