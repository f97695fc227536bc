/*
 * Drives BuyNowActivity the way the paper and course pages start it, then checks both the screen
 * and the backend data it changes. Every test logs a user in and puts any paper or bargain it
 * needs into the backend data under backend.lock. Each test opens the activity from a built intent
 * and waits until the account and coupon rows are filled. It then taps through payment and polls
 * until the activity finishes, an order appears or a toast shows.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static taldevex.taldevex.PayCourseTest.courseBuy;
import static taldevex.taldevex.PayCourseTest.order;
import static taldevex.taldevex.PayCourseTest.orders;
import static taldevex.taldevex.PayCourseTest.text;
import static taldevex.taldevex.PayCourseTest.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;

/** Paying for an exam paper, and for a course or a paper at a bargained price. */
public class PayPaperTest extends AppTestBase {

    /** A paper paid from the balance goes to the user's papers. */
    @Test
    public void payPaper() throws Exception {
        loggedIn(1);
        // bargain 0 with a bargained sum of 0 is the plain purchase, so tv_actual shows the full
        // sellingPrice of 20.0 from the paper JSON.
        BuyNowActivity buy = open(paperBuy(0, 0, "TestBuy"));
        assertEquals("初级会计模拟卷", text(buy, R.id.tv_test_lecturer));
        assertEquals("初级会计", text(buy, R.id.test_name));
        assertEquals("20.0", text(buy, R.id.tv_actual));
        assertEquals("1", text(buy, R.id.tv_coupom_number));
        confirm(buy);
        waitUntil(buy::isFinishing);
        // Paying from the balance both records paper 41 for the user and takes its 20.0 off,
        // leaving 80.0.
        assertEquals(JsonParser.parseString("[41]"), user(1).get("paperIds"));
        assertEquals(80.0, user(1).get("balance").getAsDouble(), 0);
    }

    /** The bargained amount comes off the price shown and the price paid, for a course and for a paper. */
    @Test
    public void bargainedPrices() throws Exception {
        loggedIn(1);
        // User 1 owns this bargain, which takes 60.5 off course 5.
        bargain(41, "course", 5, 60.5);
        BuyNowActivity course = open(courseBuy(5, 41, 60.5, "bargain"));
        // The course shows 238.5, which is its price less the 60.5 bargained (238.5 + 60.5 = 299).
        assertEquals("238.5", text(course, R.id.tv_actual));
        tap(course, R.id.wxpay_layout);
        tap(course, R.id.bt_buy);
        // orders() reaching 4 means one order was added to the three the data holds, the count
        // refusedOrders checks stays unchanged.
        waitUntil(() -> orders() == 4);
        assertEquals(238.5, order(-1).get("orderAmount").getAsDouble(), 0);
        // WeChat pay only creates the order in state INIT, so the balance is untouched and the
        // later balance check reflects the paper alone.
        assertEquals("INIT", order(-1).get("states").getAsString());

        bargain(42, "paper", 41, 8);
        BuyNowActivity paper = open(paperBuy(42, 8, "TestBargain"));
        // 20.0 less the 8 bargained gives 12.0, which is also what the balance loses, ending at
        // 88.0.
        assertEquals("12.0", text(paper, R.id.tv_actual));
        confirm(paper);
        waitUntil(paper::isFinishing);
        assertEquals(88.0, user(1).get("balance").getAsDouble(), 0);
    }

    /** Someone else's bargain and a paper bought already are refused, and no order is made. */
    @Test
    public void refusedOrders() throws Exception {
        loggedIn(2);
        // The bargain belongs to user 1, so user 2, who is logged in, gets the "bargain does not
        // exist" toast.
        bargain(41, "course", 5, 60.5);
        BuyNowActivity course = open(courseBuy(5, 41, 60.5, "bargain"));
        tap(course, R.id.bt_buy);
        waitUntil(() -> "砍价不存在".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.lock) {
            // Marking paper 41 as owned directly in the data makes the next purchase hit the
            // already-bought refusal.
            Backend.user(backend, 2).getAsJsonArray("paperIds").add(41);
        }
        BuyNowActivity paper = open(paperBuy(0, 0, "TestBuy"));
        tap(paper, R.id.bt_buy);
        waitUntil(() -> "您已购买过，无需重复购买".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal adds an order, so the count stays at the three the data starts with.
        assertEquals(3, orders());
    }

    private static BuyNowActivity open(Intent intent) throws InterruptedException {
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, intent).setup().get();
        // The account and coupon texts fill in only once the activity's requests answer, so tests
        // read the price rows only after this wait.
        waitUntil(() -> !text(buy, R.id.tv_account).isEmpty() && !text(buy, R.id.tv_coupom_number).isEmpty());
        return buy;
    }

    /** Taps buy and confirms paying from the balance. */
    private static void confirm(BuyNowActivity buy) throws ReflectiveOperationException {
        tap(buy, R.id.bt_buy);
        // The buy tap shows a PopupWindow, and its determine button is what starts payment from
        // the balance.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bt_login_determine).performClick();
    }

    /** The intent TestDetailsActivity.buyFunction starts BuyNowActivity with, for paper 41 (added to the data). */
    private static Intent paperBuy(int bargain, double bargainSumMoney, String testType) {
        JsonObject paper = JsonParser.parseString("{\"id\":41,\"name\":\"初级会计模拟卷\",\"title\":\"初级会计模拟卷\","
                + "\"sellType\":\"examPaper\",\"sellingPrice\":20.0,\"subjectName\":\"初级会计\"}").getAsJsonObject();
        synchronized (backend.lock) {
            // paperBuy runs twice in bargainedPrices, and the contains check keeps paper 41 from
            // being listed twice.
            if (!Backend.list(backend, "papers").contains(paper)) {
                Backend.list(backend, "papers").add(paper);
            }
        }
        Bundle bundle = new Bundle();
        // The same JSON is converted into the bean the activity reads, so the screen and the
        // backend agree on name, price and subject.
        bundle.putSerializable("buy_test_entity", new Gson().fromJson(paper, TestDetailsEntity.EntityBean.QueryPaperBean.class));
        bundle.putInt("bargain", bargain);
        bundle.putDouble("bargainSumMoney", bargainSumMoney);
        bundle.putString("TestType", testType);
        bundle.putString("type_pay", "Test");
        return new Intent(RuntimeEnvironment.getApplication(), BuyNowActivity.class).putExtras(bundle);
    }

    /** A bargain of user 1 on the course or paper, as the bargain endpoints keep it. */
    private static void bargain(int id, String type, int otherId, double bargainSumMoney) {
        synchronized (backend.lock) {
            // The activity and its publish record share one id, and userId 1 makes the bargain
            // usable only by user 1.
            Backend.list(backend, "bargainActivities").add(JsonParser.parseString("{\"id\":" + id + ",\"type\":\"" + type
                    + "\",\"otherId\":" + otherId + ",\"hours\":24}"));
            Backend.list(backend, "bargainPublishes").add(JsonParser.parseString("{\"id\":" + id + ",\"activityId\":" + id
                    + ",\"userId\":1,\"bargainSumMoney\":" + bargainSumMoney + "}"));
        }
    }
}
