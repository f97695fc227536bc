// Stands in for the BaiJiaYun live core's player (the type of LiveRoom.getPlayer()): plays a
// user's stream into a view.
package com.baijiahulian.livecore.wrapper;

import android.view.View;

public interface LPPlayer {
    void playVideo(String userId, View view);
}
