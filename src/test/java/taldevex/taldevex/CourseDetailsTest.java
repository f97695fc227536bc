/*
 * Checks CourseDetailsActivity as filled from the course details answer. This covers the header
 * and price texts, the introduction's web content, the teacher and related-course lists, and what
 * each button starts. Pages are opened with the course id in key_free and, for live courses,
 * key_zhibo. open waits until the title and the CourseIntroduceFragment's view both exist. Login,
 * owned courses and network type are set beforehand through loggedIn, the user's courseIds in
 * backend data, and a connected Wi-Fi network on the ConnectivityManager shadow. Started
 * activities and the player's last request are then read back, and the leaving test checks that
 * late answers after the page is gone start nothing.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiahulian.player.BJPlayerView;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Backend;
import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.BaiJiaYun.Download.BJYDownloadCourseActivity;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.Fragment.Course.CourseIntroduceFragment;

/** The course page as couinfo fills it, its buy or start button, consultation and download buttons. */
public class CourseDetailsTest extends AppTestBase {
    /** Title, price, buy button, teachers, introduction and related courses; a related course opens its page. */
    @Test
    public void showsTheCourseAndOpensARelatedOne() throws Exception {
        // Passing -1 leaves key_zhibo out of the intent, so the page opens as an ordinary course.
        CourseDetailsActivity activity = open("2", -1);
        assertEquals("课程详情", text(activity, R.id.tv_title));
        assertEquals("财务报表分析", text(activity, R.id.tv_course_title));
        assertEquals("199.0", text(activity, R.id.tv_course_price));
        assertEquals("原价:299.0", text(activity, R.id.tv_course_sour_price));
        assertEquals("立即购买", text(activity, R.id.bt_course_buy));
        assertEquals("购买后180天", text(activity, R.id.tv_course_data));
        assertEquals("86人", text(activity, R.id.tv_purchase));
        View intro = introduction(activity);
        // The introduction is loaded into the WebView as data with a base URL, so the last such
        // load holds the course's description text.
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.wb_course_introduce)).getLastLoadDataWithBaseURL().data.contains("现金流量表"));
        ListView teachers = (ListView) intro.findViewById(R.id.lv_good_teacher);
        assertEquals(2, teachers.getAdapter().getCount());
        View teacher = teachers.getAdapter().getView(1, null, teachers);
        assertTrue(((TextView) teacher.findViewById(R.id.tv_teacher_name)).getText().toString().contains("李老师"));
        ListView related = (ListView) intro.findViewById(R.id.lv_recommend);
        assertEquals(1, related.getAdapter().getCount());
        View row = related.getAdapter().getView(0, null, related);
        assertEquals("会计基础入门", ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        // A related course starts the details page for that course and finishes this one, so pages
        // replace each other rather than stack.
        row.findViewById(R.id.ll_course).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Started activities are only recorded, so the next page is built from the recorded intent
        // to read the related course's own details.
        CourseDetailsActivity other = Robolectric.buildActivity(CourseDetailsActivity.class, next).setup().get();
        waitUntil(() -> text(other, R.id.tv_course_title).equals("会计基础入门"));
        assertEquals("免费", text(other, R.id.tv_course_price));
        assertEquals("立即观看", text(other, R.id.bt_course_buy));
    }

    /** Buy or start: logged out asks to log in, not bought goes to BuyNowActivity, bought or free plays. */
    @Test
    public void buyOrStart() throws Exception {
        // A connected Wi-Fi network is set up front, before the playback step at the end of this
        // test.
        wifi();
        CourseDetailsActivity activity = open("2", -1);
        tap(activity.findViewById(R.id.bt_course_buy));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        loggedIn(1);
        activity = open("2", -1);
        // Logged in but not owning course 2, the button goes to BuyNowActivity as a normal course
        // purchase: type COURSE and a bargain extra of 0.
        tap(activity.findViewById(R.id.bt_course_buy));
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("COURSE", buy.getStringExtra("type_pay"));
        assertEquals(0, buy.getIntExtra("bargain", -1));
        assertEquals(2, ((CoursePlayEntity.EntityBean) buy.getSerializableExtra("buy_entity")).getCourse().getCourseId());

        // Adding course 2 to user 1's courseIds makes it owned, so the page opened next shows the
        // watch label and plays instead of buying.
        synchronized (backend.lock) {
            Backend.user(backend, 1).getAsJsonArray("courseIds").add(new JsonPrimitive(2));
        }
        activity = open("2", -1);
        assertEquals("立即观看", text(activity, R.id.bt_course_buy));
        // lastPlayed is cleared first, so the wait below can only be ended by the play request
        // that this tap causes.
        BJPlayerView.lastPlayed = null;
        tap(activity.findViewById(R.id.bt_course_buy));
        waitUntil(() -> BJPlayerView.lastPlayed != null);
        // The video id and token must reach the player unchanged from the lesson's video address
        // answer.
        assertEquals(1202, BJPlayerView.lastPlayed.videoId);
        assertEquals("vtoken-202", BJPlayerView.lastPlayed.token);
    }

    /** A live course is titled as such; a course that does not exist says so and hides its buttons. */
    @Test
    public void liveTitleAndMissingCourse() throws Exception {
        // Course 3 with key_zhibo 1 opens as a live course, which changes the page title.
        CourseDetailsActivity live = open("3", 1);
        assertEquals("直播详情", text(live, R.id.tv_title));
        CourseDetailsActivity missing = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "99")).setup().get();
        // Course 99 does not exist; the collection icon being hidden shows that the failed answer
        // has been handled, after which the toast and the share icon are checked.
        waitUntil(() -> missing.findViewById(R.id.iv_collection).getVisibility() == View.GONE);
        assertEquals("课程不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, missing.findViewById(R.id.iv_share).getVisibility());
    }

    /** Online consultation opens the consultation page in the stock browser, or in any browser where that one is missing. */
    @Test
    public void consultation() throws Exception {
        CourseDetailsActivity activity = open("2", -1);
        tap(activity.findViewById(R.id.ib_information));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith("http://p.qiao.baidu.com/im/index?siteid="));
        // The first intent has no component, so any app that handles http VIEW intents may take
        // it.
        assertNull(view.getComponent());
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        // Once a stock browser with an http VIEW filter is registered, the same tap aims the
        // intent at that browser's component.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        tap(activity.findViewById(R.id.ib_information));
        assertEquals("com.android.browser.BrowserActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened sideways and then turned upright, the page shows its bars and a player as wide as the portrait screen. */
    @Test
    public void turnedUprightAfterOpeningSideways() throws Exception {
        // The landscape qualifier is set before building, so the page is first created sideways.
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<CourseDetailsActivity> page = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "2")).setup();
        CourseDetailsActivity activity = page.get();
        waitUntil(() -> text(activity, R.id.tv_course_title).length() > 0);
        RuntimeEnvironment.setQualifiers("+port");
        // Switching to the portrait qualifier and calling configurationChange delivers the
        // rotation to the running page instead of recreating it.
        page.configurationChange();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_hide).getVisibility());
        // In portrait the player layout must span exactly the screen width in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.findViewById(R.id.playAllLayout).getLayoutParams().width);
    }

    /** Leaving the page before its details, a lesson's video address or a live lesson's address answer drops the late answers. */
    @Test
    public void leavingBeforeTheAnswers() throws Exception {
        // The first leave covers the details request that the page sends by itself on creation.
        leave(Robolectric.buildActivity(CourseDetailsActivity.class, new Intent().putExtra("key_free", "2")));

        wifi();
        loggedIn(1);
        synchronized (backend.lock) {
            Backend.user(backend, 1).getAsJsonArray("courseIds").add(new JsonPrimitive(2));
        }
        ActivityController<CourseDetailsActivity> page = Robolectric.buildActivity(CourseDetailsActivity.class, new Intent().putExtra("key_free", "2")).setup();
        CourseDetailsActivity activity = page.get();
        waitUntil(() -> text(activity, R.id.bt_course_buy).equals("立即观看"));
        // Tapping watch on an owned course asks for the lesson's video address, and the page is
        // left before that answer.
        leaveAfter(page, R.id.bt_course_buy);

        // Course 8 opened with key_zhibo 1 is a live course; its playVideostart button asks for
        // the live lesson's address.
        page = Robolectric.buildActivity(CourseDetailsActivity.class, new Intent().putExtra("key_free", "8").putExtra("key_zhibo", 1)).setup();
        CourseDetailsActivity live = page.get();
        waitUntil(() -> text(live, R.id.tv_course_title).length() > 0);
        leaveAfter(page, R.id.playVideostart);
        // Nothing may be started from the late live answer once the page is gone.
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    /** Taps {@code button}, then leaves the page before the stand-in answers. */
    private static void leaveAfter(ActivityController<CourseDetailsActivity> page, int button) {
        leave(page, () -> page.get().findViewById(button).performClick());
    }

    /** The download button asks to log in first, then opens the lesson picker for the course. */
    @Test
    public void downloadButton() throws Exception {
        CourseDetailsActivity activity = open("2", -1);
        activity.findViewById(R.id.iv_download).performClick();
        // Logged out, the download button goes to the login page before any lesson picker.
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        loggedIn(1);
        activity = open("2", -1);
        activity.findViewById(R.id.iv_download).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(BJYDownloadCourseActivity.class.getName(), picker.getComponent().getClassName());
        // The course id is passed on to the picker as the same string it came in as.
        assertEquals("2", picker.getStringExtra("course_download"));
    }

    private static CourseDetailsActivity open(String courseId, int zhibo) throws InterruptedException {
        Intent intent = new Intent().putExtra("key_free", courseId);
        // Only a non-negative zhibo is put as key_zhibo, so -1 means the extra is absent, which
        // differs from passing 0.
        if (zhibo >= 0) {
            intent.putExtra("key_zhibo", zhibo);
        }
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        // Waiting for the introduction view as well lets callers read its WebView and lists
        // straight away.
        waitUntil(() -> text(activity, R.id.tv_course_title).length() > 0 && introduction(activity) != null);
        return activity;
    }


    private static View introduction(CourseDetailsActivity activity) {
        // Returns the view of the first CourseIntroduceFragment that has one, or null; open polls
        // it through waitUntil until it appears.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseIntroduceFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void wifi() {
        // Sets a connected Wi-Fi network as the active one on the application's
        // ConnectivityManager shadow, so any network-type check sees Wi-Fi.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
