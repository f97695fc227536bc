package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.MeMessageActivity;
import taldevex.taldevex.Fragment.Main.MeFragment;

/** The user's letters: listed from the me tab, newest first; deleting one; the unread count afterwards. */
public class MessagesTest extends AppTestBase {
    /** The letters are listed and read; one deleted is gone from the screen and the backend; the me tab counts none unread. */
    @Test
    public void lettersAreListedAndOneIsDeleted() throws Exception {
        loggedIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_me)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        View me = me(main);
        TextView badge = me.findViewById(R.id.tv_prompt);
        // The badge appears only after the unread count arrives, so it is polled.
        waitUntil(() -> badge.isShown());
        assertEquals("2", badge.getText().toString());
        me.findViewById(R.id.rl_me_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Intents without a component are skipped, and the page is built from the first one that
        // names its activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        MeMessageActivity page = Robolectric.buildActivity(MeMessageActivity.class, intent).setup().get();
        ListView letters = (ListView) page.findViewById(R.id.lv_me_message);
        waitUntil(() -> letters.getAdapter() != null);
        // The newest letter comes first.
        assertEquals("您购买的课程已开通。", content(letters, 0));
        assertEquals("欢迎加入，祝学习愉快！", content(letters, 1));

        // Deletes the newest letter through the delete button of a freshly built row.
        letters.getAdapter().getView(0, null, letters).findViewById(R.id.tv_message_delete).performClick();
        waitUntil(() -> letters.getAdapter().getCount() == 1);
        assertEquals("欢迎加入，祝学习愉快！", content(letters, 0));
        synchronized (backend.lock) {
            // One letter is left in the backend, and every remaining letter has status 1 now that
            // the list has been opened.
            assertEquals(1, backend.data.getAsJsonArray("letters").size());
            for (JsonElement letter : backend.data.getAsJsonArray("letters")) {
                assertEquals(1, letter.getAsJsonObject().get("status").getAsInt());
            }
        }
        // The badge hides once no letter is unread.
        waitUntil(() -> !badge.isShown());
    }

    /** A letter deleted twice is refused the second time; a user without letters sees the empty picture. */
    @Test
    public void aLetterGoneIsRefusedAndNoLettersShowEmpty() throws Exception {
        loggedIn(1);
        MeMessageActivity page = Robolectric.buildActivity(MeMessageActivity.class).setup().get();
        ListView letters = (ListView) page.findViewById(R.id.lv_me_message);
        waitUntil(() -> letters.getAdapter() != null);
        // The second row's delete view is kept and clicked twice, so the second click points at a
        // letter that is already gone.
        View delete = letters.getAdapter().getView(1, null, letters).findViewById(R.id.tv_message_delete);
        delete.performClick();
        // The toast count tells the two answers apart, since the first toast's text is not
        // checked.
        waitUntil(() -> ShadowToast.shownToastCount() == 1 && letters.getAdapter().getCount() == 1);
        delete.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());

        // Switches to user 2 within the same test.
        loggedIn(2);
        MeMessageActivity empty = Robolectric.buildActivity(MeMessageActivity.class).setup().get();
        // Unlike the course and record lists, this list gets an adapter even when it is empty, and
        // the empty picture shows as well.
        waitUntil(() -> ((ListView) empty.findViewById(R.id.lv_me_message)).getAdapter() != null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_message_me).getVisibility());
        assertFalse(((ListView) empty.findViewById(R.id.lv_me_message)).getAdapter().getCount() > 0);
    }

    private static View me(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return fragment.getView();
            }
        }
        // Fails the test rather than returning null when no me page is added.
        throw new AssertionError("no me page");
    }

    private static String content(ListView list, int position) {
        // A new row view is built on every call, so it reflects the adapter's current data.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString();
    }
}
