/*
 * Tests the password recovery page against the backend. A code request makes the backend store a
 * code for the account in its "codes" list, and code() reads it back. A submit must change user
 * 1's stored password only when the account, the code and both passwords all pass. submit() fills
 * all four fields, clicks and returns the latest toast, so local refusals can be checked right
 * away; refusals that come from the backend are awaited by their toast text.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.MePage.ForgetPwdActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;

public class ForgetPwdTest extends AppTestBase {

    /** From the login page: a code sent to the account lets the user set a new password. */
    @Test
    public void recoverAPassword() throws Exception {
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        login.findViewById(R.id.ll_forget_pwd).performClick();
        // The page is built from the intent the login page started, so it opens as it would when
        // reached from the login page.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(forget, R.id.et_forget_account, "13800000001");
        forget.findViewById(R.id.bt_forget_code).performClick();
        // The code request is answered in the background, so the test polls the backend until a
        // code is stored for the account.
        waitUntil(() -> code("13800000001") != null);
        type(forget, R.id.et_forget_code, code("13800000001"));
        type(forget, R.id.et_forget_pwd, "654321");
        type(forget, R.id.et_forget_again_pwd, "654321");
        forget.findViewById(R.id.bt_forget_submit).performClick();
        // A successful change finishes the page and toasts "密码修改成功".
        waitUntil(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (backend.lock) {
            // The stored password is read under backend.lock, the same lock code() takes.
            assertEquals("654321", Backend.user(backend, 1).get("password").getAsString());
        }
    }

    /** Empty fields and unequal passwords are refused at once; an unknown account and a wrong code by the backend. */
    @Test
    public void recoveryRules() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Each of these three cases is refused on the page itself, so its toast is already there
        // when submit returns.
        assertEquals("账号不能为空", submit(forget, "", "1", "654321", "654321"));
        assertEquals("验证码不能为空", submit(forget, "13800000001", "", "654321", "654321"));
        assertEquals("两次输入的密码不一致", submit(forget, "13800000001", "1", "654321", "654320"));
        // The form is valid but "1" is not the code the backend holds, so the refusal comes later
        // as the "验证码错误" toast.
        submit(forget, "13800000001", "1", "654321", "654321");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A code request for an unknown account is refused by the backend with "该账号不存在".
        type(forget, R.id.et_forget_account, "nobody");
        forget.findViewById(R.id.bt_forget_code).performClick();
        waitUntil(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.lock) {
            // None of the refused attempts changed user 1's password, which is still "111111".
            assertEquals("111111", Backend.user(backend, 1).get("password").getAsString());
        }
    }

    private static String submit(ForgetPwdActivity forget, String account, String code, String pwd, String again) {
        type(forget, R.id.et_forget_account, account);
        type(forget, R.id.et_forget_code, code);
        type(forget, R.id.et_forget_pwd, pwd);
        type(forget, R.id.et_forget_again_pwd, again);
        forget.findViewById(R.id.bt_forget_submit).performClick();
        // The idle runs the click's work so its toast is posted first. If the click shows no new
        // toast, the earlier latest toast is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the code of the first entry stored for the account, or null while none exists. The
     * list is read under backend.lock.
     */
    static String code(String account) {
        synchronized (backend.lock) {
            for (JsonElement c : Backend.list(backend, "codes")) {
                if (c.getAsJsonObject().get("account").getAsString().equals(account)) {
                    return c.getAsJsonObject().get("code").getAsString();
                }
            }
        }
        return null;
    }

    /**
     * Casts to EditText, so it fails on any other view.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
