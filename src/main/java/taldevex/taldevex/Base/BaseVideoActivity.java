/*
 * Base activity for course-video pages. It builds the screen through subclass hooks: layout id,
 * title bar, bottom course bar, player container and player view. VideoType() picks how the player
 * is handled. With "baijiayun" it forwards lifecycle and rotation events to a BJPlayerView, and
 * BaiJiaYunVideo configures and starts that player. With "INXEDUCLOUD" rotation only locks the
 * requested orientation and resizes the container. With "96k" all player handling is skipped.
 * setPlayViewSize switches the container between a half-height portrait strip and full-screen
 * immersive mode. Player callbacks come back to this class, and onUpdatePosition records the
 * latest position.
 */
package taldevex.taldevex.Base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;

import taldevex.taldevex.BaiJiaYun.BJYView.BJBottomViewPresenterCopy;
import taldevex.taldevex.BaiJiaYun.BJYView.BJTopViewPresenterCopy;
import taldevex.taldevex.View.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the click, item, pager and player listener interfaces with empty bodies, so
 * subclasses override only the callbacks they need.
 */
public abstract class BaseVideoActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, OnPlayerViewListener {
    public Unbinder unbinder;
    /**
     * Stays null until BaiJiaYunVideo runs, which is why each lifecycle forward checks for null
     * first.
     */
    protected BJPlayerView BaiJiavideoView;
    /**
     * The latest playback position reported through onUpdatePosition.
     */
    protected int OverallSituation = 0;
    /**
     * The value passed to playVideo when BaiJiaYunVideo starts playback; it is 0 unless a subclass
     * sets it first.
     */
    protected int PlayrecordSituation = 0;
    /**
     * Set to 1 on landscape and 0 on portrait by onConfigurationChanged.
     */
    private int screenOrientation = 0;
    /**
     * 0 means not yet measured; setPlayViewSize fills it on its first call.
     */
    private int screenWidth = 0;
    private DisplayMetrics displayMetrics;
    private String freeVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the support library's saved fragment state keeps old fragments from being
        // restored when the activity is recreated.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding comes after setContentView so the views exist. The three init hooks run after
        // binding so bound fields are ready for them.
        this.unbinder = ButterKnife.bind(this);

        initView();
        initData();
        initLisetener();
    }
    public void initView() {

    }


    public void initData() {

    }

    public void initLisetener() {

    }

    //给不含有MAToolBar的Activity扩展ToolBar
    public void initToolBar(Toolbar toolbar, boolean hasBack, String title) {
        toolbar.setTitle(title);
        //必须执行这句代码设置toolbar 相当与设置actionBar 如果不执行，menu不显示
        setSupportActionBar(toolbar);
        // Works only because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(hasBack);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a "baijiayun" page whose player was created gets the player destroyed. unbind and
        // unregister run for every type.
        if (!TextUtils.equals(VideoType(), "96k")) {
            if (TextUtils.equals(VideoType(), "baijiayun")) {
                if (BaiJiavideoView != null) {
                    BaiJiavideoView.onDestroy();
                }
            }
        }

        this.unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player together with the activity, again only for "baijiayun" with a created
        // player.
        if (!TextUtils.equals(VideoType(), "96k")) {
            if (TextUtils.equals(VideoType(), "baijiayun")) {
                if (BaiJiavideoView != null) {
                    BaiJiavideoView.onPause();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player together with the activity under the same conditions as onPause.
        if (!TextUtils.equals(VideoType(), "96k")) {
            if (TextUtils.equals(VideoType(), "baijiayun")) {
                if (BaiJiavideoView != null) {
                    BaiJiavideoView.onResume();
                }
            }
        }
    }

    //确定哪一家进哪播放公司
    public abstract String VideoType();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("TAG", "横竖屏切换走了。。。。。。。。。。。。。。。。=" + VideoType());
        if (!TextUtils.equals(VideoType(), "96k")) {
            if (TextUtils.equals(VideoType(), "baijiayun")) {
                Log.i("TAG", "BaseVideoActivity 横竖屏进百家啦");
                if (BaiJiavideoView != null) {
                    // The layout follows the orientation that newConfig reports, so a page opened
                    // sideways gets the portrait layout when the device is turned upright.
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //竖屏  ->> 横屏
                        screenOrientation = 1;
                        // In landscape the title and bottom bars are hidden so the full-screen
                        // container gets the whole window.
                        getTitleBar().setVisibility(View.GONE);
                        getrlBottomCourse().setVisibility(View.GONE);
                        setPlayViewSize(1);
                    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //横屏 ->> 竖屏
                        getTitleBar().setVisibility(View.VISIBLE);
                        getrlBottomCourse().setVisibility(View.VISIBLE);
                        setPlayViewSize(0);
                        screenOrientation = 0;
                    }
                    // Called after the container is resized, so the player adapts its own controls
                    // to the new size.
                    BaiJiavideoView.onConfigurationChanged(newConfig);

                }
            } else if (TextUtils.equals(VideoType(), "INXEDUCLOUD")) {
                Log.i("TAG", "BaseVideoActivity 横竖屏进因酷啦");
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //竖屏  ->> 横屏
                    screenOrientation = 1;
                    getTitleBar().setVisibility(View.GONE);
                    getrlBottomCourse().setVisibility(View.GONE);
                    //设置横竖屏幕
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setPlayViewSize(1);

                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //横屏 ->> 竖屏
                    getTitleBar().setVisibility(View.VISIBLE);
                    getrlBottomCourse().setVisibility(View.VISIBLE);
                    //设置横竖屏幕
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setPlayViewSize(0);
                    screenOrientation = 0;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.equals(BaseVideoActivity.this.VideoType(), "96k")) {
                TextUtils.equals(BaseVideoActivity.this.VideoType(), "INXEDUCLOUD");
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public abstract TitleBar getTitleBar();

    public abstract RelativeLayout getrlBottomCourse();

    public abstract RelativeLayout getRelativeLayout();


    /**
     * Type 0 gives portrait: width = cached shorter screen side, height = half that. For example,
     * on a 1080x1920 screen this gives 1080x540, even if the first call happened in landscape
     * (1920x1080 still gives min 1080). Type 1 gives MATCH_PARENT both ways plus immersive flags.
     * Any other type leaves the params unchanged but still reapplies them. The container must
     * already have layout params, or the assignments throw.
     */
    public void setPlayViewSize(int type) {
        //获取播放器父类布局
        ViewGroup.LayoutParams layoutParams = getRelativeLayout().getLayoutParams();

        displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The portrait width (the screen's shorter side) is cached on the first call, whatever the
        // orientation is then, and reused for every later portrait layout.
        if (screenWidth == 0) screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        if (type == 0) {
            layoutParams.width = screenWidth;
            layoutParams.height = layoutParams.width / 2;
            // The immersive flags used in the full-screen branch need API 19 (KITKAT); the same
            // guard is applied to the portrait reset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // SYSTEM_UI_FLAG_VISIBLE clears the immersive flags, bringing the status and
                // navigation bars back.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else if (type == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Sticky immersive mode hides both bars, shows them only briefly after an edge
                // swipe, and lays content out behind them.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

        // Reapplying the params is what makes the container measure and lay out at the new size.
        getRelativeLayout().setLayoutParams(layoutParams);

    }

    public abstract int getLayoutId();


    //添加百家云视频
    public void BaiJiaYunVideo(String token, String vid, String partnerId) {

        Log.i("TAG", "==" + token + "=vid=" + vid + "=partnerId=" + partnerId);
        // Keeps vid as a string for later use by this class.
        freeVideoId = String.valueOf(vid.toString());
        BaiJiavideoView = getBJPlayerView();
        BaiJiavideoView.setVisibility(View.VISIBLE);
        BaiJiavideoView.setBottomPresenter(new BJBottomViewPresenterCopy(BaiJiavideoView.getBottomView()));
        BaiJiavideoView.setTopPresenter(new BJTopViewPresenterCopy(BaiJiavideoView.getTopView()));
        BaiJiavideoView.setCenterPresenter(new BJCenterViewPresenter(BaiJiavideoView.getCenterView()));
        // partnerId is parsed here, so a non-numeric value throws NumberFormatException before any
        // playback starts.
        BaiJiavideoView.initPartner(Long.parseLong(partnerId), 2);
        BaiJiavideoView.setEnableNetWatcher(false);
        BaiJiavideoView.setVideoEdgePaddingColor(Color.argb(0xff, 0xc8, 0x00, 0x00));
        BaiJiavideoView.setVideoPath("http://www.baijiacloud.com/web/video/player?");
        // The first id is fixed at 0; only vid and token vary.
        BaiJiavideoView.setVideoId(Long.valueOf("0").longValue(), Long.valueOf(vid).longValue(), token);
        BaiJiavideoView.setCustomSectionList(null);//分段试看
        BaiJiavideoView.setOnPlayerViewListener(this);

        // Starts from PlayrecordSituation, so a subclass sets that field before calling this
        // method to resume elsewhere.
        BaiJiavideoView.playVideo(PlayrecordSituation);

    }

    public abstract BJPlayerView getBJPlayerView();

    @Override
    public void onVideoInfoInitialized(BJPlayerView bjPlayerView, HttpException e) {
        Log.i("TAG", "onVideoInfoInitialized==");
    }

    @Override
    public void onVideoPrepared(BJPlayerView bjPlayerView) {
        Log.i("TAG", "onVideoPrepared==");
    }

    @Override
    public void onUpdatePosition(BJPlayerView bjPlayerView, int position) {
        // Overwritten on every player position report, so it always holds the most recent one.
        this.OverallSituation = position;
    }

    @Override
    public void onSpeedUp(BJPlayerView bjPlayerView, float pos) {

    }

    @Override
    public void onSeekComplete(BJPlayerView bjPlayerView, int position) {
        Log.i("TAG", "onSeekComplete==" + position);

    }

    @Override
    public void onPlayCompleted(BJPlayerView bjPlayerView, VideoItem videoItem, SectionItem sectionItem) {
        Log.i("TAG", "onPlayCompleted==");

    }


    @Override
    public void onError(BJPlayerView bjPlayerView, int i) {
        // Only logs the error code; nothing here stops or retries playback.
        Log.i("TAG", "onError==" + i);

    }

    @Override
    public void onVideoDefinition(BJPlayerView bjPlayerView, int i) {

    }

    @Override
    public void onPause(BJPlayerView bjPlayerView) {

    }

    @Override
    public void onPlay(BJPlayerView bjPlayerView) {
        Log.i("TAG", "onPlay==");
    }

}
