/*
 * Covers choosing a coupon on BuyNowActivity for courses 2 and 3. The PayCourseTest helpers build
 * the purchase intent and read orders back from the backend. The coupon row starts
 * UseCouponActivity for a result. The tests build that picker from the recorded intent, click a
 * row or go back, and then hand its result code and intent back to the buying page by hand. Coupon
 * records in backend.data are read and edited under backend.lock, so the tests can check that one
 * gets used up or can mark it used while the page still shows it.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.PayCourseTest.courseBuy;
import static taldevex.taldevex.PayCourseTest.order;
import static taldevex.taldevex.PayCourseTest.orders;
import static taldevex.taldevex.PayCourseTest.text;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.BuyRoutes;
import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.UseCouponActivity;

/** Applying a coupon to a course in BuyNowActivity. */
public class CouponTest extends AppTestBase {

    /** The usable coupon is listed, chosen, checked, and lowers the price paid; paying uses it up. */
    @Test
    public void applyCoupon() throws Exception {
        loggedIn(1);
        // Course 2 costs 199.0 and has exactly one usable coupon, KC20A1, worth 20.0, so picking
        // row 0 takes the actual price from 199.0 to 179.0.
        BuyNowActivity buy = open(2);
        UseCouponActivity coupons = chooseCoupon(buy);
        assertEquals(1, ((ListView) coupons.findViewById(R.id.lv_use_coupon)).getAdapter().getCount());
        pick(buy, coupons, 0);
        waitUntil(() -> text(buy, R.id.tv_actual).equals("179.0"));
        assertEquals("为您节省了20.0元", text(buy, R.id.tv_yw_coupon));
        tap(buy, R.id.wxpay_layout);
        tap(buy, R.id.bt_buy);
        // Three orders exist beforehand, so a count of 4 means this payment created exactly one
        // order, which order(-1) then reads as the last.
        waitUntil(() -> orders() == 4);
        assertEquals(179.0, order(-1).get("orderAmount").getAsDouble(), 0);
        assertEquals("KC20A1", order(-1).get("couponCode").getAsString());
        // The coupon counts as used up only after its order is marked paid; useTime must then be
        // set to a non-empty value.
        BuyRoutes.markPaid(backend, order(-1).get("orderNo").getAsString());
        assertNotEquals("", coupon("KC20A1").getAsJsonObject().get("useTime").getAsString());
    }

    /** No coupon fits: a toast and no picker; backing out of the picker changes nothing; a coupon used meanwhile is refused. */
    @Test
    public void noneOrInvalid() throws Exception {
        loggedIn(1);
        BuyNowActivity cheap = open(3);
        tap(cheap, R.id.rl_favorable);
        assertEquals("此课程没有可用的优惠券", ShadowToast.getTextOfLatestToast());
        // When no coupon fits course 3, a toast is shown in place of the picker, so no activity is
        // recorded as started.
        assertNull(shadowOf(cheap).getNextStartedActivity());

        BuyNowActivity buy = open(2);
        UseCouponActivity coupons = chooseCoupon(buy);
        tap(coupons, R.id.iv_back);
        ShadowActivity shadow = shadowOf(coupons);
        // Backing out still delivers whatever result the picker holds, and the price must stay at
        // the undiscounted 199.0.
        shadowOf(buy).receiveResult(new Intent(buy, UseCouponActivity.class), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("199.0", text(buy, R.id.tv_actual));

        synchronized (backend.lock) {
            // The coupon is marked used after the page has loaded its coupon count, so the check
            // on picking and the check on paying must both catch it.
            coupon("KC20A1").getAsJsonObject().addProperty("useTime", "2026-12-14 08:00:00");
        }
        pick(buy, chooseCoupon(buy), 0);
        waitUntil(() -> "优惠券已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("199.0", text(buy, R.id.tv_actual));
        // Clearing toasts makes the next wait see a toast from the buy tap, not the one already
        // shown when the coupon was picked.
        ShadowToast.reset();
        tap(buy, R.id.bt_buy);
        waitUntil(() -> "优惠券已使用".equals(ShadowToast.getTextOfLatestToast()));
        // Still three orders: the refused payment created none.
        assertEquals(3, orders());
    }

    private static BuyNowActivity open(int courseId) throws InterruptedException {
        // Waits for both the account and the coupon-count texts, so both answers have arrived
        // before a test taps the coupon row.
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, courseBuy(courseId, 0, 0, "CourseBuy")).setup().get();
        waitUntil(() -> !text(buy, R.id.tv_account).isEmpty() && !text(buy, R.id.tv_coupom_number).isEmpty());
        return buy;
    }

    /** Taps the coupon row and opens the picker it starts. */
    private static UseCouponActivity chooseCoupon(BuyNowActivity buy) throws ReflectiveOperationException {
        tap(buy, R.id.rl_favorable);
        // Robolectric only records the startActivityForResult intent, so the picker is built from
        // that intent to get the same extras.
        Intent started = shadowOf(buy).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(UseCouponActivity.class, started).setup().get();
    }

    /** Taps row {@code row} of the picker and hands its result back to the buying page. */
    private static void pick(BuyNowActivity buy, UseCouponActivity coupons, int row) {
        ListView list = (ListView) coupons.findViewById(R.id.lv_use_coupon);
        // After the item click, the picker's result code and intent are read from its shadow and
        // delivered to the buying page as if the picker had returned.
        shadowOf(list).performItemClick(row);
        ShadowActivity shadow = shadowOf(coupons);
        shadowOf(buy).receiveResult(new Intent(buy, UseCouponActivity.class), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Searches the coupons array in order by couponCode under backend.lock, returning the first
     * match or null when no code matches.
     */
    private static JsonElement coupon(String code) {
        synchronized (backend.lock) {
            for (JsonElement c : backend.data.getAsJsonArray("coupons")) {
                if (c.getAsJsonObject().get("couponCode").getAsString().equals(code)) {
                    return c;
                }
            }
        }
        return null;
    }
}
