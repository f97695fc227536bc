// Stands in for the BaiJiaYun live core's room (com.baijiahulian.livecore.context): the app only
// asks it for the player that shows a user's video.
package com.baijiahulian.livecore.context;

import com.baijiahulian.livecore.wrapper.LPPlayer;

public interface LiveRoom {
    LPPlayer getPlayer();
}
