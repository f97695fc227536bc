/*
 * Checks the share icon on course 2's details page. Logged in, the icon opens a dialog and a
 * WeChat choice ends in a success toast; logged out, it starts the login screen. open builds the
 * screen and waits for the title, so the course has loaded before the icon is tapped.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;

/** Sharing a course through the share panel. */
public class CourseShareTest extends AppTestBase {
    /** With the share config loaded, the panel opens and a WeChat share completes. */
    @Test
    public void shareTheCourse() throws Exception {
        loggedIn(1);
        CourseDetailsActivity activity = open();
        tap(activity.findViewById(R.id.iv_share));
        // The share panel is the latest dialog the shadow has recorded.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // While the panel shows, the icon switches to its pressed drawable.
        assertEquals(R.drawable.sharing_click, shadowOf(((ImageView) activity.findViewById(R.id.iv_share)).getDrawable()).getCreatedFromResId());
        panel.findViewById(R.id.ll_wx_share).performClick();
        // Choosing WeChat dismisses the panel before the share result arrives.
        assertTrue(!panel.isShowing());
        // The result arrives asynchronously, so the toast is polled.
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logged out, sharing asks to log in. */
    @Test
    public void loggedOutAsksToLogIn() throws Exception {
        CourseDetailsActivity activity = open();
        activity.findViewById(R.id.iv_share).performClick();
        // Logged out, no panel opens; the next started intent names the login screen.
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static CourseDetailsActivity open() throws InterruptedException {
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "2")).setup().get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_course_title)).getText().length() > 0);
        return activity;
    }
}
