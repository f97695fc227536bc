/*
 * Gives access to the shared live room and lets it be replaced.
 */
package taldevex.taldevex.BaiJiaYun.multi;

import com.baijiahulian.livecore.context.LiveRoom;

public interface MultiVideoRouterListener {
    LiveRoom getLiveRoom();

    void setLiveRoom(LiveRoom liveRoom);
}
