/*
 * Robolectric tests switch the main screen's tabs by checking their radio buttons. They find the
 * shown fragment through the support fragment manager. A fragment counts as shown only when it is
 * added, has a view and that view is shown, so a hidden tab that keeps its fragment fails the
 * check. Every step idles the main looper so fragment transactions are committed before asserting.
 * The back-key test relies on the back stack of pages pushed inside a tab.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Fragment.Main.CourseFragment;
import taldevex.taldevex.Fragment.Main.FindFragment;
import taldevex.taldevex.Fragment.Main.HomeFragment;
import taldevex.taldevex.Fragment.Main.MeFragment;
import taldevex.taldevex.Fragment.Main.TestFragment;

/** The main screen's tabs and its back key. */
public class MainTabsTest extends AppTestBase {
    /** Each tab shows its page; the me tab asks a logged-out user to log in first and shows after the login. */
    @Test
    public void theTabsShowTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so the first fragment transaction is committed before looking for the home page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, HomeFragment.class));
        RadioButton home = main.findViewById(R.id.rb_home); // its icon leaves room in the bar for its label
        // The top compound padding plus one line of label text must fit within the button's
        // height, or the label is clipped.
        assertTrue(home.getCompoundPaddingTop() + home.getTextSize() <= home.getHeight());
        check(main, R.id.rb_find);
        assertTrue(shown(main, FindFragment.class));
        assertFalse(shown(main, HomeFragment.class));
        check(main, R.id.rb_test);
        assertTrue(shown(main, TestFragment.class));
        // The bar's menu shows the course page and unchecks the test tab, although no radio button
        // stands for it.
        tap(main.findViewById(R.id.Rl_main_menu));
        assertTrue(shown(main, CourseFragment.class));
        assertFalse(((RadioButton) main.findViewById(R.id.rb_test)).isChecked());

        // Logged out, checking the me tab starts the login page, and the course page stays shown.
        check(main, R.id.rb_me);
        Intent login = next(main);
        assertEquals(LoginPageActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(shown(main, CourseFragment.class));
        // The login is faked before the result arrives, so the me page sees user 1 when it handles
        // RESULT_OK.
        loggedIn(1);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, MeFragment.class));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_me)).isChecked());
    }

    /** Back pops a page pushed on a tab, then goes home, then asks for a second press to leave. */
    @Test
    public void backPopsThenGoesHomeThenAsksAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        check(main, R.id.rb_test);
        // A tap inside the test page pushes one entry on the back stack.
        tap(fragment(main, TestFragment.class).getView().findViewById(R.id.iv_examination));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        back(main);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(shown(main, TestFragment.class));
        back(main);
        assertTrue(shown(main, HomeFragment.class));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        // At the home tab the first press only shows the toast, and the activity keeps running
        // until a second press.
        back(main);
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    private static void back(MainActivity main) {
        loaded();
        // onKeyDown must return true, meaning the activity consumed the key at each of the three
        // stages.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checking the button fires the group's listener. The idle commits the fragment change that
     * the listener makes.
     */
    private static void check(MainActivity main, int tab) {
        ((RadioButton) main.findViewById(tab)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first added fragment of that type, or null when none is added.
     */
    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        Fragment fragment = fragment(main, type);
        // isShown is false when the view or any ancestor is not visible, so a hidden tab's
        // fragment fails here even while it is still added.
        return fragment != null && fragment.getView() != null && fragment.getView().isShown();
    }


}
