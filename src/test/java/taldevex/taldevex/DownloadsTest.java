/*
 * Drives the BaiJiaYun download flow. The picker (BJYDownloadCourseActivity) chooses lessons of a
 * course; its download button finishes it and starts DownloadActivity, whose pager holds a
 * completed tab (0) and a running tab (1). DownloadRoutes holds or releases the served files so
 * running and paused states can be seen. Every screen built through open is kept in opened and
 * destroyed after the download thread pool has drained. drawn polls while running the main looper
 * in short slices, and rowOf and row search only drawn children, so a row must be on screen to be
 * found.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baijia.playbackui.PBRoomUI;
import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import standin.DownloadRoutes;
import taldevex.taldevex.BaiJiaYun.BaiJiaYunLocalPlayActivity;
import taldevex.taldevex.BaiJiaYun.Download.BJYDownloadCourseActivity;
import taldevex.taldevex.BaiJiaYun.Download.DownloadActivity;
import taldevex.taldevex.Data.Model;
import taldevex.taldevex.Utils.SPCacheUtils;

/**
 * The default height leaves room for every row; the two small-screen tests override it so some
 * rows stay off the screen.
 */
@Config(qualifiers = "w360dp-h800dp")
public class DownloadsTest extends AppTestBase {
    /**
     * Every controller built by open, torn down in closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Downloads end within their test: none calls back into the next one. */
    @After
    public void closeScreens() throws InterruptedException {
        // Held downloads are released first so the workers can finish and the wait on the pool can
        // end.
        DownloadRoutes.releaseDownloads();
        ThreadPoolExecutor downloads = VideoDownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getThreadPool().getExecutor();
        // No active worker and an empty queue mean no download is left to call back into the next
        // test.
        waitUntil(() -> downloads.getActiveCount() == 0 && downloads.getQueue().isEmpty());
        // Runs callbacks the workers posted before the screens that would receive them are
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** A video (its chapter's box, less one lesson and never the document) and a playback chosen on a free course's picker download into the completed tab. */
    @Test
    public void chooseLessonsAndDownloadThem() throws Exception {
        loggedIn(1);
        network(ConnectivityManager.TYPE_WIFI);
        BJYDownloadCourseActivity picker = picker(1);
        TextView count = (TextView) picker.findViewById(R.id.tv_download);
        // The chapter box selects its lessons, and the tap on 1.2 that follows unselects it,
        // leaving one; the document lesson is not counted.
        tap(row(picker, "第一章 会计概述").findViewById(R.id.groupc_checkbox));
        tap(row(picker, "1.2 会计要素"));
        waitUntil(() -> count.getText().toString().equals("(已选1)"));
        // The playback lesson of chapter two makes the second choice.
        tap(row(picker, "2.1 直播答疑回放"));
        waitUntil(() -> count.getText().toString().equals("(已选2)"));
        tap(picker.findViewById(R.id.ll_Choice_Download));
        // The picker finishes itself once the chosen lessons are queued.
        waitUntil(picker::isFinishing);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        // The list is started with a wakeLock extra; downloadListTabsAndNotices checks that a wake
        // lock is then held.
        assertEquals("wakeLock", next.getStringExtra("wakeLock"));
        DownloadActivity list = open(DownloadActivity.class, next);
        ListView completed = tab(list, 0);
        // Completed rows appear only after both files have been written.
        drawn(() -> completed.getAdapter().getCount() == 2);
        List<String> titles = titles(completed, R.id.tv_dl_complete);
        // Downloads may complete in either order, so the titles are sorted before comparing.
        Collections.sort(titles);
        assertEquals(Arrays.asList("1.1 会计的概念", "2.1 直播答疑回放"), titles);
    }

    /** The picker's rules: the network, nothing chosen, group and select-all boxes, a course not bought, a failed request. */
    @Test
    public void pickerChecksTheNetworkAndTheChoice() throws Exception {
        loggedIn(1);
        BJYDownloadCourseActivity picker = picker(1);
        TextView count = (TextView) picker.findViewById(R.id.tv_download);
        View download = picker.findViewById(R.id.ll_Choice_Download);
        // Three refusals in turn: Wi-Fi-only on a mobile network, then no network at all, then a
        // network with nothing chosen.
        SPCacheUtils.putBoolean(picker, "wifi", true);
        network(ConnectivityManager.TYPE_MOBILE);
        tap(download);
        assertEquals("请在wifi下下载", ShadowToast.getTextOfLatestToast());
        SPCacheUtils.putBoolean(picker, "wifi", false);
        // A negative type makes network clear the active network.
        network(-1);
        tap(download);
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_MOBILE);
        tap(download);
        assertEquals("您没有选中", ShadowToast.getTextOfLatestToast());

        tap(row(picker, "第一章 会计概述").findViewById(R.id.groupc_checkbox));
        // The chapter box selects its two videos but not the document.
        waitUntil(() -> count.getText().toString().equals("(已选2)"));
        // Tapping these three rows leaves the count at two, so such lessons cannot be chosen.
        tap(row(picker, "1.3 课程讲义"));
        tap(row(picker, "2.2 音频导读"));
        tap(row(picker, "2.4 试看片段"));
        assertEquals("(已选2)", count.getText().toString());
        CheckBox all = (CheckBox) picker.findViewById(R.id.id_cb_select_all);
        tap(all);
        // Select-all chooses the three lessons that can be downloaded.
        waitUntil(() -> count.getText().toString().equals("(已选3)"));
        assertEquals("取消全选", all.getText().toString());
        tap(all);
        waitUntil(() -> count.getText().toString().equals("(已选0)"));
        tap(download);
        assertEquals("您没有选中", ShadowToast.getTextOfLatestToast());
        // Nothing chosen means no task reaches the download manager.
        assertTrue(VideoDownloadService.getDownloadManager(picker).getAllTask().isEmpty());

        BJYDownloadCourseActivity paid = picker(2);
        // Course 2 is not bought by user 1, so tapping its lesson chooses nothing.
        tap(row(paid, "1.1 资产负债表"));
        assertEquals("(已选0)", ((TextView) paid.findViewById(R.id.tv_download)).getText().toString());
        // A course id the backend does not know is answered with a toast.
        open(BJYDownloadCourseActivity.class, new Intent(paid, BJYDownloadCourseActivity.class).putExtra("course_download", "99"));
        waitUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The download list's two tabs and edit buttons, and its notices when every download has ended. */
    @Test
    public void downloadListTabsAndNotices() throws Exception {
        // Holding the files keeps the download running, so the running tab and pausing can be
        // observed.
        DownloadRoutes.holdDownloads();
        DownloadActivity list = download(1, "1.1 会计的概念");
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // One row in tab_download_vid for the one lesson; try-with-resources closes the cursor.
        try (Cursor vids = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_vid", null)) {
            assertEquals(1, vids.getCount());
        }
        ViewPager pager = (ViewPager) list.findViewById(R.id.download_viewpage);
        TabLayout tabs = (TabLayout) list.findViewById(R.id.download_tablayout);
        assertEquals("已完成", tabs.getTabAt(0).getText().toString());
        assertEquals("下载中", tabs.getTabAt(1).getText().toString());
        assertEquals("下载列表", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // tv_right edits the completed tab and tv_right_two the running one; only the current
        // tab's button is visible.
        View editCompleted = list.findViewById(R.id.tv_right);
        View editRunning = list.findViewById(R.id.tv_right_two);
        pager.setCurrentItem(1);
        waitUntil(() -> editRunning.getVisibility() == View.VISIBLE && editCompleted.getVisibility() == View.GONE);
        pager.setCurrentItem(0);
        waitUntil(() -> editCompleted.getVisibility() == View.VISIBLE && editRunning.getVisibility() == View.GONE);
        ListView running = tab(list, 1);
        drawn(() -> "下载中".equals(state(running, "1.1 会计的概念")));
        // The running tab's bottom bar has pause-all in tv_pause and start-all in tv_start.
        tap(((View) running.getParent()).findViewById(R.id.tv_pause));
        // Pausing everything ends every thread with a download unfinished, and the screen reports
        // this with a toast.
        drawn(() -> "所有下载线程结束，部分下载未完成".equals(ShadowToast.getTextOfLatestToast()));
        DownloadRoutes.releaseDownloads();
        // Once released, start-all lets the task finish: it moves to the completed tab, and the
        // wake lock is let go.
        tap(((View) running.getParent()).findViewById(R.id.tv_start));
        drawn(() -> "所有下载任务完成".equals(ShadowToast.getTextOfLatestToast()));
        drawn(() -> tab(list, 0).getAdapter().getCount() == 1 && running.getAdapter().getCount() == 0);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** Running downloads show their state; one pauses and restarts, all pause and start (Wi-Fi rule), and they finish. */
    @Test
    public void runningDownloadsPauseAndRestart() throws Exception {
        DownloadRoutes.holdDownloads();
        DownloadActivity list = download(1, "1.1 会计的概念", "1.2 会计要素");
        ListView running = tab(list, 1);
        View bottom = (View) running.getParent();
        drawn(() -> "下载中".equals(state(running, "1.1 会计的概念")) && "下载中".equals(state(running, "1.2 会计要素")));
        DownloadInfo first = VideoDownloadService.getDownloadManager(list).getAllTask().get(0);
        // Waiting for 3072 bytes gives the pause a known progress to show.
        waitUntil(() -> first.getDownloadLength() == 3072);
        tap(rowOf(running, "1.1 会计的概念").findViewById(R.id.iv_dl_image));
        drawn(() -> "暂停中".equals(state(running, "1.1 会计的概念")));
        ProgressBar progress = (ProgressBar) rowOf(running, "1.1 会计的概念").findViewById(R.id.dl_progressbar);
        // The bar's maximum is the file size and its progress the bytes so far: 3072 of 6144 is
        // half.
        assertEquals(6144, progress.getMax());
        assertEquals(3072, progress.getProgress());
        // Pausing one task leaves the other one running.
        assertEquals("下载中", state(running, "1.2 会计要素"));
        tap(rowOf(running, "1.1 会计的概念").findViewById(R.id.iv_dl_image));
        drawn(() -> "下载中".equals(state(running, "1.1 会计的概念")));

        tap(bottom.findViewById(R.id.tv_pause));
        drawn(() -> "暂停中".equals(state(running, "1.1 会计的概念")) && "暂停中".equals(state(running, "1.2 会计要素")));
        // With Wi-Fi-only set on a mobile network, start-all refuses and the tasks stay paused.
        SPCacheUtils.putBoolean(list, "wifi", true);
        network(ConnectivityManager.TYPE_MOBILE);
        tap(bottom.findViewById(R.id.tv_start));
        assertEquals("请在wifi下下载", ShadowToast.getTextOfLatestToast());
        assertEquals("暂停中", state(running, "1.2 会计要素"));
        network(ConnectivityManager.TYPE_WIFI);
        DownloadRoutes.releaseDownloads();
        tap(bottom.findViewById(R.id.tv_start));
        // Released and back on Wi-Fi, both tasks finish and move to the completed tab.
        drawn(() -> running.getAdapter().getCount() == 0 && tab(list, 0).getAdapter().getCount() == 2);
        // Each file is named by its lesson title plus ",VIDEO" in the download folder, and its
        // length is the full size.
        assertEquals(6144, new File(folder(), "1.1 会计的概念,VIDEO").length());
        assertEquals(8192, new File(folder(), "1.2 会计要素,VIDEO").length());
    }

    /** In edit mode the selected running download is removed with its file; the others go on. */
    @Test
    public void deleteSelectedRunningDownload() throws Exception {
        DownloadRoutes.holdDownloads();
        DownloadActivity list = download(1, "1.1 会计的概念", "1.2 会计要素");
        ListView running = tab(list, 1);
        // In edit mode the bottom bar's tv_pause is the delete button, and its text holds the
        // selected count.
        TextView delete = (TextView) ((View) running.getParent()).findViewById(R.id.tv_pause);
        drawn(() -> "下载中".equals(state(running, "1.1 会计的概念")));
        ((ViewPager) list.findViewById(R.id.download_viewpage)).setCurrentItem(1);
        TextView edit = (TextView) list.findViewById(R.id.tv_right_two);
        waitUntil(() -> edit.getVisibility() == View.VISIBLE);
        tap(edit);
        // While editing, the edit button shows its done label.
        assertEquals("完成", edit.getText().toString());
        // The boxes appear only after the rows are redrawn, so both the label and the box are
        // polled.
        drawn(() -> delete.getText().toString().equals("(0)删除")
                && rowOf(running, "1.1 会计的概念").findViewById(R.id.dl_cb_select_all).getVisibility() == View.VISIBLE);
        tap(rowOf(running, "1.1 会计的概念").findViewById(R.id.dl_cb_select_all));
        assertEquals("(1)删除", delete.getText().toString());
        // Deleting removes the selected task and its partly written file.
        tap(delete);
        drawn(() -> running.getAdapter().getCount() == 1);
        assertEquals("(0)删除", delete.getText().toString());
        assertFalse(new File(folder(), "1.1 会计的概念,VIDEO").exists());
        DownloadRoutes.releaseDownloads();
        // The remaining download continues and completes once released.
        drawn(() -> tab(list, 0).getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("1.2 会计要素"), titles(tab(list, 0), R.id.tv_dl_complete));
    }

    /** A downloaded video plays offline, a downloaded playback enters the local room; deleting removes rows and files. */
    @Test
    public void completedDownloadsPlayAndDelete() throws Exception {
        DownloadActivity list = download(1, "1.1 会计的概念", "2.1 直播答疑回放");
        ListView completed = tab(list, 0);
        // Both rows must be drawn, since rowOf searches only the list's children.
        drawn(() -> completed.getAdapter().getCount() == 2 && completed.getChildCount() == 2);
        View video = rowOf(completed, "1.1 会计的概念");
        // The size is shown as the platform's Formatter writes 6144 bytes.
        assertEquals(Formatter.formatFileSize(list, 6144), text(video, R.id.tv_size_complete));
        // The position comes from the row view, since the completion order is not fixed.
        completed.performItemClick(video, completed.getPositionForView(video), 0);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(BaiJiaYunLocalPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1.1 会计的概念", play.getStringExtra("baijiayun_title"));
        assertEquals(6144, new File(play.getStringExtra("baijiayun_url")).length());
        View playback = rowOf(completed, "2.1 直播答疑回放");
        completed.performItemClick(playback, completed.getPositionForView(playback), 0);
        // A downloaded playback enters the room in local mode, with its video and signal files on
        // disk.
        PBRoomUI.Room room = PBRoomUI.lastEntered;
        assertTrue(room.local);
        assertEquals("30101", room.roomId);
        assertEquals(10240, new File(room.videoPath).length());
        assertEquals(2560, new File(room.signalPath).length());

        TextView edit = (TextView) list.findViewById(R.id.tv_right);
        // Edit mode shows the completed tab's bottom bar with delete and select-all.
        tap(edit);
        View bottom = (View) completed.getParent();
        TextView delete = (TextView) bottom.findViewById(R.id.tv_pause);
        drawn(() -> bottom.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE
                && rowOf(completed, "2.1 直播答疑回放").findViewById(R.id.id_cb_select_all).getVisibility() == View.VISIBLE);
        tap(rowOf(completed, "2.1 直播答疑回放").findViewById(R.id.id_cb_select_all));
        assertEquals("(1)删除", delete.getText().toString());
        tap(delete);
        drawn(() -> completed.getAdapter().getCount() == 1);
        // Deleting the playback removes both of its files.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(room.videoPath).exists());
        assertFalse(new File(room.signalPath).exists());
        // In edit mode tv_start is select-all, and its label changes once all are chosen.
        TextView all = (TextView) bottom.findViewById(R.id.tv_start);
        tap(all);
        assertEquals("取消全选", all.getText().toString());
        // Select-all now counts the single remaining row.
        drawn(() -> delete.getText().toString().equals("(1)删除"));
        tap(delete);
        drawn(() -> completed.getAdapter().getCount() == 0);
        assertFalse(new File(play.getStringExtra("baijiayun_url")).exists());
        list.finish();
        // A freshly built list finds nothing completed, so the deletion is not held only in the
        // old screen's adapter.
        DownloadActivity again = open(DownloadActivity.class, new Intent(list, DownloadActivity.class));
        assertEquals(0, tab(again, 0).getAdapter().getCount());
    }

    /** With the Wi-Fi-only setting, downloads pause when Wi-Fi gives way to mobile data and go on when it is back. */
    @Test
    public void downloadsPauseOffWifiAndResume() throws Exception {
        DownloadRoutes.holdDownloads();
        DownloadActivity list = download(1, "1.2 会计要素");
        // The setting is read when the connectivity broadcast arrives, so setting it after the
        // list opens is enough.
        SPCacheUtils.putBoolean(list, "wifi", true);
        ListView running = tab(list, 1);
        drawn(() -> "下载中".equals(state(running, "1.2 会计要素")));
        network(ConnectivityManager.TYPE_MOBILE);
        // The network change is delivered by broadcasting CONNECTIVITY_ACTION, as the system
        // would.
        list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        drawn(() -> "暂停中".equals(state(running, "1.2 会计要素")));
        // showedToast checks every toast shown so far, not just the latest.
        assertTrue(ShadowToast.showedToast("wifi断开，下载暂停"));
        DownloadRoutes.releaseDownloads();
        network(ConnectivityManager.TYPE_WIFI);
        list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        drawn(() -> tab(list, 0).getAdapter().getCount() == 1);
        assertEquals(8192, new File(folder(), "1.2 会计要素,VIDEO").length());
    }

    /** The picker's list request fails: its dialog goes, and select-all has nothing to select. */
    @Test
    public void pickerListFails() throws Exception {
        loggedIn(1);
        // Only the picker's lesson list path fails.
        backend.down.add("/webapp/course/kpointDown");
        BJYDownloadCourseActivity picker = open(BJYDownloadCourseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BJYDownloadCourseActivity.class).putExtra("course_download", "1"));
        loaded();
        // The loading dialog is dismissed even when the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        CheckBox all = (CheckBox) picker.findViewById(R.id.id_cb_select_all);
        tap(all);
        // With no lessons loaded, select-all does not stay checked.
        assertFalse(all.isChecked());
    }

    /** On a small screen, the running list's edit mode (see {@link #editOnASmallScreen}); select-all deletes every task, drawn or not. */
    @Test
    @Config(qualifiers = "w360dp-h260dp")
    public void editRunningDownloadsOnASmallScreen() throws Exception {
        // Held files keep every task in the running tab while it is edited.
        DownloadRoutes.holdDownloads();
        DownloadActivity list = downloadAll();
        ListView running = tab(list, 1);
        ((ViewPager) list.findViewById(R.id.download_viewpage)).setCurrentItem(1);
        TextView edit = (TextView) list.findViewById(R.id.tv_right_two);
        waitUntil(() -> edit.getVisibility() == View.VISIBLE);
        // The running tab is expected to hold four rows here, and the completed tab three in the
        // next test.
        editOnASmallScreen(edit, running, R.id.dl_cb_select_all, 4);
        // Under select-all, delete removes every task, including rows that were never drawn.
        tap(((View) running.getParent()).findViewById(R.id.tv_pause));
        drawn(() -> running.getAdapter().getCount() == 0);
    }

    /**
     * On a small screen, the completed list's edit mode (see {@link #editOnASmallScreen}); under select-all, a row unchecked
     * after a scroll stays unchecked through the next one; select-all less one row deletes the rest, drawn or not.
     */
    @Test
    @Config(qualifiers = "w360dp-h260dp")
    public void editCompletedDownloadsOnASmallScreen() throws Exception {
        DownloadActivity list = downloadAll();
        ListView completed = tab(list, 0);
        // Polls until all three completed downloads are listed.
        drawn(() -> completed.getAdapter().getCount() == 3);
        editOnASmallScreen((TextView) list.findViewById(R.id.tv_right), completed, R.id.id_cb_select_all, 3);
        TextView delete = (TextView) ((View) completed.getParent()).findViewById(R.id.tv_pause);
        scrollAwayAndBack(completed);
        // Unchecking the top row under select-all must survive the scroll that follows.
        tap(completed.getChildAt(0).findViewById(R.id.id_cb_select_all));
        scrollAwayAndBack(completed);
        // Three selected less the one unchecked leaves two.
        assertEquals("(2)删除", delete.getText().toString());
        assertFalse(((CheckBox) completed.getChildAt(0).findViewById(R.id.id_cb_select_all)).isChecked());
        tap(((View) completed.getParent()).findViewById(R.id.tv_start));
        // Select-all again checks all three.
        drawn(() -> "(3)删除".equals(delete.getText().toString()));
        // The top row's title is kept before it is unchecked, to compare with the row that
        // survives.
        String kept = text(completed.getChildAt(0), R.id.tv_dl_complete);
        tap(completed.getChildAt(0).findViewById(R.id.id_cb_select_all));
        assertEquals("(2)删除", delete.getText().toString());
        tap(delete);
        drawn(() -> completed.getAdapter().getCount() == 1);
        // Only the unchecked row remains after the delete.
        assertEquals(Arrays.asList(kept), titles(completed, R.id.tv_dl_complete));
        assertEquals("(0)删除", delete.getText().toString());
    }

    /**
     * In edit mode, with rows off the screen: a row checked by hand stays checked and counted when the list scrolls away
     * and back; undoing select-all leaves none selected; edit mode left under select-all opens again with none selected;
     * and it ends with select-all on.
     */
    private static void editOnASmallScreen(TextView edit, ListView list, int box, int rows) throws Exception {
        TextView all = (TextView) ((View) list.getParent()).findViewById(R.id.tv_start);
        TextView delete = (TextView) ((View) list.getParent()).findViewById(R.id.tv_pause);
        // For example, rows 4 gives "(4)删除".
        String everyRow = "(" + rows + ")删除";
        editing(edit, list, box);
        // The short screen must leave some rows undrawn, or the scroll checks below would prove
        // nothing.
        assertTrue(list.getChildCount() < rows);
        tap(list.getChildAt(0).findViewById(box));
        assertEquals("(1)删除", delete.getText().toString());
        // Scrolling recycles the row views, so the checked box must come back from the adapter's
        // state.
        scrollAwayAndBack(list);
        assertEquals("(1)删除", delete.getText().toString());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(box)).isChecked());
        tap(all);
        drawn(() -> everyRow.equals(delete.getText().toString()));
        // A second tap on select-all undoes it.
        tap(all);
        drawn(() -> "(0)删除".equals(delete.getText().toString()) && !((CheckBox) list.getChildAt(0).findViewById(box)).isChecked());
        tap(all);
        drawn(() -> everyRow.equals(delete.getText().toString()));
        // Leaving edit mode hides the boxes.
        tap(edit);
        drawn(() -> list.getChildAt(0).findViewById(box).getVisibility() == View.GONE);
        editing(edit, list, box);
        // Reentering edit mode resets the select-all label and the count.
        assertEquals("全选", all.getText().toString());
        assertEquals("(0)删除", delete.getText().toString());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(box)).isChecked());
        tap(all);
        drawn(() -> everyRow.equals(delete.getText().toString()));
    }

    /** Scrolls to the end of the list and back to its top, as a finger does. */
    private static void scrollAwayAndBack(ListView list) throws Exception {
        drawn(() -> {
            // Scrolls 100 px per poll, with a looper slice each time, until the last adapter row
            // is drawn.
            list.scrollListBy(100);
            return list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
        });
        drawn(() -> {
            list.scrollListBy(-100);
            // At the top, the first child's top must also be zero, or the list is still partly
            // scrolled.
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() == 0;
        });
    }

    /** Every downloadable lesson of course 1, chosen with the picker's select-all. */
    private DownloadActivity downloadAll() throws Exception {
        loggedIn(1);
        network(ConnectivityManager.TYPE_WIFI);
        BJYDownloadCourseActivity picker = picker(1);
        // Select-all on course 1 chooses every lesson that can be downloaded.
        tap(picker.findViewById(R.id.id_cb_select_all));
        tap(picker.findViewById(R.id.ll_Choice_Download));
        waitUntil(picker::isFinishing);
        return open(DownloadActivity.class, shadowOf(picker).getNextStartedActivity());
    }

    /** Enters edit mode: the rows show their boxes. */
    private static void editing(TextView edit, ListView list, int box) throws Exception {
        tap(edit);
        // Edit mode counts as entered once the first drawn row shows its box.
        drawn(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(box).getVisibility() == View.VISIBLE);
    }

    private DownloadActivity download(int courseId, String... lessons) throws Exception {
        loggedIn(1);
        network(ConnectivityManager.TYPE_WIFI);
        BJYDownloadCourseActivity picker = picker(courseId);
        for (String lesson : lessons) {
            // Each lesson is tapped by title, so its row must be drawn in the picker.
            tap(row(picker, lesson));
        }
        tap(picker.findViewById(R.id.ll_Choice_Download));
        waitUntil(picker::isFinishing);
        return open(DownloadActivity.class, shadowOf(picker).getNextStartedActivity());
    }


    private static void drawn(BooleanSupplier done) throws InterruptedException {
        waitUntil(() -> {
            // Runs 20 ms of main looper time per poll, so posted adapter updates and redraws
            // happen before the check.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private static String state(ListView running, String lesson) {
        View row = rowOf(running, lesson);
        // Null when the row is not drawn.
        return row == null ? null : text(row, R.id.tv_state);
    }

    private static View rowOf(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Running rows carry their title in tv_downloading and completed rows in
            // tv_dl_complete, so one helper serves both tabs.
            if (title.equals(text(row, R.id.tv_downloading)) || title.equals(text(row, R.id.tv_dl_complete))) {
                return row;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Null when the row has no such view, which lets rowOf try both title ids.
        return view == null ? null : view.getText().toString();
    }

    private static File folder() {
        // The folder under external storage where downloaded files are written.
        return new File(Environment.getExternalStorageDirectory(), "aindexudownloade");
    }

    private static ListView tab(DownloadActivity screen, int index) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.download_viewpage);
        // Index 0 is the completed tab and 1 the running tab; the fragment's view must already
        // exist.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return (ListView) page.getView().findViewById(R.id.download_listview);
    }

    private static List<String> titles(ListView list, int id) {
        // Titles come from fresh row views for every adapter position, drawn or not.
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
        // Waits for the lesson list's answer and for its first rows to be drawn, since row
        // searches drawn children.
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        return picker;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Kept so closeScreens destroys it after the test.
        opened.add(screen);
        return screen.get();
    }

    private static View row(Activity screen, String name) {
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.expandable);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Lesson rows hold tvChildView and chapter rows tvGroupView; the first drawn row whose
            // title matches is returned.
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

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network, which the screens read as having no
        // connection.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
