/*
 * Process-wide setup run once when the app starts. It stores the instance and its application
 * context in static fields for code that has no Context of its own. It then initialises Model with
 * this application and listens for connectivity changes with a NetBroadcastReceiver. Activity
 * lifecycle callbacks keep topActivity pointing at the screen last resumed.
 */
package taldevex.taldevex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import taldevex.taldevex.Data.Model;
import taldevex.taldevex.Utils.NetBroadcastReceiver;

public class MyAppliction extends Application {

    /**
     * Holds the application context, so keeping it in a static field does not pin any screen in
     * memory; it is null until onCreate runs.
     */
    public static Context mContext;
    /** The screen last shown, while it lives: OfflineReceiver's dialog goes there when the app may not draw over other apps. */
    public static Activity topActivity;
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
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared by identity: if screen A is destroyed after screen B resumed,
                // topActivity stays B rather than going null.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static MyAppliction getApplication() {
        return application;
    }
}
