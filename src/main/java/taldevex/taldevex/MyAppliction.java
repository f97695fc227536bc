package taldevex.taldevex;

import android.app.Application;
import android.content.Context;

import taldevex.taldevex.Data.Model;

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
    }

    public static MyAppliction getApplication() {
        return application;
    }
}
