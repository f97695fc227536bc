/*
 * Runs registration from the login page through the SMS code to a logged-in user, and checks the
 * rules that refuse it or hide parts of the form. The ForgetPwdTest helpers type into fields and
 * read the code the backend sent to a number. The login state is read from the static Constants.ID
 * and Constants.NAME.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static taldevex.taldevex.ForgetPwdTest.code;
import static taldevex.taldevex.ForgetPwdTest.type;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Activity.MePage.RegisteredActivity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;

/**
 * Constants.REGISTER_SWITCH and Utils' last click time are static and outlive a test, so each is
 * set or restored here.
 */
public class RegisterTest extends AppTestBase {

    /** Register from the login page with the code sent by SMS: the new user is logged in. */
    @Test
    public void registerWithAnSmsCode() throws Exception {
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        login.findViewById(R.id.tv_registered).performClick();
        // The register link starts RegisteredActivity, and that intent is captured and built like
        // a real launch.
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class, next).setup().get();
        // The validation row becomes visible only after the register settings load, so typing
        // before then would be too early.
        waitUntil(() -> register.findViewById(R.id.ll_validation).getVisibility() == View.VISIBLE);
        type(register, R.id.et_user_zh, "newbie");
        type(register, R.id.et_user_yx, "newbie@school.example");
        type(register, R.id.et_pwd, "123456");
        type(register, R.id.et_user_sj, "13900000009");
        register.findViewById(R.id.bt_validation).performClick();
        // The code exists only once the backend has handled the send request, so the test waits
        // for it before typing it.
        waitUntil(() -> code("13900000009") != null);
        type(register, R.id.et_validation, code("13900000009"));
        tapRegister(register);
        waitUntil(register::isFinishing);
        // The new user gets id 3 after the two existing users and is logged in straight away.
        assertEquals(3, Constants.ID);
        assertEquals("newbie", Constants.NAME);
        synchronized (backend.lock) {
            assertEquals("newbie@school.example", Backend.user(backend, 3).get("email").getAsString());
        }
    }

    /** A taken mobile and a wrong code are refused; the settings hide rows and the register link. */
    @Test
    public void registrationRules() throws Exception {
        synchronized (backend.lock) {
            // Turning emailRegister OFF in the profile hides the email row once the settings load.
            backend.data.getAsJsonObject("profile").getAsJsonObject("registerController").addProperty("emailRegister", "OFF");
        }
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        waitUntil(() -> register.findViewById(R.id.ll_email).getVisibility() == View.GONE);
        type(register, R.id.et_user_sj, "13800000001");
        register.findViewById(R.id.bt_validation).performClick();
        waitUntil(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_user_sj, "13900000009");
        type(register, R.id.et_validation, "12345");
        type(register, R.id.et_pwd, "123456");
        tapRegister(register);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed registration leaves no login, so ID stays 0.
        assertEquals(0, Constants.ID);
        String switchSetting = Constants.REGISTER_SWITCH;
        Constants.REGISTER_SWITCH = "OFF";
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        // The switch is restored right after the login page is built, and before any assertion can
        // fail, so later tests see the original value.
        Constants.REGISTER_SWITCH = switchSetting;
        assertEquals(View.GONE, login.findViewById(R.id.rl_account_login).getVisibility());
    }

    /** bt_registered takes one tap a second (Utils.isFastClick); each test's tap is its first. */
    private static void tapRegister(Activity register) throws Exception {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // lastClickTime is static, so a tap from an earlier test within a second would make
        // isFastClick drop this one; zeroing it makes this tap count as the first.
        last.set(null, 0L);
        register.findViewById(R.id.bt_registered).performClick();
    }
}
