/*
 * Stores strings and booleans in two private SharedPreferences files, one named by STRING and one
 * named "boolean", so a string and a boolean can use the same key without clashing. Every write
 * uses commit(), which blocks the calling thread until the value is written.
 */
package taldevex.taldevex.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {

    /**
     * 存文本
     * @param ctx
     * @param key
     * @param value
     */
    public static void putString(Context ctx, String key, String value) {

        SharedPreferences sp = ctx.getSharedPreferences(STRING, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }
    public static final String STRING = "string";

    /**
     * 取文本
     * @param ctx
     * @param key
     * @return
     */
    public static String getString(Context ctx, String key) {

        SharedPreferences sp = ctx.getSharedPreferences(STRING, Context.MODE_PRIVATE);
        // A missing key reads as "", so callers cannot tell an absent key from a stored empty
        // string.
        return sp.getString(key, "");
    }


    public static void removeString(Context ctx, String key) {

        SharedPreferences sp = ctx.getSharedPreferences(STRING, Context.MODE_PRIVATE);
        sp.edit().remove(key).commit();
    }

    /**
     * 存布尔值
     * @param ctx
     * @param key
     */
    public static void putBoolean(Context ctx, String key, boolean value) {

        SharedPreferences sp = ctx.getSharedPreferences("boolean", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 取布尔值
     * @param ctx
     * @param key
     * @return
     */
    public static boolean getBoolean(Context ctx, String key) {

        SharedPreferences sp = ctx.getSharedPreferences("boolean", Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sp.getBoolean(key,false);
    }

}
