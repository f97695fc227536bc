/*
 * Drives the player's bottom bar: it inflates the bar into the given container and mirrors play
 * state and orientation onto two text buttons. Taps on those buttons become player and orientation
 * calls. The player supplies itself through setPlayerView and reports changes through the two
 * callbacks. onViewClicked reads the playerView and landscape kept from them, so taps need
 * setPlayerView to have run first.
 */
package taldevex.taldevex.BaiJiaYun.BJYView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.playerview.IPlayerViewPresenter;

import taldevex.taldevex.R;

/**
 * 百家云播放器底部栏：播放/暂停和全屏。全屏只请求横屏，标题栏和课程栏的隐藏由
 * BaseVideoActivity.onConfigurationChanged 处理。
 */
public class BJBottomViewPresenterCopy implements IPlayerViewPresenter {
    @BindView(R.id.tv_bjy_play)
    TextView tvBjyPlay;
    @BindView(R.id.tv_bjy_full_screen)
    TextView tvBjyFullScreen;
    private Context context;
    private BJPlayerView playerView;
    /**
     * Last orientation the player reported; the full-screen button asks for the other one.
     */
    private boolean landscape;

    public BJBottomViewPresenterCopy(View bottomView) {
        context = bottomView.getContext();
        // Inflating with bottomView as root attaches the bar to it and returns bottomView, so
        // binding searches the whole container.
        View view = View.inflate(context, R.layout.bjy_bottom_view_copy, (ViewGroup) bottomView);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setPlayerView(BJPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        // The label names the action a tap will take, so while playing it reads 暂停.
        tvBjyPlay.setText(playing ? "暂停" : "播放");
    }

    @Override
    public void onScreenOrientationChanged(boolean landscape) {
        this.landscape = landscape;
        tvBjyFullScreen.setText(landscape ? "退出全屏" : "全屏");
    }

    @OnClick({R.id.tv_bjy_play, R.id.tv_bjy_full_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bjy_play:
                // Toggles from the player's own state rather than from the label, so a tap follows
                // the player even if the label lags.
                if (playerView.isPlaying()) {
                    playerView.pause();
                } else {
                    playerView.start();
                }
                break;
            // The cast needs the container's context to be an Activity; with landscape true a tap
            // asks for portrait, otherwise for landscape.
            case R.id.tv_bjy_full_screen:
                ((Activity) context).setRequestedOrientation(landscape
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }
}
