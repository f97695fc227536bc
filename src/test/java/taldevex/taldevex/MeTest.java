/*
 * Robolectric tests open the main screen as user 1, switch to the me tab and wait until the
 * profile answer has set the user's name. From there, rows are tapped and the started intent is
 * read back. Logging out goes through a confirm popup and must clear the saved id and disconnect
 * LoginSocket's static socket, which is read by reflection. The avatar test feeds a picked picture
 * through the shadow content resolver and checks that the upload reached both the backend and the
 * preferences. The last test goes from the home tab's bell to the me tab's badge.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.Socket;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.AssociatorActivity;
import taldevex.taldevex.Activity.MePage.DistributionActivity;
import taldevex.taldevex.Activity.MePage.HideImageActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Activity.MePage.MeAccountActivity;
import taldevex.taldevex.Activity.MePage.MeCouponsActivity;
import taldevex.taldevex.Activity.MePage.MeCourseActivity;
import taldevex.taldevex.Activity.MePage.MeMessageActivity;
import taldevex.taldevex.Activity.MePage.MyCollectionActivity;
import taldevex.taldevex.Activity.MePage.MyCourseCardActivity;
import taldevex.taldevex.Activity.MePage.MyOrderActivity;
import taldevex.taldevex.Activity.MePage.SystemSetActivity;
import taldevex.taldevex.Activity.MePage.TestErrorTopicActivity;
import taldevex.taldevex.BaiJiaYun.Download.DownloadActivity;
import taldevex.taldevex.Fragment.Main.HomeFragment;
import taldevex.taldevex.Fragment.Main.MeFragment;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.soket.LoginSocket;

public class MeTest extends AppTestBase {

    @After
    public void closeSocket() throws Exception {
        // Closes the static socket so a connection from one test is not seen as connected in the
        // next.
        new LoginSocket().CloseSocket();
    }

    /** Logged in, the me tab shows name, balance and unread count, and each row opens its page. */
    @Test
    public void meTabShowsTheUserAndOpensEachPage() throws Exception {
        loggedIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        // User 1's balance and the two unread letters come from the backend's profile answer.
        assertEquals("100.0", text(me, R.id.tv_me_personal_center));
        assertEquals("2", text(me, R.id.tv_prompt));
        assertEquals("退出登录", text(me, R.id.bt_login));
        // A LinkedHashMap keeps the rows in this order, so a failure names the first row in the
        // list that opened the wrong page.
        Map<Integer, Class<?>> pages = new LinkedHashMap<>();
        pages.put(R.id.rl_me_personal_set, HideImageActivity.class);
        pages.put(R.id.rl_me_message, MeMessageActivity.class);
        pages.put(R.id.rl_me_error, TestErrorTopicActivity.class);
        pages.put(R.id.rl_me_collection, MyCollectionActivity.class);
        pages.put(R.id.rl_me_downble, DownloadActivity.class);
        pages.put(R.id.rl_me_order, MyOrderActivity.class);
        pages.put(R.id.rl_me_account, MeAccountActivity.class);
        pages.put(R.id.rl_me_coupons, MeCouponsActivity.class);
        pages.put(R.id.rl_me_vip, AssociatorActivity.class);
        pages.put(R.id.rl_me_card, MyCourseCardActivity.class);
        pages.put(R.id.rl_me_course, MeCourseActivity.class);
        pages.put(R.id.rl_me_live, MeCourseActivity.class);
        pages.put(R.id.rl_me_distribution, DistributionActivity.class);
        pages.put(R.id.rl_me_system_set, SystemSetActivity.class);
        for (Map.Entry<Integer, Class<?>> page : pages.entrySet()) {
            // Each tap starts one activity and opened takes it off the queue, so the rows are
            // checked one at a time.
            assertEquals(page.getValue().getName(), opened(main, me, page.getKey()).getComponent().getClassName());
        }
        // Both course rows open MeCourseActivity. Only the mecourse extra tells them apart, with 2
        // for live.
        tap(me, R.id.rl_me_live);
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("mecourse", 0));
    }

    /** Logging out clears the login, closes the socket and shows the login button; rows then open login. */
    @Test
    public void logOut() throws Exception {
        loggedIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        // Waits for the connection, so the disconnect asserted later is caused by logging out.
        waitUntil(() -> socket() != null && socket().connected());
        tap(me, R.id.bt_login);
        // The logout button shows a confirm popup, which is the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("退出登录", ((TextView) popup.getContentView().findViewById(R.id.tv_tilte_papa)).getText().toString());
        popup.getContentView().findViewById(R.id.bt_login_determine).performClick();
        // The id is reset both in Constants and in the preferences, where it is stored as the
        // string "0".
        assertEquals(0, Constants.ID);
        assertEquals("0", SPCacheUtils.getString(main, "http://www.taldevex.com/webapp/login?&account=&password=ID"));
        waitUntil(() -> !socket().connected());
        assertFalse(popup.isShowing());
        assertEquals("立即登录", text(me, R.id.bt_login));
        assertEquals("登录/注册", text(me, R.id.tv_me_name));
        // Logging out sends the main screen back to the home tab.
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rb_me).getParent()).getCheckedRadioButtonId());
        // Logged out, a me-tab row opens the login page instead of its own page.
        assertEquals(LoginPageActivity.class.getName(), opened(main, me, R.id.rl_me_course).getComponent().getClassName());
    }

    /** A picture picked on the profile page is uploaded and becomes the user's avatar. */
    @Test
    public void changeTheAvatar() throws Exception {
        loggedIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        // The avatar opens HideImageActivity, and the intent it started is used to build that
        // page.
        HideImageActivity hide = Robolectric.buildActivity(HideImageActivity.class, opened(main, me, R.id.iv_head)).setup().get();
        assertEquals("学员一", ((TextView) hide.findViewById(R.id.tv_hide_name)).getText().toString());
        tap(hide.getWindow().getDecorView(), R.id.rl_hide_image);
        Intent pick = shadowOf(hide).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(hide.getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream(Files.readAllBytes(Paths.get(Backend.PICTURE))));
        // Delivering the pick result starts the upload. Its success shows only through the toast.
        shadowOf(hide).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String picImg;
        synchronized (backend.lock) {
            // Read under the backend lock. The uploaded picture gets a path under /images/upload/,
            // and the same path must be saved as NAMEIMG.
            picImg = Backend.user(backend, 1).get("picImg").getAsString();
        }
        assertTrue(picImg.startsWith("/images/upload/"));
        assertEquals(picImg, SPCacheUtils.getString(hide, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG"));
    }

    /** Opening the messages from the home tab's bell hides the me tab's unread count. */
    @Test
    public void messagesOpenedFromHomeHideTheUnreadCount() throws Exception {
        loggedIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        // The badge must be visible first, so that its hiding below is caused by the bell.
        waitUntil(() -> me.findViewById(R.id.tv_prompt).getVisibility() == View.VISIBLE);
        main.selectHome();
        shadowOf(Looper.getMainLooper()).idle();
        // The loop does not break, so the view of the last HomeFragment found is used.
        View home = null;
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = fragment.getView();
            }
        }
        home.findViewById(R.id.iv_news).performClick();
        // The click hides the badge synchronously, before the messages page is even built.
        assertEquals(View.GONE, me.findViewById(R.id.tv_prompt).getVisibility());
        assertEquals(MeMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The me tab of a logged-in user, once its profile has loaded. */
    private static View meTab(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_me).performClick();
        // Idles so that the me fragment is added before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View me = null;
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                me = fragment.getView();
            }
        }
        // Copied to a final local so the lambda can use it. me is assigned inside the loop and so
        // is not effectively final.
        final View tab = me;
        waitUntil(() -> "学员一".equals(text(tab, R.id.tv_me_name)));
        return tab;
    }

    /**
     * Taps the row and returns the intent it started, or null if it started nothing.
     */
    private static Intent opened(MainActivity main, View me, int row) {
        tap(me, row);
        return shadowOf(main).getNextStartedActivity();
    }

    private static Socket socket() {
        try {
            // The field is static, so get(null) reads it without an instance. Renaming the field
            // turns into an AssertionError here.
            Field socket = LoginSocket.class.getDeclaredField("socket");
            socket.setAccessible(true);
            return (Socket) socket.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idles after the click so that work posted to the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
