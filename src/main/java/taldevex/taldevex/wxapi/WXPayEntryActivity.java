/*
 * Receives the WeChat Open SDK payment callback, which arrives in the launching intent. It comes
 * either at creation or, if the activity is reused, through onNewIntent. handleIntent dispatches
 * it to onResp. onResp shows a toast for the outcome and posts a MessageEvent on the default
 * EventBus only on success. It always finishes, so the activity never stays on screen.
 */
package taldevex.taldevex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.Utils;

/**
 * 微信支付回调：支付成功后通知 BuyNowActivity 关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("TAG", "微信支付结果errCode==" + resp.errCode);
        // Responses of any other type are ignored but still close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                Utils.setToast(this, "支付成功");
                EventBus.getDefault().post(new MessageEvent("支付成功", "finish_wx"));
            } else if (resp.errCode == -2) {
                Utils.setToast(this, "取消支付");
            } else {
                Utils.setToast(this, "支付失败");
            }
        }
        finish();
    }
}
