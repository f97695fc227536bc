package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.DownloadRoutes;
import taldevex.taldevex.BaiJiaYun.Download.BJYDownloadCourseActivity;
import taldevex.taldevex.BaiJiaYun.Download.DownloadActivity;
import taldevex.taldevex.Utils.SPCacheUtils;

public class DownloadsTest extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        DownloadRoutes.releaseDownloads();
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** A video and a playback chosen on a free course's picker download into the list. */
    @Test
    public void chooseLessonsAndDownloadThem() throws Exception {
        loggedIn(1);
        network(ConnectivityManager.TYPE_WIFI);
        BJYDownloadCourseActivity picker = picker(1);
        TextView count = (TextView) picker.findViewById(R.id.tv_download);
        row(picker, "1.1 会计的概念").performClick();
        waitUntil(() -> count.getText().toString().equals("(已选1)"));
        row(picker, "2.1 直播答疑回放").performClick();
        waitUntil(() -> count.getText().toString().equals("(已选2)"));
        picker.findViewById(R.id.ll_Choice_Download).performClick();
        waitUntil(picker::isFinishing);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wakeLock", next.getStringExtra("wakeLock"));
        DownloadActivity list = open(DownloadActivity.class, next);
        ListView completed = tab(list, 0);
        drawn(() -> completed.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("1.1 会计的概念", "2.1 直播答疑回放"), titles(completed, R.id.tv_dl_complete));
    }

    /** As waitUntil, letting the main looper's clock run so that the screens draw their frames. */
    private static void drawn(BooleanSupplier done) throws InterruptedException {
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** The list of the download screen's tab (0 completed, 1 downloading). */
    private static ListView tab(DownloadActivity screen, int index) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.download_viewpage);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return (ListView) page.getView().findViewById(R.id.download_listview);
    }

    /** The texts of view {@code id} in the list's rows, laid out afresh. */
    private static List<String> titles(ListView list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return titles;
    }

    private BJYDownloadCourseActivity picker(int courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BJYDownloadCourseActivity.class)
                .putExtra("course_download", String.valueOf(courseId));
        BJYDownloadCourseActivity picker = open(BJYDownloadCourseActivity.class, intent);
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.expandable);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        return picker;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The shown row (group or lesson) whose title is {@code name}. */
    private static View row(Activity screen, String name) {
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.expandable);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.tvChildView);
            if (title == null) {
                title = (TextView) row.findViewById(R.id.tvGroupView);
            }
            if (title != null && title.getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The active network: a ConnectivityManager type, or -1 for none. */
    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
