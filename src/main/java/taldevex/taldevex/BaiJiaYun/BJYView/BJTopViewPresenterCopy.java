/*
 * Shows a top bar over the player only in landscape and turns a tap on its back label into the
 * hosting Activity's back press. Only the orientation callback does anything; the player and
 * play-state callbacks are ignored. The context of topView must be an Activity for the back cast
 * to work.
 */
package taldevex.taldevex.BaiJiaYun.BJYView;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.playerview.IPlayerViewPresenter;

import taldevex.taldevex.R;

/**
 * 百家云播放器顶部栏：只在全屏（横屏）时显示，返回交给页面的返回键处理（先退出全屏）。
 */
public class BJTopViewPresenterCopy implements IPlayerViewPresenter {
    @BindView(R.id.ll_bjy_top)
    LinearLayout llBjyTop;
    private Context context;

    public BJTopViewPresenterCopy(View topView) {
        context = topView.getContext();
        // With topView as root the bar is attached to it, and the returned container is searched
        // for both bound ids.
        View view = View.inflate(context, R.layout.bjy_top_view_copy, (ViewGroup) topView);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setPlayerView(BJPlayerView playerView) {
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
    }

    @Override
    public void onScreenOrientationChanged(boolean landscape) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in portrait.
        llBjyTop.setVisibility(landscape ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_bjy_back)
    public void onViewClicked() {
        ((Activity) context).onBackPressed();
    }
}
