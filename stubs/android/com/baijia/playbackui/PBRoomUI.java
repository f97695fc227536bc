// Stands in for the BaiJiaYun playback room with its own UI (com.baijia.playbackui). The room is a
// host program and is not rebuilt: each call records the room it was asked to enter in
// lastEntered, which a test reads, and opens nothing. A room without id or token, or a local
// room whose video or signal file is missing, is refused through the listener (on the main
// thread) and not recorded.
package com.baijia.playbackui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiahulian.livecore.context.LPConstants;

import java.io.File;

public class PBRoomUI {
    /** The last playback room entered, or null. */
    public static volatile Room lastEntered;

    public static void enterPBRoom(Context context, String roomId, String token, String sessionId,
                                   LPConstants.LPDeployType deployType, OnEnterPBRoomFailedListener listener) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(token)) {
            fail(listener, "回放房间号或token为空");
            return;
        }
        lastEntered = new Room(false, roomId, token, sessionId, null, null, deployType);
    }

    public static void enterLocalPBRoom(Context context, String roomId, String videoPath, String signalPath,
                                        LPConstants.LPDeployType deployType, OnEnterPBRoomFailedListener listener) {
        if (videoPath == null || !new File(videoPath).isFile()) {
            fail(listener, "回放视频文件不存在");
            return;
        }
        if (signalPath == null || !new File(signalPath).isFile()) {
            fail(listener, "回放信令文件不存在");
            return;
        }
        lastEntered = new Room(true, roomId, null, null, videoPath, signalPath, deployType);
    }

    private static void fail(OnEnterPBRoomFailedListener listener, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onEnterPBRoomFailed(msg));
    }

    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String msg);
    }

    /** What a call was given: token and session for an online room, the two files for a local one. */
    public static final class Room {
        public final boolean local;
        public final String roomId;
        public final String token;
        public final String sessionId;
        public final String videoPath;
        public final String signalPath;
        public final LPConstants.LPDeployType deployType;

        Room(boolean local, String roomId, String token, String sessionId, String videoPath, String signalPath,
             LPConstants.LPDeployType deployType) {
            this.local = local;
            this.roomId = roomId;
            this.token = token;
            this.sessionId = sessionId;
            this.videoPath = videoPath;
            this.signalPath = signalPath;
            this.deployType = deployType;
        }
    }
}
