/*
 * Plays one video file whose path arrives in the launching Intent, under a title bar with a back
 * arrow. onCreate wires BJPlayerView with custom top and bottom presenters and the SDK's own
 * centre presenter, then sets the path and starts playback. After that, the activity passes its
 * lifecycle, rotation and back key to the player, so the player can pause, resize, leave
 * fullscreen and release itself in step with the screen.
 */
package taldevex.taldevex.BaiJiaYun;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;

import taldevex.taldevex.BaiJiaYun.BJYView.BJBottomViewPresenterCopy;
import taldevex.taldevex.BaiJiaYun.BJYView.BJTopViewPresenterCopy;
import taldevex.taldevex.R;

/**
 * 播放已下载完成的百家云视频（本地文件）
 */
public class BaiJiaYunLocalPlayActivity extends AppCompatActivity {
    private RelativeLayout rlLocalTitle;
    private BJPlayerView bjPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baijiayun_local_play);
        rlLocalTitle = (RelativeLayout) findViewById(R.id.rl_local_title);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getIntent().getStringExtra("baijiayun_title"));
        //下载文件的路径
        String url = getIntent().getStringExtra("baijiayun_url");
        bjPlayerView = (BJPlayerView) findViewById(R.id.local_video_view);
        // Presenters are installed before the path is set and playback starts; each one is built
        // around a view the player already owns (getBottomView, getTopView, getCenterView).
        bjPlayerView.setBottomPresenter(new BJBottomViewPresenterCopy(bjPlayerView.getBottomView()));
        bjPlayerView.setTopPresenter(new BJTopViewPresenterCopy(bjPlayerView.getTopView()));
        bjPlayerView.setCenterPresenter(new BJCenterViewPresenter(bjPlayerView.getCenterView()));
        bjPlayerView.setVideoPath(url);
        bjPlayerView.playVideo(0);
    }

    /**
     * 横屏全屏播放，隐藏标题
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only when the activity handles the configuration change itself;
        // otherwise the activity is recreated and onCreate runs again.
        super.onConfigurationChanged(newConfig);
        rlLocalTitle.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        bjPlayerView.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The player sees the back key first; the activity closes only when the player returns
        // false, meaning it did not consume the key.
        if (!bjPlayerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, resume and destroy are passed straight through, so the player follows the
        // activity's state.
        bjPlayerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bjPlayerView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bjPlayerView.onDestroy();
    }
}
