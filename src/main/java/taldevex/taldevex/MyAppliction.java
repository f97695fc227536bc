package taldevex.taldevex;

import android.app.Application;
import android.content.Context;

public class MyAppliction extends Application {

    public static Context mContext;
    private static MyAppliction application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mContext = getApplicationContext();
    }

    public static MyAppliction getApplication() {
        return application;
    }
}
