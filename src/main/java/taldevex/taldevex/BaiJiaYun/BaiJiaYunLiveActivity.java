package taldevex.taldevex.BaiJiaYun;

import android.app.Activity;

/**
 * 百家云直播间。直播从SDK自带的界面进入（LiveSDKWithUI），这里只是RemoteVideoAdapter所带的页面类型
 */
public class BaiJiaYunLiveActivity extends Activity {
}
