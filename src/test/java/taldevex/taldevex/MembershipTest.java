package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.CourseListTest.pull;
import static taldevex.taldevex.CourseListTest.pullAgainAfterFailure;
import static taldevex.taldevex.CourseListTest.pullUpBeforeTheAnswer;
import static taldevex.taldevex.PayCourseTest.text;
import static taldevex.taldevex.PayCourseTest.user;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.MePage.AssociatorActivity;
import taldevex.taldevex.Activity.MePage.RecordActivity;

/** Buying a membership from AssociatorActivity, and its purchase records. */
public class MembershipTest extends AppTestBase {

    /** A membership row opens the payment page; paid from the balance, it is listed as opened and in the records (pulled up before they come), also on a records page left open empty and pulled down. */
    @Test
    public void buyMembership() throws Exception {
        loggedIn(1);
        // Opened before the purchase and kept open. It must show the empty picture now and the new
        // record after the pull down at the end.
        RecordActivity empty = Robolectric.buildActivity(RecordActivity.class).setup().get();
        waitUntil(() -> empty.findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE);
        AssociatorActivity members = open();
        assertEquals("您还未开通会员", text(members, R.id.tv_time_name));
        ListAdapter notOpened = ((ListView) members.findViewById(R.id.lv_no_asociator)).getAdapter();
        // Two memberships can be bought. The first row is clicked through the view the adapter
        // builds for it.
        assertEquals(2, notOpened.getCount());
        notOpened.getView(0, null, null).performClick();
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
        // The first row is a 30-day membership, so the page should show today plus 30 days in the
        // yyyy-MM-dd form that LocalDate.toString gives.
        String until = LocalDate.now().plusDays(30).toString();
        waitUntil(() -> text(buy, R.id.tv_date_vip).equals(until));
        assertEquals("会员支付", text(buy, R.id.tv_title));
        assertEquals("您还未开通会员", text(buy, R.id.tv_states_vip));
        assertEquals("30天VIP", text(buy, R.id.tv_vip_time));
        assertEquals("￥30.0", text(buy, R.id.tv_monewy_vip));
        assertEquals("30.0", text(buy, R.id.tv_actual));
        // Buying asks for confirmation in a popup. Confirming pays from the balance and finishes
        // the page.
        tap(buy, R.id.bt_buy);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bt_login_determine).performClick();
        waitUntil(buy::isFinishing);
        // User 1 starts with 100.0, so paying 30.0 leaves 70.0. The delta of 0 makes the
        // comparison exact.
        assertEquals(70.0, user(1).get("balance").getAsDouble(), 0);

        AssociatorActivity again = open();
        // Reopened, the page shows the end date and lists the membership as opened.
        assertEquals("会员有效期至" + until, text(again, R.id.tv_time_name));
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_asociator)).getAdapter().getCount());
        tap(again, R.id.tv_right);
        // The records page opened from the title bar's right text gets a pull up before its answer
        // arrives.
        RecordActivity records = pullUpBeforeTheAnswer(Robolectric.buildActivity(RecordActivity.class, shadowOf(again).getNextStartedActivity()));
        ListView list = (ListView) records.findViewById(R.id.lv_record);
        waitUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("月度会员", ((TextView) row.findViewById(R.id.tv_gold)).getText().toString());
        // With a record present, the empty picture is hidden.
        assertEquals(View.GONE, records.findViewById(R.id.iv_course_me).getVisibility());
        // The page that was left empty at the start loads the one record on a pull down.
        pull(empty.findViewById(R.id.refresh_view), 400);
        waitUntil(() -> empty.findViewById(R.id.iv_course_me).getVisibility() == View.GONE);
        assertEquals(1, ((ListView) empty.findViewById(R.id.lv_record)).getAdapter().getCount());
    }

    /** Records that failed to load: pulling up pages nothing, pulling down loads them again once the backend answers. */
    @Test
    public void recordsAfterAFailure() throws Exception {
        loggedIn(2);
        // The records path is marked down in the backend, so the first load fails.
        backend.down.add("/webapp/user/associatorRecord");
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        View layout = records.findViewById(R.id.refresh_view);
        pullAgainAfterFailure(layout);
        // After the pulls, user 2, who has no purchases, ends on the empty picture.
        waitUntil(() -> records.findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE);
    }

    /** Leaving the membership or records page before its answer arrives closes it quietly. */
    @Test
    public void leaveBeforeTheAnswer() {
        loggedIn(1);
        leave(Robolectric.buildActivity(AssociatorActivity.class));
        leave(Robolectric.buildActivity(RecordActivity.class));
    }


    /** Without purchases the records page shows its empty picture. */
    @Test
    public void noRecords() throws Exception {
        loggedIn(2);
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        waitUntil(() -> records.findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE);
        // Without records, no adapter is set at all.
        assertEquals(null, ((ListView) records.findViewById(R.id.lv_record)).getAdapter());
    }

    private static AssociatorActivity open() throws InterruptedException {
        AssociatorActivity members = Robolectric.buildActivity(AssociatorActivity.class).setup().get();
        // The page is ready once the time text is filled, either with an end date or with the
        // not-opened message.
        waitUntil(() -> !text(members, R.id.tv_time_name).isEmpty());
        return members;
    }
}
