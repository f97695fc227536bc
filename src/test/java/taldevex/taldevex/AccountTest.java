/*
 * Drives MeAccountActivity, and the BuyNowActivity it starts, under Robolectric against the
 * backend shared through AppTestBase. The tests reuse the paging helpers from CourseListTest and
 * the order and payment helpers from PayCourseTest. A recharge is completed as the app would see
 * it: the order is placed, BuyRoutes marks it paid on the backend, and a WXPayEntryActivity is
 * built with a WeChat answer. Checks that follow a request go through waitUntil rather than
 * reading at once.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.CourseListTest.pull;
import static taldevex.taldevex.CourseListTest.pullAgainAfterFailure;
import static taldevex.taldevex.CourseListTest.pullUpAgainAfterFailure;
import static taldevex.taldevex.PayCourseTest.order;
import static taldevex.taldevex.PayCourseTest.orders;
import static taldevex.taldevex.PayCourseTest.text;
import static taldevex.taldevex.PayCourseTest.weChatAnswer;
import static taldevex.taldevex.CourseListTest.pullUpBeforeTheAnswer;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.BuyRoutes;
import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.MePage.MeAccountActivity;
import taldevex.taldevex.wxapi.WXPayEntryActivity;

/** The account page: balance, history by pages, recharge. */
public class AccountTest extends AppTestBase {

    /** Balance and ten records a page (a pull up before they come pages nothing), the next page on pulling up; a recharge paid through WeChat raises the balance shown and reloads the first page with it on top. */
    @Test
    public void balanceHistoryAndRecharge() throws Exception {
        loggedIn(1);
        // pullUpBeforeTheAnswer takes the controller before it is started and returns the started
        // activity.
        MeAccountActivity account = pullUpBeforeTheAnswer(Robolectric.buildActivity(MeAccountActivity.class));
        ListView list = (ListView) account.findViewById(R.id.lv_account);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("100.0", text(account, R.id.tv_money));
        assertEquals(10, list.getAdapter().getCount());
        // Moves the list to its last row and lets the main looper settle before the pull up. A
        // count of 11 afterwards shows that one more record arrived.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The pull is given to the list's parent view, not to the list.
        pullUp((View) list.getParent());
        waitUntil(() -> list.getAdapter().getCount() == 11);

        tap(account, R.id.tv_right);
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("充值支付", text(buy, R.id.tv_title));
        ((EditText) buy.findViewById(R.id.et_account_pay)).setText("66");
        assertEquals("66", text(buy, R.id.tv_actual));
        tap(buy, R.id.wxpay_layout);
        tap(buy, R.id.bt_buy);
        // The backend starts with three orders, as rechargeAmounts shows, so a count of 4 means
        // this recharge placed one; order(-1) reads the newest.
        waitUntil(() -> orders() == 4);
        assertEquals("ACCOUNT", order(-1).get("orderType").getAsString());
        BuyRoutes.markPaid(backend, order(-1).get("orderNo").getAsString());
        // The WeChat callback comes after the backend already shows the order paid, so the page's
        // reload can return the new balance.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).setup();
        waitUntil(() -> text(account, R.id.tv_money).equals("166.0"));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("账户充值", ((TextView) first.findViewById(R.id.tv_account_title)).getText().toString());
        assertEquals("+66.0", ((TextView) first.findViewById(R.id.tv_account_money)).getText().toString());
        // The reload replaces the pages rather than appending: it is back to ten rows, with the
        // new recharge first.
        assertEquals(10, list.getAdapter().getCount());
    }

    /** An empty history pulled down after a recharge the page was not told of shows it. */
    @Test
    public void emptyHistoryRefreshed() throws Exception {
        loggedIn(2);
        MeAccountActivity account = Robolectric.buildActivity(MeAccountActivity.class).setup().get();
        waitUntil(() -> text(account, R.id.tv_money).equals("0.0"));
        tap(account, R.id.tv_right);
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) buy.findViewById(R.id.et_account_pay)).setText("20");
        tap(buy, R.id.wxpay_layout);
        tap(buy, R.id.bt_buy);
        waitUntil(() -> orders() == 4);
        BuyRoutes.markPaid(backend, order(-1).get("orderNo").getAsString());
        // This test delivers no payment callback, so the new balance and the single record can
        // only come from this pull-down refresh.
        pull(account.findViewById(R.id.refresh_view), 400);
        waitUntil(() -> text(account, R.id.tv_money).equals("20.0"));
        assertEquals(1, ((ListView) account.findViewById(R.id.lv_account)).getAdapter().getCount());
    }

    /** Failed requests end the pull: pulling up pages nothing before a first page, pulling down loads it once the backend answers, a failed next page is asked for again, and a failed pull down keeps the pages shown. */
    @Test
    public void historyAfterFailures() throws Exception {
        loggedIn(1);
        // Putting the account path in backend.down makes the page start with a failed request; the
        // helpers that follow check recovery from it.
        backend.down.add("/webapp/myAccount");
        MeAccountActivity account = Robolectric.buildActivity(MeAccountActivity.class).setup().get();
        ListView list = (ListView) account.findViewById(R.id.lv_account);
        View layout = (View) list.getParent();
        pullAgainAfterFailure(layout);
        waitUntil(() -> list.getAdapter() != null);
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUpAgainAfterFailure(layout, "/webapp/myAccount");
        waitUntil(() -> list.getAdapter().getCount() == 11);
        // 11 is the row count the list must keep after a failed pull down.
        CourseListTest.pullUpAfterAFailedPull(list, "/webapp/myAccount", 11);
    }

    /** Leaving the account page before its answer arrives closes it quietly. */
    @Test
    public void leaveBeforeTheAnswer() {
        loggedIn(1);
        leave(Robolectric.buildActivity(MeAccountActivity.class));
    }

    /** An empty amount and one under 5 are refused before any order; a leading 0 is cleared. */
    @Test
    public void rechargeAmounts() throws Exception {
        loggedIn(1);
        MeAccountActivity account = Robolectric.buildActivity(MeAccountActivity.class).setup().get();
        tap(account, R.id.tv_right);
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        EditText amount = (EditText) buy.findViewById(R.id.et_account_pay);
        tap(buy, R.id.bt_buy);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Setting 0 leaves the field empty, so a leading zero is cleared as it is typed.
        amount.setText("0");
        assertEquals("", amount.getText().toString());
        amount.setText("3");
        tap(buy, R.id.bt_buy);
        assertEquals("充值最少金额在5元以上", ShadowToast.getTextOfLatestToast());
        // Waiting for tv_account to fill lets the page's own request finish first, so the count of
        // 3 shows that neither refused attempt placed an order.
        waitUntil(() -> !text(buy, R.id.tv_account).isEmpty());
        assertEquals(3, orders());
    }
}
