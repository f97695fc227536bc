/*
 * Runs third-party sign-in from the login page. ShareSDK.setSignedInUser decides which user the QQ
 * or WeChat platform reports, or whether the sign-in is cancelled. A user whose platform profile
 * is bound to an account is logged in directly. An unbound one goes to the binding screen to bind
 * an existing account or make a new one with an SMS code. The tests check the result in the static
 * Constants and in the backend's stored userProfiles, users and codes, reading them under the
 * backend's lock. Failed or refused submissions must close the progress dialog and leave the login
 * page open.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.MePage.BundingLoginActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Utils.Constants;

public class ThirdLoginTest extends AppTestBase {

    /**
     * The signed-in users are kept statically by ShareSDK, so they are cleared after each test.
     * Otherwise a later test expecting a cancelled sign-in would find a user.
     */
    @After
    public void signOut() {
        ShareSDK.setSignedInUser(QQ.NAME, null, null, null);
        ShareSDK.setSignedInUser(Wechat.NAME, null, null, null);
    }

    /** A WeChat user whose profile is bound to an account is logged in as that account. */
    @Test
    public void boundWechatUserLogsIn() throws Exception {
        // The arguments are the platform's user id, nickname and icon, in the order the platform
        // reports them.
        ShareSDK.setSignedInUser(Wechat.NAME, "wx-union-2", "微信学员二", "/images/wx2.png");
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        tap(login, R.id.ll_weixin);
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(2, Constants.ID);
        assertEquals("学员二", Constants.NAME);
    }

    /** An unbound QQ user (unionid from QQ's oauth2.0/me) binds an existing account and is logged in. */
    @Test
    public void qqUserBindsAnExistingAccount() throws Exception {
        ShareSDK.setSignedInUser(QQ.NAME, "qq-7", "QQ用户七", "/images/qq7.png");
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        // The QQ tap is made only after the login page's SETSHARE field, read by reflection, holds
        // "true".
        waitUntil(() -> "true".equals(field(login, "SETSHARE")));
        tap(login, R.id.ll_qq);
        BundingLoginActivity bunding = bundingAfter(login);
        // The binding screen names the platform and shows the nickname the platform reported.
        assertEquals("QQ登录", text(bunding, R.id.tv_login_name));
        assertEquals("QQ用户七", text(bunding, R.id.tv_name_bunging));
        // "second" with password 222222 is an existing account (id 2), so submitting binds the QQ
        // profile to it.
        type(bunding, R.id.et_old_account, "second");
        type(bunding, R.id.et_old_pwd, "222222");
        tap(bunding, R.id.bt_bd_registered);
        waitUntil(bunding::isFinishing);
        assertEquals(2, Constants.ID);
        // The stored profile value is "union-qq-7", not the signed-in id "qq-7".
        assertEquals(2, profile("QQ", "union-qq-7").get("userId").getAsInt());
    }

    /** An unbound WeChat user makes a new account with an SMS code, under the registration settings. */
    @Test
    public void wechatUserMakesANewAccount() throws Exception {
        ShareSDK.setSignedInUser(Wechat.NAME, "wx-new", "新同学", "/images/wxnew.png");
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        tap(login, R.id.ll_weixin);
        BundingLoginActivity bunding = bundingAfter(login);
        assertEquals("微信登录", text(bunding, R.id.tv_login_name));
        // phoneProving is filled once the registration settings arrive, so the form is checked
        // only after they have been applied.
        waitUntil(() -> field(bunding, "phoneProving") != null);
        assertEquals(View.GONE, bunding.findViewById(R.id.rl_account).getVisibility());
        // Tapping new account opens the binding section and tapping old account hides the account
        // area again; the test goes back to new account before filling it in.
        tap(bunding, R.id.tv_new_account);
        assertEquals(View.VISIBLE, bunding.findViewById(R.id.ll_bunding).getVisibility());
        tap(bunding, R.id.tv_old_account);
        assertEquals(View.GONE, bunding.findViewById(R.id.rl_account).getVisibility());
        tap(bunding, R.id.tv_new_account);
        type(bunding, R.id.et_new_account, "newbie");
        type(bunding, R.id.et_new_email, "newbie@school.example");
        type(bunding, R.id.et_new_mobile, "13900000009");
        tap(bunding, R.id.bt_bunding);
        // The SMS code is generated by the backend, so the test polls its codes list for this
        // mobile number and types in whatever was stored.
        waitUntil(() -> code("13900000009") != null);
        type(bunding, R.id.et_bunding, code("13900000009"));
        // The password goes into et_old_pwd even when a new account is being made.
        type(bunding, R.id.et_old_pwd, "123456");
        tap(bunding, R.id.bt_bd_registered);
        waitUntil(bunding::isFinishing);
        // The new account gets id 3, after the two existing users, and the WeChat profile is bound
        // to it.
        assertEquals(3, Constants.ID);
        assertEquals(3, profile("WEIXIN", "wx-new").get("userId").getAsInt());
        synchronized (backend.lock) {
            assertEquals("13900000009", Backend.user(backend, 3).get("mobile").getAsString());
        }
    }

    /** A cancelled sign-in stays on the login page; binding with a wrong password is refused and binds nothing. */
    @Test
    public void cancelledSignInAndWrongPassword() throws Exception {
        // No user is set for WeChat yet, so the platform reports a cancellation and the page stays
        // open.
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        tap(login, R.id.ll_weixin);
        waitUntil(() -> "取消登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        ShareSDK.setSignedInUser(Wechat.NAME, "wx-other", "别人", "/images/wxo.png");
        tap(login, R.id.ll_weixin);
        BundingLoginActivity bunding = bundingAfter(login);
        type(bunding, R.id.et_old_account, "second");
        type(bunding, R.id.et_old_pwd, "999999");
        tap(bunding, R.id.bt_bd_registered);
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The profile exists but has userId 0: the wrong password left it unbound and nobody is
        // logged in.
        assertEquals(0, profile("WEIXIN", "wx-other").get("userId").getAsInt());
        assertEquals(0, Constants.ID);
    }

    /** A sign-in whose submission fails, or is refused by the backend, closes the progress dialog and stays on the login page. */
    @Test
    public void failedSubmissionClosesTheProgress() throws Exception {
        // Making the return path fail leaves the sign-in submission without an answer.
        backend.down.add("/webapp/thirdLogin/return");
        ShareSDK.setSignedInUser(Wechat.NAME, "wx-union-2", "微信学员二", "/images/wx2.png");
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        tap(login, R.id.ll_weixin);
        // The progress dialog is up right after the tap, before any answer.
        assertNotNull(ShadowDialog.getLatestDialog());
        loaded();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        backend.down.clear();
        // An empty user id leads to a refusal with a toast instead of a failed request.
        ShareSDK.setSignedInUser(Wechat.NAME, "", "微信用户", "/images/wx.png");
        tap(login, R.id.ll_weixin);
        waitUntil(() -> "第三方信息不完整".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    private static BundingLoginActivity bundingAfter(LoginPageActivity login) throws Exception {
        // The login page finishes before the binding screen is built from the intent it started.
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BundingLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BundingLoginActivity.class, next).setup().get();
    }

    /**
     * Linear search under the backend's lock. If no profile has both this type and value, it
     * throws AssertionError naming them, so a profile that was never stored fails the test.
     */
    private static JsonObject profile(String type, String value) {
        synchronized (backend.lock) {
            for (JsonElement p : Backend.list(backend, "userProfiles")) {
                JsonObject profile = p.getAsJsonObject();
                if (profile.get("profileType").getAsString().equals(type) && profile.get("value").getAsString().equals(value)) {
                    return profile;
                }
            }
        }
        throw new AssertionError("no profile " + type + " " + value);
    }

    /**
     * Returns null until a code exists for the account, which lets the caller keep polling.
     */
    private static String code(String account) {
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
     * getDeclaredField looks only at the owner's own class, not at its superclasses; any
     * reflective failure becomes an AssertionError, so the test fails instead of throwing a
     * checked exception.
     */
    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
