/*
 * Ignores the per-second ticks. When the countdown ends, it posts one MessageEvent typed
 * "BargainCountDown" to the default EventBus, for whichever page subscribes.
 */
package taldevex.taldevex.Utils;

import org.greenrobot.eventbus.EventBus;

import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.View.BargainingCountDownView;

//砍价倒计时：结束时通知页面刷新砍价状态
public class MyOnTimeChangeListener implements BargainingCountDownView.OnTimeChangeListener {

    @Override
    public void onTimeChange(int hour, int minute, int second) {
    }

    @Override
    public void onTimeFinish() {
        EventBus.getDefault().post(new MessageEvent("砍价倒计时结束", "BargainCountDown"));
    }
}
