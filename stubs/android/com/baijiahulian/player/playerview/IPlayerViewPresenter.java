// Stands in for the BaiJiaYun player's presenter contract (com.baijiahulian.player.playerview):
// what BJPlayerView tells the presenters of its top, center and bottom bars.
package com.baijiahulian.player.playerview;

import com.baijiahulian.player.BJPlayerView;

public interface IPlayerViewPresenter {
    void setPlayerView(BJPlayerView playerView);

    void onPlayStateChanged(boolean playing);

    void onScreenOrientationChanged(boolean landscape);
}
