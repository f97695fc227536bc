/*
 * Drives MeCouponsActivity, whose three tabs each host a fragment with its own ListView. Each list
 * has the same id, so the helpers at the bottom find the fragment by class and then its list.
 * Tests seed or fail the coupon route on the fake backend, tap or pull tabs, and wait for the
 * asynchronous answers. They check the header counts, the paging of usable coupons, single rows
 * built straight from the adapter, the empty-state image, dropped late answers, and recovery after
 * failed loads.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.CourseListTest.pullAgainAfterFailure;
import static taldevex.taldevex.PayCourseTest.text;
import static taldevex.taldevex.CourseListTest.pullUpBeforeTheAnswer;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;
import taldevex.taldevex.Activity.MePage.MeCouponsActivity;
import taldevex.taldevex.Fragment.Coupons.CanUseFragment;
import taldevex.taldevex.Fragment.Coupons.OverdueFragment;
import taldevex.taldevex.Fragment.Coupons.UsingRecordFragment;

/** My coupons: usable, used and expired tabs. */
public class MyCouponsTest extends AppTestBase {

    /** The tabs count and list each state's coupons, each tab pulled up before they come; the usable ones come ten a page, and a failed pull down keeps the pages shown. */
    @Test
    public void couponTabs() throws Exception {
        // User 1 starts with 3 usable coupons (see rows in failedTabsCanBePulledAgain). Ten more
        // with empty useTime make 13, which is more than one page of 10.
        loggedIn(1);
        synchronized (backend.lock) {
            for (int i = 0; i < 10; i++) {
                Backend.list(backend, "coupons").add(JsonParser.parseString("{\"id\":" + (100 + i) + ",\"couponCode\":\"MORE" + i
                        + "\",\"userId\":1,\"type\":\"course\",\"courseIds\":[],\"amount\":5.0,\"limitAmount\":50.0,"
                        + "\"endTime\":\"2027-12-31\",\"useTime\":\"\"}"));
            }
        }
        MeCouponsActivity coupons = pullUpBeforeTheAnswer(Robolectric.buildActivity(MeCouponsActivity.class));
        ListView usable = list(coupons, CanUseFragment.class);
        // The counts arrive separately from the list, so the wait covers both the adapter and the
        // last count to be filled.
        waitUntil(() -> usable.getAdapter() != null && !text(coupons, R.id.overdue_two).isEmpty());
        // 3 seeded plus 10 added usable coupons give 13; only the first page of 10 is in the
        // adapter.
        assertEquals("13", text(coupons, R.id.can_use_two));
        assertEquals("1", text(coupons, R.id.record_two));
        assertEquals("1", text(coupons, R.id.overdue_two));
        assertEquals(10, usable.getAdapter().getCount());
        // Selecting row 9 and idling the main looper scrolls to the list's end, so that the
        // pull-up on the parent refresh layout is taken as a request for the next page.
        usable.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp((View) usable.getParent());
        // The second page brings the remaining 13 − 10 = 3 coupons.
        waitUntil(() -> usable.getAdapter().getCount() == 13);
        // The helper is given the route and the count of 13 already shown, which the failed pull
        // must not change.
        CourseListTest.pullUpAfterAFailedPull(usable, "/webapp/myCouPon", 13);

        // This overload first runs the action that opens the tab, then pulls up the layout the
        // supplier returns, before that tab's answer comes.
        pullUpBeforeTheAnswer(() -> coupons.findViewById(R.id.rl_coupons_record).performClick(), () -> (View) list(coupons, UsingRecordFragment.class).getParent());
        ListView used = list(coupons, UsingRecordFragment.class);
        waitUntil(() -> used.getAdapter() != null);
        // getView with a null convertView builds the row directly from the adapter, so the check
        // needs no layout pass.
        View row = used.getAdapter().getView(0, null, used);
        assertEquals("KC10D4", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("已使用", ((TextView) row.findViewById(R.id.tv_states)).getText().toString());

        pullUpBeforeTheAnswer(() -> coupons.findViewById(R.id.rl_coupons_using).performClick(), () -> (View) list(coupons, OverdueFragment.class).getParent());
        ListView expired = list(coupons, OverdueFragment.class);
        waitUntil(() -> expired.getAdapter() != null);
        row = expired.getAdapter().getView(0, null, expired);
        assertEquals("KC30E5", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
    }

    /** A tab without coupons shows its empty picture. */
    @Test
    public void emptyTab() throws Exception {
        // User 2 has no used coupons, so the used tab's empty-state image must appear; the usable
        // count of 1 shows the header was still filled.
        loggedIn(2);
        MeCouponsActivity coupons = Robolectric.buildActivity(MeCouponsActivity.class).setup().get();
        tap(coupons, R.id.rl_coupons_record);
        Fragment used = fragment(coupons, UsingRecordFragment.class);
        waitUntil(() -> used.getView().findViewById(R.id.iv_coupons_me).getVisibility() == View.VISIBLE);
        assertEquals("0", text(coupons, R.id.record_two));
        assertEquals("1", text(coupons, R.id.can_use_two));
    }

    /** Leaving the page, or a tab just opened, before the answers are in: the late answers are dropped. */
    @Test
    public void leavingBeforeTheAnswers() throws Exception {
        loggedIn(1);
        // 0 is a marker for leaving before setup; the other entries are tab ids whose first load
        // is left pending by leaving right after the tap.
        for (int tab : new int[] {0, R.id.rl_coupons_record, R.id.rl_coupons_using}) {
            ActivityController<MeCouponsActivity> coupons = Robolectric.buildActivity(MeCouponsActivity.class);
            if (tab != 0) {
                // Leaving from a tab needs a started page whose own first answers are already in,
                // so only the tab's request is still outstanding.
                coupons.setup();
                loaded();
            }
            if (tab == 0) {
                leave(coupons);
            } else {
                leave(coupons, () -> coupons.get().findViewById(tab).performClick());
            }
        }
    }

    /** A tab whose list failed: pulling up ends at once, a failed pull down ends, and the next one shows the list. */
    @Test
    public void failedTabsCanBePulledAgain() throws Exception {
        loggedIn(1);
        // The page's first load meets a failed coupon route, and the route is added again before
        // each tab so that tab's load fails as well.
        backend.down.add("/webapp/myCouPon");
        MeCouponsActivity coupons = Robolectric.buildActivity(MeCouponsActivity.class).setup().get();
        loaded();
        int[] tabs = {R.id.rl_coupons_canuse, R.id.rl_coupons_record, R.id.rl_coupons_using};
        Class<?>[] pages = {CanUseFragment.class, UsingRecordFragment.class, OverdueFragment.class};
        // These are user 1's row counts for the usable, used and expired tabs, which a successful
        // pull down must bring back.
        int[] rows = {3, 1, 1};
        for (int i = 0; i < tabs.length; i++) {
            backend.down.add("/webapp/myCouPon");
            tap(coupons, tabs[i]);
            ListView list = list(coupons, pages[i]);
            View layout = (View) list.getParent();
            // pullAgainAfterFailure pulls on the refresh layout, the list's parent, not on the
            // list itself.
            pullAgainAfterFailure(layout);
            int count = rows[i];
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        }
    }

    /**
     * This returns the first attached fragment of the given class. It fails as a test assertion,
     * naming the class, when that tab's fragment is absent.
     */
    private static Fragment fragment(MeCouponsActivity coupons, Class<?> type) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The fragment's view must already be created; all three fragments share the id lv_me_coupons.
     */
    private static ListView list(MeCouponsActivity coupons, Class<?> type) {
        return (ListView) fragment(coupons, type).getView().findViewById(R.id.lv_me_coupons);
    }
}
