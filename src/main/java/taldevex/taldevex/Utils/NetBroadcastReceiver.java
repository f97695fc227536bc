/*
 * Reacts only to connectivity broadcasts. It asks NetUtil for the current connection kind and,
 * together with the stored "wifi" flag, maps it to exactly one MessageEvent on the default
 * EventBus.
 */
package taldevex.taldevex.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.greenrobot.eventbus.EventBus;

import taldevex.taldevex.Utils.EventBus.MessageEvent;

/**
 * 网络变化广播（MyAppliction 注册）：可以下载、播放的网络（WiFi，或没开"仅WiFi"时的移动网络）发 chongxin_wifi，
 * 开了"仅WiFi"时换到移动网络发 no_gongzuo_wifi，没有网络发 no_net
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int netWorkState = NetUtil.getNetWorkState(context);
        // The "wifi" preference reads false when it was never stored, so a mobile network counts
        // as usable until the flag is set.
        if (netWorkState == NetUtil.NETWORK_WIFI
                || (netWorkState == NetUtil.NETWORK_MOBILE && !SPCacheUtils.getBoolean(context, "wifi"))) {
            EventBus.getDefault().post(new MessageEvent("网络连接", "chongxin_wifi"));
        } else if (netWorkState == NetUtil.NETWORK_MOBILE) {
            EventBus.getDefault().post(new MessageEvent("wifi断开", "no_gongzuo_wifi"));
        } else {
            EventBus.getDefault().post(new MessageEvent("没有网络", "no_net"));
        }
    }
}
