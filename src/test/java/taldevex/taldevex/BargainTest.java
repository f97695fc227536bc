/*
 * Takes course 5 from a first bargain through to purchase, and lets a bargain's countdown run out,
 * against JSON data held by the shared backend. Each test logs in and opens the page. It taps the
 * buy button once to create a bargain and waits for the label to change. It then edits the first
 * bargainPublishes record before a second tap opens the bargain dialog. The dialog texts, the
 * confirmation dialog and the intent sent to BuyNowActivity are checked against that edited
 * record.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Entity.CoursePlayEntity;

/** Bargaining a course down: start one, see it with its countdown, buy at the bargained price. */
public class BargainTest extends AppTestBase {
    /** The first tap starts a bargain, the next shows it; buying goes to BuyNowActivity at the bargained price. */
    @Test
    public void bargainAndBuy() throws Exception {
        loggedIn(1);
        CourseDetailsActivity activity = open();
        assertEquals("我要砍价", text(activity, R.id.bt_course_buy));
        assertEquals("299", text(activity, R.id.tv_original_price));
        assertEquals("199", text(activity, R.id.tv_floor_price));
        tap(activity.findViewById(R.id.bt_course_buy));
        waitUntil(() -> text(activity, R.id.bt_course_buy).equals("查看我的砍价"));
        // The record is edited after the first tap and before the second, so the dialog opened
        // next reads the new amount: 299 less 50 gives the 249.0 asserted in both dialogs.
        JsonObject publish = publish();
        publish.addProperty("bargainSumMoney", 50.0);

        tap(activity.findViewById(R.id.bt_course_buy));
        // The dialog appears only after an answer arrives, so the wait needs both a latest dialog
        // and its tv_price view; a dialog without that view does not count.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_price) != null);
        Dialog bargain = ShadowDialog.getLatestDialog();
        assertEquals("249.0", ((TextView) bargain.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("学员一的砍价活动还剩：", ((TextView) bargain.findViewById(R.id.tv_bargaining)).getText().toString());
        assertEquals(View.VISIBLE, bargain.findViewById(R.id.count_down_bargaining).getVisibility());
        bargain.findViewById(R.id.iv_buy).performClick();
        // The buy icon in the bargain dialog opens a second, confirmation dialog, which is now the
        // latest one and repeats the bargained price.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("249.0", ((TextView) confirm.findViewById(R.id.tv_price_continu)).getText().toString());
        confirm.findViewById(R.id.iv_buy).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        // The bargain extra must be the id of the same record that was edited, and the money extra
        // its 50.0, so the purchase is tied to this bargain.
        assertEquals(publish.get("id").getAsInt(), buy.getIntExtra("bargain", 0));
        assertEquals(50.0, buy.getDoubleExtra("bargainSumMoney", 0), 0);
        assertEquals("bargain", buy.getStringExtra("CourseType"));
        assertEquals(5, ((CoursePlayEntity.EntityBean) buy.getSerializableExtra("buy_entity")).getCourse().getCourseId());
    }

    /** When the countdown runs out the dialog shows the end and the page offers a plain purchase. */
    @Test
    public void countdownEnds() throws Exception {
        loggedIn(1);
        CourseDetailsActivity activity = open();
        tap(activity.findViewById(R.id.bt_course_buy));
        waitUntil(() -> text(activity, R.id.bt_course_buy).equals("查看我的砍价"));
        // An end time 90 seconds ahead, in yyyy-MM-dd HH:mm:ss form, gives the countdown a short
        // span to run out in.
        publish().addProperty("endTime", LocalDateTime.now().plusSeconds(90).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        tap(activity.findViewById(R.id.bt_course_buy));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_price) != null);
        Dialog bargain = ShadowDialog.getLatestDialog();
        // Idling the main looper for 95 seconds, five past the end time, runs the countdown to its
        // end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        assertEquals(View.VISIBLE, bargain.findViewById(R.id.count_down_end).getVisibility());
        assertEquals(View.GONE, bargain.findViewById(R.id.iv_bargaining).getVisibility());
        // Once the bargain has ended, the page button falls back from the bargain label to plain
        // purchase.
        assertEquals("立即购买", text(activity, R.id.bt_course_buy));
    }

    /**
     * Returns the Gson element held in backend.data, so properties added to it change the
     * backend's data; only the lookup itself runs under backend.lock.
     */
    private static JsonObject publish() {
        synchronized (backend.lock) {
            return backend.data.getAsJsonArray("bargainPublishes").get(0).getAsJsonObject();
        }
    }


    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens course 5 through key_free and treats a non-empty title as the course details having
     * arrived.
     */
    private static CourseDetailsActivity open() throws InterruptedException {
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "5")).setup().get();
        waitUntil(() -> text(activity, R.id.tv_course_title).length() > 0);
        return activity;
    }
}
