/*
 * Exercises the course details screen's lessons: the directory fragment's expandable list, the
 * play button, and three player entry points. The tests observe those entry points through static
 * fields on BJPlayerView, LiveSDKWithUI and PBRoomUI. A case may first change the shared backend
 * data under backend.lock and set the active network through the ConnectivityManager shadow. It
 * then clears the relevant lastPlayed or lastEntered field, triggers a click and polls until the
 * field is set. open waits for the title so the course answer has arrived, and directory
 * additionally waits for the fragment's list adapter.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baijia.playbackui.PBRoomUI;
import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.player.BJPlayerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.LiveDetailsActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Fragment.Course.CourseDirectoryFragment;

/** The lessons of a course: its directory, watching a lesson, live and playback lessons. */
public class CourseLessonsTest extends AppTestBase {
    /** Chapters and lessons from front/kpoint; a free lesson plays, another asks to log in, then to buy. */
    @Test
    public void directoryPlaysFreeLessonsAndAsksOtherwise() throws Exception {
        // A key_zhibo of -1 leaves that extra out of the intent altogether.
        CourseDetailsActivity activity = open("2", -1);
        ExpandableListView directory = directory(activity);
        assertEquals(2, directory.getExpandableListAdapter().getGroupCount());
        // Group position 1 is the second chapter; the adapter builds a fresh row view because no
        // convertView is passed.
        View group = directory.getExpandableListAdapter().getGroupView(1, true, null, directory);
        assertEquals("第二章 报表分析", ((TextView) group.findViewById(R.id.tv_directory_group)).getText().toString());
        View lesson = directory.getExpandableListAdapter().getChildView(0, 0, false, null, directory);
        // This lesson carries the free label, which is what lets the click that follows play it
        // while logged out.
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tv_directory_free).getVisibility());

        // lastPlayed is static and outlives a click or a test, so it is cleared before each click
        // that is expected to set it.
        BJPlayerView.lastPlayed = null;
        // Flat list position 1 is clicked as the free lesson, and position 2 below is clicked as a
        // lesson that is not free.
        directory.performItemClick(lesson, 1, 0);
        waitUntil(() -> BJPlayerView.lastPlayed != null);
        assertEquals(1202, BJPlayerView.lastPlayed.videoId);
        assertEquals(32850, BJPlayerView.lastPlayed.partnerId);
        // The cover image hides once the player has taken over.
        assertEquals(View.GONE, activity.findViewById(R.id.courseImage).getVisibility());

        directory.performItemClick(lesson, 2, 0);
        // Logged out, the lesson that is not free starts the login screen instead of playing.
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        loggedIn(1);
        // The page is reopened after login so the new screen reads the logged-in state. The
        // earlier row view is only handed over as the clicked view.
        directory = directory(open("2", -1));
        directory.performItemClick(lesson, 2, 0);
        assertEquals("您需要购买课程", ShadowToast.getTextOfLatestToast());
    }

    /** The play button plays the course's video in BJPlayerView, and the next time from where it stopped. */
    @Test
    public void watchALessonFromWhereItStopped() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        loggedIn(1);
        // Gives lesson 103 a baijiayun video too, so two videos of course 1 can be played and
        // their start positions compared.
        synchronized (backend.lock) { // lesson 1.2 a video too
            JsonObject lesson = Backend.find(backend, "kpoints", "kpointId", 103);
            lesson.addProperty("videoType", "baijiayun");
            lesson.addProperty("vid", "1103");
            lesson.addProperty("partnerId", "32850");
        }
        // The controller is kept so this first screen can later be paused, stopped and destroyed
        // like a closed page.
        ActivityController<CourseDetailsActivity> first = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "1")).setup();
        waitUntil(() -> text(first.get(), R.id.tv_course_title).length() > 0);
        BJPlayerView.lastPlayed = null;
        first.get().findViewById(R.id.playVideostart).performClick();
        waitUntil(() -> BJPlayerView.lastPlayed != null);
        assertEquals(1102, BJPlayerView.lastPlayed.videoId);
        // The first play of a video starts at position 0.
        assertEquals(0, BJPlayerView.lastPlayed.position);
        assertEquals(View.VISIBLE, first.get().findViewById(R.id.BaiJiavideoView).getVisibility());
        // Reports position 42 to the screen, as the player would while playing.
        first.get().onUpdatePosition((BJPlayerView) first.get().findViewById(R.id.BaiJiavideoView), 42);
        first.pause().stop().destroy();

        CourseDetailsActivity again = open("1", -1);
        BJPlayerView.lastPlayed = null;
        again.findViewById(R.id.playVideostart).performClick();
        waitUntil(() -> BJPlayerView.lastPlayed != null);
        // The reopened page resumes the same video at the 42 reported before.
        assertEquals(42, BJPlayerView.lastPlayed.position);
        BJPlayerView.lastPlayed = null;
        // Another lesson starts at 0, so the stored position applies to that one video and not to
        // the whole course.
        directory(again).performItemClick(null, 2, 0);
        waitUntil(() -> BJPlayerView.lastPlayed != null);
        assertEquals(0, BJPlayerView.lastPlayed.position);
    }

    /** On a mobile network the page asks before it plays. */
    @Test
    public void mobileNetworkAsksFirst() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        loggedIn(1);
        CourseDetailsActivity activity = open("4", -1);
        BJPlayerView.lastPlayed = null;
        activity.findViewById(R.id.playVideostart).performClick();
        // On a mobile network the click opens a confirmation dialog instead of playing at once;
        // its prompt text is read from the latest dialog.
        TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt);
        assertEquals("您是要在移动网络下观看吗？", prompt.getText().toString());
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.bt_login_determine)).performClick();
        // Only after the dialog's confirm button is clicked does the player receive the video.
        waitUntil(() -> BJPlayerView.lastPlayed != null);
        assertEquals(1402, BJPlayerView.lastPlayed.videoId);
    }

    /** Live lessons: baijiayun and 96koo enter the live room, inxedu_cloud opens LiveDetailsActivity. */
    @Test
    public void liveLessonsEnterTheirRooms() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        loggedIn(1);
        synchronized (backend.lock) {
            // Adds course 3 to user 1's bought courses so its live lesson can be entered.
            Backend.user(backend, 1).getAsJsonArray("courseIds").add(new JsonPrimitive(3));
        }
        LiveSDKWithUI.lastEntered = null;
        // key_zhibo 1 opens the page as a live course.
        open("3", 1).findViewById(R.id.playVideostart).performClick();
        waitUntil(() -> LiveSDKWithUI.lastEntered != null);
        assertEquals("code-302", LiveSDKWithUI.lastEntered.code);
        assertEquals("学员一", LiveSDKWithUI.lastEntered.name);

        // Marks lesson 303 as living and 302 as not, so the next entry shows that the room chosen
        // follows the living flag.
        synchronized (backend.lock) {
            for (JsonElement k : backend.data.getAsJsonArray("kpoints")) {
                int id = k.getAsJsonObject().get("kpointId").getAsInt();
                if (id == 302 || id == 303) {
                    k.getAsJsonObject().addProperty("living", id == 303);
                }
            }
        }
        LiveSDKWithUI.lastEntered = null;
        open("3", 1).findViewById(R.id.playVideostart).performClick();
        waitUntil(() -> LiveSDKWithUI.lastEntered != null);
        assertEquals("code-303", LiveSDKWithUI.lastEntered.code);

        // Course 8's live lessons use inxedu_cloud, so the click starts LiveDetailsActivity rather
        // than an SDK room.
        CourseDetailsActivity free = open("8", 1);
        free.findViewById(R.id.playVideostart).performClick();
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity that
        // follows.
        waitUntil(() -> shadowOf(free).peekNextStartedActivity() != null);
        Intent room = shadowOf(free).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("8", room.getStringExtra("live"));
        assertEquals("inxedu_cloud", room.getStringExtra("videotype"));
        assertEquals("room-802", room.getStringExtra("roomId"));
        assertEquals("https://www.coursehub.example/live/room-802", room.getStringExtra("videoUrl"));
    }

    /** With "Wi-Fi only" set, a live course with nothing on air says so; a playback lesson enters the playback room. */
    @Test
    public void noLiveNowAndPlayback() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        loggedIn(1);
        synchronized (backend.lock) {
            // Removes every living flag, so no lesson of any live course is on air.
            Backend.user(backend, 1).getAsJsonArray("courseIds").add(new JsonPrimitive(6));
            backend.data.getAsJsonArray("kpoints").forEach(k -> k.getAsJsonObject().remove("living"));
        }
        // The Wi-Fi-only preference is the "wifi" boolean in SPCacheUtils.
        taldevex.taldevex.Utils.SPCacheUtils.putBoolean(RuntimeEnvironment.getApplication(), "wifi", true);
        // On this live page the buy button is tapped; with nothing living it only shows a toast.
        tap(open("8", 1).findViewById(R.id.bt_course_buy));
        assertEquals("当前没有正在直播中的课程", ShadowToast.getTextOfLatestToast());

        PBRoomUI.lastEntered = null;
        open("6", -1).findViewById(R.id.playVideostart).performClick();
        waitUntil(() -> PBRoomUI.lastEntered != null);
        // The play button enters the playback room with the lesson's room id and token as the
        // backend serves them.
        assertEquals("pb-602", PBRoomUI.lastEntered.roomId);
        assertEquals("pbtoken-602", PBRoomUI.lastEntered.token);
        PBRoomUI.lastEntered = null;
        // A directory row enters the playback room too; only the entry itself is checked here.
        directory(open("6", -1)).performItemClick(null, 1, 0);
        waitUntil(() -> PBRoomUI.lastEntered != null);
    }


    /**
     * A negative zhibo leaves key_zhibo out of the intent, so the screen sees no such extra rather
     * than a value.
     */
    private static CourseDetailsActivity open(String courseId, int zhibo) throws InterruptedException {
        Intent intent = new Intent().putExtra("key_free", courseId);
        if (zhibo >= 0) {
            intent.putExtra("key_zhibo", zhibo);
        }
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        waitUntil(() -> text(activity, R.id.tv_course_title).length() > 0);
        return activity;
    }

    private static ExpandableListView directory(CourseDetailsActivity activity) throws InterruptedException {
        ExpandableListView[] found = new ExpandableListView[1];
        // The fragment and its adapter appear only after the course answer, so both are searched
        // for on every poll. The one-element array lets the lambda hand the view back.
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CourseDirectoryFragment && fragment.getView() != null) {
                    found[0] = (ExpandableListView) fragment.getView().findViewById(R.id.elv_directory);
                }
            }
            // A list without an adapter is not ready yet, so the poll continues.
            return found[0] != null && found[0].getExpandableListAdapter() != null;
        });
        return found[0];
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void network(int type) {
        // Replaces the active network with a connected one of the given type; the screens read it
        // to decide whether to ask before playing.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
