/*
 * Drives BuyNowActivity's payment paths against the test backend. courseBuy builds the intent the
 * course page would send, or payFromBalance reaches the page through MainActivity and
 * CourseDetailsActivity, and each test then picks a payment way and presses buy. The payment apps'
 * answers are imitated: weChatAnswer builds the intent that starts WXPayEntryActivity, and
 * alipayAnswer posts straight to the activity's private handler. Outcomes are checked in the
 * backend's orders and users, read as deep copies under backend.lock, and in the MessageEvent
 * types collected in posted while a test is registered.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.BuyRoutes;
import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.MyOrderActivity;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.wxapi.WXPayEntryActivity;

/** Paying for a course in BuyNowActivity, as the course page opens it. */
public class PayCourseTest extends AppTestBase {
    /**
     * Types of MessageEvents received while registered; payments are checked for types such as
     * immediately and payzf.
     */
    private final List<String> posted = new CopyOnWriteArrayList<>();

    /**
     * Runs after every test: drops the EventBus registration and puts the dispatcher of the client
     * OkHttpUtils hands out back to 64 concurrent requests, OkHttp's default, because
     * payFromBalance lowers it to 1.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getOkHttpClient().dispatcher().setMaxRequests(64);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        posted.add(event.type);
    }

    /** WeChat pay: the order stays unpaid until the payment is made; WeChat's answer then closes the page. */
    @Test
    public void payWithWeChat() throws Exception {
        loggedIn(1);
        EventBus.getDefault().register(this);
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, courseBuy(2, 0, 0, "CourseBuy")).setup().get();
        // The balance arrives from the backend, so it is polled; the course's actual price, 199.0,
        // is above it.
        waitUntil(() -> text(buy, R.id.tv_account).equals("￥ 100.0"));
        assertEquals("财务报表分析", text(buy, R.id.courseName));
        // The lecturers are the teacherList names that courseBuy puts in, joined with a comma.
        assertEquals("王老师,李老师", text(buy, R.id.tv_lecturer));
        assertEquals("199.0", text(buy, R.id.tv_actual));
        // wxpay_layout picks WeChat as the way to pay before buying.
        tap(buy, R.id.wxpay_layout);
        tap(buy, R.id.bt_buy);
        // The data holds 3 orders before this; buying adds the fourth.
        waitUntil(() -> orders() == 4);
        JsonObject order = order(-1);
        assertEquals("INIT", order.get("states").getAsString());
        assertEquals("WEIXIN", order.get("payType").getAsString());
        assertEquals(199.0, order.get("orderAmount").getAsDouble(), 0);
        // The backend marks the order paid first, so the answer with errCode 0 finds it paid.
        BuyRoutes.markPaid(backend, order.get("orderNo").getAsString());
        // setup() runs WXPayEntryActivity, which hands WeChat's answer to the app.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).setup();
        waitUntil(buy::isFinishing);
        assertTrue(posted.contains("immediately"));
        // Course 2 is now in user 1's courseIds.
        assertEquals(JsonParser.parseString("[2]"), user(1).get("courseIds"));
    }

    /** Enough balance: the course page, opened from the course list, pays from the account after the confirmation and then shows the course bought; answers come one at a time. */
    @Test
    public void payFromBalance() throws Exception {
        loggedIn(1);
        EventBus.getDefault().register(this);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rl_main_menu opens the course list of 8 courses.
        tap(main, R.id.Rl_main_menu);
        ListView courses = main.findViewById(R.id.lv_course);
        waitUntil(() -> courses.getAdapter().getCount() == 8);
        // The course page is built from the intent MainActivity started for position 2.
        courses.performItemClick(null, 2, 2);
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class, next(main)).setup().get();
        tap(course, R.id.bt_course_buy);
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, next(course)).setup().get();
        waitUntil(() -> text(buy, R.id.tv_account).equals("￥ 100.0"));
        buy.findViewById(R.id.bt_buy).performClick();
        // From here the client sends one request at a time, so the answers that follow the
        // confirmation come back in order.
        OkHttpUtils.getOkHttpClient().dispatcher().setMaxRequests(1);
        android.widget.PopupWindow confirm = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The confirmation is a PopupWindow; its determine button starts the balance payment.
        confirm.getContentView().findViewById(R.id.bt_login_determine).performClick();
        waitUntil(buy::isFinishing);
        waitUntil(() -> text(course, R.id.bt_course_buy).equals("立即观看"));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.contains("payzf"));
        // 100 less the course's price leaves 1.0, so the course costs 99.
        assertEquals(1.0, user(1).get("balance").getAsDouble(), 0.001);
        // Position 2 of the course list is course 3.
        assertEquals(JsonParser.parseString("[3]"), user(1).get("courseIds"));
        assertEquals("SUCCESS", order(-1).get("states").getAsString());
    }

    /** Alipay finds no wallet here: the payment fails and the order stays unpaid; WeChat's cancel leaves the page open; an Alipay success is checked with order/payStatus, paid only once marked paid. */
    @Test
    public void unpaidPayments() throws Exception {
        // User 2 has no balance and no payment way is tapped, so the order goes out as ALIPAY.
        loggedIn(2);
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, courseBuy(2, 0, 0, "CourseBuy")).setup().get();
        waitUntil(() -> text(buy, R.id.tv_account).equals("￥ 0.0"));
        buy.findViewById(R.id.bt_buy).performClick();
        // No Alipay wallet is present under Robolectric, so the payment fails, but the order was
        // already created and stays INIT.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ALIPAY", order(-1).get("payType").getAsString());
        assertEquals("INIT", order(-1).get("states").getAsString());
        // errCode -2 is WeChat's cancel: the page stays open and no course is added.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(-2)).setup();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        assertEquals(JsonParser.parseString("[]"), user(2).get("courseIds"));

        String orderNo = order(-1).get("orderNo").getAsString();
        // A 9000 answer makes the app ask order/payStatus, which still reports the order unpaid.
        alipayAnswer(buy, orderNo);
        waitUntil(() -> "订单尚未支付".equals(ShadowToast.getTextOfLatestToast()));
        BuyRoutes.markPaid(backend, orderNo);
        // The same answer after markPaid closes the page and opens MyOrderActivity.
        alipayAnswer(buy, orderNo);
        waitUntil(buy::isFinishing);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        assertEquals(JsonParser.parseString("[2]"), user(2).get("courseIds"));
    }

    /** What the Alipay SDK hands the app's handler once a wallet has paid: status 9000 and the order number. */
    private static void alipayAnswer(BuyNowActivity buy, String orderNo) throws Exception {
        // mHandler is private, so reflection reads it; the message uses what = 1 and carries the
        // result map as its object.
        Field handler = BuyNowActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        // out_trade_no carries orderNo, so the app's status check names the order under test.
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + orderNo + "\"}}");
        ((Handler) handler.get(buy)).obtainMessage(1, result).sendToTarget();
    }

    /** The intent CourseDetailsActivity.buyFunction starts BuyNowActivity with, for a course of the data. */
    static Intent courseBuy(int courseId, int bargain, double bargainSumMoney, String courseType) {
        // Holds course and teacherList, the shape Gson maps onto CoursePlayEntity.EntityBean; if
        // no course has courseId, course is left out.
        JsonObject entity = new JsonObject();
        synchronized (backend.lock) {
            // deepCopy keeps the entity from sharing the backend's JSON.
            for (com.google.gson.JsonElement c : backend.data.getAsJsonArray("courses")) {
                if (c.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                    entity.add("course", c.deepCopy());
                }
            }
        }
        entity.add("teacherList", JsonParser.parseString("[{\"name\":\"王老师\"},{\"name\":\"李老师\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyNowActivity.class);
        Bundle bundle = new Bundle();
        // The bean goes in as a Serializable under buy_entity, beside the bargain values, the
        // course type and type_pay COURSE.
        bundle.putSerializable("buy_entity", new Gson().fromJson(entity, CoursePlayEntity.EntityBean.class));
        bundle.putInt("bargain", bargain);
        bundle.putDouble("bargainSumMoney", bargainSumMoney);
        bundle.putString("CourseType", courseType);
        bundle.putString("type_pay", "COURSE");
        return intent.putExtras(bundle);
    }

    /** The intent WeChat starts WXPayEntryActivity with after a payment, with its result code. */
    static Intent weChatAnswer(int errCode) {
        // PayResp.toBundle writes the result code into the bundle, the form WXPayEntryActivity
        // reads it back from.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The other extras carry the message content, SDK version and sending package, and the
        // checksum is computed over those same three values, so they agree.
        String content = "weixin://sendresp?appid=" + Constants.APPID;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.VERSION.SDK_INT, "com.tencent.mm"));
    }

    /**
     * Number of orders in the data; payWithWeChat waits for it to reach 4.
     */
    static int orders() {
        synchronized (backend.lock) {
            return backend.data.getAsJsonArray("orders").size();
        }
    }

    /** The data's order at {@code index} (negative: from the end). */
    static JsonObject order(int index) {
        // With 4 orders, -1 reads index 3. A deep copy is returned, so the caller reads it after
        // the lock is released without sharing backend state.
        synchronized (backend.lock) {
            JsonArray orders = backend.data.getAsJsonArray("orders");
            return orders.get(index < 0 ? orders.size() + index : index).getAsJsonObject().deepCopy();
        }
    }

    /**
     * The user with userId from the data, copied under the lock as order is.
     */
    static JsonObject user(int userId) {
        synchronized (backend.lock) {
            return Backend.user(backend, userId).deepCopy();
        }
    }


    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
