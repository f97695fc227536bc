// Stands in for the BaiJiaYun video player view (com.baijiahulian.player.BJPlayerView). A renderer
// is not rebuilt: this is a plain black FrameLayout (usable in a layout) holding the top, center
// and bottom bars that the presenters fill. playVideo records what it was asked to play in
// lastPlayed, which a test reads, then reports to the listener, on the main thread, what a player
// reports once a video is ready: onVideoInfoInitialized (no error), onVideoPrepared, onPlay.
// start/pause and the host's onPause/onResume/onDestroy switch between playing and paused,
// telling the listener (onPlay/onPause) and the presenters.
package com.baijiahulian.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.playerview.IPlayerViewPresenter;

import java.util.List;

public class BJPlayerView extends FrameLayout {
    /** What a player was last asked to play, or null. */
    public static volatile Played lastPlayed;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout topView;
    private final FrameLayout centerView;
    private final FrameLayout bottomView;
    private IPlayerViewPresenter topPresenter;
    private IPlayerViewPresenter centerPresenter;
    private IPlayerViewPresenter bottomPresenter;
    private OnPlayerViewListener listener;
    private long partnerId;
    private String videoPath;
    private long sessionId;
    private long videoId;
    private String token;
    private boolean prepared;
    private boolean playing;
    private boolean playOnResume;

    public BJPlayerView(Context context) {
        this(context, null);
    }

    public BJPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        centerView = new FrameLayout(context);
        addView(centerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topView = new FrameLayout(context);
        addView(topView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomView = new FrameLayout(context);
        addView(bottomView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public View getTopView() {
        return topView;
    }

    public View getCenterView() {
        return centerView;
    }

    public View getBottomView() {
        return bottomView;
    }

    public void setTopPresenter(IPlayerViewPresenter presenter) {
        topPresenter = presenter;
        attach(presenter);
    }

    public void setCenterPresenter(IPlayerViewPresenter presenter) {
        centerPresenter = presenter;
        attach(presenter);
    }

    public void setBottomPresenter(IPlayerViewPresenter presenter) {
        bottomPresenter = presenter;
        attach(presenter);
    }

    private void attach(IPlayerViewPresenter presenter) {
        presenter.setPlayerView(this);
        presenter.onPlayStateChanged(playing);
        presenter.onScreenOrientationChanged(isLandscape());
    }

    /** deployType picks the SDK's servers; the stand-in asks none. */
    public void initPartner(long partnerId, int deployType) {
        this.partnerId = partnerId;
    }

    /** The SDK pauses on mobile networks when this is on; the stand-in watches no network. */
    public void setEnableNetWatcher(boolean enable) {
    }

    /** The color around the video: the player's background. */
    public void setVideoEdgePaddingColor(int color) {
        setBackgroundColor(color);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoId(long sessionId, long videoId, String token) {
        this.sessionId = sessionId;
        this.videoId = videoId;
        this.token = token;
    }

    /** Trial sections; null plays the whole video, the only way the stand-in plays. */
    public void setCustomSectionList(List<SectionItem> sections) {
    }

    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.listener = listener;
    }

    /** Plays the video set by setVideoId (or the file set by setVideoPath) from position (seconds). */
    public void playVideo(int position) {
        lastPlayed = new Played(partnerId, videoPath, sessionId, videoId, token, position);
        prepared = true;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onVideoInfoInitialized(this, null);
                listener.onVideoPrepared(this);
            }
            setPlaying(true);
        });
    }

    public void start() {
        if (prepared) {
            setPlaying(true);
        }
    }

    public void pause() {
        setPlaying(false);
    }

    public boolean isPlaying() {
        return playing;
    }

    private void setPlaying(boolean playing) {
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        for (IPlayerViewPresenter presenter : new IPlayerViewPresenter[]{topPresenter, centerPresenter, bottomPresenter}) {
            if (presenter != null) {
                presenter.onPlayStateChanged(playing);
            }
        }
        if (listener != null) {
            if (playing) {
                listener.onPlay(this);
            } else {
                listener.onPause(this);
            }
        }
    }

    /** The host activity is paused: pause, and play again on onResume if it was playing. */
    public void onPause() {
        playOnResume = playing;
        pause();
    }

    public void onResume() {
        if (playOnResume) {
            playOnResume = false;
            start();
        }
    }

    public void onDestroy() {
        pause();
        prepared = false;
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        for (IPlayerViewPresenter presenter : new IPlayerViewPresenter[]{topPresenter, centerPresenter, bottomPresenter}) {
            if (presenter != null) {
                presenter.onScreenOrientationChanged(landscape);
            }
        }
    }

    /** In landscape (full screen) back turns the screen upright and is used up; otherwise false. */
    public boolean onBackPressed() {
        if (isLandscape() && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** What playVideo was asked to play. */
    public static final class Played {
        public final long partnerId;
        public final String videoPath;
        public final long sessionId;
        public final long videoId;
        public final String token;
        public final int position;

        Played(long partnerId, String videoPath, long sessionId, long videoId, String token, int position) {
            this.partnerId = partnerId;
            this.videoPath = videoPath;
            this.sessionId = sessionId;
            this.videoId = videoId;
            this.token = token;
            this.position = position;
        }
    }
}
