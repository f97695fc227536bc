/*
 * Reads and writes single values in one private preferences file named by NAME. Every write goes
 * through commit, which saves to disk before returning, on the calling thread. A missing key reads
 * as "" or false.
 */
package taldevex.taldevex.Utils;

import android.content.Context;
import android.content.SharedPreferences;

//本地缓存（一个 SharedPreferences 文件）
public class SPCacheUtils {

    public static final String NAME = "taldevex_cache";

    /**
     * The file is looked up on every call. The framework keeps one instance per file name, so all
     * these methods see the same data.
     */
    private static SharedPreferences getSp(Context ctx) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 存文本
     */
    public static void putString(Context ctx, String key, String value) {
        getSp(ctx).edit().putString(key, value).commit();
    }

    /**
     * 取文本，没有时为 ""
     */
    public static String getString(Context ctx, String key) {
        return getSp(ctx).getString(key, "");
    }

    public static void removeString(Context ctx, String key) {
        getSp(ctx).edit().remove(key).commit();
    }

    /**
     * 存布尔值
     */
    public static void putBoolean(Context ctx, String key, boolean value) {
        getSp(ctx).edit().putBoolean(key, value).commit();
    }

    /**
     * 取布尔值，没有时为 false
     */
    public static boolean getBoolean(Context ctx, String key) {
        return getSp(ctx).getBoolean(key, false);
    }
}
