/*
 * Counts down on the button that requests a verification code. While ticking, the button is
 * disabled and shows the seconds left. When time is up, it is enabled again with its retry text.
 */
package taldevex.taldevex.Utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

//获取验证码倒计时
public class TimeCountUtil extends CountDownTimer {

    private Activity mActivity;
    private Button btn;

    public TimeCountUtil(Activity mActivity, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = mActivity;
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        btn.setEnabled(false);
        // Integer division drops the fraction, so 59,600 ms left shows as 59.
        btn.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // Once the activity is finishing, the button is left untouched.
        if (mActivity.isFinishing()) return;
        btn.setText("重新获取验证码");
        btn.setClickable(true);
        btn.setEnabled(true);
    }
}
