package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.soket.LoginSocket;

public class LoginTest extends AppTestBase {
    /**
     * Prefix of every saved login field. The tests append ID, NAME, NAMEIMG, ZH or LASTSYSTEMTIME
     * to it, so changing it breaks every cache lookup here.
     */
    private static final String KEY = "http://www.taldevex.com/webapp/login?&account=&password=";

    @After
    public void closeSocket() throws Exception {
        // The socket sits in a static field, so a connection opened by one test would otherwise
        // stay open into the next.
        new LoginSocket().CloseSocket();
    }

    /** The me tab while logged out opens login; the account logs in over TLS only, is remembered, and the me tab shows. */
    @Test
    public void logInFromTheMeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        // The me tab starts login for a result. Its intent is kept to build the login page and
        // later to hand the result back to main.
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class, toLogin).setup().get();
        type(login, R.id.et_user, "13800000001");
        type(login, R.id.et_pwd, "111111");
        // Cleared so that the check below sees only requests sent by this click.
        backend.standIn.requests.clear();
        login.findViewById(R.id.bt_login).performClick();
        waitUntil(login::isFinishing);
        // Each request line is a method word, a space and the URL. Any plain http URL to a host
        // ending in .example fails the test.
        assertTrue(backend.standIn.requests.stream().noneMatch(line -> line.matches("\\w+ http://[^ ]*\\.example/.*")));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1, Constants.ID);
        assertEquals("1", SPCacheUtils.getString(login, KEY + "ID"));
        assertEquals("学员一", SPCacheUtils.getString(login, KEY + "NAME"));
        assertEquals("/images/user1.png", SPCacheUtils.getString(login, KEY + "NAMEIMG"));
        assertEquals("13800000001", SPCacheUtils.getString(login, KEY + "ZH"));
        assertTrue(!SPCacheUtils.getString(login, KEY + "LASTSYSTEMTIME").isEmpty());
        // The backend writes the device entry only after the page has finished, so it is polled
        // rather than asserted.
        waitUntil(() -> registeredDevice(1));
        // The two activities were built separately, so main is given login's result by hand. The
        // me tab must then be the checked one.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        assertEquals(R.id.rb_me, ((android.widget.RadioGroup) main.findViewById(R.id.rb_me).getParent()).getCheckedRadioButtonId());
        // Built without an intent, this page prefills the account remembered from the login above.
        LoginPageActivity again = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_user)).getText().toString());
    }

    /** Empty and short input is refused before any request; a wrong password with the backend's message. */
    @Test
    public void loginRefusesBadInput() throws Exception {
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        // These checks answer synchronously, so the idle inside submit is enough and no request is
        // sent.
        assertEquals("用户名不能为空", submit(login, "", "111111"));
        assertEquals("密码不能为空", submit(login, "13800000001", ""));
        assertEquals("密码不能少于六位", submit(login, "13800000001", "111"));
        // A wrong password needs a round trip, so the toast is polled. ID staying 0 and the page
        // staying open show that nothing was saved.
        submit(login, "student", "999999");
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Constants.ID);
        assertTrue(!login.isFinishing());
    }

    /**
     * Both fields are set on every call so earlier values do not carry over. If a click shows no
     * toast, the text of the previous toast is returned.
     */
    private static String submit(Activity login, String user, String pwd) {
        type(login, R.id.et_user, user);
        type(login, R.id.et_pwd, pwd);
        login.findViewById(R.id.bt_login).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean registeredDevice(int userId) {
        // Read under backend.lock, like every other access to backend.data in these tests.
        synchronized (backend.lock) {
            return backend.data.has("devices") && backend.data.getAsJsonObject("devices").has(String.valueOf(userId));
        }
    }
}
