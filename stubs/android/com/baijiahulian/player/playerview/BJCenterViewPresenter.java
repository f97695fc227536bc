// Stands in for the BaiJiaYun player's center presenter (com.baijiahulian.player.playerview): a
// "播放" button in the middle of the player while it is not playing; a tap starts it.
package com.baijiahulian.player.playerview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.player.BJPlayerView;

/**
 * Adds a centered button to the center view, which must be a ViewGroup. Playing hides the button,
 * a tap before setPlayerView does nothing, and orientation changes are ignored.
 */
public class BJCenterViewPresenter implements IPlayerViewPresenter {
    private final TextView playButton;
    private BJPlayerView playerView;

    public BJCenterViewPresenter(View centerView) {
        playButton = new TextView(centerView.getContext());
        playButton.setText("播放");
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(18);
        playButton.setOnClickListener(v -> {
            if (playerView != null) {
                playerView.start();
            }
        });
        ((ViewGroup) centerView).addView(playButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setPlayerView(BJPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScreenOrientationChanged(boolean landscape) {
    }
}
