// Stands in for the BaiJiaYun live room with its own UI (com.baijiahulian.live.ui). The live room
// is a host program and is not rebuilt: enterRoom records the room it was asked to enter in
// lastEntered, which a test reads, and opens nothing. A call without a join code or a user name
// is refused through the listener (on the main thread) and not recorded.
package com.baijiahulian.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiahulian.livecore.context.LPConstants;

public class LiveSDKWithUI {
    /** The last room entered, or null. */
    public static volatile Entry lastEntered;

    public static void enterRoom(Context context, String code, String name, LPConstants.LPUserType userType,
                                 String avatar, LiveSDKEnterRoomListener listener) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError("参加码或用户名为空"));
            return;
        }
        lastEntered = new Entry(code, name, userType, avatar);
    }

    public interface LiveSDKEnterRoomListener {
        void onError(String msg);
    }

    /** What enterRoom was given. */
    public static final class Entry {
        public final String code;
        public final String name;
        public final LPConstants.LPUserType userType;
        public final String avatar;

        Entry(String code, String name, LPConstants.LPUserType userType, String avatar) {
            this.code = code;
            this.name = name;
            this.userType = userType;
            this.avatar = avatar;
        }
    }
}
