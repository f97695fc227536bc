package taldevex.taldevex;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import taldevex.taldevex.Data.Model;
import taldevex.taldevex.Utils.NetBroadcastReceiver;

public class MyAppliction extends Application {

    public static Context mContext;
    private static MyAppliction application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mContext = getApplicationContext();
        //本地数据库
        Model.getInstace().init(this);
        //网络变化（WiFi 断开、连上）
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static MyAppliction getApplication() {
        return application;
    }
}
