/*
 * Drives MyOrderActivity, whose TabLayout filters one ListView of orders by state. Each row holds
 * a nested course list and pay and cancel buttons. Tests adjust seeded orders under backend.lock
 * and open the page through a pull-up before its first answer. They follow the pay button into a
 * BuyNowActivity built from the captured intent, and finish a payment by marking the order paid in
 * the backend and delivering a WeChat result through WXPayEntryActivity. Order state, coupon use
 * and toasts are then read from the backend and the UI.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.PayCourseTest.order;
import static taldevex.taldevex.PayCourseTest.text;
import static taldevex.taldevex.PayCourseTest.weChatAnswer;
import static taldevex.taldevex.CourseListTest.pullUpBeforeTheAnswer;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.BuyRoutes;
import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MePage.MyOrderActivity;
import taldevex.taldevex.wxapi.WXPayEntryActivity;

/** My orders: by state, an order's course, cancel, re-pay. */
public class MyOrderTest extends AppTestBase {

    /** The pending tab lists the unpaid order, whose course opens its page; re-paid through WeChat it shows as paid and its coupon is used. */
    @Test
    public void pendingOrderRepaid() throws Exception {
        loggedIn(1);
        synchronized (backend.lock) {
            // Order index 1 is the pending order (number …0002 in cancelOrder). Its coupon fields
            // and amount are set so that re-paying must carry them through.
            JsonObject pending = backend.data.getAsJsonArray("orders").get(1).getAsJsonObject();
            pending.addProperty("couponCode", "KC20A1");
            pending.addProperty("couponCodeId", 1);
            pending.addProperty("couponAmount", 20.0);
            pending.addProperty("orderAmount", 129.0);
        }
        MyOrderActivity orders = open();
        ListView list = (ListView) orders.findViewById(R.id.lv_order);
        // The first tab lists all three of user 1's orders.
        assertEquals(3, list.getAdapter().getCount());
        ((TabLayout) orders.findViewById(R.id.tl_order)).getTabAt(1).select();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_order_states)).getText().toString());
        ListView courses = (ListView) row.findViewById(R.id.lv_order_course);
        // Each order row has its own nested adapter; its first course row opens course 6.
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.rl_course_live).performClick();
        Intent course = shadowOf(orders).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("6", course.getStringExtra("key_free"));

        row.findViewById(R.id.bt_order_pay).performClick();
        // The buy page starts asynchronously, so the intent is peeked for and then consumed by
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        // Robolectric records the started intent but does not launch it, so the buy page is built
        // from that intent.
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(buy, R.id.courseName).equals("合同法精讲"));
        // The buy page shows the order's own orderAmount of 129.0 set above, not a price
        // recomputed from the course.
        assertEquals("129.0", text(buy, R.id.tv_actual));
        tap(buy, R.id.wxpay_layout);
        tap(buy, R.id.bt_buy);
        // The buy tap reaches the backend asynchronously; the WEIXIN pay type shows the chosen
        // method was sent.
        waitUntil(() -> order(1).get("payType").getAsString().equals("WEIXIN"));
        BuyRoutes.markPaid(backend, order(1).get("orderNo").getAsString());
        // The result carries code 0, WeChat's success code, after the backend already holds the
        // order as paid.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).setup();
        // The paid order leaves the pending tab, which becomes empty and shows its empty-state
        // image.
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.iv_order_me).getVisibility());
        assertEquals("SUCCESS", order(1).get("states").getAsString());
        synchronized (backend.lock) {
            // Coupon index 0 gets a non-empty useTime once the order that carried it is paid.
            assertNotEquals("", backend.data.getAsJsonArray("coupons").get(0).getAsJsonObject().get("useTime").getAsString());
        }
    }

    /** Re-paying a pending paper order offers the paper's exam coupon, not the course coupons. */
    @Test
    public void pendingPaperOrderOffersExamCoupons() throws Exception {
        loggedIn(1);
        synchronized (backend.lock) {
            JsonObject pending = backend.data.getAsJsonArray("orders").get(1).getAsJsonObject();
            // Type 2 with otherId "5" turns the pending order into an order for paper 5 at 30.0.
            pending.addProperty("type", 2);
            pending.addProperty("otherId", "5");
            pending.addProperty("sumMoney", 30.0);
            pending.addProperty("orderAmount", 30.0);
        }
        MyOrderActivity orders = open();
        ListView list = (ListView) orders.findViewById(R.id.lv_order);
        ((TabLayout) orders.findViewById(R.id.tl_order)).getTabAt(1).select();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_order_pay).performClick();
        waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        loaded();
        assertEquals("证券从业历年真题卷", text(buy, R.id.courseName));
        // Only one coupon is offered, the paper's exam coupon, with the course coupons left out.
        assertEquals("您有1优惠券可用", text(buy, R.id.tv_yw_coupon));
    }

    /** Cancelling moves the order to the cancelled ones; an order no longer pending can't be cancelled again. */
    @Test
    public void cancelOrder() throws Exception {
        loggedIn(1);
        MyOrderActivity orders = open();
        ListView list = (ListView) orders.findViewById(R.id.lv_order);
        // Row 1 of the all-orders tab is built directly from the adapter and is the pending order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("订单号：202612010900000002", ((TextView) row.findViewById(R.id.tv_order_number)).getText().toString());
        row.findViewById(R.id.bt_order_cancel).performClick();
        waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CANCEL", order(1).get("states").getAsString());
        // The same row is tapped again after cancelling. The backend now holds the order as CANCEL
        // and answers with the pending-only refusal.
        row.findViewById(R.id.bt_order_cancel).performClick();
        waitUntil(() -> "只有待支付的订单可以取消".equals(ShadowToast.getTextOfLatestToast()));
        ((TabLayout) orders.findViewById(R.id.tl_order)).getTabAt(3).select();
        // Tab 3 holds cancelled orders: the just-cancelled one makes 2.
        waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    /** The orders page, pulled up before its list comes. */
    private static MyOrderActivity open() throws InterruptedException {
        MyOrderActivity orders = pullUpBeforeTheAnswer(Robolectric.buildActivity(MyOrderActivity.class));
        waitUntil(() -> ((ListView) orders.findViewById(R.id.lv_order)).getAdapter() != null);
        return orders;
    }
}
