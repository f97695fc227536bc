/*
 * Shows the download list as two tabs, finished downloads and downloads in progress, each backed
 * by a fragment in a ViewPager with a TabLayout. The two title-bar edit buttons toggle an edit
 * flag and broadcast it as a MessageEvent over EventBus. Incoming MessageEvents of type "one" or
 * "two" decide which of the two buttons is visible. When a PartnerId is cached, the activity
 * attaches to the shared video download manager, listens for all of its tasks ending, and then
 * releases a CPU wake lock. It acquires that lock from an intent extra or on pause.
 */
package taldevex.taldevex.BaiJiaYun.Download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.task.ExecutorWithListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Fragment.Download.CompletedFragment;
import taldevex.taldevex.Fragment.Download.DownloadingFragmen;
import taldevex.taldevex.MyAppliction;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.Utils.setTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadActivity extends FragmentActivity implements View.OnClickListener, ExecutorWithListener.OnAllTaskEndListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;
    @BindView(R.id.download_viewpage)
    ViewPager downloadViewpage;
    @BindView(R.id.download_tablayout)
    TabLayout downloadTablayout;
    /**
     * Both stay null unless a PartnerId is cached at creation; allTask is a list taken once in
     * onCreate and later scanned by onAllTaskEnd.
     */
    public VideoDownloadManager downloadManager;
    public List<DownloadInfo> allTask;
    private CompletedFragment completedFragment;
    private DownloadingFragmen downloadingFragmen;
    private ArrayList<String> arrayList;
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Each string mirrors its boolean with the opposite sense: isStates true means not editing and
     * states "false". The string is what gets posted in the MessageEvent.
     */
    private String states = "false";
    private String statestwo = "false";
    private boolean isStates = true;
    private boolean isStatestwo = true;
    Unbinder unbinder;

    /**
     * Replaced by a new partial lock in acquireWakeLock and set to null after release, so a null
     * field means no lock is held.
     */
    private PowerManager.WakeLock wakeLock;
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragment state must be dropped before super.onCreate, because that call is
        // where FragmentActivity restores fragments; addFragment then always builds fresh ones.
        if (savedInstanceState != null) {
            // 不恢复系统保存的 Fragment 状态
             savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        unbinder = ButterKnife.bind(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // This lock is not held, so the first acquireWakeLock call replaces it rather than keeping
        // it.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My lock");

        String wakeLocks = getIntent().getStringExtra("wakeLock");
        // The lock is taken at start only when the extra is exactly "wakeLock"; any other value or
        // a missing extra leaves it until onPause.
        if (!TextUtils.isEmpty(wakeLocks))
            if (TextUtils.equals(wakeLocks, "wakeLock")) {
                acquireWakeLock(DownloadActivity.this);
            }

        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // The second edit button starts hidden and is only shown by a MessageEvent of type "two".
        tvRightTwo.setVisibility(View.GONE);

        tvRightTwo.setText("编辑");
        tvTitle.setText("下载列表");
        tvRight.setText("编辑");
        // 注册事件总线
        EventBus.getDefault().register(this);

        // Both edit flags in shared preferences are reset on every creation, one under the
        // activity context and one under the application context.
        SPCacheUtils.putBoolean(this, "download_ck", false);
        SPCacheUtils.putBoolean(MyAppliction.mContext, "download_ck_two", false);
        // Without a cached PartnerId no download manager is attached and no end listener is
        // registered, which is why onDestroy null-checks downloadManager.
        if (!TextUtils.isEmpty(SPCacheUtils.getString(DownloadActivity.this, "PartnerId"))) {
            downloadManager = VideoDownloadService.getDownloadManager(this);
            allTask = downloadManager.getAllTask();
            downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
        }

        // Runs after ButterKnife.bind because it uses the bound ViewPager and TabLayout.
        addFragment();
    }

    /**
     * 加载数据
     */
    private void addFragment() {
        // 设置viewpage
        arrayList = new ArrayList<>();
        // Titles and fragments are matched by index: position 0 is "已完成" with CompletedFragment,
        // and position 1 is "下载中" with DownloadingFragmen. The adapter's getPageTitle depends on
        // this alignment.
        fragmentArrayList = new ArrayList<>();
        arrayList.add("已完成");
        arrayList.add("下载中");
        completedFragment = new CompletedFragment();
        downloadingFragmen = new DownloadingFragmen();
        fragmentArrayList.add(completedFragment);
        fragmentArrayList.add(downloadingFragmen);
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        downloadViewpage.setOffscreenPageLimit(1);
        DownloadActivity.DownloadFragmentAdapter downloadFragmentAdapter = new DownloadActivity.DownloadFragmentAdapter(getSupportFragmentManager(), fragmentArrayList);
        downloadViewpage.setAdapter(downloadFragmentAdapter);
        downloadTablayout.setupWithViewPager(downloadViewpage);
        downloadTablayout.setTabMode(TabLayout.MODE_FIXED);
        new setTabLayout();
        setTabLayout setTabLayout = new setTabLayout();
        // Gives each tab 45dip of margin on both sides so the indicator under each tab is narrower
        // than the tab cell.
        setTabLayout.setIndicator(downloadTablayout, 45, 45);
    }

    /**
     * Reaches the TabLayout's private mTabStrip field by reflection and resets each tab view's
     * padding and layout params. Dip values are converted with the system display metrics, so at
     * density 2.0 a value of 45dip becomes 90px of left and right margin.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width evenly between the tabs before the
            // margins are taken off.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen takes a partial wake lock so downloads keep the CPU running; if a
        // lock is already held this call does nothing.
        acquireWakeLock(DownloadActivity.this);
    }

    @Override
    public void onAllTaskEnd() {
        // The lock is kept and a warning is shown as soon as any task's state is not 4. Only when
        // every task is in state 4 does the code release the lock and post the completion
        // notification; an empty list goes straight to that path.
        for (DownloadInfo info : allTask) {
            if (info.getState() != 4) {
                Toast.makeText(DownloadActivity.this, "所有下载线程结束，部分下载未完成", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        releaseWakeLock();
        Utils.showNotification(DownloadActivity.this, 100, 100, false);
        Toast.makeText(DownloadActivity.this, "所有下载任务完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取电源锁，屏幕熄灭时仍保持CPU运行
     */
    @SuppressLint("InvalidWakeLockTag")
    public void acquireWakeLock(Context context) {
        // A partial wake lock keeps the CPU on but not the screen. It is created and acquired only
        // when no lock is held (onCreate's lock is never acquired), so repeated calls never stack
        // acquisitions.
        if (wakeLock == null || !wakeLock.isHeld()) {
            Log.i("pm", "Acquiring wake lock.................");
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass()
                    .getCanonicalName());
            // Acquired without a timeout, so the lock stays held until releaseWakeLock runs in
            // onAllTaskEnd.
            wakeLock.acquire();
        }
    }

    /**
     * 释放设备电源锁
     */
    public void releaseWakeLock() {
        // The isHeld check makes repeated calls harmless, and clearing the field lets the next
        // acquireWakeLock create a fresh lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_right_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // First click: isStates goes from true to false, the text becomes "完成", and
                // MessageEvent("true", "editAll") is posted. The next click reverses this and
                // posts "false".
                if (isStates) {
                    isStates = false;
                    states = "true";
                    tvRight.setText("完成");
                } else {
                    isStates = true;
                    states = "false";
                    tvRight.setText("编辑");
                }

                EventBus.getDefault().post(new MessageEvent(states, "editAll"));
                break;
            case R.id.tv_right_two:
                if (isStatestwo) {
                    isStatestwo = false;
                    statestwo = "true";
                    tvRightTwo.setText("完成");
                } else {
                    isStatestwo = true;
                    statestwo = "false";
                    tvRightTwo.setText("编辑");
                }

                // The second button keeps its own flag and posts under the separate tag
                // "editAll_two", so the two edit modes toggle independently.
                EventBus.getDefault().post(new MessageEvent(statestwo, "editAll_two"));
                break;
        }
    }

    /**
     * 改变编辑的样式
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEditStyle(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.type, "one")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRightTwo.setVisibility(View.GONE);
                }
            });
        } else if (TextUtils.equals(messageEvent.type, "two")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvRight.setVisibility(View.GONE);
                    tvRightTwo.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in onCreate, and removing the end listener
        // stops the executor from calling onAllTaskEnd on a destroyed activity.
        super.onDestroy();
        unbinder.unbind();
        // 注销事件总线
        EventBus.getDefault().unregister(this);
        if (downloadManager != null) {
            Log.e("TAG", "这个是销毁");
            downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
        }
    }

    /**
     * Inner (non-static) class so getPageTitle can read the activity's title list, which must line
     * up with the fragment list it is given.
     */
    private class DownloadFragmentAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragmentArrayList;

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayList.get(position);
        }


        public DownloadFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList) {
            super(fm);
            this.fragmentArrayList = fragmentArrayList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            // Returns zero when no fragment list was supplied.
            return fragmentArrayList == null ? 0 : fragmentArrayList.size();
        }


    }
}
