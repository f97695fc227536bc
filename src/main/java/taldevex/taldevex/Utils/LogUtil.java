/*
 * Writes error and info lines under one fixed tag. String.valueOf turns a null message into the
 * text "null" instead of failing.
 */
package taldevex.taldevex.Utils;

import android.util.Log;

//日志
public class LogUtil {

    private static final String TAG = "TAG";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
