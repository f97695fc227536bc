// Stands in for the BaiJiaYun player's listener (com.baijiahulian.player). The stand-in player
// calls onVideoInfoInitialized, onVideoPrepared, onPlay and onPause (main thread); the others
// belong to a real renderer and are never called.
package com.baijiahulian.player;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

public interface OnPlayerViewListener {
    void onVideoInfoInitialized(BJPlayerView playerView, HttpException e);

    void onVideoPrepared(BJPlayerView playerView);

    void onUpdatePosition(BJPlayerView playerView, int position);

    void onSpeedUp(BJPlayerView playerView, float speed);

    void onSeekComplete(BJPlayerView playerView, int position);

    void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem);

    void onError(BJPlayerView playerView, int code);

    void onVideoDefinition(BJPlayerView playerView, int definition);

    void onPause(BJPlayerView playerView);

    void onPlay(BJPlayerView playerView);

    void onCaton(BJPlayerView playerView);

    String getVideoTokenWhenInvalid();
}
